package org.zalmerix.gfc.app.admin.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.gfc.app.admin.client.AdminTestSupport.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.gfc.app.admin.client.common.ui.UtilisateurSrchDialog;
import org.zalmerix.zutil.client.ui.ZDropDownButton;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/**
 * Utilisateurs et droits (ADUTA) : recherche des utilisateurs valides ; fonctions et exercices accordés (tout cocher) ;
 * lignes budgétaires (filtres par exercice et niveau, ajouter, retirer, tout) ; recopie vers d'autres utilisateurs ;
 * les assistants (affecter des branches, supprimer des autorisations par application, supprimer des lignes
 * budgétaires). Utilisateurs : DURAND (2), MARTIN (1), PETIT (3) ; BERNARD (4) est fermé.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UtilisateursDroitsTest {

	/**
	 * Both fields are refreshed by ouvrirEcran before each test; the table indexes depend on the
	 * order that composants returns.
	 */
	private CommonDialog dialogue;
	private List<ZEOTable> tables;

	@BeforeAll
	static void demarrer() throws Exception {
		AdminTestSupport.demarrer("admin");
	}

	@BeforeEach
	void ouvrirEcran() {
		dialogue = ouvrir("ADUTA", "Utilisateurs et droits");
		tables = composants(dialogue, ZEOTable.class);
	}

	@AfterEach
	void fermer() {
		cliquer(dialogue, "Fermer");
		attendre(() -> !dialogue.isShowing());
	}

	/**
	 * Reads a whole column in a single swing call.
	 */
	private static List<Object> colonne(ZEOTable table, int col) throws Exception {
		return swing(() -> {
			List<Object> valeurs = new ArrayList<>();
			for (int i = 0; i < table.getRowCount(); i++) {
				valeurs.add(table.getValueAt(i, col));
			}
			return valeurs;
		});
	}

	private static void selectionner(ZEOTable table, int col, Object valeur) throws Exception {
		// Matches with equals on the given column; a missing value gives index -1.
		int ligne = colonne(table, col).indexOf(valeur);
		swing(() -> {
			table.setRowSelectionInterval(ligne, ligne);
			return null;
		});
	}

	/** Les entités budgétaires accordées à l'utilisateur, dans le magasin. */
	private static List<Object> organs(int utlOrdre) {
		// Sorted, so the comparison with List.of does not depend on store order; this needs the
		// ids to be mutually comparable.
		return lignes("UtilisateurEntiteBudgetaire").stream().filter(l -> l.get("utlOrdre").equals(utlOrdre)).map(l -> l.get("idAdmEb"))
				.sorted().collect(Collectors.toList());
	}

	private static Set<Object> fonctions(int utlOrdre) {
		// Collected into a set, so order and duplicates play no part in the checks.
		return lignes("UtilisateurFonction").stream().filter(l -> l.get("utlOrdre").equals(utlOrdre)).map(l -> l.get("fonOrdre")).collect(Collectors.toSet());
	}

	/** Clic sur le bouton affiché qui a cette info-bulle (les étapes cachées d'un assistant ont les mêmes). */
	private static void cliquerAffiche(Window racine, String infoBulle) {
		// The isShowing filter picks the button of the visible step, since hidden steps carry
		// buttons with the same tooltip. The click is queued with invokeLater and followed by
		// sync.
		AbstractButton bouton = composant(racine, AbstractButton.class, b -> b.isShowing() && infoBulle.equals(b.getToolTipText()));
		SwingUtilities.invokeLater(bouton::doClick);
		sync();
	}

	private CommonDialog assistant(int rang) throws Exception {
		// rang is the entry's position in the Assistants popup: 0 assigns branches, 1 removes an
		// application's authorisations, and 2 removes budget lines, as the tests use them.
		ZDropDownButton assistants = composant(dialogue, ZDropDownButton.class, b -> "Assistants".equals(b.getText()));
		JMenuItem entree = swing(() -> (JMenuItem) assistants.getPopupMenu().getComponent(rang));
		// The entry's action is fired with a null event through invokeLater, and fenetre then
		// fetches the assistant by title.
		SwingUtilities.invokeLater(() -> entree.getAction().actionPerformed(null));
		return fenetre("Assistant des autorisations");
	}

	@Test
	@Order(1)
	void rechercherLesUtilisateursValides() throws Exception {
		// Only valid users are listed; BERNARD, who is closed, does not appear.
		assertEquals(List.of("DURAND Louis", "MARTIN Alice", "PETIT Claire"), colonne(tables.get(0), 0));
		saisir(dialogue, "Nom", "mart");
		cliquer(dialogue, "Rechercher");
		assertEquals(List.of("MARTIN Alice"), colonne(tables.get(0), 0));
	}

	@Test
	@Order(2)
	void fonctionsEtExercicesAccordes() throws Exception {
		selectionner(tables.get(0), 0, "DURAND Louis");
		ZEOTable fonctions = tables.get(1), exercices = tables.get(2);
		// Functions are found by label in column 2, because column 0 holds the grant checkbox.
		int liquidation = colonne(fonctions, 2).indexOf("Liquidation des dépenses");
		int codesServices = colonne(fonctions, 2).indexOf("Codes services");
		// One function is granted and one removed. The first entry of the exercise table's popup
		// is then fired on the selected function, and the check after it expects both exercises
		// ticked.
		swing(() -> {
			fonctions.setValueAt(true, liquidation, 0);
			fonctions.setValueAt(false, codesServices, 0);
			fonctions.setRowSelectionInterval(liquidation, liquidation);
			((JMenuItem) exercices.getComponentPopupMenu().getComponent(0)).getAction().actionPerformed(null);
			return null;
		});
		assertEquals(List.of(true, true), colonne(exercices, 0));
		selectionner(fonctions, 2, "Exercices");
		assertFalse(swing(() -> exercices.isCellEditable(0, 0)));
		cliquer(dialogue, "Enregistrer");

		assertTrue(fonctions(2).contains(22));
		assertFalse(fonctions(2).contains(9));
		// The ufOrdre of the new grant links it to its exercises, and there must be two such rows,
		// one for each ticked exercise.
		Object uf = lignes("UtilisateurFonction").stream().filter(l -> l.get("utlOrdre").equals(2) && l.get("fonOrdre").equals(22)).findFirst()
				.orElseThrow().get("ufOrdre");
		assertEquals(2, lignes("UtilisateurFonctionExercice").stream().filter(l -> l.get("ufOrdre").equals(uf)).count());

		fermer();
		ouvrirEcran();
		selectionner(tables.get(0), 0, "DURAND Louis");
		selectionner(tables.get(1), 2, "Liquidation des dépenses");
		assertEquals(true, swing(() -> tables.get(1).getValueAt(tables.get(1).getSelectedRow(), 0)));
		assertEquals(List.of(true, true), colonne(tables.get(2), 0));
	}

	@Test
	@Order(3)
	void lignesBudgetairesParExerciceEtNiveau() throws Exception {
		selectionner(tables.get(0), 0, "PETIT Claire");
		ZEOTable dispos = tables.get(3), affectees = tables.get(4);
		// Column 3 holds the budget line label.
		assertEquals(List.of("IUT", "UFR Sciences", "Laboratoire 1"), colonne(dispos, 3));
		selectionner(dispos, 3, "UFR Sciences");
		cliquerInfo(dialogue, "Ajouter");
		assertEquals(List.of("UFR Sciences"), colonne(affectees, 3));

		ZDropDownButton voir = composant(dialogue, ZDropDownButton.class, b -> "Voir".equals(b.getText()));
		// Unchecking the second entry of the Voir menu and choosing the second exercise narrows
		// the available lines to IUT.
		swing(() -> {
			((JCheckBoxMenuItem) voir.getPopupMenu().getComponent(1)).setSelected(false);
			composant(dialogue, JComboBox.class, c -> true).setSelectedIndex(1);
			return null;
		});
		assertEquals(List.of("IUT"), colonne(dispos, 3));
		cliquerInfo(dialogue, "Ajouter toutes les lignes budgétaires ouvertes sur l'exercice");
		assertTrue(colonne(dispos, 3).isEmpty());
		selectionner(affectees, 3, "UFR Sciences");
		cliquerInfo(dialogue, "Retirer");
		cliquer(dialogue, "Enregistrer");
		// Only id 4 stays assigned, because UFR Sciences was removed before the save.
		assertEquals(List.of(4), organs(3));

		cliquerInfo(dialogue, "Retirer toutes les lignes budgétaires");
		assertTrue(colonne(affectees, 3).isEmpty());
		// Annuler restores the saved line after Retirer tout, and the store is unchanged.
		cliquer(dialogue, "Annuler");
		assertEquals(List.of("IUT"), colonne(affectees, 3));
		assertEquals(List.of(4), organs(3));

		// Un double clic dans la table des lignes associées les retire toutes.
		SwingUtilities.invokeLater(() -> affectees.dispatchEvent(new MouseEvent(affectees, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false)));
		// The MouseEvent queued just above is a click with count 2 at (5, 5) on the assigned
		// table; the check after sync expects the table to be emptied, and the later Annuler keeps
		// the store as it was.
		sync();
		assertTrue(colonne(affectees, 3).isEmpty());
		cliquer(dialogue, "Annuler");
	}

	@Test
	@Order(4)
	void recopierLesLignesBudgetaires() throws Exception {
		selectionner(tables.get(0), 0, "MARTIN Alice");
		cliquer(dialogue, "Recopier les lignes budgétaires...");
		// The copy target is chosen in a UtilisateurSrchDialog, found among all showing windows.
		UtilisateurSrchDialog recherche = (UtilisateurSrchDialog) Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof UtilisateurSrchDialog && w.isShowing()).findFirst().orElseThrow();
		swing(() -> {
			composant(recherche, JTextField.class, t -> true).setText("durand");
			return null;
		});
		cliquerInfo(recherche, "Rechercher un utilisateur");
		ZEOTable trouves = composant(recherche, ZEOTable.class, t -> true);
		selectionner(trouves, 0, "DURAND Louis");
		cliquer(recherche, "Ok");
		cliquer(dialogue, "Enregistrer");
		assertEquals(List.of(3, 4), organs(2));
	}

	@Test
	@Order(5)
	void assistantAffecterDesBranches() throws Exception {
		CommonDialog assistant = assistant(0);
		List<ZEOTable> etapes = composants(assistant, ZEOTable.class);
		// Step tables 0 and 1 are the available and chosen lines, and table 2 lists the users.
		// Giving the UFR Sciences branch to PETIT leaves ids 3, 4 and 5.
		selectionner(etapes.get(0), 3, "UFR Sciences");
		cliquerAffiche(assistant, "Ajouter");
		assertEquals(List.of("UFR Sciences"), colonne(etapes.get(1), 3));
		cliquer(assistant, "Suivant");
		selectionner(etapes.get(2), 0, "PETIT Claire");
		cliquerAffiche(assistant, "Ajouter");
		cliquer(assistant, "Terminer");
		attendre(() -> !assistant.isShowing());
		assertEquals(List.of(3, 4, 5), organs(3));
	}

	@Test
	@Order(6)
	void assistantSupprimerLesAutorisationsDUneApplication() throws Exception {
		CommonDialog assistant = assistant(1);
		swing(() -> {
			// Choosing DEPENSE lists the users holding rights on that application, BERNARD
			// included although he is closed.
			composant(assistant, JComboBox.class, c -> true).setSelectedItem("DEPENSE");
			return null;
		});
		ZEOTable utilisateurs = composant(assistant, ZEOTable.class, t -> true);
		assertEquals(List.of("BERNARD Paul", "DURAND Louis", "MARTIN Alice"), colonne(utilisateurs, 0));
		selectionner(utilisateurs, 0, "MARTIN Alice");
		cliquer(assistant, "Terminer");
		attendre(() -> !assistant.isShowing());
		// Only that application's rights go: function 21 is removed, function 2 stays, and the
		// exercise row with ufeOrdre 1 is deleted.
		assertFalse(fonctions(1).contains(21));
		assertTrue(fonctions(1).contains(2));
		assertFalse(lignes("UtilisateurFonctionExercice").stream().anyMatch(l -> l.get("ufeOrdre").equals(1)));
	}

	@Test
	@Order(7)
	void assistantSupprimerLesLignesBudgetaires() throws Exception {
		CommonDialog assistant = assistant(2);
		ZEOTable utilisateurs = composant(assistant, ZEOTable.class, t -> true);
		assertEquals(List.of("DURAND Louis", "MARTIN Alice", "PETIT Claire"), colonne(utilisateurs, 0));
		selectionner(utilisateurs, 0, "DURAND Louis");
		cliquer(assistant, "Terminer");
		attendre(() -> !assistant.isShowing());
		// DURAND loses all his budget lines, while MARTIN keeps 3 and 4.
		assertTrue(organs(2).isEmpty());
		assertEquals(List.of(3, 4), organs(1));
	}
}
