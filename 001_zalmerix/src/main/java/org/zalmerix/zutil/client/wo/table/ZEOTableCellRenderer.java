package org.zalmerix.zutil.client.wo.table;

import java.awt.Component;
import java.text.Format;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Rendu de cellule par defaut des tableaux utilisant le modele generique {@link ZEOTable}.
 * 
 */
public class ZEOTableCellRenderer extends DefaultTableCellRenderer
    implements IZEOTableCellRenderer {

    /**
     * Journaliseur associé à cette classe.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ZEOTableCellRenderer.class);

    private static final long serialVersionUID = 4409802239627613963L;

    /**
     * @param table le tableau.
     * @param value la valeur de la cellule.
     * @param isSelected le statut selectionne de la cellule.
     * @param hasFocus si la cellule a le focus.
     * @param row l'index vertical de la cellule.
     * @param column l'index horizontal de la cellule.
     * @return le composant de rendu.
     * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
        final int row, final int column) {
        // The cast holds because DefaultTableCellRenderer returns itself, which is a JLabel.
        final JLabel myComp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The view index is converted to the model index so that the right column settings still
        // apply after columns are reordered. The cast requires a ZEOTable.
        final ZEOTableModelColumn col = ((ZEOTable) table).getDataModel().getColumn(table.convertColumnIndexToModel(column));
        final Format format = col.getFormatDisplay();
        // A null value, or a column without a display format, keeps the default text set by the
        // superclass.
        if (value != null && format != null) {
            myComp.setText(format.format(value));
        }
        // The value goes straight to setHorizontalAlignment, so it must be a SwingConstants value
        // such as LEFT, CENTER or RIGHT.
        final int align = col.getAlignment();
        // -1 : pas d'alignement défini pour la colonne
        if (align != -1) {
            myComp.setHorizontalAlignment(align);
        } else {
            myComp.setHorizontalAlignment(JLabel.LEADING);
        }
        return myComp;
    }
}
