/*
 * Shows the payment modes as a sortable, single-selection table and forwards data requests and
 * user events to an IModListPanelListener. The constructor only creates the display group; initGUI
 * then builds the columns, the sorting wrapper and the table, in that order, so updateData, which
 * needs the table, works only after initGUI. Each updateData pulls a fresh array from the listener
 * into the display group and redraws the table.
 */
package org.zalmerix.gfc.app.compta.client.administration.ui;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTable.ZEOTableListener;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModPaiementListPanel extends ZKarukeraPanel implements ZEOTableListener{

	private static final Logger LOGGER = LoggerFactory.getLogger(ModPaiementListPanel.class);
	
	protected ZEOTable myEOTable;
	protected ZEOTableModel myTableModel;
	protected EODisplayGroup myDisplayGroup;
	protected TableSorter myTableSorter;
	/**
	 * Column list in display order; it is not the order in which the columns are declared below.
	 */
	protected Vector myCols;
	private IModListPanelListener myListener;



	public ModPaiementListPanel (IModListPanelListener listener) {

		myListener = listener;
		initDisplayGroup();
	}
	
	public void initDisplayGroup() {
		myDisplayGroup = new EODisplayGroup();
	}
	
	
	private void initTableModel() {
		// Starts with capacity 6; an increment of 0 makes the Vector double when it grows, which
		// happens as 11 columns are added.
		myCols = new Vector(6, 0);
		
		final ZEOTableModelColumn col0 = new ZEOTableModelColumn(myDisplayGroup, "modCode", "Code", 60);
		col0.setAlignment(SwingConstants.CENTER);
		final ZEOTableModelColumn col1 = new ZEOTableModelColumn(myDisplayGroup, "modDom", "Domaine", 90);
		col1.setAlignment(SwingConstants.LEFT);
		final ZEOTableModelColumn col2 = new ZEOTableModelColumn(myDisplayGroup, "modLibelle", "Libellé", 260);
		col2.setAlignment(SwingConstants.LEFT);
		// Dotted key path: shows the pcoNum of the related paiement account.
		final ZEOTableModelColumn col3 = new ZEOTableModelColumn(myDisplayGroup,"planComptablePaiement.pcoNum", "Imputation Paiement", 115);
		col3.setAlignment(SwingConstants.LEFT);
		final ZEOTableModelColumn col4 = new ZEOTableModelColumn(myDisplayGroup,"planComptableVisa.pcoNum", "Contrepartie Visa", 115);
		col4.setAlignment(SwingConstants.LEFT);
		final ZEOTableModelColumn col41 = new ZEOTableModelColumn(myDisplayGroup,"planComptableTva.pcoNum", "TVA (Débit)", 115);
		col41.setAlignment(SwingConstants.LEFT);
		final ZEOTableModelColumn col42 = new ZEOTableModelColumn(myDisplayGroup,"planComptableTvaCtp.pcoNum", "TVA (Crédit)", 115);
		col42.setAlignment(SwingConstants.LEFT);
		final ZEOTableModelColumn col43 = new ZEOTableModelColumn(myDisplayGroup, "modPaiementHt", "Payer montant HT", 115);
		col43.setAlignment(SwingConstants.CENTER);
		final ZEOTableModelColumn col8 = new ZEOTableModelColumn(myDisplayGroup,"modContrepartieGestion", "Contrepartie Gestion", 90);
		col8.setAlignment(SwingConstants.CENTER);
		final ZEOTableModelColumn col6 = new ZEOTableModelColumn(myDisplayGroup, "modValidite", "Valide", 90);
		col6.setAlignment(SwingConstants.CENTER);
		final ZEOTableModelColumn col7 = new ZEOTableModelColumn(myDisplayGroup, "modEmaAuto", "Emargement auto", 95);
		col7.setAlignment(SwingConstants.CENTER);

		// Display order: code, domain, label, visa, TVA debit, HT, contrepartie gestion, paiement,
		// TVA credit, emargement, valid.
		myCols.add(col0);
		myCols.add(col1);
		myCols.add(col2);
		myCols.add(col4);
		myCols.add(col41);
		myCols.add(col43);
		myCols.add(col8);
		myCols.add(col3);
		myCols.add(col42);
		myCols.add(col7);
		myCols.add(col6);

		
		myTableModel = new ZEOTableModel(myDisplayGroup, myCols);
		// The sorter wraps the model, and the table is built on the sorter, so clicking a header
		// reorders rows without touching the display group.
		myTableSorter = new TableSorter(myTableModel);
	}
	
	
	
	private void initTable() {
		myEOTable = new ZEOTable(myTableSorter);
		myEOTable.addListener(this);
		// Linking the header is what lets header clicks trigger sorting.
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		// With single selection, selectedObject returns the one selected row object, or null when
		// none is selected.
		myEOTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}


	public void initGUI() {
		setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		initTableModel();
		initTable();

		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	public final Object selectedObject() {
		return myDisplayGroup.selectedObject();
	}

	public void updateData() throws Exception {
		// Replaces all rows with the listener's array; the table is then told to refresh its
		// display.
		myDisplayGroup.setObjectArray(myListener.getData());
		myEOTable.updateData();
	}

	/**
	 * Table callbacks are passed straight to the panel's listener.
	 */
	public void onDbClick() {
		myListener.onDbClick();
	}
	public void onSelectionChanged() {
		myListener.onSelectionChanged();
	}
	
	public ZEOTableModel getMyTableModel() {
		return myTableModel;
	}


	public interface IModListPanelListener {

		public NSArray getData();
		public void onSelectionChanged();
		public void onDbClick();
	}


}
