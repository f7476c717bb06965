/*
 * Dialog for picking a user: a name field with a search button on top, a table of last name, first
 * name and login below, and Annuler at the bottom. The table is bound to the caller's display
 * group, so the controller runs the search, fills the group and reacts to table clicks; this class
 * only lays out the parts.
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

/** Recherche d'un utilisateur par nom ; choix par double-clic. */
public class UtilisateurSelectView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTextField tfNom = new JTextField(15);
	private final JButton buttonFind = new JButton("Rechercher");
	private final ZEOTable myEOTable;
	private final JButton buttonAnnuler = new JButton("Annuler");

	public UtilisateurSelectView(Frame parent, boolean modal, EODisplayGroup eod) {
		super(parent, "Sélection d'un utilisateur", modal);
		// The two name columns follow the individu relationship of each row, while login is read
		// from the row itself.
		myEOTable = CocktailUtilities.creerTable(eod, "individu.nomUsuel", "Nom", "individu.prenom", "Prénom", "login", "Login");
		getContentPane().add(boutons(new JLabel("Nom"), tfNom, buttonFind), BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(myEOTable), BorderLayout.CENTER);
		getContentPane().add(boutons(buttonAnnuler), BorderLayout.SOUTH);
		setSize(500, 350);
		setLocationRelativeTo(parent);
	}

	public JTextField getTfNom() {
		return tfNom;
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
