/*
 * Shows, in a sortable table, the prélèvements supplied by a listener: échéancier label,
 * number/total, client and amount. Selection changes from the table are forwarded to the listener,
 * and callers read the current selection through getSelectedObjects. initGUI must run before
 * updateData, because updateData uses the table created there.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.ui;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Liste des prélèvements (échéances) parmi lesquels l'utilisateur en sélectionne un ou plusieurs.
 */
@SuppressWarnings("serial")
public class PrelevementSelectList extends ZKarukeraPanel implements ZEOTable.ZEOTableListener {

	/**
	 * Holds the rows: the columns read their key paths from it, and the selection is taken from
	 * it.
	 */
	private final EODisplayGroup myDisplayGroup = new EODisplayGroup();
	private final PrelevementSelecListListener myListener;
	private ZEOTable myEOTable;

	public PrelevementSelectList(PrelevementSelecListListener listener) {
		myListener = listener;
	}

	public void initGUI() {
		Vector<ZEOTableModelColumn> cols = new Vector<>();
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "echeancier.libelle", "Echéancier", 150));
		ZEOTableModelColumn colNum = new ZEOTableModelColumn(myDisplayGroup, "prelevementNumAndTotal", "N°", 50);
		colNum.setAlignment(SwingConstants.CENTER);
		cols.add(colNum);
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "clientNomAndPrenom", "Client", 173));
		// The amount column is typed BigDecimal, right-aligned and shown with the number display
		// format.
		ZEOTableModelColumn colMontant = new ZEOTableModelColumn(myDisplayGroup, "prelevMontant", "Montant", 80);
		colMontant.setAlignment(SwingConstants.RIGHT);
		colMontant.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		colMontant.setColumnClass(BigDecimal.class);
		cols.add(colMontant);
		// The model is wrapped in a TableSorter; the sorter is given the table header only after
		// the table has been built on it.
		TableSorter sorter = new TableSorter(new ZEOTableModel(myDisplayGroup, cols));
		myEOTable = new ZEOTable(sorter);
		myEOTable.addListener(this);
		sorter.setTableHeader(myEOTable.getTableHeader());
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 4, 4, 4));
		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	public void updateData() throws Exception {
		// Replaces every row with the listener's current array, then redraws the table.
		myDisplayGroup.setObjectArray(myListener.getPrelevements());
		myEOTable.updateData();
	}

	/**
	 * Double-clicking a row does nothing here.
	 */
	public void onDbClick() {
	}

	public void onSelectionChanged() {
		// Table callback passed straight on to the listener, which can then read
		// getSelectedObjects.
		myListener.onSelectionChanged();
	}

	/**
	 * @return les prélèvements sélectionnés.
	 */
	public NSArray getSelectedObjects() {
		return myDisplayGroup.selectedObjects();
	}

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	public static interface PrelevementSelecListListener {
		NSArray getPrelevements();

		void onSelectionChanged();
	}
}
