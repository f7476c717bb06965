package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

/**
 * Tableau des opérations liées aux recettes fléchées (TB8).
 */
public class TableauBudgetaire8Ctrl extends TableauBudgetaireCtrl {

	public TableauBudgetaire8Ctrl(EOEditingContext editingContext, String currentImpression, boolean showDateField) throws Exception {
		super(editingContext, currentImpression, showDateField);
	}
}
