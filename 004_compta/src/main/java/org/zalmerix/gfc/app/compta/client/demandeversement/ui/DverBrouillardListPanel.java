/*
 * Shows in a sortable table the rows that the listener supplies, with columns for gestion code,
 * account number and label, debit, credit and operation number. Each column reads its value from a
 * row object through a key path on the shared display group. initGUI builds the table and must run
 * before updateData, which replaces the rows and refreshes the table. Whether cells can be edited
 * is fixed when the panel is constructed.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement.ui;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.math.BigDecimal;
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
 * Lignes de brouillard de la demande de versement sélectionnée : gestion, compte, débit, crédit.
 */
@SuppressWarnings("serial")
public class DverBrouillardListPanel extends ZKarukeraPanel implements ZEOTable.ZEOTableListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(DverBrouillardListPanel.class);

	/**
	 * Source of the rows. It is called only from updateData.
	 */
	private final IDverBrouillardListPanelListener myListener;
	/**
	 * Read in initGUI only, so changing the mode needs a new panel.
	 */
	private final boolean lectureSeule;
	/**
	 * Holds the row objects that every column reads from, so the columns and the model built in
	 * initGUI all see the same data.
	 */
	private final EODisplayGroup myDisplayGroup = new EODisplayGroup();
	private ZEOTable myEOTable;

	/**
	 * @param lectureSeule vrai : les lignes s'affichent sans être modifiables.
	 */
	public DverBrouillardListPanel(IDverBrouillardListPanelListener listener, boolean lectureSeule) {
		myListener = listener;
		this.lectureSeule = lectureSeule;
	}

	/**
	 * Creates myEOTable; calling updateData before this method would fail on a null table.
	 */
	public void initGUI() {
		Vector<ZEOTableModelColumn> cols = new Vector<ZEOTableModelColumn>();
		ZEOTableModelColumn colGestion = new ZEOTableModelColumn(myDisplayGroup, "gestion.gesCode", "Code gestion", 84);
		colGestion.setAlignment(SwingConstants.CENTER);
		cols.add(colGestion);
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "planComptable.pcoNum", "Imp.", 80));
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "planComptable.pcoLibelle", "Libellé", 250));
		cols.add(colMontant("debit", "Débit"));
		cols.add(colMontant("credit", "Crédit"));
		cols.add(new ZEOTableModelColumn(myDisplayGroup, "operation.numero", "Opération", 80));
		// One flag applies to all columns: either every column is editable or none is.
		for (ZEOTableModelColumn col : cols) {
			col.setEditable(!lectureSeule);
		}
		// The sorter wraps the model, and attaching it to the table header on the next lines is
		// what makes a click on a header sort the rows.
		TableSorter sorter = new TableSorter(new ZEOTableModel(myDisplayGroup, cols));
		myEOTable = new ZEOTable(sorter);
		myEOTable.addListener(this);
		sorter.setTableHeader(myEOTable.getTableHeader());

		setLayout(new BorderLayout());
		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	/**
	 * Money column that is right-aligned and uses the number display format. Declaring BigDecimal
	 * as the column class lets the sorter order amounts by numeric value rather than as text.
	 */
	private ZEOTableModelColumn colMontant(String cle, String titre) {
		ZEOTableModelColumn col = new ZEOTableModelColumn(myDisplayGroup, cle, titre, 80);
		col.setAlignment(SwingConstants.RIGHT);
		col.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		col.setColumnClass(BigDecimal.class);
		return col;
	}

	/**
	 * The display group is filled first so that the table refresh reads the new rows.
	 */
	public void updateData() throws Exception {
		myDisplayGroup.setObjectArray(myListener.getData());
		myEOTable.updateData();
	}

	/**
	 * Double-clicks and selection changes are received from the table but have no effect in this
	 * panel.
	 */
	public void onDbClick() {
	}

	public void onSelectionChanged() {
	}

	public interface IDverBrouillardListPanelListener {
		NSArray getData();
	}
}
