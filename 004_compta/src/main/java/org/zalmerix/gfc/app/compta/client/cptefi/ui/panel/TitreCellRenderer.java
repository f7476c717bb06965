/*
 * Renders the first column of the formula tables according to the value's type. A first-level
 * group title is bold with no indent, a second-level group title is bold italic indented 10
 * pixels, and a post is plain text indented 20 pixels; each uses its own background and foreground
 * pair. Any other value gets plain text, no indent and the default colours.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.panel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.lang3.tuple.Pair;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Group1Table;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Group2Table;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Poste;

/**
 * Première colonne des tables des formules : titres des regroupements en gras, postes en retrait,
 * aux couleurs de leur regroupement.
 */
class TitreCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Pair<Color, Color> colors = null;
		int retrait = 0;
		int style = Font.PLAIN;
		if (value instanceof Group1Table) {
			colors = ((Group1Table) value).getColors();
			style = Font.BOLD;
		} else if (value instanceof Group2Table) {
			colors = ((Group2Table) value).getColors();
			style = Font.BOLD | Font.ITALIC;
			retrait = 10;
		} else if (value instanceof Poste.PosteEnrichi) {
			colors = ((Poste.PosteEnrichi) value).getColors();
			retrait = 20;
		}
		// Font and border are set on every call because the default renderer reuses one label for
		// all cells; without this, a plain cell drawn after a title would keep the bold font or
		// the indent.
		label.setFont(label.getFont().deriveFont(style));
		label.setBorder(BorderFactory.createEmptyBorder(0, retrait, 0, 0));
		// Selected cells keep the table's selection colours. In the pair, the left colour is the
		// background and the right one is the foreground.
		if (colors != null && !isSelected) {
			label.setBackground(colors.getLeft());
			label.setForeground(colors.getRight());
		}
		return label;
	}
}
