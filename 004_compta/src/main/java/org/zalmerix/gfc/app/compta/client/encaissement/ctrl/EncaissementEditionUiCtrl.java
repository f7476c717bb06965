/*
 * Swing controller for entering a cash receipt (encaissement) and its draft detail lines, or for
 * viewing an existing one read-only. Each constructor builds the shared encaissementCourant, then
 * the EncaissementEditionPanel with two inner delegates that read and change that object and the
 * lectureSeule flag. openDialog wraps the panel in a modal dialog, and the panel calls the
 * delegates to add, delete, load or import lines, pick a client and match titles. On validation
 * the data is checked, the user confirms, and a CreerEncaissementCommand goes to
 * EncaissementService, whose result is summarised in an HTML message.
 */
package org.zalmerix.gfc.app.compta.client.encaissement.ctrl;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.math.BigDecimal;
import java.util.List;
import java.util.function.Consumer;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOGrhumFournis;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOGrhumPersonne;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.PersonneSrchDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.fwkcktlwebapp.common.util.NSArrayCtrl;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.encaissement.EncaissementEditionData;
import org.zalmerix.gfc.app.compta.client.encaissement.ui.EncaissementBrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.encaissement.ui.EncaissementEditionPanel;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestionExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.encaissement.EncaissementService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.rapprochements.ctrl.SelectionTitrePourRapprochementCtrl;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailEncaissementData;
import org.zalmerix.gfc.app.compta.common.command.encaissement.CreerEncaissementCommand;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.RechercheTitrePourRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.enumeration.SourceEncaissement;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.DebitCredit;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.Montant;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.EncaissementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.InfosEchecRapprochemenRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.ReferenceEncaissementCreeRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.InfosRapprochementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EncaissementEditionUiCtrl extends CommonCtrl {
    private static final Logger LOGGER = LoggerFactory.getLogger(EncaissementEditionUiCtrl.class);

    private static final String TITLE = "Saisie d'encaissements";
    private final ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();

    /**
     * Handles the panel's edition events; DelegateBrouillardSaisiMdl also reaches the current
     * receipt through this same instance.
     */
    private final EncaissementEditionPanel.IEncaissementEditionDelegate delegate = new EncaissementEditionDelegate();
    /**
     * Serves the draft-line grid: adding, deleting, loading and importing lines, and the lists of
     * accounts and management codes.
     */
    private final EncaissementBrouillardSaisiPanel.IEncaissementBrouillardSaisiMdl delegateBrouillardSaisiMdl = new DelegateBrouillardSaisiMdl();
    private final EncaissementEditionPanel view;
    private final EncaissementService service;

    /**
     * Shared by every delegate and stays null when building it in the no-argument constructor
     * throws.
     */
    private EncaissementEditionData encaissementCourant;
    /**
     * False by default and set to true only by the constructor that takes an existing receipt;
     * both delegates report it to the panel.
     */
    private boolean lectureSeule;
    /**
     * Stores and restores the draft lines through SauvegardeTable at ENCAISSEMENTS_PATH; the load
     * and import handlers below rely on it.
     */
    private final SauvegardeTable<BrouillardDetailEncaissementData> sauvegardeEncaissements = new SauvegardeTable<>(
            BrouillardDetailEncaissementData.class,
            SauvegardeTable.ENCAISSEMENTS_PATH,
            SauvegardeTable.readBrouillardDetailEncaissementDataFunction);


    /**
     * Editable mode: starts an empty receipt for the current exercice, with source ENCAISSEMENT
     * and the creation date from dateCreationExerStatus.
     */
    public EncaissementEditionUiCtrl() {
        service = ServicesRegistry.encaissementService();

        // Any failure, such as no open exercice, is swallowed, so the view is still built while
        // encaissementCourant stays null.
        try {
            encaissementCourant = new EncaissementEditionData(
                    EncaissementRepresentation
                            .builder()
                            .exercice(getExercice().exeExercice())
                            .source(SourceEncaissement.ENCAISSEMENT)
                            .dateCreation(dateCreationExerStatus())
                            .build()
            );
        } catch (Exception e) {
            //pas d'encaissementCourant
        }
        view = new EncaissementEditionPanel(delegate, delegateBrouillardSaisiMdl);
    }

    /**
     * @throws Exception si aucun exercice courant ou si l'exercice est clos
     */
    private CktlGFCDate dateCreationExerStatus() throws Exception {
        // Reads the user's current exercice directly from the shared application rather than
        // through getExercice().
        ApplicationClient appCli = (ApplicationClient) EOApplication.sharedApplication();
        EOAdmExercice exer = appCli.appUserInfo().getCurrentExercice();
        if (null == exer || exer.estClos()) {
            throw new Exception("Saisie d'encaissements impossible sans exercice ouvert ou restreint.");
        }
        // A restricted exercice gets the last day of its own year as the creation date; an open
        // one gets the current date and time.
        if (exer.estRestreint()) {
            return CktlGFCDate.dernierJourAnnee(exer.exeExercice());
        }
        return new CktlGFCDate(ZDateUtil.now());
    }

    //CONSTRUCTEUR SERVANT POUR AFFICHER L'ENCAISSEMENT COURANT
    public EncaissementEditionUiCtrl(EncaissementRepresentation encaissement) {
        // Read-only mode: the receipt comes as given, and its draft lines are fetched from the
        // service by receipt id before the panel is built.
        lectureSeule = true;
        service = ServicesRegistry.encaissementService();
        encaissementCourant = new EncaissementEditionData(
                encaissement,
                service.lireBrouillardsDetailsEncaissement(encaissement.getIdEncaissement())
        );
        view = new EncaissementEditionPanel(delegate, delegateBrouillardSaisiMdl);
    }

    /**
     * Builds the modal dialog and blocks in open() until it closes; errors raised while it is open
     * are shown, and the window is disposed in every case.
     */
    public final void openDialog(Window dial) {
        ZKarukeraDialog win = createModalDialog(dial);
        try {
            win.open();
        } catch (Exception e) {
            showErrorDialog(e);
        } finally {
            win.dispose();
        }
    }

    private ZKarukeraDialog createModalDialog(
            Window dial
    ) {
        ZKarukeraDialog win;
        // The parent must be a Dialog or a Frame; any other Window fails the cast to Frame.
        if (dial instanceof Dialog) {
            win = new ZKarukeraDialog((Dialog) dial, TITLE, true);
        } else {
            win = new ZKarukeraDialog((Frame) dial, TITLE, true);
        }
        // The controller and the view are given the dialog before initGUI builds the panel, which
        // is then sized to WINDOW_DIMENSION and packed.
        setMyDialog(win);
        view.setMyDialog(getMyDialog());
        view.initGUI();
        view.setPreferredSize(WINDOW_DIMENSION);
        win.setContentPane(view);
        win.pack();
        return win;
    }

    /**
     * Client search: a null or blank filter returns an empty array without fetching. Otherwise
     * three searches run in turn: the filter as typed (up to 100 rows), then "filter*" and
     * "*filter*" (up to 50 each); for "DUP" these are "DUP", "DUP*" and "*DUP*". The searches use
     * the controller's editing context, not the editingContext parameter.
     */
    private PersonneSrchDialog.IPersonneSrchDialogDelegate getClientSrchDelegate() {
        return new PersonneSrchDialog.IPersonneSrchDialogDelegate() {
            public NSArray<EOGrhumPersonne> getData(EOEditingContext editingContext, String filter) {
                if (filter == null || (filter.trim().length() == 0)) {
                    return NSArray.EmptyArray;
                }
                NSMutableArray<EOGrhumPersonne> res = new NSMutableArray<>();
                res.addObjectsFromArray(EOGrhumPersonne.fetchDebiteurs(
                        getEditingContext(), filter, 100
                ));
                res.addObjectsFromArray(EOGrhumPersonne.fetchDebiteurs(
                        getEditingContext(), filter + "*", 50
                ));
                res.addObjectsFromArray(EOGrhumPersonne.fetchDebiteurs(
                        getEditingContext(), "*" + filter + "*", 50
                ));

                // A person is kept once for each linked supplier record whose fouValide is not
                // "N", so a person found by several searches or with several valid records is
                // added many times; getDistinctsOfNSArray removes the duplicates.
                NSArray<EOGrhumPersonne> filteredRes = new NSMutableArray<>();
                for (EOGrhumPersonne personne : res) {
                    for (Object fou : personne.toFournises()) {
                        EOGrhumFournis leFou = (EOGrhumFournis) fou;
                        if (!"N".equals(leFou.fouValide())) {
                            filteredRes.add(personne);
                        }
                    }
                }
                return NSArrayCtrl.getDistinctsOfNSArray(filteredRes.immutableClone());
            }
        };
    }

    /**
     * Shared base of the edition delegate: it supplies the balance shown under the lines, the
     * non-deleted lines and the read-only flag.
     */
    private class EncaissementEcritureDelegate implements EncaissementEditionPanel.IEncaissementEcritureDelegate {
        @Override
        public ZPanelBalance.IZPanelBalanceProvider getEcritureEncaissementBalanceProvider() {
            return new ZPanelBalance.IZPanelBalanceProvider() {
                // Adds up debit and credit over the given lines, with a null amount counted as
                // zero. Lines (debit 100, credit null) and (debit null, credit 100) give debit 100
                // and credit 100.
                private DebitCredit getBalance(List<BrouillardDetailEncaissementData> details) {
                    Montant montant = new Montant(BigDecimal.ZERO);
                    DebitCredit debitCredit = DebitCredit.ZERO;
                    for (BrouillardDetailEncaissementData detail : details) {
                        BigDecimal debitAsBigDecimal = detail.getDebit() != null ? detail.getDebit() : BigDecimal.ZERO;
                        BigDecimal creditAsBigDecimal = detail.getCredit() != null ? detail.getCredit() : BigDecimal.ZERO;
                        debitCredit = debitCredit.ajouter(new DebitCredit(new Montant(debitAsBigDecimal), new Montant(creditAsBigDecimal)));
                    }
                    return debitCredit;
                }

                // Each call sums the current non-deleted lines again, so the balance follows edits
                // without any cached total.
                public BigDecimal getDebitValue() {
                    return getBalance(getBrouillardsDetailsEncaissementData()).getDebit().value();
                }

                public BigDecimal getCreditValue() {
                    return getBalance(getBrouillardsDetailsEncaissementData()).getCredit().value();
                }
            };
        }

        @Override
        public List<BrouillardDetailEncaissementData> getBrouillardsDetailsEncaissementData() {
            // Lines flagged as deleted stay in the full list but are left out here, and so out of
            // the balance and the grid.
            return encaissementCourant.getDetailsBrouillardsNonSupprimes();
        }

        @Override
        public boolean isLectureSeule() {
            return lectureSeule;
        }
    }

    private class EncaissementEditionDelegate extends EncaissementEcritureDelegate implements EncaissementEditionPanel.IEncaissementEditionDelegate {

        @Override
        public void onActionFermer() {
            // In edit mode the user must confirm leaving (default answer "Non"), and a refusal
            // keeps the window open; read-only mode closes without asking. The revert drops any
            // unsaved changes in the editing context before the dialog closes.
            if (!isLectureSeule() && !showConfirmationDialog("Confirmation", "Voulez-vous quitter l'écran sans valider ? " +
                    "Attention : seuls les brouillards seront sauvegardés", "Non")) {
                return;
            }
            getEditingContext().revert();
            getMyDialog().onCloseClick();
        }

        /**
         * The steps run in order: data validation (which throws on invalid input), the
         * management-code and SACD check, the debit-line check, a final confirmation, then
         * creation and closing. Any exception is shown and the window stays open.
         */
        @Override
        public void onActionValider() {
            try {
                encaissementCourant.validerPourInsertion();
                // The && short-circuits, so the debit check runs only after the management-code
                // check passes. Titles cleared by that check stay cleared even if a later step is
                // refused.
                if (
                        !(verifierGestionEtSacd() && verifierSensEcriturePourRapprochement())
                ) {
                    return;
                }

                if (!showConfirmationDialog("Confirmation", "Etes-vous sûr de vouloir enregistrer cet encaissement\u00a0? Les informations saisies ne pourront plus être modifiées.", "Non")) {
                    return;
                }

                creerEncaissement();
                getMyDialog().onCloseClick();
            } catch (Exception ex) {
                showErrorDialog(ex);
            }
        }

        @Override
        public EncaissementEditionData getEncaissementEditionData() {
            return encaissementCourant;
        }

        @Override
        public String onActionSelectionnerTiers() {
            // The search dialog is parented to this controller's dialog and filled through
            // getClientSrchDelegate.
            PersonneSrchDialog personneSrchDialog = new PersonneSrchDialog(
                    getMyDialog(), "Sélection d'un client", getEditingContext(), getClientSrchDelegate()
            );
            // 1 : sélection validée par l'utilisateur
            if (personneSrchDialog.open() == 1) {
                try {
                    EOGrhumPersonne tiers = (EOGrhumPersonne) personneSrchDialog.getSelectedEOObject();
                    // A confirmed empty selection clears both the client label and the client id.
                    if (tiers != null) {
                        getEncaissementEditionData().getEncaissement().setPersonneTiersLibelle(tiers.getNomAndPrenom());
                        getEncaissementEditionData().getEncaissement().setPersonneTiersId(tiers.persId().longValue());
                    } else {
                        getEncaissementEditionData().getEncaissement().setPersonneTiersLibelle(null);
                        getEncaissementEditionData().getEncaissement().setPersonneTiersId(null);
                    }
                    view.updateData();
                } catch (Exception e) {
                    showErrorDialog(e);
                }
            }
            // The search dialog is disposed whether the selection was confirmed or not.
            personneSrchDialog.dispose();

            // Returns the receipt's client label, which is unchanged when the search was
            // cancelled.
            return getEncaissementEditionData().getEncaissement().getPersonneTiersLibelle();
        }
    }

    /**
     * Callbacks for the draft-line grid; most of them refresh both the grid and the balance after
     * changing the list.
     */
    private class DelegateBrouillardSaisiMdl implements EncaissementBrouillardSaisiPanel.IEncaissementBrouillardSaisiMdl {

        @Override
        public void onAjoutBrouillardDetail() {
            try {
                BrouillardDetailEncaissementData precedentDetailBrouillardNonSupprime =
                        encaissementCourant.findLastBrouillardPrecedentNonSupprime();
                BrouillardDetailEncaissementData nxBrouillard = new BrouillardDetailEncaissementData();
                // The index counts deleted lines too, so numbers keep growing after deletions:
                // with 3 lines, one of them deleted, the new line gets index 4.
                nxBrouillard.setIndex((long) encaissementCourant.getDetailsBrouillard().size() + 1);
                // A new line starts with the label of the last earlier line that is not deleted.
                if (precedentDetailBrouillardNonSupprime != null) {
                    nxBrouillard.setLibelle(precedentDetailBrouillardNonSupprime.getLibelle());
                }
                encaissementCourant.getDetailsBrouillard().add(nxBrouillard);
                view.updateData();
                view.updateBalance();
            } catch (Exception e) {
                // Failures are rethrown as an unchecked GfcException instead of being shown in a
                // dialog.
                throw new GfcException(e);
            }
        }

        /**
         * Marque comme supprimé le détail de brouillard passé en paramètre, puis rafraîchit la vue.
         * @param detail BrouillardDetailEncaissementData à supprimer.
         */
        @Override
        public void onSuppressionBrouillardDetail(BrouillardDetailEncaissementData detail) {
            try {
                // A null detail is ignored. The matched line is only flagged, not removed, so
                // indexes and the saved list keep every line, and every line equal to detail is
                // flagged.
                if (detail != null) {
                    List<BrouillardDetailEncaissementData> details = encaissementCourant.getDetailsBrouillard();
                    for (BrouillardDetailData brouillardDetailData : details) {
                        if (((BrouillardDetailData) brouillardDetailData).equals(detail)) {
                            ((BrouillardDetailData) brouillardDetailData).setSupprime(true);
                        }
                    }

                    view.updateData();
                    view.updateBalance();
                }
            } catch (Exception e) {
                showErrorDialog(e);
            }
        }

        @Override
        public void onChargementBrouillardDetails() {
            try {
                // Loads the saved draft lines into the receipt's full line list, then refreshes.
                sauvegardeEncaissements.charger(encaissementCourant.getDetailsBrouillard());
                view.updateData();
                view.updateBalance();
            } catch (Exception e) {
                e.printStackTrace();
                showErrorDialog(e);
            }
        }

        @Override
        public void onChargementBrouillardDetails(File excelFile, Consumer<List<BrouillardDetailEncaissementData>> completerFunction) {
            // Does nothing in read-only mode. importer gets the line list, a confirmation
            // callback, a step that fills the destination from the Excel file, passes it to
            // completerFunction and refreshes the view, and an error handler that shows the error.
            if (!isLectureSeule()) {
                sauvegardeEncaissements.importer(encaissementCourant.getDetailsBrouillard(),
                        (titre, message, defaultRep) -> showConfirmationDialog(titre, message, defaultRep),
                        dest -> {
                            sauvegardeEncaissements.charger(dest, excelFile);
                            completerFunction.accept(dest);
                            view.updateData();
                            view.updateBalance();
                        },
                        ex -> showErrorDialog(ex)
                );
            }
        }

        @Override
        public List<BrouillardDetailEncaissementData> getBrouillardDetails() {
            // Goes through the edition delegate, which returns the same encaissementCourant.
            return delegate.getEncaissementEditionData().getDetailsBrouillardsNonSupprimes();
        }

        @Override
        public void onDataChanged() {
            try {
                // Only the balance is refreshed when a cell changes; failures are rethrown
                // unchecked.
                view.updateBalance();
            } catch (Exception e) {
                throw new GfcException(e);
            }
        }

        @Override
        public NSArray<EOComptaPlanComptableExer> getPlanComptables() {
            // Accounts valid for the receipt's exercice, fetched with null and false as the last
            // two arguments.
            return EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), getAdmExercice(), null, false);
        }

        @Override
        public NSArray<EOComptaGestionExercice> getCodesGestion() {
            try {
                NSArray<EOComptaGestionExercice> gestionsNonSacd;
                NSArray<EOComptaGestionExercice> gestionsSacd;

                // Non-SACD codes come first and SACD codes after them, in the order the two
                // finders return.
                gestionsNonSacd = EOsFinder.getComptaGestionExerciceNonSacd(getEditingContext(), getAdmExercice());
                gestionsSacd = EOsFinder.getComptaGestionExerciceSacd(getEditingContext(), getAdmExercice());

                NSMutableArray<EOComptaGestionExercice> mutableArray = new NSMutableArray<>();
                mutableArray.addAll(gestionsNonSacd);
                mutableArray.addAll(gestionsSacd);

                return mutableArray;
            } catch (Exception e) {
                throw new GfcException(e);
            }
        }

        @Override
        public boolean isLectureSeule() {
            return lectureSeule;
        }

        /**
         * Looks up the exercice record by exeOrdre using the receipt's exercice number, with a new
         * fetch on each call.
         */
        private EOAdmExercice getAdmExercice() {
            return EOAdmExercice.fetchByKeyValue(
                    getEditingContext(), "exeOrdre", delegate.getEncaissementEditionData().getEncaissement().getExercice()
            );
        }

        @Override
        public TitrePourRapprochementRepresentation selectTitreForRow(BrouillardDetailEncaissementData row) {
            try {

                // A title is first resolved from the line's accounting-detail reference; the
                // search dialog opens only when that gives nothing.
                TitrePourRapprochementRepresentation selectionTitre = getTitrePourRapprochementPourSaisi(row.getEcritureDetailRapprochement());

                if (selectionTitre == null) {
                    String gesCode = row.getGesCode();
                    // Empty management code or account number are turned into null, so the search
                    // does not filter on them. The line's credit is passed as the amount bound.
                    if ("".equals(gesCode)) {
                        gesCode = null;
                    }

                    String pcoNum = row.getPcoNum();
                    if ("".equals(pcoNum)) {
                        pcoNum = null;
                    }

                    SelectionTitrePourRapprochementCtrl ctrl = new SelectionTitrePourRapprochementCtrl(
                            RechercheTitrePourRapprochementCommand.builder()
                                    .imputationTiers(pcoNum)
                                    .gesCode(gesCode)
                                    .montantInf(row.getCredit())
                                    .build()
                    );
                    selectionTitre = ctrl.selectionnerTitrePourRapprochement(
                            getMyDialog(), true
                    );
                }

                // Whatever the dialog returns is stored on the line, null included, and returned
                // to the grid.
                row.setTitrePourRapprochement(selectionTitre);
                return selectionTitre;
            } catch (Exception e) {
                // On failure the error is only logged, the line is left unchanged and null is
                // returned.
                LOGGER.error("" + e);
                return null;
            }
        }
    }

    private void creerEncaissement() throws DefaultClientException {
        // The command is built with the application's accounting-day date, parsed by
        // parseOptional, before the service creates the receipt.
        CreerEncaissementCommand ec = encaissementCourant.toEncaissementCommand(CktlGFCDate.parseOptional(myApp.getDateJourneeComptable()));
        ReferenceEncaissementCreeRepresentation refEncaissement = service.creerEncaissement(ec);

        showInfoDialog(buildMEssageUtilisateur(refEncaissement));
    }

    /**
     * Builds an HTML summary using <br> line breaks. Exactly one entry number gives the singular
     * wording ("l'écriture 123"); any other count, zero included, uses the plural wording with
     * afficheNumeros().
     */
    private String buildMEssageUtilisateur(ReferenceEncaissementCreeRepresentation refEncaissement) {
        StringBuilder message = new StringBuilder();
        message
                .append("L'encaissement ")
                .append(refEncaissement.getNumeroEncaissement())
                .append(" est créé et a généré ");

        if (refEncaissement.getNumerosEcriture().size() == 1) {
            message.append("l'écriture ").append(refEncaissement.getNumerosEcriture().get(0));
        } else {
            message.append("les écritures ")
                    .append(refEncaissement.afficheNumeros());
        }

        message.append(".<br><br>");

        // Each match that was created gets a line with its title, budget entry, pre-tax amount and
        // reconciliation number.
        for (InfosRapprochementRepresentation rapproCree: refEncaissement.getRapprochementsCrees()) {
            message
                    .append("Le rapprochement avec le titre ")
                    .append(rapproCree.getNumeroTitre())
                    .append(" a généré l'écriture budgétaire ")
                    .append(rapproCree.getNumeroEcritureBudgetaire())
                    .append(" pour un montant de ")
                    .append(rapproCree.getMontantEcritureBudgetaire())
                    .append(" (montant HT du rapprochement) et l’émargement ")
                    .append(rapproCree.getNumeroEmargement())
                    .append(" a été réalisé.<br>");
        }

        message.append("<br>");
        // Each failed match is listed after a blank line, with its tax-inclusive amount and a
        // pointer to the manual matching menu.
        for (InfosEchecRapprochemenRepresentation rapproEchec: refEncaissement.getRapprochementsEnEchec()) {
            message
                    .append("Le rapprochement avec le titre ")
                    .append(rapproEchec.getNumeroTitre())
                    .append(" pour un montant de ")
                    .append(rapproEchec.getMontantTtcRapprochement())
                    .append(" (TTC) n'a pas pu être effectué. Vous pouvez réaliser ce rapprochement manuellement " +
                            "dans le menu « Gestion des Rapprochements ».");
        }
        return message.toString();
    }

    /**
     * Expects "entryNumber/detailIndex": "1542/3" looks up entry 1542, detail 3 in the
     * controller's exercice. Null input, any other number of parts, non-numeric parts or a failing
     * lookup all return null.
     */
    private TitrePourRapprochementRepresentation getTitrePourRapprochementPourSaisi(String identifiantEcritureDetailSaisi) {
        if (identifiantEcritureDetailSaisi == null) return null;

        String[] parts = identifiantEcritureDetailSaisi.split("/");
        if (parts.length != 2) return null;

        try {
            long numeroEcriture = Long.parseLong(parts[0]);
            long indexDetail = Long.parseLong(parts[1]);

            return ServicesRegistry
                    .rapprochementService()
                    .rechercherEcritureDetailTitreByNumero(getExercice().exeExercice(), numeroEcriture, indexDetail);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Checks each non-deleted line that has a title and a non-null management code different from
     * the title's. If the line or the title is on a SACD, a warning is shown and validation stops.
     * Lines with a null code are not checked.
     */
    private boolean verifierGestionEtSacd() {
        boolean confirmerRapprochementGescodeDifferents = true;
        boolean annulerRapprochementsGescodeDifferents = true;
        for (BrouillardDetailEncaissementData brouillard: encaissementCourant.getDetailsBrouillardsNonSupprimes()) {
            String gesCodeEncaissement = brouillard.getGesCode();
            if (brouillard.getTitrePourRapprochement() != null) {
                String gesCodeTitre = brouillard.getTitrePourRapprochement().getGesCode();

                if (gesCodeEncaissement != null && !gesCodeEncaissement.equals(gesCodeTitre)) {
                    if (brouillard.isSacd() || brouillard.getTitrePourRapprochement().getEcritureSurSacd()) {
                        showWarningDialog("Rapprochement impossible entre des écritures passées sur un SACD et des écritures passées hors du SACD.");
                        return false;
                    }

                    // Only the first mismatched line asks the user. Answer 2 keeps every
                    // mismatched match. Answer 4 drops the match on this line and on every later
                    // mismatched line. Any other answer stops validation, and matches already
                    // dropped stay dropped.
                    if (confirmerRapprochementGescodeDifferents) {
                        confirmerRapprochementGescodeDifferents = false;
                        int reponseUtilisateur = showConfirmationCancelDialog(
                                "Confirmation",
                                "Des écritures sélectionnées ne sont pas sur la même composante. Si vous confirmez, vous risquez ensuite d'avoir des erreurs dans les états de développement de solde. Souhaitez-vous néanmoins réaliser le rapprochement\u00a0?",
                                "Non"
                        );
                        // 2 : rapprochements conservés, 4 : rapprochements annulés, autre : abandon
                        switch (reponseUtilisateur) {
                            case 2:
                                annulerRapprochementsGescodeDifferents = false;
                                break;
                            case 4:
                                annulerRapprochementsGescodeDifferents = true;
                                brouillard.setTitrePourRapprochement(null);
                                break;
                            default:
                                return false;
                        }
                    } else if (annulerRapprochementsGescodeDifferents) {
                        brouillard.setTitrePourRapprochement(null);
                    }
                }
            }
        }
        return true;
    }

    /**
     * The first line that has a title and a non-zero debit triggers one confirmation, and the
     * user's answer is returned. compareTo ignores scale, so a debit of 0.00 counts as zero and
     * does not trigger it.
     */
    private boolean verifierSensEcriturePourRapprochement() {
        for (BrouillardDetailEncaissementData brouillard: encaissementCourant.getDetailsBrouillardsNonSupprimes()) {
            if (
                brouillard.getTitrePourRapprochement() != null &&
                brouillard.getDebit() != null &&
                BigDecimal.ZERO.compareTo(brouillard.getDebit()) != 0
            ) {
                return showConfirmationDialog("Confirmation", "Un ou plusieurs rapprochements ont été renseignés sur un détail d'écriture au débit. Ces demandes de rapprochement seront ignorées. Souhaitez-vous tout de même créer l'encaissement ?", "Non");
            }
        }
        return true;
    }

    public Dimension defaultDimension() {
        return WINDOW_DIMENSION;
    }

    @Override
    public ZAbstractSwingPanel mainPanel() {
        return view;
    }

    public String title() {
        return TITLE;
    }

}
