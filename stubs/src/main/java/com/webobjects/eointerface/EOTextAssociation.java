/* Substitut : remplace la classe EOTextAssociation des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Objects;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import com.webobjects.eointerface.swing.EOTextArea;

/**
 * Association d'un champ texte (JTextComponent ou {@link EOTextArea}) : l'aspect {@code value} affiche la valeur
 * de la clé et y écrit le texte saisi (à Entrée, à la perte du focus, ou à chaque frappe si la notification continue
 * est demandée ; un texte vide est écrit null) ; l'aspect {@code enabled} active le champ, avec les couleurs de fond
 * par défaut (actif / inactif) s'il les utilise.
 */
public class EOTextAssociation extends EOAssociation {

	private static Color fondActif;
	private static Color fondInactif;
	private boolean couleursParDefaut = true;
	private boolean continu;
	private boolean affichage;
	private boolean dansNotification;

	public EOTextAssociation(Object champ) {
		super(champ);
	}

	/** Couleurs de fond des champs actifs et inactifs qui utilisent les couleurs par défaut. */
	public static void setDefaultBackgroundColors(Color actif, Color inactif) {
		fondActif = actif;
		fondInactif = inactif;
	}

	public void setUsesDefaultBackgroundColors(boolean b) {
		couleursParDefaut = b;
	}

	public void setPrefersContinuousChangeNotification(boolean b) {
		continu = b;
	}

	private JTextComponent texte() {
		return object() instanceof EOTextArea ? ((EOTextArea) object()).textArea() : (JTextComponent) object();
	}

	@Override
	protected void connecter() {
		JTextComponent texte = texte();
		if (texte instanceof JTextField) {
			((JTextField) texte).addActionListener(e -> enregistrer());
		}
		texte.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				enregistrer();
			}
		});
		texte.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				frappe();
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				frappe();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				frappe();
			}
		});
	}

	private void frappe() {
		if (continu) {
			dansNotification = true;
			try {
				enregistrer();
			} finally {
				dansNotification = false;
			}
		}
	}

	/** Écrit le texte du champ sous la clé liée à {@code value}, s'il diffère de la valeur (aussi appelé avant une action liée au groupe). */
	void enregistrer() {
		if (affichage || !estLie("value")) {
			return;
		}
		String saisie = texte().getText();
		Object valeur = saisie == null || saisie.isEmpty() ? null : saisie;
		if (!Objects.equals(valeur, valeur("value"))) {
			groupe("value").setSelectedObjectValue(valeur, cle("value"));
		}
	}

	@Override
	public void subjectChanged() {
		super.subjectChanged();
		if (couleursParDefaut && fondActif != null) {
			JTextComponent texte = texte();
			texte.setBackground(texte.isEnabled() ? fondActif : fondInactif);
		}
		if (estLie("value")) {
			Object valeur = valeur("value");
			String chaine = valeur == null ? "" : valeur.toString();
			if (!chaine.equals(texte().getText())) {
				if (dansNotification) {
					// Le document ne peut pas être modifié pendant sa propre notification.
					SwingUtilities.invokeLater(() -> afficher(chaine));
				} else {
					afficher(chaine);
				}
			}
		}
	}

	private void afficher(String chaine) {
		affichage = true;
		try {
			texte().setText(chaine);
		} finally {
			affichage = false;
		}
	}
}
