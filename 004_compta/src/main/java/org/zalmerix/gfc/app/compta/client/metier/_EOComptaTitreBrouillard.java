/*
 * Typed base for a ComptaTitreBrouillard record: an amount, a direction string and an operation
 * string, all readable and writable. It links to one titre, exercice, gestion, planComptable and
 * recette. The titre link is read-only here; it can be set from the titre side through
 * addToTitreBrouillardsRelationship. The other four links have setters that keep both sides in
 * step, and fetchAll reads the entity with a deep fetch.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;

/**
 * Entité « ComptaTitreBrouillard » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaTitreBrouillard, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaTitreBrouillard extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaTitreBrouillard";

	// Attributs
	public static final String TIB_MONTANT_KEY = "tibMontant";
	public static final String TIB_SENS_KEY = "tibSens";
	public static final String TIB_OPERATION_KEY = "tibOperation";

	// Relations
	public static final String TITRE_KEY = "titre";
	public static final String EXERCICE_KEY = "exercice";
	public static final String GESTION_KEY = "gestion";
	public static final String PLAN_COMPTABLE_KEY = "planComptable";
	public static final String RECETTE_KEY = "recette";

	public BigDecimal tibMontant() {
		return (BigDecimal) storedValueForKey(TIB_MONTANT_KEY);
	}

	/**
	 * Stored as given, with no check on sign, scale or rounding.
	 */
	public void setTibMontant(BigDecimal value) {
		takeStoredValueForKey(value, TIB_MONTANT_KEY);
	}

	public String tibSens() {
		return (String) storedValueForKey(TIB_SENS_KEY);
	}

	/**
	 * Any string is accepted; nothing here limits it to particular values.
	 */
	public void setTibSens(String value) {
		takeStoredValueForKey(value, TIB_SENS_KEY);
	}

	public String tibOperation() {
		return (String) storedValueForKey(TIB_OPERATION_KEY);
	}

	public void setTibOperation(String value) {
		takeStoredValueForKey(value, TIB_OPERATION_KEY);
	}

	public EOComptaTitre titre() {
		return (EOComptaTitre) storedValueForKey(TITRE_KEY);
	}

	public EOAdmExercice exercice() {
		return (EOAdmExercice) storedValueForKey(EXERCICE_KEY);
	}

	/**
	 * Tient aussi l'inverse de la relation ; null retire la destination actuelle.
	 */
	public void setExerciceRelationship(EOAdmExercice value) {
		if (value == null) {
			EOAdmExercice oldValue = exercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, EXERCICE_KEY);
		}
	}

	public EOComptaGestion gestion() {
		return (EOComptaGestion) storedValueForKey(GESTION_KEY);
	}

	/**
	 * Null with no current gestion does nothing; otherwise the old gestion is detached on both
	 * sides. A non-null value is linked through the both-sides call.
	 */
	public void setGestionRelationship(EOComptaGestion value) {
		if (value == null) {
			EOComptaGestion oldValue = gestion();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, GESTION_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, GESTION_KEY);
		}
	}

	public EOComptaPlanComptableExer planComptable() {
		return (EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_KEY);
	}

	/**
	 * Same both-sides handling for planComptable: clearing it when none is set does nothing.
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

	public EOComptaRecette recette() {
		return (EOComptaRecette) storedValueForKey(RECETTE_KEY);
	}

	/**
	 * Same both-sides handling for recette. With null, the current recette also drops this
	 * brouillard from its side when the inverse exists.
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

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Deep fetch, so sub-entity instances are included, and distinct applies only when requested.
	 * Null sortOrderings leaves the order to the fetch.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
