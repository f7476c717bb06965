/*
 * Persistent record for the ComptaTypeOperation entity, built on EOGenericRecord so that every
 * typed getter and setter reads or writes through key-value storage under the key constants
 * declared below. It links each record to one EOComptaTypeJournal and to two to-many collections.
 * For each collection, callers can read the loaded array, filter and sort it in memory, or query
 * the database for it. Static helpers create and insert new instances, copy an instance into
 * another editing context, and run fetches that all end in the four-argument fetchAll. Results are
 * cast to the concrete subclass EOComptaTypeOperation, so the entity must map to that class.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class _EOComptaTypeOperation extends  EOGenericRecord {
  /**
   * Declared for this class but not referenced by any method shown here.
   */
  private static final Logger LOGGER = LoggerFactory.getLogger(_EOComptaTypeOperation.class);

  /**
   * Entity name used by createAndInsertInstance and by every fetch specification in this class; it
   * must match the model entry or the class-description lookup fails.
   */
  public static final String ENTITY_NAME = "ComptaTypeOperation";
  public static final String ENTITY_TABLE_NAME = "gfc.TYPE_OPERATION";
  public static final String ENTITY_PRIMARY_KEY = "topOrdre";

  // Attributes
  public static final String TJO_ORDRE_KEY = "tjoOrdre";
  /**
   * These key strings are the names passed to storedValueForKey and takeStoredValueForKey, so each
   * must match an attribute name in the entity model.
   */
  public static final String TOP_CATEGORIE_KEY = "topCategorie";
  public static final String TOP_LIBELLE_KEY = "topLibelle";
  public static final String TOP_ORDRE_KEY = "topOrdre";
  public static final String TOP_TYPE_KEY = "topType";
  // Relationships
  public static final String ORIGINES_KEY = "origines";
  /**
   * Relationship keys, also used by the add/remove-both-sides calls so that the inverse side stays
   * in step.
   */
  public static final String REPART_TOP_DEM_ECR_TYPES_KEY = "repartTopDemEcrTypes";
  public static final String TYPE_JOURNAL_KEY = "typeJournal";

  // Attributs non visibles
  public static final String TJO_ORDRE_COLKEY = "TJO_ORDRE";
  /**
   * Column names kept as strings for callers that build raw SQL; the accessors never use them.
   */
  public static final String TOP_CATEGORIE_COLKEY = "TOP_CATEGORIE";
  public static final String TOP_LIBELLE_COLKEY = "top_LIBELLE";
  public static final String TOP_ORDRE_COLKEY = "top_ORDRE";
  public static final String TOP_TYPE_COLKEY = "top_TYPE";



  // Accessors methods
  public Integer tjoOrdre() {
    // The cast assumes the model maps this attribute to Integer; a different mapping fails here
    // with a ClassCastException.
    return (Integer) storedValueForKey(TJO_ORDRE_KEY);
  }

  public void setTjoOrdre(Integer value) {
    takeStoredValueForKey(value, TJO_ORDRE_KEY);
  }

  public String topCategorie() {
    return (String) storedValueForKey(TOP_CATEGORIE_KEY);
  }

  public void setTopCategorie(String value) {
    takeStoredValueForKey(value, TOP_CATEGORIE_KEY);
  }

  public String topLibelle() {
    return (String) storedValueForKey(TOP_LIBELLE_KEY);
  }

  public void setTopLibelle(String value) {
    takeStoredValueForKey(value, TOP_LIBELLE_KEY);
  }

  public Integer topOrdre() {
    return (Integer) storedValueForKey(TOP_ORDRE_KEY);
  }

  public void setTopOrdre(Integer value) {
    takeStoredValueForKey(value, TOP_ORDRE_KEY);
  }

  public String topType() {
    return (String) storedValueForKey(TOP_TYPE_KEY);
  }

  public void setTopType(String value) {
    takeStoredValueForKey(value, TOP_TYPE_KEY);
  }

  public EOComptaTypeJournal typeJournal() {
    return (EOComptaTypeJournal)storedValueForKey(TYPE_JOURNAL_KEY);
  }

  /**
   * Unlike a plain stored-value setter, this keeps both ends of the relationship consistent.
   */
  public void setTypeJournalRelationship(EOComptaTypeJournal value) {
    // A null argument means unlink: the current journal, if there is one, is detached on both
    // sides; if none is set, nothing happens.
    if (value == null) {
    	EOComptaTypeJournal oldValue = typeJournal();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_JOURNAL_KEY);
    	}
    } else {
    	// Linking a non-null journal lets the framework update the inverse relationship on the
    	// journal too.
    	addObjectToBothSidesOfRelationshipWithKey(value, TYPE_JOURNAL_KEY);
    }
  }

  public NSArray origines() {
    return (NSArray)storedValueForKey(ORIGINES_KEY);
  }

  public NSArray origines(EOQualifier qualifier) {
    return origines(qualifier, null, false);
  }

  public NSArray origines(EOQualifier qualifier, boolean fetch) {
    return origines(qualifier, null, fetch);
  }

  /**
   * With fetch true, the database is queried for origins whose typeOperation points at this
   * record, so rows not yet loaded in memory are included. With fetch false, only the array
   * already held by the relationship is filtered and sorted. For example, origines(null, false)
   * returns the stored array unchanged.
   */
  public NSArray origines(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
    NSArray results;
    if (fetch) {
      // Restricts the fetch to children of this record through the inverse key typeOperation,
      // which must exist on ComptaOrigine.
      EOQualifier inverseQualifier = new EOKeyValueQualifier("typeOperation", EOQualifier.QualifierOperatorEqual, this);

      EOQualifier fullQualifier;
      // Without a caller qualifier, the inverse condition is used alone; otherwise both conditions
      // must hold, combined in an AND.
      if (qualifier == null) {
        fullQualifier = inverseQualifier;
      }
      else {
        NSMutableArray qualifiers = new NSMutableArray();
        qualifiers.addObject(qualifier);
        qualifiers.addObject(inverseQualifier);
        fullQualifier = new EOAndQualifier(qualifiers);
      }

      results = EOComptaOrigine.fetchAll(editingContext(), fullQualifier, sortOrderings);
    }
    else {
      results = origines();
      if (qualifier != null) {
        // In-memory filtering evaluates the qualifier against current object values, so unsaved
        // edits in the editing context are taken into account.
        results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
      }
      if (sortOrderings != null) {
        results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
      }
    }
    return results;
  }
  
  public void addToOriginesRelationship(EOComptaOrigine object) {
    addObjectToBothSidesOfRelationshipWithKey(object, ORIGINES_KEY);
  }

  public void removeFromOriginesRelationship(EOComptaOrigine object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, ORIGINES_KEY);
  }

  /**
   * The new origin is created from the model description, inserted into this record's editing
   * context, and then linked. The caller still has to save the context for it to persist.
   */
  public EOComptaOrigine createOriginesRelationship() {
    EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName("ComptaOrigine");
    EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
    editingContext().insertObject(eo);
    addObjectToBothSidesOfRelationshipWithKey(eo, ORIGINES_KEY);
    return (EOComptaOrigine) eo;
  }

  /**
   * Unlinks first so that the inverse side is cleared, then marks the object for deletion in the
   * editing context.
   */
  public void deleteOriginesRelationship(EOComptaOrigine object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, ORIGINES_KEY);
    editingContext().deleteObject(object);
  }

  public void deleteAllOriginesRelationships() {
    // Iterates over an immutable copy because each deletion removes the element from the live
    // relationship array being walked.
    Enumeration objects = origines().immutableClone().objectEnumerator();
    while (objects.hasMoreElements()) {
      deleteOriginesRelationship((EOComptaOrigine)objects.nextElement());
    }
  }

  public NSArray repartTopDemEcrTypes() {
    return (NSArray)storedValueForKey(REPART_TOP_DEM_ECR_TYPES_KEY);
  }

  public NSArray repartTopDemEcrTypes(EOQualifier qualifier) {
    return repartTopDemEcrTypes(qualifier, null, false);
  }

  public NSArray repartTopDemEcrTypes(EOQualifier qualifier, boolean fetch) {
    return repartTopDemEcrTypes(qualifier, null, fetch);
  }

  /**
   * Same three paths as origines: a database fetch through the inverse key typeOperation, with an
   * optional AND of the caller's qualifier, or an in-memory filter and sort of the loaded array.
   */
  public NSArray repartTopDemEcrTypes(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
    NSArray results;
    if (fetch) {
      EOQualifier inverseQualifier = new EOKeyValueQualifier("typeOperation", EOQualifier.QualifierOperatorEqual, this);

      EOQualifier fullQualifier;
      if (qualifier == null) {
        fullQualifier = inverseQualifier;
      }
      else {
        NSMutableArray qualifiers = new NSMutableArray();
        qualifiers.addObject(qualifier);
        qualifiers.addObject(inverseQualifier);
        fullQualifier = new EOAndQualifier(qualifiers);
      }

      results = EOComptaRepartTopDemEcrType.fetchAll(editingContext(), fullQualifier, sortOrderings);
    }
    else {
      results = repartTopDemEcrTypes();
      if (qualifier != null) {
        results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
      }
      if (sortOrderings != null) {
        results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
      }
    }
    return results;
  }
  
  public void addToRepartTopDemEcrTypesRelationship(EOComptaRepartTopDemEcrType object) {
    addObjectToBothSidesOfRelationshipWithKey(object, REPART_TOP_DEM_ECR_TYPES_KEY);
  }

  public void removeFromRepartTopDemEcrTypesRelationship(EOComptaRepartTopDemEcrType object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, REPART_TOP_DEM_ECR_TYPES_KEY);
  }

  /**
   * Creates, inserts and links a new distribution row in one step; the object is pending until the
   * editing context is saved.
   */
  public EOComptaRepartTopDemEcrType createRepartTopDemEcrTypesRelationship() {
    EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName("ComptaRepartTopDemEcrType");
    EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
    editingContext().insertObject(eo);
    addObjectToBothSidesOfRelationshipWithKey(eo, REPART_TOP_DEM_ECR_TYPES_KEY);
    return (EOComptaRepartTopDemEcrType) eo;
  }

  public void deleteRepartTopDemEcrTypesRelationship(EOComptaRepartTopDemEcrType object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, REPART_TOP_DEM_ECR_TYPES_KEY);
    editingContext().deleteObject(object);
  }

  public void deleteAllRepartTopDemEcrTypesRelationships() {
    // The copy is needed here too, since every deletion changes the underlying relationship array.
    Enumeration objects = repartTopDemEcrTypes().immutableClone().objectEnumerator();
    while (objects.hasMoreElements()) {
      deleteRepartTopDemEcrTypesRelationship((EOComptaRepartTopDemEcrType)objects.nextElement());
    }
  }


  public static EOComptaTypeOperation createComptaTypeOperation(EOEditingContext editingContext, Integer tjoOrdre
, String topCategorie
, String topLibelle
, Integer topOrdre
, String topType
, org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeJournal typeJournal) {
    // Creation goes through the class description, so the object is already registered with the
    // editing context before the attributes below are set.
    EOComptaTypeOperation eo = (EOComptaTypeOperation) createAndInsertInstance(editingContext, _EOComptaTypeOperation.ENTITY_NAME);    
		eo.setTjoOrdre(tjoOrdre);
		eo.setTopCategorie(topCategorie);
		eo.setTopLibelle(topLibelle);
		eo.setTopOrdre(topOrdre);
		eo.setTopType(topType);
    // Goes through the relationship setter so that the journal's inverse side is also updated;
    // passing null leaves the record without a journal.
    eo.setTypeJournalRelationship(typeJournal);
    return eo;
  }

  public static EOComptaTypeOperation creerInstance(EOEditingContext editingContext) {
    EOComptaTypeOperation object = (EOComptaTypeOperation) createAndInsertInstance(editingContext, _EOComptaTypeOperation.ENTITY_NAME);    
  	return object;
  }

  public EOComptaTypeOperation localInstanceIn(EOEditingContext editingContext) {
    return (EOComptaTypeOperation) localInstanceOfObject(editingContext, this);
  }

  public static EOComptaTypeOperation localInstanceIn(EOEditingContext editingContext, EOComptaTypeOperation eo) {
    // A null eo yields null. A non-null eo with no local counterpart raises IllegalStateException
    // rather than returning null silently.
    EOComptaTypeOperation localInstance = (eo == null) ? null : (EOComptaTypeOperation) localInstanceOfObject(editingContext, eo);
    if (localInstance == null && eo != null) {
      throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
    }
    return localInstance;
  }

  public static EOComptaTypeOperation localInstanceOf(EOEditingContext editingContext, EOComptaTypeOperation eo) {
    return EOComptaTypeOperation.localInstanceIn(editingContext, eo);
  }

  
	/**
	 * Convenience form that passes no extra argument to the three-parameter version.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
  		return createAndInsertInstance(editingContext, entityName, null);
  }


	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
		EOClassDescription classDescription =
  					EOClassDescription.classDescriptionForEntityName(entityName);
		// Fails early with a clear message when the entity name is unknown to the model, instead
		// of failing later on a null description.
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		EOEnterpriseObject eo =
		    classDescription.createInstanceWithEditingContext(editingContext, null);
		// Insertion registers the new object so that the next save of this context writes it.
		editingContext.insertObject(eo);
  	return eo;
  }

	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext,
    EOEnterpriseObject eo) {
    // Null passes straight through, so callers may hand in an optional object.
    if (eo == null) {
      return null;
    }
    EOEditingContext objectEditingContext = eo.editingContext();
    if (objectEditingContext == null) {
      // An object that belongs to no editing context has no global ID to resolve, so it is
      // rejected.
      throw new IllegalArgumentException("The EOEnterpriseObject " + eo + " is not in an EOEditingContext.");
    }

    // When the object already belongs to the target context, it is returned as is and no fault is
    // created.
    if (objectEditingContext.equals(editingContext)) {
      return eo;
    }
    EOGlobalID globalId = objectEditingContext.globalIDForObject(eo);
    // Resolves the same global ID in the target context, giving a fault there that is filled from
    // the database on first access.
    return editingContext.faultForGlobalID(globalId, editingContext);
  }

	
// Méthodes de fetching
	
/** Fetch all ComptaTypeOperation objects */
  public static NSArray fetchAll(EOEditingContext editingContext) {
    // Calls the two-argument overload with null sortOrderings, which then fetches with no
    // qualifier, so every row of the entity comes back in database order.
    return fetchAll(editingContext, null);
  }

  /** Fetch all ComptaTypeOperation objects matching a qualifier */
  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    return fetchAll(editingContext, qualifier, sortOrderings, false);
  }
  
  /** Fetch all ComptaTypeOperation objects matching a key/value couple qualifier */
  public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
      // Builds an equality qualifier, so a null value matches rows whose key is null.
      return fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value),
                      sortOrderings, false);
  }
  
  /** Fetch all ComptaTypeOperation objects */
  public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
    return fetchAll(editingContext, null, sortOrderings);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {

    EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOComptaTypeOperation.ENTITY_NAME, qualifier, sortOrderings);
    // A deep fetch also returns instances of any sub-entities of ComptaTypeOperation.
    fetchSpec.setIsDeep(true);
    // Distinct is off for every overload except this one, which takes the flag directly.
    fetchSpec.setUsesDistinct(distinct);

    // The editing context runs the query and returns objects registered in it.
    NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);

    return eoObjects;
  }

  /** Fetch a single ComptaTypeOperation object matching a key/value couple, or null if none matches */
  public static EOComptaTypeOperation fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }

  /** Fetch a single ComptaTypeOperation object matching a qualifier, or null if none matches; throws if several match */
  public static EOComptaTypeOperation fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    // The whole matching set is fetched to count it, so uniqueness is checked over every row and
    // not just the first.
    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
    EOComptaTypeOperation eoObject;
    int count = eoObjects.count();
    // Zero matches give null, one match gives that object, and two or more raise
    // IllegalStateException instead of choosing one.
    if (count == 0) {
      eoObject = null;
}
    else if (count == 1) {
      eoObject = (EOComptaTypeOperation)eoObjects.objectAtIndex(0);
  }
  else {
      throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
  }

    return eoObject;
}

  /** Fetch the first ComptaTypeOperation object matching a qualifier (considering sort orderings) and return it without an exception */
  public static EOComptaTypeOperation fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    return fetchFirstByQualifier(editingContext, qualifier, null);
  }

  /** Fetch the first ComptaTypeOperation object matching a qualifier (considering sort orderings) and return it without an exception */
  public static EOComptaTypeOperation fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    // The result depends on sortOrderings; without them, which row comes first is whatever order
    // the database returns.
    NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
    EOComptaTypeOperation eoObject;
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
}
    else {
      // Extra matches beyond the first are ignored, unlike fetchByQualifier.
      eoObject = (EOComptaTypeOperation)eoObjects.objectAtIndex(0);
  }

    return eoObject;
}

  /** Fetch the first ComptaTypeOperation object matching a qualifier or throw a NoSuchElementException */
  public static EOComptaTypeOperation fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    // Uses no sort order, so among several matches the one returned is unspecified.
    EOComptaTypeOperation eoObject = fetchFirstByQualifier(editingContext, qualifier);
    if (eoObject != null) {
      return eoObject;
    }

    // Turns a missing row into NoSuchElementException, so callers never receive null from this
    // method.
    throw new NoSuchElementException("Aucun objet EOComptaTypeOperation ne correspond au qualifier '" + qualifier + "'.");
  }

  /** Fetch the first ComptaTypeOperation object matching a key/value and return it or throw an exception */
  public static EOComptaTypeOperation fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    // An equality match on one key that takes the first row found; it throws when nothing matches,
    // while several matches still return one of them.
    return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }

}

// Fin de la classe
