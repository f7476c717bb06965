package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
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
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireData;

/**
 * Saisie des détails d'un brouillard budgétaire de dépense (AE ou CP) : imputation, libellé et montants modifiables dans la
 * liste ; chaque modification est signalée au modèle.
 */
public class BrouillardComptaBudgetaireSaisiePanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;
	private static final int COLONNE_IMPUTATION = 1;

	private final IBrouillardComptaBudgetaireSaisieMdl model;
	private final BrouillardComptaBudgetaireSaisiePanelConfigurator config;

	private BeanJTable<BrouillardDetailComptaBudgetaireData> table;
	private final DefaultComboBoxModel<String> imputations = new DefaultComboBoxModel<>();

	public BrouillardComptaBudgetaireSaisiePanel(IBrouillardComptaBudgetaireSaisieMdl model, BrouillardComptaBudgetaireSaisiePanelConfigurator config) {
		setLayout(new BorderLayout());
		this.model = model;
		this.config = config;
	}

	public void initGUI() {
		final JPanel tablePanel = new JPanel(new BorderLayout());
		final BeanTableModel<BrouillardDetailComptaBudgetaireData> tableModel = new BeanTableModel<>(BrouillardDetailComptaBudgetaireData.class,
				new ArrayList<BrouillardDetailComptaBudgetaireData>(), colonnes());
		tableModel.addTableModelListener(e -> {
			if (e.getType() == TableModelEvent.UPDATE && e.getColumn() == COLONNE_IMPUTATION) {
				copierImputation(tableModel.getRow(e.getFirstRow()));
			}
			if (e.getType() == TableModelEvent.UPDATE && e.getColumn() != TableModelEvent.ALL_COLUMNS) {
				model.onDataChanged();
			}
		});
		table = new BeanJTable<BrouillardDetailComptaBudgetaireData>(new TableSorter(tableModel), tablePanel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getColumnModel().getColumn(COLONNE_IMPUTATION).setCellEditor(new DefaultCellEditor(new JComboBox<>(imputations)));
		add(tablePanel, BorderLayout.CENTER);
	}

	/** L'imputation d'un détail se choisit parmi celles des autres détails ; elle en reprend les identifiants et la destination. */
	private void copierImputation(BrouillardDetailComptaBudgetaireData cible) {
		for (BrouillardDetailComptaBudgetaireData source : model.getBrouillardDetails()) {
			if (source != cible && source.getEbId() != null && imputation(source).equals(imputation(cible))) {
				cible.setEbId(source.getEbId());
				cible.setOpeId(source.getOpeId());
				cible.setNatureDepId(source.getNatureDepId());
				cible.setDestinationDepId(source.getDestinationDepId());
				cible.setDestinationDepLib(source.getDestinationDepLib());
				cible.setOrigineRecId(source.getOrigineRecId());
				cible.setNatureRecId(source.getNatureRecId());
				cible.setSectionRecCode(source.getSectionRecCode());
				return;
			}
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
		colonnes.add(new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireData.DESTINATION_DEP_LIB, "Destination", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(100)));
		colonnes.add(colonneLibelle());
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
		return new BeanTableModelColumnInfo(propriete, titre, Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(50), true, CocktailFormats.FORMAT_DECIMAL);
	}

	@Override
	public void updateData() throws Exception {
		table.getBeanTableModel().setData(new ArrayList<>(model.getBrouillardDetails()));
		imputations.removeAllElements();
		for (BrouillardDetailComptaBudgetaireData detail : model.getBrouillardDetails()) {
			if (detail.getEbId() != null && imputations.getIndexOf(imputation(detail)) < 0) {
				imputations.addElement(imputation(detail));
			}
		}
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
		table.getCellEditor().stopCellEditing();
	}

	public BrouillardDetailComptaBudgetaireData getSelectedDetail() {
		return table.getSelectedObject();
	}

	/** Les montants affichés. */
	@Builder
	@Getter
	public static class BrouillardComptaBudgetaireSaisiePanelConfigurator {
		private final boolean isAfficherAe;
		private final boolean isAfficherCp;
	}
}
