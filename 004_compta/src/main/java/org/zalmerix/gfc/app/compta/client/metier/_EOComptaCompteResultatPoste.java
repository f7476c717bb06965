/*
 * An abstract EOGenericRecord base that maps one table to key-value access for the
 * ComptaCompteResultatPoste entity, with its attribute, column and relationship names kept as
 * string constants. Plain accessors read and write through storedValueForKey and
 * takeStoredValueForKey. Relationship setters keep both sides of each link in step, and posts form
 * a parent and children tree through the pere and enfants keys. Static helpers create instances
 * already inserted in an editing context and fetch them, with every fetch overload ending in the
 * four-argument fetchAll. Relationship and child-creation methods call editingContext(), so the
 * object must be inserted first.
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

@SuppressWarnings("all")
public abstract class _EOComptaCompteResultatPoste extends  EOGenericRecord {
	private static final Logger LOGGER = LoggerFactory.getLogger(_EOComptaCompteResultatPoste.class);

	/**
	 * Entity name used to look up the class description and to build every fetch specification, so
	 * it must match the model exactly.
	 */
	public static final String ENTITY_NAME = "ComptaCompteResultatPoste";
	public static final String ENTITY_TABLE_NAME = "gfc.CPT_COMPTE_RESULTAT_POSTE";
	public static final String ENTITY_PRIMARY_KEY = "idCptCompteResultatPoste";


// Attributs
	public static final String CPTR_FORMULE_MONTANT_KEY = "cptrFormuleMontant";
	/**
	 * Each key must equal the model's attribute name; the accessors pass these strings to
	 * key-value coding, so a typo only shows when the key is used at runtime.
	 */
	public static final String CPTR_GROUPE_KEY = "cptrGroupe";
	public static final String CPTR_ID_PERE_KEY = "cptrIdPere";
	public static final String CPTR_LIBELLE_KEY = "cptrLibelle";
	public static final String CPTR_MODIFIABLE_KEY = "cptrModifiable";
	public static final String CPTR_NIVEAU_KEY = "cptrNiveau";
	public static final String CPTR_ORDRE_KEY = "cptrOrdre";
	public static final String CPTR_STR_ID_KEY = "cptrStrId";
	public static final String EXE_ORDRE_KEY = "exeOrdre";
	public static final String ID_CPT_COMPTE_RESULTAT_POSTE_KEY = "idCptCompteResultatPoste";
	public static final String ID_CPT_COMPTE_RESULTAT_TYPE_KEY = "idCptCompteResultatType";

// Colonnes dans la base de donnees
	public static final String CPTR_FORMULE_MONTANT_COLKEY = "CPTR_FORMULE_MONTANT";
	public static final String CPTR_GROUPE_COLKEY = "CPTR_GROUPE";
	public static final String CPTR_ID_PERE_COLKEY = "CPTR_ID_PERE";
	public static final String CPTR_LIBELLE_COLKEY = "CPTR_LIBELLE";
	public static final String CPTR_MODIFIABLE_COLKEY = "CPTR_MODIFIABLE";
	public static final String CPTR_NIVEAU_COLKEY = "CPTR_NIVEAU";
	public static final String CPTR_ORDRE_COLKEY = "CPTR_ORDRE";
	public static final String CPTR_STR_ID_COLKEY = "CPTR_STR_ID";
	public static final String EXE_ORDRE_COLKEY = "EXE_ORDRE";
	public static final String ID_CPT_COMPTE_RESULTAT_POSTE_COLKEY = "ID_CPT_COMPTE_RESULTAT_POSTE";
	public static final String ID_CPT_COMPTE_RESULTAT_TYPE_COLKEY = "ID_CPT_COMPTE_RESULTAT_TYPE";


	// Relationships
	public static final String TO_COMPTE_RESULTAT_POSTE_ENFANTS_KEY = "toCompteResultatPosteEnfants";
	/**
	 * Relationship keys serve both for reading stored values and for the add and remove calls that
	 * also update the inverse side.
	 */
	public static final String TO_COMPTE_RESULTAT_POSTE_PERE_KEY = "toCompteResultatPostePere";
	public static final String TO_COMPTE_RESULTAT_TYPE_KEY = "toCompteResultatType";
	public static final String TO_EXERCICE_KEY = "toExercice";



	// Accessors methods
  public String cptrFormuleMontant() {
    // Reads straight from the record's stored values, so the result is null while the attribute is
    // unset; the cast fails if another type was stored under the key.
    return (String) storedValueForKey(CPTR_FORMULE_MONTANT_KEY);
  }

  public void setCptrFormuleMontant(String value) {
    takeStoredValueForKey(value, CPTR_FORMULE_MONTANT_KEY);
  }

  public String cptrGroupe() {
    return (String) storedValueForKey(CPTR_GROUPE_KEY);
  }

  public void setCptrGroupe(String value) {
    takeStoredValueForKey(value, CPTR_GROUPE_KEY);
  }

  /**
   * Plain integer column stored on its own; the setter does not touch the
   * toCompteResultatPostePere relationship, nor the reverse.
   */
  public Integer cptrIdPere() {
    return (Integer) storedValueForKey(CPTR_ID_PERE_KEY);
  }

  public void setCptrIdPere(Integer value) {
    takeStoredValueForKey(value, CPTR_ID_PERE_KEY);
  }

  public String cptrLibelle() {
    return (String) storedValueForKey(CPTR_LIBELLE_KEY);
  }

  public void setCptrLibelle(String value) {
    takeStoredValueForKey(value, CPTR_LIBELLE_KEY);
  }

  /**
   * Kept as a String, not a boolean, so callers must compare against the model's stored values.
   */
  public String cptrModifiable() {
    return (String) storedValueForKey(CPTR_MODIFIABLE_KEY);
  }

  public void setCptrModifiable(String value) {
    takeStoredValueForKey(value, CPTR_MODIFIABLE_KEY);
  }

  public Integer cptrNiveau() {
    return (Integer) storedValueForKey(CPTR_NIVEAU_KEY);
  }

  public void setCptrNiveau(Integer value) {
    takeStoredValueForKey(value, CPTR_NIVEAU_KEY);
  }

  public Integer cptrOrdre() {
    return (Integer) storedValueForKey(CPTR_ORDRE_KEY);
  }

  public void setCptrOrdre(Integer value) {
    takeStoredValueForKey(value, CPTR_ORDRE_KEY);
  }

  public String cptrStrId() {
    return (String) storedValueForKey(CPTR_STR_ID_KEY);
  }

  public void setCptrStrId(String value) {
    takeStoredValueForKey(value, CPTR_STR_ID_KEY);
  }

  public org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste toCompteResultatPostePere() {
    return (org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste)storedValueForKey(TO_COMPTE_RESULTAT_POSTE_PERE_KEY);
  }

  public void setToCompteResultatPostePereRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste value) {
    // Passing null detaches the current parent, if there is one, from both sides, which also
    // removes this post from that parent's children array.
    if (value == null) {
    	org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste oldValue = toCompteResultatPostePere();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_COMPTE_RESULTAT_POSTE_PERE_KEY);
  		}
		} else {
    	// Linking through both sides also adds this post to the new parent's children, so the tree
    	// stays consistent in memory before any save.
    	addObjectToBothSidesOfRelationshipWithKey(value, TO_COMPTE_RESULTAT_POSTE_PERE_KEY);
		}
  }
  
  public org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatType toCompteResultatType() {
    return (org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatType)storedValueForKey(TO_COMPTE_RESULTAT_TYPE_KEY);
  }

  public void setToCompteResultatTypeRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatType value) {
    // Same null-clears, non-null-links pattern as the parent setter, applied to the type
    // relationship.
    if (value == null) {
    	org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatType oldValue = toCompteResultatType();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_COMPTE_RESULTAT_TYPE_KEY);
  		}
		} else {
    	addObjectToBothSidesOfRelationshipWithKey(value, TO_COMPTE_RESULTAT_TYPE_KEY);
		}
  }
  
  public org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice toExercice() {
    return (org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice)storedValueForKey(TO_EXERCICE_KEY);
  }

  public void setToExerciceRelationship(org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice value) {
    // Same pattern for the exercise relationship; with null and no current value nothing happens.
    if (value == null) {
    	org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice oldValue = toExercice();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_EXERCICE_KEY);
  		}
		} else {
    	addObjectToBothSidesOfRelationshipWithKey(value, TO_EXERCICE_KEY);
		}
  }
  
  /**
   * Returns the children array as stored in memory, without filtering or sorting.
   */
  public NSArray toCompteResultatPosteEnfants() {
    return (NSArray)storedValueForKey(TO_COMPTE_RESULTAT_POSTE_ENFANTS_KEY);
  }

  public NSArray toCompteResultatPosteEnfants(EOQualifier qualifier) {
    return toCompteResultatPosteEnfants(qualifier, null, false);
  }

  public NSArray toCompteResultatPosteEnfants(EOQualifier qualifier, boolean fetch) {
    return toCompteResultatPosteEnfants(qualifier, null, fetch);
  }

  /**
   * Two modes: with fetch true it queries the database for posts whose parent is this one, and
   * with fetch false it filters and sorts the in-memory children array. For example, a qualifier
   * on niveau with fetch false leaves the stored relationship untouched and returns a new filtered
   * array.
   */
  public NSArray toCompteResultatPosteEnfants(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
    NSArray results;
    if (fetch) {
      // Matches rows whose parent relationship equals this object, which is the inverse of the
      // children relationship.
      EOQualifier inverseQualifier = new EOKeyValueQualifier(org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste.TO_COMPTE_RESULTAT_POSTE_PERE_KEY, EOQualifier.QualifierOperatorEqual, this);
      EOQualifier fullQualifier;

      if (qualifier == null) {
        fullQualifier = inverseQualifier;
      }
      else {
          // ANDing keeps both the caller's condition and the parent restriction, so a fetch can
          // never return another post's children.
          NSMutableArray qualifiers = new NSMutableArray();
          qualifiers.addObject(qualifier);
          qualifiers.addObject(inverseQualifier);
          fullQualifier = new EOAndQualifier(qualifiers);
      }

      // Sort orderings go to the fetch specification here, while the in-memory branch sorts with
      // EOSortOrdering.
      results = org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste.fetchAll(editingContext(), fullQualifier, sortOrderings);
    }
    else {
      results = toCompteResultatPosteEnfants();
      if (qualifier != null) {
        // Filtering builds a new array, so the relationship's own array is not modified.
        results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
      }
      if (sortOrderings != null) {
        // Null sort orderings leave the array in the order it was stored.
        results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
      }
    }
    return results;
  }
  
  public void addToToCompteResultatPosteEnfantsRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste object) {
    addObjectToBothSidesOfRelationshipWithKey(object, TO_COMPTE_RESULTAT_POSTE_ENFANTS_KEY);
  }

  public void removeFromToCompteResultatPosteEnfantsRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, TO_COMPTE_RESULTAT_POSTE_ENFANTS_KEY);
  }

  public org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste createToCompteResultatPosteEnfantsRelationship() {
    // The child is built from the entity's class description in this object's own editing context,
    // so both sides share one context.
    EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName( org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste.ENTITY_NAME );
    EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
    // Inserting before linking registers the new child with the context, so it is saved together
    // with the relationship change.
    editingContext().insertObject(eo);
    addObjectToBothSidesOfRelationshipWithKey(eo, TO_COMPTE_RESULTAT_POSTE_ENFANTS_KEY);

    return (org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste) eo;
  }

  /**
   * Unlinks both sides, then marks the child for deletion in the editing context; nothing reaches
   * the database until the context saves.
   */
  public void deleteToCompteResultatPosteEnfantsRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, TO_COMPTE_RESULTAT_POSTE_ENFANTS_KEY);
    editingContext().deleteObject(object);
  }

  public void deleteAllToCompteResultatPosteEnfantsRelationships() {
    // The loop works on an immutable copy because each deletion removes an element from the live
    // children array, which would otherwise change under the enumeration.
    Enumeration objects = toCompteResultatPosteEnfants().immutableClone().objectEnumerator();
    while (objects.hasMoreElements()) {
      deleteToCompteResultatPosteEnfantsRelationship((org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatPoste)objects.nextElement());
    }
  }


/**
 * Créer une instance de EOComptaCompteResultatPoste avec les attributs et relations obligatoires.
 * Vérifier qu'il n'y a pas d'autres relations obligatoires (oubliées dans cette méthode). 
 *
 * @param editingContext
 * @param cptrGroupe
* @param cptrLibelle
* @param cptrModifiable
* @param cptrNiveau
* @param cptrOrdre
* @param cptrStrId
* @param toCompteResultatType
* @param toExercice
* @return EOComptaCompteResultatPoste
 */
public static EOComptaCompteResultatPoste createComptaCompteResultatPoste(EOEditingContext editingContext				, String cptrGroupe
							, String cptrLibelle
							, String cptrModifiable
							, Integer cptrNiveau
							, Integer cptrOrdre
							, String cptrStrId
							, org.zalmerix.gfc.app.compta.client.metier.EOComptaCompteResultatType toCompteResultatType, org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice toExercice			) {
    // Sets the mandatory attributes and relationships in turn; a null relationship argument is
    // ignored because a new object has no old value to remove.
    EOComptaCompteResultatPoste eo = (EOComptaCompteResultatPoste) createAndInsertInstance(editingContext, _EOComptaCompteResultatPoste.ENTITY_NAME);    
										eo.setCptrGroupe(cptrGroupe);
									eo.setCptrLibelle(cptrLibelle);
									eo.setCptrModifiable(cptrModifiable);
									eo.setCptrNiveau(cptrNiveau);
									eo.setCptrOrdre(cptrOrdre);
									eo.setCptrStrId(cptrStrId);
					    eo.setToCompteResultatTypeRelationship(toCompteResultatType);
	    eo.setToExerciceRelationship(toExercice);
					    return eo;
  }

  /**
   * Creates and inserts an instance with no attributes or relationships set.
   */
  public static EOComptaCompteResultatPoste creerInstance(EOEditingContext editingContext) {
    EOComptaCompteResultatPoste object = (EOComptaCompteResultatPoste) createAndInsertInstance(editingContext, _EOComptaCompteResultatPoste.ENTITY_NAME);
    return object;
  }

  public EOComptaCompteResultatPoste localInstanceIn(EOEditingContext editingContext) {
    // Delegates to localInstanceOfObject, which returns this same object when the context is
    // already its own.
    return (EOComptaCompteResultatPoste) localInstanceOfObject(editingContext, this);
  }

	public static EOComptaCompteResultatPoste localInstanceIn(EOEditingContext editingContext, EOComptaCompteResultatPoste eo) {
		// A null input gives null, and a non-null input whose local lookup yields null raises
		// IllegalStateException instead of returning null silently.
		EOComptaCompteResultatPoste localInstance = (eo == null) ? null : (EOComptaCompteResultatPoste) localInstanceOfObject(editingContext, eo);
		if (localInstance == null && eo != null) {
			throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
		}
		return localInstance;
	}

	public static EOComptaCompteResultatPoste localInstanceOf(EOEditingContext editingContext, EOComptaCompteResultatPoste eo) {
		// Alias that behaves exactly like the static localInstanceIn.
		return EOComptaCompteResultatPoste.localInstanceIn(editingContext, eo);
	}

  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
    // Passes null as the third argument to the three-argument overload.
    return createAndInsertInstance(editingContext, entityName, null);
  }

  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
  	EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
  	// Failing here with the entity name gives a clearer error than a NullPointerException on the
  	// next line.
  	if (classDescription == null) {
  		throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
  	}
  	// Creates the object with a null global ID, and the insert that follows registers it so the
  	// next save writes it.
  	EOEnterpriseObject enterpriseObject = classDescription.createInstanceWithEditingContext(editingContext, null);
  	editingContext.insertObject(enterpriseObject);
    return enterpriseObject;
  }

  public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject enterpriseObject) {
    if (enterpriseObject == null) {
      return null;
    }
    EOEditingContext sourceEditingContext = enterpriseObject.editingContext();
    // An object outside any editing context has no global ID to transfer, so this case is
    // rejected.
    if (sourceEditingContext == null) {
      throw new IllegalArgumentException("The EOEnterpriseObject " + enterpriseObject + " is not in an EOEditingContext.");
    }
    // Same context: the object is returned unchanged without any lookup.
    if (sourceEditingContext.equals(editingContext)) {
      return enterpriseObject;
    }
    EOGlobalID globalId = sourceEditingContext.globalIDForObject(enterpriseObject);
    // Otherwise the object's global ID from its source context yields a fault in the target
    // context, which is filled in when first accessed.
    return editingContext.faultForGlobalID(globalId, editingContext);
  }

  /**
   * The fetchAll overloads chain down, filling in null qualifier, null orderings and distinct
   * false, to the four-argument form.
   */
  public static NSArray fetchAll(EOEditingContext editingContext) {
    return fetchAll(editingContext, null);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
    return fetchAll(editingContext, null, sortOrderings);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    return fetchAll(editingContext, qualifier, sortOrderings, false);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
    // Builds an equality qualifier, so fetchAll(ec, CPTR_NIVEAU_KEY, 2, null) returns every post
    // whose niveau equals 2.
    return fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
    EOFetchSpecification fetchSpec = new EOFetchSpecification(EOComptaCompteResultatPoste.ENTITY_NAME, qualifier, sortOrderings);
    // Deep fetch also returns instances of subentities of this entity.
    fetchSpec.setIsDeep(true);
    // Distinct asks the database to drop duplicate rows, which matters mainly when a qualifier
    // crosses a to-many relationship.
    fetchSpec.setUsesDistinct(distinct);
  	NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
    return eoObjects;
  }

  public static EOComptaCompteResultatPoste fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }

  /**
   * Expects at most one match: zero rows give null, one gives that object, and two or more throw
   * IllegalStateException carrying the qualifier text.
   */
  public static EOComptaCompteResultatPoste fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
  	EOComptaCompteResultatPoste eoObject;
    // Fetches without sort orderings, since the row order does not matter when at most one row is
    // accepted.
    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    }
    else if (count == 1) {
      eoObject = (EOComptaCompteResultatPoste) eoObjects.objectAtIndex(0);
    }
    else {
      throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
    }
  	return eoObject;
  }

  public static EOComptaCompteResultatPoste fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    return fetchFirstByQualifier(editingContext, qualifier, null);
  }

  /**
   * Returns the first row of the sorted result, or null when nothing matches; with null orderings
   * which row comes first depends on the database.
   */
  public static EOComptaCompteResultatPoste fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
  	EOComptaCompteResultatPoste eoObject;
    NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    }
    else {
      eoObject = (EOComptaCompteResultatPoste) eoObjects.objectAtIndex(0);
    }
  	return eoObject;
  }
  
  /**
   * Like fetchFirstByQualifier but throws NoSuchElementException when nothing matches; several
   * matches are accepted, and the first is returned.
   */
  public static EOComptaCompteResultatPoste fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
  	EOComptaCompteResultatPoste eoObject = fetchFirstByQualifier(editingContext, qualifier);
    if (eoObject == null) {
      throw new NoSuchElementException("Aucun objet EOComptaCompteResultatPoste ne correspond au qualifier '" + qualifier + "'.");
    }
    return eoObject;
  }

  /**
   * Equality variant of fetchFirstRequiredByQualifier: it throws when no row has the given value,
   * and takes the first row when several do.
   */
  public static EOComptaCompteResultatPoste fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }


}
