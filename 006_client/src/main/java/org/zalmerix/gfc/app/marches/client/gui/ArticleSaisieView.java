/*
 * Builds a dialog form for one catalogue article: six text fields and three combo boxes laid out
 * by formulaire in the centre, with Annuler and Valider in the south. No listener or data binding
 * is set here. Callers fill the combos through the three setters before showing the dialog, and
 * read or wire every field and button through the getters. The code-nomenclature combo keeps an
 * empty first entry both at construction and after each refill.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;
import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.formulaire;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

/** Saisie d'un article de catalogue (ou d'une option) : libelle, reference, type, code nomenclature, prix, TVA, delais. */
public class ArticleSaisieView extends JDialog {

	private static final long serialVersionUID = 1L;

	private final JTextField tfIntitule = new JTextField(30);
	private final JTextField tfReference = new JTextField(15);
	private final JTextField tfPrixUnitaire = new JTextField(10);
	private final JTextField tfQuantiteMax = new JTextField(6);
	private final JTextField tfDelaiLivraison = new JTextField(6);
	private final JTextField tfDureeGarantie = new JTextField(6);
	private final JComboBox tva = new JComboBox();
	private final JComboBox typesArticle = new JComboBox();
	/**
	 * Starts with one empty entry, so the combo offers a blank choice even before
	 * setCodesNomenclatures is called.
	 */
	private final JComboBox codesNomenclature = new JComboBox(new Object[] {""});
	private final JButton btnValider = new JButton("Valider");
	private final JButton btnAnnuler = new JButton("Annuler");

	public ArticleSaisieView(Frame parent, boolean modal) {
		super(parent, "Article", modal);
		getContentPane().add(formulaire("Libellé", tfIntitule, "Référence", tfReference, "Type", typesArticle, "Code nomenclature", codesNomenclature,
				"Prix unitaire HT", tfPrixUnitaire, "TVA", tva, "Quantité max.", tfQuantiteMax, "Délai de livraison (jours)", tfDelaiLivraison,
				"Durée de garantie (mois)", tfDureeGarantie), BorderLayout.CENTER);
		getContentPane().add(boutons(btnAnnuler, btnValider), BorderLayout.SOUTH);
		// The dialog is neither packed nor given a size here, so its size is left to the caller.
		setLocationRelativeTo(parent);
	}

	public void setTvas(NSArray taux) {
		// Replaces the whole model, which drops the previous selection. Entries appear in the
		// array's order, rendered by their toString.
		tva.setModel(new DefaultComboBoxModel(taux.toArray()));
	}

	public void setTypesArticle(NSArray types) {
		typesArticle.setModel(new DefaultComboBoxModel(types.toArray()));
	}

	/** Les codes du lot, precedes d'une ligne vide (aucun code). */
	public void setCodesNomenclatures(NSArray codes) {
		// The model is rebuilt from scratch on each call. For example, codes [A, B] give the
		// entries "", A, B, so index 0 stays the no-code choice.
		DefaultComboBoxModel modele = new DefaultComboBoxModel(new Object[] {""});
		for (Object code : codes) {
			modele.addElement(code);
		}
		codesNomenclature.setModel(modele);
	}

	public JTextField getTfIntitule() {
		return tfIntitule;
	}

	public JTextField getTfReference() {
		return tfReference;
	}

	public JTextField getTfPrixUnitaire() {
		return tfPrixUnitaire;
	}

	public JTextField getTfQuantiteMax() {
		return tfQuantiteMax;
	}

	public JTextField getTfDelaiLivraison() {
		return tfDelaiLivraison;
	}

	public JTextField getTfDureeGarantie() {
		return tfDureeGarantie;
	}

	public JComboBox getTva() {
		return tva;
	}

	public JComboBox getTypesArticle() {
		return typesArticle;
	}

	public JComboBox getCodesNomenclature() {
		return codesNomenclature;
	}

	public JButton getBtnValider() {
		return btnValider;
	}

	public JButton getBtnAnnuler() {
		return btnAnnuler;
	}
}
