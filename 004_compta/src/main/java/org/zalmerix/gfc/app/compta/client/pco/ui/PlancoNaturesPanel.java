/*
 * Table panel listing every nature with an editable "Autorisé" checkbox column next to its code
 * and label. Rows come from the listener's getToutesLesNatures through an EODisplayGroup. Checkbox
 * values come from the map the listener returns from dicoOfLiensPlancoNature. Any table-model
 * change is reported to the listener as entering edit mode, and a popup menu checks or unchecks
 * all rows at once. initGUI must run before updateData, because it creates the table model that
 * updateData refreshes.
 */
package org.zalmerix.gfc.app.compta.client.pco.ui;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlancoNaturesPanel extends ZKarukeraPanel implements ZEOTable.ZEOTableListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(PlancoNaturesPanel.class);
    private static final String CONST_LIBELLE = "Libellé";
    private static final String CONST_CODE = "Code";
    private static final String CONST_AUTORISE = "Autorisé";
    private JPopupMenu myPopupMenu;
    private ZEOTableModel myTableModel;
    private ZEOTable myEOTable;
    private TableSorter myTableSorter;
    /**
     * Detached while updateData reloads rows, so a reload is not taken for a user edit.
     */
    private CBTableModelListener myCBTableModelListener;
    private ILienPlancoNaturePanelListener myListener;
    /**
     * Column order matters: index 0 must stay the checkbox column, because both popup actions cast
     * myCols.get(0) to ZEOTableModelColumnDico.
     */
    private Vector myCols;
    private EODisplayGroup myDg;


    public PlancoNaturesPanel(ILienPlancoNaturePanelListener listener) {
        super();
        myListener = listener;
        // Created here so the columns built later in initGUI can bind to it before any data is
        // loaded.
        myDg = new EODisplayGroup();
    }

    public void initGUI() {
        setLayout(new BorderLayout());
        // Order matters: initTable wraps the sorter made in initTableModel, and initPopupMenu
        // attaches to the table made in initTable.
        initTableModel();
        initTable();
        initPopupMenu();
        JScrollPane scrollPane = new JScrollPane(myEOTable);
        add(scrollPane, BorderLayout.CENTER);
    }


    private void initTable() {
        // The table shows the sorter, not the model directly, and the header is linked to the
        // sorter so header clicks can drive sorting.
        myEOTable = new ZEOTable(myTableSorter);
        myTableSorter.setTableHeader(myEOTable.getTableHeader());
        // Registers this panel so table selection and double-click events reach onSelectionChanged
        // and onDbClick.
        myEOTable.addListener(this);
    }


    private void initTableModel() {
        myCols = new Vector(2, 0);
        // The checkbox column's values come from the listener's map, which is fetched only once,
        // when the columns are built.
        ZEOTableModelColumnDico autoriseColumn = new ZEOTableModelColumnDico(myDg, CONST_AUTORISE, 80, myListener.dicoOfLiensPlancoNature());
        // Declaring Boolean makes the table render and edit this column as a checkbox.
        autoriseColumn.setColumnClass(Boolean.class);
        autoriseColumn.setResizable(false);
        autoriseColumn.setEditable(true);
        ZEOTableModelColumn codeColumn = new ZEOTableModelColumn(myDg, "code", CONST_CODE, 70);
        codeColumn.setAlignment(SwingConstants.CENTER);
        ZEOTableModelColumn libelleColumn = new ZEOTableModelColumn(myDg, "libelle", CONST_LIBELLE, 250);
        libelleColumn.setAlignment(SwingConstants.LEFT);
        myCols.add(autoriseColumn);
        myCols.add(codeColumn);
        myCols.add(libelleColumn);

        myCBTableModelListener = new CBTableModelListener();
        myTableModel = new ZEOTableModel(myDg, myCols);
        myTableModel.addTableModelListener(myCBTableModelListener);
        myTableSorter = new TableSorter(myTableModel);
    }


    public void updateData() {
        try {
            myDg.setObjectArray(myListener.getToutesLesNatures());
            // Removing the listener around fireTableDataChanged keeps a plain reload from calling
            // changeEditMode(true). It is added back right after.
            myTableModel.removeTableModelListener(myCBTableModelListener);
            myTableModel.updateInnerRowCount();
            myTableModel.fireTableDataChanged();
            myTableModel.addTableModelListener(myCBTableModelListener);
        } catch (Exception e) {
            // Any failure, including one while fetching the natures, is shown to the user instead
            // of being thrown.
            showErrorDialog(e);
        }
    }


    public class CBTableModelListener implements TableModelListener {

        /**
         * Reacts to every model event, whether a single checkbox edit or a bulk check from the
         * popup, by switching the listener to edit mode.
         */
        public void tableChanged(TableModelEvent e) {
            if (PlancoNaturesPanel.this.myListener != null) {
                PlancoNaturesPanel.this.myListener.changeEditMode(true);
            }
        }

    }


    private void initPopupMenu() {
        myPopupMenu = new JPopupMenu();
        myPopupMenu.add(new ActionCheckAll());
        myPopupMenu.add(new ActionUncheckAll());
        myEOTable.setPopup(myPopupMenu);
    }


    private class ActionCheckAll extends AbstractAction {

        private static final String CONST_TOUT_COCHER = "Tout cocher";

        public ActionCheckAll() {
            super(CONST_TOUT_COCHER);
        }

        public void actionPerformed(ActionEvent e) {
            ((ZEOTableModelColumnDico) myCols.get(0)).setValueForAllRows(true);
            // Firing after the bulk change repaints every row and also reaches
            // CBTableModelListener, which puts the listener in edit mode.
            myTableModel.fireTableDataChanged();
        }
    }

    private class ActionUncheckAll extends AbstractAction {

        private static final String CONST_TOUT_DECOCHER = "Tout décocher";

        public ActionUncheckAll() {
            super(CONST_TOUT_DECOCHER);
        }

        public void actionPerformed(ActionEvent e) {
            ((ZEOTableModelColumnDico) myCols.get(0)).setValueForAllRows(false);
            myTableModel.fireTableDataChanged();
        }
    }


    public void onDbClick() {

    }


    public void onSelectionChanged() {
        myListener.onSelectionChanged();

    }

    public interface ILienPlancoNaturePanelListener {

        public void changeEditMode(boolean yn);

        public NSArray getToutesLesNatures();

        public boolean isEditingState();

        public void onSelectionChanged();

        public void onCheck();

        public Map dicoOfLiensPlancoNature();

    }

}
