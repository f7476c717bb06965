/*
 * Builds a fournisseur search dialog. Name and code filter fields with a Rechercher button run
 * across the top. Below is a table of code, name, first name and town bound to the caller's
 * display group, with Annuler at the bottom. The view holds no search logic. What the filters do
 * and how a row is chosen are left to listeners attached through the getters.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/** Recherche d'un fournisseur par nom ou code ; choix par double-clic. */
public class FournisseurSelectView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTextField tfFiltreNom = new JTextField(15);
	private final JTextField tfFiltreCode = new JTextField(8);
	private final JButton buttonFind = new JButton("Rechercher");
	private final ZEOTable myEOTable;
	private final JButton buttonAnnuler = new JButton("Annuler");

	public FournisseurSelectView(Frame parent, boolean modal, EODisplayGroup eod) {
		super(parent, "Sélection d'un fournisseur", modal);
		// Key paths are read on the display group's objects, for example adrVille for the town
		// column, so a renamed attribute must be renamed here too.
		myEOTable = CocktailUtilities.creerTable(eod, "fouCode", "Code", "nom", "Nom", "prenom", "Prénom", "adrVille", "Ville");
		getContentPane().add(boutons(new JLabel("Nom"), tfFiltreNom, new JLabel("Code"), tfFiltreCode, buttonFind), BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(myEOTable), BorderLayout.CENTER);
		getContentPane().add(boutons(buttonAnnuler), BorderLayout.SOUTH);
		setSize(600, 350);
		setLocationRelativeTo(parent);
	}

	public JTextField getTfFiltreNom() {
		return tfFiltreNom;
	}

	public JTextField getTfFiltreCode() {
		return tfFiltreCode;
	}

	public JButton getButtonFind() {
		return buttonFind;
	}

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	public JButton getButtonAnnuler() {
		return buttonAnnuler;
	}
}
