/*
 * Opens a modal window with one button per given action, followed by a Fermer button, all aligned
 * to the right inside a margin. The constructor copies the actions and appends the close action.
 * openDialog then creates the dialog for the owner window and links it to both the controller and
 * the panel. It builds and sizes the panel, blocks in open until the window is closed, and then
 * disposes of it.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ctrl;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;

import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;

/**
 * Fenêtre qui propose les parties d'une édition du compte financier (un bouton par partie), puis Fermer.
 */
public class ListeActionGenCtrl extends CommonCtrl {

	private static final Dimension WINDOW_DIMENSION = new Dimension(400, 120);

	private final String titre;
	private final ListeActionGenPanel panel;

	public ListeActionGenCtrl(EOEditingContext editingContext, List<AbstractAction> actions, String titre) {
		super(editingContext);
		this.titre = titre;
		// The actions go into a new list, so Fermer is appended without changing the caller's
		// list.
		List<Action> boutons = new ArrayList<Action>(actions);
		boutons.add(new AbstractAction("Fermer") {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// getMyDialog returns the dialog that openDialog sets before the window is shown,
				// which is the only time this button can be clicked.
				getMyDialog().onCancelClick();
			}
		});
		panel = new ListeActionGenPanel(boutons);
	}

	public final void openDialog(Window dial) {
		// An owner that is not a Dialog is cast to Frame, so the owner must be a Dialog, a Frame
		// or null; null takes the Frame constructor.
		ZKarukeraDialog win = dial instanceof Dialog ? new ZKarukeraDialog((Dialog) dial, titre, true) : new ZKarukeraDialog((Frame) dial, titre, true);
		setMyDialog(win);
		panel.setMyDialog(win);
		panel.initGUI();
		// The size is set after initGUI so that pack gives the window 400 by 120.
		panel.setPreferredSize(WINDOW_DIMENSION);
		win.setContentPane(panel);
		win.pack();
		try {
			// open blocks while the modal window is shown; finally disposes of the window even if
			// open throws.
			win.open();
		} finally {
			win.dispose();
		}
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return panel;
	}

	@Override
	public String title() {
		return titre;
	}

	private static final class ListeActionGenPanel extends ZKarukeraPanel {

		private static final long serialVersionUID = 1L;
		private final List<Action> actions;

		ListeActionGenPanel(List<Action> actions) {
			this.actions = actions;
		}

		@Override
		public void initGUI() {
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createEmptyBorder(15, 10, 15, 10));
			add(ZKarukeraPanel.buildHorizontalPanelOfComponent(ZKarukeraPanel.getButtonListFromActionList(actions)), BorderLayout.CENTER);
		}

		@Override
		public void updateData() throws Exception {
		}
	}
}
