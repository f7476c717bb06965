/*
 * Swing table of prélèvements that the listener fills on each updateData; every selection change
 * is passed back to the listener. The display group created in the constructor backs nine columns
 * that read values through key paths. initGUI must run before updateData or any getter: it builds
 * the model and its TableSorter, then the table that wraps that sorter. getSelectedObject reads
 * the model's current selection as an EOComptaPrelevement.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.ui;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPrelevement;
import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrelevementSelectionnesList extends ZKarukeraPanel implements ZEOTable.ZEOTableListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(PrelevementSelectionnesList.class);

	private ZEOTable myEOTable;
	private ZEOTableModel myTableModel;
	private EODisplayGroup myDisplayGroup;
	private TableSorter myTableSorter;
	private Vector myCols;

	private JPopupMenu myPopupMenu;

	private PrelevementSelectionnesListListener myListener;

	public PrelevementSelectionnesList(PrelevementSelectionnesListListener listener) {
		myListener = listener;
		// The group is created here and not in initGUI because initTableModel binds every column
		// to it.
		myDisplayGroup = new EODisplayGroup();
	}

	public void initGUI() {

		// The order matters: initTable passes myTableSorter to the ZEOTable, and the sorter only
		// exists once initTableModel has run. In the reverse order the table would receive null.
		initTableModel();
		initTable();
		setLayout(new BorderLayout());
		setBorder(BorderFactory.createEmptyBorder(0, 4, 4, 4));
		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	/**
	 * @see org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel#updateData()
	 */
	public void updateData() throws Exception {
		// The listener's current array replaces the whole content of the group before the table
		// redraws. Called before initGUI, this fails because myEOTable is still null.
		myDisplayGroup.setObjectArray(myListener.getPrelevements());
		myEOTable.updateData();
	}

	private void initTable() {
		myEOTable = new ZEOTable(myTableSorter);
		myEOTable.addListener(this);
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
	}

	private final void initTableModel() {
		// The initial capacity of nine matches the nine columns. Their on-screen order follows the
		// add calls below, not the order in which they are built: date first, then exercice,
		// bordereau, titre, libellé, number, client, RIB, and amount last.
		myCols = new Vector(9, 1);
		ZEOTableModelColumn col1 = new ZEOTableModelColumn(myDisplayGroup, "prelevementNumAndTotal", "N°", 50);
		col1.setAlignment(SwingConstants.CENTER);
		col1.setColumnClass(Integer.class);
		ZEOTableModelColumn colExer = new ZEOTableModelColumn(myDisplayGroup, "echeancier.exercice.exeExercice", "Exercice", 60);
		colExer.setAlignment(SwingConstants.CENTER);
		colExer.setColumnClass(Integer.class);
		ZEOTableModelColumn col12 = new ZEOTableModelColumn(myDisplayGroup, "echeancier.libelle", "Libellé", 150);
		col12.setAlignment(SwingConstants.CENTER);
		ZEOTableModelColumn colBord = new ZEOTableModelColumn(myDisplayGroup, "echeancier.recette.titre.bordereau.borNum", "Bord.", 60);
		colBord.setAlignment(SwingConstants.CENTER);
		ZEOTableModelColumn col11 = new ZEOTableModelColumn(myDisplayGroup, "echeancier.recette.titre.numTr", "Titre", 130);
		col11.setAlignment(SwingConstants.CENTER);
		ZEOTableModelColumn col2 = new ZEOTableModelColumn(myDisplayGroup, "clientNomAndPrenom", "Client", 173);
		ZEOTableModelColumn col4 = new ZEOTableModelColumn(myDisplayGroup, "prelevMontant", "Montant", 80);
		col4.setAlignment(SwingConstants.RIGHT);
		col4.setFormatDisplay(ZConst.FORMAT_DISPLAY_NUMBER);
		col4.setColumnClass(BigDecimal.class);
		ZEOTableModelColumn colDateReception = new ZEOTableModelColumn(myDisplayGroup, "datePrelevementCorrigee", "Date prévue", 60);
		colDateReception.setAlignment(SwingConstants.CENTER);
		colDateReception.setFormatDisplay(ZConst.FORMAT_DATESHORT);
		colDateReception.setColumnClass(Date.class);
		ZEOTableModelColumn colRib = new ZEOTableModelColumn(myDisplayGroup, "rib.ribComplet", "Rib", 90);
		colRib.setAlignment(SwingConstants.LEFT);

		myCols.add(colDateReception);
		myCols.add(colExer);
		myCols.add(colBord);
		myCols.add(col11);
		myCols.add(col12);
		myCols.add(col1);
		myCols.add(col2);
		myCols.add(colRib);
		myCols.add(col4);
		myTableModel = new ZEOTableModel(myDisplayGroup, myCols);

		myTableSorter = new TableSorter(myTableModel);

	}

	/**
	 * A double-click does nothing in this list.
	 */
	public void onDbClick() {
	}

	public void onSelectionChanged() {
		myListener.onSelectionChanged();
	}

	/**
	 * The cast expects the listener's array to hold EOComptaPrelevement objects; anything else in
	 * the selection throws ClassCastException.
	 */
	public EOComptaPrelevement getSelectedObject() {
		return (EOComptaPrelevement) myTableModel.getSelectedObject();
	}

	/**
	 * Spécification des méthodes à implémenter par l'objet écoutant.
	 */
	public static interface PrelevementSelectionnesListListener {
		NSArray getPrelevements();

		void onSelectionChanged();
	}

	public ZEOTableModel getMyTableModel() {
		return myTableModel;
	}

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

}
