/*
 * Draws table cells as word-wrapped text areas, using the column's format when the table is a
 * BeanJTable. The same instance is returned for every cell, so text and colours are set again on
 * each call.
 */
package org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui;

import java.awt.Component;
import java.text.Format;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

import org.zalmerix.application.client.swing.jtable.BeanJTable;

/**
 * Rendu des cellules d'une table de motifs : texte sur plusieurs lignes (coupées aux mots), mis en forme par le
 * format de la colonne.
 */
public class MotifsComptaGeneraleTableRenderer extends JTextArea implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public MotifsComptaGeneraleTableRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The view index is converted to the model index so the format stays correct after the
		// user moves columns; tables of any other kind get no format.
		Format format = table instanceof BeanJTable
				? ((BeanJTable<?>) table).getBeanTableModel().getColumnInformation(table.convertColumnIndexToModel(column)).getFormat()
				: null;
		// Null shows empty text; without a format, toString is used.
		setText(value == null ? null : format == null ? value.toString() : format.format(value));
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// One shared component for all cells, so no state may be left over from a previous cell.
		return this;
	}
}
