package org.zalmerix.gfc.app.compta.client.metier.recette;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

/**
 * Entité « RecRecette » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EORecRecette, la classe que le modèle donne à l'entité.
 */
public abstract class _EORecRecette extends EOGenericRecord {

	public static final String ENTITY_NAME = "RecRecette";

	// Attributs
	public static final String REC_ID_KEY = "recId";
	public static final String REC_NUMERO_KEY = "recNumero";

	// Relations
	public static final String FACTURE_KEY = "facture";
	public static final String COMPTA_RECETTE_KEY = "comptaRecette";
	public static final String RECETTE_CTRL_PLAN_CO_KEY = "recetteCtrlPlanCo";

	public Integer recId() {
		return (Integer) storedValueForKey(REC_ID_KEY);
	}

	public Integer recNumero() {
		return (Integer) storedValueForKey(REC_NUMERO_KEY);
	}

	public EORecFacture facture() {
		return (EORecFacture) storedValueForKey(FACTURE_KEY);
	}

	public NSArray recetteCtrlPlanCo() {
		return (NSArray) storedValueForKey(RECETTE_CTRL_PLAN_CO_KEY);
	}
}
