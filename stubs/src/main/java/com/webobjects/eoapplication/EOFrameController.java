/* Substitut : remplace la classe EOFrameController des frameworks WebObjects Java Client (absents). */
package com.webobjects.eoapplication;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.WindowConstants;

import com.webobjects.eointerface.swing.EOFrame;

/**
 * Contrôleur d'une fenêtre qui montre le composant d'un autre contrôleur, avec un menu des actions par défaut de
 * l'application ({@link EOApplication#defaultActions()}). Fermer la fenêtre la cache
 * ({@link #deactivateWindow()}) ; si l'application quitte à la dernière fenêtre et qu'aucune n'est plus visible, elle quitte.
 */
public class EOFrameController extends EOComponentController {

	private final JFrame fenetre;

	private EOFrameController(EOComponentController controleur, String titre) {
		JComponent composant = controleur.component();
		if (composant == null) {
			throw new IllegalStateException("Le contrôleur " + controleur.getClass().getName() + " n'a pas de composant");
		}
		fenetre = new EOFrame();
		fenetre.setTitle(titre);
		fenetre.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		fenetre.getContentPane().setLayout(new BorderLayout());
		fenetre.getContentPane().add(composant, BorderLayout.CENTER);
		fenetre.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				deactivateWindow();
			}
		});
		EOApplication application = EOApplication.sharedApplication();
		if (application != null) {
			JMenu menu = new JMenu("Application");
			for (Object action : application.defaultActions()) {
				menu.add((Action) action);
			}
			fenetre.setJMenuBar(new JMenuBar());
			fenetre.getJMenuBar().add(menu);
		}
		setComponent(composant);
		controleur.setSupercontroller(this);
	}

	/** Met le composant du contrôleur dans une fenêtre neuve de ce titre, la dimensionne, la centre et la montre. */
	public static EOFrameController runControllerInNewFrame(EOComponentController controleur, String titre) {
		EOFrameController cadre = new EOFrameController(controleur, titre);
		cadre.fenetre.pack();
		cadre.fenetre.setLocationRelativeTo(null);
		cadre.fenetre.setVisible(true);
		return cadre;
	}

	public Window window() {
		return fenetre;
	}

	/** Cache la fenêtre ; quitte l'application si elle le demande et qu'aucune fenêtre n'est plus visible. */
	public void deactivateWindow() {
		fenetre.setVisible(false);
		EOApplication application = EOApplication.sharedApplication();
		if (application != null && application.quitsOnLastWindowClose()) {
			for (Frame f : Frame.getFrames()) {
				if (f.isVisible()) {
					return;
				}
			}
			application.quit();
		}
	}
}
