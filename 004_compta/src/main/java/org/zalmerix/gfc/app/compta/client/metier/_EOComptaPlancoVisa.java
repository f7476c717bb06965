/*
 * Maps one row of the planco visa table to an EOF generic record whose values sit in the record's
 * key-value storage and are read and written under the string keys declared below. The instance
 * methods are accessors and relationship setters. The static helpers create instances in an
 * editing context, move instances between contexts and fetch them by qualifier. Every fetch path
 * ends in the four-argument fetchAll, which builds a deep fetch specification on ENTITY_NAME; the
 * single-result helpers differ only in how they treat zero or several matches. Both creators go
 * through createAndInsertInstance, so an object is registered in its editing context before any
 * value is set on it.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("all")
public abstract class _EOComptaPlancoVisa extends EOGenericRecord {
	private static final Logger LOGGER = LoggerFactory.getLogger(_EOComptaPlancoVisa.class);
	
	/**
	 * Entity name used both for the class-description lookup at creation and for every fetch
	 * specification, so all static helpers here depend on it.
	 */
	public static final String ENTITY_NAME = "ComptaPlancoVisa";
	public static final String ENTITY_TABLE_NAME = "gfc.planco_visa";
	public static final String ENTITY_PRIMARY_KEY = "pviOrdre";

	// Attributs
	public static final String PVI_CONTREPARTIE_GESTION_KEY = "pviContrepartieGestion";
	public static final String PVI_LIBELLE_KEY = "pviLibelle";
	public static final String EXE_ORDRE_KEY = "exeOrdre";
	public static final String PCO_NUM_CTREPARTIE_KEY = "pcoNumCtrepartie";
	public static final String PCO_NUM_FACTURE_NON_PARVENUE_KEY = "pcoNumFactureNonParvenue";
	public static final String PCO_NUM_ORDONNATEUR_KEY = "pcoNumOrdonnateur";
	public static final String PCO_NUM_TVA_KEY = "pcoNumTva";
	/**
	 * Attribute keys are the same strings the accessors below pass to storedValueForKey, so
	 * qualifiers built from them, as in fetchByKeyValue, match the stored attributes.
	 */
	public static final String PVI_ORDRE_KEY = "pviOrdre";

	// Colonnes dans la base de donnees
	public static final String PVI_CONTREPARTIE_GESTION_COLKEY = "PVI_CONTREPARTIE_GESTION";
	public static final String PVI_LIBELLE_COLKEY = "pvi_Libelle";
	/**
	 * Physical column names, kept as spelled for the table; the accessors never use them, they go
	 * through the attribute keys instead.
	 */
	public static final String EXE_ORDRE_COLKEY = "EXE_ORDRE";
	public static final String PCO_NUM_CTREPARTIE_COLKEY = "PCO_NUM_CTREPARTIE";
	public static final String PCO_NUM_FACTURE_NON_PARVENUE_COLKEY = "PCO_NUM_FACTURE_NON_PARVENUE";
	public static final String PCO_NUM_ORDONNATEUR_COLKEY = "PCO_NUM_ORDONNATEUR";
	public static final String PCO_NUM_TVA_COLKEY = "PCO_NUM_TVA";
	public static final String PVI_ORDRE_COLKEY = "pvi_ordre";

	// Relations
	public static final String CTREPARTIE_KEY = "ctrepartie";
	/**
	 * Relationship keys for to-one relations; the setters pass them to the both-sides relationship
	 * methods so the related object's inverse side is updated too.
	 */
	public static final String EXERCICE_KEY = "exercice";
	public static final String FACTURE_NON_PARVENUE_KEY = "factureNonParvenue";
	public static final String ORDONNATEUR_KEY = "ordonnateur";
	public static final String TVA_KEY = "tva";

	/** 
	 * @return Compte de gestion cree lors de la creation de l'exercice comptable pour la comptabilite generale
	Contrainte de non nullité */
	public String pviContrepartieGestion() {
		// Reads straight from the record's storage under the attribute key; a stored value that is
		// not a String would fail at this cast.
		return (String) storedValueForKey("pviContrepartieGestion");
	}
	public void setPviContrepartieGestion(String value) {
		// Writes under the same key that pviContrepartieGestion reads, so the two accessors always
		// agree on storage.
		takeStoredValueForKey(value, "pviContrepartieGestion");
	}
	/** 
	 * @return Libelle associe au PCOA de gestion */
	public String pviLibelle() {
		return (String) storedValueForKey("pviLibelle");
	}
	public void setPviLibelle(String value) {
		takeStoredValueForKey(value, "pviLibelle");
	}
  
	// Les relations
	/**
	Compte de contrepartie en balance d entree
	 * @return ctrepartie
	 */
	public org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer ctrepartie() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer)storedValueForKey("ctrepartie");
	}
	/**
	 * @param value valeur d'une relation
	 */
	public void setCtrepartieRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer value) {
		// A null argument clears the relation: the current target, if any, is detached from both
		// sides; with no current target nothing changes.
		if (value == null) {
		    	org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer oldValue = ctrepartie();
		    if (oldValue != null) {
		    	removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "ctrepartie");
			}
		} else {
			// A non-null value is attached through the both-sides method, so the inverse
			// relationship on the account object is maintained as well.
			addObjectToBothSidesOfRelationshipWithKey(value, "ctrepartie");
		}
	}
	/**
	 * @return exercice
	 */
	public org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice exercice() {
		return (org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice)storedValueForKey("exercice");
	}
	/**
	 * @param value valeur d'une relation
	 */
	public void setExerciceRelationship(org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice value) {
		// Same rule as setCtrepartieRelationship applied to the fiscal year: null detaches the
		// current value, non-null attaches on both sides.
		if (value == null) {
		    	org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice oldValue = exercice();
		    if (oldValue != null) {
		    	removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "exercice");
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, "exercice");
		}
	}
	/**
	Compte imputation contrepartie sur pidfférences/régularisations de factures des journaux
	 * @return factureNonParvenue
	 */
	public org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer factureNonParvenue() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer)storedValueForKey("factureNonParvenue");
	}
	/**
	 * @param value valeur d'une relation
	 */
	public void setFactureNonParvenueRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer value) {
		// Same null-detaches, non-null-attaches rule, applied to the factureNonParvenue account.
		if (value == null) {
		    	org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer oldValue = factureNonParvenue();
		    if (oldValue != null) {
		    	removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "factureNonParvenue");
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, "factureNonParvenue");
		}
	}
	/**
	Compte budgetaire pour marche public
	 * @return ordonnateur
	 */
	public org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer ordonnateur() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer)storedValueForKey("ordonnateur");
	}
	/**
	 * @param value valeur d'une relation
	 */
	public void setOrdonnateurRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer value) {
		// Same null-detaches, non-null-attaches rule, applied to the ordonnateur account.
		if (value == null) {
		    	org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer oldValue = ordonnateur();
		    if (oldValue != null) {
		    	removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "ordonnateur");
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, "ordonnateur");
		}
	}
	/**
	Compte Tva liè  un compte d immobilisation
	 * @return tva
	 */
	public org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer tva() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer)storedValueForKey("tva");
	}
	/**
	 * @param value valeur d'une relation
	 */
	public void setTvaRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer value) {
		// Same null-detaches, non-null-attaches rule, applied to the tva account.
		if (value == null) {
		    	org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer oldValue = tva();
		    if (oldValue != null) {
		    	removeObjectFromBothSidesOfRelationshipWithKey(oldValue, "tva");
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, "tva");
		}
	}
  
    public EOComptaPlancoVisa localInstanceIn(EOEditingContext editingContext) {
        // Returns this record as seen from editingContext; unlike the static overload it adds no
        // check on a null result.
        return (EOComptaPlancoVisa) localInstanceOfObject(editingContext, this);
 	}
 
 	
    public static EOComptaPlancoVisa localInstanceIn(EOEditingContext editingContext, EOComptaPlancoVisa eo) {
	    // A null eo maps to null without any lookup; a non-null eo whose lookup yields null is
	    // reported by the exception below.
	    EOComptaPlancoVisa localInstance = (eo == null) ? null : (EOComptaPlancoVisa) localInstanceOfObject(editingContext, eo);
	    if (localInstance == null && eo != null) {
	       throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
	    }
		return localInstance;
	}
 	

    public static EOComptaPlancoVisa localInstanceOf(EOEditingContext editingContext, EOComptaPlancoVisa eo) {
		// Plain alias of the static localInstanceIn, with the same null and exception behaviour.
		return EOComptaPlancoVisa.localInstanceIn(editingContext, eo);
    }


	/**
	 * Creer et inserer une {@link org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoVisa}.<BR>
	 * 
	 * @param editingContext
	 * @param pviContrepartieGestionGDT Compte de gestion cree lors de la creation de l'exercice comptable pour la comptabilite generale
	 * @param ctrepartieGDT Compte de contrepartie en balance d entree
	 * @param exerciceGDT Exercice comptable
	 * @param ordonnateurGDT Compte budgetaire pour marche public
	 * @param tvaGDT Compte Tva liè  un compte d immobilisation
	 * @return EOComptaPlancoVisa créé et inséré dans l'editingContext
	 */
  public static org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoVisa createComptaPlancoVisa(EOEditingContext editingContext
, String pviContrepartieGestionGDT
, org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer ctrepartieGDT
, org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice exerciceGDT
, org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer ordonnateurGDT
, org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer tvaGDT
) {
    // Insertion comes first so every setter below runs on an object already registered in
    // editingContext; pviLibelle and factureNonParvenue are not set here and stay empty unless the
    // caller sets them.
    EOComptaPlancoVisa eo = (EOComptaPlancoVisa) createAndInsertInstance(editingContext, _EOComptaPlancoVisa.ENTITY_NAME);    
		eo.setPviContrepartieGestion(pviContrepartieGestionGDT);
    		// A null argument for any relation leaves it empty, since a fresh object has no
    		// previous target to detach.
    		eo.setCtrepartieRelationship(ctrepartieGDT);
    		eo.setExerciceRelationship(exerciceGDT);
    		eo.setOrdonnateurRelationship(ordonnateurGDT);
    		eo.setTvaRelationship(tvaGDT);
      return eo;
  }

  
	  public static EOComptaPlancoVisa creerInstance(EOEditingContext editingContext) {
	     // Produces an inserted but empty instance; no value is set, including
	     // pviContrepartieGestion, whose own comment calls it non-null.
	     EOComptaPlancoVisa object = (EOComptaPlancoVisa) createAndInsertInstance(editingContext, _EOComptaPlancoVisa.ENTITY_NAME);
  		
  		  return object;
	  }

	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		// Delegates with a null specificites array.
		return createAndInsertInstance(editingContext, entityName, null);
	}

	// specificites n'est pas utilise
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		// An unknown entity name fails here with a clear message rather than as a null dereference
		// on the next line.
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// The global ID argument is null because the object is new; insertion then makes the
		// editing context track it.
		EOEnterpriseObject object = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(object);
		return object;
	}
  
	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject obj) {
		// Null passes through as null, which is what lets the static localInstanceIn map a null eo
		// to null.
		if (obj == null) {
			return null;
		}
		EOEditingContext objectEditingContext = obj.editingContext();
		if (objectEditingContext == null) {
			throw new IllegalArgumentException("The EOEnterpriseObject " + obj + " is not in an EOEditingContext.");
		}
		// When both contexts are the same, the object itself is returned and no fault is created.
		if (objectEditingContext.equals(editingContext)) {
			return obj;
		}
		// Otherwise the object is identified by its global ID in its own context and the target
		// context returns its object or fault for that ID.
		EOGlobalID globalID = objectEditingContext.globalIDForObject(obj);
		return editingContext.faultForGlobalID(globalID, editingContext);
	}



	public static EOComptaPlancoVisa fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {		
      // Equality match on a single key; the outcome follows fetchByQualifier, so two or more
      // matching rows throw.
      return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  	}
	
	public static EOComptaPlancoVisa fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		EOComptaPlancoVisa eoObject = null;
    	// Fetches every match, unsorted, only to count them: 0 rows gives null, 1 row gives that
    	// object, 2 rows raise IllegalStateException.
    	NSArray eoObjects = fetchAll(editingContext, qualifier, null);    
    	int count = eoObjects.count();
    	if (count == 0) {
    		eoObject = null;
    	} else if (count == 1) {
    		eoObject = (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoVisa)eoObjects.objectAtIndex(0);
    	} else {
    		throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
    	}
    	return eoObject;
   	}


	public static NSArray fetchAll(EOEditingContext editingContext) {
		  // Unqualified, unsorted fetch of every row, through the sorted overload with null
		  // orderings.
		  return _EOComptaPlancoVisa.fetchAll(editingContext, null);
	  }
  
	  public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
	    // Qualifier is null, so every row of the entity is returned in the given order.
	    return _EOComptaPlancoVisa.fetchAll(editingContext, null, sortOrderings);
	  }
  
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
	    return _EOComptaPlancoVisa.fetchAll(editingContext, qualifier, sortOrderings, false);
	  }
	  
	  public static NSArray fetchAll(EOEditingContext editingContext, String key, Object value, NSArray sortOrderings) {
		    // Builds an equality qualifier on key and value, then fetches with distinct turned
		    // off.
		    return _EOComptaPlancoVisa.fetchAll(editingContext, new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
		  }
		  
	  @SuppressWarnings("deprecation")
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
	    EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOComptaPlancoVisa.ENTITY_NAME, qualifier, sortOrderings);
	    // A deep fetch also returns instances of sub-entities of ComptaPlancoVisa.
	    fetchSpec.setIsDeep(true);
	    // Distinct is off in every overload except when a caller passes true here directly.
	    fetchSpec.setUsesDistinct(distinct);
	    // Objects come back registered in editingContext, so edits to them are tracked there.
	    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
	    return eoObjects;
	  }
	

	

	public static EOComptaPlancoVisa fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	
	public static EOComptaPlancoVisa fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOComptaPlancoVisa eoObject = null;
    	// Which row counts as first depends on sortOrderings; with null no order is requested, so
    	// the row returned among several matches is not fixed.
    	NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);    
    	int count = eoObjects.count();
    	if (count == 0) {
    		eoObject = null;
    	} else {
    		eoObject = (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoVisa)eoObjects.objectAtIndex(0);
    	}
    	return eoObject;
	}


	    
	public static EOComptaPlancoVisa fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Uses no sort ordering, so among several matches the one returned is not fixed.
		EOComptaPlancoVisa eoObject = fetchFirstByQualifier(editingContext, qualifier);
    	if (eoObject == null) {
    		throw new NoSuchElementException("Aucun objet EOComptaPlancoVisa ne correspond au qualifier '" + qualifier + "'.");
    	}
    	return eoObject;  	    
    }

	
	public static EOComptaPlancoVisa fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {		
		// Unlike fetchByKeyValue, several matches do not throw here: the first is returned, and
		// only zero matches raise NoSuchElementException.
		return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}
}
