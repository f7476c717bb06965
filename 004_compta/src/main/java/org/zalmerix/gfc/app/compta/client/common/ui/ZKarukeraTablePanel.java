package org.zalmerix.gfc.app.compta.client.common.ui;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.wo.table.IZEOTableCellRenderer;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Affiche un panel composé d'une table
 * 
 * L'implémentation doit appeler {@link #initGUI()}
 * 
 * L'implemantation doit également appeler dans l'action de refresh la methode {@link #updateData()}
 * 
 * L'implémentation doit implementé l'interface {@link IZKarukeraTablePanelListener} et faire transiter l'appel auprès de l'implementation.
 * 
 * Utiliser {@link #colsMap} pour definir les colonnes avant {@link #initGUI()}
 */
public abstract class ZKarukeraTablePanel extends ZKarukeraPanel implements ZEOTable.ZEOTableListener {
	private static final Logger LOGGER = LoggerFactory.getLogger(ZKarukeraTablePanel.class);

	private static final long serialVersionUID = 1L;
	/**
	 * Listener
	 */
	protected IZKarukeraTablePanelListener myListener;
	/**
	 * Table
	 */
	protected ZEOTable myEOTable;
	/**
	 * Modele de la table
	 */
	protected ZEOTableModel myTableModel;
	/** Pour faire le lien entre les NSDATA et la table */
	protected final EODisplayGroup myDisplayGroup = new EODisplayGroup();
	protected TableSorter myTableSorter;

	/**
	 * Liste des colonnes
	 */
	protected Map<String, ZEOTableModelColumn> colsMap = new LinkedHashMap<String, ZEOTableModelColumn>();
	private boolean sortable;

	/**
	 * Constructeur de base
	 */
	public ZKarukeraTablePanel(IZKarukeraTablePanelListener listener) {
		// Without an explicit flag the table is sortable.
		this.myListener = listener;
		sortable = true;
	}

	/**
	 * Constructeur
	 */
	public ZKarukeraTablePanel(IZKarukeraTablePanelListener listener, boolean sortable) {
		this.myListener = listener;
		this.sortable = sortable;
	}

	protected void initTableModel() {
		// Columns come from colsMap in insertion order, so it must be filled before initGUI;
		// columns added later are not part of the model.
		myTableModel = new ZEOTableModel(myDisplayGroup, colsMap.values());
		if (sortable) {
			// When sorting is on, view row order can differ from the display group order.
			myTableSorter = new TableSorter(myTableModel);

		}
	}

	private void initTable() {
		if (sortable) {
			// The sortable table is built on the sorter, not the model; the sorter gets the header
			// so that it can react to header clicks.
			myEOTable = new ZEOTable(myTableSorter);
			myEOTable.setMyRenderer(myListener.getTableRenderer());
			myEOTable.addListener(this);
			myTableSorter.setTableHeader(myEOTable.getTableHeader());

		}
		else {
			myEOTable = new ZEOTable(myTableModel);
			myEOTable.setMyRenderer(myListener.getTableRenderer());
			myEOTable.addListener(this);
		}
		// With single selection, selectedObject and selectedRowIndex refer to the same one row.
		myEOTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	}

	@Override
	public void initGUI() {
		// Order matters: the model must exist before the table, and the table before the scroll
		// pane.
		initTableModel();
		initTable();
		setLayout(new BorderLayout());
		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	/**
	 * Mise à jour des données
	 * 
	 * @throws Exception
	 */
	@Override
	public void updateData() throws Exception {
		// On met à jour le display group
		myDisplayGroup.setObjectArray(myListener.getData());
		// On met à jour la table
		myEOTable.updateData();
	}

	/* (non-Javadoc)
	 * @see org.zalmerix.gfc.app.compta.client.zutil.wo.table.ZEOTable.ZEOTableListener#onDbClick()
	 */
	@Override
	public void onDbClick() {
		myListener.onDbClick();
	}

	@Override
	public void onSelectionChanged() {
		myListener.selectionChanged();
	}

	/**
	 * @return object selectioné
	 */
	public EOEnterpriseObject selectedObject() {
		// Assumes getData returned EOEnterpriseObject instances; any other type throws
		// ClassCastException here.
		return (EOEnterpriseObject) myDisplayGroup.selectedObject();
	}

	/**
	 * @return objects selectionés
	 */
	public NSArray selectedObjects() {
		return myDisplayGroup.selectedObjects();
	}

	/**
	 * @return indice de la sélection
	 */
	public int selectedRowIndex() {
		// This is a view index, -1 when nothing is selected; with sorting it may not match the
		// display group order.
		return myEOTable.getSelectedRow();
	}

	public void cancelCellEditing() {
		myEOTable.cancelCellEditing();
	}

	public boolean isEditing() {
		return myEOTable.isEditing();
	}

	public boolean stopCellEditing() {
		return myEOTable.stopCellEditing();
	}

	/**
	 * permet la personnalisation du DisplayGroup de l'extérieur
	 * 
	 * @return (@link #myDisplayGroup)
	 */
	public EODisplayGroup getMyDisplayGroup() {
		return myDisplayGroup;
	}

	/**
	 * Notifie la table
	 */
	public void fireTableDataChanged() {
		myTableModel.fireTableDataChanged();
	}

	/**
	 * Update la cellule d'une ligne
	 * 
	 * @param row
	 */
	public void fireTableCellUpdated(int row, int col) {
		// col is a view index converted to the model index; row is passed on unchanged.
		myEOTable.getDataModel().fireTableCellUpdated(row, myEOTable.convertColumnIndexToModel(col));
	}

	/**
	 * Update la ligne
	 * 
	 * @param row
	 */
	public void fireTableRowUpdated(int row) {
		myEOTable.getDataModel().fireTableRowUpdated(row);
	}

	/**
	 * @return la table -
	 */
	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	/**
	 * @param columnModelIndex
	 * @return la colonne à l'indice columnModelIndex ou null
	 */
	public TableColumn getTableColumnAtIndex(int columnModelIndex) {
		// Matching on model index finds the column even after the user reorders columns; the
		// result is null when none matches.
		Enumeration<TableColumn> enu = myEOTable.getColumnModel().getColumns();
		TableColumn col;
		while (enu.hasMoreElements()) {
			col = enu.nextElement();
			if (col.getModelIndex() == columnModelIndex) {
				return col;
			}
		}
		return null;
	}

	/**
	 * Interface que doit implémenté l'appelant
	 */
	public interface IZKarukeraTablePanelListener {
		/**
		 * Sur la selection de la table
		 */
		void selectionChanged();

		/**
		 * @return Le {@link IZEOTableCellRenderer}
		 */
		IZEOTableCellRenderer getTableRenderer();

		/**
		 * @return les datas de la liste sous formes de NSArray
		 * @throws Exception
		 */
		NSArray getData() throws Exception;

		/**
		 * Sur double clic, {@link ZKarukeraTablePanel#onDbClick()}
		 */
		void onDbClick();
	}

}
