package org.zalmerix.gfc.app.compta.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Point;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.zalmerix.serveur.substitut.Ecrans;
import org.zalmerix.serveur.substitut.ServeurApplication;

/**
 * Démarre le client compta (une fois par JVM) par son Boot sur ses données de substitution, et le pilote comme un
 * utilisateur : menus, actions, fenêtres, boutons, sélecteurs de fichier.
 */
public final class ComptaTestSupport extends Ecrans {

	private ComptaTestSupport() {
	}

	/** Démarre le programme, connecté sous ce login. */
	public static synchronized ApplicationClient demarrer(String login) {
		if (ApplicationClient.sharedApplication() == null) {
			Boot.main(new String[] { "-login", login });
		}
		return ApplicationClient.applicationClient();
	}

	public static List<Map<String, Object>> lignes(String entite) {
		return ServeurApplication.instance().magasin().lignes(entite);
	}

	/** L'entrée de ce libellé du menu de ce titre de la fenêtre principale, null si absente. */
	public static JMenuItem entree(String menu, String libelle) throws Exception {
		return swing(() -> {
			MainMenu barre = ((Superviseur) ApplicationClient.applicationClient().getMainFrame()).leMenu;
			JMenu m = Arrays.stream(barre.getComponents()).map(JMenu.class::cast).filter(x -> menu.equals(x.getText())).findFirst().orElseThrow();
			return Arrays.stream(m.getMenuComponents()).filter(c -> c instanceof JMenuItem i && libelle.equals(i.getText())).map(JMenuItem.class::cast)
					.findFirst().orElse(null);
		});
	}

	/** Lance l'action (qui ouvre sa fenêtre modale) et rend la fenêtre ouverte dont le titre commence ainsi. */
	public static Dialog ouvrir(String actionId, String titre) {
		ZAction action = ApplicationClient.applicationClient().getActionbyId(actionId);
		SwingUtilities.invokeLater(() -> action.actionPerformed(null));
		return fenetre(titre);
	}

	/** La fenêtre affichée dont le titre commence ainsi (attendue). */
	public static Dialog fenetre(String titre) {
		AtomicReference<Dialog> res = new AtomicReference<>();
		attendre(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof Dialog d && d.isShowing() && d.getTitle() != null && d.getTitle().startsWith(titre)) {
					res.set(d);
				}
			}
			return res.get() != null;
		});
		return res.get();
	}

	/** Clic sur le bouton de ce texte, sans attendre la fin (il peut ouvrir une fenêtre modale). */
	public static void cliquer(Container racine, String texte) {
		AbstractButton bouton = composant(racine, AbstractButton.class, b -> texte.equals(b.getText()));
		SwingUtilities.invokeLater(bouton::doClick);
		sync();
	}

	/** Sélection du premier fournisseur que trouve ce motif, depuis le bouton « Sélectionner un fournisseur » de la saisie. */
	public static void choisirFournisseur(Container saisie, String motif) throws Exception {
		SwingUtilities.invokeLater(composant(saisie, AbstractButton.class, b -> "Sélectionner un fournisseur".equals(b.getToolTipText()))::doClick);
		Dialog fournisseurs = fenetre("Sélection d'un fournisseur");
		swing(() -> {
			JTextField texte = composant(fournisseurs, JTextField.class, t -> true);
			texte.setText(motif);
			texte.postActionEvent();
			composant(fournisseurs, JTable.class, t -> true).setRowSelectionInterval(0, 0);
			return null;
		});
		cliquer(fournisseurs, "Ok");
	}

	/** Répond au sélecteur de fichier affiché par ce fichier. */
	public static void choisirFichier(File fichier) {
		AtomicReference<JFileChooser> selecteur = new AtomicReference<>();
		attendre(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !composants(w, JFileChooser.class).isEmpty()) {
					selecteur.set(composants(w, JFileChooser.class).get(0));
				}
			}
			return selecteur.get() != null;
		});
		SwingUtilities.invokeLater(() -> {
			selecteur.get().setSelectedFile(fichier);
			selecteur.get().approveSelection();
		});
		sync();
	}

	/** Le premier composant de ce type qui répond au test, dans l'ordre de l'arbre des composants. */
	public static <T extends Component> T composant(Container racine, Class<T> type, Predicate<T> test) {
		return composants(racine, type).stream().filter(test).findFirst().orElseThrow(() -> new AssertionError("Aucun " + type.getSimpleName() + " attendu"));
	}

	/** Un classeur .xlsx temporaire dont la première feuille porte ces valeurs (textes et nombres), ligne par ligne. */
	public static File classeur(Object[][] valeurs) throws Exception {
		File xlsx = Files.createTempFile("brouillard", ".xlsx").toFile();
		try (XSSFWorkbook classeur = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlsx)) {
			Sheet feuille = classeur.createSheet();
			for (int r = 0; r < valeurs.length; r++) {
				Row row = feuille.createRow(r);
				for (int c = 0; c < valeurs[r].length; c++) {
					if (valeurs[r][c] instanceof Double n) {
						row.createCell(c).setCellValue(n);
					} else if (valeurs[r][c] != null) {
						row.createCell(c).setCellValue((String) valeurs[r][c]);
					}
				}
			}
			classeur.write(out);
		}
		return xlsx;
	}

	/** Dépose ce fichier sur le tableau, comme un glisser-déposer depuis le bureau. */
	public static void deposer(JTable table, File fichier) throws Exception {
		Transferable fichiers = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return List.of(fichier);
			}
		};
		DropTarget cible = table.getDropTarget();
		DropTargetDropEvent depot = new DropTargetDropEvent(cible.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() {
				return fichiers;
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return fichiers.isDataFlavorSupported(flavor);
			}

			public DataFlavor[] getCurrentDataFlavors() {
				return fichiers.getTransferDataFlavors();
			}

			public void acceptDrop(int action) {
			}

			public void rejectDrop() {
			}

			public void dropComplete(boolean succes) {
			}
		};
		DropTargetDragEvent survol = new DropTargetDragEvent(cible.getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return fichiers.isDataFlavorSupported(flavor);
			}

			public DataFlavor[] getCurrentDataFlavors() {
				return fichiers.getTransferDataFlavors();
			}

			public void acceptDrag(int action) {
			}

			public void rejectDrag() {
			}
		};
		swing(() -> {
			cible.dragEnter(survol);
			cible.drop(depot);
			return null;
		});
	}
}
