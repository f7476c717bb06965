package org.zalmerix.zutil.client.ui;

import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;

/**
 * Bouton qui ouvre un menu d'actions sous lui.
 */
public class ZDropDownButton extends JButton {

	private static final long serialVersionUID = 1L;

	private JPopupMenu popupMenu = new JPopupMenu();

	public ZDropDownButton(String libelle, Icon icone) {
		super(libelle, icone);
		setHorizontalAlignment(LEFT);
		setHorizontalTextPosition(LEFT);
		addActionListener(e -> popupMenu.show(this, 0, getHeight()));
	}

	/** Une entrée de menu par action ; une action nulle (absente) ne donne pas d'entrée. */
	public void addActions(List<?> actions) {
		for (Object action : actions) {
			if (action != null) {
				popupMenu.add((Action) action);
			}
		}
	}

	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
	}

	public JPopupMenu getPopupMenu() {
		return popupMenu;
	}
}
