/*
 * Shows the connected users in a table built on ZDefaultTablePanel. The table's model passes data
 * requests, selection changes and double clicks straight to the listener given at construction.
 * Each row is read by the keys login, nomAndPrenom and dateConnexion. Calling updateData makes the
 * table fetch its rows again through listener.getData.
 */
package org.zalmerix.gfc.app.admin.client;

import com.webobjects.foundation.NSArray;

import java.awt.BorderLayout;

import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.wo.table.ZDefaultTablePanel;

/**
 * Liste des utilisateurs connectés.
 */
public class ConnectedUsersPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Fournit les utilisateurs connectés (dictionnaires) et reçoit les évènements de la liste. */
	public interface IConnectedUsersPanelListener {
		NSArray getData();

		void onSelectionChanged();

		void onDbClick();
	}

	private final ZDefaultTablePanel table;

	public ConnectedUsersPanel(final IConnectedUsersPanelListener listener) {
		super(new BorderLayout());
		table = new ZDefaultTablePanel(new ZDefaultTablePanel.IZDefaultTablePanelMdl() {
			public NSArray getData() {
				return listener.getData();
			}

			public void selectionChanged() {
				listener.onSelectionChanged();
			}

			public void onDbClick() {
				listener.onDbClick();
			}

			public String[] getColumnKeys() {
				// Keys and titles are parallel arrays: the column at index i reads key i and shows
				// title i, so both arrays must change together.
				return new String[] { "login", "nomAndPrenom", "dateConnexion" };
			}

			public String[] getColumnTitles() {
				return new String[] { "Login", "Nom", "Connecté depuis" };
			}
		});
		add(table, BorderLayout.CENTER);
	}

	@Override
	public void updateData() throws Exception {
		table.updateData();
	}
}
