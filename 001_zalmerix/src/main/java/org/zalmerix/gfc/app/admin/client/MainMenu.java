/*
 * Builds the client's menu bar with File, Administration and Help menus, in that order from left
 * to right. Most items are actions looked up by identifier in the action controller of the shared
 * ApplicationClient; an identifier with no registered action is simply left out of its menu. The
 * Help menu also carries a fixed entry that opens the connected-users dialog.
 */
package org.zalmerix.gfc.app.admin.client;

import com.webobjects.eoapplication.EOApplication;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ctrl.UtilisateurAdminCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Menu principal de l'application.
 */
public final class MainMenu extends JMenuBar {
 	private static final Logger LOGGER = LoggerFactory.getLogger(MainMenu.class);

    private static final String MENU_FICHIER = "Fichier";
    private static final String MENU_ADMINISTRATION = "Administration";
    private static final String MENU_IMPRESSIONS = "Impressions";
    private static final String MENU_aide = "?";

    /**
     * Field initialisers run before the constructor body, so myApp and myActionCtrl are ready when
     * buildAllMenu runs.
     */
    private final ApplicationClient myApp = (ApplicationClient)EOApplication.sharedApplication();
    private final ZActionCtrl myActionCtrl = myApp.getMyActionsCtrl();

    protected JMenu menuFichier,menuAide,menuAdmin;

    public MainMenu() {
    	super();
        buildAllMenu();

        add(menuFichier);
        add(menuAdmin);
        add(menuAide);
    }

    /**
     * Only fills the three fields; the menus reach the bar in the constructor, so calling this
     * again later replaces the fields but leaves the bar showing the old menus.
     */
    public final void buildAllMenu() {
        menuFichier=buildMenuFichier();
        menuAdmin=buildMenuAdministration();
        menuAide = buildMenuAide();
    }






    private final class ActionAdut extends AbstractAction {
    	
		public ActionAdut() {
			super("Utilisateurs & droits");
            this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("config-users_16"));
		}

		public void actionPerformed(ActionEvent e) {
			try {
				// Each click builds a new controller on the application's editing context; any
				// error while opening is shown in an error dialog instead of propagating.
				UtilisateurAdminCtrl dial = new UtilisateurAdminCtrl(myApp.editingContext());
				dial.openDialog(myApp.getMainFrame(), true);
			} catch (Exception e1) {
				CommonDialogs.showErrorDialog(null, e1);
			}
		}
    }

    public JMenu buildMenuAide() {
        JMenu menuAideTmp = new JMenu(MENU_aide);
        affecteActionByIDToMenu("LC0021", menuAideTmp);
                
        // Added directly rather than by identifier, so this entry is present whatever the action
        // controller holds.
        menuAideTmp.add(new ActionConnectedUsers());

        menuAideTmp.addSeparator();
        affecteActionByIDToMenu("LC0003", menuAideTmp);
        return menuAideTmp;
    }

    public JMenu buildMenuImpressions() {
        JMenu menuImpressionsTmp = new JMenu(MENU_IMPRESSIONS);
        return menuImpressionsTmp;
    }

    public JMenu buildMenuFichier() {
        JMenu menuFichierTmp = new JMenu(MENU_FICHIER);
        affecteActionByIDToMenu("LC0001", menuFichierTmp);
        return menuFichierTmp;
    }

    public JMenu buildMenuAdministration() {
        JMenu menuAdminTmp = new JMenu(MENU_ADMINISTRATION);
        affecteActionByIDToMenu("ADEXER", menuAdminTmp);
        affecteActionByIDToMenu("ADUTA", menuAdminTmp);
        affecteActionByIDToMenu("ADORGAN", menuAdminTmp);
        affecteActionByIDToMenu("ADNATU", menuAdminTmp);
        affecteActionByIDToMenu("ADACTLOD", menuAdminTmp);
        affecteActionByIDToMenu("ADACTLOR", menuAdminTmp);
        affecteActionByIDToMenu("ADCODESERV", menuAdminTmp);
        affecteActionByIDToMenu("LC0030", menuAdminTmp);
        affecteActionByIDToMenu("IMADTAUX", menuAdminTmp);
        affecteActionByIDToMenu("IMADDGP", menuAdminTmp);

        return menuAdminTmp;
    }

    /**
     * Ajoute au menu l'action correspondant à l'identifiant, si elle existe.
     */
    private void affecteActionByIDToMenu(final String id, final JMenu menu) {
        // A null result means no action is registered for the identifier, and the menu gets no
        // item for it.
        final ZAction tmpAction = myActionCtrl.getActionbyId(id);
        if (tmpAction != null) {
            final JMenuItem item = menu.add(tmpAction);
            // Clearing the tooltip stops the menu item from showing the action's short description
            // as a tooltip.
            item.setToolTipText(null);
        }
    }

    private final class ActionConnectedUsers extends AbstractAction {
        public ActionConnectedUsers() {
            super("Utilisateurs connectés");
        }

        public void actionPerformed(ActionEvent e) {
        	// A new controller, with its own panels, is built on every click; only the
        	// application's editing context is shared.
        	ConnectedUsersCtrl win = new ConnectedUsersCtrl(MainMenu.this.myApp.editingContext());
            try {
                win.openDialog(myApp.getMainWindow(), true);
            } catch (Exception e1) {
                CommonDialogs.showErrorDialog(null, e1);
            }

        }
    }

}
