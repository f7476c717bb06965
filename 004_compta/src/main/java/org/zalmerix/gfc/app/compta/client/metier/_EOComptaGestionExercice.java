/*
 * Base enterprise object for the ComptaGestionExercice entity, which links a gestion to an
 * exercice with optional reprise and 185-account plan references. Attributes are read and written
 * through stored key-value storage. Relationship setters update both sides of each link. Creation
 * goes through createAndInsertInstance, which needs a class description registered under
 * ENTITY_NAME. Every fetch helper ends in the four-argument fetchAll. The single-result helpers
 * differ only in how they treat zero or several matches.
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

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The factory, fetch and local-instance methods cast results to EOComptaGestionExercice, so the
 * model must map the entity to that subclass or those casts fail with ClassCastException.
 */
public abstract class _EOComptaGestionExercice extends EOGenericRecord {

	private static final Logger LOGGER = LoggerFactory.getLogger(_EOComptaGestionExercice.class);

	/**
	 * Used both to look up the class description when creating instances and as the entity of
	 * every fetch specification, so it must match the model's entity name exactly.
	 */
	public static final String ENTITY_NAME = "ComptaGestionExercice";

	public static final String ENTITY_TABLE_NAME = "gfc.Gestion_Exercice";

    /**
     * Attribute keys for storedValueForKey and takeStoredValueForKey; they must match the model's
     * attribute names, or reads return nothing and writes fail.
     */
    public static final String EXE_ORDRE_KEY = "exeOrdre";
    public static final String EXE_ORDRE_PLANCO_EXER185_KEY = "exeOrdrePlancoExer185";
    public static final String EXE_ORDRE_PLANCO_EXER185_CTP_SACD_KEY = "exeOrdrePlancoExer185CtpSacd";
    public static final String GES_CODE_KEY = "gesCode";
    public static final String GES_LIBELLE_KEY = "gesLibelle";
    public static final String GES_CODE_REPRISE_KEY = "gesCodeReprise";
    public static final String PCO_NUM185_KEY = "pcoNum185";
    public static final String PCO_NUM185_CTP_SACD_KEY = "pcoNum185CtpSacd";
    
    /**
     * Database column names matching the attribute keys above, exposed for callers that build raw
     * SQL or column-level mappings.
     */
    public static final String EXE_ORDRE_COLKEY = "EXE_ORDRE";
    public static final String EXE_ORDRE_PLANCO_EXER185_COLKEY = "EXE_ORDRE_PLANCO_EXER_185";
    public static final String EXE_ORDRE_PLANCO_EXER185_CTP_SACD_COLKEY = "EXE_ORDRE_PLANCO_EXER_185_CTP";
    public static final String GES_CODE_COLKEY = "ges_Code";
    public static final String GES_LIBELLE_COLKEY = "ges_libelle";
    public static final String GES_CODE_REPRISE_COLKEY = "ges_code_reprise";
    public static final String PCO_NUM185_COLKEY = "pco_Num_185";
    public static final String PCO_NUM185_CTP_SACD_COLKEY = "pco_Num_185_ctp_sacd";
    
    /**
     * Relationship keys; the relationship setters pass them to the both-sides methods so the
     * inverse relationship on the related object is kept in step.
     */
    public static final String EXERCICE_KEY = "exercice";
    public static final String GESTION_KEY = "gestion";
    public static final String GESTION_REPRISE_KEY = "gestionReprise";
    public static final String PLAN_COMPTABLE185_KEY = "planComptable185";
    public static final String PLAN_COMPTABLE185_CTP_SACD_KEY = "planComptable185CtpSacd";

	/**
	 * Reads the stored value directly rather than through a custom accessor; the cast assumes the
	 * model types this attribute as Integer.
	 */
	public Integer exeOrdre() {
		return (Integer) storedValueForKey(EXE_ORDRE_KEY);
	}

	public void setExeOrdre(Integer value) {
	    takeStoredValueForKey(value, EXE_ORDRE_KEY);
	}

	public Integer exeOrdrePlancoExer185() {
		return (Integer) storedValueForKey(EXE_ORDRE_PLANCO_EXER185_KEY);
	}

	public void setExeOrdrePlancoExer185(Integer value) {
	    takeStoredValueForKey(value, EXE_ORDRE_PLANCO_EXER185_KEY);
	}

	public Integer exeOrdrePlancoExer185CtpSacd() {
		return (Integer) storedValueForKey(EXE_ORDRE_PLANCO_EXER185_CTP_SACD_KEY);
	}

	public void setExeOrdrePlancoExer185CtpSacd(Integer value) {
	    takeStoredValueForKey(value, EXE_ORDRE_PLANCO_EXER185_CTP_SACD_KEY);
	}
	
	public String gesCode() {
		return (String) storedValueForKey(GES_CODE_KEY);
	}

	public void setGesCode(String value) {
	    takeStoredValueForKey(value, GES_CODE_KEY);
	}

	public String gesLibelle() {
		return (String) storedValueForKey(GES_LIBELLE_KEY);
	}

	public void setGesLibelle(String value) {
	    takeStoredValueForKey(value, GES_LIBELLE_KEY);
	}

	public EOAdmExercice exercice() {
		return (EOAdmExercice) storedValueForKey(EXERCICE_KEY);
	}

	/**
	 * A null value detaches the current exercice from both sides and does nothing if none is set;
	 * a non-null value is linked through addObjectToBothSidesOfRelationshipWithKey, which also
	 * updates the inverse on the exercice.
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
	 * Uses GESTION_KEY only; gestionReprise targets the same entity through its own key, so
	 * setting one never changes the other.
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
	
	public EOComptaGestion gestionReprise() {
		return (EOComptaGestion) storedValueForKey(GESTION_REPRISE_KEY);
	}

	/**
	 * Same null and non-null handling as the gestion setter, but on the separate reprise link.
	 */
	public void setGestionRepriseRelationship(EOComptaGestion value) {
		if (value == null) {
			EOComptaGestion oldValue = gestionReprise();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, GESTION_REPRISE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, GESTION_REPRISE_KEY);
		}
	}
	public EOComptaPlanComptableExer planComptable185() {
		return (EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE185_KEY);
	}

	/**
	 * planComptable185 and planComptable185CtpSacd are independent links to the same plan entity,
	 * each with its own key.
	 */
	public void setPlanComptable185Relationship(EOComptaPlanComptableExer value) {
		if (value == null) {
			EOComptaPlanComptableExer oldValue = planComptable185();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PLAN_COMPTABLE185_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PLAN_COMPTABLE185_KEY);
		}
	}
	
	public EOComptaPlanComptableExer planComptable185CtpSacd() {
		return (EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE185_CTP_SACD_KEY);
	}

	public void setPlanComptable185CtpSacdRelationship(EOComptaPlanComptableExer value) {
		if (value == null) {
			EOComptaPlanComptableExer oldValue = planComptable185CtpSacd();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PLAN_COMPTABLE185_CTP_SACD_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PLAN_COMPTABLE185_CTP_SACD_KEY);
		}
	}
	
	/**
	 * Creates and inserts the row, then sets three attributes and two relationships. Passing null
	 * for exercice or gestion leaves that link unset, because the null branch only removes an
	 * existing value. exeOrdre is stored as its own attribute, separately from the exercice
	 * relationship.
	 */
	public static EOComptaGestionExercice createComptaGestionExercice(EOEditingContext editingContext, Integer exeOrdre
			, String gesCode
					, String gesLibelle
					, org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice exercice
					, EOComptaGestion gestion) {
		EOComptaGestionExercice eo = (EOComptaGestionExercice) createAndInsertInstance(editingContext, _EOComptaGestionExercice.ENTITY_NAME);    
		eo.setExeOrdre(exeOrdre);
		eo.setGesCode(gesCode);
		eo.setGesLibelle(gesLibelle);
    eo.setExerciceRelationship(exercice);
    eo.setGestionRelationship(gestion);
		return eo;
	}

	/**
	 * Returns an inserted but empty instance; the caller must set required attributes and
	 * relationships before the editing context is saved.
	 */
	public static EOComptaGestionExercice creerInstance(EOEditingContext editingContext) {
		EOComptaGestionExercice object = (EOComptaGestionExercice) createAndInsertInstance(editingContext, _EOComptaGestionExercice.ENTITY_NAME);
		return object;
	}

  	/**
  	 * Returns this object itself when it already belongs to editingContext, otherwise a fault for
  	 * the same row in that context.
  	 */
  	public EOComptaGestionExercice localInstanceIn(EOEditingContext editingContext) {
	    return (EOComptaGestionExercice) localInstanceOfObject(editingContext, this);
  	}

	/**
	 * A null eo gives null. A non-null eo for which no local instance is produced raises
	 * IllegalStateException instead of silently returning null.
	 */
	public static EOComptaGestionExercice localInstanceIn(EOEditingContext editingContext, EOComptaGestionExercice eo) {
		EOComptaGestionExercice localInstance = (eo == null) ? null : (EOComptaGestionExercice) localInstanceOfObject(editingContext, eo);
		if (localInstance == null && eo != null) {
			throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
		}
		return localInstance;
	}

	/**
	 * Same behaviour as localInstanceIn, exposed under a second name.
	 */
	public static EOComptaGestionExercice localInstanceOf(EOEditingContext editingContext, EOComptaGestionExercice eo) {
		return EOComptaGestionExercice.localInstanceIn(editingContext, eo);
  	}

	/**
	 * Delegates with a null third argument.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		return createAndInsertInstance(editingContext, entityName, null);
	}

	/**
	 * Throws IllegalArgumentException when no class description is registered for entityName.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) { 
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
 		
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}

		EOEnterpriseObject eo = null; 
						
	    // A null global ID creates a new object not tied to any existing row. Inserting it makes
	    // the editing context track it and write it on the next save.
	    eo = classDescription.createInstanceWithEditingContext(editingContext, null);
	    editingContext.insertObject(eo);
	    return eo; 
  	}

	/**
	 * Four cases: a null eo gives null; an eo outside any editing context raises
	 * IllegalArgumentException; the same context (compared with equals) returns eo unchanged;
	 * otherwise the global ID from the source context is turned into a fault in the target
	 * context, which loads the row when first touched.
	 */
	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject eo) {
    if (eo == null) {
      return null;
    }
    EOEditingContext objectContext = eo.editingContext();
    if (objectContext == null) {
      throw new IllegalArgumentException("The EOEnterpriseObject " + eo + " is not in an EOEditingContext.");
    }
    if (objectContext.equals(editingContext)) {
      return eo;
    }
    EOGlobalID globalId = objectContext.globalIDForObject(eo);
	    return editingContext.faultForGlobalID(globalId, editingContext);
  	}

	/**
	 * Shorthand for a fetch with no qualifier and no sort, returning every row of the entity.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return _EOComptaGestionExercice.fetchAll(editingContext, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return _EOComptaGestionExercice.fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return _EOComptaGestionExercice.fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Builds an equality qualifier; for example keyName "gesCode" and value "X" fetches rows whose
	 * gesCode equals "X".
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
		return _EOComptaGestionExercice.fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
	}

	/**
	 * setIsDeep(true) also returns rows of sub-entities. distinct asks the database to drop
	 * duplicate rows. The fetch runs through the editing context, so objects already registered
	 * there are reused.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOComptaGestionExercice.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	public static EOComptaGestionExercice fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return _EOComptaGestionExercice.fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	/**
	 * Expects at most one match: 0 rows give null, 1 row gives that row, and 2 or more raise
	 * IllegalStateException. For example, a qualifier on gesCode that matches two exercices
	 * throws.
	 */
	public static EOComptaGestionExercice fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		EOComptaGestionExercice eoObject;
		NSArray eoObjects = _EOComptaGestionExercice.fetchAll(editingContext, qualifier, null); 
		int count = eoObjects.count();
		if (count == 0) {
			eoObject = null;
		} else if (count == 1) {	
			eoObject = (EOComptaGestionExercice) eoObjects.objectAtIndex(0);
		} else {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return eoObject;
	}

	public static EOComptaGestionExercice fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return _EOComptaGestionExercice.fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/**
	 * No uniqueness check; when sortOrderings is null, which matching row comes first depends on
	 * the order the fetch returns.
	 */
	public static EOComptaGestionExercice fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOComptaGestionExercice eoObject;
		NSArray eoObjects = _EOComptaGestionExercice.fetchAll(editingContext, qualifier, sortOrderings); 
		int count = eoObjects.count();
		if (count == 0) {
			eoObject = null;
		} else {
			eoObject = (EOComptaGestionExercice) eoObjects.objectAtIndex(0);
		}
		return eoObject;
	}

	/**
	 * Turns the null from fetchFirstByQualifier into NoSuchElementException, so callers never
	 * receive null.
	 */
	public static EOComptaGestionExercice fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		EOComptaGestionExercice eoObject = fetchFirstByQualifier(editingContext, qualifier);
		if (eoObject == null) {
			throw new NoSuchElementException("Aucun objet EOComptaGestionExercice ne correspond au qualifier '" + qualifier + "'.");
		}
		return eoObject;
	}

	/**
	 * Goes through fetchFirstRequiredByQualifier, so unlike fetchByKeyValue several matches do not
	 * fail. The first is returned, and no match throws NoSuchElementException.
	 */
	public static EOComptaGestionExercice fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return _EOComptaGestionExercice.fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

}
