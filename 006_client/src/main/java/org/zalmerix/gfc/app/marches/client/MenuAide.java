/*
 * Swing help menu with a single item, whose action opens an XLogs window of client and server
 * messages each time it is chosen.
 */
package org.zalmerix.gfc.app.marches.client;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.zalmerix.gfc.app.marches.client.utilities.XLogs;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Menu aide */
public class MenuAide extends JMenu {

	private static final long serialVersionUID = 7072681739468669328L;
	private static final Logger LOGGER = LoggerFactory.getLogger(MenuAide.class);

	// Variables pour les applications
	private ApplicationClient NSApp;

	// elements du menu
	private JMenuItem itemLogs;

	/** Constructeurs */
	public MenuAide(ApplicationClient app, String titre) {
		super(titre);
		NSApp = app;
		initObject();
	}

	/** Initialise les elements du menu */
	public void initObject() {
		// The menu item takes its visible label from the NAME value the action sets, so the text
		// passed here is what the user sees.
		itemLogs = new JMenuItem(new ActionLogs("Logs Client / Serveur"));
		add(itemLogs);
	}

	/** gestion des logs (client et server) */
	public class ActionLogs extends AbstractAction {

		private static final long serialVersionUID = 3024284057494664345L;

		public ActionLogs(String name) {
			super();
			// NAME is set after super() so that any menu item built on this action shows this text
			// as its label.
			putValue(AbstractAction.NAME, name);
		}

		@Override
		public void actionPerformed(ActionEvent anAction) {
			// A new XLogs is created on every click and no reference to it is kept here.
			new XLogs("MESSAGES CLIENT ET SERVEUR");
		}
	}

}
