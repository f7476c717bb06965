/*
 * Shows the retenues in a three-column table: label, amount, and who entered each one. Above the
 * table from ZTablePanel, it adds a toolbar whose add and delete actions come from the listener.
 */
package org.zalmerix.gfc.app.compta.client.paiement.ui;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.Action;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZTablePanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaiementPanelRetenue extends ZTablePanel {
    private static final Logger LOGGER = LoggerFactory.getLogger(PaiementPanelRetenue.class);

    private JToolBar myToolBar;
    private IPaiementPanelRetenueListener myListener;

    public PaiementPanelRetenue(IPaiementPanelRetenueListener  listener) {
        super(listener);
        myListener = listener;
        
        ZEOTableModelColumn col11 = new ZEOTableModelColumn(myDisplayGroup, "retLibelle", "Libellé de la retenue", 300);
        col11.setAlignment(SwingConstants.LEFT);

        ZEOTableModelColumn col32 = new ZEOTableModelColumn(myDisplayGroup, "retMontant", "Montant", 80);
        col32.setAlignment(SwingConstants.RIGHT);
        col32.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        col32.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn col4 = new ZEOTableModelColumn(myDisplayGroup, "utilisateur.prenomAndNom", "Saisie par", 80);
        col4.setAlignment(SwingConstants.LEFT);
        
        // Only these three columns remain in the map; the amount column is stored under the key
        // "colRib".
        colsMap.clear();
        colsMap.put("col11",  col11);
        colsMap.put("colRib", col32);
        colsMap.put("col4", col4);

    }
    
    /**
     * super.initGUI() runs first so the base panel exists before the toolbar goes to its NORTH
     * position. The toolbar buttons are built from the listener's Action objects, so their labels
     * and enabled state follow those actions.
     */
    public void initGUI() {
        super.initGUI();
        // Ajout de la toolbar
        myToolBar = new JToolBar();

        myToolBar.setFloatable(false);
        myToolBar.setRollover(false);

        myToolBar.add(myListener.actionRetenueAdd());
        myToolBar.add(myListener.actionRetenueDelete());

        this.add( myToolBar, BorderLayout.NORTH);
    }
    
    /**
     * Double-clicks on a retenue do nothing in this panel.
     */
    public void onDbClick() {
    }

    public interface IPaiementPanelRetenueListener extends ZTablePanel.IZTablePanelMdl {

        public Action actionRetenueAdd();
        public Action actionRetenueDelete();

    }


}
