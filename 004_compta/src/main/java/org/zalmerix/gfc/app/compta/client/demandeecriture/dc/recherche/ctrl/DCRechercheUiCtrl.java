/*
 * Drives a search screen for accounting requests ("demandes de comptabilisation"): it keeps a
 * search filter, the current page of results, the selected request with its loaded details and the
 * selected entry's lines, and exposes this shared state to the panels through inner model classes.
 * The filter model calls the service, replaces the result list and clears the selection before
 * refreshing the panel. Selecting a row then loads that request's details from the service. Each
 * workflow action runs a service call on the selected request, re-runs the search and reports the
 * change in a message. The dialog can also be opened on a range of request numbers, which is
 * turned into index bounds in the filter.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ctrl;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eointerface.EODisplayGroup;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ListSelectionModel;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.CodeFonction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation.DefaultValidationNotificationHandler;
import org.zalmerix.fwkcktlgfccompta.client.util.ClientCktlEOControlUtilities;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZTextField;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.RejeterObjetGestionUiCtrl;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZEOSelectionDialog;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui.DCRechercheEtatPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui.DCRecherchePanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui.DCRechercheResultatDetailPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui.DCRechercheResultatPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui.popup.AnnulerDemandeComptabilisationPopupCtrl;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.saisie.ctrl.DCSaisieUiCtrl;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmEb;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeComptabilisationFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeComptabilisationService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumnWithProvider;
import org.zalmerix.gfc.app.compta.common.command.RejeterDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailDataValidator;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationEtDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.MotifAnnulationComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.MotifsComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleAvecDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller of the search window; every inner model reads and writes the same outer fields, so a
 * change made by one model (for example clearing the selection during a search) is seen by all
 * panels at their next refresh.
 */
public class DCRechercheUiCtrl extends CommonCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(DCRechercheUiCtrl.class);

	private static final String TITLE = "Recherche des demandes de comptabilisation";
	/**
	 * Fixed window size returned by defaultDimension.
	 */
	protected static final Dimension WINDOW_DIMENSION = new Dimension(1366, 768);

	/**
	 * Two-argument pattern: {0} receives the request number and {1} the rejection reason; the
	 * other message patterns below take only the number as {0}.
	 */
	protected static final String REJET_SUCCES = "La {0} a été rejetée : \n{1}";

	private static final String SOUMETTRE_SUCCES = "La {0} a été soumise.";
	private static final String ANNULER_SOUMISSION_SUCCES = "La soumission de la {0} a été annulée.";
	private static final String VALIDER_SUCCES = "La {0} a été validée.";
	private static final String ANNULER_VALIDATION_SUCCES = "La validation de la {0} a été annulée.";
	private static final String ACCUSER_RECEPTION_REJET_ORDO_SUCCES = "La {0} est désormais modifiable.";
	private static final String ACCUSER_RECEPTION_REJET_COMPTABLE_SUCCES = "La {0} est désormais à valider.";
	private static final String VISER_SUCCES = "La {0} a été visée.";
	private static final String ANNULER_SUCCES = "La {0} a été annulée.";

	/**
	 * Built in the constructor over the top-level model and returned by mainPanel; every refresh
	 * and forced selection goes through it.
	 */
	private final DCRecherchePanel view;

	/**
	 * Indique si la dernière recherche a renvoyé plus de résultats que la taille d'une page.
	 */
	protected boolean isMaxNbResultatsAtteint = false;

	/**
	 * Search Filter : may change after user clicked the "Search" fonction button
	 *
	 */
	protected final DemandeComptabilisationFiltreRecherche filtreRecherche = new DemandeComptabilisationFiltreRecherche();

	/**
	 * Obtained from ServicesRegistry in the constructor; every search, detail load and workflow
	 * action goes through it.
	 */
	protected DemandeComptabilisationService service;

	/**
	 * Null means no request is selected; set by the result model's selection callback and reset to
	 * null by clearCurrentSelection at each search.
	 */
	protected DemandeComptabilisationRepresentation currentDC;
	/**
	 * Replaced by the content of the returned page on each search; the result panel reads it
	 * through getResults.
	 */
	protected List<DemandeComptabilisationRepresentation> listeDC = new ArrayList<>();
	/**
	 * Details of currentDC, loaded from the service when a row is selected; the detail model
	 * returns empty lists while it is null.
	 */
	protected DemandeComptabilisationDetailsRepresentation currentDCDetails;
	/**
	 * Lines of the entry chosen in the detail panel; may be null even while currentDCDetails is
	 * loaded.
	 */
	protected List<EcrituresDetailsComptaGeneraleRepresentation> currentEcritureComptaGeneraleDetails;
	/**
	 * Primary key of the last entity chosen in the selection dialog; copied into the filter by
	 * SearchEbFieldModel.setValue when the field text is not empty.
	 */
	private Long ebIdSelected;

	// Models
	private final DCRecherchePanel.IDCRechercheMdl model = new DCRechercheMdl();

	/**
	 * Sub-models handed to the panel through DCRechercheMdl; as instance fields they are created
	 * before the constructor body runs.
	 */
	private final FiltresMdl filtresMdl = new FiltresMdl();
	private final RechercheResultatMdl rechercheResultatMdl = new RechercheResultatMdl();
	private final DCRechercheResultatDetailPanel.IDCRechercheResultatDetailMdl rechercheResultatDetailMdl = new RechercheResultatDetailMdl();
	private final DCRechercheEtatMdl rechercheEtatMdl = new DCRechercheEtatMdl();

	/**
	 * Gets the service first, then builds the panel over the top-level model, so the models the
	 * panel receives already have a service to call.
	 */
	public DCRechercheUiCtrl() {
		super();
		this.service = ServicesRegistry.demandeComptabilisationService();
		this.view = new DCRecherchePanel(model);
	}

	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	public String title() {
		return TITLE;
	}

	/**
	 * Top-level model: gives the panel its sub-models, handles the toolbar actions and answers the
	 * state predicates used to decide which actions apply.
	 */
	private class DCRechercheMdl implements DCRecherchePanel.IDCRechercheMdl {
		@Override
		public FiltresMdl getDCRechercheFiltresMdl() {
			return filtresMdl;
		}

		@Override
		public DCRechercheResultatPanel.IDCRechercheResultatMdl getDCRechercheResultatMdl() {
			return rechercheResultatMdl;
		}

		@Override
		public DCRechercheResultatDetailPanel.IDCRechercheResultatDetailMdl getDCRechercheResultatDetailMdl() {
			return rechercheResultatDetailMdl;
		}

		@Override
		public DCRechercheEtatPanel.IDCRechercheEtatMdl getDCRechercheEtatMdl() {
			return rechercheEtatMdl;
		}

		@Override
		public void onActionNew() {
			// Clears the selection so the search run after the entry dialog closes has no request
			// to reselect.
			clearCurrentSelection();
			gotoSaisie();
		}

		@Override
		public void onActionEdit() {
			gotoSaisie(currentDC);
		}

		@Override
		public void onActionClose() {
			onClose();
		}

		@Override
		public void onActionSoumettre() {
			// Rejects submission when a debit or credit line is negative; this reads
			// currentDCDetails, so it relies on the details having been loaded by a row selection.
			final BrouillardDetailDataValidator validator = new BrouillardDetailDataValidator(new DefaultValidationNotificationHandler(), null);
			if (!validator.isValeursNonNegativesDebitsCreditsValid(currentDCDetails.getBrouillardDetailsComptaGenerale())) {
				showWarningDialog(validator.getNotificationHandler().errorString());
			} else {
				runAction(actionSoumettre(), SOUMETTRE_SUCCES, currentDC.getNumero());
			}
		}

		@Override
		public void onActionAnnulerSoumission() {
			runAction(actionAnnulerSoumission(), ANNULER_SOUMISSION_SUCCES, currentDC.getNumero());
		}

		@Override
		public void onActionValider() {
			// Number read before the search, because the search clears currentDC.
			final String numeroDC = currentDC.getNumero();
			DemandeComptabilisationRepresentation demandeComptabilisationRepresentation = null;
			// Not routed through runAction because the returned representation is needed
			// afterwards to show its alerts.
			if (isOneDemandeComptabilisationSelected()) {
				demandeComptabilisationRepresentation = service.valider(numeroDC);
			}
			getDCRechercheFiltresMdl().onActionSearch(currentDC);
			showInfoChangementEtat(VALIDER_SUCCES, numeroDC);
			showAlertes(demandeComptabilisationRepresentation);
		}

		@Override
		public void onActionAnnulerValidation() {
			runAction(actionAnnulerValidation(), ANNULER_VALIDATION_SUCCES, currentDC.getNumero());
		}

		@Override
		public void onActionAccuserReceptionRejetOrdo() {
			// Acknowledging an authorising officer's rejection takes the request back to entry,
			// hence the variant that reopens the entry screen.
			runActionGoToSaisie(actionAccuserReceptionRejetOrdo(), ACCUSER_RECEPTION_REJET_ORDO_SUCCES, currentDC.getNumero());
		}

		@Override
		public void onActionAccuserReceptionRejetComptable() {
			runAction(actionAccuserReceptionRejetComptable(), ACCUSER_RECEPTION_REJET_COMPTABLE_SUCCES, currentDC.getNumero());
		}

		@Override
		public void onActionRejeterOrdo() {
			final RejeterObjetGestionUiCtrl rejetCtrl = new RejeterObjetGestionUiCtrl();
			// Rejection reason dialog; the action runs only when it closes with modal result 1 and
			// a non-null reason.
			final String motifRejet = rejetCtrl.openDialog(getMyDialog());
			if (rejetCtrl.getMyDialog().getModalResult() == 1 && motifRejet != null) {
				// The reason is passed both to the command and as the {1} argument of the success
				// message.
				runAction(actionRejeterOrdo(motifRejet), REJET_SUCCES, currentDC.getNumero(), motifRejet);
			}
		}

		@Override
		public void onActionRejeterComptable() {
			final RejeterObjetGestionUiCtrl rejetCtrl = new RejeterObjetGestionUiCtrl();
			final String motifRejet = rejetCtrl.openDialog(getMyDialog());
			if (rejetCtrl.getMyDialog().getModalResult() == 1 && motifRejet != null) {
				runAction(actionRejeterComptable(motifRejet), REJET_SUCCES, currentDC.getNumero(), motifRejet);
			}
		}

		@Override
		public void onActionViser() {
			runAction(actionViser(), VISER_SUCCES, currentDC.getNumero());
		}

		@Override
		public void onActionAnnuler() {
			// The popup title embeds the request number; the cancellation reason goes to the
			// service but not into the success message.
			AnnulerDemandeComptabilisationPopupCtrl annulerCtrl = new AnnulerDemandeComptabilisationPopupCtrl("Annuler la demande de comptabilisation " + currentDC.getNumero());
			final String motifAnnulation = annulerCtrl.openDialog(getMyDialog());
			if (annulerCtrl.getMyDialog().getModalResult() == 1 && motifAnnulation != null) {
				runAction(actionAnnuler(motifAnnulation), ANNULER_SUCCES, currentDC.getNumero());
			}
		}

		@Override
		public boolean isOneDemandeComptabilisationSelected() {
			return currentDC != null;
		}

		@Override
		public DemandeComptabilisationRepresentation getCurrentDC() {
			return currentDC;
		}

		@Override
		public boolean isCurrentDCSaisieEnCours() {
			// Each state predicate is false with no selection; otherwise it compares the state
			// derived from the request's state code.
			return isOneDemandeComptabilisationSelected() && TypeEtat.SAISIE_EN_COURS.equals(getDCTypeEtat());
		}

		@Override
		public boolean isCurrentDCAValider() {
			return isOneDemandeComptabilisationSelected() && TypeEtat.A_VALIDER.equals(getDCTypeEtat());
		}

		@Override
		public boolean isCurrentDCRejeteeOrdo() {
			return isOneDemandeComptabilisationSelected() && TypeEtat.REJETE_ORDONNATEUR.equals(getDCTypeEtat());
		}

		@Override
		public boolean isCurrentDCValide() {
			return isOneDemandeComptabilisationSelected() && TypeEtat.VALIDE.equals(getDCTypeEtat());
		}

		@Override
		public boolean isCurrentUserAutorise(CodeFonction... codeFonctions) {
			// Rights are checked against the user info of the shared client application.
			ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
			return app.getUserInfo().isCurrentUserAutorise(codeFonctions);
		}

		private void showAlertes(final DemandeComptabilisationRepresentation demandeComptabilisationRepresentation) {
			// All alerts are joined with line breaks into one warning; an empty list shows
			// nothing.
			List<String> alertes = demandeComptabilisationRepresentation.getAlertes();
			if (!alertes.isEmpty()) {
				showWarningDialog(String.join("\n", alertes));
			}
		}

		private TypeEtat getDCTypeEtat() {
			// TypeEnum.valueOf needs the state code to match a constant name exactly, otherwise
			// IllegalArgumentException is thrown.
			return TypeEtat.valueOf(getCurrentDC().getCodeEtat());
		}

		private void showInfoChangementEtat(String msgPattern, Object... args) {
			// For example VALIDER_SUCCES with "N1" gives "La N1 a été validée.".
			showInfoDialog(MessageFormat.format(msgPattern, args));
		}

		/**
		 * Exécute une action PUIS relance une recherche.
		 * @param action
		 * @param msgPattern
		 * @param args
		 */
		private void runAction(Runnable action, String msgPattern, Object... args) {
			// The service call runs only with a selection, but the search and message run in every
			// case; the message arguments were already evaluated by the caller.
			if (isOneDemandeComptabilisationSelected()) {
				action.run();
			}
			// Passes the request so the search can reselect it after clearing the selection.
			getDCRechercheFiltresMdl().onActionSearch(currentDC);
			showInfoChangementEtat(msgPattern, args);
		}

		/**
		 * Exécute une action PUIS relance une recherche avec le filtre 'SAISIE_EN_COURS' puis ouvre l'écran de saisie de la demande de comptabilisation
		 * sur laquelle l'action a été réalisée.
		 *
		 * @param action
		 * @param msgPattern
		 * @param args
		 */
		private void runActionGoToSaisie(Runnable action, String msgPattern, Object... args) {
			if (isOneDemandeComptabilisationSelected()) {
				action.run();
			}

			// Evite la déselection automatique de la DC (par effet de bord du changement d'état)
			if (filtreRecherche.getLibelleEtat() != null) {
				// Se donne comme >>état<< de recherche 'SAISIE_EN_COURS', avant d'appeler la recherche
				mainPanel().getFiltresPanel().cbModelEtat().setSelectedItem(TypeEtat.SAISIE_EN_COURS);
				filtreRecherche.setLibelleEtat(TypeEtat.SAISIE_EN_COURS.getLibelle());
			}
			// Reference kept because the search below clears currentDC.
			DemandeComptabilisationRepresentation dc = currentDC;
			getDCRechercheFiltresMdl().onActionSearch(currentDC);
			// Force la sélection sur le bon record (après recherche, le focus peut être n'importe où)
			mainPanel().forceSelection(dc);

			showInfoChangementEtat(msgPattern, args);

			// Go to la saisie
			gotoSaisie(currentDC);
		}

		/**
		 * Each factory returns a lambda that reads currentDC when it runs, not when it is created;
		 * runAction runs it only if a request is selected.
		 */
		private Runnable actionSoumettre() {
			return () -> service.soumettre(currentDC.getNumero());
		}

		private Runnable actionAnnulerSoumission() {
			return () -> service.annulerSoumission(currentDC.getNumero());
		}

		private Runnable actionAnnulerValidation() {
			return () -> service.annulerValidation(currentDC.getNumero());
		}

		private Runnable actionAccuserReceptionRejetOrdo() {
			return () -> service.accuserReceptionRejetOrdo(currentDC.getNumero());
		}

		private Runnable actionAccuserReceptionRejetComptable() {
			return () -> service.accuserReceptionRejetComptable(currentDC.getNumero());
		}

		private Runnable actionRejeterOrdo(final String motif) {
			// The rejection command carries the number, the identifier and the reason.
			return () -> service.rejeterOrdonnateur(new RejeterDemandeEcritureCommand(currentDC.getNumero(), currentDC.getId(), motif));
		}

		private Runnable actionRejeterComptable(String motif) {
			return () -> service.rejeterComptable(new RejeterDemandeEcritureCommand(currentDC.getNumero(), currentDC.getId(), motif));
		}

		private Runnable actionViser() {
			return () -> service.viser(currentDC.getNumero());
		}

		private Runnable actionAnnuler(final String motifAnnulation) {
			return () -> service.annuler(currentDC.getNumero(), motifAnnulation);
		}
	}

	/**
	 * Modèle gérant les filtres de recherche.<br/>
	 * Le 'binding' entre les différents champs ({@link JTextField} ou autre) ne se fait pas ici.
	 * Seul le {@link DemandeComptabilisationFiltreRecherche} est mis-à-jour.
	 *
	 */
	public class FiltresMdl {
		private SearchEbFieldModel ebFieldModel;
		private Action actionSelectEb = new ActionSelectEb();
		private Long nbResultats;

		public FiltresMdl() {
			super();
			this.ebFieldModel = new SearchEbFieldModel();
		}

		/**
		 * Operation types come straight from the service on each call.
		 */
		public List<TypeOperationRepresentation> chargerTypeOperations() {
			return service.getTypesOperation();
		}

		public SearchEbFieldModel searchEBFieldModel() {
			return ebFieldModel;
		}

		public Action getActionSelectEB() {
			return actionSelectEb;
		}

		public DemandeComptabilisationFiltreRecherche getFiltreRecherche() {
			return filtreRecherche;
		}

		public Long nbMaxSearchResults() {
			return nbResultats;
		}

		public boolean isMaxNbResultatsAtteint() {
			return isMaxNbResultatsAtteint;
		}

		/**
		 * Lance la recherche et met à jour la liste des résultats.
		 * @param dc demande à resélectionner après la recherche
		 */
		public void onActionSearch(DemandeComptabilisationRepresentation dc) {
			try {
				// TODO L'exercice est déjà set dans le filtre. Donc la ligne suivante est peut être inutile.
				filtreRecherche.setExercice(myApp.appUserInfo().getCurrentExerciceAsInt());
				final PagedRepresentation<DemandeComptabilisationRepresentation> pagedListeDC = rechercherDC();
				// True when the total exceeds one page, for example 250 found with a page size of
				// 200 gives true.
				isMaxNbResultatsAtteint = pagedListeDC.getPageMetadata().getTotalElements() > pagedListeDC.getPageMetadata().getSize();
				listeDC = pagedListeDC.getContent();
				// Stores the page size, which nbMaxSearchResults returns.
				nbResultats = pagedListeDC.getPageMetadata().getSize();
				// Selection cleared before updateData so the panels do not show details of a
				// request from the previous result list.
				clearCurrentSelection();
				mainPanel().updateData();
				// DC directement passé au panel, sans l'avoir au préalable sélectionné dans sa liste.
				if (filtreRecherche.getLibelleEtat() == null) {
					mainPanel().forceSelection(dc);
				}
			} catch (Exception e) {
				// Any failure is shown in a dialog; if the service call throws, the previous list
				// and flag are left as they were.
				showErrorDialog(e);
			}
		}
	}

	/**
	 * The field value is the entity id held in the filter, not the displayed text.
	 */
	public class SearchEbFieldModel implements ZTextField.IZTextFieldModel {
		@Override
		public Object getValue() {
			return filtreRecherche.getEbId();
		}

		public void setValue(Object value) {
			// The value is cast to String; a null value passes the cast and clears the filter.
			String val = (String) value;
			if (value == null || val.isEmpty()) {
				filtreRecherche.setEbId(null);
			} else {
				// The typed text is not parsed: the id comes from the last choice made in the
				// selection dialog.
				filtreRecherche.setEbId(ebIdSelected);
			}
		}

		public String getEbLibelle() {
			if (getValue() != null) {
				// Looks up the entity by key "IdAdmEb" in the editing context to show its long
				// label.
				return EOAdmEb.fetchRequiredByKeyValue(getEditingContext(), "IdAdmEb", getValue()).getLongString();
			}
			return null;
		}
	}

	/**
	 * Result list model: supplies the rows and turns a row selection into loading that request's
	 * details.
	 */
	private class RechercheResultatMdl implements DCRechercheResultatPanel.IDCRechercheResultatMdl {
		@Override
		public void onDbClick() {
			// Clears the shared static flag before opening the entry screen by number.
			SauvegardeTable.chargementAutorise = false;
			// Uses currentDC, so it relies on the selection callback having already set it for the
			// clicked row.
			gotoSaisie(currentDC.getNumero());
		}

		@Override
		public String getEbLibelle(Long idEb) {
			if (idEb != null) {
				return EOAdmEb.fetchRequiredByKeyValue(getEditingContext(), "IdAdmEb", idEb).getLongString();
			}
			return null;
		}

		@Override
		public List<DemandeComptabilisationRepresentation> getResults() {
			return listeDC;
		}

		@Override
		public void onSelectionDemandeComptabilisation(DemandeComptabilisationRepresentation dc) {
			// A null selection is ignored and the previous selection stays.
			if (dc == null) {
				return;
			}

			try {
				currentDC = dc;

				// Details are fetched by number from the service on every selection.
				DemandeComptabilisationEtDetailsRepresentation dcEtDetails = service.chargerDemandeComptabilisationDetails(dc.getNumero());
				currentDCDetails= dcEtDetails.getDetails();

				//TODO	Réfléchir si besoin de cette opération de panse
				currentDC.setNumeroEmargement(dcEtDetails.getDemandeComptabilisation().getNumeroEmargement());
				currentDC.setEstAnnulable((dcEtDetails.getDemandeComptabilisation().getEstAnnulable()));

				// Refreshes only the detail part of the panel.
				mainPanel().partialUpdateDetailsData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
	}

	/**
	 * Detail panel model: every list getter returns an empty list while no details are loaded.
	 */
	public class RechercheResultatDetailMdl implements DCRechercheResultatDetailPanel.IDCRechercheResultatDetailMdl {

		@Override
		public List<BrouillardDetailComptaGeneraleRepresentation> getBrouillardDetailsComptaGenerale() {
			if (currentDCDetails == null) {
				return Collections.emptyList();

			} else {
				return currentDCDetails.getBrouillardDetailsComptaGenerale();
			}
		}

		@Override
		public List<EcritureComptaGeneraleAvecDetailsRepresentation> getEcrituresComptaGenerale() {
			if (currentDCDetails == null) {
				return Collections.emptyList();
			} else {
				return currentDCDetails.getEcrituresComptaGenerale();
			}
		}

		@Override
		public List<EcrituresDetailsComptaGeneraleRepresentation> getEcritureDetailsComptaGenerale() {
			if (currentDCDetails == null) {
				return Collections.emptyList();
			} else {
				// May still be null when details are loaded but no entry is selected.
				return currentEcritureComptaGeneraleDetails;
			}
		}

		@Override
		public void onSelectionEcritureComptaGenerale(EcritureComptaGeneraleAvecDetailsRepresentation ecriture) {
			if (ecriture != null) {
				// A null entry clears the lines; the panel is refreshed in either case.
				currentEcritureComptaGeneraleDetails = ecriture.getEcritureDetails();
			} else {
				currentEcritureComptaGeneraleDetails = null;
			}

			try {
				mainPanel().partialUpdateEcritureDetailsComptaGeneraleData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		@Override
		public DemandeComptabilisationRepresentation getDemandeComptabilisation() {
			return currentDC;
		}

		@Override
		public ZPanelBalance.IZPanelBalanceProvider getBalanceBrouillardComptaGeneraleProvider() {
			// A new provider on each call; it reads the fields at each call, so the totals follow
			// the current selection.
			return new ZPanelBalance.IZPanelBalanceProvider() {
				@Override
				public BigDecimal getDebitValue() {
					// Totals come from the details representation; zero when nothing is loaded.
					return Optional.ofNullable(currentDCDetails)
						.map(DemandeComptabilisationDetailsRepresentation::sommeDebitBrouillardDetailComptaGenerale)
						.orElse(BigDecimal.ZERO);
				}

				@Override
				public BigDecimal getCreditValue() {
					return Optional.ofNullable(currentDCDetails)
						.map(DemandeComptabilisationDetailsRepresentation::sommeCreditsBrouillardDetailComptaGenerale)
						.orElse(BigDecimal.ZERO);
				}
			};
		}

		@Override
		public ZPanelBalance.IZPanelBalanceProvider getBalanceEcritureComptaGeneraleProvider() {
			return new ZPanelBalance.IZPanelBalanceProvider() {
				@Override
				public BigDecimal getDebitValue() {
					// Sums the entry's lines; for example debits of 100.00 and 50.50 give 150.50,
					// and no selected entry gives zero.
					return Optional.ofNullable(currentEcritureComptaGeneraleDetails)
						.map(this::sommeDebits)
						.orElse(BigDecimal.ZERO);
				}

				private BigDecimal sommeDebits(List<EcrituresDetailsComptaGeneraleRepresentation> details) {
					return details.stream()
						.map(EcrituresDetailsComptaGeneraleRepresentation::getMontantDebit)
						.reduce(BigDecimal.ZERO, BigDecimal::add);
				}

				@Override
				public BigDecimal getCreditValue() {
					return Optional.ofNullable(currentEcritureComptaGeneraleDetails)
						.map(this::sommeCredits)
						.orElse(BigDecimal.ZERO);
				}

				private BigDecimal sommeCredits(List<EcrituresDetailsComptaGeneraleRepresentation> details) {
					return details.stream()
						.map(EcrituresDetailsComptaGeneraleRepresentation::getMontantCredit)
						.reduce(BigDecimal.ZERO, BigDecimal::add);
				}
			};
		}

		/**
		 * Motif lists from the loaded details, empty with no selection.
		 */
		@Override
		public List<MotifsComptaGeneraleRepresentation> getMotifsComptaGenerale() {
			if (currentDCDetails == null) {
				return Collections.emptyList();
			} else {
				return currentDCDetails.getMotifsComptaGenerale();
			}
		}

		@Override
		public List<MotifAnnulationComptaGeneraleRepresentation> getMotifsAnnulationComptaGenerale() {
			if (currentDCDetails == null) {
				return Collections.emptyList();
			} else {
				return currentDCDetails.getMotifsAnnulationComptaGenerale();
			}
		}
	}

	/**
	 * State panel model: reads and returns the controller's current request.
	 */
	private class DCRechercheEtatMdl implements DCRechercheEtatPanel.IDCRechercheEtatMdl {

		@Override
		public DemandeComptabilisationRepresentation getDemandeComptabilisation() {
			return currentDC;
		}

		@Override
		public DemandeComptabilisationRepresentation onSelectionDemandeComptabilisation(DemandeComptabilisationRepresentation de) {
			// la demande reçue est ignorée : renvoie la demande courante
			return currentDC;
		}
	}

	@Override
	public DCRecherchePanel mainPanel() {
		return view;
	}

	/**
	 * Resets the three selection fields together so the detail models fall back to empty lists and
	 * zero totals.
	 */
	protected void clearCurrentSelection() {
		currentDC = null;
		currentDCDetails = null;
		currentEcritureComptaGeneraleDetails = null;
	}

	/**
	 * Protected so subclasses can change the query; the second argument is passed as null.
	 */
	protected PagedRepresentation<DemandeComptabilisationRepresentation> rechercherDC() {
		return service.rechercherDemandeComptabilisation(filtreRecherche, null);
	}

	/**
	 * One number is used as both bounds of the range.
	 */
	public final void openDialogFromNumeroDemandeComptabilisation(Window dial, String numeroDemandeComptabilisation) {
		openDialogFromNumeroDemandeComptabilisationMinimumEtMaximum(dial, numeroDemandeComptabilisation, numeroDemandeComptabilisation);
	}

	public final void openDialogFromNumeroDemandeComptabilisationMinimumEtMaximum(Window dial, String numeroDemandeComptabilisationMinimum,
			String numeroDemandeComptabilisationMaximum) {
		// The modal dialog is stored as myDialog so the child dialogs opened from it use it as
		// parent; it is disposed after open returns or after a failure.
		ZKarukeraDialog win = createDialog(dial, true);
		setMyDialog(win);
		try {
			// Order: panel preparation, loading by range, data refresh, the pre-open hook, then
			// opening.
			mainPanel().onBeforeShow();
			loadDemandeComptabilisationFromNumeroMinimumEtMaximum(numeroDemandeComptabilisationMinimum, numeroDemandeComptabilisationMaximum);
			mainPanel().updateData();
			onAfterUpdateDataBeforeOpen();
			win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			win.dispose();
		}
	}

	private void loadDemandeComptabilisationFromNumeroMinimumEtMaximum(final String numeroDemandeComptabilisationMinimum, final String numeroDemandeComptabilisationMaximum) {
		// If either bound is null nothing is loaded and the dialog opens without results.
		if (numeroDemandeComptabilisationMinimum != null && numeroDemandeComptabilisationMaximum != null) {
			try {
				filtreRecherche.setExercice(myApp.appUserInfo().getCurrentExerciceAsInt());

				// l'index de la demande est la troisième partie du numéro (séparateur '-')
				final Long indexMinimumDemandeComptabilisation = Long.valueOf(numeroDemandeComptabilisationMinimum.split("-")[2]);
				filtreRecherche.setNumeroMin(indexMinimumDemandeComptabilisation);
				final Long indexMaximumDemandeComptabilisation = Long.valueOf(numeroDemandeComptabilisationMaximum.split("-")[2]);
				filtreRecherche.setNumeroMax(indexMaximumDemandeComptabilisation);

				// Searches with no request to reselect.
				filtresMdl.onActionSearch(null);

				// A single match is selected automatically so its details show when the dialog
				// opens.
				if (rechercheResultatMdl.getResults().size() == 1) {
					mainPanel().forceSelection(rechercheResultatMdl.getResults().get(0));
				}
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
	}

	/**
	 * Each entry-screen variant opens the entry controller with this dialog as parent, then
	 * re-runs the search once openDialog returns. Failures are wrapped in GfcException and
	 * rethrown rather than shown.
	 */
	private void gotoSaisie() {
		DCSaisieUiCtrl win;
		try {
			win = new DCSaisieUiCtrl();
			win.openDialog(getMyDialog(), true);
			filtresMdl.onActionSearch(currentDC);
		} catch (Exception e) {
			// TODO handle gfc exception etc.
			throw new GfcException(e);
		}
	}

	/**
	 * Opens the entry screen on the request with this number.
	 */
	private void gotoSaisie(String demandeComptabilisationNumero) {
		DCSaisieUiCtrl win;
		try {
			win = new DCSaisieUiCtrl(demandeComptabilisationNumero);
			win.openDialog(getMyDialog(), true);
			filtresMdl.onActionSearch(currentDC);
		} catch (Exception e) {
			// TODO handle gfc exception etc.
			throw new GfcException(e);
		}
	}
	
    /**
     * Opens the entry screen on the given request representation.
     */
    private void gotoSaisie(DemandeComptabilisationRepresentation demandeComptabilisation) {
		DCSaisieUiCtrl win;
		try {
			win = new DCSaisieUiCtrl(demandeComptabilisation);
			win.openDialog(getMyDialog(), true);
			filtresMdl.onActionSearch(currentDC);
		} catch (Exception e) {
			// TODO handle gfc exception etc.
			throw new GfcException(e);
		}    	
    }

	/**
	 * Icon-only action (empty name) that lets the user pick the entity used as a filter.
	 */
	private class ActionSelectEb extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private static final String ACTION_SELECT_EB_LIBELLE = "Sélectionner une entité budgétaire";
		private static final String COL_ENTITE_BUDGETAIRE = "Entité budgétaire";
		private static final String COL_LIBELLE = "Libellé";
		private static final String DIALOG_TITLE = "Sélection d'une entité budgétaire";
		private static final String DIALOG_MESSAGE = "Veuillez sélectionner une entité budgétaire dans la liste";

		ActionSelectEb() {
			super("");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("find_16"));
			putValue(Action.SHORT_DESCRIPTION, ACTION_SELECT_EB_LIBELLE);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			final ZEOSelectionDialog dialog = createOrganSelectionDialog();
			dialog.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Result 1 confirms the choice: the key is stored in ebIdSelected and the label is
			// written into the search field; the dialog is disposed in both cases.
			if (dialog.open() == 1) {
				final EOAdmEb eb = (EOAdmEb) dialog.getSelectedEOObject();
				ebIdSelected = ClientCktlEOControlUtilities.primaryKeyLongForObject(eb);
				view.getFiltresPanel().getSearchEBField().setText(eb.getLongString());
			}
			dialog.dispose();
		}

		private ZEOSelectionDialog createOrganSelectionDialog() {
			// Single-choice list of all entities for the current fiscal year: the first column
			// shows the long label through a provider, the second the "orgLibelle" key, and the
			// listed keys are passed as filters.
			final EODisplayGroup myDisplayGroup = new EODisplayGroup();
			final List<ZEOTableModelColumn> myCols = Arrays.asList(
					new ZEOTableModelColumnWithProvider(COL_ENTITE_BUDGETAIRE, new OrganProvider(myDisplayGroup)),
					new ZEOTableModelColumn(myDisplayGroup, "orgLibelle", COL_LIBELLE));
			
			try {
				List<String> filters = Arrays.asList("orgEtab", "orgUb", "orgCr", "orgSouscr", "orgLibelle");
				myDisplayGroup.setObjectArray(EOsFinder.getAllOrgan(getEditingContext(), getExercice()));
				return new ZEOSelectionDialog(getMyDialog(), DIALOG_TITLE, myDisplayGroup, new Vector(myCols), DIALOG_MESSAGE, new Vector(filters));
			} catch (Exception e) {
				throw new GfcException(e);
			}
			
		}

		/**
		 * Reads rows from displayedObjects, so a row index refers to the displayed order of the
		 * group.
		 */
		private final class OrganProvider implements ZEOTableModelColumnWithProvider.ZEOTableModelColumnProvider {
			private EODisplayGroup dg;

			OrganProvider(EODisplayGroup dg1) {
				this.dg = dg1;
			}

			@Override
			public Object getValueAtRow(int row) {
				return ((EOAdmEb) dg.displayedObjects().objectAtIndex(row)).getLongString();
			}
		}
	}

}
