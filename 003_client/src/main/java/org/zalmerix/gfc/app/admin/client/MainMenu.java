/*
 * Builds the application's Swing menu bar with three menus, Fichier, Administration and "?",
 * filling each by looking up actions by string identifier through the shared application's action
 * controller. Identifiers that resolve to no action are skipped silently, so a menu shows only the
 * actions the controller provides. The controller must be fetched before any menu is built, which
 * the constructor does first. The "?" menu also holds a locally defined action that opens a dialog
 * of connected users.
 */
package org.zalmerix.gfc.app.admin.client;

import com.webobjects.eoapplication.EOApplication;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ctrl.UtilisateurAdminCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * MainMenu
 * l'objet se charge de tout construire
 */
public final class MainMenu extends JMenuBar
{
	private static final Logger LOGGER = LoggerFactory.getLogger(MainMenu.class);
	
	private static final String MENU_FICHIER = "Fichier";
	private static final String MENU_ADMINISTRATION = "Administration";
	private static final String MENU_IMPRESSIONS = "Impressions";
	private static final String MENU_aide = "?";

	/**
	 * Instance field initializers run after super() and before the constructor body, so this is
	 * already set when the constructor reads the action controller.
	 */
	private final ApplicationClient myApp = (ApplicationClient)EOApplication.sharedApplication();

	private final ZActionCtrl myActionCtrl;

	protected JMenu menuFichier, menuAide, menuAdmin;
	
	
	public MainMenu()
	{
		super();
		// Must be assigned before buildAllMenu, because every affecteActionByIDToMenu call
		// dereferences it.
		myActionCtrl = myApp.getMyActionsCtrl();
		buildAllMenu();
		// Adding order sets the left-to-right order in the bar: Fichier, Administration, then "?".
		add(menuFichier);
		add(menuAdmin);
		add(menuAide);
	}

	/**
	 *  Construit tous les menus de base avec actions.
	 */
	public final void buildAllMenu() {
		
		// Only the fields are replaced here; calling this again after construction does not swap
		// out the menus already added to the bar.
		this.menuFichier = buildMenuFichier();
		this.menuAdmin = buildMenuAdministration();
		this.menuAide = buildMenuAide();
	}

	/**
	 * Le menu ?
	 * @return menu
	 */
	public JMenu buildMenuAide() {
		final JMenu menuAideTmp = new JMenu(MENU_aide);
		// Items appear in call order: LC0021, the connected-users entry, a separator, then LC0003.
		// If LC0021 is missing, the connected-users entry moves to the top.
		affecteActionByIDToMenu("LC0021", menuAideTmp);
		menuAideTmp.add(new ActionConnectedUsers());
		menuAideTmp.addSeparator();
		affecteActionByIDToMenu("LC0003", menuAideTmp);
		return menuAideTmp;
	}
	
	/**
	 * Le menu "Impressions".
	 * Actuellement non utilise.
	 * @return
	 */
	public JMenu buildMenuImpressions() {
		final JMenu menuImpressionsTmp = new JMenu(MENU_IMPRESSIONS);
		return menuImpressionsTmp;
	}

	/**
	 * le menu Fichier
	 * @return
	 */
	public JMenu buildMenuFichier() {
		final JMenu menuFichierTmp = new JMenu(MENU_FICHIER);
		affecteActionByIDToMenu("LC0001", menuFichierTmp);
		return menuFichierTmp;
	}

	/** le menu Administration
	 * @return
	 */
	public JMenu buildMenuAdministration() {

		final JMenu menuAdminTmp = new JMenu(MENU_ADMINISTRATION);
		// Item order follows this call order; a missing identifier leaves no gap or placeholder.
		affecteActionByIDToMenu("ADEXER", menuAdminTmp);
		affecteActionByIDToMenu("ADUTA", menuAdminTmp);
		affecteActionByIDToMenu("ADORGAN", menuAdminTmp);
		affecteActionByIDToMenu("ADNATU", menuAdminTmp);
		affecteActionByIDToMenu("ADACTLOD", menuAdminTmp);
		affecteActionByIDToMenu("ADACTLOR", menuAdminTmp);
		affecteActionByIDToMenu("ADLNOC", menuAdminTmp);

		affecteActionByIDToMenu("ADCODESERV", menuAdminTmp);


		affecteActionByIDToMenu("LC0030", menuAdminTmp);
		
		affecteActionByIDToMenu("IMADTAUX", menuAdminTmp);
		affecteActionByIDToMenu("IMADDGP", menuAdminTmp);
		
		return menuAdminTmp;
	}

	/** ajoute au menu menu l'action correspondant  a idAction
	 *  (ignore si aucune action ne correspond)
	 * @param idAction
	 * @param menu
	 */
	private void affecteActionByIDToMenu(String idAction, JMenu menu) {
		
		final ZAction tmpAction = myActionCtrl.getActionbyId(idAction);
		
			if (tmpAction != null) {
				final JMenuItem item = menu.add(tmpAction);
				// A menu item built from an Action takes its tooltip from the action's short
				// description; clearing it keeps menu entries without tooltips.
				item.setToolTipText(null);
			}
	}

	/**
	 * Opens the ConnectedUsersCtrl dialog on the application's editing context, with the main
	 * window as owner.
	 */
	private final class ActionConnectedUsers extends AbstractAction	{

		public ActionConnectedUsers()	{
			super("Utilisateurs connectés");
		}

		public void actionPerformed(ActionEvent e)	{
			
			ConnectedUsersCtrl win = new ConnectedUsersCtrl(myApp.editingContext());
			try {
				win.openDialog(myApp.getMainWindow() ,true);
			} catch (Exception e1) {
				// Any failure while opening the dialog is shown in an error dialog with no parent
				// component instead of propagating out of the event handler.
				CommonDialogs.showErrorDialog(null, e1);
			}
		}
	}

	
	/**
	 * Action labelled with a user icon that opens UtilisateurAdminCtrl over the main frame; errors
	 * are reported the same way as in the connected-users action.
	 */
	private final class ActionAdut extends AbstractAction	{
		
		public ActionAdut() {
			super("Utilisateurs & droits");
			this.putValue(javax.swing.Action.SMALL_ICON,ZIcon.getIconForName("config-users_16"));
		}

		public void actionPerformed(ActionEvent e) {
			try {
					UtilisateurAdminCtrl dial = new UtilisateurAdminCtrl(myApp.editingContext());
					dial.openDialog(myApp.getMainFrame(), true);
			}
			catch (Exception e1) { CommonDialogs.showErrorDialog(null, e1);	}
		}
	}	

}
