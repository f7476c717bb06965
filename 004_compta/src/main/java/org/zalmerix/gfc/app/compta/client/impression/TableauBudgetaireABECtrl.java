/*
 * Controller for the TB2 extraction: it is created with the ABE extraction type and resets its
 * filters to the whole current exercice.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;

/**
 * Tableau des autorisations budgétaires en exécution (TB2), extrait en CSV.
 */
public class TableauBudgetaireABECtrl extends TableauEpnCtrl {

	public TableauBudgetaireABECtrl(EOEditingContext editingContext, String currentImpression, boolean showDateField) throws Exception {
		super(editingContext, currentImpression, showDateField, EpnTypeExtraction.ABE);
	}

	@Override
	protected void initFilters() {
		// A plain put, so each call overwrites dates the user changed: dateDebut becomes the first
		// and dateFin the last day of the current exercice.
		myFilters.put("dateDebut", ZDateUtil.getFirstDayOfYear(getExercice().exeExercice().intValue()));
		myFilters.put("exercice", getExercice());
		myFilters.put("dateFin", ZDateUtil.getLastDayOfYear(getExercice().exeExercice()));
		myFilters.put("comptabilite", comptabilite);
		myFilters.put(TYPE_EXTRACTION_KEY, getTypeExtraction());
	}
}
