package org.zalmerix.gfc.app.compta.client.common.ui;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.zalmerix.gfc.app.compta.client.zutil.ui.ZCommonDialog;

/**
 * Fenêtre des écrans de la comptabilité ; son contenu est le panneau de l'écran.
 */
public class ZKarukeraDialog extends ZCommonDialog {

	private static final long serialVersionUID = 1L;

	public ZKarukeraDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public ZKarukeraDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	public void showErrorDialog(Exception e) {
		CommonDialogs.showErrorDialog(this, e);
	}

	/**
	 * Boutons des actions, côte à côte.
	 */
	public static Box buildHorizontalButtonsFromActions(List<? extends Action> actions) {
		Box box = Box.createHorizontalBox();
		for (Action action : actions) {
			box.add(new JButton(action));
			box.add(Box.createRigidArea(new Dimension(4, 1)));
		}
		return box;
	}

	/**
	 * Boutons des actions, les uns sous les autres et de même largeur.
	 */
	public static JPanel buildVerticalPanelOfButtonsFromActions(List<? extends Action> actions) {
		JPanel panel = new JPanel(new GridLayout(actions.size(), 1, 2, 2));
		for (Action action : actions) {
			JButton button = new JButton(action);
			button.setHorizontalAlignment(JButton.LEFT);
			panel.add(button);
		}
		return panel;
	}
}
