/*
 * Shows the budget draft lines of a request in a read-only table with fixed columns, and a totals
 * panel under it. The constructor only keeps the model. initGUI builds the table and the totals
 * panel. updateData then copies the model's lines into the table and refreshes the totals. initGUI
 * must run before updateData, since both widgets stay null until then. The static colonneMontant
 * helper is shared with EcrituresComptaBudgetairePanel so amount columns look the same in both
 * screens.
 */
package org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.TableSorter;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.swing.jtable.BeanTableModel;
import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaBudgetaireRepresentation;

/**
 * Lignes du brouillard de comptabilité budgétaire d'une demande (AE, CP, recettes), en lecture seule, avec leurs totaux.
 */
public class BrouillardComptaBudgetairePanel extends ZKarukeraPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Read at initGUI for the totals provider and again on each updateData for the lines.
	 */
	private final IBrouillardComptaBudgetairePanelMdl model;

	/**
	 * Null until initGUI runs.
	 */
	private BeanJTable<BrouillardDetailComptaBudgetaireRepresentation> table;
	private TotauxBudgetairesPanel totauxPanel;

	/**
	 * Builds no widgets here, so a panel that is constructed but not initialised holds only the
	 * layout and the model.
	 */
	public BrouillardComptaBudgetairePanel(IBrouillardComptaBudgetairePanelMdl model) {
		setLayout(new BorderLayout());
		this.model = model;
	}

	public void initGUI() {
		final JPanel tablePanel = new JPanel(new BorderLayout());
		// List order is the display order: index, imputation, operation, label, then the six
		// amount columns as debit/credit pairs for AE, CP and receipts.
		final List<BeanTableModelColumnInfo> colonnes = Arrays.asList(
				new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireRepresentation.INDEX, "N°", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(15)),
				new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireRepresentation.LIBELLE_IMPUTATION, "Imputation", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(200)),
				new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireRepresentation.OPERATION_NUMERO, "Opération", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(60)),
				new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireRepresentation.LIBELLE, "Libellé", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(200)),
				colonneMontant(BrouillardDetailComptaBudgetaireRepresentation.MONTANT_DEBIT_AE, "Débit AE"),
				colonneMontant(BrouillardDetailComptaBudgetaireRepresentation.MONTANT_CREDIT_AE, "Crédit AE"),
				colonneMontant(BrouillardDetailComptaBudgetaireRepresentation.MONTANT_DEBIT_CP, "Débit CP"),
				colonneMontant(BrouillardDetailComptaBudgetaireRepresentation.MONTANT_CREDIT_CP, "Crédit CP"),
				colonneMontant(BrouillardDetailComptaBudgetaireRepresentation.MONTANT_DEBIT_REC, "Débit Rec"),
				colonneMontant(BrouillardDetailComptaBudgetaireRepresentation.MONTANT_CREDIT_REC, "Crédit Rec"));
		// The bean model starts from an empty list, so rows appear only after updateData; the
		// sorter wraps that model and is what the table is built on.
		final TableSorter sorter = new TableSorter(new BeanTableModel(BrouillardDetailComptaBudgetaireRepresentation.class,
				new ArrayList<BrouillardDetailComptaBudgetaireRepresentation>(), colonnes));
		// The table is given tablePanel at construction and is not added to it in this method.
		table = new BeanJTable<BrouillardDetailComptaBudgetaireRepresentation>(sorter, tablePanel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// All three amount flags are set to true, so the totals cover the same six amount columns
		// as the table; the exercice and entry-type flags are left at the builder default of
		// false.
		totauxPanel = new TotauxBudgetairesPanel(model.getTotauxBrouillardComptaBudgetaireProvider(),
				EcrituresComptaBudgetairePanel.EcrituresComptaBudgetairePanelConfigurator.builder().isAfficherAe(true).isAfficherCp(true).isAfficherRec(true).build());
		totauxPanel.initGUI();
		add(tablePanel, BorderLayout.CENTER);
		add(totauxPanel, BorderLayout.SOUTH);
	}

	/**
	 * Package-visible so the entries panel can reuse it: right-aligned, width 50, decimal format,
	 * for any property name and title given.
	 */
	static BeanTableModelColumnInfo colonneMontant(String propriete, String titre) {
		return new BeanTableModelColumnInfo(propriete, titre, Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(50), false, CocktailFormats.FORMAT_DECIMAL);
	}

	@Override
	public void updateData() throws Exception {
		// A fresh list is built on each call, so the table never holds the model's own list, and a
		// null from the model gives an empty table instead of a failure.
		final List<BrouillardDetailComptaBudgetaireRepresentation> lignes = new ArrayList<>();
		if (model.getBrouillardDetailsComptaBudgetaire() != null) {
			lignes.addAll(model.getBrouillardDetailsComptaBudgetaire());
		}
		// The table is loaded first, then the totals panel reloads from its own provider, not from
		// these lines.
		table.getBeanTableModel().setData(lignes);
		totauxPanel.updateData();
	}

	/** Le modèle du panneau. */
	public interface IBrouillardComptaBudgetairePanelMdl {
		List<BrouillardDetailComptaBudgetaireRepresentation> getBrouillardDetailsComptaBudgetaire();

		TotauxBudgetairesPanel.TotauxBudgetairesPanelProvider getTotauxBrouillardComptaBudgetaireProvider();
	}
}
