/*
 * Lists dépenses in a ZTablePanel with number, RIB, HT, TVA, TTC, retenues and amount-to-pay
 * columns. The constructor builds these columns and replaces the inherited column map with them.
 * Every column except the RIB one reads a key path from the display group. The RIB column asks a
 * provider, which formats the RIB according to the transfer type the listener reports at display
 * time.
 */
package org.zalmerix.gfc.app.compta.client.paiement.ui;

import java.math.BigDecimal;

import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaDepense;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeVirement;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaiementPanelDepenseList extends ZTablePanel {
    private static final Logger LOGGER = LoggerFactory.getLogger(PaiementPanelDepenseList.class);

    private IPaiementPanelDepenseListener myListener;
    /**
     * Field initializers run after super(listener) but before the constructor body, so the
     * provider exists before colRib is built; it reads myListener only when a cell is requested,
     * by which time the field is set.
     */
    private ColRibProvider colRibProvider = new ColRibProvider();

    public PaiementPanelDepenseList(IPaiementPanelDepenseListener listener) {
        super(listener);
        myListener = listener;

        ZEOTableModelColumn col1 = new ZEOTableModelColumn(myDisplayGroup, "depNumero", "N°", 70);
        col1.setAlignment(SwingConstants.CENTER);
        col1.setColumnClass(Integer.class);
        
        // This column has no key path: each cell comes from colRibProvider.getValueAtRow for that
        // row index.
        ZEOTableModelColumn colRib = new ZEOTableModelColumnWithProvider("Rib", colRibProvider, 200);
        colRib.setAlignment(SwingConstants.CENTER);
        
        ZEOTableModelColumn col3 = new ZEOTableModelColumn(myDisplayGroup, "depHt", "Montant HT", 80);
        col3.setAlignment(SwingConstants.RIGHT);
        col3.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        col3.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn col4 = new ZEOTableModelColumn(myDisplayGroup, "depTva", "Montant TVA", 80);
        col4.setAlignment(SwingConstants.RIGHT);
        col4.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        col4.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn col5 = new ZEOTableModelColumn(myDisplayGroup, "depTtc",  "Montant TTC", 80);
        col5.setAlignment(SwingConstants.RIGHT);
        col5.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        col5.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn colRetenue = new ZEOTableModelColumn(myDisplayGroup, "montantRetenues", "Retenues", 80);
        colRetenue.setAlignment(SwingConstants.RIGHT);
        colRetenue.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        colRetenue.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn colAPayer = new ZEOTableModelColumn(myDisplayGroup, "depMontantDisquette",  "A payer", 90);
        colAPayer.setAlignment(SwingConstants.RIGHT);
        colAPayer.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        colAPayer.setColumnClass(BigDecimal.class);

        // Clearing first leaves only these seven columns in the map, whatever the superclass put
        // there.
        colsMap.clear();
        colsMap.put("col1", col1);
        colsMap.put("colRib", colRib);
        colsMap.put("col3", col3);
        colsMap.put("col4", col4);
        colsMap.put("col5", col5);
        colsMap.put("colRetenue", colRetenue);
        colsMap.put("colAPayer", colAPayer);
    }

    /** Renvoie le RIB complet (format FR ou international selon le type de virement) */
    private class ColRibProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {

        /**
         * The row is a position in displayedObjects, so row 2 is the third displayed dépense. With
         * no selected transfer type, or a dépense without RIB, the cell is an empty string. Format
         * "BDF" gives the French RIB form; any other format, null included, gives the
         * international one.
         */
        public Object getValueAtRow(int row) {
            EOComptaDepense el = (EOComptaDepense) myDisplayGroup.displayedObjects().objectAtIndex(row);
            if (myListener.selectedTypeVirement() != null) {
                if ("BDF".equals(myListener.selectedTypeVirement().tviFormat()))
                    return el.rib() != null ? el.rib().getRibCompletFR() : "";
                else {
                    return el.rib() != null ? el.rib().getRibCompletIntl() : "";
                }
            }
            return "";

        }

    }

    public interface IPaiementPanelDepenseListener extends ZTablePanel.IZTablePanelMdl {
        EOComptaTypeVirement selectedTypeVirement();
    }

}
