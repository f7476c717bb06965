package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaRecetteCtrlPlanCo » : clés, accesseurs typés et aides de lecture. Les aides
 * rendent des EOComptaRecetteCtrlPlanCo, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaRecetteCtrlPlanCo extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaRecetteCtrlPlanCo";

	// Relations
	public static final String PLAN_COMPTABLE_KEY = "planComptable";
	public static final String REC_RECETTE_KEY = "recRecette";

	public EOComptaPlanComptableExer planComptable() {
		return (EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_KEY);
	}
}
