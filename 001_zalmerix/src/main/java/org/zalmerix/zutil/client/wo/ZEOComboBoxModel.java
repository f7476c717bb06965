package org.zalmerix.zutil.client.wo;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

/**
 * Modèle de liste déroulante sur des objets : chaque objet est affiché par la valeur d'une clé (mise en forme par le
 * format s'il y en a un) ; un libellé « sans objet » facultatif vient en tête (objet sélectionné : null).
 */
public class ZEOComboBoxModel extends DefaultComboBoxModel<String> {

	private static final long serialVersionUID = 1L;

	private final String key;
	private final String nullValue;
	private final Format format;
	private final List<Object> objets = new ArrayList<>();

	public ZEOComboBoxModel(NSArray objets, String key, String nullValue, Format format) {
		this.key = key;
		this.nullValue = nullValue;
		this.format = format;
		updateListWithData(objets);
	}

	/** Remplace les objets de la liste ; le premier élément devient sélectionné. */
	public void updateListWithData(NSArray data) {
		removeAllElements();
		objets.clear();
		if (nullValue != null) {
			objets.add(null);
			addElement(new String(nullValue));
		}
		for (Object objet : data) {
			Object valeur = NSKeyValueCoding.Utility.valueForKeyPath(objet, key);
			objets.add(objet);
			addElement(new String(valeur == null ? "" : format != null ? format.format(valeur) : valeur.toString()));
		}
	}

	/** Position de l'élément sélectionné, retrouvé par identité et non par son texte ; -1 sans sélection. */
	private int indexOfSelected() {
		Object selection = getSelectedItem();
		for (int i = 0; i < getSize(); i++) {
			if (getElementAt(i) == selection) {
				return i;
			}
		}
		return -1;
	}

	/** L'objet sélectionné, null pour le libellé « sans objet » ou sans sélection. */
	public Object getSelectedEObject() {
		int index = indexOfSelected();
		return index < 0 ? null : objets.get(index);
	}

	/** Sélectionne l'objet (null : le libellé « sans objet ») ; sans effet pour un objet absent de la liste. */
	public void setSelectedEObject(Object objet) {
		int index = objets.indexOf(objet);
		if (index >= 0) {
			setSelectedItem(getElementAt(index));
		}
	}
}
