package org.zalmerix.zutil.client.wo.table;

import com.webobjects.eointerface.EODisplayGroup;

import java.util.Map;

/**
 * Colonne dont les valeurs sont dans un dictionnaire indexé par les objets affichés (une case à cocher par objet,
 * par exemple). Une saisie met à jour le dictionnaire puis prévient le {@link ZEOTableModelColumn.Modifier}.
 */
public class ZEOTableModelColumnDico extends ZEOTableModelColumn {

	private final Map dico;

	public ZEOTableModelColumnDico(EODisplayGroup vDg, String vTitle, int vPreferredWidth, Map aDico) {
		super(vDg, null, vTitle, vPreferredWidth);
		dico = aDico;
	}

	@Override
	public Object getValueAtRow(int row) {
		return dico.get(myDg.displayedObjects().objectAtIndex(row));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValueAtRow(Object value, int row) {
		dico.put(myDg.displayedObjects().objectAtIndex(row), value);
		if (getMyModifier() != null) {
			getMyModifier().setValueAtRow(value, row);
		}
	}

	/** La même valeur pour tous les objets affichés. */
	@SuppressWarnings("unchecked")
	public void setValueForAllRows(Object value) {
		for (Object objet : myDg.displayedObjects()) {
			dico.put(objet, value);
		}
	}
}
