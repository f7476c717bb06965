/*
 * Drives the EPN reporting dialog from start to finish through the shared test helpers: it picks
 * the rank, type and budget, ticks an extraction, generates, and saves into a temporary folder,
 * then reads the saved files back by name. The balance is checked in both the fixed-width and CSV
 * formats. The balance sheet is exported to CSV, edited on disk, reimported and saved again, so
 * the edited amount must show up in its text file. Two rejections are then read from the last
 * message shown: a CSV line that cannot be read, and a year-end rank generated before the month is
 * over.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.choisirFichier;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.cliquer;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composant;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.composants;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.dernierMessage;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.ouvrir;
import static org.zalmerix.gfc.app.compta.client.ComptaTestSupport.swing;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZCheckBox;
import org.zalmerix.gfc.app.compta.client.ComptaTestSupport;
import org.zalmerix.gfc.app.compta.client.infocentre.model.WrapperEpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnCodeBudget;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeFichier;

/**
 * Remontées EPN depuis le menu Outils, sur l'exercice 2026 : balance agrégée de février du budget principal, générée
 * puis enregistrée aux formats BdF et CSV (les comptes des écritures validées de janvier et février) ; le bilan, modifiable,
 * exporté, corrigé puis réimporté et converti ; un rang de fin d'exercice refusé, un fichier importé illisible refusé.
 */
class EpnTest {

	/**
	 * Static so that this one directory serves the whole class, and every file saved by the dialog
	 * can be read back from it by its expected name.
	 */
	@TempDir
	static Path dossier;

	@BeforeAll
	static void demarrer() {
		ComptaTestSupport.demarrer("comptable");
	}

	@Test
	void genererEnregistrerExporterImporter() throws Exception {
		Dialog ecran = ouvrir("EPN", "Remontées Infocentre EPN");
		cliquer(ecran, "Etats mensuels");
		choisir(ecran, WrapperEpnRangFichier.class, new WrapperEpnRangFichier(EpnRangFichier.RANG_F1));
		cocher(ecran, "BAL");
		choisir(ecran, EpnTypeFichier.class, EpnTypeFichier.TYPE_FICHIER_AGREGE);
		choisir(ecran, EpnCodeBudget.class, EpnCodeBudget.CONST_PRINCIPAL);
		cliquer(ecran, "Générer les fichiers");
		cliquer(ecran, "Enregistrer les fichiers...");
		choisirFichier(dossier.toFile());
		String balance = Files.readString(dossier.resolve("EPN_2026_F1_BAL_02_01.txt"));
		// The expected record is padded with spaces to 142 characters by %-142s, so the assertion
		// also checks that the record is followed by that run of spaces.
		assertTrue(balance.contains(String.format("%-142s", "F1202601          6063     00000000001200000000000000000000")), balance);
		cliquer(ecran, "Enregistrer (CSV)...");
		choisirFichier(dossier.toFile());
		assertTrue(Files.readAllLines(dossier.resolve("EPN_2026_F1_BAL_02_01.csv")).contains("F1;2026;01;;6063;1200.00;0.00"));

		cocher(ecran, "BIL");
		cliquer(ecran, "Générer les fichiers");
		swing(() -> {
			// Selects the first row of the first table on the screen before Exporter and Importer
			// are clicked.
			composants(ecran, JTable.class).get(0).setRowSelectionInterval(0, 0);
			return null;
		});
		File csv = dossier.resolve("bilan.csv").toFile();
		cliquer(ecran, "Exporter");
		choisirFichier(csv);
		// Only the amount of account 6063 changes, from 1200.00 to 1250.00, so the saved BIL file
		// must carry the reimported figure, 00000000001250…, rather than the generated one.
		Files.writeString(csv.toPath(), Files.readString(csv.toPath()).replace("6063;1200.00;0.00", "6063;1250.00;0.00"));
		cliquer(ecran, "Importer");
		choisirFichier(csv);
		cliquer(ecran, "Enregistrer les fichiers...");
		choisirFichier(dossier.toFile());
		assertTrue(Files.readString(dossier.resolve("EPN_2026_F1_BIL_02_01.txt")).contains("6063     00000000001250000000000000000000"));

		Files.writeString(csv.toPath(), "rang;exercice;codeBudget;gesCode;pcoNum;debit;credit\nF1;2026;01;;6063;mille;0\n");
		cliquer(ecran, "Importer");
		choisirFichier(csv);
		assertTrue(dernierMessage().endsWith("Ligne 2 du fichier importé invalide : F1;2026;01;;6063;mille;0"), dernierMessage());
		// The year-end rank is refused because its month has not ended yet; the test expects the
		// message to give the closing date.
		cliquer(ecran, "Etats provisoires 05 - 31/01/2027");
		cliquer(ecran, "Générer les fichiers");
		assertTrue(dernierMessage().contains("Cet export ne peut être effectué avant la fin du mois ( 31/01/2027"), dernierMessage());
		cliquer(ecran, "Fermer");
	}

	/**
	 * Finds the label whose text is exactly the extraction code, then clicks the first ZCheckBox
	 * in that label's parent. This works only while the label and its check box share a container.
	 * The label is looked up inside swing, but the check box is looked up outside it.
	 */
	private static void cocher(Dialog ecran, String extraction) throws Exception {
		JLabel libelle = swing(() -> composant(ecran, JLabel.class, l -> extraction.equals(l.getText())));
		cliquerSur(composant(libelle.getParent(), ZCheckBox.class, c -> true));
	}

	/**
	 * Runs doClick inside swing, so the button's listeners fire in the same way as for a Swing
	 * event.
	 */
	private static void cliquerSur(javax.swing.AbstractButton bouton) throws Exception {
		swing(() -> {
			bouton.doClick();
			return null;
		});
	}

	/**
	 * Finds the combo by the class of its last item, not by its position: the first combo that has
	 * at least one item, the last of which is an instance of type. A non-editable combo ignores a
	 * value that is not in its list, so the assertion fails when the value is absent. A fresh
	 * WrapperEpnRangFichier is selected only if it equals the listed one.
	 */
	private static void choisir(Dialog ecran, Class<?> type, Object valeur) throws Exception {
		Predicate<JComboBox> test = c -> c.getItemCount() > 0 && type.isInstance(c.getItemAt(c.getItemCount() - 1));
		swing(() -> {
			JComboBox<?> combo = composant(ecran, JComboBox.class, test);
			combo.setSelectedItem(valeur);
			assertEquals(valeur, combo.getSelectedItem());
			return null;
		});
	}
}
