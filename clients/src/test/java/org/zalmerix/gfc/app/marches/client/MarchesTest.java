/*
 * Exercises the marchés program as admin, from the main window down to lots, attributions,
 * catalogues and subcontracting. Dialogs are reached by clicking without waiting, since they may
 * be modal, and are then found with fenetre. ouvrirLot, ouvrirAttribution, choisirFournisseur and
 * fermerAttribution chain these steps in the order the screens nest. Each test checks both the
 * Swing state and the rows in the server store, using seule where exactly one row must match. All
 * tests share one running program and store, so a test that changes the exercise sets it back, and
 * one that opens dialogs closes them.
 */
package org.zalmerix.gfc.app.marches.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.marches.client.Marches.attendre;
import static org.zalmerix.gfc.app.marches.client.Marches.cliquer;
import static org.zalmerix.gfc.app.marches.client.Marches.cliquerEtFermer;
import static org.zalmerix.gfc.app.marches.client.Marches.dernierMessage;
import static org.zalmerix.gfc.app.marches.client.Marches.doubleClic;
import static org.zalmerix.gfc.app.marches.client.Marches.fenetre;
import static org.zalmerix.gfc.app.marches.client.Marches.lignes;
import static org.zalmerix.gfc.app.marches.client.Marches.panneau;
import static org.zalmerix.gfc.app.marches.client.Marches.saisir;
import static org.zalmerix.gfc.app.marches.client.Marches.selectionner;
import static org.zalmerix.gfc.app.marches.client.Marches.surEdt;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.marches.client.gui.ArticleSaisieView;
import org.zalmerix.gfc.app.marches.client.gui.AttributionView;
import org.zalmerix.gfc.app.marches.client.gui.CatalogueSelectView;
import org.zalmerix.gfc.app.marches.client.gui.FournisseurSelectView;
import org.zalmerix.gfc.app.marches.client.gui.LotSaisieView;
import org.zalmerix.gfc.app.marches.client.gui.MarchesSaisieView;
import org.zalmerix.gfc.app.marches.client.gui.MarchesView;
import org.zalmerix.gfc.app.marches.client.gui.RevisionView;
import org.zalmerix.gfc.app.marches.client.gui.UtilisateurSelectView;

/** Les travaux du programme marches, depuis son demarrage, par l'utilisateur qui a toutes les fonctions. */
class MarchesTest {

	/**
	 * All tests run against this single started program; the field is kept for the function and
	 * token checks.
	 */
	static ApplicationClient app;

	@BeforeAll
	static void demarrer() throws Exception {
		app = Marches.demarrer("admin");
	}

	/** Le lot du marche, ouvert depuis le panneau principal (exercice 2024). */
	static LotSaisieView ouvrirLot(String marche, String lot) throws Exception {
		// The marché and the lot are matched in column 1 of the main tables. The lot dialog is
		// modal, so the click is queued and fenetre waits for the dialog.
		MarchesView panneau = panneau();
		selectionner(panneau.getTableMarches(), 1, marche);
		selectionner(panneau.getTableLots(), 1, lot);
		cliquer(panneau.getBtnModifierLot());
		return fenetre(LotSaisieView.class);
	}

	/** L'attribution du lot 1 du marche 1 a ce fournisseur. */
	static AttributionView ouvrirAttribution(String fournisseur) throws Exception {
		// Always goes through lot Papeterie of Fournitures de bureau; the supplier is matched in
		// column 0 of the attributions table.
		LotSaisieView lot = ouvrirLot("Fournitures de bureau", "Papeterie");
		selectionner(lot.getTableAttributions(), 0, fournisseur);
		cliquer(lot.getBtnModifierAttribution());
		return fenetre(AttributionView.class);
	}

	static void fermerAttribution(AttributionView attribution) throws Exception {
		// The attribution dialog sits over the lot dialog, so it is cancelled first, and the lot
		// dialog, still showing, is cancelled next.
		cliquerEtFermer(attribution, attribution.getBtnAnnuler());
		LotSaisieView lot = fenetre(LotSaisieView.class);
		cliquerEtFermer(lot, lot.getBtnAnnuler());
	}

	/** Choisit le fournisseur trouve par son nom dans la boite de selection. */
	static void choisirFournisseur(String nom) throws Exception {
		FournisseurSelectView choix = fenetre(FournisseurSelectView.class);
		// The code filter is emptied so that only the name restricts the search. The double-click
		// takes the selected row, and waiting for the dialog to close confirms the choice was
		// taken.
		saisir(choix.getTfFiltreCode(), "");
		saisir(choix.getTfFiltreNom(), nom);
		surEdt(() -> choix.getButtonFind().doClick());
		selectionner(choix.getMyEOTable(), 1, nom);
		doubleClic(choix.getMyEOTable());
		Marches.fermee(choix);
	}

	static Map<String, Object> seule(List<Map<String, Object>> lignes) {
		// Fails and lists the rows unless exactly one is given, so callers get both the row and a
		// uniqueness check.
		assertEquals(1, lignes.size(), lignes.toString());
		return lignes.get(0);
	}

	@Test
	void demarrage() throws Exception {
		Superviseur fenetre = fenetre(Superviseur.class);
		// Only the start of the title is checked, up to the JRE label.
		assertTrue(fenetre.getTitle().startsWith("Marchés 4.1.0 - GFC_MARCHES (JRE "), fenetre.getTitle());
		assertEquals("Application", fenetre.getJMenuBar().getMenu(0).getText());
		assertTrue(app.hasFonction("GESATT") && app.hasFonction("ADMIN"));
		// Only the prefix of the token is checked.
		assertTrue(app.appUserInfo().getJwtTokenServices().startsWith("eyJ"));
		assertEquals("2024", String.valueOf(panneau().getExercices().getSelectedItem()));
	}

	@Test
	void rechercheDesMarches() throws Exception {
		MarchesView panneau = panneau();
		// The upper-case search finds a lower-case title, so matching ignores case.
		saisir(panneau.getTfRecherche(), "LOGICIEL");
		surEdt(() -> panneau.getBtnRechercher().doClick());
		assertEquals(1, panneau.getTableMarches().getRowCount());
		assertEquals("Maintenance des logiciels", panneau.getTableMarches().getValueAt(0, 1));
		saisir(panneau.getTfRecherche(), "");
		// Changing the exercise alone reloads the table, with no new search. Index 1 is 2023, and
		// index 0 is selected again for the other tests.
		surEdt(() -> panneau.getExercices().setSelectedIndex(1));
		assertEquals("2023", String.valueOf(panneau.getExercices().getSelectedItem()));
		assertEquals("Travaux du bâtiment A", panneau.getTableMarches().getValueAt(0, 1));
		assertEquals(1, panneau.getTableMarches().getRowCount());
		surEdt(() -> panneau.getExercices().setSelectedIndex(0));
	}

	@Test
	void creationEtModificationDUnMarche() throws Exception {
		cliquer(panneau().getBtnAjouterMarche());
		MarchesSaisieView saisie = fenetre(MarchesSaisieView.class);
		saisir(saisie.getTfDebut(), "01/06/2024");
		saisir(saisie.getTfFin(), "31/05/2025");
		// With only the dates filled, validation is refused and the dialog stays open. The message
		// is matched exactly, including its double space.
		cliquer(saisie.getBtnValider());
		attendre("refus", () -> "ATTENTION : Le libellé du  marché est obligatoire !".equals(dernierMessage()));
		assertTrue(saisie.isShowing());
		saisir(saisie.getAreaIntitule(), "Nettoyage des locaux");
		saisir(saisie.getTfReferenceExterne(), "AO-2024-09");
		cliquerEtFermer(saisie, saisie.getBtnValider());
		Map<String, Object> marche = seule(lignes("Marche", l -> "Nettoyage des locaux".equals(l.get("marLibelle"))));
		// The new marché gets index 3 in exercise 2024, with pasId 1.
		assertEquals(3, marche.get("marIndex"));
		assertEquals(2024, marche.get("exeOrdre"));
		assertEquals(1, marche.get("pasId"));

		selectionner(panneau().getTableMarches(), 1, "Nettoyage des locaux");
		cliquer(panneau().getBtnModifierMarche());
		saisie = fenetre(MarchesSaisieView.class);
		assertEquals("AO-2024-09", saisie.getTfReferenceExterne().getText());
		// saisie is reassigned, so the lambda needs an effectively final copy.
		MarchesSaisieView vue = saisie;
		surEdt(() -> vue.getCheckInterne().setSelected(true));
		saisir(saisie.getTfFin(), "30/06/2025");
		cliquerEtFermer(saisie, saisie.getBtnValider());
		marche = seule(lignes("Marche", l -> "Nettoyage des locaux".equals(l.get("marLibelle"))));
		// Marking the marché internal sets pasId to 3, which shows as Convention interne when it
		// is reopened.
		assertEquals(3, marche.get("pasId"));
		assertEquals("30/06/2025", new java.text.SimpleDateFormat("dd/MM/yyyy").format(marche.get("marFin")));

		// The marché selected above is still selected, so Modifier reopens it.
		cliquer(panneau().getBtnModifierMarche());
		saisie = fenetre(MarchesSaisieView.class);
		assertTrue(saisie.getCheckInterne().isSelected(), "un marche interne se rouvre en interne");
		assertEquals("Convention interne", String.valueOf(saisie.getPassations().getSelectedItem()));
		cliquerEtFermer(saisie, saisie.getBtnAnnuler());
	}

	@Test
	void datesDuMarcheReporteesASonLotUniqueEtASonAttribution() throws Exception {
		// Index 1 is 2023, the exercise of Travaux du bâtiment A.
		surEdt(() -> panneau().getExercices().setSelectedIndex(1));
		selectionner(panneau().getTableMarches(), 1, "Travaux du bâtiment A");
		cliquer(panneau().getBtnModifierMarche());
		MarchesSaisieView saisie = fenetre(MarchesSaisieView.class);
		saisir(saisie.getTfDebut(), "01/03/2023");
		cliquerEtFermer(saisie, saisie.getBtnValider());
		surEdt(() -> panneau().getExercices().setSelectedIndex(0));
		// Lot 4 and attribution 2 take the new start date. Only the first ten characters of their
		// printed value are compared, so any time part is ignored.
		String debut = "2023-03-01";
		assertEquals(debut, String.valueOf(seule(lignes("Lot", l -> l.get("lotOrdre").equals(4))).get("lotDebut")).substring(0, 10));
		assertEquals(debut, String.valueOf(seule(lignes("Attribution", l -> l.get("attOrdre").equals(2))).get("attDebut")).substring(0, 10));
	}

	@Test
	void lotsCreationModificationRevision() throws Exception {
		selectionner(panneau().getTableMarches(), 1, "Maintenance des logiciels");
		cliquer(panneau().getBtnAjouterLot());
		LotSaisieView lot = fenetre(LotSaisieView.class);
		// A new lot has its first tab disabled.
		assertFalse(lot.getOnglets().isEnabledAt(0));
		saisir(lot.getTfIndex(), "2");
		saisir(lot.getTfLibelle(), "Support");
		saisir(lot.getTfMontant(), "8000");
		cliquerEtFermer(lot, lot.getBtnValider());
		Map<String, Object> ligne = seule(lignes("Lot", l -> "Support".equals(l.get("lotLibelle"))));
		// Saving stores lotMonnaie E, the parent marOrdre 2 and one history row.
		assertEquals("E", ligne.get("lotMonnaie"));
		assertEquals(2, ligne.get("marOrdre"));
		Object lotOrdre = ligne.get("lotOrdre");
		assertEquals(1, lignes("LotHist", l -> lotOrdre.equals(l.get("lotOrdre"))).size());

		lot = ouvrirLot("Maintenance des logiciels", "Support");
		saisir(lot.getTfLibelle(), "Support utilisateurs");
		cliquer(lot.getBtnReviser());
		RevisionView revision = fenetre(RevisionView.class);
		saisir(revision.getTfMontant(), "9000");
		cliquerEtFermer(revision, revision.getBtnValider());
		assertEquals("Réviser (1)", lot.getBtnReviser().getText());
		assertFalse(lot.getTfMontant().isEditable());
		cliquerEtFermer(lot, lot.getBtnValider());
		ligne = seule(lignes("Lot", l -> lotOrdre.equals(l.get("lotOrdre"))));
		assertEquals("Support utilisateurs", ligne.get("lotLibelle"));
		// The revised 9000 replaces the 8000 typed at creation. The revision is stored with
		// utlOrdre 1, and the history grows from one row to three.
		assertEquals(0, new BigDecimal("9000").compareTo((BigDecimal) ligne.get("lotHT")));
		assertEquals(1, seule(lignes("RevisionLot", l -> lotOrdre.equals(l.get("lotOrdre")))).get("utlOrdre"));
		assertEquals(3, lignes("LotHist", l -> lotOrdre.equals(l.get("lotOrdre"))).size());
	}

	@Test
	void codesNomenclatureDuLot() throws Exception {
		LotSaisieView lot = ouvrirLot("Fournitures de bureau", "Petit matériel");
		// Adding the same code twice leaves a single link. The links are already in the store,
		// since they are checked and removed before the dialog is cancelled.
		surEdt(() -> lot.getCodes().setSelectedIndex(0));
		surEdt(() -> lot.getBtnAjouterCode().doClick());
		surEdt(() -> lot.getBtnAjouterCode().doClick());
		Map<String, Object> lien = seule(lignes("LotNomenclature", l -> l.get("lotOrdre").equals(2)));
		assertEquals(1, lien.get("cmOrdre"));
		assertEquals("01.01", lot.getTableCodes().getValueAt(0, 0));
		selectionner(lot.getTableCodes(), 0, "01.01");
		surEdt(() -> lot.getBtnSupprimerCode().doClick());
		assertEquals(0, lignes("LotNomenclature", l -> l.get("lotOrdre").equals(2)).size());
		assertEquals(0, lot.getTableCodes().getRowCount());
		cliquerEtFermer(lot, lot.getBtnAnnuler());
	}

	@Test
	void utilisateursDuLot() throws Exception {
		LotSaisieView lot = ouvrirLot("Fournitures de bureau", "Petit matériel");
		cliquer(lot.getBtnAjouterUtilisateur());
		UtilisateurSelectView choix = fenetre(UtilisateurSelectView.class);
		surEdt(() -> choix.getButtonFind().doClick());
		// A search with an empty name is refused; bern then finds only Bernard.
		assertEquals("ERREUR : Veuillez saisir un nom pour la recherche.", dernierMessage());
		saisir(choix.getTfNom(), "bern");
		surEdt(() -> choix.getButtonFind().doClick());
		assertEquals(1, choix.getMyEOTable().getRowCount());
		selectionner(choix.getMyEOTable(), 0, "Bernard");
		doubleClic(choix.getMyEOTable());
		Marches.fermee(choix);
		// The double-click stores the user on lot 2 straight away, and removal deletes that row
		// again before cancelling.
		assertEquals(3, seule(lignes("LotUtilisateur", l -> l.get("lotOrdre").equals(2))).get("utlOrdre"));
		selectionner(lot.getTableUtilisateurs(), 0, "Bernard");
		surEdt(() -> lot.getBtnSupprimerUtilisateur().doClick());
		assertEquals(0, lignes("LotUtilisateur", l -> l.get("lotOrdre").equals(2)).size());
		cliquerEtFermer(lot, lot.getBtnAnnuler());
	}

	@Test
	void titulairesEtCoTraitantsDuLot() throws Exception {
		LotSaisieView lot = ouvrirLot("Fournitures de bureau", "Petit matériel");
		cliquer(lot.getBtnAjouterTitulaire());
		FournisseurSelectView choix = fenetre(FournisseurSelectView.class);
		saisir(choix.getTfFiltreNom(), "bureau");
		surEdt(() -> choix.getButtonFind().doClick());
		// The search on bureau shows a single supplier because a non-valid one is left out.
		// choisirFournisseur then searches again by the full name.
		assertEquals(1, choix.getMyEOTable().getRowCount(), "le fournisseur non valide est ecarte");
		choisirFournisseur("BUREAU PLUS");
		Object titulaire = seule(lignes("Titulaire", l -> l.get("lotOrdre").equals(2))).get("titOrdre");
		// The co-contractor is added under the selected holder: its row points to the holder
		// through titOrdrePere and keeps the same lot.
		selectionner(lot.getTableTitulaires(), 1, "BUREAU PLUS");
		cliquer(lot.getBtnAjouterCoTraitant());
		choisirFournisseur("LOGICIELS CONSEIL");
		Map<String, Object> coTraitant = seule(lignes("Titulaire", l -> titulaire.equals(l.get("titOrdrePere"))));
		assertEquals(3, coTraitant.get("fouOrdre"));
		assertEquals(2, coTraitant.get("lotOrdre"));
		assertEquals("LOGICIELS CONSEIL", lot.getTableCoTraitants().getValueAt(0, 1));
		cliquerEtFermer(lot, lot.getBtnAnnuler());
	}

	@Test
	void suiviDExecutionDuLot() throws Exception {
		selectionner(panneau().getTableMarches(), 1, "Fournitures de bureau");
		selectionner(panneau().getTableLots(), 1, "Papeterie");
		surEdt(() -> panneau().getBtnSuiviExecution().doClick());
		String message = dernierMessage();
		// No browser is available, so the message carries the URL that would have opened, with the
		// selected marché, exercise and lot and the token prefix, followed by the API address.
		assertTrue(message.startsWith("SUIVI D'EXECUTION : Navigateur indisponible pour http://127.0.0.1/suivi-execution/lot?marche=1&exercice=2024&lot=1&token=eyJ"), message);
		assertTrue(message.contains("&api=http://127.0.0.1/gfc/api :"), message);
	}

	@Test
	void attributionAnnuleeSupprimeeEtPlafondDuLot() throws Exception {
		LotSaisieView lot = ouvrirLot("Fournitures de bureau", "Papeterie");
		cliquer(lot.getBtnAjouterAttribution());
		// Choosing a supplier creates the attribution row before its dialog opens. Cancelling
		// marks the row attSuppr O instead of deleting it, and the table still shows one
		// attribution.
		choisirFournisseur("PAPETERIES DU CENTRE");
		AttributionView attribution = fenetre(AttributionView.class);
		assertEquals("Fournisseur : PAPETERIES DU CENTRE", attribution.getLblFournisseur().getText());
		cliquerEtFermer(attribution, attribution.getBtnAnnuler());
		assertEquals("O", seule(lignes("Attribution", l -> l.get("fouOrdre").equals(2))).get("attSuppr"));
		assertEquals(1, lot.getTableAttributions().getRowCount());

		cliquer(lot.getBtnAjouterAttribution());
		choisirFournisseur("PAPETERIES DU CENTRE");
		AttributionView nouvelle = fenetre(AttributionView.class);
		saisir(nouvelle.getTfMontant(), "5000");
		cliquer(nouvelle.getBtnValider());
		// String.valueOf keeps the poll from failing while there is no message yet. 5000 is
		// refused against the lot amount of 10000, while the 3000 below is accepted.
		attendre("plafond", () -> String.valueOf(dernierMessage()).contains("ne peut dépasser le montant du lot (10000)"));
		saisir(nouvelle.getTfMontant(), "3000");
		surEdt(() -> nouvelle.getCheckValidite().setSelected(false));
		cliquerEtFermer(nouvelle, nouvelle.getBtnValider());
		// The cancelled row of the same supplier is still stored, hence the filter on attSuppr N.
		Map<String, Object> ligne = seule(lignes("Attribution", l -> l.get("fouOrdre").equals(2) && "N".equals(l.get("attSuppr"))));
		assertEquals(0, new BigDecimal("3000").compareTo((BigDecimal) ligne.get("attHt")));
		assertEquals("N", ligne.get("attValide"));
		assertEquals(2, lot.getTableAttributions().getRowCount());
		cliquerEtFermer(lot, lot.getBtnAnnuler());
	}

	@Test
	void revisionDUneAttribution() throws Exception {
		AttributionView attribution = ouvrirAttribution("BUREAU PLUS");
		assertEquals("Réviser (0)", attribution.getBtnReviser().getText());
		cliquer(attribution.getBtnReviser());
		RevisionView revision = fenetre(RevisionView.class);
		saisir(revision.getTfMontant(), "6500");
		cliquerEtFermer(revision, revision.getBtnValider());
		// Polled, because the field shows the revised amount and becomes read-only only after the
		// revision dialog has closed.
		attendre("montant revise", () -> "6500".equals(attribution.getTfMontant().getText()) && !attribution.getTfMontant().isEditable());
		// The revision updates attHt of attribution 1, stores a revision row with utlOrdre 1 and
		// adds one history row labelled Révision / Avenant.
		assertEquals(0, new BigDecimal("6500").compareTo((BigDecimal) seule(lignes("Attribution", l -> l.get("attOrdre").equals(1))).get("attHt")));
		assertEquals(1, seule(lignes("Revision", l -> l.get("attOrdre").equals(1))).get("utlOrdre"));
		assertEquals("Révision / Avenant", seule(lignes("AttributionHist", l -> l.get("attOrdre").equals(1))).get("ahLibelle"));
		fermerAttribution(attribution);
	}

	@Test
	void catalogueDeLAttribution() throws Exception {
		AttributionView attribution = ouvrirAttribution("BUREAU PLUS");
		// Tab 0 holds the catalogue view, whose buttons are used directly.
		org.zalmerix.gfc.app.marches.client.gui.AttributionCatalogueView onglet = (org.zalmerix.gfc.app.marches.client.gui.AttributionCatalogueView) attribution
				.getOnglets().getComponentAt(0);
		cliquer(onglet.getBtnAjouterCatalogue());
		CatalogueSelectView choix = fenetre(CatalogueSelectView.class);
		// The cancelled catalogue is left out, so one remains.
		assertEquals(1, choix.getMyEOTable().getRowCount(), "le catalogue annule est ecarte");
		selectionner(choix.getMyEOTable(), 0, "Catalogue Bureau Plus 2024");
		doubleClic(choix.getMyEOTable());
		Marches.fermee(choix);
		assertEquals(1, seule(lignes("AttributionCatalogue", l -> l.get("attOrdre").equals(1))).get("catOrdre"));
		selectionner(onglet.getTableCatalogues(), 0, "Catalogue Bureau Plus 2024");
		surEdt(() -> attribution.getBtnGetMontantCatalogue().doClick());
		assertEquals("4.2", attribution.getTfMontantCatalogue().getText());

		cliquer(onglet.getBtnAjouterArticle());
		// The price is typed with a decimal comma. At 20 % VAT, 1,50 is stored as 1.80 including
		// tax (1.50 x 1.20).
		saisirArticle("Stylo bille", "STY-01", "1,50");
		Map<String, Object> article = seule(lignes("CatalogueArticle", l -> "STY-01".equals(l.get("caarReference"))));
		assertEquals(0, new BigDecimal("1.80").compareTo((BigDecimal) article.get("caarPrixTTC")));
		assertEquals(1, article.get("tyetId"));
		Object artOrdre = article.get("artOrdre");
		// The article takes the code picked at index 1 of the nomenclature combo, and the 3-day
		// delivery delay typed in saisirArticle.
		assertEquals(2, seule(lignes("Article", l -> artOrdre.equals(l.get("artOrdre")))).get("cmOrdre"));
		assertEquals(3, seule(lignes("ArticleMarche", l -> artOrdre.equals(l.get("artOrdre")))).get("artmLivraison"));

		// Selecting A4-80G shows its existing option. The new option is stored as a child of that
		// article through artPere, giving two option rows.
		selectionner(onglet.getTableArticles(), 0, "A4-80G");
		assertEquals("EXP-24H", onglet.getTableOptions().getValueAt(0, 0));
		cliquer(onglet.getBtnAjouterOption());
		saisirArticle("Livraison le samedi", "EXP-SAM", "20");
		Object option = seule(lignes("CatalogueArticleOpt", l -> "EXP-SAM".equals(l.get("caarReference")))).get("artOrdre");
		assertEquals(1, seule(lignes("Article", l -> option.equals(l.get("artOrdre")))).get("artPere"));
		assertEquals(2, onglet.getTableOptions().getRowCount());
		fermerAttribution(attribution);
	}

	/**
	 * Saisit l'article (TVA a 20 %, offerte comme l'ecrit le fichier de donnees : « 20.0 », premier code du lot,
	 * livraison 3 jours) dans la boite ouverte et le valide.
	 */
	static void saisirArticle(String libelle, String reference, String prix) throws Exception {
		// Index 1 of each combo is used. The VAT check runs before validating, so a reordered data
		// file fails here rather than in the price checks.
		ArticleSaisieView saisie = fenetre(ArticleSaisieView.class);
		saisir(saisie.getTfIntitule(), libelle);
		saisir(saisie.getTfReference(), reference);
		saisir(saisie.getTfPrixUnitaire(), prix);
		saisir(saisie.getTfDelaiLivraison(), "3");
		saisir(saisie.getTfDureeGarantie(), "12");
		surEdt(() -> {
			saisie.getTva().setSelectedIndex(1);
			saisie.getCodesNomenclature().setSelectedIndex(1);
		});
		assertEquals("20.0", String.valueOf(saisie.getTva().getSelectedItem()));
		cliquerEtFermer(saisie, saisie.getBtnValider());
	}

	@Test
	void sousTraitanceDeLAttribution() throws Exception {
		AttributionView attribution = ouvrirAttribution("BUREAU PLUS");
		// Tab 1 is selected first so its fields are the ones showing.
		surEdt(() -> attribution.getOnglets().setSelectedIndex(1));
		org.zalmerix.gfc.app.marches.client.gui.AttributionSousTraitantsView onglet = (org.zalmerix.gfc.app.marches.client.gui.AttributionSousTraitantsView) attribution
				.getOnglets().getComponentAt(1);
		// The amount is typed before adding. The subcontractor row stores it with fouOrdre 3 on
		// attribution 1.
		saisir(onglet.getTfMontant(), "1500");
		cliquer(onglet.getBtnAjouter());
		choisirFournisseur("LOGICIELS CONSEIL");
		Map<String, Object> sousTraitant = seule(lignes("SousTraitant", l -> l.get("attOrdre").equals(1)));
		assertEquals(3, sousTraitant.get("fouOrdre"));
		assertEquals(0, new BigDecimal("1500").compareTo((BigDecimal) sousTraitant.get("stMontant")));
		assertEquals(1, onglet.getMyEOTable().getRowCount());
		fermerAttribution(attribution);
	}
}
