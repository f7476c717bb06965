/*
 * Dialog with a label naming the revised object, a field for the new HT amount and Annuler/Valider
 * buttons. The owning controller fills the label and the amount, wires both buttons and parses the
 * text itself.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;
import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.formulaire;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** Revision (avenant) d'un lot ou d'une attribution : le nouveau montant HT. */
public class RevisionView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JLabel lblObjet = new JLabel();
	private final JTextField tfMontant = new JTextField(12);
	private final JButton btnValider = new JButton("Valider");
	private final JButton btnAnnuler = new JButton("Annuler");

	public RevisionView(Frame parent, boolean modal) {
		super(parent, "Révision / Avenant", modal);
		// The empty caption leaves the object label without a title on its row.
		getContentPane().add(formulaire("", lblObjet, "Nouveau montant HT", tfMontant), BorderLayout.CENTER);
		getContentPane().add(boutons(btnAnnuler, btnValider), BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(parent);
	}

	public JLabel getLblObjet() {
		return lblObjet;
	}

	public JTextField getTfMontant() {
		return tfMontant;
	}

	public JButton getBtnValider() {
		return btnValider;
	}

	public JButton getBtnAnnuler() {
		return btnAnnuler;
	}
}
