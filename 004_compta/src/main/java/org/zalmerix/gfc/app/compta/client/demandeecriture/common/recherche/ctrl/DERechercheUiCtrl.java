/*
 * Drives a search screen for "demandes d'écriture" (entry requests): the user filters, picks one
 * result, sees its detail and runs state-changing actions on it. The outer controller holds the
 * shared state: filter, result list, selected request, its loaded details, and the lines of the
 * selected general-accounting écriture. Four inner model classes expose that state to the panels
 * and write back into it. A search stamps the user's current exercice on the filter, calls the
 * subclass's rechercherDE, replaces the list, clears the selection and redraws the panel.
 * Selecting a result loads its details from the service. Each action calls the service on the
 * current request, re-runs the search and then shows a formatted confirmation.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ctrl;

import com.webobjects.eoapplication.EOApplication;

import java.awt.Dimension;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.CodeFonction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.TotauxBudgetairesPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.RejeterObjetGestionUiCtrl;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERechercheFiltresPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERecherchePanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERechercheResultatDetailPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERechercheResultatPanel;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeEcritureFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeEcritureService;
import org.zalmerix.gfc.app.compta.client.metier.ecriture.EcritureComptaGeneraleService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.command.RejeterDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.ValiderDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.ViserDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.Montant;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaBudgetaireRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaBudgetaireRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply the search query, the selection reset and concrete versions of the abstract
 * inner models; all inner models read and write this instance's fields, so they work on one shared
 * selection.
 */
public abstract class DERechercheUiCtrl extends CommonCtrl {

    private static final Logger LOGGER = LoggerFactory.getLogger(DERechercheUiCtrl.class);

    /**
     * Fixed window size of 1366 by 768 pixels, handed out by defaultDimension.
     */
    protected static final Dimension WINDOW_DIMENSION = new Dimension(1366, 768);

    // Messages
    protected static final String REJET_SUCCES = "La {0} a été rejetée : \n{1}";

    /**
     * Success patterns for MessageFormat: {0} receives the request number passed to runAction or
     * showInfoChangementEtat; REJET_SUCCES also takes the rejection reason as {1}.
     */
    private static final String SOUMETTRE_SUCCES                     = "La {0} a été soumise.";
    private static final String ANNULER_SOUMISSION_SUCCES            = "La soumission de la {0} a été annulée.";
    private static final String VALIDER_SUCCES                       = "La {0} a été validée.";
    private static final String ANNULER_VALIDATION_SUCCES            = "La validation de la {0} a été annulée.";
    private static final String MODIFIER_SUITE_REFUS_ORDO_SUCCES     = "La {0} est désormais modifiable.";
    private static final String MODIFIER_SUITE_REJET_COMPTABLE_SUCCES = "La {0} doit de nouveau être validée.";
    private static final String VISER_SUCCES                         = "La {0} a été visée.";

    /**
     * Set by each search: true when the server reports more matching elements than the page holds,
     * e.g. 1200 total for a page size of 1000.
     */
    protected boolean isMaxNbResultatsAtteint = false;

    /**
     * Single filter instance handed to the filter panel through getFiltreRecherche and edited in
     * place; its exercice is overwritten at every search.
     */
    protected final DemandeEcritureFiltreRecherche filtreRecherche = new DemandeEcritureFiltreRecherche();

    /**
     * Not assigned in this class; it must be set before any search, selection or action, since all
     * of them call it.
     */
    protected DemandeEcritureService service;

    // Résultat de la recherche (liste et sélection)
    protected DemandeEcritureRepresentation currentDE;
    /**
     * Starts empty so getResults has a list before the first search; each search replaces the
     * reference rather than filling this list.
     */
    protected List<DemandeEcritureRepresentation> listeDE = new ArrayList<>();

    /**
     * Loaded when a result is selected; while null, the detail model returns empty lists, zero
     * balances and empty totals.
     */
    protected DemandeEcritureDetailsRepresentation currentDEDetails;

    /**
     * Lines of the general-accounting écriture picked in the detail panel; null when none is
     * picked.
     */
    protected List<EcrituresDetailsComptaGeneraleRepresentation> currentEcritureComptaGeneraleDetails;
    private final EcritureComptaGeneraleService serviceEcritureComptaGenerale = ServicesRegistry.ecritureComptaGeneraleService();

    public Dimension defaultDimension() {
        return WINDOW_DIMENSION;
    }

    /**
     * Effectue la recherche de la liste {@link #listeDE}
     * @return la liste des demandes d'écriture
     */
    protected abstract PagedRepresentation<DemandeEcritureRepresentation> rechercherDE();

    /**
     * Called after every search and before the panel is redrawn, so the new result list is not
     * shown next to the previous request's selection.
     */
    protected abstract void clearCurrentSelection();

    /**
     * Modèle d'un panneau contenant l'affichage détaillé des informations complémentaires d'une demande d'écriture.
     */
    public class DERechercheResultatDetailMdl implements DERechercheResultatDetailPanel.IDERechercheResultatDetailMdl {

        @Override
        public List<BrouillardDetailComptaGeneraleRepresentation> getBrouillardDetailsComptaGenerale() {
            // Empty list instead of null lets the detail tables render before any request is
            // selected.
            if (currentDEDetails == null) {
                return Collections.emptyList();
            }
            return currentDEDetails.getBrouillardDetailsComptaGenerale();
        }

        @Override
        public List<EcritureComptaGeneraleRepresentation> getEcrituresComptaGenerale() {
            if (currentDEDetails == null) {
                return Collections.emptyList();
            }
            return currentDEDetails.getEcrituresComptaGenerale();
        }

        @Override
        public List<EcrituresDetailsComptaGeneraleRepresentation> getEcritureDetailsComptaGenerale() {
            if (currentDEDetails == null) {
                return Collections.emptyList();
            }
            return currentEcritureComptaGeneraleDetails;
        }

        @Override
        public void onSelectionEcritureComptaGenerale(EcritureComptaGeneraleRepresentation ecriture) {

            // A non-null écriture triggers a server load of its lines by id; a null one clears
            // them so the lines table and its balance empty out.
            if (ecriture != null) {
                currentEcritureComptaGeneraleDetails = serviceEcritureComptaGenerale.chargerEcritureDetail(ecriture.getIdEcriture());
            }
            else {
                currentEcritureComptaGeneraleDetails = null;
            }

            // Only the écriture-lines area is refreshed; a failure in that refresh is shown in a
            // dialog, while a failure in the load above is not caught here.
            try {
                ((DERecherchePanel) mainPanel()).partialUpdateEcritureDetailsComptaGeneraleData();
            } catch (Exception e) {
                showErrorDialog(e);
            }

        }

        @Override
        public List<BrouillardDetailComptaBudgetaireRepresentation> getBrouillardDetailsComptaBudgetaire() {
            if (currentDEDetails == null) {
                return Collections.emptyList();
            }
            return currentDEDetails.getBrouillardDetailsComptaBudgetaire();
        }

        @Override
        public List<EcrituresDetailsComptaBudgetaireRepresentation> getEcrituresComptaBudgetaire() {
            if (currentDEDetails == null) {
                return Collections.emptyList();
            }
            return currentDEDetails.getEcrituresComptaBudgetaire();
        }

        @Override
        public DemandeEcritureRepresentation getDemandeEcriture() {
            return currentDE;
        }

        @Override
        public ZPanelBalance.IZPanelBalanceProvider getBalanceBrouillardComptaGeneraleProvider() {
            // The anonymous provider reads currentDEDetails at every call, so one instance follows
            // later selections; with no details both sides are zero.
            return new ZPanelBalance.IZPanelBalanceProvider() {
                public BigDecimal getDebitValue() {
                    return Optional.ofNullable(currentDEDetails)
                            .map(DemandeEcritureDetailsRepresentation::sommeDebitBrouillardDetailComptaGenerale)
                            .orElse(BigDecimal.ZERO);
                }

                public BigDecimal getCreditValue() {
                    return Optional.ofNullable(currentDEDetails)
                            .map(DemandeEcritureDetailsRepresentation::sommeCreditsBrouillardDetailComptaGenerale)
                            .orElse(BigDecimal.ZERO);
                }
            };
        }

        @Override
        public ZPanelBalance.IZPanelBalanceProvider getBalanceEcritureComptaGeneraleProvider() {
            // Debit and credit are recomputed from the currently loaded écriture lines each time
            // the panel asks, and are zero when no écriture is selected.
            return new ZPanelBalance.IZPanelBalanceProvider() {
                public BigDecimal getDebitValue() {
                    return Optional.ofNullable(currentEcritureComptaGeneraleDetails)
                            .map(this::sommeDebits)
                            .orElse(BigDecimal.ZERO);
                }

                // Sums every line's debit from a zero seed: lines of 100.00 and 25.50 give 125.50,
                // an empty list gives 0.
                private BigDecimal sommeDebits(List<EcrituresDetailsComptaGeneraleRepresentation> details) {
                    return details.stream()
                            .map(EcrituresDetailsComptaGeneraleRepresentation::getMontantDebit)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                }

                public BigDecimal getCreditValue() {
                    return Optional.ofNullable(currentEcritureComptaGeneraleDetails)
                            .map(this::sommeCredits)
                            .orElse(BigDecimal.ZERO);
                }

                // Same reduction as sommeDebits over the credit amounts.
                private BigDecimal sommeCredits(List<EcrituresDetailsComptaGeneraleRepresentation> details) {
                    return details.stream()
                            .map(EcrituresDetailsComptaGeneraleRepresentation::getMontantCredit)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                }
            };
        }

        @Override
        public TotauxBudgetairesPanel.TotauxBudgetairesPanelProvider getTotauxBrouillardComptaBudgetaireProvider() {

            // Evaluated lazily when the panel asks; returns the EMPTY bean without details,
            // otherwise the six draft totals (AE, CP and receipts, each credit and debit) wrapped
            // in Montant.
            return () -> {
                if (currentDEDetails == null) {
                    return TotauxBudgetairesPanel.TotauxBudgetairesPanelBean.EMPTY();
                }
                return TotauxBudgetairesPanel.TotauxBudgetairesPanelBean.builder()
                        .aeCredit(new Montant(currentDEDetails.sommeAECreditBrouillardDetailsComptaBudgetaire()))
                        .aeDebit(new Montant(currentDEDetails.sommeAEdebitBrouillardDetailsComptaBudgetaire()))
                        .cpCredit(new Montant(currentDEDetails.sommeCPCreditBrouillardDetailsComptaBudgetaire()))
                        .cpDebit(new Montant(currentDEDetails.sommeCPdebitBrouillardDetailsComptaBudgetaire()))
                        .recCredit(new Montant(currentDEDetails.sommeRecCreditBrouillardDetailsComptaBudgetaire()))
                        .recDebit(new Montant(currentDEDetails.sommerecDebitBrouillardDetailsComptaBudgetaire()))
                        .build();
            };

        }

        @Override
        public TotauxBudgetairesPanel.TotauxBudgetairesPanelProvider getTotauxEcritureComptaBudgetaireProvider() {
            // Same construction as the draft totals, but from the sums of the recorded budgetary
            // écritures.
            return () -> {
                if (currentDEDetails == null) {
                    return TotauxBudgetairesPanel.TotauxBudgetairesPanelBean.EMPTY();
                }
                return TotauxBudgetairesPanel.TotauxBudgetairesPanelBean.builder()
                        .aeCredit(new Montant(currentDEDetails.sommeAECreditEcritureDetailsComptaBudgetaire()))
                        .aeDebit(new Montant(currentDEDetails.sommeAEdebitEcritureDetailsComptaBudgetaire()))
                        .cpCredit(new Montant(currentDEDetails.sommeCPCreditEcritureDetailsComptaBudgetaire()))
                        .cpDebit(new Montant(currentDEDetails.sommeCPdebitEcritureDetailsComptaBudgetaire()))
                        .recCredit(new Montant(currentDEDetails.sommeRecCreditEcritureDetailsComptaBudgetaire()))
                        .recDebit(new Montant(currentDEDetails.sommeRecDebitEcritureDetailsComptaBudgetaire()))
                        .build();
            };
        }
    }

    /**
     * Modèle d'un panneau contenant les résultats de la recherche de demandes d'écriture.
     */
    public abstract class DERechercheResultatMdl implements DERechercheResultatPanel.IDERechercheResultatMdl {

        @Override
        public List<DemandeEcritureRepresentation> getResults() {
            // Returns the live list reference, which becomes stale after the next search replaces
            // listeDE.
            return listeDE;
        }

        @Override
        public void onSelectionDemandeEcriture(DemandeEcritureRepresentation de) {
            // A null selection, as sent when a table loses its selection, keeps the previous
            // request and details untouched.
            if (de == null) {
                return;
            }
            try {
                // currentDE is set before the load, so if the load throws, currentDE names the new
                // request while currentDEDetails still holds the previous one.
                currentDE = de;
                // Recherche et MAJ des détails de la DE sélectionnée
                currentDEDetails = service.chargerDemandePriseEnChargeDetails(de.getId());
                ((DERecherchePanel) mainPanel()).partialUpdateDetailsData();
            } catch (Exception e) {
                showErrorDialog(e);
            }
        }

        @Override
        public void onDbClick() {
            // noop
        }
    }

    public abstract class DERechercheFiltresMdl implements DERechercheFiltresPanel.IDERechercheFiltresMdl {

        /**
         * Null until the first search, then the page size returned by the server.
         */
        private Long nbResultats;

        @Override
        public DemandeEcritureFiltreRecherche getFiltreRecherche() {
            return filtreRecherche;
        }

        @Override
        public Long nbMaxSearchResults() {
            // Reports the page size, not the total number of matches; compare
            // isMaxNbResultatsAtteint for whether matches were cut off.
            return nbResultats;
        }

        @Override
        public boolean isMaxNbResultatsAtteint() {
            return isMaxNbResultatsAtteint;
        }

        @Override
        public void onActionSearch(DemandeEcritureRepresentation de) {
            try {
                // The exercice always comes from the logged-in user's current one, overriding
                // whatever the filter held.
                filtreRecherche.setExercice(myApp.appUserInfo().getCurrentExerciceAsInt());

                PagedRepresentation<DemandeEcritureRepresentation> pagedListeDE = rechercherDE();
                // Example: totalElements 350 and size 200 sets the flag; 150 and 200 clears it.
                isMaxNbResultatsAtteint = pagedListeDE.getPageMetadata().getTotalElements() > pagedListeDE.getPageMetadata().getSize();

                listeDE = pagedListeDE.getContent();
                nbResultats = pagedListeDE.getPageMetadata().getSize();

                // Order matters: the selection is cleared before updateData so the redraw never
                // pairs the new list with old details.
                clearCurrentSelection();
                mainPanel().updateData();
                // Reselection of the passed request is attempted only when no état label filter is
                // set.
                if (filtreRecherche.getLibelleEtat() == null) {
                    ((DERecherchePanel) mainPanel()).forceSelection(de);
                }
            }
            catch (Exception e) {
                showErrorDialog(e);
            }
        }
    }

    /**
     * Modèle du panneau principal de recherche (résultat + détail) et actions sur les demandes d'écriture.
     */
    public abstract class DERechercheMdl implements DERecherchePanel.IDERechercheMdl {

        @Override
        public void onActionClose() {
            onClose();
        }

        @Override
        public void onActionSoumettre() {
            // The number is read before runAction refreshes the search, so the message names the
            // request that was acted on.
            runAction(actionSoumettre(), SOUMETTRE_SUCCES, currentDE.getNumero());
        }

        @Override
        public void onActionAnnulerSoumission() {
            runAction(actionAnnulerSoumission(), ANNULER_SOUMISSION_SUCCES, currentDE.getNumero());
        }

        @Override
        public void onActionValider() {
            // Id and number are captured first because the search below calls
            // clearCurrentSelection, which can reset currentDE. Unlike runAction, validation keeps
            // the service result to show its alerts.
            Long idDE = currentDE.getId();
            String numeroDE = currentDE.getNumero();
            DemandeEcritureRepresentation demandeEcritureRepresentation = null;
            if (isOneDemandeEcritureSelected()) {
                demandeEcritureRepresentation = service.valider(idDE, new ValiderDemandeEcritureCommand(getCurrExer()));
            }
            // Refreshes the results and tries to reselect the request just validated.
            getDERechercheFiltresMdl().onActionSearch(currentDE);
            showInfoChangementEtat(VALIDER_SUCCES, numeroDE);
            showAlertes(demandeEcritureRepresentation);
        }

        @Override
        public void onActionAnnulerValidation() {
            runAction(actionAnnulerValidation(), ANNULER_VALIDATION_SUCCES, currentDE.getNumero());
        }

        @Override
        public void onActionModifierSuiteRefusOrdo() {
            runAction(actionModifierSuiteRefusOrdo(), MODIFIER_SUITE_REFUS_ORDO_SUCCES, currentDE.getNumero());
        }

        @Override
        public void onActionModifierSuiteRejetComptable() {
            runAction(actionModifierSuiteRejetComptable(), MODIFIER_SUITE_REJET_COMPTABLE_SUCCES, currentDE.getNumero());
        }

        @Override
        public void onActionRejeterOrdo() {

            RejeterObjetGestionUiCtrl rejetCtrl = new RejeterObjetGestionUiCtrl();
            // Opens the rejection dialog modally over this controller's dialog and returns the
            // reason typed by the user.
            String motifRejet = rejetCtrl.openDialog(getMyDialog());

            // 1 : la boîte de dialogue a été validée
            if (rejetCtrl.getMyDialog().getModalResult() == 1 && motifRejet != null) {
                // Number and reason fill {0} and {1} of REJET_SUCCES.
                runAction(actionRejeterOrdo(motifRejet), REJET_SUCCES, currentDE.getNumero(), motifRejet);
            }
        }

        @Override
        public void onActionRejeterComptable() {

            RejeterObjetGestionUiCtrl rejetCtrl = new RejeterObjetGestionUiCtrl();
            String motifRejet = rejetCtrl.openDialog(getMyDialog());

            // Same confirmation check as the ordonnateur rejection, with the accounting-side
            // rejection call.
            if (rejetCtrl.getMyDialog().getModalResult() == 1 && motifRejet != null) {
                runAction(actionRejeterComptable(motifRejet), REJET_SUCCES, currentDE.getNumero(), motifRejet);
            }
        }

        @Override
        public void onActionViser() {
            runAction(actionViser(), VISER_SUCCES, currentDE.getNumero());
        }

        @Override
        public boolean isOneDemandeEcritureSelected() {
            // Every state check and action is gated on this; no other selection state is tracked.
            return currentDE != null;
        }

        @Override
        public DemandeEcritureRepresentation getCurrentDE() {
            return currentDE;
        }

        @Override
        public boolean isCurrentDESaisieEnCours() {
            // The state checks short-circuit on the selection, so getDETypeEtat is reached only
            // with a current request.
            return isOneDemandeEcritureSelected() && TypeEtat.SAISIE_EN_COURS.equals(getDETypeEtat());
        }

        @Override
        public boolean isCurrentDEAValider() {
            return isOneDemandeEcritureSelected() && TypeEtat.A_VALIDER.equals(getDETypeEtat());
        }

        @Override
        public boolean isCurrentDERejeteeOrdo() {
            return isOneDemandeEcritureSelected() && TypeEtat.REJETE_ORDONNATEUR.equals(getDETypeEtat());
        }

        @Override
        public boolean isCurrentDEValide() {
            return isOneDemandeEcritureSelected() && TypeEtat.VALIDE.equals(getDETypeEtat());
        }

        @Override
        public boolean isCurrentDEComptaBudgetaire() {
            // The accounting type of the selected request tells budgetary and general requests
            // apart, so the panel can show the matching actions.
            return isOneDemandeEcritureSelected() && getCurrentDE().getTypeComptabilite().isBudgetaire();
        }

        @Override
        public boolean isCurrentDEComptaGenerale() {
            return isOneDemandeEcritureSelected() && getCurrentDE().getTypeComptabilite().isGenerale();
        }

        @Override
        public boolean isCurrentUserAutorise(CodeFonction... codeFonctions) {
            // Rights are checked against the shared application's user info for any of the given
            // function codes.
            ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
            return app.getUserInfo().isCurrentUserAutorise(codeFonctions);
        }

        private void showAlertes(DemandeEcritureRepresentation demandeEcritureRepresentation) {
            // Server alerts attached to the validated request are joined one per line into a
            // single warning; none means no dialog.
            List<String> alertes = demandeEcritureRepresentation.getAlertes();
            if (!alertes.isEmpty()) {
                showWarningDialog(String.join("\n", alertes));
            }
        }

        private TypeEtat getDETypeEtat() {
            // Enum valueOf throws IllegalArgumentException if the state code does not match a
            // TypeEtat constant name exactly.
            return TypeEtat.valueOf(getCurrentDE().getCodeEtat());
        }

        private void showInfoChangementEtat(String msgPattern, Object... args) {
            // Example: "La {0} a été soumise." with number 42 gives "La 42 a été soumise."
            showInfoDialog(MessageFormat.format(msgPattern, args));
        }

        /**
         * Shared by all simple actions: the service call runs only with a selection, then the
         * results are refreshed and the message shown in every case. An exception from the action
         * propagates before the refresh and message.
         */
        private void runAction(Runnable action, String msgPattern, Object... args) {
            if (isOneDemandeEcritureSelected()) {
                action.run();
            }
            // Passing currentDE lets the search reselect the request just changed.
            getDERechercheFiltresMdl().onActionSearch(currentDE);  // Rafraichissement des résultats
            showInfoChangementEtat(msgPattern, args);
        }

        // Actions
        private Runnable actionSoumettre() {
            // Each lambda reads currentDE when run, not when built; runAction runs it at once, so
            // both refer to the same request.
            return () -> service.soumettre(currentDE.getId());
        }

        private Runnable actionAnnulerSoumission() {
            return () -> service.annulerSoumission(currentDE.getId());
        }

        private Runnable actionValider() {
            return () -> service.valider(currentDE.getId(), new ValiderDemandeEcritureCommand(getCurrExer()));
        }

        private Runnable actionAnnulerValidation() {
            return () -> service.annulerValidation(currentDE.getId());
        }

        private Runnable actionModifierSuiteRefusOrdo() {
            return () -> service.modifierSuiteRefusOrdo(currentDE.getId());
        }

        private Runnable actionModifierSuiteRejetComptable() {
            return () -> service.modifierSuiteRejetComptable(currentDE.getId());
        }

        private Runnable actionRejeterOrdo(String motif) {
            // The rejection command carries number, id and reason; only the service method differs
            // between ordonnateur and accounting rejection.
            return () -> service.rejeterOrdonnateur(new RejeterDemandeEcritureCommand(currentDE.getNumero(), currentDE.getId(), motif));
        }

        private Runnable actionRejeterComptable(String motif) {
            return () -> service.rejeterComptable(new RejeterDemandeEcritureCommand(currentDE.getNumero(), currentDE.getId(), motif));
        }

        private Runnable actionViser() {
            // Visa sends the user's current exercice with the request id, like validation.
            return () -> service.viser(currentDE.getId(), new ViserDemandeEcritureCommand(getCurrExer()));
        }

        private Integer getCurrExer() {
            // Current exercice of the logged-in user as an Integer, placed in the validation and
            // visa commands.
            return getMyApp().appUserInfo().getCurrentExerciceAsInt();
        }
    }
}
