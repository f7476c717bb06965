/*
 * Swing cell renderer contract that redeclares the inherited rendering method, which returns the
 * component drawn for one cell.
 */
package org.zalmerix.zutil.client.wo.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public interface IZEOTableCellRenderer extends TableCellRenderer {
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column);
	
}
