/*
 * Exercises the nomenclature code administration window. It is opened once as admin from the
 * Administration menu and kept in vue for every test. Each test drives the window through the
 * Marches helpers, which act on the Swing thread, and then checks the rows left in the server
 * store through lignes, with seule requiring exactly one match. The tests share both the window
 * and the store, so they set back the filters and the exercise they change. codeExer links the two
 * levels of stored rows: it finds a code row by its text, then that code's 2024 exercise row.
 */
package org.zalmerix.gfc.app.marches.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.marches.client.Marches.attendre;
import static org.zalmerix.gfc.app.marches.client.Marches.choisir;
import static org.zalmerix.gfc.app.marches.client.Marches.choisirFichier;
import static org.zalmerix.gfc.app.marches.client.Marches.cliquer;
import static org.zalmerix.gfc.app.marches.client.Marches.cliquerEtFermer;
import static org.zalmerix.gfc.app.marches.client.Marches.composant;
import static org.zalmerix.gfc.app.marches.client.Marches.dernierMessage;
import static org.zalmerix.gfc.app.marches.client.Marches.fenetre;
import static org.zalmerix.gfc.app.marches.client.Marches.lignes;
import static org.zalmerix.gfc.app.marches.client.Marches.saisir;
import static org.zalmerix.gfc.app.marches.client.Marches.selectionner;
import static org.zalmerix.gfc.app.marches.client.Marches.surEdt;
import static org.zalmerix.gfc.app.marches.client.MarchesTest.seule;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.marches.client.gui.CodeNomenclatureSaisieView;
import org.zalmerix.gfc.app.marches.client.gui.CodesNomenclaturesView;
import org.zalmerix.gfc.app.marches.client.gui.DernierImportCodesNacresView;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/** L'administration des codes nomenclature (menu Administration) et l'import des codes NACRES, depuis le demarrage. */
class CodesNomenclaturesTest {

	/**
	 * Shared by all tests, so its filters, exercise and selection carry over from one test to the
	 * next.
	 */
	static CodesNomenclaturesView vue;

	@BeforeAll
	static void ouvrir() throws Exception {
		// The menu and window lookups need the main window, so the program is started first. menu
		// clicks without waiting, and fenetre then polls until the window is showing.
		Marches.demarrer("admin");
		Marches.menu("Administration", "Codes nomenclature");
		vue = fenetre(CodesNomenclaturesView.class);
	}

	/** Les codes (premiere colonne) affiches par la table. */
	static List<Object> codes(ZEOTable table) throws Exception {
		// The list is filled inside invokeAndWait, so it is complete once surEdt returns, and the
		// table is only read on the Swing thread.
		List<Object> codes = new ArrayList<>();
		surEdt(() -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				codes.add(table.getValueAt(i, 0));
			}
		});
		return codes;
	}

	static void exercice(String annee) throws Exception {
		surEdt(() -> {
			// Items are matched by their toString. If none matches, the selection is left
			// unchanged; if several match, the last one wins.
			for (int i = 0; i < vue.getExercices().getItemCount(); i++) {
				if (annee.equals(vue.getExercices().getItemAt(i).toString())) {
					vue.getExercices().setSelectedIndex(i);
				}
			}
		});
	}

	static Map<String, Object> codeExer(String code) {
		// seule fails unless exactly one code row has this text and exactly one 2024 exercise row
		// belongs to it, so callers also use this as an existence check.
		Object cmOrdre = seule(lignes("CodeMarche", l -> code.equals(l.get("cmCode")))).get("cmOrdre");
		return seule(lignes("CodeExer", l -> cmOrdre.equals(l.get("cmOrdre")) && Integer.valueOf(2024).equals(l.get("exeOrdre"))));
	}

	/** Les trois premiers codes de niveau 1 de 2024 : l'import (autre test) peut y ajouter le domaine NB. */
	@Test
	void niveauxFiltresCodesDesactivesEtExercices() throws Exception {
		assertEquals(List.of("01", "45", "72"), codes(vue.getMyEOTable1()).subList(0, 3));
		// Selecting domain 01 fills the second table with its families. Selecting 01.01 then fills
		// the detail fields with its 2024 amount and flags.
		selectionner(vue.getMyEOTable1(), 0, "01");
		assertEquals(List.of("01.01", "01.02"), codes(vue.getMyEOTable2()));
		selectionner(vue.getMyEOTable2(), 0, "01.01");
		assertEquals("01.01 - Fournitures de bureau", vue.getTfTitreCodeMarche().getText());
		assertEquals("40000", vue.getTfMontant().getText());
		assertTrue(vue.getCheck3Cmp().isSelected() && !vue.getCheckRecherche().isSelected());
		// Domain 45 shows no family in 2024 until the masked-codes box is ticked. The second click
		// puts the default back.
		selectionner(vue.getMyEOTable1(), 0, "45");
		assertEquals(List.of(), codes(vue.getMyEOTable2()));
		surEdt(() -> vue.getCheckCNMasques().doClick());
		assertEquals(List.of("45.11"), codes(vue.getMyEOTable2()));
		surEdt(() -> vue.getCheckCNMasques().doClick());
		saisir(vue.getTfFiltreNiveau1(), "INFORMATIQUE");
		// postActionEvent fires the field's action listeners as Enter would, which applies the
		// filter. Clearing the field the same way brings all domains back.
		surEdt(() -> vue.getTfFiltreNiveau1().postActionEvent());
		assertEquals(List.of("72"), codes(vue.getMyEOTable1()));
		saisir(vue.getTfFiltreNiveau1(), "");
		surEdt(() -> vue.getTfFiltreNiveau1().postActionEvent());
		// Only domain 45 exists in 2023, and its family 45.11 shows 200000 there, so amounts are
		// read per exercise.
		exercice("2023");
		assertEquals(List.of("45"), codes(vue.getMyEOTable1()));
		selectionner(vue.getMyEOTable1(), 0, "45");
		selectionner(vue.getMyEOTable2(), 0, "45.11");
		assertEquals("200000", vue.getTfMontant().getText());
		// 2024 is selected again so the other tests find their exercise.
		exercice("2024");
		assertEquals(List.of("01", "45", "72"), codes(vue.getMyEOTable1()).subList(0, 3));
	}

	@Test
	void ajoutModificationActivationEtRetraitDUnCode() throws Exception {
		cliquer(vue.getBtnAddNiveau1());
		CodeNomenclatureSaisieView saisie = fenetre(CodeNomenclatureSaisieView.class);
		saisir(saisie.getTfDomaine(), "72");
		saisir(saisie.getTfLibelle(), "Doublon");
		cliquer(saisie.getBtnValider());
		// The duplicate is refused by a message only, while the dialog stays open, so it has to be
		// cancelled.
		attendre("refus", () -> "ERREUR : Le code 72 existe déjà pour l'exercice 2024 !".equals(dernierMessage()));
		cliquerEtFermer(saisie, saisie.getBtnAnnuler());

		selectionner(vue.getMyEOTable1(), 0, "72");
		// With domain 72 selected, the level-2 entry inherits the domain and locks it.
		cliquer(vue.getBtnAddNiveau2());
		saisie = fenetre(CodeNomenclatureSaisieView.class);
		assertEquals("72", saisie.getTfDomaine().getText());
		assertFalse(saisie.getTfDomaine().isEditable());
		saisir(saisie.getTfFamille(), "10");
		saisir(saisie.getTfLibelle(), "Licences");
		saisir(saisie.getTfMontant(), "25000");
		// Ticking the search box is what makes ceRech read O below; ceMonopole stays N.
		surEdt(saisie.getCheckRecherche()::doClick);
		cliquerEtFermer(saisie, saisie.getBtnValider());
		Map<String, Object> code = seule(lignes("CodeMarche", l -> "72.10".equals(l.get("cmCode"))));
		assertEquals(List.of(2, 7, "Licences"), List.of(code.get("cmNiveau"), code.get("cmPere"), code.get("cmLib")));
		assertEquals(List.of("O", "O", "N"), List.of(codeExer("72.10").get("ceActif"), codeExer("72.10").get("ceRech"), codeExer("72.10").get("ceMonopole")));
		// compareTo is used rather than equals because BigDecimal.equals also compares scale, so
		// 25000 and 25000.00 would differ.
		assertEquals(0, new BigDecimal("25000").compareTo((BigDecimal) codeExer("72.10").get("ceMontant")));

		selectionner(vue.getMyEOTable2(), 0, "72.10");
		// The update keeps the family and rewrites the label both in the store and in the title
		// field above the tables.
		cliquer(vue.getBtnUpdate());
		saisie = fenetre(CodeNomenclatureSaisieView.class);
		assertEquals("10", saisie.getTfFamille().getText());
		saisir(saisie.getTfLibelle(), "Licences de logiciels");
		cliquerEtFermer(saisie, saisie.getBtnValider());
		assertEquals("Licences de logiciels", seule(lignes("CodeMarche", l -> "72.10".equals(l.get("cmCode")))).get("cmLib"));
		assertEquals("72.10 - Licences de logiciels", vue.getTfTitreCodeMarche().getText());

		// Hiding the code sets ceActif to N and drops it from the list, leaving 72.26. It has to
		// be shown among the masked codes again before it can be selected and reactivated.
		surEdt(vue.getBtnVisibleNiveau2()::doClick);
		assertEquals("N", codeExer("72.10").get("ceActif"));
		assertEquals(List.of("72.26"), codes(vue.getMyEOTable2()));
		surEdt(vue.getCheckCNMasques()::doClick);
		selectionner(vue.getMyEOTable2(), 0, "72.10");
		surEdt(vue.getBtnVisibleNiveau2()::doClick);
		assertEquals("O", codeExer("72.10").get("ceActif"));
		// Masked codes are hidden again so later steps see the default list.
		surEdt(vue.getCheckCNMasques()::doClick);

		selectionner(vue.getMyEOTable2(), 0, "72.10");
		// Removal deletes every exercise row of the code, whatever the year.
		surEdt(vue.getBtnDelNiveau2()::doClick);
		assertTrue(lignes("CodeExer", l -> code.get("cmOrdre").equals(l.get("cmOrdre"))).isEmpty());
		assertEquals(List.of("72.26"), codes(vue.getMyEOTable2()));
		// The domain cannot be removed while 72.26 is still attached for 2024. The final codeExer
		// call confirms that its 2024 row survived the refusal.
		surEdt(vue.getBtnDelNiveau1()::doClick);
		assertEquals("ERREUR : Le domaine 72 a encore des codes pour l'exercice 2024 !", dernierMessage());
		codeExer("72");
	}

	@Test
	void seuilsFournisseursEtDerivationComptable() throws Exception {
		selectionner(vue.getMyEOTable1(), 0, "01");
		selectionner(vue.getMyEOTable2(), 0, "01.01");
		assertEquals(1, vue.getMyEOTableSeuils().getRowCount());
		// Adding a threshold that is already linked is refused by a message. A different threshold
		// adds a second table row.
		cliquer(vue.getBtnAddSeuil());
		choisir("Moins de 40 000 €");
		attendre("refus", () -> "ERREUR : Le seuil Moins de 40 000 € est déjà associé au code !".equals(dernierMessage()));
		cliquer(vue.getBtnAddSeuil());
		choisir("De 40 000 à 90 000 €");
		attendre("seuil ajoute", () -> vue.getMyEOTableSeuils().getRowCount() == 2);
		Map<String, Object> seuil = seule(lignes("MapaCe", l -> Integer.valueOf(2).equals(l.get("mteOrdre"))));
		assertEquals(List.of(2, 1, "N"), List.of(seuil.get("ceOrdre"), seuil.get("utlOrdre"), seuil.get("mcSupp")));
		selectionner(vue.getMyEOTableSeuils(), 1, "De 40 000 à 90 000 €");
		// Removing a threshold keeps its row and sets mcSupp to O, while the table shows only the
		// remaining threshold.
		surEdt(vue.getBtnDelSeuil()::doClick);
		assertEquals("O", seule(lignes("MapaCe", l -> Integer.valueOf(2).equals(l.get("mteOrdre")))).get("mcSupp"));
		assertEquals(1, vue.getMyEOTableSeuils().getRowCount());

		cliquer(vue.getBtnAddFournis());
		MarchesTest.choisirFournisseur("PAPETERIES DU CENTRE");
		attendre("fournisseur", () -> vue.getMyEOTableFournis().getRowCount() == 1);
		assertEquals(2, seule(lignes("CodeMarcheFour", l -> Integer.valueOf(2).equals(l.get("ceOrdre")))).get("fouOrdre"));
		selectionner(vue.getMyEOTableFournis(), 0, "PAPETERIES DU CENTRE");
		// Unlike a threshold, a removed supplier link disappears from the store.
		surEdt(vue.getBtnDelFournis()::doClick);
		assertTrue(lignes("CodeMarcheFour", l -> Integer.valueOf(2).equals(l.get("ceOrdre"))).isEmpty());

		cliquer(vue.getBtnAddCompte());
		choisir("6068 - Autres matières et fournitures");
		// The account list already holds 6064, so adding 6068 gives two rows in number order.
		// Removing 6068 leaves only the 6064 row for this code exercise.
		attendre("compte", () -> vue.getMyEOTableDerivationComptable().getRowCount() == 2);
		assertEquals(List.of("6064", "6068"), codes(vue.getMyEOTableDerivationComptable()));
		selectionner(vue.getMyEOTableDerivationComptable(), 0, "6068");
		surEdt(vue.getBtnDelCompte()::doClick);
		assertEquals("6064", seule(lignes("CodeMarchePlanComptable", l -> Integer.valueOf(2).equals(l.get("ceOrdre")))).get("pcoNum"));
	}

	@Test
	void importDesCodesNacresEtDernierImport() throws Exception {
		// Before any import, the last-import button is refused with a message.
		cliquer(vue.getBtnDernierImport());
		attendre("aucun import", () -> "ERREUR : Aucun import des codes NACRES n'a été fait".equals(dernierMessage()));

		File csv = File.createTempFile("nacres", ".csv");
		// A header line followed by three codes, 76 bytes in UTF-8 because each é takes two bytes
		// (14 + 12 + 37 + 13). NB and NB.13 are new, and 01.02 already exists for 2024. The report
		// below counts this as 2 created, 2 added and 1 already present.
		Files.writeString(csv.toPath(), "code;libellé\nNB;Biologie\nNB.13;Petit matériel de laboratoire\n01.02;Papier\n", StandardCharsets.UTF_8);
		cliquer(vue.getBtnImporter());
		choisirFichier(csv);
		attendre("import", () -> ("IMPORT : Le fichier " + csv.getName() + " a été importé.").equals(dernierMessage()));
		Map<String, Object> domaine = seule(lignes("CodeMarche", l -> "NB".equals(l.get("cmCode"))));
		// The family is linked to the domain created in the same import: its cmPere is the
		// domain's cmOrdre.
		assertEquals(domaine.get("cmOrdre"), seule(lignes("CodeMarche", l -> "NB.13".equals(l.get("cmCode")))).get("cmPere"));
		assertEquals("O", codeExer("NB.13").get("ceActif"));
		// The new domain shows in the shared window at once.
		assertTrue(codes(vue.getMyEOTable1()).contains("NB"));

		cliquer(vue.getBtnDernierImport());
		DernierImportCodesNacresView dernier = fenetre(DernierImportCodesNacresView.class);
		// Only the date format is checked (two digits, two digits, four digits, then a space), not
		// the date itself.
		assertTrue(composant(dernier, JLabel.class, l -> l.getText().startsWith("Date du dernier import : ")).getText().matches(".*\\d\\d/\\d\\d/\\d{4} .*"));
		assertEquals("Exercice 2024 : 3 codes lus (76 octets), 2 codes créés, 2 codes ajoutés à l'exercice, 1 déjà présents.",
				composant(dernier, JTextArea.class, a -> true).getText());
		cliquerEtFermer(dernier, composant(dernier, JButton.class, b -> "Fermer".equals(b.getText())));

		Files.writeString(csv.toPath(), "NB.14;Réactifs\nNB.1;Faux\n", StandardCharsets.UTF_8);
		cliquer(vue.getBtnImporter());
		choisirFichier(csv);
		attendre("refus", () -> "ERREUR : Ligne 2 : « NB.1;Faux » n'est pas un code NACRES suivi de son libellé".equals(dernierMessage()));
		assertTrue(lignes("CodeMarche", l -> "NB.14".equals(l.get("cmCode"))).isEmpty());
	}
}
