/*
 * Shows the state of the classes 6 and 7 balance entries for the current exercise and lets the
 * user generate, view, delete or validate them. refresh fetches the entries into ecrSolde and sets
 * which of the four step actions are enabled for one of three cases: no entry, a single entry
 * numbered 99999999, or validated entries. It then asks the panel to update itself, which reads
 * the state label through the listener. Generating runs CreationEcrSolde67Ctrl in a nested modal
 * dialog. Deleting and validating send the first entry's server primary key in an
 * EcritureSolde6Et7Command to Solde6Et7Service. Every step that changes data ends with another
 * refresh.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.panel.Soldes67Panel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ctrl.DCRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.client.ecritures.EcritureSrchCtrl;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaEcriture;
import org.zalmerix.gfc.app.compta.client.metier._EOComptaEcriture;
import org.zalmerix.gfc.app.compta.client.metier.cptefi.Solde6Et7Service;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.UserActionException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.common.command.cptefi.EcritureSolde6Et7Command;
import org.zalmerix.gfc.app.compta.common.response.DemandeComptabilisationDto;
import org.zalmerix.gfc.app.compta.common.response.EcritureResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contrôleur de gestion des écritures des soldes des classes 6 et 7.
 *
 */
public class Soldes67Ctrl extends CommonCtrl {

    private static final Logger LOGGER = LoggerFactory.getLogger(Soldes67Ctrl.class);

    /**
     * MessageFormat turns the doubled quote into a single apostrophe and fills {0} with the entry
     * numbers and {1} with the request number.
     */
    private static final String CONFIRMATION_VALIDER_ECRITURE = "L''écriture de solde des comptes 6 et 7 suivante a été créée : {0}.\n" +
            "La Demande de comptabilisation associée ({1}) est visible dans le menu Journal/Demandes de comptabilisation.\n" +
            "Souhaitez-vous la visualiser ?";
    private static final String CONFIRMATION_VALIDER_ECRITURES = "Les écritures de solde des comptes 6 et 7 suivantes ont été créées : {0}.\n" +
            "La Demande de comptabilisation associée ({1}) est visible dans le menu Journal/Demandes de comptabilisation.\n" +
            "Souhaitez-vous la visualiser ?";

    public static final Dimension WINDOW_DIMENSION = new Dimension(560, 500);
    public static final String TITLE = "Solde des classes 6 et 7";

    /**
     * These labels are both the keys of etapeActions and the initial action names.
     */
    public static final String ID_GENERER    = "Générer l'écriture";
    public static final String ID_VOIR       = "Voir l'écriture";
    public static final String IDS_VOIR       = "Voir les écritures";
    public static final String ID_SUPPRIMER  = "Supprimer l'écriture";
    public static final String ID_VALIDER    = "Valider l'écriture";

    /**
     * Labels returned by ecrSoldeEtat for the panel; the trailing spaces on the last two stay
     * visible in the displayed text.
     */
    private static final String ETAT_NON_GENERE = "Écriture de solde non générée";
    private static final String ETAT_GENERE = "Écriture de solde générée (non validée)";
    private static final String ETAT_VALIDE = "Écriture de solde validée ";
    private static final String ETAT_VALIDES = "Écritures de solde validées ";

    private final Soldes67Panel soldes67Panel;

    /**
     * Maps a step label to its action; insertion order, set in initEtapeActions, is the order in
     * which the panel iterates the map.
     */
    private final LinkedHashMap etapeActions = new LinkedHashMap();

    private final Soldes67Ctrl.ActionClose actionClose = new Soldes67Ctrl.ActionClose();
    private final ActionGenerer actionGenerer = new ActionGenerer();
    private final ActionVoir actionVoir = new ActionVoir();
    private final ActionSupprimer actionSupprimer = new ActionSupprimer();
    private final ActionValider actionValider = new ActionValider();

    private final Solde6Et7Service solde6Et7Service;

    /**
     * Entries from the last refresh; null until the first refresh runs, and read by the state
     * label and by the view, delete and validate actions.
     */
    private NSArray<EOComptaEcriture> ecrSolde = null;

    /**
     *
     * @param editingContext Contexte d'édition EOF.
     */
    public Soldes67Ctrl(final EOEditingContext editingContext) {
        super(editingContext);

        // The map is filled before the panel is built, so the listener never hands out an
        // incomplete map.
        initEtapeActions();

        soldes67Panel = new Soldes67Panel(new Soldes67PanelListener());
        solde6Et7Service = ServicesRegistry.solde6Et7Service();
    }

    /**
     * Same construction as in CreationEcrSolde67Ctrl: the owner's type picks the constructor, and
     * the controller's dialog is set before it is passed to the panel.
     */
    private final ZKarukeraDialog createModalDialog(final Window dial) {
        final ZKarukeraDialog win;
        if (dial instanceof Dialog) {
            win = new ZKarukeraDialog((Dialog) dial, TITLE, true);
        } else {
            win = new ZKarukeraDialog((Frame) dial, TITLE, true);
        }
        setMyDialog(win);

        soldes67Panel.setMyDialog(getMyDialog());
        soldes67Panel.initGUI();
        soldes67Panel.setPreferredSize(WINDOW_DIMENSION);
        win.setModal(true);
        win.setContentPane(soldes67Panel);
        win.pack();

        return win;
    }

    // ///////////
    // INITIALISATION ///////
    // ////////

    private final void initEtapeActions() {
        etapeActions.put(ID_GENERER, actionGenerer);
        etapeActions.put(ID_VOIR, actionVoir);
        etapeActions.put(ID_SUPPRIMER, actionSupprimer);
        etapeActions.put(ID_VALIDER, actionValider);
    }

    /**
     *
     * @param dial Dialog parent.
     */
    public final void openDialog(final Window dial) {
        revertChanges();
        final ZKarukeraDialog win = createModalDialog(dial);
        setMyDialog(win);
        try {
            refresh();
            win.open();
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }

    /**
     *
     * @param editingContext Contexte d'édition.
     * @param exercice Exercice comptable.
     * @return La ou les écritures de solde des classes 6 et 7.
     */
    public static final NSArray<EOComptaEcriture> getEcrituresSolde(EOEditingContext editingContext, EOAdmExercice exercice) {
        // Keeps entries of the given exercise whose state is "VALIDE", whose number is above 0 and
        // whose operation type label matches the solde 6 et 7 type. Both the temporary entry and
        // the validated ones pass this filter.
        return ZFinder.fetchArray(editingContext, "ComptaEcriture",
                "exercice=%@ and ecrEtat=%@ and ecrNumero>%@ and typeOperation.topLibelle=%@",
                new NSArray(new Object[]{exercice, "VALIDE", Integer.valueOf(0), "Écriture solde 6 et 7"}), null, true);
    }

    /**
     *
     * @return La chaîne de caractère comportant les numéros d'écritures séparés par une virgule.
     */
    private String getNumerosEcrituresSolde() {
        // With no entries this gives an empty string; entries numbered 12 and 15 give "12, 15".
        if (ecrSolde == null || ecrSolde.isEmpty()) {
            return "";
        }

        List<String> numeros = ecrSolde.stream()
                .map(_EOComptaEcriture::ecrNumero)
                .map(Object::toString)
                .collect(Collectors.toList());
        return String.join(", ", numeros);
    }

    /**
     *
     * @return Un libellé explicitant l'état des écritures de solde.
     */
    private final String ecrSoldeEtat() {

        // Uses the same cases as refresh. For entries 12 and 15 the result is "Écritures de solde
        // validées  (n° 12, 15)", with two spaces, because ETAT_VALIDES ends with one; a single
        // validated entry gets no number.
        if (ecrSolde == null || ecrSolde.isEmpty()) {
            return ETAT_NON_GENERE;
        }

        if (ecrSolde.size() == 1 && ((EOComptaEcriture) ecrSolde.objectAtIndex(0)).ecrNumero().intValue() == 99999999) {
            return ETAT_GENERE;
        }

        return ecrSolde.size() == 1 ? ETAT_VALIDE : ETAT_VALIDES + " (n° " + getNumerosEcrituresSolde() + ")";
    }

    /**
     * Exceptions from the fetch or the panel update are shown in an error dialog, leaving the
     * action states as they were.
     */
    private final void refresh() {
        try {

            // Rafraichir les écritures de solde
            ecrSolde = getEcrituresSolde(getEditingContext(), getExercice());
            LOGGER.info("ecriture solde=" + ecrSolde);

            // With nothing found, generation is the only step available.
            if (ecrSolde == null || ecrSolde.isEmpty()) {
                actionGenerer.setEnabled(true);
                actionVoir.setEnabled(false);
                actionSupprimer.setEnabled(false);
                actionValider.setEnabled(false);
            } else {
                if (ecrSolde.size() == 1 && ((EOComptaEcriture) ecrSolde.objectAtIndex(0)).ecrNumero().intValue() == 99999999) {
                    // Ecriture temporaire (numéro 99999999) : elle peut encore être supprimée ou validée.
                    actionGenerer.setEnabled(false);
                    actionVoir.setEnabled(true);
                    actionSupprimer.setEnabled(true);
                    actionValider.setEnabled(true);
                } else {
                    // Ecriture(s) validée(s) : seule la consultation reste possible.
                    actionGenerer.setEnabled(false);
                    actionVoir.setEnabled(true);
                    actionSupprimer.setEnabled(false);
                    actionValider.setEnabled(false);

                    // The name is switched to the plural label only when more than one entry
                    // exists.
                    if (ecrSolde.size() > 1) {
                        // Plusieurs écritures : afficher "Voir les écritures"
                        actionVoir.putValue(AbstractAction.NAME, IDS_VOIR);
                    }
                }
            }

            // Mise à jour de l'affichage
            soldes67Panel.updateData();
        } catch (Exception e) {
            showErrorDialog(e);
        }
    }

    // ///////////
    // LISTENER ///////
    // ////////

    private final class Soldes67PanelListener implements Soldes67Panel.ISoldes67PanelListener {
        @Override
        public Action actionClose() {
            return actionClose;
        }
        @Override
        public Map etapeActions() {
            return etapeActions;
        }
        @Override
        public String getEtatEcritureSolde() {
            return ecrSoldeEtat();
        }
    }

    // ////////
    // ACTIONS ////////
    // ////////

    public final class ActionClose extends AbstractAction {

        public ActionClose() {
            super("Fermer");
            putValue(SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            getMyDialog().onCancelClick();
        }
    }

    /**
     * Générer l'écriture de solde
     *
     */
    private final class ActionGenerer extends AbstractAction {

        public ActionGenerer() {
            putValue(AbstractAction.NAME, ID_GENERER);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            // The creation dialog is modal, so refresh runs after it closes and picks up any entry
            // the stored procedure created.
            CreationEcrSolde67Ctrl creationEcrSolde67Ctrl = new CreationEcrSolde67Ctrl(getEditingContext());
            creationEcrSolde67Ctrl.openDialog(getMyDialog());
            refresh();
        }
    }

    /**
     * Voir l'écriture de solde.
     *
     */
    private final class ActionVoir extends AbstractAction {

        public ActionVoir() {
            putValue(AbstractAction.NAME, ID_VOIR);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            try {
                // An empty array passes this check and is still handed to the search window; only
                // a null one is refused.
                if (ecrSolde == null) {
                    throw new UserActionException("Ecriture non définie.");
                }

                // Viewing requires the "COCE" function right on top of the action being enabled.
                if (!myApp.appUserInfo().isFonctionAutoriseeByActionID(myApp.getMyActionsCtrl(), "COCE")) {
                    throw new UserActionException("Vous n'avez pas les droits suffisants pour accéder à cette fonctionnalité.");
                }

                // The search window uses the application's editing context, not this controller's,
                // and receives the whole ecrSolde array.
                EcritureSrchCtrl win = new EcritureSrchCtrl(myApp.editingContext());
                win.openDialog(getMyDialog(), ecrSolde);
            } catch (Exception ex) {
                showErrorDialog(ex);
            }
        }
    }

    /**
     * Supprimer l'écriture de solde.
     *
     */
    private final class ActionSupprimer extends AbstractAction {

        public ActionSupprimer() {
            putValue(AbstractAction.NAME, ID_SUPPRIMER);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            try {
                // Nothing happens unless the confirmation returns true.
                if (showConfirmationDialog("Confirmation", "Souhaitez-vous réellement supprimer l'écriture de solde ? " +
                        "Vous pourrez à tout moment la générer à nouveau.", "Non")) {
                    setWaitCursor(true);

                    // Reads element 0 without a size check; refresh enables this action only when
                    // exactly one entry numbered 99999999 exists.
                    Integer ecrOrdre = (Integer) ServerProxy.serverPrimaryKeyForObject(getEditingContext(), (EOEnterpriseObject) ecrSolde.objectAtIndex(0))
                            .valueForKey("ecrOrdre");
                    EcritureSolde6Et7Command ecritureSolde6Et7Command = new EcritureSolde6Et7Command(Long.valueOf(ecrOrdre.longValue()));

                    // After the service call, refresh re-reads the entries, so a successful delete
                    // brings the window back to the no-entry state.
                    solde6Et7Service.supprimerEcriture(ecritureSolde6Et7Command);

                    refresh();
                    setWaitCursor(false);
                }
            } catch (Exception ex) {
                setWaitCursor(false);
                showErrorDialog(ex);
            }
        }
    }


    /**
     * Valider l'écriture de solde.
     *
     */
    private final class ActionValider extends AbstractAction {

        public ActionValider() {
            putValue(AbstractAction.NAME, ID_VALIDER);
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            try {
                // Validation is refused while the exercise is open, before any confirmation is
                // asked.
                if (getExercice().estOuvert()) {
                    throw new DataCheckException("L'écriture de solde des classes 6 et 7 ne peut pas être validée sur un exercice ouvert.");
                }

                if (showConfirmationDialog("Confirmation", "La génération des documents (Bilan, Compte de résultat, etc) ne nécessite pas la validation de l'écriture, " +
                        "souhaitez-vous réellement valider l'écriture de solde ? " +
                        "Une fois validée vous ne pourrez plus revenir en arrière...", "Non")) {
                    setWaitCursor(true);

                    Integer ecrOrdre = (Integer) ServerProxy.serverPrimaryKeyForObject(getEditingContext(), (EOEnterpriseObject) ecrSolde.objectAtIndex(0))
                            .valueForKey("ecrOrdre");
                    EcritureSolde6Et7Command ecritureSolde6Et7Command = new EcritureSolde6Et7Command(Long.valueOf(ecrOrdre.longValue()));

                    // The returned request lists the entries created by validation, which may be
                    // more than one.
                    DemandeComptabilisationDto dcDto = solde6Et7Service.validerEcriture(ecritureSolde6Et7Command);

                    refresh();
                    setWaitCursor(false);

                    StringBuilder msg = new StringBuilder("");
                    // Without a request number no success message is shown; the refresh above has
                    // still run.
                    if (dcDto.getNumero() != null) {
                        // Récupérer les numéros d'écritures créées
                        List<String> numerosEcritures = dcDto.getEcritures().stream()
                                .map(EcritureResponse::getNumero)
                                .map(Object::toString)
                                .collect(Collectors.toList());

                        // One created entry selects the singular text, several the plural, e.g.
                        // entries 40 and 41 give "40, 41" for {0}.
                        msg.append(MessageFormat.format(numerosEcritures.size() == 1 ? CONFIRMATION_VALIDER_ECRITURE : CONFIRMATION_VALIDER_ECRITURES,
                                String.join(", ", numerosEcritures), dcDto.getNumero()));

                        // Confirming opens the request search on the application's main window,
                        // filtered on this request number.
                        if (showConfirmationDialog("Succès", msg.toString(), "Oui")) {
                            DCRechercheUiCtrl win = new DCRechercheUiCtrl();
                            win.openDialogFromNumeroDemandeComptabilisation(myApp.getMainWindow(), dcDto.getNumero());
                        }
                    }
                }
            } catch (Exception ex) {
                setWaitCursor(false);
                showErrorDialog(ex);
            }
        }
    }

    @Override
    public Dimension defaultDimension() {
        return WINDOW_DIMENSION;
    }

    @Override
    public ZAbstractPanel mainPanel() {
        return soldes67Panel;
    }
    @Override
    public String title() {
        return TITLE;
    }
}
