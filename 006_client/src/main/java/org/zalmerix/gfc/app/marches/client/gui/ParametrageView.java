/*
 * Builds a settings dialog with a single Oui/Non choice for showing dates and Annuler/Valider
 * buttons, centred on its parent. Neither radio button starts selected and no listener is attached
 * here; the caller sets and reads the choice through the getters and decides what Valider does.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;
import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.formulaire;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

/** Parametres de l'exercice courant : affichage des dates des marches et des lots dans le panneau principal. */
public class ParametrageView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JRadioButton checkCtrlDatesTrue = new JRadioButton("Oui");
	private final JRadioButton checkCtrlDatesFalse = new JRadioButton("Non");
	private final JButton buttonValider = new JButton("Valider");
	private final JButton buttonAnnuler = new JButton("Annuler");

	public ParametrageView(Frame parent, boolean modal) {
		super(parent, "Paramètres", modal);
		// The group makes the two buttons exclusive, so at most one of them is selected.
		ButtonGroup groupe = new ButtonGroup();
		groupe.add(checkCtrlDatesTrue);
		groupe.add(checkCtrlDatesFalse);
		getContentPane().add(formulaire("Afficher les dates (début, fin) des marchés et des lots", boutons(checkCtrlDatesTrue, checkCtrlDatesFalse)),
				BorderLayout.CENTER);
		getContentPane().add(boutons(buttonAnnuler, buttonValider), BorderLayout.SOUTH);
		// pack runs after every component has been added, so the dialog is sized to its content
		// before being centred on the parent.
		pack();
		setLocationRelativeTo(parent);
	}

	public JRadioButton getCheckCtrlDatesTrue() {
		return checkCtrlDatesTrue;
	}

	public JRadioButton getCheckCtrlDatesFalse() {
		return checkCtrlDatesFalse;
	}

	public JButton getButtonValider() {
		return buttonValider;
	}

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}
}
