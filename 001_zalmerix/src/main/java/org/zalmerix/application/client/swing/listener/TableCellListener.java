package org.zalmerix.application.client.swing.listener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Suit l'édition des cellules d'une table : quand une saisie change la valeur d'une cellule,
 * l'action reçoit la cellule (ligne, colonne du modèle, ancienne et nouvelle valeur).
 */
public class TableCellListener implements PropertyChangeListener {

	private final JTable table;
	private final ActionTableCellListener action;
	private int row;
	private int column;
	private Object oldValue;
	private Object newValue;

	public TableCellListener(JTable table, ActionTableCellListener action) {
		this.table = table;
		this.action = action;
		table.addPropertyChangeListener("tableCellEditor", this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (table.isEditing()) {
			// La cellule éditée n'est connue qu'après l'événement (JTable.editCellAt la fixe ensuite).
			SwingUtilities.invokeLater(() -> {
				row = table.convertRowIndexToModel(table.getEditingRow());
				column = table.convertColumnIndexToModel(table.getEditingColumn());
				oldValue = table.getModel().getValueAt(row, column);
			});
		} else {
			// La valeur saisie n'est dans le modèle qu'après la fin de l'édition.
			SwingUtilities.invokeLater(() -> {
				newValue = table.getModel().getValueAt(row, column);
				if (newValue == null ? oldValue != null : !newValue.equals(oldValue)) {
					action.onCellChanged(this);
				}
			});
		}
	}

	public JTable getTable() {
		return table;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public Object getOldValue() {
		return oldValue;
	}

	public Object getNewValue() {
		return newValue;
	}

	/**
	 * Reçoit chaque cellule dont la valeur a changé.
	 */
	public interface ActionTableCellListener {
		void onCellChanged(TableCellListener cellule);
	}
}
