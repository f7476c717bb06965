/*
 * Edits, in a modal dialog, the lines that replace one line of a DP's brouillard, then sends the
 * replacement to the DP service as one command. The inner model exposes the list lignes to the
 * entry panel. The add and remove buttons change that list and refresh the table, and a separate
 * SauvegardeTable restores or imports lines into the same list. Saving first commits any open cell
 * edit and then maps every line into the command. Only a successful call sets the flag that
 * callers read after the dialog closes.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ctrl;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.dp.visa.ui.DpVisaBrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.ecritures.ui.BrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.common.command.AjouterBrouillardDetailCommand;
import org.zalmerix.gfc.app.compta.common.command.ModifierBrouillardDetailCommand;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;

/**
 * Remplacement d'une ligne du brouillard d'une DP par les lignes saisies (sauvegardées localement à chaque changement),
 * enregistré sur le serveur en une fois.
 */
public class DpVisaRemplacementDetailsBrouillardCtrl extends CommonCtrl {

	private static final Dimension WINDOW_DIMENSION = new Dimension(1000, 400);

	private final String libAudit;
	private final BrouillardDetailComptaGeneraleRepresentation detailRemplace;
	private final Long dpId;
	private final DpService service = ServicesRegistry.dpVisaService();
	/**
	 * Holds the working set of replacement lines. The model, the save table and the command
	 * builder all read or fill this same list.
	 */
	private final List<BrouillardDetailData> lignes = new ArrayList<>();
	private final SauvegardeTable<BrouillardDetailData> sauvegardeTable = new SauvegardeTable<>(BrouillardDetailData.class,
			SauvegardeTable.DEMANDES_PAIEMENT_PATH, SauvegardeTable.READ_BROUILLARD_DATA_FUNCTION, SauvegardeTable.WRITE_BROUILLARD_DETAIL_DATA_FUNCTION);
	private final NSArray<EOComptaPlanComptableExer> planComptables;
	private final NSArray<EOComptaGestionExercice> codesGestion;
	private final RemplacementBrouillardSaisiMdl modele = new RemplacementBrouillardSaisiMdl();
	private final DpVisaBrouillardSaisiPanel brouillardPanel;
	private final ZKarukeraPanel panel = new ZKarukeraPanel() {
		private static final long serialVersionUID = 1L;

		@Override
		public void updateData() throws Exception {
			brouillardPanel.updateData();
		}
	};
	private boolean enregistrementDemande;

	/**
	 * La saisie commence par une copie de la ligne remplacée.
	 */
	public DpVisaRemplacementDetailsBrouillardCtrl(String libAudit, BrouillardDetailComptaGeneraleRepresentation detailRemplace, Long dpId) {
		this.libAudit = libAudit;
		this.detailRemplace = detailRemplace;
		this.dpId = dpId;
		// Both lists are fetched once for the current exercise and returned unchanged by the
		// model. The gestion codes are sorted by gesCode in ascending order.
		this.planComptables = EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), getExercice(), null, true);
		this.codesGestion = EOComptaGestionExercice.fetchAll(getEditingContext(), "exercice", getExercice(),
				new NSArray(EOSortOrdering.sortOrderingWithKey("gesCode", EOSortOrdering.CompareAscending)));
		// The first line is a copy with a null id, so it is sent as a new line built from the
		// replaced one.
		BrouillardDetailData copie = new BrouillardDetailData(detailRemplace);
		copie.setId(null);
		lignes.add(copie);
		brouillardPanel = new DpVisaBrouillardSaisiPanel(modele, BrouillardDetailData.class);
		brouillardPanel.initGUI();
		panel.setLayout(new BorderLayout());
		panel.add(new JLabel("Ligne remplacée : " + detailRemplace.getPcoNum() + " " + detailRemplace.getGesCode() + " " + detailRemplace.getLibelle()
				+ " (débit " + CocktailFormats.FORMAT_DECIMAL.format(detailRemplace.getDebit()) + ", crédit " + CocktailFormats.FORMAT_DECIMAL.format(detailRemplace.getCredit()) + ")"), BorderLayout.NORTH);
		panel.add(brouillardPanel, BorderLayout.CENTER);
		// The "-" button removes whatever line the panel reports as selected. "Annuler" closes the
		// dialog without calling the service, which leaves enregistrementDemande false.
		panel.add(ZKarukeraPanel.buildHorizontalButtonsFromActions(Arrays.asList(new AbstractAction("+") {
			@Override
			public void actionPerformed(ActionEvent e) {
				modele.onAjoutBrouillardDetail();
			}
		}, new AbstractAction("-") {
			@Override
			public void actionPerformed(ActionEvent e) {
				modele.onSuppressionBrouillardDetail(brouillardPanel.getSelectedDetail());
			}
		}, new AbstractAction("Enregistrer") {
			@Override
			public void actionPerformed(ActionEvent e) {
				enregistrer();
			}
		}, new AbstractAction("Annuler") {
			@Override
			public void actionPerformed(ActionEvent e) {
				getMyDialog().onCancelClick();
			}
		})), BorderLayout.SOUTH);
	}

	/**
	 * Becomes true only once the service call in enregistrer returns without exception. It stays
	 * false after Annuler or a failed save.
	 */
	public boolean isEnregistrementDemande() {
		return enregistrementDemande;
	}

	private void enregistrer() {
		// This commits a value still being typed into its line; without it, the last edited cell
		// would be missing from the command.
		if (brouillardPanel.isEditing()) {
			brouillardPanel.stopEditing();
		}
		// The command deletes the replaced line by id and adds one line per entry in lignes,
		// carrying its gestion code, account, label, debit, credit and the current exercise. For
		// example, replacing a 100 debit with debits of 60 and 40 sends one deletion and two
		// additions.
		ModifierBrouillardDetailCommand command = ModifierBrouillardDetailCommand.builder()
				.brouillardSupprimeId(detailRemplace.getId())
				.listBrouillardsAjoutes(lignes.stream().map(l -> AjouterBrouillardDetailCommand.builder().gesCode(l.getGesCode()).pcoNum(l.getPcoNum())
						.libelle(l.getLibelle()).debit(l.getDebit()).credit(l.getCredit()).exercice(getExercice().exeExercice()).build())
						.collect(Collectors.toList()))
				.build();
		try {
			service.modifierBrouillardDetail(dpId, command);
			enregistrementDemande = true;
			// The dialog closes only on success. On failure the error is shown and the dialog
			// stays open with the lines intact, so the user can correct them and retry.
			getMyDialog().onOkClick();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * This is the refresh shared by add and remove. It reloads the table from lignes and reports
	 * any failure in a dialog instead of propagating it.
	 */
	private void mettreAJour() {
		try {
			brouillardPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return panel;
	}

	@Override
	public String title() {
		return "Remplacement d'une ligne du brouillard - " + libAudit;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	private class RemplacementBrouillardSaisiMdl implements BrouillardSaisiPanel.IBrouillardSaisiMdl<BrouillardDetailData> {

		@Override
		public List<BrouillardDetailData> getBrouillardDetails() {
			return lignes;
		}

		@Override
		public void onAjoutBrouillardDetail() {
			// A new line is numbered after the current count, so it gets index 3 when two lines
			// exist. It takes the replaced line's gestion code and zero amounts.
			lignes.add(BrouillardDetailData.builder().index((long) lignes.size() + 1).gesCode(detailRemplace.getGesCode()).debit(BigDecimal.ZERO)
					.credit(BigDecimal.ZERO).build());
			mettreAJour();
		}

		@Override
		public void onSuppressionBrouillardDetail(BrouillardDetailData detail) {
			// Removal uses equals on the list. Remaining lines keep their index, and a detail not
			// found in the list leaves the list unchanged.
			lignes.remove(detail);
			mettreAJour();
		}

		/** Le brouillard sauvegardé remplace la saisie s'il existe. */
		@Override
		public void onChargementBrouillardDetails() {
			try {
				List<BrouillardDetailData> sauvegarde = new ArrayList<>();
				sauvegardeTable.charger(sauvegarde);
				// An empty saved list is ignored so that the current lines are kept; the table is
				// refreshed either way.
				if (!sauvegarde.isEmpty()) {
					lignes.clear();
					lignes.addAll(sauvegarde);
				}
				brouillardPanel.updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		@Override
		public void onChargementBrouillardDetails(File excelFile, Consumer<List<BrouillardDetailData>> completerFunction) {
			// The save table receives the current lines and a confirmation prompt. Its callback
			// fills the destination list from the Excel file, lets the panel complete the lines it
			// read, and refreshes the table. Any failure goes to the error dialog.
			sauvegardeTable.importer(lignes, (titre, message, defaultRep) -> showConfirmationDialog(titre, message, defaultRep), dest -> {
				sauvegardeTable.charger(dest, excelFile);
				completerFunction.accept(dest);
				brouillardPanel.updateData();
			}, e -> showErrorDialog(e));
		}

		@Override
		public void onDataChanged() {
		}

		@Override
		public NSArray<EOComptaPlanComptableExer> getPlanComptables() {
			return planComptables;
		}

		@Override
		public NSArray<EOComptaGestionExercice> getCodesGestion() {
			return codesGestion;
		}

		@Override
		public boolean isLectureSeule() {
			// The screen is never read-only, so every column the panel allows is editable and each
			// change is saved locally.
			return false;
		}
	}
}
