/*
 * Lets the user pick one operation from the operations view in a selection dialog. openDialog
 * reloads the operations sorted by ascending number, shows them in two columns, and keeps the
 * chosen one. getSelectedAccordsContrat then returns it, or null if nothing was chosen.
 */
package org.zalmerix.gfc.app.compta.client.common.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;

import java.awt.Window;
import java.util.Arrays;

import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaVcptOpeOperation;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;

/**
 * Choix d'une opération (conventions) parmi celles de la vue des opérations.
 */
public class AccordsContratSelectCtrl {

	private final EOEditingContext editingContext;
	/**
	 * Holds the fetched operations that the dialog shows and selects from.
	 */
	private final EODisplayGroup operations = new EODisplayGroup();
	/**
	 * Set only by openDialog; null until a successful pick.
	 */
	private EOComptaVcptOpeOperation selectedAccordsContrat;

	public AccordsContratSelectCtrl(EOEditingContext editingContext) {
		this.editingContext = editingContext;
	}

	/**
	 * @return 1 si une opération a été choisie, 0 sinon.
	 */
	public int openDialog(Window parent, boolean modal) {
		// Reloaded on every open, so each dialog shows the operations as they are now.
		operations.setObjectArray(ZFinder.fetchArray(editingContext, EOComptaVcptOpeOperation.ENTITY_NAME, null, new NSArray(EOComptaVcptOpeOperation.SORT_NUMERO_ASC), false));
		ZEOSelectionDialog dialog = new ZEOSelectionDialog(parent, "Choix d'une opération", operations,
				Arrays.asList(new ZEOTableModelColumn(operations, EOComptaVcptOpeOperation.NUMERO_KEY, "Numéro", 100),
						new ZEOTableModelColumn(operations, EOComptaVcptOpeOperation.CON_OBJET_KEY, "Objet", 300)),
				"Sélectionnez une opération", Arrays.asList(EOComptaVcptOpeOperation.NUMERO_KEY, EOComptaVcptOpeOperation.CON_OBJET_KEY));
		dialog.setLocationRelativeTo(parent);
		// Cleared before opening, so a cancelled dialog does not leave the choice from an earlier
		// open.
		selectedAccordsContrat = null;
		// Both an OK close and a selected row are required; OK with no row counts as no choice and
		// returns 0.
		if (dialog.open() == ZEOSelectionDialog.MROK && dialog.getSelectedEOObject() != null) {
			selectedAccordsContrat = (EOComptaVcptOpeOperation) dialog.getSelectedEOObject();
			return 1;
		}
		return 0;
	}

	public EOComptaVcptOpeOperation getSelectedAccordsContrat() {
		return selectedAccordsContrat;
	}
}
