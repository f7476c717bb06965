/*
 * Builds a panel of three stacked sections for an attribution's catalogues, their articles and the
 * articles' options. Each section is a titled box with a ZEOTable in a scroll pane and its action
 * buttons on the right. Each table is bound to a display group passed in by the caller. What the
 * article and option tables show therefore depends on how the caller links those groups to the
 * catalogue selection. No button has a listener here; all are reached through getters.
 */
package org.zalmerix.gfc.app.marches.client.gui;

import static org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities.boutons;

import com.webobjects.eointerface.EODisplayGroup;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.zalmerix.gfc.app.marches.client.utilities.CocktailUtilities;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/** Onglet catalogue d'une attribution : ses catalogues, les articles du catalogue choisi, les options de l'article. */
public class AttributionCatalogueView extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JButton btnAjouterCatalogue = new JButton("Ajouter un catalogue");
	private final JButton btnAjouterArticle = new JButton("Ajouter un article");
	private final JButton btnModifierArticle = new JButton("Modifier l'article");
	private final JButton btnAjouterOption = new JButton("Ajouter une option");
	private final JButton btnModifierOption = new JButton("Modifier l'option");
	private final ZEOTable tableCatalogues;
	private final ZEOTable tableArticles;
	private final ZEOTable tableOptions;

	public AttributionCatalogueView(EODisplayGroup eodCatalogues, EODisplayGroup eodArticles, EODisplayGroup eodOptions) {
		// Three rows in one column: GridLayout gives each section the same height whatever its
		// content.
		super(new GridLayout(3, 1));
		tableCatalogues = CocktailUtilities.creerTable(eodCatalogues, "catalogue.catLibelle", "Catalogue");
		tableArticles = CocktailUtilities.creerTable(eodArticles, "caarReference", "Référence", "article.artLibelle", "Article", "caarPrixHT", "Prix HT",
				"caarPrixTTC", "Prix TTC");
		// Uses the same key paths as the article table and differs only in its second column
		// title, so options are shown as the same kind of record as articles.
		tableOptions = CocktailUtilities.creerTable(eodOptions, "caarReference", "Référence", "article.artLibelle", "Option", "caarPrixHT", "Prix HT",
				"caarPrixTTC", "Prix TTC");
		add(partie("Catalogues", tableCatalogues, btnAjouterCatalogue));
		add(partie("Articles", tableArticles, btnAjouterArticle, btnModifierArticle));
		add(partie("Options de l'article", tableOptions, btnAjouterOption, btnModifierOption));
	}

	/**
	 * Wraps one table in a scroll pane under a titled border and puts its buttons to the east. The
	 * varargs take one button for catalogues or two for articles and options.
	 */
	private static JPanel partie(String titre, ZEOTable table, JButton... actions) {
		JPanel partie = new JPanel(new BorderLayout());
		partie.setBorder(BorderFactory.createTitledBorder(titre));
		partie.add(new JScrollPane(table), BorderLayout.CENTER);
		partie.add(boutons(actions), BorderLayout.EAST);
		return partie;
	}

	public JButton getBtnAjouterCatalogue() {
		return btnAjouterCatalogue;
	}

	public JButton getBtnAjouterArticle() {
		return btnAjouterArticle;
	}

	public JButton getBtnModifierArticle() {
		return btnModifierArticle;
	}

	public JButton getBtnAjouterOption() {
		return btnAjouterOption;
	}

	public JButton getBtnModifierOption() {
		return btnModifierOption;
	}

	public ZEOTable getTableCatalogues() {
		return tableCatalogues;
	}

	public ZEOTable getTableArticles() {
		return tableArticles;
	}

	public ZEOTable getTableOptions() {
		return tableOptions;
	}
}
