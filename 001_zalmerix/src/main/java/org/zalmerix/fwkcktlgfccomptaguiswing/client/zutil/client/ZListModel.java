/*
 * Keeps the full element list and a filtered copy built from it. Setting the data or the filter
 * rebuilds the copy, and the list component sees only the copy. Matching lowercases both sides
 * with the French locale and tests whether the element's toString contains the filter text, so a
 * null or empty filter keeps every element.
 */
package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractListModel;

/**
 * Modèle de liste filtrable : seuls les éléments dont le texte contient le filtre (sans tenir
 * compte de la casse) sont présentés.
 */
public class ZListModel extends AbstractListModel<Object> {

	private static final long serialVersionUID = 1L;

	private final List<Object> datas = new ArrayList<>();
	private final List<Object> filtered = new ArrayList<>();
	private String filterText;

	public void setDatas(Collection<?> elements) {
		datas.clear();
		if (elements != null) {
			datas.addAll(elements);
		}
		refiltrer();
	}

	public void setFilterText(String text) {
		filterText = text == null ? null : text.toLowerCase(Locale.FRANCE);
		refiltrer();
	}

	private void refiltrer() {
		filtered.clear();
		for (Object element : datas) {
			if (filterText == null || String.valueOf(element).toLowerCase(Locale.FRANCE).contains(filterText)) {
				filtered.add(element);
			}
		}
		// An end index of Integer.MAX_VALUE tells listeners that the whole list may have changed,
		// whatever its old and new lengths.
		fireContentsChanged(this, 0, Integer.MAX_VALUE);
	}

	@Override
	public int getSize() {
		return filtered.size();
	}

	@Override
	public Object getElementAt(int index) {
		return filtered.get(index);
	}
}
