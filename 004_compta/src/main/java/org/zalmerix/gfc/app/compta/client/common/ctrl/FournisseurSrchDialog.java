/*
 * Searches for suppliers (entity ComptaFournisseur) whose fouValide is "O" and whose last name,
 * first name or code contains the typed text, ignoring case. The search can be limited to some
 * fouType codes. The constructor binds two columns to the shared display group and passes them,
 * with the search action, to initDialog. Running that action calls updateData, which builds the
 * qualifier and its value array in matching order, fetches the rows, loads them into the group and
 * refreshes the table. Any error, including an empty search text, is shown in an error dialog.
 */
package org.zalmerix.gfc.app.compta.client.common.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.EnumSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.zutil.client.wo.ZEOSrchDialog;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Recherche d'un fournisseur valide par une partie de son nom, de son prénom ou de son code.
 */
@SuppressWarnings("serial")
public class FournisseurSrchDialog extends ZEOSrchDialog {

	private static final Logger LOGGER = LoggerFactory.getLogger(FournisseurSrchDialog.class);

	private static final String MESSAGE = "Cherchez et sélectionnez un fournisseur (nom, prénom ou code)";

	private final EOEditingContext editingContext;
	private final EODisplayGroup myDg = new EODisplayGroup();
	/** Types cherchés (fouType) ; tous sans restriction. */
	private EnumSet<TypeFournisseur> types = EnumSet.allOf(TypeFournisseur.class);

	/** Type de fournisseur : son code (fouType). */
	public enum TypeFournisseur {
		/**
		 * Each code is the fouType value added to the query for every type that is selected.
		 */
		Fournisseur("F"), Client("C"), Tiers("T");

		private final String code;

		TypeFournisseur(String code) {
			this.code = code;
		}
	}

	/** Recherche restreinte aux types donnés. */
	public FournisseurSrchDialog(final Dialog win, final String title, final EOEditingContext ec, final EnumSet<TypeFournisseur> types) {
		// The type set is stored after the three-argument constructor has built the dialog, so it
		// applies from the first search onwards.
		this(win, title, ec);
		this.types = types;
	}

	public FournisseurSrchDialog(final Dialog win, final String title, final EOEditingContext ec) {
		super(win, title);
		editingContext = ec;
		final Vector cols = new Vector();
		cols.add(new ZEOTableModelColumn(myDg, "fouCode", "Code", 70));
		cols.add(new ZEOTableModelColumn(myDg, "NomAndPrenomAndCode", "Fournisseur", 250));
		initDialog(myDg, cols, MESSAGE, new ActionSrch());
	}

	private void updateData() {
		try {
			final String texte = getFilterText();
			// Null or blank text is rejected with the prompt as a DataCheckException, which the
			// catch below displays.
			if (texte == null || texte.trim().length() == 0) {
				throw new DataCheckException(MESSAGE);
			}
			// The surrounding stars make caseInsensitiveLike a "contains" match: input " dup "
			// becomes "*dup*".
			final String motif = "*" + texte.trim() + "*";
			// Values must follow the order of the %@ placeholders: "O" for fouValide, then the
			// pattern three times. Type codes are appended after these.
			final NSMutableArray valeurs = new NSMutableArray(new NSArray(new Object[] { "O", motif, motif, motif }));
			String condTypes = "";
			// The type clause is added only when the set differs from all types. For example,
			// {Fournisseur, Tiers} appends " and (fouType = %@ or fouType = %@)" and the values
			// "F", "T", in enum declaration order.
			if (!types.equals(EnumSet.allOf(TypeFournisseur.class))) {
				for (TypeFournisseur type : types) {
					condTypes += (condTypes.length() == 0 ? " and (" : " or ") + "fouType = %@";
					valeurs.addObject(type.code);
				}
				condTypes += ")";
			}
			// The fetch result replaces the display group's objects, and the table reloads from it
			// on the next line.
			myDg.setObjectArray(EOsFinder.fetchArray(editingContext, "ComptaFournisseur",
					"fouValide = %@ and (adrNom caseInsensitiveLike %@ or adrPrenom caseInsensitiveLike %@ or fouCode caseInsensitiveLike %@)" + condTypes,
					valeurs, null, false));
			myEOTable.updateData();
		} catch (Exception e) {
			// If the failure happens before setObjectArray, the group keeps its previous results.
			CommonDialogs.showErrorDialog(this, e);
		}
	}

	private class ActionSrch extends AbstractAction {
		public ActionSrch() {
			super();
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher un fournisseur");
		}

		public void actionPerformed(final ActionEvent e) {
			updateData();
		}
	}

	public ImageIcon getImageIconCancel() {
		return ZIcon.getIconForName("button_cancel_16");
	}

	public ImageIcon getImageIconOk() {
		return ZIcon.getIconForName("button_ok_16");
	}
}
