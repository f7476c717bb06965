/*
 * Shows a modal dialog with an HTML message in a read-only scrollable pane, an icon on the left,
 * and Copy and Ok buttons below. The Copy button places the plain-text version of the message on
 * the system clipboard, and Ok disposes the dialog.
 */
package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.zalmerix.gfc.app.compta.client.common.ui.TaillePreferee;

/**
 * Messages dans une fenêtre.
 */
public final class ZMsgPanel {

	private ZMsgPanel() {
	}

	/**
	 * Affiche un message HTML (modal) avec un bouton qui copie sa version texte dans le
	 * presse-papier.
	 *
	 * @param largeur largeur de la fenêtre
	 * @param hauteur hauteur de la fenêtre
	 */
	public static void showDialogOkAvecCopieDansPressePapier(Window parent, String titre, String messageHtml, Icon icon, final String messageTexte,
			TaillePreferee largeur, TaillePreferee hauteur) {
		final JDialog dialog = new JDialog(parent, titre, JDialog.ModalityType.APPLICATION_MODAL);
		JEditorPane message = new JEditorPane("text/html", messageHtml);
		message.setEditable(false);
		JButton copier = new JButton("Copier dans le presse-papier");
		// Copies messageTexte rather than the HTML, so pasted text carries no markup, and the
		// dialog stays open afterwards.
		copier.addActionListener(e -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(messageTexte), null));
		JButton ok = new JButton("Ok");
		ok.addActionListener(e -> dialog.dispose());
		JPanel boutons = new JPanel();
		boutons.add(copier);
		boutons.add(ok);
		JPanel contenu = new JPanel(new BorderLayout(6, 6));
		contenu.add(new JLabel(icon), BorderLayout.WEST);
		contenu.add(new JScrollPane(message), BorderLayout.CENTER);
		contenu.add(boutons, BorderLayout.SOUTH);
		dialog.setContentPane(contenu);
		// The width is read from the first size argument and the height from the second.
		dialog.setSize(new Dimension(largeur.largeur(), hauteur.hauteur()));
		dialog.setLocationRelativeTo(parent);
		// Application-modal, so this call returns only once Ok or the window's close box hides the
		// dialog.
		dialog.setVisible(true);
	}
}
