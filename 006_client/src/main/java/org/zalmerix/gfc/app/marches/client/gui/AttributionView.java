/*
 * Builds the attribution editing dialog. A header holds three labels for marché, lot and
 * fournisseur, followed by a form of dates, amounts and two check boxes. A tabbed pane fills the
 * centre, with Annuler and Valider at the bottom. The tabbed pane starts empty, and callers add
 * the catalogue and sous-traitance panels through getOnglets. None of the buttons has a listener
 * here, so every action is wired from outside through the getters, including date picking,
 * revision and computing the catalogue amount.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;
import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.formulaire;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/** Saisie d'une attribution : dates, montant, reponse acceptee, validite ; onglets catalogue et sous-traitance. */
public class AttributionView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JLabel lblMarche = new JLabel();
	private final JLabel lblLot = new JLabel();
	private final JLabel lblFournisseur = new JLabel();
	private final JTextField tfDebut = new JTextField(10);
	private final JTextField tfFin = new JTextField(10);
	private final JTextField tfMontant = new JTextField(12);
	private final JTextField tfMontantCatalogue = new JTextField(12);
	private final JButton btnGetDebut = new JButton("...");
	private final JButton btnGetFin = new JButton("...");
	private final JButton btnGetMontantCatalogue = new JButton("Calculer");
	private final JButton btnReviser = new JButton("Réviser");
	private final JCheckBox checkReponseAcceptee = new JCheckBox("Réponse acceptée");
	private final JCheckBox checkValidite = new JCheckBox("Valide");
	private final JTabbedPane onglets = new JTabbedPane();
	private final JButton btnValider = new JButton("Valider");
	private final JButton btnAnnuler = new JButton("Annuler");

	public AttributionView(Frame parent, boolean modal) {
		super(parent, "Attribution", modal);
		// Users cannot type the catalogue amount; only code can set it, for example in response to
		// the Calculer button placed beside it.
		tfMontantCatalogue.setEditable(false);
		JPanel entete = new JPanel(new BorderLayout());
		// One row per label for marché, lot and fournisseur. They start empty and are set through
		// their getters.
		JPanel libelles = new JPanel(new GridLayout(3, 1));
		libelles.add(lblMarche);
		libelles.add(lblLot);
		libelles.add(lblFournisseur);
		entete.add(libelles, BorderLayout.NORTH);
		// Each field shares a row with its button, and Réviser sits beside the HT amount. The
		// empty label puts both check boxes on one unlabelled row.
		entete.add(formulaire("Début", boutons(tfDebut, btnGetDebut), "Fin", boutons(tfFin, btnGetFin), "Montant HT", boutons(tfMontant, btnReviser),
				"Montant catalogue", boutons(tfMontantCatalogue, btnGetMontantCatalogue), "", boutons(checkReponseAcceptee, checkValidite)), BorderLayout.CENTER);
		getContentPane().add(entete, BorderLayout.NORTH);
		getContentPane().add(onglets, BorderLayout.CENTER);
		getContentPane().add(boutons(btnAnnuler, btnValider), BorderLayout.SOUTH);
		// A fixed size is used instead of pack, because pack at this point would measure a tabbed
		// pane that is still empty.
		setSize(800, 650);
		setLocationRelativeTo(parent);
	}

	public JLabel getLblMarche() {
		return lblMarche;
	}

	public JLabel getLblLot() {
		return lblLot;
	}

	public JLabel getLblFournisseur() {
		return lblFournisseur;
	}

	public JTextField getTfDebut() {
		return tfDebut;
	}

	public JTextField getTfFin() {
		return tfFin;
	}

	public JTextField getTfMontant() {
		return tfMontant;
	}

	public JTextField getTfMontantCatalogue() {
		return tfMontantCatalogue;
	}

	public JButton getBtnGetDebut() {
		return btnGetDebut;
	}

	public JButton getBtnGetFin() {
		return btnGetFin;
	}

	public JButton getBtnGetMontantCatalogue() {
		return btnGetMontantCatalogue;
	}

	public JButton getBtnReviser() {
		return btnReviser;
	}

	public JCheckBox getCheckReponseAcceptee() {
		return checkReponseAcceptee;
	}

	public JCheckBox getCheckValidite() {
		return checkValidite;
	}

	public JTabbedPane getOnglets() {
		return onglets;
	}

	public JButton getBtnValider() {
		return btnValider;
	}

	public JButton getBtnAnnuler() {
		return btnAnnuler;
	}
}
