/*
 * Builds a tool bar with one button per action, in list order.
 */
package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.util.List;

import javax.swing.Action;
import javax.swing.JToolBar;

/**
 * Barre d'outils fixe des actions données.
 */
public class ZToolBar extends JToolBar {

	private static final long serialVersionUID = 1L;

	public ZToolBar(String name, int orientation, List<? extends Action> actions) {
		super(name, orientation);
		// Fixed in place: the user cannot drag the bar out into its own window.
		setFloatable(false);
		for (Action action : actions) {
			add(action);
		}
	}
}
