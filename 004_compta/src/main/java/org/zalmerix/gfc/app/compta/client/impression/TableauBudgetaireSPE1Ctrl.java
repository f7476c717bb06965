/*
 * Controller for the TB6 1 extraction: it is created with the SPE1 extraction type and resets its
 * filters to the current exercice whenever initFilters runs.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;

/**
 * Evolution de la situation patrimoniale en droits constatés 1 (TB6 1), extraite en CSV.
 */
public class TableauBudgetaireSPE1Ctrl extends TableauEpnCtrl {

	public TableauBudgetaireSPE1Ctrl(EOEditingContext editingContext, String currentImpression, boolean showDateField) throws Exception {
		super(editingContext, currentImpression, showDateField, EpnTypeExtraction.SPE1);
	}

	@Override
	protected void initFilters() {
		// Each call replaces the stored values, so dates edited by the user are lost; the period
		// is the full current exercice, stored next to comptabilite and the extraction type.
		myFilters.put("dateDebut", ZDateUtil.getFirstDayOfYear(getExercice().exeExercice().intValue()));
		myFilters.put("exercice", getExercice());
		myFilters.put("dateFin", ZDateUtil.getLastDayOfYear(getExercice().exeExercice()));
		myFilters.put("comptabilite", comptabilite);
		myFilters.put(TYPE_EXTRACTION_KEY, getTypeExtraction());
	}
}
