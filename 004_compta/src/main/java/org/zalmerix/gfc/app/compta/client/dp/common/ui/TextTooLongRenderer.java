package org.zalmerix.gfc.app.compta.client.dp.common.ui;

import java.awt.Component;

import javax.swing.JTable;

import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;

/**
 * Rendu d'un texte qui peut dépasser la largeur de sa colonne : le texte entier est repris dans la bulle d'aide.
 */
public class TextTooLongRenderer extends BeanDefaultTexteTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		final Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setToolTipText(value == null ? null : value.toString());
		return component;
	}
}
