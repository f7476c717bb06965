/*
 * Renders formula cells as a word-wrapping text area, so a long formula spans several lines;
 * PanelUtils.resizeRowHeight reads this component's preferred height to size the row. A single
 * instance serves every cell, so each call resets the text, the background and the foreground.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

import org.zalmerix.gfc.app.compta.client.cptefi.support.LigneDescripteur;
import org.zalmerix.gfc.app.compta.client.zutil.ui.Colors;

/**
 * Formule sur plusieurs lignes : fond coloré si elle diffère de la dernière formule enregistrée,
 * texte bleu si elle diffère de la formule de référence.
 */
public class WrapCellRenderer extends JTextArea implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public static final Colors BACKGROUND_HAS_CHANGED_COLOR = Colors.amber_100;
	public static final Colors TEXT_COLOR_CUSTOM = Colors.blue_700;

	public WrapCellRenderer() {
		setLineWrap(true);
		setWrapStyleWord(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A value that is not a FormuleSet, such as null or a title, gives an empty cell in the
		// table's own colours.
		LigneDescripteur.FormuleSet formuleSet = value instanceof LigneDescripteur.FormuleSet ? (LigneDescripteur.FormuleSet) value : null;
		setText(formuleSet == null ? null : formuleSet.getFormule().getFormule());
		if (isSelected) {
			setBackground(table.getSelectionBackground());
		} else {
			// The amber background marks a formula whose isModifiee is true; selected cells
			// override it with the selection colour.
			setBackground(formuleSet != null && formuleSet.isModifiee() ? BACKGROUND_HAS_CHANGED_COLOR.asColor() : table.getBackground());
		}
		// The blue text for a formula whose isPersonnalisee is true is set outside the selection
		// test, so it also shows on selected rows.
		setForeground(formuleSet != null && formuleSet.isPersonnalisee() ? TEXT_COLOR_CUSTOM.asColor() : table.getForeground());
		return this;
	}
}
