/*
 * Typed read-write access to ComptaPlanComptableAm records through pcoaNum and pcoaLibelle.
 * Helpers create a record in an editing context, fetch all matches, or fetch the first match.
 * fetchFirstByQualifier builds on fetchAll, so both share its deep, non-distinct fetch.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaPlanComptableAm » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaPlanComptableAm, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaPlanComptableAm extends EOGenericRecord {

	/**
	 * Entity name used for lookups and fetches; ComptaPlancoAmortissement links to this entity
	 * through its planComptableAm relation.
	 */
	public static final String ENTITY_NAME = "ComptaPlanComptableAm";

	// Attributs
	public static final String PCOA_NUM_KEY = "pcoaNum";
	public static final String PCOA_LIBELLE_KEY = "pcoaLibelle";

	public String pcoaNum() {
		return (String) storedValueForKey(PCOA_NUM_KEY);
	}

	public void setPcoaNum(String value) {
		takeStoredValueForKey(value, PCOA_NUM_KEY);
	}

	public String pcoaLibelle() {
		return (String) storedValueForKey(PCOA_LIBELLE_KEY);
	}

	public void setPcoaLibelle(String value) {
		takeStoredValueForKey(value, PCOA_LIBELLE_KEY);
	}

	/**
	 * The cast requires the model to map this entity to EOComptaPlanComptableAm.
	 */
	public static EOComptaPlanComptableAm creerInstance(EOEditingContext editingContext) {
		return (EOComptaPlanComptableAm) createAndInsertInstance(editingContext, ENTITY_NAME);
	}

	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		// An entity missing from the loaded model stops creation here, and the message names it.
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// A null global ID gives a new object, which the next line inserts so the context tracks
		// and saves it.
		EOEnterpriseObject eo = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(eo);
		return eo;
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOComptaPlanComptableAm fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// No sort orderings are passed, so when several records match, which one comes first is
		// not fixed.
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	public static EOComptaPlanComptableAm fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// An empty result gives null; with several matches only the first is returned and no error
		// is raised. Example: three matches sorted by pcoaNum ascending return the one with the
		// smallest pcoaNum.
		return eoObjects.count() == 0 ? null : (EOComptaPlanComptableAm) eoObjects.objectAtIndex(0);
	}
}
