/* Substitut : remplace la classe EOApplication des frameworks WebObjects Java Client (absents). */
package com.webobjects.eoapplication;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

/**
 * L'application cliente : la dernière instance créée est {@link #sharedApplication()}. {@link #finishInitialization()}
 * est appelée par le démarrage ({@code CktlClientApplicationSupport}) une fois l'instance créée.
 * {@link #quit()} ferme les fenêtres puis arrête la JVM, sauf si la propriété système {@code substitut.quitterJvm} vaut false.
 */
public class EOApplication {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOApplication.class);
	private static EOApplication instance;
	private boolean quitteALaDerniereFenetre;

	protected EOApplication() {
		synchronized (EOApplication.class) {
			instance = this;
		}
	}

	public static EOApplication sharedApplication() {
		synchronized (EOApplication.class) {
			return instance;
		}
	}

	/** Point d'accroche appelé au démarrage, sur le fil Swing ; rien ici. */
	public void finishInitialization() {
	}

	public void quit() {
		LOGGER.info("Fin de l'application");
		for (Window fenetre : Window.getWindows()) {
			fenetre.dispose();
		}
		if (Boolean.parseBoolean(System.getProperty("substitut.quitterJvm", "true"))) {
			System.exit(0);
		}
	}

	public void setQuitsOnLastWindowClose(boolean b) {
		quitteALaDerniereFenetre = b;
	}

	/** Vrai si l'application se termine à la fermeture de sa dernière fenêtre ({@link EOFrameController}). */
	public boolean quitsOnLastWindowClose() {
		return quitteALaDerniereFenetre;
	}

	/** Les actions de menu par défaut (javax.swing.Action) : « Fermer la fenêtre », « Quitter » ; un tableau neuf et modifiable. */
	protected NSArray defaultActions() {
		NSMutableArray<Action> actions = new NSMutableArray<>();
		actions.addObject(new AbstractAction("Fermer la fenêtre") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				Window fenetre = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
				if (fenetre != null) {
					fenetre.dispatchEvent(new WindowEvent(fenetre, WindowEvent.WINDOW_CLOSING));
				}
			}
		});
		actions.addObject(new AbstractAction("Quitter") {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				quit();
			}
		});
		return actions;
	}
}
