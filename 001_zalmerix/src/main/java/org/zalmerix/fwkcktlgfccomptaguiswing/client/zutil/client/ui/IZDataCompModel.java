package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui;

/**
 * Modèle d'un composant de saisie : la valeur affichée est lue par {@link #getValue()}, la
 * valeur saisie est remise par {@link #setValue(Object)}.
 */
public interface IZDataCompModel {

	Object getValue();

	void setValue(Object value);
}
