package org.zalmerix.gfc.app.situations.client;

import static org.junit.jupiter.api.Assertions.fail;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eointerface.swing.EOTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/** Demarrage du programme situations pour les tests (substituts, donnees de situations.json) et gestes de l'utilisateur. */
final class Situations {

	/** Dossier des fichiers du serveur, des mails et des fichiers temporaires du client, propre au test. */
	static File dossier;

	private Situations() {
	}

	static ApplicationClient demarrer(String login) throws Exception {
		dossier = Files.createTempDirectory("situations").toFile();
		System.setProperty("substitut.situations.fichiers", new File(dossier, "serveur").getPath());
		System.setProperty("substitut.mail.dossier", new File(dossier, "mails").getPath());
		System.setProperty("java.io.tmpdir", dossier.getPath());
		Boot.main(new String[] {"-login", login});
		return (ApplicationClient) EOApplication.sharedApplication();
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

	/** Le dernier fichier du dossier dont le nom commence et finit ainsi (sans extension si la fin est vide), null s'il n'y en a pas. */
	static File fichier(File dans, String debut, String fin) {
		File[] fichiers = dans.listFiles((d, nom) -> nom.startsWith(debut) && nom.endsWith(fin) && (fin.length() > 0 || !nom.contains(".")));
		return fichiers == null ? null : Arrays.stream(fichiers).max(Comparator.comparingLong(File::lastModified)).orElse(null);
	}

	/** La fenetre visible de ce titre. */
	static JFrame fenetre(String titre) throws Exception {
		return attendre(titre, () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JFrame && titre.equals(((JFrame) w).getTitle())) {
					return (JFrame) w;
				}
			}
			return null;
		});
	}

	/** Clique sur le bouton sans attendre (il peut ouvrir une boite modale). */
	static void cliquer(AbstractButton bouton) {
		SwingUtilities.invokeLater(bouton::doClick);
	}

	static AbstractButton bouton(Container dans, String texte) {
		return (AbstractButton) composant(dans, c -> c instanceof AbstractButton && texte.equals(((AbstractButton) c).getText()));
	}

	static Component composant(Container dans, Predicate<Component> condition) {
		List<Component> trouves = composants(dans, condition);
		return trouves.isEmpty() ? null : trouves.get(0);
	}

	static List<Component> composants(Container dans, Predicate<Component> condition) {
		List<Component> trouves = new ArrayList<>();
		for (Component c : dans.getComponents()) {
			if (condition.test(c)) {
				trouves.add(c);
			}
			if (c instanceof Container) {
				trouves.addAll(composants((Container) c, condition));
			}
		}
		return trouves;
	}

	/** La zone de saisie de la ligne de criteres qui porte cette legende. */
	static EOTextField champ(Container dans, String legende) {
		Component texte = composant(dans, c -> c instanceof EOTextField && !((EOTextField) c).isEditable() && legende.equals(((EOTextField) c).getText()));
		return (EOTextField) composant(texte.getParent(), c -> c instanceof EOTextField && ((EOTextField) c).isEditable());
	}

	/** La boite modale ouverte. */
	static JDialog dialogue() throws Exception {
		return attendre("boite modale", () -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).isModal()) {
					return (JDialog) w;
				}
			}
			return null;
		});
	}

	/** Valide la boite de dialogue modale ouverte (bouton OK, valeur proposee). */
	static void valider() throws Exception {
		JDialog boite = dialogue();
		surEdt(() -> bouton(boite, UIManager.getString("OptionPane.okButtonText", boite.getLocale())).doClick());
	}

	/** Choisit le fichier (ou le dossier) dans le selecteur de fichiers ouvert. */
	static void choisirFichier(File fichier) throws Exception {
		JDialog boite = dialogue();
		surEdt(() -> {
			JFileChooser selecteur = (JFileChooser) composant(boite, c -> c instanceof JFileChooser);
			selecteur.setSelectedFile(fichier);
			selecteur.approveSelection();
		});
	}
}
