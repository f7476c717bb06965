/*
 * Shows three linked tables: the catalogues attached to an attribution, the articles of the
 * selected catalogue, and the options of the selected article. Selecting a catalogue reloads the
 * articles, and reloading the articles reloads the options, so the three tables always follow the
 * current selection. actualiser must be called with an attribution before any button is used or
 * the amount is computed, because those read currentAttribution. Adding a catalogue saves at once.
 * Adding or editing an article or option passes the catalogue line, the attribution's lot and the
 * market article to ArticleSaisieCtrl, then reloads the articles.
 */
package org.zalmerix.gfc.app.marches.client.attributions;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.math.BigDecimal;

import org.zalmerix.gfc.app.marches.client.admin.CatalogueSelectCtrl;
import org.zalmerix.gfc.app.marches.client.eof.model.EOArticle;
import org.zalmerix.gfc.app.marches.client.eof.model.EOArticleMarche;
import org.zalmerix.gfc.app.marches.client.eof.model.EOAttribution;
import org.zalmerix.gfc.app.marches.client.eof.model.EOAttributionCatalogue;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCatalogue;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCatalogueArticle;
import org.zalmerix.gfc.app.marches.client.eof.model.EOCatalogueArticleOpt;
import org.zalmerix.gfc.app.marches.client.gui.AttributionCatalogueView;
import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Onglet catalogue d'une attribution : les catalogues du fournisseur retenus pour l'attribution, leurs articles et les
 * options d'un article ; un article ou une option se saisit par {@link ArticleSaisieCtrl}.
 */
public class AttributionCatalogueCtrl {

	/**
	 * Created on the first call to sharedInstance; the editing context passed on later calls is
	 * ignored, so the first one stays for the whole run.
	 */
	private static AttributionCatalogueCtrl sharedInstance;

	/**
	 * Every fetch, creation and save in this controller goes through this one context.
	 */
	private final EOEditingContext ec;
	private final EODisplayGroup eodCatalogues = new EODisplayGroup();
	private final EODisplayGroup eodArticles = new EODisplayGroup();
	private final EODisplayGroup eodOptions = new EODisplayGroup();
	private final AttributionCatalogueView myView;
	/**
	 * Null until actualiser is called; the button handlers and calculerMontantCatalogue
	 * dereference it.
	 */
	private EOAttribution currentAttribution;

	public AttributionCatalogueCtrl(EOEditingContext globalEc) {
		ec = globalEc;
		myView = new AttributionCatalogueView(eodCatalogues, eodArticles, eodOptions);
		myView.getBtnAjouterCatalogue().addActionListener(evt -> ajouterCatalogue());
		myView.getBtnAjouterArticle().addActionListener(evt -> ajouter(false));
		myView.getBtnModifierArticle().addActionListener(evt -> modifier(eodArticles));
		myView.getBtnAjouterOption().addActionListener(evt -> ajouter(true));
		myView.getBtnModifierOption().addActionListener(evt -> modifier(eodOptions));
		// Changing the catalogue reloads the articles, which in turn reloads the options, so an
		// articles list from another catalogue never stays on screen.
		myView.getTableCatalogues().addListener(new Selection() {
			public void onSelectionChanged() {
				actualiserArticles();
			}
		});
		myView.getTableArticles().addListener(new Selection() {
			public void onSelectionChanged() {
				actualiserOptions();
			}
		});
	}

	/**
	 * Lazy single instance, built on the first call only.
	 */
	public static AttributionCatalogueCtrl sharedInstance(EOEditingContext editingContext) {
		if (sharedInstance == null) {
			sharedInstance = new AttributionCatalogueCtrl(editingContext);
		}
		return sharedInstance;
	}

	public Component getView() {
		return myView;
	}

	public void actualiser(EOAttribution attribution) {
		currentAttribution = attribution;
		// After the reload, the articles and options are rebuilt from whatever catalogue row is
		// selected at that point.
		eodCatalogues.setObjectArray(EOAttributionCatalogue.findForAttribution(ec, attribution));
		myView.getTableCatalogues().updateData();
		actualiserArticles();
	}

	private EOCatalogue currentCatalogue() {
		EOAttributionCatalogue attributionCatalogue = (EOAttributionCatalogue) eodCatalogues.selectedObject();
		return attributionCatalogue == null ? null : attributionCatalogue.catalogue();
	}

	private void actualiserArticles() {
		// With no catalogue selected, an empty array clears the articles table instead of leaving
		// the previous catalogue's rows.
		eodArticles.setObjectArray(currentCatalogue() == null ? new NSArray() : EOCatalogueArticle.findForCatalogue(ec, currentCatalogue()));
		myView.getTableArticles().updateData();
		actualiserOptions();
	}

	private void actualiserOptions() {
		EOCatalogueArticle article = (EOCatalogueArticle) eodArticles.selectedObject();
		// Options are looked up through the line's underlying EOArticle, not through the catalogue
		// line itself; with no article selected the options table is emptied.
		eodOptions.setObjectArray(article == null ? new NSArray() : EOCatalogueArticleOpt.findForArticle(ec, article.article()));
		myView.getTableOptions().updateData();
	}

	/** Montant du catalogue : la somme des prix HT des articles des catalogues valides de l'attribution. */
	public BigDecimal calculerMontantCatalogue() {
		// Starts at zero, so an attribution with no valid catalogue, or valid catalogues without
		// articles, gives 0. For example, two valid catalogues whose articles cost 10 + 5 and 3
		// give 18.
		BigDecimal montant = BigDecimal.ZERO;
		// Only catalogues returned by findCataloguesValidesForAttribution count; the amount is
		// read from the database each call, not from the catalogues table.
		for (Object attributionCatalogue : EOAttributionCatalogue.findCataloguesValidesForAttribution(ec, currentAttribution)) {
			montant = montant.add(CocktailUtilities.computeSumForKey(
					EOCatalogueArticle.findForCatalogue(ec, ((EOAttributionCatalogue) attributionCatalogue).catalogue()), "caarPrixHT"));
		}
		return montant;
	}

	/** Un catalogue (valide) du fournisseur de l'attribution. */
	private void ajouterCatalogue() {
		// The selector is limited to the attribution's supplier; a null return means no catalogue
		// was chosen and nothing is created.
		EOCatalogue catalogue = CatalogueSelectCtrl.sharedInstance(ec).getCatalogue(currentAttribution.fournis());
		if (catalogue != null) {
			EOAttributionCatalogue.creer(ec, currentAttribution, catalogue);
			// The new link is saved immediately, and the reload then shows it in the catalogues
			// table.
			ec.saveChanges();
			actualiser(currentAttribution);
		}
	}

	/** Nouvel article du catalogue choisi, ou nouvelle option de l'article selectionne. */
	private void ajouter(boolean option) {
		EOCatalogueArticle pere = (EOCatalogueArticle) eodArticles.selectedObject();
		// An article only needs a selected catalogue; an option also needs a selected article as
		// its parent. Otherwise the click does nothing.
		if (currentCatalogue() == null || (option && pere == null)) {
			return;
		}
		// An option's article is built from the parent's article, while a plain article starts
		// from scratch.
		EOArticle article = option ? EOArticle.creerOption(ec, pere.article()) : EOArticle.creer(ec);
		EOCatalogueArticle catalogueArticle = option ? EOCatalogueArticleOpt.creer(ec, currentCatalogue()) : EOCatalogueArticle.creer(ec, currentCatalogue());
		catalogueArticle.setArticleRelationship(article);
		// A new market article is created for the new article and handed, with the attribution's
		// lot, to the entry controller.
		ArticleSaisieCtrl.sharedInstance(ec).modifier(currentAttribution.lot(), catalogueArticle, EOArticleMarche.creer(ec, article));
		// Reloading after the entry controller returns shows the new line.
		actualiserArticles();
	}

	private void modifier(EODisplayGroup eod) {
		EOCatalogueArticle catalogueArticle = (EOCatalogueArticle) eod.selectedObject();
		if (catalogueArticle != null) {
			// One handler serves both tables, since option rows are read as EOCatalogueArticle
			// too. The existing market article is found from the line's article rather than
			// created.
			ArticleSaisieCtrl.sharedInstance(ec).modifier(currentAttribution.lot(), catalogueArticle, EOArticleMarche.findForArticle(ec, catalogueArticle.article()));
			actualiserArticles();
		}
	}

	/**
	 * Gives an empty onDbClick, so a double-click does nothing in these tables and the anonymous
	 * listeners only supply onSelectionChanged.
	 */
	private abstract static class Selection implements ZEOTable.ZEOTableListener {
		public void onDbClick() {
		}
	}
}
