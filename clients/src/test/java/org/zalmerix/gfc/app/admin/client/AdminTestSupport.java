package org.zalmerix.gfc.app.admin.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.serveur.substitut.Ecrans;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;

/**
 * Démarre le client admin (une fois par JVM) sur ses données de substitution et pilote ses fenêtres comme un
 * utilisateur : actions, boutons, cellules des tables.
 */
public final class AdminTestSupport extends Ecrans {

	private AdminTestSupport() {
	}

	/** Démarre le programme par son Boot, connecté sous ce login. */
	public static synchronized ApplicationClient demarrer(String login) throws Exception {
		if (ApplicationClient.sharedApplication() == null) {
			Boot.main(new String[] { "-login", login });
		}
		return ApplicationClient.applicationClient();
	}

	public static List<Map<String, Object>> lignes(String entite) {
		return ServeurApplication.instance().magasin().lignes(entite);
	}

	/** Lance l'action du programme (qui ouvre sa fenêtre modale) et rend la fenêtre ouverte de ce titre. */
	public static CommonDialog ouvrir(String actionId, String titre) {
		ZAction action = ApplicationClient.applicationClient().getActionbyId(actionId);
		SwingUtilities.invokeLater(() -> action.actionPerformed(null));
		return fenetre(titre);
	}

	/** La fenêtre d'écran affichée de ce titre (attendue). */
	public static CommonDialog fenetre(String titre) {
		AtomicReference<CommonDialog> res = new AtomicReference<>();
		attendre(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof CommonDialog d && d.isShowing() && titre.equals(d.getTitle())) {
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

	/** Clic sur le bouton d'icône dont l'info-bulle est ce texte. */
	public static void cliquerInfo(Container racine, String infoBulle) {
		AbstractButton bouton = composant(racine, AbstractButton.class, b -> infoBulle.equals(b.getToolTipText()));
		SwingUtilities.invokeLater(bouton::doClick);
		sync();
	}

	/** Saisit le texte dans le champ de la ligne de formulaire de ce libellé. */
	public static void saisir(Container racine, String libelle, String texte) throws Exception {
		swing(() -> {
			for (ZFormPanel ligne : composants(racine, ZFormPanel.class)) {
				if (!composants(ligne, JLabel.class).isEmpty() && libelle.equals(composants(ligne, JLabel.class).get(0).getText())) {
					composant(ligne, JTextField.class, c -> true).setText(texte);
					return null;
				}
			}
			throw new AssertionError("Pas de champ " + libelle);
		});
	}

	/** Le premier composant de ce type qui répond au test, dans l'ordre de l'arbre des composants. */
	public static <T extends Component> T composant(Container racine, Class<T> type, java.util.function.Predicate<T> test) {
		List<T> res = composants(racine, type);
		return res.stream().filter(test).findFirst().orElseThrow(() -> new AssertionError("Aucun " + type.getSimpleName() + " attendu dans " + racine));
	}

}
