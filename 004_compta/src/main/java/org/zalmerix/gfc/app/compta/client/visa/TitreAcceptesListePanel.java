/*
 * Shows the titres in a sortable table. A display group holds the rows, and a TableSorter wraps
 * the table model so that clicks on the header sort the rows. updateData replaces the rows with
 * the listener's getTitresAViser and selects the first displayed one. Each selection change is
 * passed to the listener, which reads the choice through getSelectedTitre.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Liste des titres acceptés à l'étape de dispatch, dont l'étape de détail montre les écritures.
 */
public class TitreAcceptesListePanel extends ZKarukeraPanel implements ZEOTable.ZEOTableListener {

	private ZEOTable myEOTable;
	/**
	 * Holds the rows shown and the current selection. It is created with the panel and refilled by
	 * updateData.
	 */
	private final EODisplayGroup myDisplayGroup = new EODisplayGroup();
	private final ITitreAcceptesListePanelListener myListener;

	public TitreAcceptesListePanel(ITitreAcceptesListePanelListener vListener, EOEditingContext ec) {
		super();
		// The editing context is set before initGUI builds the table.
		setEditingContext(ec);
		myListener = vListener;
	}

	public void initGUI() {
		Vector<ZEOTableModelColumn> cols = new Vector<ZEOTableModelColumn>();
		// Key path through the gestion relation, centred.
		ZEOTableModelColumn colGestion = new ZEOTableModelColumn(myDisplayGroup, "gestion.gesCode", "Code gestion", 84);
		colGestion.setAlignment(SwingConstants.CENTER);
		cols.add(colGestion);
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "numTr", "N° titre", 90));
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "nomDebiteurTitre", "Débiteur", 300));
		ZEOTableModelColumn colTtc = new ZEOTableModelColumn(myDisplayGroup, "titTtc", "Montant TTC", 100);
		colTtc.setAlignment(SwingConstants.RIGHT);
		colTtc.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		// The amount column is formatted with FORMAT_DISPLAY_NUMBER, right-aligned and declared as
		// BigDecimal.
		colTtc.setColumnClass(BigDecimal.class);
		cols.add(colTtc);

		TableSorter sorter = new TableSorter(new ZEOTableModel(myDisplayGroup, cols));
		myEOTable = new ZEOTable(sorter);
		// The header is attached after the table exists, because the sorter listens to that
		// table's header for sort clicks.
		sorter.setTableHeader(myEOTable.getTableHeader());
		// Registering the panel makes onSelectionChanged and onDbClick reach it.
		myEOTable.addListener(this);

		setLayout(new BorderLayout());
		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	/**
	 * Recharge les titres du listener et sélectionne le premier.
	 */
	public void updateData() {
		myDisplayGroup.setObjectArray(new NSArray(myListener.getTitresAViser()));
		NSArray titres = myDisplayGroup.displayedObjects();
		// The first of displayedObjects, the row shown first, is selected. An empty list gets an
		// empty selection.
		myEOTable.forceNewSelectionOfObjects(titres.count() > 0 ? new NSArray(titres.objectAtIndex(0)) : new NSArray());
	}

	public EODisplayGroup getMyDisplayGroup() {
		return myDisplayGroup;
	}

	public EOComptaTitre getSelectedTitre() {
		// Null when nothing is selected, as EODisplayGroup.selectedObject returns then.
		return (EOComptaTitre) myDisplayGroup.selectedObject();
	}

	public void onDbClick() {
		// rien
	}

	public void onSelectionChanged() {
		myListener.onTitreSelectionChanged();
	}

	/**
	 * getTitresAViser is copied into an NSArray on every updateData.
	 */
	public interface ITitreAcceptesListePanelListener {
		ArrayList getTitresAViser();

		void onTitreSelectionChanged();
	}
}
