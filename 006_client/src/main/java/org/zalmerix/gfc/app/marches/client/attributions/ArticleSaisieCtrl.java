/*
 * Edits an article of a catalogue in a form whose fields come from three linked objects. The
 * catalogue article holds the reference, the excluding-tax and including-tax prices and the VAT
 * rate. The article holds the label, the type and the nomenclature code, and the market article
 * holds the delivery delay, guarantee length and maximum quantity. modifier stores the three
 * objects, loads the lot's nomenclature codes, fills the fields through actualiser and shows the
 * view. valider checks the input, writes it back, derives the including-tax price and saves the
 * editing context, while annuler reverts it.
 */
package org.zalmerix.gfc.app.marches.client.attributions;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import javax.swing.JFrame;

import org.zalmerix.gfc.app.marches.client.eof.model.EOArticle;
import org.zalmerix.gfc.app.marches.client.eof.model.EOArticleMarche;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCatalogueArticle;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCodeMarche;
import org.zalmerix.gfc.app.marches.client.eof.model.EOLot;
import org.zalmerix.gfc.app.marches.client.eof.model.EOLotNomenclature;
import org.zalmerix.gfc.app.marches.client.eof.model.EOTaux;
import org.zalmerix.gfc.app.marches.client.eof.model.EOTypeArticle;
import org.zalmerix.gfc.app.marches.client.eof.model._EOTypeArticle;
import org.zalmerix.gfc.app.marches.client.gui.ArticleSaisieView;
import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.gfc.app.marches.client.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArticleSaisieCtrl	{

	private static final Logger LOGGER = LoggerFactory.getLogger(ArticleSaisieCtrl.class);
	/**
	 * Created on the first sharedInstance call, so every edit uses the first editing context
	 * passed.
	 */
	private static ArticleSaisieCtrl sharedInstance;

	private EOEditingContext ec;

	private ArticleSaisieView myView;
	private EOCatalogueArticle currentCatalogueArticle;
	/**
	 * Always the article of currentCatalogueArticle, taken in modifier.
	 */
	private EOArticle 				currentArticle;
	private EOArticleMarche 	currentArticleMarche;

	public ArticleSaisieCtrl(EOEditingContext globalEc) {
		ec = globalEc;	
		// The VAT rate and article type lists are fetched once here, not on every modifier call.
		myView = new ArticleSaisieView(new JFrame(), true);

		myView.getBtnValider().addActionListener(evt -> valider());
		myView.getBtnAnnuler().addActionListener(evt -> annuler());


		myView.getBtnAnnuler().addActionListener(evt -> annuler());


		myView.setTvas(EOTaux.find(ec));
		myView.setTypesArticle(_EOTypeArticle.fetchAll(ec));
		myView.pack();
	}

	public static ArticleSaisieCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new ArticleSaisieCtrl(editingContext);
		}
		return sharedInstance;
	}

	/**
	 * cat must not be null, since its article is read at once; with a null lot the code list keeps
	 * its previous content.
	 */
	public void modifier(EOLot lot, EOCatalogueArticle cat, EOArticleMarche articleMarche) {
		currentCatalogueArticle = cat;
		currentArticle = currentCatalogueArticle.article();
		currentArticleMarche = articleMarche;	

		if (lot != null) {
			// valueForKey on the array returns, for each lot nomenclature, its codemarche value,
			// giving the list of selectable codes.
			myView.setCodesNomenclatures( (NSArray) EOLotNomenclature.findForLot(ec, lot).valueForKey("codemarche") );
		}

		// On rafraichit l'interface
		actualiser();

		// On affiche la fenêtre
		myView.setVisible(true);
	}

	/** Efface les champs de saisie */
	private void clearTextField() {
		myView.getTfIntitule().setText("");
		myView.getTfReference().setText("");
		myView.getTfPrixUnitaire().setText("");
		myView.getTfQuantiteMax().setText("");
		myView.getTfDelaiLivraison().setText("");
		myView.getTfDureeGarantie().setText("");
		// Resets both combos to their first entry; for the nomenclature combo, index 0 is later
		// read as having no code.
		myView.getTva().setSelectedIndex(0);
		myView.getCodesNomenclature().setSelectedIndex(0);
	}

	/** actualise l'affichage */
	private void actualiser() {
		clearTextField();

		// Null values leave the field empty as cleared above, so no text from a previous article
		// remains.
		if (currentCatalogueArticle.caarPrixHT() != null) {
			myView.getTfPrixUnitaire().setText(currentCatalogueArticle.caarPrixHT().toString());
		}

		if (currentArticle != null && currentArticle.artLibelle() != null) {
			myView.getTfIntitule().setText(currentCatalogueArticle.article().artLibelle());
		}

		if (currentCatalogueArticle.caarReference() != null) {
			myView.getTfReference().setText(currentCatalogueArticle.caarReference());
		}

		if (currentArticleMarche != null && currentArticleMarche.artmLivraison() != null) {
			myView.getTfDelaiLivraison().setText(currentArticleMarche.artmLivraison().toString());
		}

		if (currentArticleMarche != null && currentArticleMarche.artmQteControle() != null) {
			myView.getTfQuantiteMax().setText(currentArticleMarche.artmQteControle().toString());
		}

		if (currentArticleMarche != null && currentArticleMarche.artmGarantie() != null) {
			myView.getTfDureeGarantie().setText(currentArticleMarche.artmGarantie().toString());
		}

		// Selects the catalogue article's VAT rate among the rates loaded in the constructor.
		myView.getTva().setSelectedItem(currentCatalogueArticle.taux());

		if (currentArticle != null && currentArticle.codeMarche() != null) {
			myView.getCodesNomenclature().setSelectedItem(currentArticle.codeMarche());
		}
	} 

	/** Enregistre l'article */
	private void valider() {
		try {
			// Checks run in order and the first failure throws, so only one message is shown and
			// no object has been changed yet.
			if (myView.getTfIntitule().getText().length() == 0) {
				throw new NSValidation.ValidationException("Merci de spécifier un libellé pour cet article !");
			}
			if (myView.getTfReference().getText().length() == 0) {
				throw new NSValidation.ValidationException("Vous devez entrer une référence !");
			}
			if (myView.getTfDelaiLivraison().getText().length() == 0) {
				throw new NSValidation.ValidationException("Vous devez entrer un délai de livraison !");
			}
			if (myView.getTfDureeGarantie().getText().length() == 0) {
				throw new NSValidation.ValidationException("Vous devez entrer une durée de garantie !");
			}
			if (!CocktailUtilities.isInteger(myView.getTfDelaiLivraison().getText())) {
				throw new NSValidation.ValidationException("Vous devez spécifier un nombre ENTIER pour le délai de livraison !");
			}
			if (!CocktailUtilities.isInteger(myView.getTfDureeGarantie().getText())) {
				throw new NSValidation.ValidationException("Vous devez spécifier un nombre ENTIER pour la durée de garantie !");
			}

			// Vérifier si on a un entier dans la quantite max
			if (myView.getTfQuantiteMax().getText().length() > 0) {
				if (!CocktailUtilities.isInteger(myView.getTfQuantiteMax().getText()))
					throw new NSValidation.ValidationException("Vous devez spécifier un nombre ENTIER pour la quantité !");
			}
			// An index below zero means no rate is selected, which the combo reports as -1.
			if (myView.getTva().getSelectedIndex()<0) {
				throw new NSValidation.ValidationException("Le taux de TVA est obligatoire !");
			}
			
			currentArticle.setArtLibelle(myView.getTfIntitule().getText());
			currentArticle.setTypeArticleRelationship((EOTypeArticle) myView.getTypesArticle().getSelectedItem());
			
			// Index 0 stands for no code, so only a later entry is linked and otherwise the
			// relationship is cleared.
			if (myView.getCodesNomenclature().getSelectedIndex() > 0) {
				currentArticle.setCodeMarcheRelationship((EOCodeMarche) myView.getCodesNomenclature().getSelectedItem());
			}
			else {
				currentArticle.setCodeMarcheRelationship(null);
			}
				
			// Enregistrer les données du catalogue
			currentCatalogueArticle.setCaarReference(myView.getTfReference().getText());
			// Turns a decimal comma into a point, so "12,50" becomes "12.50" before the BigDecimal
			// parse; the field itself is rewritten. A non-numeric or empty price throws
			// NumberFormatException, handled by the general catch.
			myView.getTfPrixUnitaire().setText(StringCtrl.replace(myView.getTfPrixUnitaire().getText(), ",", "."));
			currentCatalogueArticle.setCaarPrixHT(new BigDecimal(myView.getTfPrixUnitaire().getText()));			

			if (myView.getTfQuantiteMax().getText().length() > 0) {
				currentArticleMarche.setArtmQteControle(Integer.valueOf(myView.getTfQuantiteMax().getText()));
			}
			else {
				currentArticleMarche.setArtmQteControle(null);
			}

			// Calculer le prix avec todes les taxes
			BigDecimal prixTTC = CocktailUtilities.prixTTC(currentCatalogueArticle.caarPrixHT(),((EOTaux)myView.getTva().getSelectedItem()).tvaTaux(),2);			
			
			currentCatalogueArticle.setCaarPrixTTC(prixTTC);

			// enregistrer les données propres aux marchés
			currentArticleMarche.setArtmLivraison(Integer.valueOf(myView.getTfDelaiLivraison().getText()));
			currentArticleMarche.setArtmGarantie(Integer.valueOf(myView.getTfDureeGarantie().getText()));
			
			currentCatalogueArticle.setTauxRelationship((EOTaux)myView.getTva().getSelectedItem());			

			// If saving fails, the view stays open and the edits remain in the editing context for
			// a retry or annuler.
			ec.saveChanges();

			myView.dispose();
		} catch (NSValidation.ValidationException ex) {
			// Validation failures show only the exception's message; other errors get a generic
			// prefix and are logged.
			EODialogs.runErrorDialog("ERREUR", CocktailUtilities.getErrorDialog(ex));
		} catch (Exception e) {
			EODialogs.runErrorDialog("ERREUR","Erreur d'enregistrement de l'article.\n"+CocktailUtilities.getErrorDialog(e));
			LOGGER.error(e.getMessage(), e);
		}
	}

	/** Quitte sans enregistrer */
	public void annuler() {
		// Reverts the whole shared editing context, so all of its unsaved changes are dropped, not
		// only this form's.
		ec.revert();
		myView.dispose();
	}

}
