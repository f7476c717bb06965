package org.zalmerix.gfc.app.compta.client.metier.recette;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecette;

/**
 * Entité « RecRecetteInfo » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EORecRecetteInfo, la classe que le modèle donne à l'entité.
 */
public abstract class _EORecRecetteInfo extends EOGenericRecord {

	public static final String ENTITY_NAME = "RecRecetteInfo";

	// Attributs
	public static final String REC_ETAT_RELANCE_KEY = "recEtatRelance";
	public static final String REC_SUIVI_KEY = "recSuivi";
	public static final String DATE_PROCHAINE_RELANCE_KEY = "dateProchaineRelance";

	// Relations
	public static final String RECETTE_KEY = "recette";

	public void setRecEtatRelance(String value) {
		takeStoredValueForKey(value, REC_ETAT_RELANCE_KEY);
	}

	public void setRecSuivi(String value) {
		takeStoredValueForKey(value, REC_SUIVI_KEY);
	}

	public NSTimestamp dateProchaineRelance() {
		return (NSTimestamp) storedValueForKey(DATE_PROCHAINE_RELANCE_KEY);
	}

	public EOComptaRecette recette() {
		return (EOComptaRecette) storedValueForKey(RECETTE_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setRecetteRelationship(EOComptaRecette value) {
		if (value == null) {
			EOComptaRecette oldValue = recette();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, RECETTE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, RECETTE_KEY);
		}
	}
}
