/*
 * Maps one accounting entity's stored attributes and its to-many link to audit records onto typed
 * getters and setters, all going through key-value coding on the record's stored values. Creation
 * goes through createAndInsertInstance, which finds the class description by entity name and
 * inserts the new object into an editing context so it is saved with that context. Every query
 * method ends in the four-argument fetchAll, which builds one fetch specification. The
 * single-object lookups and the relationship fetch path wrap these calls, and moving objects
 * between editing contexts goes through localInstanceOfObject.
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
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract generic record whose values live under string keys, so each key used below must match
 * an attribute or relationship name in the model for the entity named here.
 */
public abstract class _EOComptaEncaissement extends EOGenericRecord {	private static final Logger LOGGER = LoggerFactory.getLogger(_EOComptaEncaissement.class);
	public static final String ENTITY_NAME = "ComptaEncaissement";
	public static final String ENTITY_TABLE_NAME = "gfc.cpt_encaissement";
	public static final String ENTITY_PRIMARY_KEY = "idEncaissement";

	// Attribute Keys
  public static final String COMMENTAIRE_KEY = "commentaire";
  /**
   * The accessors below pass literal key strings instead of these constants, so renaming an
   * attribute means changing both the constant and the matching getter and setter strings.
   */
  public static final String DATE_CREATION_KEY = "dateCreation";
  public static final String EXE_ORDRE_KEY = "exeOrdre";
  public static final String ID_BORDEREAU_KEY = "idBordereau";
  public static final String LIBELLE_KEY = "libelle";
  public static final String MODE_ENCAISSEMENT_KEY = "modeEncaissement";
  public static final String MONTANT_TTC_KEY = "montantTTC";
  public static final String NUM_ENC_KEY = "numEnc";
  public static final String NUMERO_KEY = "numero";
  public static final String PERS_ID_TIERS_KEY = "persIdTiers";
  public static final String SOURCE_KEY = "source";
  public static final String UTL_ORDRE_KEY = "utlOrdre";
  public static final String ID_ENCAISSEMENT_KEY = "idEncaissement";
	// Column Keys
  public static final String COMMENTAIRE_COLKEY = "COMMENTAIRE";
  public static final String DATE_CREATION_COLKEY = "DATE_CREATION";
  public static final String EXE_ORDRE_COLKEY = "EXE_ORDRE";
  public static final String ID_BORDEREAU_COLKEY = "ID_BORDEREAU";
  public static final String LIBELLE_COLKEY = "LIBELLE";
  public static final String MODE_ENCAISSEMENT_COLKEY = "MODE_ENCAISSEMENT";
  public static final String MONTANT_TTC_COLKEY = "MONTANT_TTC";
  public static final String NUM_ENC_COLKEY = "NUM_ENC";
  public static final String NUMERO_COLKEY = "NUMERO";
  public static final String PERS_ID_TIERS_COLKEY = "PERS_ID_TIERS";
  public static final String SOURCE_COLKEY = "SOURCE";
  public static final String UTL_ORDRE_COLKEY = "UTL_ORDRE";
  public static final String ID_ENCAISSEMENT_COLKEY = "ID_ENCAISSEMENT";

// Relationships
  public static final String AUDIT_ECRITURES_KEY = "auditEcritures";



	// Accessors methods
  public String commentaire() {
    // Returns null while the attribute is unset; a stored value of another type makes the cast
    // throw ClassCastException.
    return (String) storedValueForKey("commentaire");
  }

  public void setCommentaire(String value) {
    // Writes under the same key the getter reads, so the two strings must stay identical or a
    // value set here will not be read back.
    takeStoredValueForKey(value, "commentaire");
  }

  public NSTimestamp dateCreation() {
    return (NSTimestamp) storedValueForKey("dateCreation");
  }

  public void setDateCreation(NSTimestamp value) {
    takeStoredValueForKey(value, "dateCreation");
  }

  public Integer exeOrdre() {
    return (Integer) storedValueForKey("exeOrdre");
  }

  public void setExeOrdre(Integer value) {
    takeStoredValueForKey(value, "exeOrdre");
  }

  public Integer idBordereau() {
    return (Integer) storedValueForKey("idBordereau");
  }

  public void setIdBordereau(Integer value) {
    takeStoredValueForKey(value, "idBordereau");
  }

  public String libelle() {
    return (String) storedValueForKey("libelle");
  }

  public void setLibelle(String value) {
    takeStoredValueForKey(value, "libelle");
  }

  public String modeEncaissement() {
    return (String) storedValueForKey("modeEncaissement");
  }

  public void setModeEncaissement(String value) {
    takeStoredValueForKey(value, "modeEncaissement");
  }

  /**
   * The cast assumes the model maps this amount to BigDecimal, which keeps exact decimal values.
   */
  public BigDecimal montantTTC() {
    return (BigDecimal) storedValueForKey("montantTTC");
  }

  public void setMontantTTC(BigDecimal value) {
    takeStoredValueForKey(value, "montantTTC");
  }

  public String numEnc() {
    return (String) storedValueForKey("numEnc");
  }

  public void setNumEnc(String value) {
    takeStoredValueForKey(value, "numEnc");
  }

  public Integer numero() {
    return (Integer) storedValueForKey("numero");
  }

  public void setNumero(Integer value) {
    takeStoredValueForKey(value, "numero");
  }

  public Integer persIdTiers() {
    return (Integer) storedValueForKey("persIdTiers");
  }

  public void setPersIdTiers(Integer value) {
    takeStoredValueForKey(value, "persIdTiers");
  }

  public Integer source() {
    return (Integer) storedValueForKey("source");
  }

  public void setSource(Integer value) {
    takeStoredValueForKey(value, "source");
  }

  public Integer utlOrdre() {
    return (Integer) storedValueForKey("utlOrdre");
  }

  public void setUtlOrdre(Integer value) {
    takeStoredValueForKey(value, "utlOrdre");
  }

  /**
   * Returns the related objects currently held for this record, with no filtering or ordering.
   */
  public NSArray auditEcritures() {
    return (NSArray) storedValueForKey("auditEcritures");
  }

  public NSArray auditEcritures(EOQualifier qualifier) {
    return auditEcritures(qualifier, null, false);
  }

  public NSArray auditEcritures(EOQualifier qualifier, boolean fetch) {
    return auditEcritures(qualifier, null, fetch);
  }

  /**
   * With fetch true, the query runs in this object's editing context, so matching rows not yet
   * loaded into the relationship are also returned. With fetch false, only the in-memory array is
   * filtered and sorted. Example: qualifier null and fetch true fetches every audit record whose
   * link equals this record, in the given order.
   */
  public NSArray auditEcritures(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
    NSArray results;
    if (fetch) {
      // Matches audit records whose to-one key "comptaEncaissement" points to this object; that
      // key must be the inverse relationship name on the audit entity.
      EOQualifier inverseQualifier = new EOKeyValueQualifier("comptaEncaissement", EOQualifier.QualifierOperatorEqual, this);

      EOQualifier fullQualifier;
      if (qualifier == null) {
        fullQualifier = inverseQualifier;
      }
      else {
        NSMutableArray qualifiers = new NSMutableArray();
        qualifiers.addObject(qualifier);
        qualifiers.addObject(inverseQualifier);
        // The caller's condition and the inverse link must both hold, so a caller qualifier can
        // narrow the set but never reach records of another parent.
        fullQualifier = new EOAndQualifier(qualifiers);
      }

      results = EOAuditEcriture.fetchAll(editingContext(), fullQualifier, sortOrderings);
    }
    else {
      results = auditEcritures();
      if (qualifier != null) {
        // Filtering returns a new array, so the stored relationship itself is never changed by
        // this path.
        results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
      }
      if (sortOrderings != null) {
        results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
      }
    }
    return results;
  }
  
  /**
   * Sets both sides at once, so the audit record's link back to this object is updated too and
   * stays consistent before saving.
   */
  public void addToAuditEcrituresRelationship(EOAuditEcriture object) {
    addObjectToBothSidesOfRelationshipWithKey(object, "auditEcritures");
  }

  public void removeFromAuditEcrituresRelationship(EOAuditEcriture object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, "auditEcritures");
  }

  /**
   * The new audit record is inserted into this object's editing context before linking, so the
   * link and the new row are saved together.
   */
  public EOAuditEcriture createAuditEcrituresRelationship() {
    EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName("AuditEcriture");
    EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
    editingContext().insertObject(eo);
    addObjectToBothSidesOfRelationshipWithKey(eo, "auditEcritures");
    return (EOAuditEcriture) eo;
  }

  public void deleteAuditEcrituresRelationship(EOAuditEcriture object) {
    removeObjectFromBothSidesOfRelationshipWithKey(object, "auditEcritures");
    // The link is cut first so this record's array no longer holds the object once the editing
    // context marks it deleted.
    editingContext().deleteObject(object);
  }

  public void deleteAllAuditEcrituresRelationships() {
    // Iterates over an immutable copy because each deletion removes an element from the live
    // relationship array.
    Enumeration objects = auditEcritures().immutableClone().objectEnumerator();
    while (objects.hasMoreElements()) {
      deleteAuditEcrituresRelationship((EOAuditEcriture)objects.nextElement());
    }
  }


  /**
   * Sets only the attributes passed in; commentaire, idBordereau, modeEncaissement and persIdTiers
   * stay null until set separately.
   */
  public static EOComptaEncaissement createComptaEncaissement(EOEditingContext editingContext, NSTimestamp dateCreation
, Integer exeOrdre
, String libelle
, BigDecimal montantTTC
, String numEnc
, Integer numero
, Integer source
, Integer utlOrdre
									) {
    EOComptaEncaissement eo = (EOComptaEncaissement) createAndInsertInstance(editingContext, _EOComptaEncaissement.ENTITY_NAME);    
										eo.setDateCreation(dateCreation);
										eo.setExeOrdre(exeOrdre);
										eo.setLibelle(libelle);
										eo.setMontantTTC(montantTTC);
										eo.setNumEnc(numEnc);
										eo.setNumero(numero);
										eo.setSource(source);
										eo.setUtlOrdre(utlOrdre);
    return eo;
  }

  
	  /**
	   * Returns this same object when the target context is its own; otherwise returns the copy of
	   * it registered in that context.
	   */
	  public EOComptaEncaissement localInstanceIn(EOEditingContext editingContext) {
	  		return (EOComptaEncaissement) localInstanceOfObject(editingContext, this);
	  }

  /**
   * A null argument yields null; a non-null argument whose lookup comes back null throws
   * IllegalStateException instead of returning null.
   */
  public static EOComptaEncaissement localInstanceIn(EOEditingContext editingContext, EOComptaEncaissement eo) {
    EOComptaEncaissement localInstance = (eo == null) ? null : (EOComptaEncaissement) localInstanceOfObject(editingContext, eo);
    if (localInstance == null && eo != null) {
      throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
    }
    return localInstance;
  }

  
    /**
     * Creates and inserts an instance with no attribute set; callers must fill in the values the
     * model requires before saving.
     */
    public static EOComptaEncaissement creerInstance(EOEditingContext editingContext) {
    		EOComptaEncaissement object = (EOComptaEncaissement) createAndInsertInstance(editingContext, _EOComptaEncaissement.ENTITY_NAME);
    		return object;
  		}

	/**
	 * Same behaviour as the static localInstanceIn with identical arguments.
	 */
	public static EOComptaEncaissement localInstanceOf(EOEditingContext editingContext, EOComptaEncaissement eo) {
		return EOComptaEncaissement.localInstanceIn(editingContext, eo);
	}

	
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		return createAndInsertInstance(editingContext, entityName, null);
	}

	/**
	 * Throws IllegalArgumentException when the entity name is not known to any class description,
	 * before anything is inserted.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
	    if(classDescription == null) {
	    	throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
	    }
	    EOEnterpriseObject eo = classDescription.createInstanceWithEditingContext(editingContext, null);
	    // Inserting registers the object with the context, so it is written on that context's next
	    // save.
	    editingContext.insertObject(eo);
	    return eo;
	}

	
	/**
	 * A null object returns null; an object with no editing context throws
	 * IllegalArgumentException; an object already in the target context is returned as is.
	 * Otherwise its global ID, taken from the source context, is turned into a fault in the target
	 * context, which loads its data when first used.
	 */
	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject eo) {
			if (eo == null) {
				return null;
			}
			EOEditingContext sourceContext = eo.editingContext();
			if (sourceContext == null) {
				throw new IllegalArgumentException("The EOEnterpriseObject " + eo + " is not in an EOEditingContext.");
			}
			else {
				if (sourceContext.equals(editingContext)) {
					return eo;
				}
			}    
			EOGlobalID globalId = sourceContext.globalIDForObject(eo);
			return editingContext.faultForGlobalID(globalId, editingContext);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
	  return fetchAll(editingContext, (NSArray) null);
	}
	
	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
	  return fetchAll(editingContext, null, sortOrderings);
	}
	
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
	  return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

  /**
   * Shortcut for fetching the records whose given key equals value.
   */
  public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
    return fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		// Deep fetch includes instances of sub-entities; the distinct flag asks the database to
		// drop duplicate rows.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOComptaEncaissement.ENTITY_NAME, qualifier, sortOrderings);
    fetchSpec.setIsDeep(true);
    fetchSpec.setUsesDistinct(distinct);
    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
  }
	  
	public static EOComptaEncaissement fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }

  /**
   * Expects at most one match: zero rows give null, one row gives that object, and two or more
   * throw IllegalStateException. Example: a qualifier on numero matching records 3 and 7 throws
   * rather than picking one.
   */
  public static EOComptaEncaissement fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EOComptaEncaissement eoObject;
    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    }
    else if (count == 1) {
      eoObject = (EOComptaEncaissement)eoObjects.objectAtIndex(0);
    }
    else {
      throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
    }
    return eoObject; 
  }

  public static EOComptaEncaissement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    return fetchFirstByQualifier(editingContext, qualifier, null);
  }
  
  /**
   * Unlike fetchByQualifier, several matches are allowed and the first is returned; without sort
   * orderings, which row comes first is left to the database.
   */
  public static EOComptaEncaissement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    EOComptaEncaissement eoObject;
    NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    }
    else {
      eoObject = (EOComptaEncaissement)eoObjects.objectAtIndex(0);
    }
    return eoObject;
  }
  
  /**
   * Runs the unsorted first-match lookup and throws NoSuchElementException when nothing matches,
   * so it never returns null.
   */
  public static EOComptaEncaissement fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EOComptaEncaissement eoObject = fetchFirstByQualifier(editingContext, qualifier);
    if (eoObject == null) {
      throw new NoSuchElementException("Aucun objet EOComptaEncaissement ne correspond au qualifier '" + qualifier + "'.");
    }
    return eoObject;
  }
  
  /**
   * Built on the first-match lookup, so duplicate matches do not throw here as they do in
   * fetchByKeyValue; an absent match throws NoSuchElementException.
   */
  public static EOComptaEncaissement fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }
  

  }
