package org.zalmerix.gfc.app.compta.client.common.ui;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSKeyValueCoding;

/**
 * Libellé et champ qui affiche la valeur d'un chemin de clés sur l'objet métier du modèle.
 */
public class ZEOLabelTextField extends ZLabelTextField {

	private static final long serialVersionUID = 1L;

	private final String keyPath;

	public ZEOLabelTextField(String label, String keyPath, IZEOLabelTextFieldModel model) {
		super(label, model);
		this.keyPath = keyPath;
	}

	@Override
	protected String texte() {
		EOEnterpriseObject eo = ((IZEOLabelTextFieldModel) getMyModel()).getEo();
		Object valeur = eo == null ? null : NSKeyValueCoding.Utility.valueForKeyPath(eo, keyPath);
		return valeur == null ? "" : valeur.toString();
	}

	/**
	 * Modèle : l'objet métier affiché.
	 */
	public interface IZEOLabelTextFieldModel extends IZLabelTextFieldModel {
		EOEnterpriseObject getEo();
	}
}
