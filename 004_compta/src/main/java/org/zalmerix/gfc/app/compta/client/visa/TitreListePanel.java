/*
 * Shows a list of titres in a sortable table: the rows come from a listener, and the table has a
 * "Viser" checkbox column, an editable rejection-reason column and read-only amount columns. The
 * constructor only prepares the display group and its data source. initGUI must run before
 * updateData, checkedTitres or the popup actions, because it builds the model, sorter, table and
 * popup, in that order. Table-model update events for the checkbox column are forwarded to the
 * listener. An edit in the rejection-reason column clears that row's checkbox, which in turn fires
 * a checkbox update to the listener.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedDataSource;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnDico;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TitreListePanel extends ZKarukeraPanel implements ZEOTable.ZEOTableListener, TableModelListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(TitreListePanel.class);

	private final static String MOTIFREJETTITLE = "Motif de rejet";

	private ZEOTable myEOTable;
	private ZEOTableModel myTableModel;

	private EODisplayGroup myDisplayGroup;

	private TableSorter myTableSorter;

	private ITitreListePanelListener myListener;

	private Vector myCols;
	private JPopupMenu myPopupMenu;

	/**
	 * Binds a distributed data source for the ComptaTitre entity to the panel's editing context;
	 * no Swing components exist until initGUI runs.
	 */
	public TitreListePanel(ITitreListePanelListener vListener, EOEditingContext ec) {
		super();

		setEditingContext(ec);

		myListener = vListener;
		myDisplayGroup = new EODisplayGroup();
		myDisplayGroup.setDataSource(myApp.getDatasourceForEntity(getEditingContext(), "ComptaTitre"));
		((EODistributedDataSource) myDisplayGroup.dataSource()).setEditingContext(getEditingContext());
	}

	private void initPopupMenu() {
		myPopupMenu = new JPopupMenu();

		myPopupMenu.add(new ActionCheckAll());
		myPopupMenu.add(new ActionUncheckAll());
		myEOTable.setPopup(myPopupMenu);

	}

	/**
	 * Relies on column 0 being the checkbox column, which holds because col0 is added first in
	 * initTableModel.
	 */
	private class ActionCheckAll extends AbstractAction {
		public ActionCheckAll() {
			super("Tout cocher");
		}

		public void actionPerformed(ActionEvent e) {

			((ZEOTableModelColumnDico) myCols.get(0)).setValueForAllRows(true);
			// A full data-changed event carries no single column, so tableChanged ignores it and
			// the listener is not told about each row.
			myTableModel.fireTableDataChanged();
		}
	}

	private class ActionUncheckAll extends AbstractAction {
		public ActionUncheckAll() {
			super("Tout décocher");
		}

		public void actionPerformed(ActionEvent e) {
			((ZEOTableModelColumnDico) myCols.get(0)).setValueForAllRows(false);
			myTableModel.fireTableDataChanged();
		}
	}

	private void initTable() {
		// The table wraps the sorter rather than the model, so initTableModel must already have
		// run or myTableSorter is still null.
		myEOTable = new ZEOTable(myTableSorter);
		myEOTable.addListener(this);
		myTableSorter.setTableHeader(myEOTable.getTableHeader());

	}

	private void initTableModel() {

		// Ten columns are added below, so the vector grows by one past its initial capacity of
		// nine.
		myCols = new Vector<ZEOTableModelColumn>(9, 1);

		// The checkbox column is built from the listener's map of checked titres, read once when
		// the model is built.
		ZEOTableModelColumnDico col0 = new ZEOTableModelColumnDico(myDisplayGroup, "Viser", 60, myListener.getAllCheckedTitres());
		col0.setEditable(true);
		col0.setResizable(false);
		col0.setColumnClass(Boolean.class);

		ZEOTableModelColumn col1 = new ZEOTableModelColumn(myDisplayGroup, "numTr", "N°", 64);
		col1.setAlignment(SwingConstants.CENTER);
		col1.setColumnClass(Integer.class);

		ZEOTableModelColumn col11 = new ZEOTableModelColumn(myDisplayGroup, "getPcoNum", "Imp.", 88);
		col11.setAlignment(SwingConstants.LEFT);
		
		ZEOTableModelColumn col2 = new ZEOTableModelColumn(myDisplayGroup, "getNomDebiteurTitre", "Débiteur", 173);

		ZEOTableModelColumn col31 = new ZEOTableModelColumn(myDisplayGroup, "titNbPiece", "Pièces", 48);
		col31.setAlignment(SwingConstants.CENTER);

		ZEOTableModelColumn col32 = new ZEOTableModelColumn(myDisplayGroup, "titHt", "Montant HT", 80);
		col32.setAlignment(SwingConstants.RIGHT);
		col32.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		col32.setColumnClass(BigDecimal.class);

		ZEOTableModelColumn col3 = new ZEOTableModelColumn(myDisplayGroup, "titTva", "Montant TVA", 80);
		col3.setAlignment(SwingConstants.RIGHT);
		col3.setColumnClass(BigDecimal.class);
		col3.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);

		ZEOTableModelColumn col4 = new ZEOTableModelColumn(myDisplayGroup, "titTtc", "Montant TTC", 80);
		col4.setAlignment(SwingConstants.RIGHT);
		col4.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		col4.setColumnClass(BigDecimal.class);

		ZEOTableModelColumn col6 = new ZEOTableModelColumn(myDisplayGroup, "titMotifRejet", MOTIFREJETTITLE, 300);
		col6.setEditable(true);

		ZEOTableModelColumn colTitLibelle = new ZEOTableModelColumn(myDisplayGroup, "titLibelle", "Libellé", 173);

		// Add order fixes the column indices: 0 is the checkbox and 1 is the rejection reason,
		// then number, label, pieces, imputation, debtor and the HT, TVA and TTC amounts;
		// checkedTitres and tableChanged depend on index 0.
		myCols.add(col0);
		myCols.add(col6);

		myCols.add(col1);

		myCols.add(colTitLibelle);

		myCols.add(col31);
        myCols.add(col11);
		myCols.add(col2);

		myCols.add(col32);
		myCols.add(col3);
		myCols.add(col4);

		myTableModel = new ZEOTableModel(myDisplayGroup, myCols);
		myTableSorter = new TableSorter(myTableModel);

		// Without this registration, cell edits would never reach tableChanged.
		myTableModel.addTableModelListener(this);

	}

	public void onDbClick() {
	}

	public void onSelectionChanged() {
		myListener.onTitreSelectionChanged();
	}

	public void updateData() {
		try {

			// A null list from the listener empties the table instead of failing; a non-null list
			// is copied into an NSArray for the display group.
			if (myListener.getSelectedTitres() != null) {
				NSArray res = new NSArray(myListener.getSelectedTitres());

				myDisplayGroup.setObjectArray(res);
			}
			else
				myDisplayGroup.setObjectArray(new NSArray());

			// Refreshes the Swing table after the display group's content is replaced.
			myEOTable.updateData();

		}
		catch (Exception e) {
			// Failures are reported in a dialog and not rethrown, so callers continue.
			showErrorDialog(e);
		}
	}

	public void initGUI() {

		LOGGER.debug("");
		// The order matters: the table needs the sorter from initTableModel, and the popup needs
		// the table from initTable.
		initTableModel();
		initTable();
		initPopupMenu();

		setLayout(new BorderLayout());

		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	public ArrayList checkedTitres() {
		// Returns the model rows whose checkbox cell holds Boolean.TRUE.
		return myTableModel.getRowsForValueAtCol(Boolean.TRUE, 0);
	}

	public EOComptaTitre getSelectedTitre() {
		return (EOComptaTitre) myDisplayGroup.selectedObject();
	}

	public void tableChanged(TableModelEvent e) {
		// Only update events for one specific column are handled; an all-columns event such as
		// fireTableDataChanged has column -1 and is skipped.
		if (e.getType() == javax.swing.event.TableModelEvent.UPDATE) {
			final int column = e.getColumn();
			final int row = e.getFirstRow();
			if (column >= 0) {
				if (column == 0) {
					// The event comes from the unsorted model, so row indexes the display group's
					// displayed objects directly.
					myListener.onTitreCheckedChanged(row, column, ((EOComptaTitre) myDisplayGroup.displayedObjects().objectAtIndex(row)));
				}

				else
					// Entering a rejection reason unchecks the row
					if (((ZEOTableModelColumn) myCols.get(column)).getAttributeName().equals("titMotifRejet")) {
						// Setting the checkbox to false and then firing a cell update on column 0
						// re-enters this method through the column 0 branch, so the listener also
						// learns of the uncheck.
						if (myTableModel.getValueAt(row, 0).equals(Boolean.TRUE)) {
							myTableModel.setValueAt(Boolean.FALSE, row, 0);
							fireTableCellUpdated(row, 0);
						}
					}

			}
		}

	}

	/**
	 * Callback implemented by the owner of the panel. It supplies the rows and the checked-state
	 * map and receives selection and checkbox changes.
	 */
	public interface ITitreListePanelListener {
		public ArrayList<EOComptaTitre> getSelectedTitres();

		public void onTitreSelectionChanged();

		public Map<EOComptaTitre, Boolean> getAllCheckedTitres();

		public void onTitreCheckedChanged(int row, int column, EOComptaTitre titre);
	}

	public NSArray getDisplayedObjects() {
		return myDisplayGroup.displayedObjects();
	}

	public void fireTableDataChanged() {
		myTableModel.fireTableDataChanged();
	}

	public void fireTableCellUpdated(int row, int col) {
		myTableModel.fireTableCellUpdated(row, col);
	}

	public Vector getMyCols() {
		return myCols;
	}

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

}
