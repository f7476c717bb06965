/*
 * Builds a catalogue picker dialog. A read-only title field sits on top, above a table of
 * catalogue label and fournisseur name from the caller's display group, with a single Annuler
 * button below. The view has no selection or close logic of its own. Callers set the title text
 * and attach table and button listeners through the getters.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/** Choix d'un catalogue (double-clic) parmi ceux du display group. */
public class CatalogueSelectView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTextField tfTitre = new JTextField();
	private final ZEOTable myEOTable;
	private final JButton btnAnnuler = new JButton("Annuler");

	public CatalogueSelectView(Frame parent, boolean modal, EODisplayGroup eod) {
		super(parent, "Catalogues", modal);
		myEOTable = CocktailUtilities.creerTable(eod, "catLibelle", "Catalogue", "fournis.nom", "Fournisseur");
		// Read-only, so the top field acts as a caption that the caller fills.
		tfTitre.setEditable(false);
		getContentPane().add(tfTitre, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(myEOTable), BorderLayout.CENTER);
		getContentPane().add(boutons(btnAnnuler), BorderLayout.SOUTH);
		setSize(500, 300);
		setLocationRelativeTo(parent);
	}

	public JTextField getTfTitre() {
		return tfTitre;
	}

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}

	public JButton getBtnAnnuler() {
		return btnAnnuler;
	}
}
