/*
 * Runs a modal dialog that asks the server to create the balance entry for account classes 6 and 7
 * of the current exercise. openDialog reverts pending changes, builds the dialog around the panel,
 * loads the default values into valeurs, refreshes the panel, then opens the window. The panel
 * reaches the two actions and the valeurs map through the inner listener. ActionOk builds the
 * parameters in ecritureSoldeCreer, runs the stored procedure and sets mrRes to 1 on success,
 * which openDialog returns once open() returns.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.panel.CreationEcrSolde67Panel;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contrôleur de création de l'écriture des soldes des classes 6 et 7.
 */
public class CreationEcrSolde67Ctrl extends CommonCtrl {

    private static final Logger LOGGER = LoggerFactory
            .getLogger(CreationEcrSolde67Ctrl.class);

    public static final Dimension WINDOW_DIMENSION = new Dimension(560, 430);
    public static final String TITLE_NEW = "Création de l'écriture des soldes des classes 6 et 7";

    private final CreationEcrSolde67Ctrl.ActionClose actionClose = new CreationEcrSolde67Ctrl.ActionClose();
    private final ActionOk actionOk = new ActionOk();

    private final CreationEcrSolde67Panel creationEcrSolde67Panel;

    /**
     * Default values that the panel reads through getFilters; a LinkedHashMap keeps them in
     * insertion order.
     */
    private final Map<String, String> valeurs = new LinkedHashMap<>();

    /**
     * Result code for openDialog: it starts at 0 and only ActionOk sets it, to 1, after the stored
     * procedure call succeeds.
     */
    private int mrRes = 0;

    public CreationEcrSolde67Ctrl(final EOEditingContext editingContext) {
        super(editingContext);
        // The listener gives the panel the action instances and valeurs, so both must exist before
        // this line; being field initialisers, they do.
        creationEcrSolde67Panel = new CreationEcrSolde67Panel(new CreationEcrSolde67PanelListener());
    }

    /**
     * Picks the ZKarukeraDialog constructor from the owner's runtime type; any Window that is not
     * a Dialog is cast to Frame.
     */
    private final ZKarukeraDialog createModalDialog(final Window dial) {
        final ZKarukeraDialog win;
        if (dial instanceof Dialog) {
            win = new ZKarukeraDialog((Dialog) dial, TITLE_NEW, true);
        }
        else {
            win = new ZKarukeraDialog((Frame) dial, TITLE_NEW, true);
        }
        setMyDialog(win);

        // The controller's dialog must be set first, because the panel receives it through
        // getMyDialog().
        creationEcrSolde67Panel.setMyDialog(getMyDialog());
        creationEcrSolde67Panel.initGUI();
        creationEcrSolde67Panel.setPreferredSize(WINDOW_DIMENSION);
        win.setModal(true);
        win.setContentPane(creationEcrSolde67Panel);
        win.pack();

        return win;
    }

    // ///////////
    // INITIALISATION ///////
    // ////////

    private final void initValeurs() {
        // The label stored here is read back in ecritureSoldeCreer as the entry label sent to the
        // server.
        valeurs.put("ecrLibelle", "Ecriture de solde classes 6 et 7");
        valeurs.put("rtatComp", "Résultat par composante");
    }

    /**
     * Errors raised while preparing or opening the window are shown to the user rather than
     * thrown, and the current mrRes is still returned.
     */
    public final int openDialog(final Window dial) {
        revertChanges();
        final ZKarukeraDialog win = createModalDialog(dial);
        setMyDialog(win);
        try {
            initValeurs();
            creationEcrSolde67Panel.updateData();
            win.open();
        }
        catch (Exception e) {
            showErrorDialog(e);
        }
        return mrRes;
    }

    // ///////////
    // LISTENER ///////
    // ////////

    private final class CreationEcrSolde67PanelListener implements CreationEcrSolde67Panel.ICreationEcrSolde67PanelListener {
        @Override
        public Action actionClose() {
            return actionClose;
        }
        @Override
        public Action actionOk() {
            return actionOk;
        }
        @Override
        public Map getFilters() {
            return valeurs;
        }
    }

    // ////////
    // ACTIONS ////////
    // ////////

    public final class ActionClose extends AbstractAction {

        public ActionClose() {
            super("Annuler");
            putValue(SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            getMyDialog().onCancelClick();
        }
    }

    /**
     * Crée l'écriture de solde puis ferme la fenêtre.
     */
    private final class ActionOk extends AbstractAction {

        public ActionOk() {
            super("Ok");
            putValue(SMALL_ICON, ZIcon.getIconForName("button_ok_16"));
        }

        @Override
        public void actionPerformed(final ActionEvent e) {
            try {

                setWaitCursor(true);

                ecritureSoldeCreer();
                mrRes = 1;
                showInfoDialog("Ecriture créée.");
                setWaitCursor(false);
            }
            catch (Exception e1) {
                setWaitCursor(false);
                showErrorDialog(e1);
                return;
            }
            finally {
                getMyDialog().setVisible(false);
            }
        }
    }

    /**
     * Builds the stored procedure call from the primary keys of the current exercise and user, the
     * label and the O/N flag. Any server error or DataCheckException propagates to ActionOk.
     */
    private void ecritureSoldeCreer() throws Exception {

        final NSMutableDictionary params = new NSMutableDictionary();
        final String spName = "cptefiutil.solde_6_7";
        // The keys are fetched from the server for the objects in this editing context, then read
        // by column name.
        final Integer exeOrdre = (Integer) ServerProxy.serverPrimaryKeyForObject(getEditingContext(), getExercice()).valueForKey("exeOrdre");
        final Integer utlOrdre = (Integer) ServerProxy.serverPrimaryKeyForObject(getEditingContext(), getUtilisateur()).valueForKey("utlOrdre");
        final String ecrLibelle = valeurs.get("ecrLibelle");
        LOGGER.info("selection : " + creationEcrSolde67Panel.getOptionSelected());
        final String rtatComp;
        // Maps the option the panel reports to the procedure flag: "Résultat par composante" gives
        // "O"; any other value, null included, gives "N".
        if ("Résultat par composante".equals(creationEcrSolde67Panel.getOptionSelected())) {
            rtatComp = "O";
        } else {rtatComp = "N";}
        // A null or empty label stops the call before any parameter is set or the server is
        // contacted.
        if (ecrLibelle == null || ecrLibelle.length() == 0) {
            throw new DataCheckException("Vous devez spécifier un libellé pour l'écriture");
        }

        // Each key is passed unchanged in the request, so renaming one changes what the server
        // receives.
        params.takeValueForKey(exeOrdre,"10_exeordre");
        params.takeValueForKey(utlOrdre,"15_utlordre");
        params.takeValueForKey(ecrLibelle,"20_libelle");
        params.takeValueForKey(rtatComp,"25_rtat_comp");

        ServerProxy.clientSideRequestExecuteStoredProcedureNamed(getEditingContext(), spName, params);


    }

    @Override
    public Dimension defaultDimension() {
        return WINDOW_DIMENSION;
    }

    @Override
    public ZAbstractPanel mainPanel() {
        return creationEcrSolde67Panel;
    }
    @Override
    public String title() {
        return TITLE_NEW;
    }

}
