package org.zalmerix.zutil.client.wo.table;

import com.webobjects.eointerface.EODisplayGroup;

import java.util.Map;

/**
 * Colonne dont les valeurs sont dans un dictionnaire (indexé par les objets affichés) redemandé à l'écouteur à chaque
 * lecture : il peut changer d'une lecture à l'autre. Une saisie va au {@link ZEOTableModelColumn.Modifier}, sinon
 * dans le dictionnaire.
 */
public class ZEOTableModelColumnDicoDyn extends ZEOTableModelColumn {

	/** Fournit le dictionnaire courant (null : aucune valeur). */
	public interface IZEOTableModelColumnDicoListener {
		Map checkDico();
	}

	private final IZEOTableModelColumnDicoListener listener;

	public ZEOTableModelColumnDicoDyn(EODisplayGroup vDg, String vTitle, int vPreferredWidth, IZEOTableModelColumnDicoListener listener) {
		super(vDg, null, vTitle, vPreferredWidth);
		this.listener = listener;
	}

	@Override
	public Object getValueAtRow(int row) {
		Map dico = listener.checkDico();
		return dico == null ? null : dico.get(myDg.displayedObjects().objectAtIndex(row));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setValueAtRow(Object value, int row) {
		if (getMyModifier() != null) {
			getMyModifier().setValueAtRow(value, row);
		} else if (listener.checkDico() != null) {
			listener.checkDico().put(myDg.displayedObjects().objectAtIndex(row), value);
		}
	}
}
