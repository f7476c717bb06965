/*
 * Controller for the TB4 extraction: it is created with the EFE extraction type, and each
 * initFilters call resets its filters to the current exercice.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;

/**
 * Tableau d'équilibre financier en exécution (TB4), extrait en CSV.
 */
public class TableauBudgetaireEFECtrl extends TableauEpnCtrl {

	public TableauBudgetaireEFECtrl(EOEditingContext editingContext, String currentImpression, boolean showDateField) throws Exception {
		super(editingContext, currentImpression, showDateField, EpnTypeExtraction.EFE);
	}

	@Override
	protected void initFilters() {
		// Overwrites any earlier choice: the period runs from the first to the last day of the
		// current exercice, and comptabilite and the extraction type are stored with it.
		myFilters.put("dateDebut", ZDateUtil.getFirstDayOfYear(getExercice().exeExercice().intValue()));
		myFilters.put("exercice", getExercice());
		myFilters.put("dateFin", ZDateUtil.getLastDayOfYear(getExercice().exeExercice()));
		myFilters.put("comptabilite", comptabilite);
		myFilters.put(TYPE_EXTRACTION_KEY, getTypeExtraction());
	}
}
