/*
 * Base of the AdmExercice entity: key constants, typed getters that read stored values by those
 * keys, and static fetch helpers. fetchByKeyValue builds an equality qualifier and hands it to
 * fetchByQualifier. fetchByQualifier calls fetchAll and accepts at most one match. fetchAll builds
 * a deep fetch specification and runs it in the given editing context.
 */
package org.zalmerix.fwkcktlgfccompta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

/**
 * Entité « AdmExercice » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOAdmExercice, la classe que le modèle donne à l'entité.
 */
public abstract class _EOAdmExercice extends EOGenericRecord {

	public static final String ENTITY_NAME = "AdmExercice";

	// Attributs
	public static final String EXE_ORDRE_KEY = "exeOrdre";
	public static final String EXE_EXERCICE_KEY = "exeExercice";
	public static final String EXE_STAT_KEY = "exeStat";
	public static final String EXE_TYPE_KEY = "exeType";
	public static final String EXE_DATE_FIN_DENOUEMENT_KEY = "exeDateFinDenouement";

	public Integer exeExercice() {
		// Each getter casts the result of storedValueForKey, so a value of another type fails with
		// ClassCastException.
		return (Integer) storedValueForKey(EXE_EXERCICE_KEY);
	}

	public String exeStat() {
		return (String) storedValueForKey(EXE_STAT_KEY);
	}

	public String exeType() {
		return (String) storedValueForKey(EXE_TYPE_KEY);
	}

	public NSTimestamp exeDateFinDenouement() {
		return (NSTimestamp) storedValueForKey(EXE_DATE_FIN_DENOUEMENT_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns objects of the entity's sub-entities in the model.
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOAdmExercice fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	/**
	 * null si aucun objet ne correspond ; plus d'un est refusé.
	 */
	public static EOAdmExercice fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// No sort ordering is given because order does not matter for zero or one match; the whole
		// result is fetched so that duplicates can be found.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		// If two exercices share the year 2023, fetchByKeyValue on exeExercice throws here instead
		// of returning either one.
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return eoObjects.count() == 0 ? null : (EOAdmExercice) eoObjects.objectAtIndex(0);
	}
}
