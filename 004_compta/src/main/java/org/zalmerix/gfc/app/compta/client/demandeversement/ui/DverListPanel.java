/*
 * Shows the demandes de versement that the listener supplies in a sortable table, with columns for
 * number, entry date, supplier, label, payment mode, amount including tax and state. initGUI
 * builds the table and must run before updateData, which replaces the rows and refreshes the
 * display. Double-clicks and selection changes from the table go straight to the listener, which
 * can then read the current choice through selectedObject or selectedObjects on the shared display
 * group.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement.ui;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Liste des demandes de versement trouvées (sélection multiple, pour l'impression).
 */
@SuppressWarnings("serial")
public class DverListPanel extends ZKarukeraPanel implements ZEOTable.ZEOTableListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(DverListPanel.class);

	/**
	 * Supplies the rows and receives the table's double-click and selection events.
	 */
	private final IDverListPanelListener myListener;
	/**
	 * Shared by the column model and by the selection accessors, so the selection reported always
	 * refers to the rows last loaded.
	 */
	private final EODisplayGroup myDisplayGroup = new EODisplayGroup();
	private ZEOTable myEOTable;
	private TableSorter myTableSorter;

	public DverListPanel(IDverListPanelListener listener) {
		myListener = listener;
	}

	/**
	 * Columns are added in display order: number, date, supplier, label, payment mode, amount and
	 * state.
	 */
	public void initGUI() {
		Vector<ZEOTableModelColumn> cols = new Vector<ZEOTableModelColumn>();
		ZEOTableModelColumn colNumero = new ZEOTableModelColumn(myDisplayGroup, "numDv", "N°", 60);
		colNumero.setAlignment(SwingConstants.LEFT);
		ZEOTableModelColumn colDate = new ZEOTableModelColumn(myDisplayGroup, "dateSaisie", "Date", 70);
		colDate.setAlignment(SwingConstants.CENTER);
		colDate.setFormatDisplay(ZConst.FORMAT_DATESHORT);
		// The Date column class lets the sorter order rows by date and not by the formatted text.
		colDate.setColumnClass(Date.class);
		ZEOTableModelColumn colTTC = new ZEOTableModelColumn(myDisplayGroup, "montantTtc", "Montant TTC", 90);
		colTTC.setAlignment(SwingConstants.RIGHT);
		colTTC.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		colTTC.setColumnClass(BigDecimal.class);
		cols.add(colNumero);
		cols.add(colDate);
		// The key path goes through the supplier relation, so a row without a supplier shows an
		// empty cell here.
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "fournisseur.NomAndPrenomAndCode", "Fournisseur", 173));
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "libelle", "Libellé", 150));
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "modePaiement.modLibelle", "Mode de paiement", 90));
		cols.add(colTTC);
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "etat", "Etat", 80));

		myTableSorter = new TableSorter(new ZEOTableModel(myDisplayGroup, cols));
		myEOTable = new ZEOTable(myTableSorter);
		myEOTable.addListener(this);
		myTableSorter.setTableHeader(myEOTable.getTableHeader());

		setLayout(new BorderLayout());
		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	/**
	 * The rows are replaced first so that the table refresh reads the new content.
	 */
	public void updateData() throws Exception {
		myDisplayGroup.setObjectArray(myListener.getData());
		myEOTable.updateData();
	}

	/**
	 * Returns the display group's current selected object, cast to an enterprise object.
	 */
	public EOEnterpriseObject selectedObject() {
		return (EOEnterpriseObject) myDisplayGroup.selectedObject();
	}

	/**
	 * Returns every selected row, which supports the multiple selection used for printing.
	 */
	public NSArray selectedObjects() {
		return myDisplayGroup.selectedObjects();
	}

	/**
	 * Forwarded unchanged; this panel does not act on the event itself.
	 */
	public void onDbClick() {
		myListener.onDbClick();
	}

	public void onSelectionChanged() {
		myListener.onSelectionChanged();
	}

	/**
	 * Contract the owner implements: it supplies the rows and handles the table events.
	 */
	public interface IDverListPanelListener {
		NSArray getData();

		void onDbClick();

		void onSelectionChanged();
	}
}
