/* Substitut : remplace la classe EODialogs des frameworks WebObjects Java Client (absents). */
package com.webobjects.eoapplication;

import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Boîtes de dialogue modales (JOptionPane) devant la fenêtre active. Chaque message est journalisé et gardé
 * ({@link #messages()}). Si la propriété système {@code substitut.dialogues} vaut {@code oui} ou {@code non},
 * rien n'est affiché et une confirmation choisit le bouton de ce nom, à défaut ok pour {@code oui} (tests,
 * exécution sans écran).
 */
public final class EODialogs {

	private static final Logger LOGGER = LoggerFactory.getLogger(EODialogs.class);
	private static final List<String> MESSAGES = new ArrayList<>();

	private EODialogs() {
	}

	public static void runErrorDialog(String titre, String message) {
		if (noter("Erreur", titre, message) == null) {
			JOptionPane.showMessageDialog(parent(), message, titre, JOptionPane.ERROR_MESSAGE);
		}
	}

	public static void runInformationDialog(String titre, String message) {
		if (noter("Information", titre, message) == null) {
			JOptionPane.showMessageDialog(parent(), message, titre, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/** Vrai si l'utilisateur choisit le bouton {@code ok}. */
	public static boolean runConfirmOperationDialog(String titre, String message, String ok, String annuler) {
		String reponse = noter("Confirmation", titre, message);
		if (reponse != null) {
			// la réponse nomme le bouton choisi ; « oui » choisit ok quand aucun bouton ne porte ce nom
			return reponse.equalsIgnoreCase(ok) || !reponse.equalsIgnoreCase(annuler) && reponse.equalsIgnoreCase("oui");
		}
		return JOptionPane.showOptionDialog(parent(), message, titre, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, new Object[] {ok, annuler}, ok) == 0;
	}

	/** Les messages affichés depuis le démarrage, « titre : message », dans l'ordre. */
	public static synchronized List<String> messages() {
		return new ArrayList<>(MESSAGES);
	}

	/** Journalise et garde le message ; rend la réponse automatique, null s'il faut afficher. */
	private static String noter(String genre, String titre, String message) {
		LOGGER.info("{} « {} » : {}", genre, titre, message);
		synchronized (EODialogs.class) {
			MESSAGES.add(titre + " : " + message);
		}
		String reponse = System.getProperty("substitut.dialogues");
		return reponse == null || reponse.isEmpty() ? null : reponse;
	}

	private static java.awt.Window parent() {
		return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
	}
}
