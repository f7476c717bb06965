package org.zalmerix.application.client.swing.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;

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
		// une date GFC est mise en forme comme la date qu'elle porte
		Object valeur = value instanceof CktlGFCDate ? ((CktlGFCDate) value).toDateWithTime() : value;
		Object texte = value;
		if (valeur != null && info != null && info.getFormat() != null) {
			try {
				texte = info.getFormat().format(valeur);
			} catch (IllegalArgumentException e) {
				// format de la colonne sans rapport avec la valeur (ex. texte sous un format décimal) : la valeur telle quelle
				texte = value;
			}
		}
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, texte, isSelected, hasFocus, row, column);
		if (info != null && info.getAlignement() != null && info.getAlignement() >= 0) {
			label.setHorizontalAlignment(info.getAlignement());
		} else {
			label.setHorizontalAlignment(JLabel.LEADING);
		}
		return label;
	}
}
