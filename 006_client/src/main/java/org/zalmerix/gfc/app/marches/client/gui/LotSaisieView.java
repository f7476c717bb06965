/*
 * Builds the lot dialog. A bordered header form holds number, label, HT amount with its Réviser
 * button, and start and end dates. Four tabs follow: nomenclature codes, users, titulaires with
 * co-traitants, and attributions, then Annuler and Valider. Each of the five tables is bound to
 * its own display group, passed in the order codes, users, titulaires, co-traitants, attributions.
 * Swapping two of these arguments fills the wrong table with no error. The header fields, the code
 * combo and every button are reached through getters, and no listener is attached here.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;
import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.formulaire;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Saisie d'un lot (numero, libelle, montant, dates, revisions) et, pour un lot enregistre, ses codes nomenclature,
 * ses utilisateurs, ses titulaires et co-traitants, ses attributions.
 */
public class LotSaisieView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTextField tfIndex = new JTextField(5);
	private final JTextField tfLibelle = new JTextField(30);
	private final JTextField tfMontant = new JTextField(12);
	private final JTextField tfDebut = new JTextField(10);
	private final JTextField tfFin = new JTextField(10);
	private final JButton btnReviser = new JButton("Réviser");
	/**
	 * Created empty and never filled here; the caller supplies its items.
	 */
	private final JComboBox codes = new JComboBox();
	private final JButton btnAjouterCode = new JButton("Ajouter");
	private final JButton btnSupprimerCode = new JButton("Supprimer");
	private final JButton btnAjouterUtilisateur = new JButton("Ajouter");
	private final JButton btnSupprimerUtilisateur = new JButton("Supprimer");
	private final JButton btnAjouterTitulaire = new JButton("Ajouter un titulaire");
	private final JButton btnAjouterCoTraitant = new JButton("Ajouter un co-traitant");
	private final JButton btnAjouterAttribution = new JButton("Ajouter");
	private final JButton btnModifierAttribution = new JButton("Modifier");
	private final JTabbedPane onglets = new JTabbedPane();
	private final JButton btnValider = new JButton("Valider");
	private final JButton btnAnnuler = new JButton("Annuler");
	private final ZEOTable tableCodes;
	private final ZEOTable tableUtilisateurs;
	private final ZEOTable tableTitulaires;
	private final ZEOTable tableCoTraitants;
	private final ZEOTable tableAttributions;

	public LotSaisieView(Frame parent, boolean modal, EODisplayGroup eodCodes, EODisplayGroup eodUtilisateurs, EODisplayGroup eodTitulaires,
			EODisplayGroup eodCoTraitants, EODisplayGroup eodAttributions) {
		super(parent, "Lot", modal);
		// Key paths walk relationships from each row object. For example, codemarche.cmCode reads
		// cmCode on the row's codemarche.
		tableCodes = CocktailUtilities.creerTable(eodCodes, "codemarche.cmCode", "Code", "codemarche.cmLib", "Libellé");
		tableUtilisateurs = CocktailUtilities.creerTable(eodUtilisateurs, "utilisateur.individu.nomUsuel", "Nom", "utilisateur.individu.prenom", "Prénom");
		// Titulaires and co-traitants use identical columns and differ only in the name title.
		// adresseFournisseur is read as a key on the row object itself.
		tableTitulaires = CocktailUtilities.creerTable(eodTitulaires, "fournisseur.fouCode", "Code", "fournisseur.nom", "Titulaire", "adresseFournisseur", "Adresse");
		tableCoTraitants = CocktailUtilities.creerTable(eodCoTraitants, "fournisseur.fouCode", "Code", "fournisseur.nom", "Co-traitant", "adresseFournisseur", "Adresse");
		tableAttributions = CocktailUtilities.creerTable(eodAttributions, "fournis.nom", "Fournisseur", "attDebut", "Début", "attFin", "Fin", "attHt", "Montant HT",
				"attAcceptee", "Acceptée", "attValide", "Valide");
		// Both tables share the Titulaires tab, stacked in two equal rows. Each is already wrapped
		// in a scroll pane here, so onglet must not wrap this panel again.
		JPanel titulaires = new JPanel(new GridLayout(2, 1));
		titulaires.add(new JScrollPane(tableTitulaires));
		titulaires.add(new JScrollPane(tableCoTraitants));
		// Only the codes tab puts the combo box among its action components, so the combo sits in
		// the bottom bar beside Ajouter and Supprimer.
		onglets.addTab("Codes nomenclature", onglet(tableCodes, codes, btnAjouterCode, btnSupprimerCode));
		onglets.addTab("Utilisateurs", onglet(tableUtilisateurs, btnAjouterUtilisateur, btnSupprimerUtilisateur));
		onglets.addTab("Titulaires", onglet(titulaires, btnAjouterTitulaire, btnAjouterCoTraitant));
		onglets.addTab("Attributions", onglet(tableAttributions, btnAjouterAttribution, btnModifierAttribution));
		// The jj/mm/aaaa format appears only in the labels; the plain text fields do not check it.
		// Unlike the attribution and marché dialogs, the dates have no '...' button.
		JPanel entete = formulaire("N° de lot", tfIndex, "Libellé", tfLibelle, "Montant HT", boutons(tfMontant, btnReviser), "Début (jj/mm/aaaa)", tfDebut,
				"Fin (jj/mm/aaaa)", tfFin);
		// The etched border sets the header apart from the tabs below it.
		entete.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().add(entete, BorderLayout.NORTH);
		getContentPane().add(onglets, BorderLayout.CENTER);
		getContentPane().add(boutons(btnAnnuler, btnValider), BorderLayout.SOUTH);
		// A fixed size is used rather than pack, so the dialog does not take its size from tables
		// that are empty at construction.
		setSize(750, 600);
		setLocationRelativeTo(parent);
	}

	/**
	 * Places the content in the centre with a button bar below. A bare ZEOTable gets its own
	 * scroll pane, while any other component, such as the titulaires panel, is added as is. This
	 * instanceof test keeps the already-scrolled titulaires tables from being wrapped twice.
	 */
	private static JPanel onglet(Component contenu, Component... actions) {
		JPanel onglet = new JPanel(new BorderLayout());
		onglet.add(contenu instanceof ZEOTable ? new JScrollPane(contenu) : contenu, BorderLayout.CENTER);
		onglet.add(boutons(actions), BorderLayout.SOUTH);
		return onglet;
	}

	public JTextField getTfIndex() {
		return tfIndex;
	}

	public JTextField getTfLibelle() {
		return tfLibelle;
	}

	public JTextField getTfMontant() {
		return tfMontant;
	}

	public JTextField getTfDebut() {
		return tfDebut;
	}

	public JTextField getTfFin() {
		return tfFin;
	}

	public JButton getBtnReviser() {
		return btnReviser;
	}

	public JComboBox getCodes() {
		return codes;
	}

	public JButton getBtnAjouterCode() {
		return btnAjouterCode;
	}

	public JButton getBtnSupprimerCode() {
		return btnSupprimerCode;
	}

	public JButton getBtnAjouterUtilisateur() {
		return btnAjouterUtilisateur;
	}

	public JButton getBtnSupprimerUtilisateur() {
		return btnSupprimerUtilisateur;
	}

	public JButton getBtnAjouterTitulaire() {
		return btnAjouterTitulaire;
	}

	public JButton getBtnAjouterCoTraitant() {
		return btnAjouterCoTraitant;
	}

	public JButton getBtnAjouterAttribution() {
		return btnAjouterAttribution;
	}

	public JButton getBtnModifierAttribution() {
		return btnModifierAttribution;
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

	public ZEOTable getTableCodes() {
		return tableCodes;
	}

	public ZEOTable getTableUtilisateurs() {
		return tableUtilisateurs;
	}

	public ZEOTable getTableTitulaires() {
		return tableTitulaires;
	}

	public ZEOTable getTableCoTraitants() {
		return tableCoTraitants;
	}

	public ZEOTable getTableAttributions() {
		return tableAttributions;
	}
}
