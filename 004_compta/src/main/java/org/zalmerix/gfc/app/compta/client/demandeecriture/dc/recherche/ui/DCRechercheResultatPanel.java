/*
 * Lists DemandeComptabilisationRepresentation search results in a sortable single-selection table
 * and forwards user actions to two models. initGUI builds the bean table over a TableSorter, which
 * wraps a table model created with an empty list; updateData then loads model.getResults() into
 * it. Each selection change sends the selected bean to both the results model and the state model,
 * and a double click goes to the results model. forceSelection selects a given request by turning
 * its position in the result list into the current sorted row.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.client.swing.renderer.BeanDefaultTexteTableCellRenderer;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DCRechercheResultatPanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger LOGGER = LoggerFactory.getLogger(DCRechercheResultatPanel.class);
	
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
	protected static final String HEADER_LABEL_MONTANT = "Montant";

	/**
	 * Supplies the rows and the labels for the EB column, and receives selection and double-click
	 * events.
	 */
	private final IDCRechercheResultatMdl model;
	/**
	 * Second listener, told of each selection change along with the results model.
	 */
	private final DCRechercheEtatPanel.IDCRechercheEtatMdl etatMdl;

	private BeanJTable<DemandeComptabilisationRepresentation> table;
	/**
	 * Wraps the table model, so the table's row indexes are sorted view rows and must be mapped
	 * back to model indexes.
	 */
	private TableSorter dpTableSorter;
	
	public DCRechercheResultatPanel(IDCRechercheResultatMdl model, DCRechercheEtatPanel.IDCRechercheEtatMdl etatMdl) {
		this.model = model;
		this.etatMdl = etatMdl;
		this.setLayout(new BorderLayout());
	}
	
	/**
	 * Must run before updateData or forceSelection, which both use the table and sorter created
	 * here.
	 */
	public void initGUI() {
		table = buildTablePanel();
	}

	@Override
	public void updateData() throws Exception {
		// Replaces the rows shown. getIndexOfCurrentDC reads the same model.getResults() list, so
		// positions match only while the model returns the list loaded here.
		table.getBeanTableModel().setData(model.getResults());
	}

	/**
	 * Returns the selected bean after the attempt. If de is not in the results, the selection is
	 * left unchanged and the row already selected is returned; a null de returns null without
	 * touching the selection. Example: with results [A, B, C] sorted so the view shows C, A, B,
	 * forceSelection(B) finds model index 1, which the sorter maps from view row 2.
	 */
	public DemandeComptabilisationRepresentation forceSelection(DemandeComptabilisationRepresentation de) {
		if(de!=null) {
			int indexOfCurrentDC = getIndexOfCurrentDC(de);
			// The sorter maps each view row to its model index, whatever the sort order.
			int viewRow = -1;
			for(int i=0; indexOfCurrentDC!=-1 && i<dpTableSorter.getRowCount(); i++) {
				if(dpTableSorter.modelIndex(i)==indexOfCurrentDC) {
					viewRow = i;
					break;
				}
			}
			if(viewRow!=-1) {
				// In single-selection mode the selection model keeps only the second index, so
				// this selects just the row at viewRow.
				table.setRowSelectionInterval(0, viewRow);
			}
			
			return table.getSelectedObject();
		}
		
		return null;
	}

	/**
	 * Linear search by equals, so the first equal bean wins; it returns -1 when absent, which
	 * skips the view-row search in forceSelection.
	 */
	private int getIndexOfCurrentDC(DemandeComptabilisationRepresentation dc) {
		for(int i=0; i<model.getResults().size(); i++) {
			if(model.getResults().get(i).equals(dc)) {
				return i;
			}
		}
		
		return -1;
	}
	
	private BeanJTable<DemandeComptabilisationRepresentation> buildTablePanel() {

		final BeanTableModel<DemandeComptabilisationRepresentation>
			resultTableModel = new BeanTableModel<>(DemandeComptabilisationRepresentation.class, new ArrayList<>(), getTableColumns());

		// Make the table sortable
		dpTableSorter = new TableSorter(resultTableModel);
		// The table reads rows through the sorter rather than the model directly, which is why
		// selections are expressed as sorted view rows.
		final BeanJTable<DemandeComptabilisationRepresentation> resultTable = new BeanJTable<>(dpTableSorter, this);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultTable.addListener(new BeanJTable.BeanTableListener() {
			// Both models receive the same selected bean, in this order.
			public void onSelectionChanged() {
				model.onSelectionDemandeComptabilisation(resultTable.getSelectedObject());
				etatMdl.onSelectionDemandeComptabilisation(resultTable.getSelectedObject());
			}
			public void onDbClick() {
				model.onDbClick();
			}
		});

		return resultTable;

	}

	private List<BeanTableModelColumnInfo> getTableColumns() {
		final List<BeanTableModelColumnInfo> dpTableColumns = getCols();
		return dpTableColumns;
	}

	/**
	 * Each column pairs a bean property name with a header label, an alignment and a width; the
	 * date and amount columns also get a display format. The returned list is passed to the table
	 * model in this order.
	 */
	protected List<BeanTableModelColumnInfo> getCols() {

		final BeanTableModelColumnInfo colNum = new BeanTableModelColumnInfo("numero", DCRechercheResultatPanel.HEADER_LABEL_NUMERO, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(25));
		final BeanTableModelColumnInfo calDateCreation = new BeanTableModelColumnInfo("dateCreation", DCRechercheResultatPanel.HEADER_LABEL_DATE, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(30), false, CocktailFormats.FORMAT_STRINGDATE_DDMMYYYY_HHMM);
		final BeanTableModelColumnInfo colLib = new BeanTableModelColumnInfo("libelle", DCRechercheResultatPanel.HEADER_LABEL_LIBELLE, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(100));
		final BeanTableModelColumnInfo colJournal = new BeanTableModelColumnInfo("libelleJournal", DCRechercheResultatPanel.HEADER_LABEL_JOURNAL, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(50));
		final BeanTableModelColumnInfo colTypeOperation = new BeanTableModelColumnInfo("libelleTypeOperation", DCRechercheResultatPanel.HEADER_LABEL_TYPE_OPERATION, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(50));
		final BeanTableModelColumnInfo colEb = new BeanTableModelColumnInfo("ebId", DCRechercheResultatPanel.HEADER_LABEL_EB, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(50));
		// The EB column holds an id; this renderer shows its label instead.
		colEb.setRenderer(new BeanEbTableCellRenderer());
		
		final BeanTableModelColumnInfo colMontant = new BeanTableModelColumnInfo("montant", DCRechercheResultatPanel.HEADER_LABEL_MONTANT, Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(50), false, CocktailFormats.FORMAT_MONETAIRE_SANS_DEVISE);
		final BeanTableModelColumnInfo colUtilisateur = new BeanTableModelColumnInfo("libPersCreation", DCRechercheResultatPanel.HEADER_LABEL_UTILISATEUR, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(50));
		final BeanTableModelColumnInfo colRespValidRejet = new BeanTableModelColumnInfo("libPersValidRejetOrdonnateur", DCRechercheResultatPanel.HEADER_LABEL_RESP_VALIDATION_REJET_ORDO, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(50));
		final BeanTableModelColumnInfo colEtat = new BeanTableModelColumnInfo("libelleEtat", DCRechercheResultatPanel.HEADER_LABEL_ETAT, Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(50));

		return Arrays.asList(colNum, calDateCreation, colLib, colJournal, colTypeOperation, colEb, colMontant, colUtilisateur, colRespValidRejet, colEtat);

	}
	
	/**
	 * Caches labels by id for the life of the renderer, so model.getEbLibelle runs once per
	 * distinct id rather than on every repaint. If getEbLibelle returns null, computeIfAbsent
	 * stores nothing and the lookup is repeated on the next paint.
	 */
	private final class BeanEbTableCellRenderer extends BeanDefaultTexteTableCellRenderer {

		private static final long serialVersionUID = -970135559647242156L;
		private transient Map<Long, String> ebs = new HashMap<>();

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Null ids skip the lookup and go straight to the parent renderer; non-null values
			// must be Long, or the cast throws ClassCastException.
			if (value != null) {
				value = ebs.computeIfAbsent((Long) value, model::getEbLibelle);
			}
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
		
	}

	/**
	 * getResults must return the list shown in the table for forceSelection to map rows correctly.
	 */
	public static interface IDCRechercheResultatMdl {

		List<DemandeComptabilisationRepresentation> getResults();
		
		void onSelectionDemandeComptabilisation(DemandeComptabilisationRepresentation de);

		void onDbClick();
		
		/**
		 * Called by the EB column renderer during painting, once for each id that is not yet
		 * cached.
		 */
		String getEbLibelle(Long ebId);
		
	}
}
