package org.zalmerix.zutil.client.ui;

/**
 * Modèle d'un composant de données : la valeur affichée et la valeur saisie.
 */
public interface IZDataCompModel {

	Object getValue();

	void setValue(Object value);
}
