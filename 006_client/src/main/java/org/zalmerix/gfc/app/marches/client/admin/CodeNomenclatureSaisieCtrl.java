/*
 * Drives one dialog that creates or edits a single nomenclature code for one exercice. ajouter and
 * modifier fill the fields and record the request in the state fields; afficher then clears the
 * saved flag and shows the view, whose buttons call valider or annuler. valider writes the
 * code-wide fields on EOCodeMarche and the exercice fields on EOCodeExer, creating both through
 * creerCode when no code is being edited, and commits them with a single saveChanges. Because the
 * request lives in instance fields, the shared instance serves one dialog at a time.
 */
package org.zalmerix.gfc.app.marches.client.admin;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import javax.swing.JFrame;

import org.zalmerix.gfc.app.marches.client.eof.model.EOCodeExer;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCodeMarche;
import org.zalmerix.gfc.app.marches.client.eof.model.EOExercice;
import org.zalmerix.gfc.app.marches.client.eof.model.EOTypeCodeMarche;
import org.zalmerix.gfc.app.marches.client.gui.CodeNomenclatureSaisieView;
import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saisie d'un code nomenclature pour un exercice. Un nouveau code est un domaine (niveau 1, code = domaine) ou une
 * famille d'un domaine (niveau 2, code = domaine.famille) ; un code deja connu d'un autre exercice y est repris. Le
 * libelle, le detail et le type sont ceux du code, le montant et les types d'achat ceux de l'exercice.
 */
public class CodeNomenclatureSaisieCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(CodeNomenclatureSaisieCtrl.class);
	/**
	 * The editing context passed on the first sharedInstance call is kept for every later request.
	 */
	private static CodeNomenclatureSaisieCtrl sharedInstance;

	private final EOEditingContext ec;
	private final CodeNomenclatureSaisieView myView;
	private EOExercice currentExercice;
	private EOCodeMarche currentDomaine;
	/**
	 * Null means creation mode; valider creates the object on the first successful validation and
	 * keeps it here.
	 */
	private EOCodeExer currentCodeExer;
	/**
	 * True only after valider has saved; ajouter and modifier return it once afficher returns.
	 */
	private boolean enregistre;

	public CodeNomenclatureSaisieCtrl(EOEditingContext editingContext) {
		ec = editingContext;
		// The view, the type list and both button listeners are created once, here, and reused by
		// every ajouter and modifier call.
		myView = new CodeNomenclatureSaisieView(new JFrame(), true);
		myView.setTypesCodes(EOTypeCodeMarche.fetchAll(ec));
		myView.getBtnValider().addActionListener(evt -> valider());
		myView.getBtnAnnuler().addActionListener(evt -> annuler());
	}

	public static CodeNomenclatureSaisieCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new CodeNomenclatureSaisieCtrl(editingContext);
		}
		return sharedInstance;
	}

	/** Nouveau code de l'exercice : un domaine (domaine null) ou une famille du domaine ; vrai s'il est enregistre. */
	public boolean ajouter(EOExercice exercice, EOCodeMarche domaine) {
		currentExercice = exercice;
		currentDomaine = domaine;
		// Clearing the code being edited is what sends valider through creerCode for this request.
		currentCodeExer = null;
		myView.getTfTitre().setText(domaine == null ? "Saisie d'un nouveau domaine" : "Saisie d'une nouvelle famille du domaine " + domaine);
		CocktailUtilities.initTextField(myView.getTfDomaine(), true, domaine == null);
		CocktailUtilities.initTextField(myView.getTfFamille(), true, domaine != null);
		// For a new famille, the domaine text is prefilled with the parent's code, so only the
		// famille part is typed.
		myView.getTfDomaine().setText(domaine == null ? "" : domaine.cmCode());
		myView.getTfFamille().setText("");
		// A new famille starts with its domaine's type; a new domaine starts with no type
		// selected.
		myView.getTypeCode().setSelectedItem(domaine == null ? null : domaine.toTypeCodeMarche());
		afficher(null, null, null, null, null, null, null);
		return enregistre;
	}

	/** Modification du code pour son exercice ; vrai si elle est enregistree. */
	public boolean modifier(EOCodeExer codeExer) {
		currentCodeExer = codeExer;
		EOCodeMarche code = codeExer.codeMarche();
		myView.getTfTitre().setText("Modification du code nomenclature " + code.cmCode());
		CocktailUtilities.initTextField(myView.getTfDomaine(), true, false);
		CocktailUtilities.initTextField(myView.getTfFamille(), true, false);
		// The split stops at the first dot (limit 2): "AB.12.3" gives domaine "AB" and famille
		// "12.3", while "AB" gives only the domaine and an empty famille.
		String[] domaineFamille = code.cmCode().split("\\.", 2);
		myView.getTfDomaine().setText(domaineFamille[0]);
		myView.getTfFamille().setText(domaineFamille.length > 1 ? domaineFamille[1] : "");
		myView.getTypeCode().setSelectedItem(code.toTypeCodeMarche());
		afficher(code.cmLib(), code.cmDetail(), codeExer.ceMontant(), codeExer.ceRech(), codeExer.ce3cmp(), codeExer.ceMonopole(), codeExer.ceAutres());
		return enregistre;
	}

	private void afficher(String libelle, String detail, BigDecimal montant, String recherche, String troisCmp, String monopole, String autres) {
		myView.getTfLibelle().setText(libelle);
		myView.getAreaDetail().setText(detail);
		myView.getTfMontant().setText(montant == null ? "" : montant.toString());
		// Flags are stored as "O"/"N"; any other value, including null, leaves the box unchecked.
		myView.getCheckRecherche().setSelected("O".equals(recherche));
		myView.getCheck3Cmp().setSelected("O".equals(troisCmp));
		myView.getCheckMonopole().setSelected("O".equals(monopole));
		myView.getCheckAutres().setSelected("O".equals(autres));
		// Cleared before the view is shown, so a closed or cancelled dialog reports nothing saved.
		enregistre = false;
		myView.setVisible(true);
	}

	private void valider() {
		try {
			// Checked before the montant is parsed and before anything is created, so an empty
			// libelle leaves the editing context untouched.
			if (myView.getTfLibelle().getText().trim().length() == 0) {
				throw new NSValidation.ValidationException("Le libellé du code est obligatoire !");
			}
			// A comma is accepted as the decimal separator ("12,50" becomes 12.50); an empty field
			// stores null. A non-numeric value throws NumberFormatException before creerCode runs.
			BigDecimal montant = myView.getTfMontant().getText().trim().length() == 0 ? null : new BigDecimal(myView.getTfMontant().getText().trim().replace(',', '.'));
			if (currentCodeExer == null) {
				// If saveChanges later fails, this field keeps the inserted object, so pressing
				// Valider again reuses it instead of creating a second one.
				currentCodeExer = creerCode();
			}
			EOCodeMarche code = currentCodeExer.codeMarche();
			code.setCmLib(myView.getTfLibelle().getText().trim());
			code.setCmDetail(myView.getAreaDetail().getText());
			code.setToTypeCodeMarcheRelationship((EOTypeCodeMarche) myView.getTypeCode().getSelectedItem());
			currentCodeExer.setCeMontant(montant);
			currentCodeExer.setCeRech(myView.getCheckRecherche().isSelected() ? "O" : "N");
			currentCodeExer.setCe3cmp(myView.getCheck3Cmp().isSelected() ? "O" : "N");
			currentCodeExer.setCeMonopole(myView.getCheckMonopole().isSelected() ? "O" : "N");
			currentCodeExer.setCeAutres(myView.getCheckAutres().isSelected() ? "O" : "N");
			// One save commits the code, its exercice row and any newly created objects together.
			ec.saveChanges();
			enregistre = true;
			myView.dispose();
		} catch (NumberFormatException e) {
			EODialogs.runErrorDialog("ERREUR", "Le montant n'est pas un nombre !");
		} catch (NSValidation.ValidationException e) {
			EODialogs.runErrorDialog("ERREUR", e.getMessage());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", e.getMessage());
		}
	}

	/** Le nouveau code pour l'exercice (domaine, ou domaine.famille), repris s'il est deja connu d'un autre exercice. */
	private EOCodeExer creerCode() throws Exception {
		// Only the domaine is upper-cased: "ab" with famille "x1" gives the code "AB.x1".
		String domaine = myView.getTfDomaine().getText().trim().toUpperCase();
		String famille = myView.getTfFamille().getText().trim();
		// A new domaine needs only its domaine text; a new famille also needs a non-empty famille.
		if (domaine.length() == 0 || (currentDomaine != null && famille.length() == 0)) {
			throw new NSValidation.ValidationException(currentDomaine == null ? "Le domaine est obligatoire !" : "La famille est obligatoire !");
		}
		String numero = currentDomaine == null ? domaine : domaine + "." + famille;
		// A code that already exists under another exercice is reused, so its libelle, detail and
		// type are shared across exercices.
		EOCodeMarche code = EOCodeMarche.findForCode(ec, numero);
		if (code == null) {
			// The parent is currentDomaine, which is null for a level 1 code.
			code = EOCodeMarche.creer(ec, numero, currentDomaine);
		} else if (EOCodeExer.find(ec, code, currentExercice) != null) {
			// A code may have only one EOCodeExer per exercice.
			throw new NSValidation.ValidationException("Le code " + numero + " existe déjà pour l'exercice " + currentExercice + " !");
		}
		return EOCodeExer.creer(ec, code, currentExercice);
	}

	private void annuler() {
		// revert discards every unsaved change in the shared editing context, including objects
		// created by an earlier failed validation.
		ec.revert();
		myView.dispose();
	}
}
