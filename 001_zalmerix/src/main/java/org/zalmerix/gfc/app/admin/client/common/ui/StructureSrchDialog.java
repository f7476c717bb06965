/*
 * Searches directory structures by the dialog's filter text and lists the matches in a two-column
 * table of number and name. initDialog builds the display group and columns and hands them, with
 * the search action, to the parent dialog. That action calls updateData, which fetches through
 * EOsFinder into the display group and refreshes the table. Any failure, an empty filter included,
 * is shown in an error dialog instead of being thrown.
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
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.zutil.client.exceptions.DataCheckException;
import org.zalmerix.zutil.client.wo.ZEOSrchDialog;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class StructureSrchDialog extends ZEOSrchDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(StructureSrchDialog.class);

	public static final String NUM_STRUCT_MSG = "Vous devez indiquer au moins une partie du nom ou un numéro de structure pour effectuer la recherche";	
	public static final String CHERCHEZ_ET_SELECTIONNEZ_UNE_STRUCTURE = "Cherchez et sélectionnez une structure de l'annuaire";
	private static final ImageIcon IMG_ICON_OK = ZIcon.getIconForName("button_ok_16");
	private static final ImageIcon IMG_ICON_CANCEL = ZIcon.getIconForName("button_cancel_16");

	protected EOEditingContext editingContext;
	protected EODisplayGroup myDg;

	/**
	 * 
	 * @param win fenetre parente
	 * @param title titre
	 * @param ec editing context
	 */
	public StructureSrchDialog(final Dialog win, final String title, final EOEditingContext ec) {
		super(win, title);
		// The editing context is stored before initDialog so that searches started from the dialog
		// find it set.
		editingContext = ec;
		initDialog();
	}

	/**
	 * 
	 * @param win fenetre parente
	 * @param title titre
	 * @param ec editing context
	 */
	public StructureSrchDialog(final Frame win, final String title, final EOEditingContext ec) {
		super(win, title);
		editingContext = ec;
		initDialog();
	}

	protected void initDialog() {
		final Vector cols = new Vector(4, 0);
		myDg = new EODisplayGroup();
		// Colonnes de la table
		final ZEOTableModelColumn col1 = new ZEOTableModelColumn(myDg, "cStructure", "N°", 100);
		// The number column is centered, typed Integer and fixed in width.
		col1.setAlignment(SwingConstants.CENTER);
		col1.setColumnClass(Integer.class);
		col1.setResizable(false);
		final ZEOTableModelColumn col2 = new ZEOTableModelColumn(myDg, "llStructure", "Nom", 50);
		col2.setAlignment(SwingConstants.LEFT);
		cols.add(col1);
		cols.add(col2);
		super.initDialog(myDg, cols, CHERCHEZ_ET_SELECTIONNEZ_UNE_STRUCTURE, new ActionSrch());
	}

	protected void updateData() {
		try {
			// nom and num both come from the same filter text, so the guard rejects only a null or
			// blank filter, and the finder gets that text as both name and number.
			final String nom = getFilterText();
			String num = getFilterText();
			if ((nom == null || nom.trim().length() == 0) && (num == null || num.trim().length() == 0)) {
				// Thrown inside the try, so the user sees NUM_STRUCT_MSG and the table keeps its
				// previous rows.
				throw new DataCheckException(NUM_STRUCT_MSG);
			} else {
				final NSArray res = EOsFinder.getStructureUlrs(editingContext, nom, num);
				myDg.setObjectArray(res);
				myEOTable.updateData();
			}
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
			putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher une structure de l'annuaire");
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
