/*
 * Drives the screen for managing demandes de paiement. It searches the DPs with the filter
 * inherited from the parent controller and keeps the result list, the limit flag and the selected
 * DP. From the selected DP it lets the user cancel the visa, change the payment mode and RIB in a
 * sub-dialog, or consume the CP on chosen emargements in another sub-dialog. Each action goes
 * through executer so that server errors are shown in a dialog. After a successful action the
 * search is run again to refresh the list.
 */
package org.zalmerix.gfc.app.compta.client.dp.gestion.ctrl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.fwkcktlgfccompta.client.util.ClientCktlEOControlUtilities;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.dp.common.ctrl.AbtractDpUiCtrl;
import org.zalmerix.gfc.app.compta.client.dp.common.ui.AbstractDpPanel;
import org.zalmerix.gfc.app.compta.client.dp.gestion.ui.ConsommationCPPanel;
import org.zalmerix.gfc.app.compta.client.dp.gestion.ui.DpGestionPanel;
import org.zalmerix.gfc.app.compta.client.dp.gestion.ui.ModePaiementRibSurDpPanel;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaModePaiement;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.rib.common.RibService;
import org.zalmerix.gfc.app.compta.client.rib.common.support.RestRibService;
import org.zalmerix.gfc.app.compta.common.command.AnnulerVisaDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ConsommerLesCPDuneDPCommand;
import org.zalmerix.gfc.app.compta.common.command.ModifierModePaiementDpCommand;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.Domaine;
import org.zalmerix.gfc.app.compta.common.representation.dp.DPEmargementsPourConsoCPRepresentation.EmargementPourConsoCPRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.RechercheDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.modepaiement.ModePaiementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rib.RibRepresentation;
import org.zalmerix.gfc.app.compta.common.response.AnnulerVisaDpResponse;
import org.zalmerix.application.client.swing.listener.TableCellListener;

/**
 * Gestion des demandes de paiement (RECHDP) : recherche des DP de tous états, annulation du visa, changement du mode de
 * paiement et du RIB, consommation des CP sur les émargements des écritures de visa.
 */
public class DpGestionUiCtrl extends AbtractDpUiCtrl {

	/**
	 * Title returned by title() for the dialog that shows this screen.
	 */
	private static final String TITLE = "Gestion des demandes de paiement";

	/**
	 * Main panel, refreshed after each search and each change of selection.
	 */
	private final DpGestionPanel view;
	/**
	 * Server-side DP operations: search, visa cancellation, patch, emargement lookup and CP
	 * consumption.
	 */
	private final DpService service;
	private final RibService ribService;

	/**
	 * The services are set before the panel is built, because the panel takes a DpGestionMdl that
	 * reads controller state. setDpPanel then hands the panel to the parent controller.
	 */
	public DpGestionUiCtrl() {
		this.service = ServicesRegistry.dpVisaService();
		this.ribService = new RestRibService();
		this.view = new DpGestionPanel(new DpGestionMdl());
		setDpPanel(view);
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return view;
	}

	public String title() {
		return TITLE;
	}

	/**
	 * Only the content of the returned page is kept, and the parent's check on that page sets the
	 * flag for a truncated result. The selection is cleared because the previous DP may no longer
	 * be in the new list, and the buttons are refreshed to match.
	 */
	private void actionRechercher() {
		PagedRepresentation<RechercheDpRepresentation> pagedListeDps = service.rechercherDp(filtreRecherche);
		listeDps = pagedListeDps.getContent();
		isMaxNbResultatsAtteint = isMaxNbResultatsAtteint(pagedListeDps);
		currentDp = null;
		view.updateData();
		view.updateBoutons();
	}

	/**
	 * Runs only if the user confirms. Both a warning and a success message can be shown for one
	 * response. The search is then run again, so the list shows the DP's new state.
	 */
	private void actionAnnulerVisa() {
		if (!showConfirmationDialog("Attention !", "Confirmez-vous vouloir annuler le visa de la " + currentDp.getDpNumero() + " ?", "Non")) {
			return;
		}
		// The lock version sent with the command lets the server refuse the change if the DP was
		// modified since it was loaded.
		AnnulerVisaDpResponse response = service.annulerVisaDp(new AnnulerVisaDpComptaCommand(currentDp.getId(), currentDp.getDpLockVersion()));
		if (response.getWarning() != null) {
			showWarningDialog(response.getWarning());
		}
		if (response.getSuccessMessage() != null) {
			showInfoDialog(response.getSuccessMessage());
		}
		actionRechercher();
	}

	/**
	 * The sub-controller is built from the selected DP. Its saved flag is read only after
	 * openDialog returns, and the search is run again only when that flag is set.
	 */
	private void actionModifierModePaiementRib() {
		ModePaiementRibCtrl ctrl = new ModePaiementRibCtrl(currentDp);
		ctrl.openDialog(getMyDialog(), true);
		if (ctrl.enregistre) {
			actionRechercher();
		}
	}

	/**
	 * Same pattern as the payment mode dialog: the search is run again only when the sub-dialog
	 * reports that CP were consumed.
	 */
	private void actionConsommerLesCP() {
		ConsommationCPCtrl ctrl = new ConsommationCPCtrl(currentDp);
		ctrl.openDialog(getMyDialog(), true);
		if (ctrl.consommes) {
			actionRechercher();
		}
	}

	/** Les erreurs du serveur (transition refusée...) sont montrées à l'utilisateur. */
	private void executer(Runnable action) {
		try {
			action.run();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Returns false when no DP is selected or when no state is given. For example, isEtat(VISE,
	 * PAYE) is true only when the selected DP's state id equals the id of VISE or of PAYE.
	 */
	private boolean isEtat(TypeEtat... etats) {
		for (TypeEtat etat : etats) {
			if (currentDp != null && etat.getId().equals(currentDp.getTypeEtatId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Adapter between the panel and the controller. It reads and changes the controller's shared
	 * fields and sends every user action through executer.
	 */
	private class DpGestionMdl implements DpGestionPanel.IDpGestionMdl {

		@Override
		public void onActionRechercher() {
			executer(DpGestionUiCtrl.this::actionRechercher);
		}

		@Override
		public void onActionClose() {
			onClose();
		}

		@Override
		public AbstractDpPanel.IDpFiltreRechercheMdl getFiltreRechercheMdl() {
			return filtreRechercheMdl;
		}

		@Override
		public DpFiltreRecherche getFiltreRecherche() {
			return filtreRecherche;
		}

		@Override
		public void onSelectionDpChanged(RechercheDpRepresentation dp) {
			// Saves the selection before refreshing the buttons, because their enabled state
			// depends on currentDp.
			currentDp = dp;
			view.updateBoutons();
		}

		@Override
		public List<RechercheDpRepresentation> listeDps() {
			return listeDps;
		}

		@Override
		public boolean isMaxNbResultatsAtteint() {
			return isMaxNbResultatsAtteint;
		}

		@Override
		public boolean isFiltreEligibleConsoCPAndResultatsContientDPNonEligibleConsoDP() {
			// True only when the filter asks for DPs eligible for CP consumption and at least one
			// result is marked not eligible. A null flag counts as eligible.
			return filtreRecherche.isEligibleConsoCp() && listeDps.stream().anyMatch(dp -> Boolean.TRUE.equals(dp.getNonEligibleConsoCp()));
		}

		@Override
		public RechercheDpRepresentation getSelectedDp() {
			return currentDp;
		}

		@Override
		public void onActionAnnulerVisa() {
			executer(DpGestionUiCtrl.this::actionAnnulerVisa);
		}

		@Override
		public void onActionModifierModePaiementRib() {
			executer(DpGestionUiCtrl.this::actionModifierModePaiementRib);
		}

		@Override
		public boolean isActionModifierModePaiementActive() {
			return isEtatPourModifModePaiementOk();
		}

		@Override
		public boolean isActionAnnulerVisaActive() {
			return isEtatPourAnnulerVisaOk();
		}

		@Override
		public boolean isActionConsommerLesCPActive() {
			// When no DP is selected, isEtat returns false and the second test is not evaluated,
			// so currentDp is not used while null. A null eligibility flag counts as eligible.
			return isEtat(TypeEtat.VISE, TypeEtat.PAYE) && !Boolean.TRUE.equals(currentDp.getNonEligibleConsoCp());
		}

		@Override
		public void onActionConsommerLesCP() {
			executer(DpGestionUiCtrl.this::actionConsommerLesCP);
		}
	}

	/**
	 * Choix du mode de paiement (modes valides de l'exercice) et du RIB (ceux du tiers à payer) de la DP.
	 */
	private class ModePaiementRibCtrl extends CommonCtrl implements ModePaiementRibSurDpPanel.IModePaiementRibSurDpMdl {
		private final RechercheDpRepresentation dp;
		private final ModePaiementRepresentation[] modesPaiement;
		private final RibRepresentation[] ribs;
		private final ModePaiementRibSurDpPanel panel = new ModePaiementRibSurDpPanel(this);
		private ModePaiementRepresentation modePaiement;
		private RibRepresentation rib;
		/**
		 * Stays false unless the patch succeeds, so closing the dialog or cancelling leaves the
		 * list as it is.
		 */
		private boolean enregistre;

		/**
		 * The payment modes come from local objects valid for the current exercise and are turned
		 * into representations using their primary key. A lookup failure becomes an
		 * IllegalStateException.
		 */
		ModePaiementRibCtrl(RechercheDpRepresentation dp) {
			this.dp = dp;
			List<ModePaiementRepresentation> modes = new ArrayList<>();
			try {
				for (EOComptaModePaiement mode : EOsFinder.getModePaiementsValide(getEditingContext(), getExercice())) {
					modes.add(new ModePaiementRepresentation(ClientCktlEOControlUtilities.primaryKeyLongForObject(mode), mode.modCode(), mode.modLibelle(),
							mode.modDom()));
				}
			} catch (Exception e) {
				throw new IllegalStateException("Impossible de trouver les modes de paiements.", e);
			}
			this.modesPaiement = modes.toArray(new ModePaiementRepresentation[0]);
			// A DP without a tier to pay gets an empty RIB list and so never offers a RIB.
			// Otherwise the tier's RIBs are fetched through the RIB service using the tier id as
			// text.
			this.ribs = dp.getTierAPayerId() == null ? new RibRepresentation[0]
					: ribService.getRibs(dp.getTierAPayerId().toString()).toArray(new RibRepresentation[0]);
		}

		@Override
		public ZAbstractSwingPanel mainPanel() {
			return panel;
		}

		@Override
		public String title() {
			return "Mode de paiement et RIB de la " + dp.getDpNumero();
		}

		@Override
		public void onActionClose() {
			onClose();
		}

		@Override
		public void onSelectModePaiement(ModePaiementRepresentation modePaiementRepresentation) {
			modePaiement = modePaiementRepresentation;
		}

		@Override
		public void onSelectRib(RibRepresentation ribRepresentation) {
			rib = ribRepresentation;
		}

		@Override
		public ModePaiementRepresentation[] getListeModePaiement() {
			return modesPaiement;
		}

		@Override
		public RibRepresentation[] getListeRib() {
			return ribs;
		}

		@Override
		public void onActionSave() {
			// A payment mode is required, and a RIB is required only when the mode's domain label
			// equals the VIREMENT label. For any other mode the save goes ahead without a RIB.
			if (modePaiement == null) {
				showWarningDialog("Veuillez choisir un mode de paiement.");
				return;
			}
			boolean virement = Domaine.VIREMENT.getLibelle().equals(modePaiement.getDomaine());
			if (virement && rib == null) {
				showWarningDialog("Un paiement par virement demande un RIB.");
				return;
			}
			try {
				// The RIB id is sent only for a virement; for any other mode null is sent, even if
				// a RIB was chosen. The dialog closes only after the server accepts the patch.
				service.patcherDp(new ModifierModePaiementDpCommand(dp.getId(), modePaiement.getId(), virement ? rib.getId() : null, dp.getDpLockVersion()));
				enregistre = true;
				onClose();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		@Override
		public RechercheDpRepresentation getDemandePaiement() {
			return dp;
		}
	}

	/**
	 * Consommation des CP de la DP sur les émargements choisis parmi ceux de ses écritures de visa.
	 */
	private class ConsommationCPCtrl extends CommonCtrl implements ConsommationCPPanel.IConsommationCPMdl {
		private final List<EmargementPourConsoCPRepresentation> emargements;
		/**
		 * Modified by the panel through selectedEmargements(). Because it is a HashSet, the ids
		 * are sent in no particular order.
		 */
		private final Set<EmargementPourConsoCPRepresentation> selection = new HashSet<>();
		private final ConsommationCPPanel panel = new ConsommationCPPanel(this);
		private Long dpId;
		private String dpNum;
		private boolean consommes;

		/**
		 * The DP id must be set before the emargement lookup that uses it, which is why the setter
		 * runs first.
		 */
		ConsommationCPCtrl(RechercheDpRepresentation dp) {
			setDpId(dp.getId());
			setDpNum(dp.getDpNumero());
			emargements = service.emargementsPourConsoCp(dpId).getEmargementList();
		}

		@Override
		public ZAbstractSwingPanel mainPanel() {
			return panel;
		}

		@Override
		public String title() {
			return "Consommation des CP de la " + dpNum;
		}

		@Override
		public void onActionConsommerLesCP() {
			try {
				// Sends the emaId of every selected emargement together with the current exercise.
				// With an empty selection the list sent is empty.
				service.consommerLesCPDuneDP(new ConsommerLesCPDuneDPCommand(dpId,
						selection.stream().map(EmargementPourConsoCPRepresentation::getEmaId).collect(Collectors.toList()),
						getExercice().exeExercice()));
				// Set only after the server call succeeds. On an error the dialog stays open and
				// the flag stays false.
				consommes = true;
				onClose();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		@Override
		public void onActionClose() {
			onClose();
		}

		@Override
		public List<EmargementPourConsoCPRepresentation> getAllEmargements() {
			return emargements;
		}

		@Override
		public Set<EmargementPourConsoCPRepresentation> selectedEmargements() {
			return selection;
		}

		@Override
		public TableCellListener.ActionTableCellListener getTableCellListener() {
			// No cell listener is supplied to the panel.
			return null;
		}

		@Override
		public Long getDpId() {
			return dpId;
		}

		@Override
		public void setDpId(Long dpId) {
			this.dpId = dpId;
		}

		@Override
		public boolean isEmargementEligible(int index) {
			// The index refers to the emargements list in the order it was loaded. A null
			// eligibility flag counts as not eligible.
			return Boolean.TRUE.equals(emargements.get(index).getIsEmargementEligible());
		}

		@Override
		public String getDpNum() {
			return dpNum;
		}

		@Override
		public void setDpNum(String dpNum) {
			this.dpNum = dpNum;
		}

		@Override
		public void onSelectionEmargementChanged() {
			// The panel's buttons depend on the selection, so they are refreshed after each
			// change.
			panel.updateButtons();
		}
	}
}
