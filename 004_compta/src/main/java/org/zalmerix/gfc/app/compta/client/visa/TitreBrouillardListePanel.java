/*
 * Displays the brouillard lines of the titre reported by the listener, with separate debit and
 * credit columns derived from each line's sens, and a ZPanelBalance under the table that totals
 * them. Lines are sorted so debits come before credits, the model's delegate allows editing only
 * on credit rows, and rows whose operation code equals the visa-cancellation code are struck
 * through and left out of the totals. Every table-model event recomputes the balance through
 * tableChanged. Callers must call initGUI, which builds the model, sorter, table and balance panel
 * in that order, before updateData.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eodistribution.client.EODistributedDataSource;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSKeyValueCoding;

import java.awt.BorderLayout;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitreBrouillard;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.ecriture.EcritureDetailType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TitreBrouillardListePanel extends ZKarukeraPanel implements ZEOTable.ZEOTableListener, TableModelListener {

    private static final Logger LOGGER = LoggerFactory.getLogger(TitreBrouillardListePanel.class);

    private ZEOTable myEOTable;
    private ZEOTableModel myTableModel;

    private EODisplayGroup myDisplayGroup;
    private TableSorter myTableSorter;

    private ITitreBrouillardListePanelListener myListener;

    private ZPanelBalance myZPanelBalance;
    /**
     * Holds the editing context for this class's own getter and setter, which replace the
     * inherited ones; the constructor stores it here before the data source is requested with it.
     */
    private EOEditingContext ec;
    /**
     * Columns handed to ZEOTableModel; their order is the display order.
     */
    private Vector myCols;
    /**
     * One renderer instance reused for every cell of the table.
     */
    private final BrouillardTableRenderer brouillardTableRenderer = new BrouillardTableRenderer();

    public TitreBrouillardListePanel(ITitreBrouillardListePanelListener vListener, EOEditingContext ec) {

        super();

        setEditingContext(ec);
        myListener = vListener;
        myDisplayGroup = new EODisplayGroup();
        // The "ComptaTitreBrouillard" data source is pinned on the next line to the same editing
        // context.
        myDisplayGroup.setDataSource(myApp.getDatasourceForEntity(getEditingContext(), "ComptaTitreBrouillard"));
        ((EODistributedDataSource) myDisplayGroup.dataSource()).setEditingContext(getEditingContext());

        // The balance panel reads its totals from the provider, which sums the display group's
        // displayed lines, so it reflects whatever updateData last loaded.
        myZPanelBalance = new ZPanelBalance(new ZPanelBalanceProvider());

    }

    public EOEditingContext getEditingContext() {
        return ec;
    }

    public void setEditingContext(EOEditingContext pec) {
        ec = pec;
    }

    private void initTable() {

        // Depends on myTableSorter from initTableModel; initGUI calls that first.
        myEOTable = new ZEOTable(myTableSorter, brouillardTableRenderer);
        myEOTable.addListener(this);

        myTableSorter.setTableHeader(myEOTable.getTableHeader());

    }

    private void initTableModel() {

        // Initial capacity 4 with increment 0, so the vector doubles to 8 when the fifth of the
        // six columns is added.
        myCols = new Vector(4, 0);

		ZEOTableModelColumn colGescode = new ZEOTableModelColumn(myDisplayGroup, "gestion.gesCode", "Code gestion", 84);
	    colGescode.setAlignment(SwingConstants.CENTER);

    	// Debit and credit cells come from providers that read tibSens per row rather than from a
    	// key path.
    	ZEOTableModelColumnWithProvider colDebit = new ZEOTableModelColumnWithProvider("Débit", new ColDebitProvider(), 80);
    	colDebit.setAlignment(SwingConstants.RIGHT);
    	colDebit.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
    	colDebit.setColumnClass(BigDecimal.class);

    	ZEOTableModelColumnWithProvider colCredit = new ZEOTableModelColumnWithProvider("Crédit", new ColCreditProvider(), 80);
    	colCredit.setAlignment(SwingConstants.RIGHT);
    	colCredit.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
    	colCredit.setColumnClass(BigDecimal.class);

        ZEOTableModelColumn col3 = new ZEOTableModelColumn(myDisplayGroup, "planComptable.pcoNum", "Imp.", 409);
        col3.setAlignment(SwingConstants.LEFT);

        ZEOTableModelColumn col4 = new ZEOTableModelColumn(myDisplayGroup, "planComptable.pcoLibelle", "Libellé", 409);
        col4.setAlignment(SwingConstants.LEFT);

        ZEOTableModelColumn colRecette = new ZEOTableModelColumn(myDisplayGroup, "recette.recRecetteNumAndLibelle", "Recette", 150);
        colRecette.setAlignment(SwingConstants.LEFT);

        myCols.add(colGescode);
        myCols.add(col3);
        myCols.add(col4);
        myCols.add(colDebit);
        myCols.add(colCredit);
        myCols.add(colRecette);

        myTableModel = new ZEOTableModel(myDisplayGroup, myCols);



        myTableSorter = new TableSorter(myTableModel);

        // Registering here makes every model event, including edits, refresh the balance totals.
        myTableModel.addTableModelListener(this);
        // The delegate decides cell editability row by row.
        myTableModel.setMyDelegate(new ZEOTableModelDelegate());

    }

    public void tableChanged(TableModelEvent e) {
        // Totals are recomputed from the displayed objects on each event, not adjusted
        // incrementally.
        myZPanelBalance.updateData();

    }


    public void onDbClick() {
        // nothing

    }

    public void onSelectionChanged() {
        myListener.onSelectionChanged();
    }

    /**
     * Order matters: model and sorter first, then the table built on the sorter, then the balance
     * panel's own widgets before it is added at the bottom.
     */
    public void initGUI() {

        initTableModel();
        initTable();

        myZPanelBalance.initGUI();

        this.setLayout(new BorderLayout());

        this.add(new JScrollPane(myEOTable), BorderLayout.CENTER);
        this.add(myZPanelBalance, BorderLayout.PAGE_END);

    }

    public void updateData() {

        NSArray res = new NSArray();
        EOComptaTitre titre = myListener.getSelectedTitre();

        // With no titre, res stays an empty array and the table is cleared.
        if (titre != null) {
            res = titre.titreBrouillards();
            // trie de telle sorte que les CREDITS sont a la fin
            EOSortOrdering sort1 = EOSortOrdering.sortOrderingWithKey("tibSens", EOSortOrdering.CompareDescending);
            res = EOSortOrdering.sortedArrayUsingKeyOrderArray(res, new NSArray(new Object[] {sort1}));
        }

        myDisplayGroup.setObjectArray(res);

        myEOTable.updateData();

    }

    private final class ZPanelBalanceProvider implements ZPanelBalance.IZPanelBalanceProvider {
        /**
         * Sums tibMontant over displayed lines with sens "D", skipping lines whose tibOperation is
         * the visa-cancellation code; it starts at zero, so an empty list gives 0. Example: lines
         * D 100, C 100 and a cancellation line D 40 give a debit of 100.
         */
        public BigDecimal getDebitValue() {
            NSArray tmp = myDisplayGroup.displayedObjects();
            BigDecimal val = new BigDecimal(0);
            for (int i = 0; i < tmp.count(); i++) {
                EOComptaTitreBrouillard array_element = (EOComptaTitreBrouillard) tmp.objectAtIndex(i);
                if (array_element.tibSens().equals("D") && !EcritureDetailType.VISA_TITRE_ANNULER.getCode().equals(array_element.tibOperation())) {
                    val = val.add(array_element.tibMontant());
                }
            }
            return val;
        }

        /**
         * Same as the debit total but for sens "C"; with the example above the credit is 100, so
         * the two sides balance.
         */
        public BigDecimal getCreditValue() {
            NSArray tmp = myDisplayGroup.displayedObjects();
            BigDecimal val = new BigDecimal(0);
            for (int i = 0; i < tmp.count(); i++) {
                EOComptaTitreBrouillard array_element = (EOComptaTitreBrouillard) tmp.objectAtIndex(i);
                if (array_element.tibSens().equals("C")&& !EcritureDetailType.VISA_TITRE_ANNULER.getCode().equals(array_element.tibOperation())) {
                    val = val.add(array_element.tibMontant());
                }
            }
            return val;
        }
    }

    private class ZEOTableModelDelegate implements ZEOTableModel.IZEOTableModelDelegate {

        /**
         * Row is a model row index into displayedObjects; only lines with sens "C" report editable
         * cells.
         */
        public boolean isCellEditable(int row, int col) {
            return ((EOComptaTitreBrouillard) myDisplayGroup.displayedObjects().objectAtIndex(row)).tibSens().equals("C");
        }
    }

    private class ColDebitProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {

        public ColDebitProvider() {
        }

        /**
         * Returns the amount only for a "D" line and null otherwise, leaving the debit cell blank;
         * a line whose sens is neither "D" nor "C" shows in neither column.
         */
        public Object getValueAtRow(int row) {
            EOComptaTitreBrouillard el = (EOComptaTitreBrouillard) myDisplayGroup.displayedObjects().objectAtIndex(row);
            if ("D".equals(el.tibSens())) {
                return el.tibMontant();
            }
            return null;
        }
    }

    private class ColCreditProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {

        public ColCreditProvider() {
        }

        /**
         * Mirror of the debit provider for "C" lines.
         */
        public Object getValueAtRow(int row) {
             EOComptaTitreBrouillard el = (EOComptaTitreBrouillard) myDisplayGroup.displayedObjects().objectAtIndex(row);
                if ("C".equals(el.tibSens())) {
                return el.tibMontant();
            }
            return null;
        }
    }

    public EOComptaTitreBrouillard getSelectedTitreBrouillard() {
        // Null when no row is selected.
        return (EOComptaTitreBrouillard) myDisplayGroup.selectedObject();
    }

    /**
     * Asked for the titre on each updateData and told of table selection changes.
     */
    public interface ITitreBrouillardListePanelListener {

        EOComptaTitre getSelectedTitre();
        void onSelectionChanged();

    }

    /**
     * Barre les lignes issues d'une annulation de visa de titre.
     */
    private final class BrouillardTableRenderer extends ZEOTableCellRenderer {
    	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

    		// The table is sorted, so the view row is mapped back to the model row before the
    		// display group's objects are read.
    		int mdlRow = ((ZEOTable) table).getRowIndexInModel(row);
    		// The line is read by key-value coding from the table model's display group.
    		NSKeyValueCoding obj = (NSKeyValueCoding) ((ZEOTable) table).getDataModel().getMyDg().displayedObjects().objectAtIndex(mdlRow);

    		// The base renderer formats the cell first; its text is then wrapped, which relies on
    		// the component being a JLabel.
    		Component res = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    		// Strike tags are added only for rows whose "tibOperation" equals the
    		// visa-cancellation code, the same rows the balance leaves out.
    		if (EcritureDetailType.VISA_TITRE_ANNULER.getCode().equals( obj.valueForKey("tibOperation"))) {
    			((JLabel) res).setText("<html><strike>" + ((JLabel) res).getText() + "</strike>" + "</html>");
    		}
    		return res;
    	}
    }
}
