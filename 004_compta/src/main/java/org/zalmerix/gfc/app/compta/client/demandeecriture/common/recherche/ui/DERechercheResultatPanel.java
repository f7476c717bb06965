/*
 * Shows search results of type DemandeEcritureRepresentation in a sortable, single-selection table
 * and passes row selection and double clicks back to the injected model. The constructor only
 * stores the model. initGUI creates the table, and updateData and forceSelection both read that
 * table, so initGUI must run first. Subclasses supply the column definitions through getCols,
 * which is called while the table is built, and they can reuse the protected header label
 * constants.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DERechercheResultatPanel extends ZKarukeraPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(DERechercheResultatPanel.class);
	
	private static final long serialVersionUID = 1L;
	protected static final String HEADER_LABEL_UTILISATEUR = "Utilisateur";
	protected static final String HEADER_LABEL_RESP_VALIDATION_REJET_ORDO = "Resp. validation/rejet";
	protected static final String HEADER_LABEL_ORIGINE = "Origine";
	protected static final String HEADER_LABEL_ETAT = "Etat";
	protected static final String HEADER_LABEL_DATE = "Date";
	protected static final String HEADER_LABEL_LIBELLE = "Libellé";
	protected static final String HEADER_LABEL_NUMERO = "N°";
	protected static final String HEADER_LABEL_NUM_OBJET_GESTION = "N°Objet";
	protected static final String HEADER_LABEL_TYPE_AUDIT = "Type d'audit";
	protected static final String HEADER_LABEL_TYPE_COMPTABILITE = "Type de comptabilité";
	protected static final String HEADER_LABEL_TYPE_OPERATION = "Type operation";
	protected static final String HEADER_LABEL_EB = "Imp. Budgétaire";
	protected static final String HEADER_LABEL_JOURNAL = "Journal";
	/**
	 * The model is both the source of the rows shown and the receiver of every selection and
	 * double-click event from the table.
	 */
	private final IDERechercheResultatMdl model;
	private BeanJTable<DemandeEcritureRepresentation> table;

	public DERechercheResultatPanel(IDERechercheResultatMdl model) {
		super();
		this.model = model;		
	}

	
	/**
	 * Builds the table and keeps it in the table field. Until this runs, updateData and
	 * forceSelection have no table to work on.
	 */
	public void initGUI() {		
		this.table = buildTablePanel();	    
	}

	@Override
	public void updateData() throws Exception {		
	    // Replaces the whole table content with the model's current result list on each refresh,
	    // so nothing from the previous search is kept.
	    this.table.getBeanTableModel().setData(model.getResults());		
	}
	
	/**
	 * Asks the table to select the given bean and returns the table's resulting selection rather
	 * than the argument. A null argument leaves the selection unchanged and returns null.
	 */
	public DemandeEcritureRepresentation forceSelection(DemandeEcritureRepresentation de) {
		if (de != null) {
			this.table.forceNewSelectionOfObject(de);
			return this.table.getSelectedObject();
		}
		return null;
	}
		
	private BeanJTable<DemandeEcritureRepresentation> buildTablePanel() {
		// The table model starts with an empty list, so rows appear only after updateData. The
		// TableSorter wraps it to make columns sortable, and the BeanJTable is built on the
		// sorter.
		BeanTableModel<DemandeEcritureRepresentation> resultTableModel = new BeanTableModel<DemandeEcritureRepresentation>(DemandeEcritureRepresentation.class, new ArrayList<DemandeEcritureRepresentation>(), getTableColumns());
		TableSorter dpTableSorter = new TableSorter(resultTableModel);
		final BeanJTable<DemandeEcritureRepresentation> resultTable = new BeanJTable<DemandeEcritureRepresentation>(dpTableSorter, this);
	    // Single selection guarantees that getSelectedObject always refers to one row, which is
	    // the bean handed to onSelectionDemandeEcriture.
	    resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    resultTable.addListener(new BeanJTable.BeanTableListener() {
	    	public void onSelectionChanged() {
	    		model.onSelectionDemandeEcriture(resultTable.getSelectedObject());
	    	}
	    	public void onDbClick() {
	    		model.onDbClick();
	    	}
	    });
	    return resultTable;
	}
	
	private List<BeanTableModelColumnInfo> getTableColumns(){		
		List<BeanTableModelColumnInfo> dpTableColumns = getCols();
		return dpTableColumns;
	}

	/**
	 * Subclasses return the column list here. It is read once, when initGUI builds the table
	 * model.
	 */
	protected abstract List<BeanTableModelColumnInfo> getCols();
	

	/**
	 * Implemented by the controller side. It provides the rows and receives the selected bean
	 * (through onSelectionDemandeEcriture) and double clicks (through onDbClick).
	 */
	public interface IDERechercheResultatMdl {
		List<DemandeEcritureRepresentation> getResults();
		void onSelectionDemandeEcriture(DemandeEcritureRepresentation demandeEcriture);
		void onDbClick();
	}

	
	

}
