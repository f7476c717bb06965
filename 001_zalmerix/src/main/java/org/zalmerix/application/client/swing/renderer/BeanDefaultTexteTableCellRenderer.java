package org.zalmerix.application.client.swing.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;

/**
 * Rendu texte des cellules d'une {@link BeanJTable} : la valeur est mise en forme par le format de
 * sa colonne et alignée comme la colonne le dit ; sur une autre table, rendu par défaut.
 */
public class BeanDefaultTexteTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		BeanTableModelColumnInfo info = null;
		if (table instanceof BeanJTable) {
			info = ((BeanJTable<?>) table).getBeanTableModel().getColumnInformation(table.convertColumnIndexToModel(column));
		}
		Object texte = value != null && info != null && info.getFormat() != null ? info.getFormat().format(value) : value;
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, texte, isSelected, hasFocus, row, column);
		if (info != null && info.getAlignement() != null && info.getAlignement() >= 0) {
			label.setHorizontalAlignment(info.getAlignement());
		}
		return label;
	}
}
