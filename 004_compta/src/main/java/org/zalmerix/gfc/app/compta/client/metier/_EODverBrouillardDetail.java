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

import java.math.BigDecimal;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generated base for the DverBrouillardDetail entity. The casts below assume the model maps this
 * entity to the subclass EODverBrouillardDetail, or they throw ClassCastException.
 */
public abstract class _EODverBrouillardDetail extends  EOGenericRecord {

	private static final Logger LOGGER = LoggerFactory.getLogger(_EODverBrouillardDetail.class);
	/**
	 * Must equal the entity name in the model, because creation and every fetch look the entity up
	 * by it.
	 */
	public static final String ENTITY_NAME = "DverBrouillardDetail";
	public static final String ENTITY_TABLE_NAME = "gfc.DVER_BROUILLARD_DETAIL";
	public static final String ENTITY_PRIMARY_KEY = "idDverBrouillardDetail";


	// Attribute Keys
  	public static final String LIBELLE_KEY = "libelle";
  	public static final String MONTANT_KEY = "montant";
  	public static final String SENS_KEY = "sens";
  	public static final String EXE_ORDRE_KEY = "exeOrdre";
  	public static final String GES_CODE_KEY = "gesCode";
  	public static final String ID_DVER_BROUILLARD_DETAIL_KEY = "idDverBrouillardDetail";
  	public static final String ID_DVER_DEMANDE_VERSEMENT_KEY = "idDverDemandeVersement";
  	public static final String ID_OPERATION_KEY = "idOperation";
  	public static final String PCO_NUM_KEY = "pcoNum";
//Colonnes dans la base de donnees
  	public static final String LIBELLE_COLKEY = "libelle";
  	/**
  	 * Column names, for SQL only. The property keys above are the ones to use with
  	 * storedValueForKey and qualifiers.
  	 */
  	public static final String MONTANT_COLKEY = "montant";
  	public static final String SENS_COLKEY = "sens";
  	public static final String EXE_ORDRE_COLKEY = "EXE_ORDRE";
  	public static final String GES_CODE_COLKEY = "ges_Code";
  	public static final String ID_DVER_BROUILLARD_DETAIL_COLKEY = "ID_DVER_BROUILLARD_DETAIL";
  	public static final String ID_DVER_DEMANDE_VERSEMENT_COLKEY = "ID_DVER_DEMANDE_VERSEMENT";
  	/**
  	 * The property key idOperation maps to column ID_OPE_OPERATION. The names differ, so raw SQL
  	 * must use this constant and qualifiers must use ID_OPERATION_KEY.
  	 */
  	public static final String ID_OPERATION_COLKEY = "ID_OPE_OPERATION";
  	public static final String PCO_NUM_COLKEY = "PCO_NUM";
	// Relationships
  	public static final String DVER_DEMANDE_VERSEMENT_KEY = "dverDemandeVersement";
  	public static final String GESTION_KEY = "gestion";
  	public static final String OPERATION_KEY = "operation";
  	public static final String PLAN_COMPTABLE_KEY = "planComptable";

	// Accessors methods
  public String libelle() {
    return (String) storedValueForKey(LIBELLE_KEY);
  }

  public void setLibelle(String value) {
    takeStoredValueForKey(value, LIBELLE_KEY);
  }

  public BigDecimal montant() {
    // Returns the stored BigDecimal directly. A stored value of another type throws
    // ClassCastException.
    return (BigDecimal) storedValueForKey(MONTANT_KEY);
  }

  public void setMontant(BigDecimal value) {
    takeStoredValueForKey(value, MONTANT_KEY);
  }

  public String sens() {
    return (String) storedValueForKey(SENS_KEY);
  }

  public void setSens(String value) {
    takeStoredValueForKey(value, SENS_KEY);
  }

  public EODverDemandeDeVersement dverDemandeVersement() {
    return (EODverDemandeDeVersement)storedValueForKey(DVER_DEMANDE_VERSEMENT_KEY);
  }
  
  /**
   * Passing null removes the current value from both sides of the relationship, or does nothing
   * when none is set. A non-null value is added to both sides so the inverse stays consistent. The
   * gestion, operation and planComptable setters follow the same rules.
   */
  public void setDverDemandeVersementRelationship(EODverDemandeDeVersement value) {
    if (value == null) {
    	EODverDemandeDeVersement oldValue = dverDemandeVersement();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, DVER_DEMANDE_VERSEMENT_KEY);
      }
    } else {
      addObjectToBothSidesOfRelationshipWithKey(value, DVER_DEMANDE_VERSEMENT_KEY);
    }
  }

  public EOComptaGestion gestion() {
    return (EOComptaGestion)storedValueForKey(GESTION_KEY);
  }
  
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

  public EOComptaVcptOpeOperation operation() {
    return (EOComptaVcptOpeOperation)storedValueForKey(OPERATION_KEY);
  }
  
  public void setOperationRelationship(EOComptaVcptOpeOperation value) {
    if (value == null) {
    	EOComptaVcptOpeOperation oldValue = operation();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, OPERATION_KEY);
      }
    } else {
      addObjectToBothSidesOfRelationshipWithKey(value, OPERATION_KEY);
    }
  }

  public EOComptaPlanComptableExer planComptable() {
    return (EOComptaPlanComptableExer)storedValueForKey(PLAN_COMPTABLE_KEY);
  }
  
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

	/**
	 * Créer une instance de EODverBrouillardDetail avec les attributs et relations obligatoires
	 * @param editingContext
	 * @param montant
	 * @param sens
	 * @param dverDemandeVersement
	 * @param gestion
	 * @param planComptable
	 * @return instance de EODverBrouillardDetail
	 */
	public static EODverBrouillardDetail createDverBrouillardDetail(EOEditingContext editingContext, BigDecimal montant
, String sens
, org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement dverDemandeVersement, org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion gestion, org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer planComptable) {
		// Inserted first, then filled. Only montant, sens and three relationships are set.
		// Operation and libelle stay unset. Null relationship arguments leave those links empty.
		EODverBrouillardDetail eo = (EODverBrouillardDetail) createAndInsertInstance(editingContext, _EODverBrouillardDetail.ENTITY_NAME);    
		eo.setMontant(montant);
		eo.setSens(sens);
    eo.setDverDemandeVersementRelationship(dverDemandeVersement);
    eo.setGestionRelationship(gestion);
    eo.setPlanComptableRelationship(planComptable);
    return eo;
  }

	/**
	* Créer une instance de EODverBrouillardDetail sans initialiser ses attributs ni ses relations
	* @param editingContext
	* @return instance de EODverBrouillardDetail
	*/
	public static EODverBrouillardDetail creerInstance(EOEditingContext editingContext) {
		// Inserted with no attribute or relationship set.
		EODverBrouillardDetail object = (EODverBrouillardDetail) createAndInsertInstance(editingContext, _EODverBrouillardDetail.ENTITY_NAME);    
  	return object;
	}

		/**
		 * Créer une nouvelle instance locale liée à un editingContext donné<br>
		 * @param editingContext editingContext dans lequel le fetch est effectué, ne doit pas être null
		 * @return Instance de EODverBrouillardDetail qui est locale à l'editingContext donné et liée à l'instance source (editingContext d'origine)
		 */
		public EODverBrouillardDetail localInstanceIn(EOEditingContext editingContext) {
    		// This instance variant returns the lookup result without the null check done by the
    		// static variant.
    		return (EODverBrouillardDetail) localInstanceOfObject(editingContext, this);
   		}
		
		/**
		 * Créer une nouvelle instance locale liée à un editingContext donné<br>
		 * @param editingContext editingContext dans lequel le fetch est effectué, ne doit pas être null
		 * @param eo l'instance à récupérer dans l'editingContext local (si null, null est retourné)
		 * @return Instance de EODverBrouillardDetail qui est locale à l'editingContext <code>editingContext</code> et liée à l'instance <code>eo</code> (editingContext d'origine)
		 */
		public static EODverBrouillardDetail localInstanceIn(EOEditingContext editingContext, EODverBrouillardDetail eo) {
			// A null eo returns null without using the editing context. If eo is not null and the
			// lookup returns null, this throws IllegalStateException, so callers never receive
			// null for a non-null argument.
			EODverBrouillardDetail localInstance = (eo == null) ? null : (EODverBrouillardDetail) localInstanceOfObject(editingContext, eo);	
			if (localInstance == null && eo != null) {
				throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
			}
			return localInstance;
		}

		/**
		 * Créer une nouvelle instance locale liée à un editingContext donné<br>
		 * @param editingContext editingContext dans lequel le fetch est effectué, ne doit pas être null
		 * @param eo l'instance à récupérer dans l'editingContext local (si null, null est retourné)
		 * @return Instance de EODverBrouillardDetail qui est locale à l'editingContext <code>editingContext</code> et liée à l'instance <code>eo</code> (editingContext d'origine)
		 */
		public static EODverBrouillardDetail localInstanceOf(EOEditingContext editingContext, EODverBrouillardDetail eo) {
			// Resolves to the static method inherited by the subclass. Behaviour is identical to
			// localInstanceIn, including the exception for a non-null object whose lookup returns
			// null.
			return EODverBrouillardDetail.localInstanceIn(editingContext, eo);
		}


	/**
	* Insère dans l'editingContext l'objet créé.
	* @param editingContext : editingContext dans lequel créer cet objet.
	* @param entityName : Nom de cette classe level Entity
	* @return EOEnterpriseObject créé
	*/
	public static EOEnterpriseObject createAndInsertInstance(
			EOEditingContext editingContext, String entityName) {
		return createAndInsertInstance(editingContext, entityName, null);
	}

	/**
	 * Insère dans l'editingContext l'objet créé.
	 * @param editingContext : editingContext dans lequel créer cet objet.
	 * @param entityName : Nom de cette classe level Entity
	 * @param specificites : non utilisé
	 * @return EOEnterpriseObject créé
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
		// An entity name absent from the loaded model throws IllegalArgumentException before any
		// object exists.
		EOClassDescription eclazzdesc = EOClassDescription.classDescriptionForEntityName(entityName);
		if (eclazzdesc == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// Creation must come before insertion. Once inserted, the context treats the object as new
		// and writes it on the next save.
		EOEnterpriseObject eo = eclazzdesc.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(eo);
		return eo;
	}
	
	/** Retourne la copie de <code>enterpriseObject</code> qui se trouve dans l'Editing Context local <code>editingContext</code>.
	 * Si l'Editing Context de <code>enterpriseObject</code> est le même que celui passé en paramètre, <code>enterpriseObject</code> sera retourné.
	 * @param editingContext Editing Context dans lequel la copie est récupérée.
	 * @param enterpriseObject EO dont on veut une copie.
	 * @return EO qui se trouve dans <code>editingContext</code>. */
	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject enterpriseObject) {
		// The checks apply in order: null returns null; an object outside any editing context
		// throws IllegalArgumentException; an object already in the target context is returned
		// unchanged, not copied; otherwise the target context supplies a fault for the object's
		// global ID.
		if(enterpriseObject == null)
			return null;
		EOEditingContext otherEditingContext = enterpriseObject.editingContext();
		if (otherEditingContext == null) {
			throw new IllegalArgumentException("The EOEnterpriseObject " + enterpriseObject + " is not in an EOEditingContext.");
		}
		else if (otherEditingContext.equals(editingContext)) {
			return enterpriseObject;
		}
		else {
			// The global ID comes from the source context, so the object must still be registered
			// there.
			EOGlobalID globalId = otherEditingContext.globalIDForObject(enterpriseObject);
			return editingContext.faultForGlobalID(globalId, editingContext);
		}
	}

	/** Récupère tous les objets de type EODverBrouillardDetail
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @return Tableau de tous les EO du type EODverBrouillardDetail
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null);
	}

	/** Récupère tous les objets EODverBrouillardDetail triés selon les clés de tri données
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @return Tableau de tous les EO du type EODverBrouillardDetail correspondant au fetch
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/** Récupère tous les objets EODverBrouillardDetail correspondant au qualifier donné
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @return Tableau de tous les EO du type EODverBrouillardDetail correspondant au fetch
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/** Récupère tous les objets EODverBrouillardDetail correspondant à la clé key et la valeur value données
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param key clé sur laquelle est effectué le fetch
	 * @param value valeur de la clé key
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @return Tableau de tous les EO du type EODverBrouillardDetail correspondant au fetch
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, String key, Object value, NSArray sortOrderings) {
		// Builds an equality qualifier on a property key. Pass a *_KEY constant, not a column
		// name.
		return fetchAll(editingContext, new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
	}

	/** Récupère tous les objets EODverBrouillardDetail correspondant au qualifier donné
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @param distinct true si le fetch ne doit pas ramener de doublons
	 * @return Tableau de tous les EO du type EODverBrouillardDetail correspondant au fetch
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
	    // A null qualifier matches every row. With null sortOrderings the database decides the
	    // order.
	    EOFetchSpecification fetchSpec = new EOFetchSpecification(_EODverBrouillardDetail.ENTITY_NAME, qualifier, sortOrderings);
	    // A deep fetch includes sub-entities, so the array may hold subclass instances.
	    fetchSpec.setIsDeep(true);
	    // Only this overload lets the caller ask for distinct rows. Every other fetch passes
	    // false.
	    fetchSpec.setUsesDistinct(distinct);
	    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
	    return eoObjects;
	}

		/** Récupère un eo EODverBrouillardDetail correspondant à la clé key et la valeur value donnée. Lance une exception s'il y a plus d'un resultat.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param key clé sur laquelle est effectué le fetch
	 * @param value valeur de la clé key
	 * @return EODverBrouillardDetail correspondant au fetch ou null;si pas de résultats.
	 */
	public static EODverBrouillardDetail fetchByKeyValue(EOEditingContext editingContext, String key, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value));
	}

	/** Récupère un eo EODverBrouillardDetail correspondant au qualifier donné. Lance une exception s'il y a plus d'un resultat.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @return EODverBrouillardDetail correspondant au fetch ou null;si pas de résultats.
	 */
	public static EODverBrouillardDetail fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
	    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
	    EODverBrouillardDetail eoObject;
	    // No sort orderings are used, and the count decides the result: 0 gives null, 1 gives the
	    // object, and more than 1 throws IllegalStateException.
	    int count = eoObjects.count();
	    if (count == 0) {
	      eoObject = null;
	    }
	    else if (count == 1) {
	      eoObject = (EODverBrouillardDetail)eoObjects.objectAtIndex(0);
	    }
	    else {
	      throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
	    }
	    return eoObject;
	}

		/** Récupère le premier eo EODverBrouillardDetail correspondant au qualifier donné.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @return EODverBrouillardDetail correspondant au fetch ou null;si pas de résultats.
	 */
	public static EODverBrouillardDetail fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** Récupère le premier eo EODverBrouillardDetail correspondant au qualifier donné, selon les clés de tri.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @return EODverBrouillardDetail correspondant au fetch ou null;si pas de résultats.
	 */
	public static EODverBrouillardDetail fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
	    NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
	    EODverBrouillardDetail eoObject;
	    int count = eoObjects.count();
	    if (count == 0) {
	      eoObject = null;
	    }
	    else {
	      // Which row is first is not fixed here when sortOrderings is null. Further matches are
	      // dropped without error.
	      eoObject = (EODverBrouillardDetail)eoObjects.objectAtIndex(0);
	    }
	    return eoObject;
	}

	/**
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @return eo trouvé
	 */
	public static EODverBrouillardDetail fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
	    // Relies on the unsorted first-match lookup. Several matches pass and one is returned.
	    // Only no match throws NoSuchElementException.
	    EODverBrouillardDetail eoObject = fetchFirstByQualifier(editingContext, qualifier);
	    if (eoObject == null) {
	    	throw new NoSuchElementException("Aucun objet EODverBrouillardDetail ne correspond au qualifier '" + qualifier + "'.");
	    }
	    return eoObject;
	}

	/** Récupère le premier eo EODverBrouillardDetail correspondant à la clé key et la valeur value donnée.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param key clé sur laquelle est effectué le fetch
	 * @param value valeur de la clé key
	 * @return EODverBrouillardDetail correspondant au fetch.
	 * @throws NoSuchElementException si le fetch ne trouve pas de resultat.
	 */
	public static EODverBrouillardDetail fetchRequiredByKeyValue(EOEditingContext editingContext, String key, Object value) {
		// Tolerates several matches, unlike fetchByKeyValue, which throws on them.
		return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value));
	}

}
