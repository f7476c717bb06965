/*
 * Balance-sheet print controller with nothing of its own: the constructor forwards its three
 * arguments to CompteFiGenCtrl, which does everything.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

/**
 * Bilan du compte financier (actif et passif).
 */
public class BilanImprCtrl extends CompteFiGenCtrl {

	public BilanImprCtrl(EOEditingContext editingContext, String currentImpression, boolean showDateField) throws Exception {
		super(editingContext, currentImpression, showDateField);
	}
}
