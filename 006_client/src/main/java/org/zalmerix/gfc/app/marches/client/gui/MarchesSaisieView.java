/*
 * Builds the dialog for entering a marché. It has two exclusive radio buttons for external or
 * internal, a passation combo and an external reference. Start and end dates each have a '...'
 * button, and wrapping text areas hold the label and the clauses. The dialog is packed to its
 * content and has no listeners. Callers fill the passation combo through setPassations and read or
 * wire each control through the getters.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;
import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.formulaire;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/** Saisie d'un marche : type et mode de passation, reference, dates, libelle et clauses. */
public class MarchesSaisieView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JRadioButton checkExterne = new JRadioButton("Marché externe");
	private final JRadioButton checkInterne = new JRadioButton("Marché interne");
	private final JComboBox passations = new JComboBox();
	private final JTextField tfReferenceExterne = new JTextField(20);
	private final JTextField tfDebut = new JTextField(10);
	private final JTextField tfFin = new JTextField(10);
	private final JButton btnGetDebut = new JButton("...");
	private final JButton btnGetFin = new JButton("...");
	private final JTextArea areaIntitule = new JTextArea(3, 40);
	private final JTextArea areaClauses = new JTextArea(5, 40);
	private final JButton btnValider = new JButton("Valider");
	private final JButton btnAnnuler = new JButton("Annuler");

	public MarchesSaisieView(Frame parent, boolean modal) {
		super(parent, "Saisie d'un marché", modal);
		// Grouping the two radio buttons makes them mutually exclusive. Neither is selected at
		// first, so the caller must select one or handle a marché with no type.
		ButtonGroup types = new ButtonGroup();
		types.add(checkExterne);
		types.add(checkInterne);
		// Line wrapping keeps long text inside the 40-column width. Word wrapping is not enabled,
		// so a line may break in the middle of a word.
		areaIntitule.setLineWrap(true);
		areaClauses.setLineWrap(true);
		getContentPane().add(formulaire("Type", boutons(checkExterne, checkInterne), "Passation", passations, "Référence externe", tfReferenceExterne,
				"Début", boutons(tfDebut, btnGetDebut), "Fin", boutons(tfFin, btnGetFin), "Libellé", new JScrollPane(areaIntitule),
				"Clauses", new JScrollPane(areaClauses)), BorderLayout.CENTER);
		getContentPane().add(boutons(btnAnnuler, btnValider), BorderLayout.SOUTH);
		// Packing comes after every component is added, so the size fits the complete form;
		// calling it earlier would measure an empty pane.
		pack();
		setLocationRelativeTo(parent);
	}

	public void setPassations(NSArray lesPassations) {
		passations.setModel(new DefaultComboBoxModel(lesPassations.toArray()));
	}

	public JComboBox getPassations() {
		return passations;
	}

	/**
	 * Returned as AbstractButton, which still offers isSelected and setSelected.
	 */
	public AbstractButton getCheckExterne() {
		return checkExterne;
	}

	public AbstractButton getCheckInterne() {
		return checkInterne;
	}

	public JTextField getTfReferenceExterne() {
		return tfReferenceExterne;
	}

	public JTextField getTfDebut() {
		return tfDebut;
	}

	public JTextField getTfFin() {
		return tfFin;
	}

	public JButton getBtnGetDebut() {
		return btnGetDebut;
	}

	public JButton getBtnGetFin() {
		return btnGetFin;
	}

	public JTextArea getAreaIntitule() {
		return areaIntitule;
	}

	public JTextArea getAreaClauses() {
		return areaClauses;
	}

	public JButton getBtnValider() {
		return btnValider;
	}

	public JButton getBtnAnnuler() {
		return btnAnnuler;
	}
}
