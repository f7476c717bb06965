package org.zalmerix.gfc.app.marches.client;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/** Barre de menus de la fenetre principale. */
public class MainMenu extends JMenuBar {

	private static final long serialVersionUID = 1L;
	private static MainMenu sharedInstance;

	private final ApplicationClient NSApp = ApplicationClient.applicationClient();

	public MainMenu(EOEditingContext ec) {
		JMenu menuApplication = new JMenu("Application");
		menuApplication.add(new AbstractAction("Quitter") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				NSApp.quit();
			}
		});
		add(menuApplication);
	}

	public static MainMenu sharedInstance(EOEditingContext ec) {
		if (sharedInstance == null) {
			sharedInstance = new MainMenu(ec);
		}
		return sharedInstance;
	}
}
