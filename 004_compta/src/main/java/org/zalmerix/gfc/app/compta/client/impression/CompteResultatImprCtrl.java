package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

/**
 * Compte de résultat du compte financier (charges et produits).
 */
public class CompteResultatImprCtrl extends CompteFiGenCtrl {

	public CompteResultatImprCtrl(EOEditingContext editingContext, String currentImpression, boolean showDateField) throws Exception {
		super(editingContext, currentImpression, showDateField);
	}
}
