/*
 * Shows budget entries in a read-only table with totals below; a configurator picks which columns
 * appear. initGUI builds the column list from the flags, wraps it in a sortable bean model and
 * hands the same configurator to the totals panel, so table and totals show the same amount kinds.
 * updateData copies the model's entries into the table and then reloads the totals. initGUI must
 * run before updateData, and a null configurator fails in initGUI.
 */
package org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import lombok.Builder;
import lombok.Getter;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaBudgetaireRepresentation;

/**
 * Écritures de comptabilité budgétaire en lecture seule, avec leurs totaux ; la configuration dit quelles colonnes
 * (exercice, type d'écriture, AE, CP, recettes) sont affichées.
 */
public class EcrituresComptaBudgetairePanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;

	private final IEcrituresComptaBudgetairePanelMdl model;
	/**
	 * Read only in initGUI, so changing flags after the build has no effect on the columns already
	 * made.
	 */
	private final EcrituresComptaBudgetairePanelConfigurator config;

	private BeanJTable<EcrituresDetailsComptaBudgetaireRepresentation> table;
	private TotauxBudgetairesPanel totauxPanel;

	public EcrituresComptaBudgetairePanel(IEcrituresComptaBudgetairePanelMdl model, EcrituresComptaBudgetairePanelConfigurator config) {
		setLayout(new BorderLayout());
		this.model = model;
		this.config = config;
	}

	/**
	 * The number, imputation and operation columns always appear; the others depend on flags. With
	 * only AE and CP set you get N°, Imputation, Opération, Débit AE, Crédit AE, Débit CP, Crédit
	 * CP, seven columns; with every flag set, eleven.
	 */
	public void initGUI() {
		final List<BeanTableModelColumnInfo> colonnes = new ArrayList<>();
		// Exercice, when shown, comes first, before the number.
		if (config.isAfficherExercice()) {
			colonnes.add(new BeanTableModelColumnInfo(EcrituresDetailsComptaBudgetaireRepresentation.EXERCICE, "Exercice", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(30)));
		}
		colonnes.add(new BeanTableModelColumnInfo(EcrituresDetailsComptaBudgetaireRepresentation.NUMERO, "N°", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(30)));
		// The type column, when shown, sits between the number and the imputation.
		if (config.isAfficherTypeEcriture()) {
			colonnes.add(new BeanTableModelColumnInfo(EcrituresDetailsComptaBudgetaireRepresentation.CODE_TYPE_ECRITURE, "Type", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(40)));
		}
		colonnes.add(new BeanTableModelColumnInfo(EcrituresDetailsComptaBudgetaireRepresentation.LIBELLE_IMPUTATION, "Imputation", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(200)));
		colonnes.add(new BeanTableModelColumnInfo(EcrituresDetailsComptaBudgetaireRepresentation.OPERATION_NUMERO, "Opération", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(60)));
		// Each amount flag adds a debit/credit pair through the shared helper, so these columns
		// match the draft panel's format.
		if (config.isAfficherAe()) {
			colonnes.add(BrouillardComptaBudgetairePanel.colonneMontant(EcrituresDetailsComptaBudgetaireRepresentation.MONTANT_DEBIT_AE, "Débit AE"));
			colonnes.add(BrouillardComptaBudgetairePanel.colonneMontant(EcrituresDetailsComptaBudgetaireRepresentation.MONTANT_CREDIT_AE, "Crédit AE"));
		}
		if (config.isAfficherCp()) {
			colonnes.add(BrouillardComptaBudgetairePanel.colonneMontant(EcrituresDetailsComptaBudgetaireRepresentation.MONTANT_DEBIT_CP, "Débit CP"));
			colonnes.add(BrouillardComptaBudgetairePanel.colonneMontant(EcrituresDetailsComptaBudgetaireRepresentation.MONTANT_CREDIT_CP, "Crédit CP"));
		}
		if (config.isAfficherRec()) {
			colonnes.add(BrouillardComptaBudgetairePanel.colonneMontant(EcrituresDetailsComptaBudgetaireRepresentation.MONTANT_DEBIT_REC, "Débit Rec"));
			colonnes.add(BrouillardComptaBudgetairePanel.colonneMontant(EcrituresDetailsComptaBudgetaireRepresentation.MONTANT_CREDIT_REC, "Crédit Rec"));
		}
		final JPanel tablePanel = new JPanel(new BorderLayout());
		// Built from the column list chosen above, starting with no rows.
		final TableSorter sorter = new TableSorter(new BeanTableModel(EcrituresDetailsComptaBudgetaireRepresentation.class,
				new ArrayList<EcrituresDetailsComptaBudgetaireRepresentation>(), colonnes));
		table = new BeanJTable<EcrituresDetailsComptaBudgetaireRepresentation>(sorter, tablePanel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Passing config here keeps the totals' AE/CP/receipt choice the same as the table's.
		totauxPanel = new TotauxBudgetairesPanel(model.getTotauxEcritureComptaBudgetaireProvider(), config);
		totauxPanel.initGUI();
		add(tablePanel, BorderLayout.CENTER);
		add(totauxPanel, BorderLayout.SOUTH);
	}

	@Override
	public void updateData() throws Exception {
		// A new list each time: a null from the model leaves the table empty, and the model's list
		// is never held by the table.
		final List<EcrituresDetailsComptaBudgetaireRepresentation> lignes = new ArrayList<>();
		if (model.getEcrituresComptaBudgetaire() != null) {
			lignes.addAll(model.getEcrituresComptaBudgetaire());
		}
		table.getBeanTableModel().setData(lignes);
		totauxPanel.updateData();
	}

	/** Les colonnes affichées. */
	@Builder
	@Getter
	public static class EcrituresComptaBudgetairePanelConfigurator {
		private final boolean isAfficherExercice;
		private final boolean isAfficherTypeEcriture;
		private final boolean isAfficherAe;
		private final boolean isAfficherCp;
		private final boolean isAfficherRec;
	}

	/** Le modèle du panneau. */
	public interface IEcrituresComptaBudgetairePanelMdl {
		List<EcrituresDetailsComptaBudgetaireRepresentation> getEcrituresComptaBudgetaire();

		TotauxBudgetairesPanel.TotauxBudgetairesPanelProvider getTotauxEcritureComptaBudgetaireProvider();
	}
}
