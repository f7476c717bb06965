/*
 * Shows a budgetary draft's detail lines in a sortable single-selection table and keeps each
 * line's identifiers in step with the labels chosen in combo editors. initGUI builds the table
 * from colonnes(), loads the year's imputations into a label-keyed referential, and, for expenses,
 * a destination label-to-id map. A table listener then copies identifiers after each cell edit and
 * tells the model. Subclasses change the columns, the imputation source and the label key through
 * the three protected hooks. The constructor builds no table, so initGUI must run before
 * updateData, setEnabled, isEditing, stopEditing or getSelectedDetail.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;

import lombok.Builder;
import lombok.Getter;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeCorrectionService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireData;
import org.zalmerix.gfc.app.compta.common.representation.imputationbudgetaire.depense.DestinationDepenseRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.imputationbudgetaire.depense.ImputationBudgetaireReadRepresentation;

/**
 * Saisie des détails d'un brouillard budgétaire de dépense (AE ou CP) : imputation et destination choisies dans les
 * référentiels de l'exercice, libellé et montants modifiables dans la liste ; chaque modification est signalée au modèle.
 */
public class BrouillardComptaBudgetaireSaisiePanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Indexes in the column list built by colonnes(); reordering columns there breaks the listener
	 * and the combo editors.
	 */
	private static final int COLONNE_IMPUTATION = 1;
	private static final int COLONNE_DESTINATION = 2;

	private final IBrouillardComptaBudgetaireSaisieMdl model;
	private final BrouillardComptaBudgetaireSaisiePanelConfigurator config;

	private BeanJTable<BrouillardDetailComptaBudgetaireData> table;
	/**
	 * Insertion-ordered, so the combo lists imputations in the order the service returned them.
	 * Each label maps to a template line whose identifiers are copied on selection.
	 */
	private final Map<String, BrouillardDetailComptaBudgetaireData> referentiel = new LinkedHashMap<>();
	/**
	 * Destination label to id, filled only when REC is not shown.
	 */
	private final Map<String, Long> destinations = new LinkedHashMap<>();

	public BrouillardComptaBudgetaireSaisiePanel(IBrouillardComptaBudgetaireSaisieMdl model, BrouillardComptaBudgetaireSaisiePanelConfigurator config) {
		setLayout(new BorderLayout());
		this.model = model;
		this.config = config;
	}

	public void initGUI() {
		final JPanel tablePanel = new JPanel(new BorderLayout());
		final BeanTableModel<BrouillardDetailComptaBudgetaireData> tableModel = new BeanTableModel<>(BrouillardDetailComptaBudgetaireData.class,
				new ArrayList<BrouillardDetailComptaBudgetaireData>(), colonnes());
		// Runs for every model event. A single-cell UPDATE on column 1 copies the imputation
		// identifiers, and one on column 2 (expense only) resolves the destination id. Either way
		// the model is then notified. Whole-table refreshes (ALL_COLUMNS) notify nothing.
		tableModel.addTableModelListener(e -> {
			if (e.getType() == TableModelEvent.UPDATE && e.getColumn() == COLONNE_IMPUTATION) {
				copierImputation(tableModel.getRow(e.getFirstRow()));
			}
			if (e.getType() == TableModelEvent.UPDATE && e.getColumn() == COLONNE_DESTINATION && !config.isAfficherRec()) {
				BrouillardDetailComptaBudgetaireData detail = tableModel.getRow(e.getFirstRow());
				// An unknown label yields a null id from the map, clearing the previous
				// destination id.
				detail.setDestinationDepId(destinations.get(detail.getDestinationDepLib()));
			}
			if (e.getType() == TableModelEvent.UPDATE && e.getColumn() != TableModelEvent.ALL_COLUMNS) {
				// Comes after the copies above, so the model sees a line whose identifiers already
				// match its new labels.
				model.onDataChanged();
			}
		});
		// The sorter wraps the bean model, but the listener sits on the bean model, so its row
		// indexes are unsorted ones.
		table = new BeanJTable<BrouillardDetailComptaBudgetaireData>(new TableSorter(tableModel), tablePanel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Both referentials are loaded once here for the current fiscal year; a year change needs
		// a new panel or a new initGUI.
		final Integer exercice = myApp.appUserInfo().getCurrentExerciceAsInt();
		final DemandeCorrectionService service = ServicesRegistry.demandeCorrectionService();
		for (BrouillardDetailComptaBudgetaireData imputation : imputations(service, exercice)) {
			referentiel.put(imputation(imputation), imputation);
		}
		// The combo is filled from the map keys, so it offers exactly the labels that
		// copierImputation can resolve.
		table.getColumnModel().getColumn(COLONNE_IMPUTATION).setCellEditor(new DefaultCellEditor(new JComboBox<>(referentiel.keySet().toArray(new String[0]))));
		if (!config.isAfficherRec()) {
			for (DestinationDepenseRepresentation destination : service.chargerDestinationsDepense(exercice)) {
				destinations.put(destination.getLibelleCodeAbr(), destination.getId());
			}
			table.getColumnModel().getColumn(COLONNE_DESTINATION).setCellEditor(new DefaultCellEditor(new JComboBox<>(destinations.keySet().toArray(new String[0]))));
		}
		add(tablePanel, BorderLayout.CENTER);
	}

	/** Les imputations de dépense de l'exercice, par leur libellé. */
	protected List<BrouillardDetailComptaBudgetaireData> imputations(DemandeCorrectionService service, Integer exercice) {
		final List<BrouillardDetailComptaBudgetaireData> res = new ArrayList<>();
		for (ImputationBudgetaireReadRepresentation imputation : service.chargerImputationsDepense(exercice)) {
			// Expense templates carry only the line and nature ids and the label; their revenue
			// ids stay null.
			res.add(BrouillardDetailComptaBudgetaireData.builder().ebId(imputation.getEbId()).opeId(imputation.getOpeId()).natureDepId(imputation.getNatureDepId())
					.ebOpeNatureDepLib(imputation.getEbOpeNatureDepLib()).build());
		}
		return res;
	}

	/** L'imputation choisie dans le référentiel donne au détail ses identifiants. */
	private void copierImputation(BrouillardDetailComptaBudgetaireData cible) {
		// Looks up by the label just written into the line. An unknown label leaves all
		// identifiers unchanged.
		final BrouillardDetailComptaBudgetaireData source = referentiel.get(imputation(cible));
		if (source != null) {
			// All six ids are overwritten, nulls included. Picking an expense imputation therefore
			// clears any revenue ids, and the same method serves both subclasses.
			cible.setEbId(source.getEbId());
			cible.setOpeId(source.getOpeId());
			cible.setNatureDepId(source.getNatureDepId());
			cible.setOrigineRecId(source.getOrigineRecId());
			cible.setNatureRecId(source.getNatureRecId());
			cible.setSectionRecCode(source.getSectionRecCode());
		}
	}

	/** Le libellé d'imputation affiché. */
	protected String imputation(BrouillardDetailComptaBudgetaireData detail) {
		return String.valueOf(detail.getEbOpeNatureDepLib());
	}

	/** Colonnes de la liste : imputation au choix, destination en lecture, libellé et montants du type affiché en saisie. */
	protected List<BeanTableModelColumnInfo> colonnes() {
		final List<BeanTableModelColumnInfo> colonnes = new ArrayList<>();
		colonnes.add(new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireData.INDEX, "N°", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(15)));
		colonnes.add(new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireData.EB_OPE_NATURE_DEP_LIB, "Imputation", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(200), true, null));
		colonnes.add(new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireData.DESTINATION_DEP_LIB, "Destination", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(100), true, null));
		colonnes.add(colonneLibelle());
		// Flags add amount columns after the label, so with AE and CP both set the columns are N°,
		// Imputation, Destination, Libellé, AE pair, CP pair.
		if (config.isAfficherAe()) {
			colonnes.add(colonneMontant(BrouillardDetailComptaBudgetaireData.AE_DEBIT, "Débit AE"));
			colonnes.add(colonneMontant(BrouillardDetailComptaBudgetaireData.AE_CREDIT, "Crédit AE"));
		}
		if (config.isAfficherCp()) {
			colonnes.add(colonneMontant(BrouillardDetailComptaBudgetaireData.CP_DEBIT, "Débit CP"));
			colonnes.add(colonneMontant(BrouillardDetailComptaBudgetaireData.CP_CREDIT, "Crédit CP"));
		}
		return colonnes;
	}

	static BeanTableModelColumnInfo colonneLibelle() {
		return new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireData.LIBELLE, "Libellé", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(200), true, null);
	}

	static BeanTableModelColumnInfo colonneMontant(String propriete, String titre) {
		// Amounts share one width, right alignment and the library's decimal format.
		return new BeanTableModelColumnInfo(propriete, titre, Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(50), true, CocktailFormats.FORMAT_DECIMAL);
	}

	@Override
	public void updateData() throws Exception {
		// The table gets its own list, so adding or removing rows there leaves the model's list
		// alone, but the row objects are the model's own.
		table.getBeanTableModel().setData(new ArrayList<>(model.getBrouillardDetails()));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		table.setEnabled(enabled);
	}

	public boolean isEditing() {
		return table.isEditing();
	}

	public void stopEditing() {
		// getCellEditor is null when no cell is being edited, so check isEditing first.
		table.getCellEditor().stopCellEditing();
	}

	public BrouillardDetailComptaBudgetaireData getSelectedDetail() {
		// Null when no row is selected.
		return table.getSelectedObject();
	}

	/** Les montants affichés. */
	@Builder
	@Getter
	public static class BrouillardComptaBudgetaireSaisiePanelConfigurator {
		/**
		 * Lombok generates isAfficherAe() and a builder; any flag not set on the builder is false.
		 */
		private final boolean isAfficherAe;
		private final boolean isAfficherCp;
		private final boolean isAfficherRec;
	}
}
