/*
 * Builds the central panel of the main window as one large bold label, centered, showing the
 * application name above the connected user's first and last name.
 */
package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eoapplication.EOApplication;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;

/**
 * Panneau central de la fenêtre principale : l'application et l'utilisateur connecté ; les
 * écrans s'ouvrent par les menus.
 */
public class MainMenuPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	private final ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();

	public void initGUI() {
		setLayout(new BorderLayout());
		// The HTML wrapper lets the JLabel use two centered lines split by <br>. initGUI needs the
		// connected user to be set in appUserInfo before it runs.
		JLabel titre = new JLabel("<html><center>" + myApp.getApplicationName() + "<br>" + myApp.appUserInfo().getUtilisateur().getPrenomAndNom() + "</center></html>",
				SwingConstants.CENTER);
		titre.setFont(titre.getFont().deriveFont(Font.BOLD, 18f));
		add(titre, BorderLayout.CENTER);
	}
}
