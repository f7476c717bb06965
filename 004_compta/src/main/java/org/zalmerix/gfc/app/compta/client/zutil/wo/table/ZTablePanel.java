package org.zalmerix.gfc.app.compta.client.zutil.wo.table;

import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.gfc.app.compta.client.zutil.ui.IZDataComponent;
import org.zalmerix.zutil.client.wo.table.ZEOTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Panneau d'une table triable des objets que fournit le modèle. Les sous-classes remplissent
 * {@link #colsMap} (colonnes sur {@link #myDisplayGroup}) avant {@link #initGUI()} ;
 * {@link #updateData()} relit les objets du modèle.
 */
public abstract class ZTablePanel extends JPanel implements ZEOTable.ZEOTableListener, IZDataComponent {

	private static final long serialVersionUID = 1L;

	protected final IZTablePanelMdl myListener;
	protected final EODisplayGroup myDisplayGroup = new EODisplayGroup();
	protected final Map<String, ZEOTableModelColumn> colsMap = new LinkedHashMap<>();
	protected ZEOTableModel myTableModel;
	protected TableSorter myTableSorter;
	protected ZEOTable myEOTable;

	protected ZTablePanel(IZTablePanelMdl listener) {
		super(new BorderLayout());
		myListener = listener;
	}

	/**
	 * Construit la table sur les colonnes de {@link #colsMap}, dans leur ordre.
	 */
	public void initGUI() {
		myTableModel = new ZEOTableModel(myDisplayGroup, colsMap.values());
		myTableSorter = new TableSorter(myTableModel);
		myEOTable = new ZEOTable(myTableSorter);
		myEOTable.addListener(this);
		myTableSorter.setTableHeader(myEOTable.getTableHeader());
		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
	}

	@Override
	public void updateData() throws Exception {
		myDisplayGroup.setObjectArray(myListener.getData());
		myEOTable.updateData();
	}

	@Override
	public void onDbClick() {
		myListener.onDbClick();
	}

	@Override
	public void onSelectionChanged() {
		myListener.selectionChanged();
	}

	/**
	 * @return l'objet sélectionné, null sans sélection.
	 */
	public EOEnterpriseObject selectedObject() {
		return (EOEnterpriseObject) myDisplayGroup.selectedObject();
	}

	/**
	 * @return l'objet sélectionné, quel qu'en soit le type.
	 */
	public Object selectedObjectWithoutCasting() {
		return myDisplayGroup.selectedObject();
	}

	public NSArray selectedObjects() {
		return myDisplayGroup.selectedObjects();
	}

	/**
	 * @return l'indice (dans la vue) de la ligne sélectionnée, -1 sans sélection.
	 */
	public int selectedRowIndex() {
		return myEOTable.getSelectedRow();
	}

	/**
	 * Valide la saisie en cours dans la table.
	 *
	 * @return false si la cellule refuse la valeur saisie.
	 */
	public boolean stopCellEditing() {
		return myEOTable.stopCellEditing();
	}

	public void cancelCellEditing() {
		myEOTable.cancelCellEditing();
	}

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	public EODisplayGroup getMyDisplayGroup() {
		return myDisplayGroup;
	}

	/**
	 * Fournit les objets de la table et reçoit ses évènements.
	 */
	public interface IZTablePanelMdl {
		NSArray getData() throws Exception;

		void selectionChanged();

		void onDbClick();
	}
}
