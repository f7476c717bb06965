package org.zalmerix.gfc.app.marches.client;

import static org.junit.jupiter.api.Assertions.fail;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EODialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.zalmerix.gfc.app.marches.client.gui.MarchesView;
import org.zalmerix.gfc.app.marches.client.marches.MarchesCtrl;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.zutil.client.wo.table.ZEOTable;

/** Demarrage du programme marches pour les tests (substituts, donnees de marches.json) et gestes de l'utilisateur. */
final class Marches {

	private Marches() {
	}

	static ApplicationClient demarrer(String login) {
		Boot.main(new String[] {"-login", login});
		return (ApplicationClient) EOApplication.sharedApplication();
	}

	/** Le panneau principal. */
	static MarchesView panneau() {
		return (MarchesView) MarchesCtrl.sharedInstance(null).getView();
	}

	static void surEdt(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}

	/** Attend (10 s au plus) que la valeur, lue sur le fil Swing, ne soit ni nulle ni fausse. */
	static <T> T attendre(String quoi, Supplier<T> valeur) throws Exception {
		AtomicReference<T> resultat = new AtomicReference<>();
		for (int i = 0; i < 200; i++) {
			surEdt(() -> resultat.set(valeur.get()));
			if (resultat.get() != null && !Boolean.FALSE.equals(resultat.get())) {
				return resultat.get();
			}
			Thread.sleep(50);
		}
		return fail("Attente trop longue : " + quoi);
	}

	/** La fenetre de cette classe qui est affichee. */
	@SuppressWarnings("unchecked")
	static <T extends Window> T fenetre(Class<T> classe) throws Exception {
		return attendre(classe.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && classe.isInstance(w)) {
					return (T) w;
				}
			}
			return null;
		});
	}

	/** Le premier composant de la classe qui remplit la condition, dans le conteneur et ses enfants ; null sinon. */
	@SuppressWarnings("unchecked")
	static <T extends Component> T composant(Container conteneur, Class<T> classe, Predicate<T> condition) {
		for (Component c : conteneur.getComponents()) {
			T trouve = classe.isInstance(c) && condition.test((T) c) ? (T) c : c instanceof Container k ? composant(k, classe, condition) : null;
			if (trouve != null) {
				return trouve;
			}
		}
		return null;
	}

	/** Le composant de la classe dans une fenetre affichee (boite de choix, selecteur de fichiers). */
	static <T extends Component> T dansUneFenetre(Class<T> classe) throws Exception {
		return attendre(classe.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				T trouve = w.isShowing() ? composant(w, classe, c -> true) : null;
				if (trouve != null) {
					return trouve;
				}
			}
			return null;
		});
	}

	/** Choisit la valeur affichee ainsi dans la boite de choix ouverte (JOptionPane) et la valide. */
	static void choisir(String texte) throws Exception {
		JOptionPane choix = dansUneFenetre(JOptionPane.class);
		surEdt(() -> {
			for (Object valeur : choix.getSelectionValues()) {
				if (texte.equals(valeur.toString())) {
					choix.setInputValue(valeur);
				}
			}
			choix.setValue(JOptionPane.OK_OPTION);
		});
	}

	static void choisirFichier(File fichier) throws Exception {
		JFileChooser selecteur = dansUneFenetre(JFileChooser.class);
		surEdt(() -> {
			selecteur.setSelectedFile(fichier);
			selecteur.approveSelection();
		});
	}

	/** Choisit l'entree du menu de la fenetre principale (sans attendre). */
	static void menu(String titreMenu, String entree) throws Exception {
		JMenuBar barre = fenetre(Superviseur.class).getJMenuBar();
		for (int i = 0; i < barre.getMenuCount(); i++) {
			JMenu menu = barre.getMenu(i);
			for (int j = 0; titreMenu.equals(menu.getText()) && j < menu.getItemCount(); j++) {
				if (menu.getItem(j) != null && entree.equals(menu.getItem(j).getText())) {
					cliquer(menu.getItem(j));
					return;
				}
			}
		}
		fail("Pas d'entree " + entree + " au menu " + titreMenu);
	}

	/** Attend que la fenetre soit fermee. */
	static void fermee(Window fenetre) throws Exception {
		attendre("fermeture de " + fenetre.getClass().getSimpleName(), () -> !fenetre.isShowing());
	}

	/** Clique sur le bouton sans attendre (il peut ouvrir une boite modale). */
	static void cliquer(AbstractButton bouton) {
		SwingUtilities.invokeLater(bouton::doClick);
	}

	/** Clique sur le bouton de la boite et attend qu'elle se ferme. */
	static void cliquerEtFermer(Window boite, AbstractButton bouton) throws Exception {
		cliquer(bouton);
		fermee(boite);
	}

	static void saisir(JTextComponent champ, String texte) throws Exception {
		surEdt(() -> champ.setText(texte));
	}

	/** Selectionne la ligne de la table dont la cellule de la colonne vaut le texte. */
	static void selectionner(ZEOTable table, int colonne, String texte) throws Exception {
		int ligne = attendre("ligne " + texte, () -> {
			for (int i = 0; i < table.getRowCount(); i++) {
				if (texte.equals(String.valueOf(table.getValueAt(i, colonne)))) {
					return i + 1;
				}
			}
			return null;
		}) - 1;
		surEdt(() -> table.setRowSelectionInterval(ligne, ligne));
	}

	/** Double-clic sur la ligne selectionnee de la table (sans attendre). */
	static void doubleClic(ZEOTable table) {
		SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false)));
	}

	/** Les lignes du magasin de l'entite qui satisfont la condition. */
	static List<Map<String, Object>> lignes(String entite, Predicate<Map<String, Object>> condition) {
		return ServeurApplication.instance().magasin().lignes(entite).stream().filter(condition).toList();
	}

	static String dernierMessage() {
		List<String> messages = EODialogs.messages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
