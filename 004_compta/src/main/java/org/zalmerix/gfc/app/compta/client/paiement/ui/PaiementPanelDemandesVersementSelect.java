/*
 * Shows the demandes de versement supplied by a listener in a sortable table, with an editable
 * check box in the first column for choosing which ones to pay. The constructor only stores the
 * listener and creates an empty display group. initGUI must run before updateData: it builds the
 * model, the sorter, the table and its popup in that order, and each step uses what the one before
 * it created. updateData reloads the rows from the listener and refreshes the table, while two
 * popup actions set the check state of every row at once.
 */
package org.zalmerix.gfc.app.compta.client.paiement.ui;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaiementPanelDemandesVersementSelect extends ZKarukeraPanel implements ZEOTable.ZEOTableListener {
    private static final Logger LOGGER = LoggerFactory.getLogger(PaiementPanelDemandesVersementSelect.class);

    private ZEOTable myEOTable;
    private ZEOTableModel myTableModel;
    private EODisplayGroup myDisplayGroup;
    private TableSorter myTableSorter;
    private Vector myCols;
    private JPopupMenu myPopupMenu;

    private IPaiementPanelDemandeVersementSelectListener myListener;

    /**
     * The display group exists from construction so the columns built in initTableModel can bind
     * to it; it stays empty until updateData fills it.
     */
    public PaiementPanelDemandesVersementSelect(IPaiementPanelDemandeVersementSelectListener listener) {
        myListener = listener;
        myDisplayGroup = new EODisplayGroup();
    }


    /**
     * Construit l'interface
     */
    public void initGUI() {
        // The order matters: initTableModel creates myTableSorter, initTable builds the table on
        // it, and initPopupMenu attaches the menu to that table, so swapping calls leaves a field
        // null when it is used.
        initTableModel();
        initTable();

        initPopupMenu();

        setLayout(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(0,4,4,4));
        add(new JScrollPane(myEOTable), BorderLayout.CENTER);
    }

    /**
     * Mise à jour de la liste
     *
     * @throws Exception
     */
    public void updateData() throws Exception {
        // Requires initGUI to have run, otherwise myEOTable is null; the listener's whole array
        // replaces the previous rows before the table is told to refresh.
        myDisplayGroup.setObjectArray(myListener.getAllDemandesVersement() );
        myEOTable.updateData();
    }

    /**
     * Initialisation de la table
     */
    private void initTable() {
        myEOTable = new ZEOTable(myTableSorter);
        myEOTable.addListener(this);
        // Links the sorter to this table's header so it can follow clicks on column titles.
        myTableSorter.setTableHeader(myEOTable.getTableHeader());
    }


    /**
     * Initialisation du modèle de la table
     */
    private void initTableModel() {
        // With initial capacity 8 and increment 0, the Vector doubles when full, so the eleven
        // columns added below grow it once, from 8 to 16.
        myCols = new Vector(8, 0);

        // The check column keeps its Boolean per row in the map taken from the listener; the map
        // is fetched only here, so later updateData calls keep using it.
        ZEOTableModelColumnDico colAPayerCaseACocher = new ZEOTableModelColumnDico(myDisplayGroup, "Payer", 60, myListener.getCheckedDemandesVersement() );
        colAPayerCaseACocher.setEditable(true);
        colAPayerCaseACocher.setResizable(false);
        colAPayerCaseACocher.setMyModifier(myListener.checkPayerModifier() );
        colAPayerCaseACocher.setColumnClass(Boolean.class);

        ZEOTableModelColumn colFournisseur = new ZEOTableModelColumn(myDisplayGroup, "fournisseur.NomAndPrenomAndCode", "Fournisseur", 173);

        ZEOTableModelColumn colNumero = new ZEOTableModelColumn(myDisplayGroup, "numDv", "N°", 60);
        colNumero.setAlignment(SwingConstants.LEFT);
        colNumero.setColumnClass(Integer.class);

        ZEOTableModelColumn colLibelle = new ZEOTableModelColumn(myDisplayGroup, "libelle", "Libellé", 95);
        colLibelle.setAlignment(SwingConstants.LEFT);

        ZEOTableModelColumn colModePaiement = new ZEOTableModelColumn(myDisplayGroup, "modePaiement.modLibelle", "Mode de paiement", 80);
        colModePaiement.setAlignment(SwingConstants.LEFT);

        ZEOTableModelColumn colRib = new ZEOTableModelColumn(myDisplayGroup, "rib.ribIban", "RIB", 120);
        colRib.setAlignment(SwingConstants.LEFT);

        ZEOTableModelColumn colUtilisateur = new ZEOTableModelColumn(myDisplayGroup, "utilisateur.nomAndPrenom", "Utilisateur", 70);
        colUtilisateur.setAlignment(SwingConstants.LEFT);

        ZEOTableModelColumn colHT = new ZEOTableModelColumn(myDisplayGroup, "montantHt", "Montant HT", 60);
        colHT.setAlignment(SwingConstants.RIGHT);
        colHT.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        colHT.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn colTVA = new ZEOTableModelColumn(myDisplayGroup, "montantTva", "TVA", 90);
        colTVA.setAlignment(SwingConstants.RIGHT);
        colTVA.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        colTVA.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn colTTC = new ZEOTableModelColumn(myDisplayGroup, "montantTtc", "Montant TTC", 90);
        colTTC.setAlignment(SwingConstants.RIGHT);
        colTTC.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
        colTTC.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn colDemandeVersementDateSaisie = new ZEOTableModelColumn(myDisplayGroup, "dateSaisie", "Date", 60);
        colDemandeVersementDateSaisie.setAlignment(SwingConstants.CENTER);
        colDemandeVersementDateSaisie.setFormatDisplay(ZConst.FORMAT_DATESHORT);
        colDemandeVersementDateSaisie.setColumnClass(Date.class);

        // Display order follows these add calls, not the construction order above; the check
        // column must stay at index 0 because both popup actions cast myCols.get(0) to
        // ZEOTableModelColumnDico.
        myCols.add(colAPayerCaseACocher);
        myCols.add(colFournisseur);
        myCols.add(colNumero);
        myCols.add(colDemandeVersementDateSaisie);
        myCols.add(colLibelle);
        myCols.add(colModePaiement);
        myCols.add(colRib);
        myCols.add(colHT);
        myCols.add(colTVA);
        myCols.add(colTTC);
        myCols.add(colUtilisateur);
        myTableModel = new ZEOTableModel(myDisplayGroup, myCols);
        // The sorter wraps the model and is what initTable builds the table on.
        myTableSorter = new TableSorter(myTableModel);
    }

    /**
     * Menu contextuel de la table
     */
    private void initPopupMenu() {
        myPopupMenu = new JPopupMenu();
        myPopupMenu.add(new ActionCheckAll());
        myPopupMenu.add(new ActionUncheckAll());
        myEOTable.setPopup(myPopupMenu);
    }



    /**
     * Double-clicks and selection changes from the table trigger nothing in this panel.
     */
    public void onDbClick() {
    }

    public void onSelectionChanged() {
    }

    private final class ActionCheckAll extends AbstractAction {
        ActionCheckAll() {
            super("Tout cocher");
        }

        /**
         * Sets every row's check value to TRUE; the model event fired afterwards makes the table
         * repaint the new states.
         */
        public void actionPerformed(ActionEvent e) {
            ((ZEOTableModelColumnDico)myCols.get(0)).setValueForAllRows(Boolean.TRUE);
            myTableModel.fireTableDataChanged();
        }
    }

    private final class ActionUncheckAll extends AbstractAction {
        ActionUncheckAll() {
            super("Tout décocher");
        }

        /**
         * Same as check-all but with FALSE, clearing every box.
         */
        public void actionPerformed(ActionEvent e) {
            ((ZEOTableModelColumnDico)myCols.get(0)).setValueForAllRows(Boolean.FALSE);
            myTableModel.fireTableDataChanged();
        }
    }

    /**
     * @return the myDisplayGroup
     */
    public final EODisplayGroup getMyDisplayGroup() {
        return myDisplayGroup;
    }

    /**
     * @return the myEOTable
     */
    public final ZEOTable getMyEOTable() {
        return myEOTable;
    }

    /**
     * @return the myTableModel
     */
    public final ZEOTableModel getMyTableModel() {
        return myTableModel;
    }

    /**
     * Callbacks that supply the rows, the check-state map and the modifier for check-box edits;
     * the last two are read once, in initTableModel.
     */
    public interface IPaiementPanelDemandeVersementSelectListener {

        NSArray getAllDemandesVersement();

        Map<EODverDemandeDeVersement, Boolean> getCheckedDemandesVersement();

        ZEOTableModelColumn.Modifier checkPayerModifier();
    }

}
