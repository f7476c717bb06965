/*
 * Hosts a VisaTitrePanel in a dialog. The panel receives the dialog and step listener before its
 * own initGUI, and each step change rebuilds its GUI and content pane. On close, the titres stored
 * under ALL_TITRES_A_VISER are invalidated in the panel's editing context and the stored entry is
 * removed, so later access refetches them.
 */
package org.zalmerix.gfc.app.compta.client.visa;

import com.webobjects.foundation.NSArray;

import java.awt.Frame;

import org.zalmerix.application.common.utilities.Utilities;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VisaTitreDialog extends ZKarukeraDialog implements VisaTitrePanel.ChangeStepListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(VisaTitreDialog.class);
	
	private VisaTitrePanel myPanel;
	public static final String ALL_TITRES_A_VISER = "titresAViser";

	public VisaTitreDialog(Frame parent, String title, boolean modal) throws Exception {
		super(parent, title, modal);

		myPanel = new VisaTitrePanel();
		
		initGUI();
	}

	private void initGUI() {
		myPanel.setMyDialog(this);
		myPanel.setMyChangeStepListener(this);

		myPanel.initGUI();

		// updateGUI sets the panel as content pane, which must happen before pack sizes the
		// dialog.
		updateGUI();
		updateData();
		
		pack();
	}

	private void updateData() {
		try {
			myPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
			// On any failure the error is shown and the dialog is hidden rather than left
			// half-built.
			this.setVisible(false);
		}
	}

	private void updateGUI() {
		try {
			myPanel.updateGUI();
			this.setContentPane(myPanel);
		} catch (Exception e) {
			showErrorDialog(e);
			this.setVisible(false);
		}
	}

	public void stepHasChanged() {
		updateGUI();
	}

	@Override
	public void onCloseAsked() {
		
		NSArray objects = (NSArray) ApplicationClient.storedEOObjectsForKey(VisaTitreDialog.ALL_TITRES_A_VISER);
    	if (objects != null) {
    		NSArray gIds = Utilities.globalIDsForObjects(objects);
    		// Invalidating by global ID discards the cached state of these objects so the editing
    		// context reloads them from the server.
    		myPanel.getEditingContext().invalidateObjectsWithGlobalIDs(gIds);    		
    		ApplicationClient.removeStoredObjectForKey(VisaTitreDialog.ALL_TITRES_A_VISER);
    	}
		
		setVisible(false);
		
	}

}
