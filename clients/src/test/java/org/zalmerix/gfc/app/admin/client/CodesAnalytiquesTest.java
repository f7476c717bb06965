/*
 * Drives the analytic codes screen LC0030 as a user would, then checks the effect on the
 * substitute data rows returned by lignes. Each test gets a freshly opened dialog from
 * ouvrirEcran, and fermer closes it afterwards. A test that must see saved data reloaded calls
 * both itself in the middle. arbre expands the whole tree while listing its codes and can select
 * one; CodesAnalytiquesRestreintsTest reuses it.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.tree.TreePath;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.canal.ctrl.CanalTreeNode;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.zutil.client.tree.ZTree;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Codes analytiques (LC0030, droit ADCANAL) : création sous un code (une racine est refusée), suppression (refusée
 * avec des sous-codes), affectation aux entités budgétaires, branches clôturées masquées, impression. La gestion
 * restreinte (ADCANALR) est dans {@link CodesAnalytiquesRestreintsTest}.
 */
class CodesAnalytiquesTest {

	/**
	 * Must equal the dialog title exactly, since fenetre compares titles with equals.
	 */
	private static final String TITRE = "Gestion des codes analytiques";
	/**
	 * Replaced before each test and read by fermer after it.
	 */
	private CommonDialog dialogue;

	@BeforeAll
	static void demarrer() throws Exception {
		// AdminTestSupport.demarrer boots only when no shared application exists. If another class
		// ran first, its session is reused, whatever its login.
		AdminTestSupport.demarrer("admin");
	}

	@BeforeEach
	void ouvrirEcran() {
		dialogue = ouvrir("LC0030", TITRE);
	}

	@AfterEach
	void fermer() {
		// The click is queued on the Swing thread, so the method waits until the dialog is really
		// hidden.
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());
	}

	static Map<String, Object> code(String code) {
		// Returns the first row whose canCode matches, or null when none does.
		return lignes("CodeAnalytique").stream().filter(l -> code.equals(l.get("canCode"))).findFirst().orElse(null);
	}

	/** Les codes de l'arbre (tout déplié) ; sélectionne celui donné s'il y est. */
	static List<String> arbre(CommonDialog fenetre, String aSelectionner) throws Exception {
		ZTree arbre = composants(fenetre, ZTree.class).get(0);
		return swing(() -> {
			List<String> codes = new ArrayList<>();
			// getRowCount is read again on each pass, so the children added by expandRow(i) become
			// later rows and are visited too. Expanding RECH, for example, brings RECH01 in as the
			// next row.
			for (int i = 0; i < arbre.getRowCount(); i++) {
				arbre.expandRow(i);
				TreePath chemin = arbre.getPathForRow(i);
				// A node's title is the code shown in the tree.
				String code = ((CanalTreeNode) chemin.getLastPathComponent()).getTitle();
				codes.add(code);
				if (code.equals(aSelectionner)) {
					// When several rows match, the last one visited stays selected.
					arbre.setSelectionPath(chemin);
				}
			}
			return codes;
		});
	}

	@Test
	void creerSupprimerEtRefus() throws Exception {
		// The freshly opened tree has nothing selected, so Ajouter would create a root code and is
		// refused.
		arbre(dialogue, null);
		cliquer(dialogue, "Ajouter");
		assertTrue(dernierMessage().endsWith("Impossible de créer un code analytique racine : sélectionnez un code parent."), dernierMessage());

		arbre(dialogue, "RECH");
		cliquer(dialogue, "Ajouter");
		saisir(dialogue, "Code", "RECH02");
		saisir(dialogue, "Libellé", "Projet 02");
		cliquer(dialogue, "Enregistrer");
		Map<String, Object> cree = code("RECH02");
		// A code created under the level-1 RECH lands at level 2, with RECH's canId as its parent.
		assertEquals(2, cree.get("canNiveau"));
		assertEquals(code("RECH").get("canId"), cree.get("canIdPere"));
		assertEquals(1, cree.get("utlOrdre"));
		assertNotNull(cree.get("canOuverture"));

		// Reopening reloads the tree so that RECH02 shows up under RECH.
		fermer();
		ouvrirEcran();
		arbre(dialogue, "RECH");
		cliquer(dialogue, "Supprimer");
		assertTrue(dernierMessage().endsWith("Impossible de supprimer un code analytique qui a des sous-codes."), dernierMessage());
		arbre(dialogue, "RECH02");
		cliquer(dialogue, "Supprimer");
		// Deletion is logical here: the row stays with tyetId 2 and is dropped from the tree.
		assertEquals(2, code("RECH02").get("tyetId"));
		assertFalse(arbre(dialogue, null).contains("RECH02"));
	}

	@Test
	void affecterEtRetirerUneEntiteBudgetaire() throws Exception {
		arbre(dialogue, "FORM");
		// Table 1 lists the entities that can be assigned, while table 0 (used below) lists those
		// already assigned.
		ZEOTable disponibles = composants(dialogue, ZEOTable.class).get(1);
		swing(() -> {
			for (int i = 0; i < disponibles.getRowCount(); i++) {
				// Column 1 holds the entity code.
				if ("IUT".equals(disponibles.getValueAt(i, 1))) {
					disponibles.setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		cliquer(dialogue, "Affecter");
		cliquer(dialogue, "Enregistrer");
		assertNotNull(affectation(2, 4));

		ZEOTable affectees = composants(dialogue, ZEOTable.class).get(0);
		swing(() -> {
			// The second assigned row is removed; after saving, the same canId/idAdmEb pair must
			// be gone.
			affectees.setRowSelectionInterval(1, 1);
			return null;
		});
		cliquer(dialogue, "Retirer");
		cliquer(dialogue, "Enregistrer");
		assertNull(affectation(2, 4));
	}

	private static Map<String, Object> affectation(int canId, int idAdmEb) {
		// Both ids are boxed Integers compared with equals, so store values of another numeric
		// type would not match.
		return lignes("CodeAnalytiqueEntiteBudgetaire").stream().filter(l -> l.get("canId").equals(canId) && l.get("idAdmEb").equals(idAdmEb)).findFirst()
				.orElse(null);
	}

	@Test
	void branchesClotureesMasquees() throws Exception {
		assertTrue(arbre(dialogue, null).contains("OLD"));
		swing(() -> {
			// Calling doClick on the checkbox fires its listeners at once, and the tree is rebuilt
			// without the closed branch.
			composant(dialogue, JCheckBox.class, c -> "Masquer les branches clôturées".equals(c.getText())).doClick();
			return null;
		});
		// The full list, in tree order, without OLD.
		assertEquals(List.of("CANAL", "FORM", "PRIV", "RECH", "RECH01"), arbre(dialogue, null));
	}

	@Test
	void impression() throws Exception {
		arbre(dialogue, "RECH");
		cliquer(dialogue, "Imprimer");
		CommonDialog impression = fenetre("Impression des codes analytiques");
		// The report is written under this fixed name. Deleting it first lets attendre wait for
		// the file this print produces.
		Path pdf = Path.of(System.getProperty("java.io.tmpdir"), "canal_05.pdf");
		Files.deleteIfExists(pdf);
		cliquer(impression, "Imprimer");
		attendre(() -> Files.exists(pdf));
		try (PDDocument document = PDDocument.load(pdf.toFile())) {
			// The PDF text must show RECH's canId as the CANID parameter, which proves the
			// selected code was passed to the report.
			assertTrue(new PDFTextStripper().getText(document).contains("CANID = " + code("RECH").get("canId")));
		}
		cliquer(impression, "Fermer");
		attendre(() -> !impression.isShowing());
	}
}
