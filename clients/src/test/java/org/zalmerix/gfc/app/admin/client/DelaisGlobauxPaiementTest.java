/*
 * Drives the global payment delays screen IMADDGP: it adds a delay, reopens the screen to modify
 * it, then prints the list. The local saisir fills the delay input dialog and waits for it to
 * close. delai finds a store row by its number of days. The last test calls the factory directly
 * to check that deletion is always refused.
 */
package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.gfc.app.admin.client.factory.EOImDgpFactory;
import org.zalmerix.gfc.app.admin.client.metier.EOImDgp;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Délais globaux de paiement (IMADDGP) : ajout et modification d'un délai (relus à la réouverture), impression de la
 * liste ; la suppression est refusée.
 */
class DelaisGlobauxPaiementTest {

	private static final String TITRE = "Délais globaux de paiement";
	/**
	 * Must equal the input dialog title exactly, character for character, since fenetre compares
	 * titles with equals.
	 */
	private static final String SAISIE = "Saisie d'un DGP pour le clacul des intérêts moratoires";

	@BeforeAll
	static void demarrer() throws Exception {
		AdminTestSupport.demarrer("admin");
	}

	/**
	 * Integer.valueOf makes equals work against the boxed store value. A row whose imdgDgp has
	 * another type never matches.
	 */
	private static Map<String, Object> delai(int jours) {
		return lignes("ImDgp").stream().filter(l -> Integer.valueOf(jours).equals(l.get("imdgDgp"))).findFirst().orElse(null);
	}

	/**
	 * This method shadows AdminTestSupport.saisir, hence the qualified calls. The labels must
	 * match the form labels exactly, including "Délai (jours) : ".
	 */
	private static void saisir(String delai, String debut, String fin) throws Exception {
		CommonDialog saisie = fenetre(SAISIE);
		AdminTestSupport.saisir(saisie, "Délai (jours) : ", delai);
		AdminTestSupport.saisir(saisie, "Début", debut);
		AdminTestSupport.saisir(saisie, "Fin", fin);
		cliquer(saisie, "Enregistrer");
		attendre(() -> !saisie.isShowing());
	}

	@Test
	void ajouterModifierImprimer() throws Exception {
		CommonDialog dialogue = ouvrir("IMADDGP", TITRE);
		cliquer(dialogue, "Ajouter");
		// An empty end date leaves the delay open-ended.
		saisir("60", "01/01/2026", "");
		Map<String, Object> ajoute = delai(60);
		assertEquals(1, ajoute.get("utlOrdre"));
		assertNotNull(ajoute.get("dateModification"));
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());

		CommonDialog rouvert = ouvrir("IMADDGP", TITRE);
		ZEOTable table = composant(rouvert, ZEOTable.class, t -> true);
		// Three rows after reopening. Row 0 must be the delay just added, since the modified row
		// keeps its imdgId.
		assertEquals(3, swing(table::getRowCount));
		swing(() -> {
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		cliquer(rouvert, "Modifier");
		saisir("50", "01/01/2026", "31/12/2026");
		// Changing 60 days to 50 updates the same row instead of creating one.
		assertEquals(ajoute.get("imdgId"), delai(50).get("imdgId"));
		// The end date entered in the second input is now stored.
		assertNotNull(delai(50).get("imdgFin"));

		Path pdf = Path.of(System.getProperty("java.io.tmpdir"), "imdgp.pdf");
		// Deleted first so that the file read next is the one from this click.
		Files.deleteIfExists(pdf);
		cliquer(rouvert, "Imprimer");
		try (PDDocument document = PDDocument.load(pdf.toFile())) {
			// The rendered text must name the imdgp.jasper report.
			assertTrue(new PDFTextStripper().getText(document).contains("imdgp.jasper"));
		}
		cliquer(rouvert, "Fermer");
		attendre(() -> !rouvert.isShowing());
	}

	@Test
	void suppressionRefusee() {
		// Null arguments are enough, since the refusal does not depend on them. assertSame
		// requires the very EOImDgp.EXCEPTION_DELETE instance to be thrown.
		Exception refus = assertThrows(Exception.class, () -> new EOImDgpFactory(null).supprimeEOImDgp(null, null));
		assertSame(EOImDgp.EXCEPTION_DELETE, refus);
	}
}
