package org.zalmerix.zutil.client.wo.table;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JScrollPane;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;

/**
 * Panneau d'une table d'objets : les colonnes rangées dans {@link #colsMap} (dans l'ordre) avant {@link #initGUI()},
 * les objets lus par le modèle à chaque {@link #updateData()}. Le modèle est prévenu des changements de sélection
 * et des double-clics.
 */
public class ZTablePanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Fournit les objets de la table et reçoit ses évènements. */
	public interface IZTablePanelMdl {
		NSArray getData() throws Exception;

		void selectionChanged();

		void onDbClick();
	}

	protected final IZTablePanelMdl myListener;
	protected final EODisplayGroup myDisplayGroup = new EODisplayGroup();
	protected final Map<String, ZEOTableModelColumn> colsMap = new LinkedHashMap<>();
	protected ZEOTableModel myTableModel;
	protected TableSorter myTableSorter;
	protected ZEOTable myEOTable;

	public ZTablePanel(IZTablePanelMdl listener) {
		super(new BorderLayout());
		myListener = listener;
	}

	/** Construit la table sur les colonnes de {@link #colsMap}. */
	public void initGUI() {
		myTableModel = new ZEOTableModel(myDisplayGroup, colsMap.values());
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		myEOTable.addListener(new ZEOTable.ZEOTableListener() {
			public void onDbClick() {
				myListener.onDbClick();
			}

			public void onSelectionChanged() {
				myListener.selectionChanged();
			}
		});
		removeAll();
		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	/** Relit les objets du modèle (aucun si null) ; les objets sélectionnés encore présents le restent. */
	@Override
	public void updateData() throws Exception {
		NSArray data = myListener.getData();
		myDisplayGroup.setObjectArray(data == null ? new NSArray() : data);
		myEOTable.updateData();
	}

	public Object selectedObject() {
		return myDisplayGroup.selectedObject();
	}

	public NSArray selectedObjects() {
		return myDisplayGroup.selectedObjects();
	}

	/** Rang de l'objet sélectionné parmi les objets affichés, -1 sans sélection. */
	public int selectedRowIndex() {
		NSArray indexes = myDisplayGroup.selectionIndexes();
		return indexes.isEmpty() ? -1 : ((Number) indexes.get(0)).intValue();
	}

	public EODisplayGroup getMyDisplayGroup() {
		return myDisplayGroup;
	}

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	public void cancelCellEditing() {
		myEOTable.cancelCellEditing();
	}

	public boolean stopCellEditing() {
		return myEOTable.stopCellEditing();
	}
}
