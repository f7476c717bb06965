/*
 * Swing table cell renderer contract that redeclares the single TableCellRenderer method without
 * adding any behaviour.
 */
package org.zalmerix.gfc.app.marches.client.swing;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public interface IZEOTableCellRenderer extends TableCellRenderer {
    @Override
	Component getTableCellRendererComponent(JTable table, Object value,
                                            boolean isSelected, boolean hasFocus, int row, int column);
}
