package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat;

/**
 * Entité « ComptaTypeRetenue » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaTypeRetenue, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTypeRetenue extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTypeRetenue";

	// Attributs
	public static final String TRE_LIBELLE_KEY = "treLibelle";

	// Relations
	public static final String PLAN_COMPTABLE_KEY = "planComptable";
	public static final String TYPE_ETAT_KEY = "typeEtat";

	public String treLibelle() {
		return (String) storedValueForKey(TRE_LIBELLE_KEY);
	}

	public void setTreLibelle(String value) {
		takeStoredValueForKey(value, TRE_LIBELLE_KEY);
	}

	public EOComptaPlanComptableExer planComptable() {
		return (EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setPlanComptableRelationship(EOComptaPlanComptableExer value) {
		if (value == null) {
			EOComptaPlanComptableExer oldValue = planComptable();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PLAN_COMPTABLE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PLAN_COMPTABLE_KEY);
		}
	}

	public EOAdmTypeEtat typeEtat() {
		return (EOAdmTypeEtat) storedValueForKey(TYPE_ETAT_KEY);
	}

	public void setTypeEtatRelationship(EOAdmTypeEtat value) {
		if (value == null) {
			EOAdmTypeEtat oldValue = typeEtat();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_ETAT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TYPE_ETAT_KEY);
		}
	}
}
