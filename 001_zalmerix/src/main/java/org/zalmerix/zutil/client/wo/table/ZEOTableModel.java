package org.zalmerix.zutil.client.wo.table;

import com.webobjects.eointerface.EODisplayGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Modèle de table sur les objets affichés d'un display group, une colonne par {@link ZEOTableModelColumn}. Le nombre
 * de lignes est celui mémorisé au dernier {@link #updateInnerRowCount()}.
 */
public class ZEOTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** Décide, ligne par ligne, si une cellule d'une colonne éditable l'est vraiment. */
	public interface IZEOTableModelDelegate {
		boolean isCellEditable(int row, int col);
	}

	private final EODisplayGroup myDg;
	private final List<ZEOTableModelColumn> myColumns;
	private int innerRowCount;
	private IZEOTableModelDelegate myDelegate;

	public ZEOTableModel(EODisplayGroup dg, Collection<? extends ZEOTableModelColumn> columns) {
		myDg = dg;
		myColumns = new ArrayList<>(columns);
		myColumns.forEach(c -> c.setMyTableModel(this));
		updateInnerRowCount();
	}

	public EODisplayGroup getMyDg() {
		return myDg;
	}

	public ZEOTableModelColumn getColumn(int col) {
		return myColumns.get(col);
	}

	public void setInnerRowCount(int count) {
		innerRowCount = count;
	}

	/** Le nombre de lignes devient celui des objets affichés. */
	public void updateInnerRowCount() {
		setInnerRowCount(myDg.displayedObjects().count());
	}

	public void setMyDelegate(IZEOTableModelDelegate delegate) {
		myDelegate = delegate;
	}

	public Object getSelectedObject() {
		return myDg.selectedObject();
	}

	/** Les objets affichés dont la colonne {@code col} vaut {@code value}. */
	public ArrayList getRowsForValueAtCol(Object value, int col) {
		ArrayList<Object> res = new ArrayList<>();
		for (int row = 0; row < getRowCount(); row++) {
			if (value.equals(getValueAt(row, col))) {
				res.add(myDg.displayedObjects().objectAtIndex(row));
			}
		}
		return res;
	}

	public void fireTableRowUpdated(int row) {
		fireTableRowsUpdated(row, row);
	}

	@Override
	public int getRowCount() {
		return innerRowCount;
	}

	@Override
	public int getColumnCount() {
		return myColumns.size();
	}

	@Override
	public String getColumnName(int col) {
		return getColumn(col).getTitle();
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return getColumn(col).getColumnClass();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return getColumn(col).isEditable() && (myDelegate == null || myDelegate.isCellEditable(row, col));
	}

	@Override
	public Object getValueAt(int row, int col) {
		return getColumn(col).getValueAtRow(row);
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		getColumn(col).setValueAtRow(value, row);
		fireTableRowsUpdated(row, row);
	}
}
