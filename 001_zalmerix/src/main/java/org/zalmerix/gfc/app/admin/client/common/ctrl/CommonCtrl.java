/*
 * Base of the screen controllers: a subclass supplies the title, size and main panel, and
 * openDialog builds a CommonDialog around them. The dialog field is set only by openDialog, and
 * setWaitCursor and the message helpers use it, so before the first opening they do nothing or
 * pass a null parent. For a modal dialog, openDialog blocks in setVisible until the dialog is
 * hidden or disposed, then returns its modal result, which is 0 unless something set it.
 */
package org.zalmerix.gfc.app.admin.client.common.ctrl;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.zalmerix.gfc.app.admin.client.AppUser;
import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialog;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialogs;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;

/**
 * Classe parente des contrôleurs d'écran : le contexte d'édition, la fenêtre de l'écran (titre, taille, panneau
 * principal) et les messages à l'utilisateur.
 */
public abstract class CommonCtrl {

	protected final ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();
	private final EOEditingContext editingContext;
	private CommonDialog myDialog;

	public CommonCtrl(EOEditingContext editingContext) {
		this.editingContext = editingContext;
	}

	public abstract String title();

	public abstract Dimension defaultDimension();

	public abstract ZAbstractPanel mainPanel();

	/**
	 * Ouvre la fenêtre de l'écran devant {@code parent}, ses données à jour. Modale, rend son résultat à sa
	 * fermeture (1 : validée, 0 : annulée). La croix de la fenêtre vaut le bouton Fermer.
	 */
	public int openDialog(Window parent, boolean modal) {
		// A fresh dialog on each call, replacing the previous one in myDialog.
		myDialog = new CommonDialog(parent, title(), modal);
		myDialog.setContentPane(mainPanel());
		myDialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// The dialog does nothing on close by itself, so the window cross acts only
				// through this handler: a ModifCtrl decides in onClose whether to close, and any
				// other controller closes with result 0.
				if (CommonCtrl.this instanceof ModifCtrl) {
					((ModifCtrl) CommonCtrl.this).onClose();
				} else {
					myDialog.onCloseClick();
				}
			}
		});
		try {
			// A failing refresh is shown to the user, but the dialog still opens.
			mainPanel().updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
		myDialog.setSize(defaultDimension());
		myDialog.setLocationRelativeTo(parent);
		myDialog.setVisible(true);
		return myDialog.getModalResult();
	}

	public CommonDialog getMyDialog() {
		return myDialog;
	}

	public EOEditingContext getEditingContext() {
		return editingContext;
	}

	/** L'utilisateur connecté. */
	public AppUser getUser() {
		return myApp.appUserInfo();
	}

	public void setWaitCursor(boolean attente) {
		if (myDialog != null) {
			// Does nothing before openDialog has created the dialog.
			myDialog.setCursor(Cursor.getPredefinedCursor(attente ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
		}
	}

	/** Les objets seront relus du serveur. */
	public void invalidateEOObjects(EOEditingContext ec, NSArray objets) {
		// Each object must belong to ec, since its global ID is looked up there.
		NSMutableArray gids = new NSMutableArray();
		for (Object objet : objets) {
			gids.addObject(ec.globalIDForObject((EOEnterpriseObject) objet));
		}
		ec.invalidateObjectsWithGlobalIDs(gids);
	}

	public void showErrorDialog(Exception e) {
		CommonDialogs.showErrorDialog(myDialog, e);
	}

	public void showInfoDialog(String message) {
		CommonDialogs.showInfoDialog(myDialog, message);
	}

	public boolean showConfirmationDialog(String titre, String message, String reponseParDefaut) {
		return CommonDialogs.showConfirmationDialog(myDialog, titre, message, reponseParDefaut);
	}

	public void showinfoDialogFonctionNonImplementee() {
		showInfoDialog("Fonction non implémentée.");
	}
}
