package org.zalmerix.zutil.client.wo.table;

import java.awt.Component;
import java.text.Format;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Rendu de cellule par défaut d'une {@link ZEOTable} : le format d'affichage et l'alignement de la colonne.
 */
public class ZEOTableCellRenderer extends DefaultTableCellRenderer implements IZEOTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel myComp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		ZEOTableModelColumn col = ((ZEOTable) table).getDataModel().getColumn(table.convertColumnIndexToModel(column));
		Format format = col.getFormatDisplay();
		if (value != null && format != null) {
			myComp.setText(format.format(value));
		}
		myComp.setHorizontalAlignment(col.getAlignment() != -1 ? col.getAlignment() : LEADING);
		return myComp;
	}
}
