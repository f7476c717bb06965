/*
 * Drives the visa screen for DPs in Swing. It searches DPs with the state forced to VALIDE, and
 * loads the details of the row the user picks. It then sends the visa, rejet, mise en instance,
 * cancel of mise en instance or brouillard-line replacement for that DP to DpService. The inner
 * model classes are the only bridge between the panels and this controller. They read the live
 * fields currentDp, currentDpDetails, currentDpBrouillardDetail and listeEcritureDetails, so the
 * panels always show the latest search or selection. Every command that changes a DP ends with
 * actionRechercher, which reloads the list and redraws the view.
 */
package org.zalmerix.gfc.app.compta.client.dp.visa.ctrl;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaGeneraleMasterDetailsPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.RejeterObjetGestionUiCtrl;
import org.zalmerix.gfc.app.compta.client.dp.common.ctrl.AbtractDpUiCtrl;
import org.zalmerix.gfc.app.compta.client.dp.common.ui.AbstractDpPanel;
import org.zalmerix.gfc.app.compta.client.dp.visa.BrouillardUI;
import org.zalmerix.gfc.app.compta.client.dp.visa.ui.DpVisaDetailsBrouillardPanel;
import org.zalmerix.gfc.app.compta.client.dp.visa.ui.DpVisaDetailsDeductionsPanel;
import org.zalmerix.gfc.app.compta.client.dp.visa.ui.DpVisaDetailsFacturePanel;
import org.zalmerix.gfc.app.compta.client.dp.visa.ui.DpVisaDetailsMiseEnInstancePanel;
import org.zalmerix.gfc.app.compta.client.dp.visa.ui.DpVisaDetailsServicesFaitsPanel;
import org.zalmerix.gfc.app.compta.client.dp.visa.ui.DpVisaPanel;
import org.zalmerix.gfc.app.compta.client.exception.GfcComptaClientException;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.dp.DpService;
import org.zalmerix.gfc.app.compta.client.metier.ecriture.EcritureComptaGeneraleService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.command.AnnulerMiseEnInstanceDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.MettreEnInstanceDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ModifierBrouillardDetailCommand;
import org.zalmerix.gfc.app.compta.common.command.RejeterDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ViserDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.DeductionPourVisaDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.DpDetailsPourVisaDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.FacturePourVisaDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.MiseEnInstancePourVisaDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.RechercheDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.ServiceFaitPourVisaDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.response.ViserDpResponse;

public class DpVisaUiCtrl extends AbtractDpUiCtrl {
	/**
	 * Last segment of the audit label built by getLibAuditBrouillard.
	 */
	private static final String AUDIT_BROUILLARD_TYPE_DP_MODIF_COMPTA = "DP_MODIF_COMPTA";
	/**
	 * Separator placed between each segment of the audit label.
	 */
	private static final String SLASH = " / ";
	private static final String TITLE = "Visa dépenses";
	private static final String REJET_DP_SUCCES = "La DP a été rejetée";
	// view
	private final DpVisaPanel view;
	// models
	private final DpVisaPanel.IDpVisaMdl model;
	/**
	 * Each sub-model is an inner class reading this controller's fields on every call rather than
	 * caching data, so a reload of currentDpDetails is seen by every detail tab.
	 */
	private final DpVisaDetailsFacturePanel.IDpVisaDetailsFactureMdl modelFacture;
	private final DpVisaDetailsDeductionsPanel.IDpVisaDetailsDeductionsMdl modelDeductions;
	private final DpVisaDetailsServicesFaitsPanel.IDpVisaDetailsServicesFaitsMdl modelServicesFaits;
	private final EcrituresComptaGeneraleMasterDetailsPanel.IEcrituresComptaGeneraleMasterDetailsMdl modelEcriture;
	private final DpVisaDetailsBrouillardPanel.IDpVisaDetailsBrouillardMdl modelBrouillard;
	private final DpVisaDetailsMiseEnInstancePanel.IDpVisaDetailsMiseEnInstanceMdl modelMiseEnInstance;
	// services
	private final DpService service;
	/**
	 * Used only to load the detail lines of the écriture selected in the écritures tab.
	 */
	private final EcritureComptaGeneraleService serviceEcritureComptaGenerale;
	// ui
	private final PilotageEJWebviewUiCtrl pilotageEjWebviewUiCtrl;
	// actions
	private final Action actionAjouterBrouillardDetailContrepartie = new ActionAjouterBrouillardDetailContrepartie();
	/**
	 * Exposed to the brouillard panel through
	 * DpVisaDetailsBrouillardMdl.remplacerDetailContrepartie; triggering it opens the replacement
	 * dialog for the selected brouillard line.
	 */
	private final Action actionRemplacerBrouillardDetailContrepartie = new ActionRemplacerBrouillardDetailContrepartie();
	// données
	private DpDetailsPourVisaDpRepresentation currentDpDetails;
	/**
	 * Null until the user selects a brouillard line, and set back to null by resetDetailsDp;
	 * ouvrirModificationBrouillards refuses to run while it is null.
	 */
	private BrouillardDetailComptaGeneraleRepresentation currentDpBrouillardDetail;
	/**
	 * Null when no écriture is selected; the écritures balance provider then reports zero debit
	 * and credit.
	 */
	private List<EcrituresDetailsComptaGeneraleRepresentation> listeEcritureDetails;

	
	/**
	 * Models are built before the view because DpVisaPanel receives the main model, whose getters
	 * hand out the sub-models. resetDetailsDp runs before any DP is chosen, so the detail getters
	 * reach an empty details object instead of a null field.
	 */
	public DpVisaUiCtrl() throws Exception {
		// models
		this.modelFacture = new DpVisaDetailsFactureMdl();
		this.modelDeductions = new DpVisaDetailsDeductionsMdl();
		this.modelServicesFaits = new DpVisaDetailsServicesFaitsMdl();
		this.modelEcriture = new DpVisaDetailsEcrituresMdl();
		this.modelBrouillard = new DpVisaDetailsBrouillardMdl();
		this.modelMiseEnInstance = new DpVisaDetailsMiseEnInstanceMdl();
		this.model = new DpVisaMdl();
		// view
		this.view = new DpVisaPanel(model);
		// Hands the view to the base controller.
		setDpPanel(this.view);
		// services
		this.service = ServicesRegistry.dpVisaService();
		this.serviceEcritureComptaGenerale = ServicesRegistry.ecritureComptaGeneraleService();
		// données
		this.isMaxNbResultatsAtteint = false;
		resetDetailsDp();
		// ui
		this.pilotageEjWebviewUiCtrl = new PilotageEJWebviewUiCtrl();
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return view;
	}

	public String title() {
		return TITLE;
	}

	/**
	 * Overwrites the filter's state label with VALIDE on every search, whatever the user set. It
	 * keeps only the page content in listeDps and recomputes the max-results flag from the paged
	 * response, then redraws the list. A view error is shown as a dialog and not thrown.
	 */
	private void actionRechercher() {
		filtreRecherche.setTypeEtatLibelle(TypeEtat.VALIDE.getLibelle());
		PagedRepresentation<RechercheDpRepresentation> pagedListeDps = service.rechercherDp(filtreRecherche);
		listeDps = pagedListeDps.getContent();
		isMaxNbResultatsAtteint = isMaxNbResultatsAtteint(pagedListeDps);
		try {
			view.updateData();
		} catch (GfcComptaClientException e) {
			showErrorDialog(e);
		}
	}
	
	/**
	 * The command is sent only when the dialog closed with modal result 1 and returned a non-null
	 * motif. It carries the lock version read from the list row, so the service receives the
	 * version the user saw.
	 */
	private void actionMettreEnInstance() {
		DpMiseEnInstanceUiCtrl dpMiseEnInstanceCtrl = new DpMiseEnInstanceUiCtrl();
	    String motifMiseEnInstance = dpMiseEnInstanceCtrl.openDialog(getMyDialog());
	    if (dpMiseEnInstanceCtrl.getMyDialog().getModalResult() == 1 && motifMiseEnInstance != null) {
	    	service.mettreEnInstanceDp(new MettreEnInstanceDpComptaCommand(
	    			currentDp.getId(),
	    			motifMiseEnInstance,
	    			currentDp.getDpLockVersion()));
	    	showInfoDialog("La " + currentDp.getDpNumero() + " a été mise en instance.");
	    	actionRechercher(); // mise de la liste à jour
	    }
	}
	
	private void actionAnnulerMiseEnInstance() {
		// The service is called only when showConfirmationDialog returns true; otherwise nothing
		// changes and the list is not refreshed.
		if (showConfirmationDialog("Attention !", "Confirmez-vous vouloir annuler la mise en instance de la DP ?", "Non")) {
	    	service.annulerMiseEnInstanceDp(new AnnulerMiseEnInstanceDpComptaCommand(
					currentDp.getId(),
					currentDp.getDpLockVersion()));
	    	showInfoDialog("La mise en instance de la " + currentDp.getDpNumero() + " a été annulée.");
	    	actionRechercher(); // mise de la liste à jour
	    }
	}
	
	/**
	 * A DP already in instance needs an extra confirmation before the rejet dialog opens, and
	 * declining stops here. After that it follows the same modal-result-1 and non-null-motif rule
	 * as the mise en instance.
	 */
	private void actionRejeter() {
		if (currentDp.isMiseEnInstance() && !(showConfirmationDialog("Attention !", "La DP est en instance, confirmez-vous vouloir la rejeter ? Sa mise en instance sera annulée.", "Non"))) {
			return;
		}
		RejeterObjetGestionUiCtrl rejetCtrl = new RejeterObjetGestionUiCtrl();
	    String motifRejet = rejetCtrl.openDialog(getMyDialog());
	    if (rejetCtrl.getMyDialog().getModalResult() == 1 && motifRejet != null) {
	    	service.rejeterDp(new RejeterDpComptaCommand(
	    			currentDp.getId(),
	    			motifRejet,
	    			currentDp.getDpLockVersion()));
	    	showInfoDialog(REJET_DP_SUCCES);
	    	actionRechercher(); // mise de la liste à jour
	    }
	}
	
	/**
	 * Checks run in a fixed order: the EJ-modification flag from the loaded details, then the
	 * instance confirmation, then the service call. Any GfcComptaClientException propagates to
	 * DpVisaMdl.onActionViser, which declares it.
	 */
	private void actionViser() throws GfcComptaClientException {
		if (currentDpDetails.isEjEnCoursModification()) {
			showWarningDialog("La DP ne peut pas être visée car l'EJ concerné est en cours de modification.");
			return;
		}
		// demande de confirmation si la DP est en instance
		if (currentDp.isMiseEnInstance() && !(showConfirmationDialog("Attention !", "La DP est en instance, confirmez-vous vouloir la viser ? Sa mise en instance sera annulée.", "Non"))) {
			return;
		}
    	ViserDpComptaCommand viserDpComptaCommand = new ViserDpComptaCommand(
    			currentDp.getId(),
    			currentDp.getDpLockVersion());
        // If the response carries a CP balance warning and the user confirms, the same command is
        // sent again through viserDpForce. If the user declines, the first response is kept and
        // only its success message, if any, is shown.
        ViserDpResponse response = service.viserDp(viserDpComptaCommand);
        // forçage si demandé
        if (response.getWarningSoldeCp() != null
        		&& showConfirmationDialog("Attention !", response.getWarningSoldeCp()+" - Continuer ?", "Non")) {
        	response = service.viserDpForce(viserDpComptaCommand);
	    }
	    if (response.getSuccessMessage() != null) {
	    	// When the response holds both a success message and an émargement warning, they are
	    	// joined into one text in a larger 700x400 dialog.
	    	if (response.getWarningEmargementsNonFaits() != null) {
	    		showInfoDialog(response.getSuccessMessage() + response.getWarningEmargementsNonFaits(), new Dimension(700, 400));
	    	} else {
	    		showInfoDialog(response.getSuccessMessage());
	    	}
	    }
    	// Runs whether or not the visa succeeded, so the list always reflects the server state
    	// after the attempt.
    	actionRechercher(); // mise de la liste à jour
	}
	
    /**
     * Builds the audit label from the current DP and its facture, so both currentDp and
     * currentDpDetails.getFacture() must be non-null. For supplier F1, no EJ, supplier number 42
     * and DP number D7 it gives "DEPENSES / F1 / DP sans EJ / 42 / D7 / DP_MODIF_COMPTA".
     */
    private String getLibAuditBrouillard() {
        return new StringBuilder()
        		.append("DEPENSES" + SLASH)
        		.append(currentDp.getFournisseurLibelle())
                .append(SLASH)
                .append(currentDpDetails.getFacture().getNumeroEj() == null ? "DP sans EJ" : currentDpDetails.getFacture().getNumeroEj())
                .append(SLASH)
                .append(currentDpDetails.getFacture().getNumeroFournisseur())
                .append(SLASH)
                .append(currentDp.getDpNumero())
                .append(SLASH)
                .append(AUDIT_BROUILLARD_TYPE_DP_MODIF_COMPTA)
                .toString();
    }
    
	/**
	 * The command holds only the id of the line to remove. The server check runs before the dialog
	 * opens, so a line that cannot be replaced never reaches the dialog. The replacement dialog
	 * gets the audit label, the selected line and the DP id.
	 */
	private void ouvrirModificationBrouillards() {
		if (currentDpBrouillardDetail != null) {
			ModifierBrouillardDetailCommand command = ModifierBrouillardDetailCommand.builder()
					.brouillardSupprimeId(currentDpBrouillardDetail.getId())
					.build();
			// on vérifie s'il est possible de remplacer le brouillard détail sélectionné
			service.verifierBrouillardDetailPourModification(currentDp.getId(), command);
			// on ouvre la pop-up de remplacement du brouillard détail sélectionné
			DpVisaRemplacementDetailsBrouillardCtrl brouillardAjoutCtrl = new DpVisaRemplacementDetailsBrouillardCtrl(getLibAuditBrouillard(), currentDpBrouillardDetail, currentDp.getId());
			brouillardAjoutCtrl.openDialog(getMyDialog(), true);
			// l'enregistrement a bien été fait, on recharge le détail de la DP
			if (brouillardAjoutCtrl.isEnregistrementDemande()) {
				actionOnSelectionDpChanged(currentDp);
			}
		} else {
			showInfoDialog("Veuillez sélectionner un détail de brouillard à remplacer");
		}
	}
	
	/**
	 * currentDp is assigned first so the model getters see the new selection during the reload. A
	 * null selection swaps in the empty details. The view redraw happens in both cases, and its
	 * errors are shown as a dialog.
	 */
	private void actionOnSelectionDpChanged(RechercheDpRepresentation dp) {
		currentDp = dp;
		if (currentDp != null) {
			// chargement du détail de la DP
			chargerDetailsDp(currentDp.getId());
		} else {
			// pas de DP sélectionnée
			resetDetailsDp();
		}
		try {
			view.updateDetails();
		} catch (GfcComptaClientException e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Loads or clears the écriture lines, then refreshes only the écritures tab so the other
	 * detail tabs are not redrawn.
	 */
	private void actionOnSelectionDpEcritureChanged(EcritureComptaGeneraleRepresentation ecriture) {
		if (ecriture != null) {
			chargerDpEcritureDetails(ecriture.getIdEcriture());
		} else {
			resetDpEcritureDetails();
		}
		view.getTabEcrituresPanel().updateDetails();
	}
	
	/**
	 * Only stored here; it is read when the replace action fires.
	 */
	private void actionOnSelectionBrouillardDetailChanged(BrouillardDetailComptaGeneraleRepresentation brouillardDetail) {
		currentDpBrouillardDetail = brouillardDetail;
	}
	
	private FacturePourVisaDpRepresentation getDetailsFacture() {
		return currentDpDetails.getFacture();
	}

	/**
	 * Both browser openers share the one pilotageEjWebviewUiCtrl. purgeParams runs first so a
	 * query parameter from the previous opening does not carry over; the two parameter names
	 * differ in case ("numeroej" and "numeroDp") and are passed exactly as written.
	 */
	private void openPilotageEJInBrowser(String numeroEj) {
		pilotageEjWebviewUiCtrl.purgeParams();
		pilotageEjWebviewUiCtrl.addQueryParam("numeroej", numeroEj);
		pilotageEjWebviewUiCtrl.openDialog(ApplicationClient.applicationClient().getMainWindow(), true, true);
	}

	private void openPilotagePJInBrowser(String numeroDp) {
		pilotageEjWebviewUiCtrl.purgeParams();
		pilotageEjWebviewUiCtrl.addQueryParam("numeroDp", numeroDp);
		pilotageEjWebviewUiCtrl.openDialog(ApplicationClient.applicationClient().getMainWindow(), true, true);
	}

	private List<DeductionPourVisaDpRepresentation> getDetailsDeductions() {
		return currentDpDetails.getDeductions();
	}

	private List<ServiceFaitPourVisaDpRepresentation> getDetailsServiceFait() {
		return currentDpDetails.getServicesFaits();
	}

	private List<EcritureComptaGeneraleRepresentation> getListeEcritures() {
		return currentDpDetails.getEcritures();
	}
	
	private List<BrouillardDetailComptaGeneraleRepresentation> getDetailsBrouillard() {
		// Safe to chain after resetDetailsDp because the empty details always hold a brouillard
		// object.
		return currentDpDetails.getBrouillard().getDetails();
	}
	
	private MiseEnInstancePourVisaDpRepresentation getDetailsMiseEnInstance() {
		return currentDpDetails.getMiseEnInstance();
	}
	
	private List<EcrituresDetailsComptaGeneraleRepresentation> getListeEcritureDetails() {
		return listeEcritureDetails;
	}
	
	private void chargerDetailsDp(Long dpId) {
		currentDpDetails = service.chargerDpDetails(dpId);
	}

	/**
	 * The empty details hold an empty deductions list, an empty brouillard, an empty mise en
	 * instance and ejEnCoursModification false. The selected brouillard line is cleared too, since
	 * it belonged to the previous DP.
	 */
	private void resetDetailsDp() {
		currentDpDetails = DpDetailsPourVisaDpRepresentation.builder()
				.deductions(new ArrayList<>())
				.brouillard(new BrouillardComptaGeneraleRepresentation())
				.miseEnInstance(new MiseEnInstancePourVisaDpRepresentation())
				.ejEnCoursModification(false)
				.build();
		currentDpBrouillardDetail = null;
	}

	private void chargerDpEcritureDetails(Long ecritureId) {
		// Replaces the whole list; the écritures details table and its balance provider read it
		// through getListeEcritureDetails.
		listeEcritureDetails = serviceEcritureComptaGenerale.chargerEcritureDetail(ecritureId);
	}
	
	private void resetDpEcritureDetails() {
		listeEcritureDetails = null;
	}
	
	/**
	 * Swing action labelled "+" with the plus_16 icon, handed to the brouillard panel through
	 * ajouterDetailContrepartie.
	 */
	private class ActionAjouterBrouillardDetailContrepartie extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionAjouterBrouillardDetailContrepartie() {
			super("+");
            putValue(SMALL_ICON, ZIcon.getIconForName("plus_16"));
            putValue(SHORT_DESCRIPTION, "Ajouter une ligne de brouillard");
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
		}
	}
	
	/**
	 * Swing action labelled "-" with the reload_16 icon; each trigger delegates to
	 * ouvrirModificationBrouillards.
	 */
	private class ActionRemplacerBrouillardDetailContrepartie extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionRemplacerBrouillardDetailContrepartie() {
			super("-");
            putValue(SMALL_ICON, ZIcon.getIconForName("reload_16"));
            putValue(SHORT_DESCRIPTION, "Remplacer la ligne de brouillard");
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			ouvrirModificationBrouillards();
		}
	}

	/**
	 * Adapter between DpVisaPanel and this controller: each panel event is forwarded to a private
	 * action method, and each getter returns a live field, either inherited search state or one of
	 * the sub-models.
	 */
	private class DpVisaMdl implements DpVisaPanel.IDpVisaMdl {
		
		@Override
		public void onActionRechercher() {
			actionRechercher();
		}

		@Override
		public void onActionClose() {
			onClose();
		}

		@Override
		public void onActionViser() throws GfcComptaClientException {
			actionViser();
		}

		@Override
		public void onActionRejeter() {
			actionRejeter();
		}
		
		@Override
		public void onActionMettreEnInstance() {
			actionMettreEnInstance();
		}
		
		@Override
		public void onActionAnnulerMiseEnInstance() {
			actionAnnulerMiseEnInstance();
		}
		
		@Override
		public void onSelectionDpChanged(RechercheDpRepresentation dp) {
			actionOnSelectionDpChanged(dp);
		}

		@Override
		public RechercheDpRepresentation getSelectedDp() {
			return currentDp;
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
		public DpFiltreRecherche getFiltreRecherche() {
			return filtreRecherche;
		}

		@Override
		public AbstractDpPanel.IDpFiltreRechercheMdl getFiltreRechercheMdl() {
			return filtreRechercheMdl;
		}
		
		@Override
		public DpVisaDetailsFacturePanel.IDpVisaDetailsFactureMdl getDpVisaDetailsFactureMdl() {
			return modelFacture;
		}
		
		@Override
		public DpVisaDetailsDeductionsPanel.IDpVisaDetailsDeductionsMdl getDpVisaDetailsDeductionsMdl() {
			return modelDeductions;
		}
		
		@Override
		public DpVisaDetailsServicesFaitsPanel.IDpVisaDetailsServicesFaitsMdl getDpVisaDetailsServiceFaitsMdl() {
			return modelServicesFaits;
		}

		@Override
		public EcrituresComptaGeneraleMasterDetailsPanel.IEcrituresComptaGeneraleMasterDetailsMdl getDpVisaDetailsEcrituresMdl() {
			return modelEcriture;
		}

		@Override
		public DpVisaDetailsBrouillardPanel.IDpVisaDetailsBrouillardMdl getDpVisaDetailsBrouillardMdl() {
			return modelBrouillard;
		}
		
		@Override
		public DpVisaDetailsMiseEnInstancePanel.IDpVisaDetailsMiseEnInstanceMdl getDpVisaDetailsMiseEnInstanceMdl() {
			return modelMiseEnInstance;
		}
		
		/**
		 * Answers from the filter's isEligibleConsoCp flag alone; the loaded results are not
		 * inspected.
		 */
		@Override
		public boolean isFiltreEligibleConsoCPAndResultatsContientDPNonEligibleConsoDP() {
			return getFiltreRecherche().isEligibleConsoCp();
		}
		
	}
	
	/**
	 * Supplies the facture tab and opens the pilotage webview for an EJ or DP number chosen in
	 * that tab.
	 */
	private class DpVisaDetailsFactureMdl implements DpVisaDetailsFacturePanel.IDpVisaDetailsFactureMdl {

		@Override
		public FacturePourVisaDpRepresentation getData() {
			return getDetailsFacture();
		}
		
		@Override
		public String getSelectedDpNumero() {
			// Reads the selection through the main model, which returns currentDp; null means no
			// DP is selected and then no number is returned.
			RechercheDpRepresentation dpRepresentation = model.getSelectedDp();
			if (dpRepresentation != null) {
				return dpRepresentation.getDpNumero();
			} else {
				return null;
			}
		}

		@Override
		public void openPilotageEJ(String numeroEj) {
			openPilotageEJInBrowser(numeroEj);
		}

		@Override
		public void openPilotagePJ(String numeroDp) {
			openPilotagePJInBrowser(numeroDp);
		}
		
	}
	
	private class DpVisaDetailsDeductionsMdl implements DpVisaDetailsDeductionsPanel.IDpVisaDetailsDeductionsMdl {

		@Override
		public List<DeductionPourVisaDpRepresentation> getData() {
			return getDetailsDeductions();
		}
		
	}
	
	private class DpVisaDetailsServicesFaitsMdl implements DpVisaDetailsServicesFaitsPanel.IDpVisaDetailsServicesFaitsMdl {

		@Override
		public List<ServiceFaitPourVisaDpRepresentation> getData() {
			return getDetailsServiceFait();
		}

	}

	/**
	 * Master-details model for the écritures tab: the master list comes from the loaded DP
	 * details, and the detail list is loaded separately when an écriture is selected.
	 */
	private class DpVisaDetailsEcrituresMdl implements EcrituresComptaGeneraleMasterDetailsPanel.IEcrituresComptaGeneraleMasterDetailsMdl {
		
		@Override
		public List<EcritureComptaGeneraleRepresentation> getEcrituresComptaGenerale() {
			return getListeEcritures();
		}

		@Override
		public List<EcrituresDetailsComptaGeneraleRepresentation> getEcritureDetailsComptaGenerale() {
			return getListeEcritureDetails();
		}
		
		@Override
		public void onSelectionEcritureComptaGenerale(EcritureComptaGeneraleRepresentation ecriture) {
			actionOnSelectionDpEcritureChanged(ecriture);
		}

		@Override
		public ZPanelBalance.IZPanelBalanceProvider getBalanceEcritureComptaGeneraleProvider() {
			// A new provider is made on each call; its totals are recomputed from the current
			// detail lines every time they are read. For lines with debits 100 and 50 it reports
			// 150. Every amount on a line must be non-null, since BigDecimal.add throws on null.
			return new ZPanelBalance.IZPanelBalanceProvider() {
				public BigDecimal getDebitValue() {
					return getListeEcritureDetails() != null ? sommeDebits(getListeEcritureDetails()) : BigDecimal.ZERO;
				}

				private BigDecimal sommeDebits(List<EcrituresDetailsComptaGeneraleRepresentation> details) {
					BigDecimal ret = BigDecimal.ZERO;
					for (EcrituresDetailsComptaGeneraleRepresentation detail : details) {
						ret = ret.add(detail.getMontantDebit());
					}
					return ret;
				}

				public BigDecimal getCreditValue() {
					return getListeEcritureDetails() != null ? sommeCredits(getListeEcritureDetails()) : BigDecimal.ZERO;
				}

				private BigDecimal sommeCredits(List<EcrituresDetailsComptaGeneraleRepresentation> details) {
					BigDecimal ret = BigDecimal.ZERO;
					for (EcrituresDetailsComptaGeneraleRepresentation detail : details) {
						ret = ret.add(detail.getMontantCredit());
					}
					return ret;
				}
			};
		}
		
	}
	
	private class DpVisaDetailsBrouillardMdl implements DpVisaDetailsBrouillardPanel.IDpVisaDetailsBrouillardMdl {
		/**
		 * Built once per model, yet each read wraps the current currentDpDetails.getBrouillard()
		 * in a new BrouillardUI, so the balance follows every details reload and reset.
		 */
		private ZPanelBalance.IZPanelBalanceProvider balanceProvider = new BalanceProvider();

		public class BalanceProvider implements ZPanelBalance.IZPanelBalanceProvider {
			public BigDecimal getDebitValue() {
				BrouillardUI brouillard = new BrouillardUI(currentDpDetails.getBrouillard());
				return brouillard.getBalance().getDebit().value();
			}

			public BigDecimal getCreditValue() {
				BrouillardUI brouillard = new BrouillardUI(currentDpDetails.getBrouillard());
				return brouillard.getBalance().getCredit().value();
			}
		}

		public DpVisaDetailsBrouillardMdl() {
		}
		
		@Override
		public List<BrouillardDetailComptaGeneraleRepresentation> getData() {
			return getDetailsBrouillard();
		}
		
		@Override
		public Action ajouterDetailContrepartie() {
			return actionAjouterBrouillardDetailContrepartie;
		}

		@Override
		public Action remplacerDetailContrepartie() {
			return actionRemplacerBrouillardDetailContrepartie;
		}
		
		@Override
		public void onSelectionBrouillardDetailChanged(BrouillardDetailComptaGeneraleRepresentation detail) {
			actionOnSelectionBrouillardDetailChanged(detail);
		}

		@Override
		public ZPanelBalance.IZPanelBalanceProvider getBalanceProvider() {
			return balanceProvider;
		}
		
	}
	
	/**
	 * Supplies the mise en instance tab from the loaded DP details; after a reset it gets the
	 * empty mise en instance object.
	 */
	private class DpVisaDetailsMiseEnInstanceMdl implements DpVisaDetailsMiseEnInstancePanel.IDpVisaDetailsMiseEnInstanceMdl {

		@Override
		public MiseEnInstancePourVisaDpRepresentation getData() {
			return getDetailsMiseEnInstance();
		}
	}
	
}
