package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « ComptaPrelevementDetailEcr » : clés, accesseurs typés et aides de lecture. Les aides
 * rendent des EOComptaPrelevementDetailEcr, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaPrelevementDetailEcr extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaPrelevementDetailEcr";

	// Relations
	public static final String ECRITURE_DETAIL_KEY = "ecritureDetail";
	public static final String PRELEVEMENT_KEY = "prelevement";

	public EOComptaEcritureDetail ecritureDetail() {
		return (EOComptaEcritureDetail) storedValueForKey(ECRITURE_DETAIL_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setEcritureDetailRelationship(EOComptaEcritureDetail value) {
		if (value == null) {
			EOComptaEcritureDetail oldValue = ecritureDetail();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ECRITURE_DETAIL_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ECRITURE_DETAIL_KEY);
		}
	}

	public EOComptaPrelevement prelevement() {
		return (EOComptaPrelevement) storedValueForKey(PRELEVEMENT_KEY);
	}

	public void setPrelevementRelationship(EOComptaPrelevement value) {
		if (value == null) {
			EOComptaPrelevement oldValue = prelevement();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PRELEVEMENT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PRELEVEMENT_KEY);
		}
	}
}
