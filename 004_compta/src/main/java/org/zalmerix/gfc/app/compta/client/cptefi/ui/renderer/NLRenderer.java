/*
 * Renders the line-number cell of a formula centred on a grey background; selected cells keep the
 * selection colour set by the default renderer.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.zalmerix.gfc.app.compta.client.zutil.ui.Colors;

/**
 * Numéro de ligne (NL) d'une formule, centré sur fond gris.
 */
public class NLRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		if (!isSelected) {
			// The grey is set on each unselected call, so it applies to every row whatever was
			// drawn before.
			label.setBackground(Colors.grey_300.asColor());
		}
		return label;
	}
}
