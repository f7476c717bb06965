package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

/**
 * Tableaux des opérations pluriannuelles (TB9) et détaillé (TB10), selon l'impression donnée.
 */
public class TableauBudgetaireOperationsPluriannuellesCtrl extends TableauBudgetaireCtrl {

	public TableauBudgetaireOperationsPluriannuellesCtrl(EOEditingContext editingContext, String currentImpression, boolean showDateField) throws Exception {
		super(editingContext, currentImpression, showDateField);
	}
}
