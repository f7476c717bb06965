package org.zalmerix.zutil.client.wo.table;

import javax.swing.table.TableCellRenderer;

/**
 * Rendu de cellule d'une {@link ZEOTable} (le rendu par défaut, {@link ZEOTableCellRenderer}, attend une ZEOTable).
 */
public interface IZEOTableCellRenderer extends TableCellRenderer {
}
