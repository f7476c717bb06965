/*
 * Builds a panel listing an attribution's sous-traitants from the caller's display group, showing
 * code, name and HT amount. An amount field and an add button run along the bottom. Neither has a
 * listener here; callers read the amount and react to the button through the getters.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/** Onglet sous-traitance d'une attribution : les sous-traitants et leur montant. */
public class AttributionSousTraitantsView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField tfMontant = new JTextField(10);
	private final JButton btnAjouter = new JButton("Ajouter un sous-traitant");
	private final ZEOTable myEOTable;

	public AttributionSousTraitantsView(EODisplayGroup eod) {
		super(new BorderLayout());
		myEOTable = CocktailUtilities.creerTable(eod, "fournisseur.fouCode", "Code", "fournisseur.nom", "Sous-traitant", "stMontant", "Montant HT");
		add(new JScrollPane(myEOTable), BorderLayout.CENTER);
		// The label is created inline and not kept, since only the field and the button are
		// reached later.
		add(boutons(new JLabel("Montant HT"), tfMontant, btnAjouter), BorderLayout.SOUTH);
	}

	public JTextField getTfMontant() {
		return tfMontant;
	}

	public JButton getBtnAjouter() {
		return btnAjouter;
	}

	public ZEOTable getMyEOTable() {
		return myEOTable;
	}
}
