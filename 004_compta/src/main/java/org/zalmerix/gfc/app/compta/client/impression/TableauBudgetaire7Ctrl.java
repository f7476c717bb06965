/*
 * Adds nothing to TableauBudgetaireCtrl; the constructor only forwards the editing context, the
 * impression name and the date-field flag.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

/**
 * Plan de trésorerie (TB7).
 */
public class TableauBudgetaire7Ctrl extends TableauBudgetaireCtrl {

	public TableauBudgetaire7Ctrl(EOEditingContext editingContext, String currentImpression, boolean showDateField) throws Exception {
		super(editingContext, currentImpression, showDateField);
	}
}
