/*
 * Searches users by the dialog's filter text and shows them in a one-column name table. initDialog
 * hands a new display group, its column and the search action to the parent dialog. The action
 * calls updateData, which fetches through fetchAllUtilisateursValides, loads the result into the
 * display group and refreshes the table. No blank-filter check is made, so the text goes straight
 * to the finder even when it is null or empty.
 */
package org.zalmerix.gfc.app.admin.client.common.ui;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.finders.EOUtilisateurFinder;
import org.zalmerix.zutil.client.wo.ZEOSrchDialog;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fenetre de recherche des utilisateurs.
 * 
 */
@SuppressWarnings("serial")
public class UtilisateurSrchDialog extends ZEOSrchDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(UtilisateurSrchDialog.class);
	
	
	private static final String NUM_STRUCT_MSG = "Vous devez indiquer au moins une partie du nom pour effectuer la recherche";
	private static final String CHERCHEZ_ET_SELECTIONNEZ_UNE_STRUCTURE = "Cherchez et sélectionnez un utilisateur";
	private static final ImageIcon IMG_ICON_OK = ZIcon.getIconForName("button_ok_16");
	private static final ImageIcon IMG_ICON_CANCEL = ZIcon.getIconForName("button_cancel_16");

	private EOEditingContext editingContext;
	private EODisplayGroup myDg;

	/**
	 * @param win fenetre parente
	 * @param title titre
	 * @param ec editing context
	 */
	public UtilisateurSrchDialog(final Dialog win, final String title, final EOEditingContext ec) {
		super(win, title);
		// The editing context is stored before initDialog so that later searches find it set.
		editingContext = ec;
		initDialog();
	}

	/**
	 * @param win fenetre parente
	 * @param title titre
	 * @param ec editing context
	 */
	public UtilisateurSrchDialog(final Frame win, final String title, final EOEditingContext ec) {
		super(win, title);
		editingContext = ec;
		initDialog();
	}

	protected void initDialog() {
		final Vector cols = new Vector(4, 0);
		myDg = new EODisplayGroup();

		// Colonnes de la table
		final ZEOTableModelColumn col1 = new ZEOTableModelColumn(myDg, "nomAndPrenom", "Nom", 100);
		col1.setAlignment(SwingConstants.LEFT);
		cols.add(col1);
		super.initDialog(myDg, cols, CHERCHEZ_ET_SELECTIONNEZ_UNE_STRUCTURE, new ActionSrch());
	}

	public void updateData() {
		try {
			final String nom = getFilterText();
			// The third argument is always false here; any finder error falls into the catch, goes
			// to an error dialog and leaves the previous rows in place.
			final NSArray res = EOUtilisateurFinder.fetchAllUtilisateursValides(editingContext, nom, false);
			myDg.setObjectArray(res);
			myEOTable.updateData();
		} catch (Exception e) {
			CommonDialogs.showErrorDialog(this, e);
		}
	}

	/**
	 * Search button action, which only reruns updateData.
	 */
	private class ActionSrch extends AbstractAction {
		
		public ActionSrch() {
			super();
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher un utilisateur");
		}

		public void actionPerformed(final ActionEvent e) {
			updateData();
		}
	}

	/**
	 * Icon getters; the icons are loaded once into static fields.
	 */
	public ImageIcon getImageIconCancel() {
		return IMG_ICON_CANCEL;
	}

	public ImageIcon getImageIconOk() {
		return IMG_ICON_OK;
	}


}
