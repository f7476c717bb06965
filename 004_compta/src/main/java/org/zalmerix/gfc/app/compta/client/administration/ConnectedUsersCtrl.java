/*
 * Shows the users currently connected to the application in a read-only table inside a dialog with
 * a single close button. The controller owns the table model, and its inner panel both displays
 * that model and refills it. When the panel's updateData runs, it asks the server for the
 * connected sessions and turns each one into a row.
 */
package org.zalmerix.gfc.app.compta.client.administration;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSDictionary;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;

/**
 * Liste des utilisateurs connectés à l'application (lue auprès du serveur).
 */
public class ConnectedUsersCtrl extends CommonCtrl {

	private static final String TITLE = "Liste des utilisateurs connectés";
	private static final Dimension WINDOW_DIMENSION = new Dimension(370, 380);

	/**
	 * Shared by the controller and its inner panel, so a refresh shows up in the table at once;
	 * cells never accept edits.
	 */
	private final DefaultTableModel utilisateurs = new DefaultTableModel(new Object[] {"Login", "Nom", "Connexion"}, 0) {
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	private final ZAbstractPanel myPanel = new ConnectedUsersPanel();

	public ConnectedUsersCtrl(EOEditingContext editingContext) {
		super(editingContext);
	}

	public void openDialog(Window parent) {
		openDialog(parent, true);
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return myPanel;
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	/**
	 * Non-static inner class, so it can reach the controller's table model, editing context and
	 * onClose.
	 */
	private final class ConnectedUsersPanel extends ZAbstractPanel {
		private static final long serialVersionUID = 1L;

		ConnectedUsersPanel() {
			super(new BorderLayout());
			add(new JScrollPane(new JTable(utilisateurs)), BorderLayout.CENTER);
			add(ZKarukeraPanel.buildHorizontalButtonsFromActions(Collections.singletonList(new AbstractAction("Fermer", ZIcon.getIconForName("fileclose_16")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					onClose();
				}
			})), BorderLayout.SOUTH);
		}

		@Override
		public void updateData() {
			// Clears the previous rows first so a second refresh does not append duplicates; an
			// empty server list leaves an empty table.
			utilisateurs.setRowCount(0);
			for (Object objet : ServerProxy.clientSideRequestGetConnectedUsers(getEditingContext())) {
				NSDictionary session = (NSDictionary) objet;
				// Values are taken in the same order as the headers: Login, Nom, Connexion.
				utilisateurs.addRow(new Object[] {session.valueForKey("login"), session.valueForKey("nomAndPrenom"), session.valueForKey("dateConnexion")});
			}
		}
	}
}
