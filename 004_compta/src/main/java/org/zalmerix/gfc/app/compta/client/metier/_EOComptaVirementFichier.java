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
import com.webobjects.foundation.NSTimestamp;

import java.util.NoSuchElementException;

import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generated base for the ComptaVirementFichier entity. The create and fetch methods cast to the
 * concrete subclass EOComptaVirementFichier, so the model must map this entity to that class or
 * those casts throw ClassCastException.
 */
public abstract class _EOComptaVirementFichier extends  EOGenericRecord {

	private static final Logger LOGGER = LoggerFactory.getLogger(_EOComptaVirementFichier.class);
	/**
	 * Must match the entity name in the model, because createAndInsertInstance and every fetch
	 * look the entity up by it.
	 */
	public static final String ENTITY_NAME = "ComptaVirementFichier";
	public static final String ENTITY_TABLE_NAME = "gfc.Virement_Fichier";
	public static final String ENTITY_PRIMARY_KEY = "virOrdre";


	// Attribute Keys
  	public static final String VIR_COMPTE_KEY = "virCompte";
  	public static final String VIR_CONTENU_KEY = "virContenu";
  	public static final String VIR_DATE_CREATION_KEY = "virDateCreation";
  	public static final String VIR_DATE_VALEUR_KEY = "virDateValeur";
  	public static final String PAI_ORDRE_KEY = "paiOrdre";
  	public static final String TVI_ORDRE_KEY = "tviOrdre";
  	public static final String UTL_ORDRE_KEY = "utlOrdre";
  	public static final String VIR_ORDRE_KEY = "virOrdre";
//Colonnes dans la base de donnees
  	public static final String VIR_COMPTE_COLKEY = "VIR_COMPTE";
  	/**
  	 * Database column names, for raw SQL only. Use the property keys above with storedValueForKey
  	 * and qualifiers.
  	 */
  	public static final String VIR_CONTENU_COLKEY = "vir_contenu";
  	public static final String VIR_DATE_CREATION_COLKEY = "vir_date_creation";
  	public static final String VIR_DATE_VALEUR_COLKEY = "vir_date_valeur";
  	public static final String PAI_ORDRE_COLKEY = "pai_Ordre";
  	public static final String TVI_ORDRE_COLKEY = "tvi_Ordre";
  	public static final String UTL_ORDRE_COLKEY = "utl_ordre";
  	public static final String VIR_ORDRE_COLKEY = "vir_Ordre";
	// Relationships
  	public static final String PAIEMENT_KEY = "paiement";
  	public static final String TYPE_VIREMENT_KEY = "typeVirement";
  	public static final String UTILISATEUR_KEY = "utilisateur";

	// Accessors methods
  public String virCompte() {
    // Reads the stored value directly. The cast throws ClassCastException if the stored value is
    // not a String.
    return (String) storedValueForKey(VIR_COMPTE_KEY);
  }

  public void setVirCompte(String value) {
    takeStoredValueForKey(value, VIR_COMPTE_KEY);
  }

  public String virContenu() {
    return (String) storedValueForKey(VIR_CONTENU_KEY);
  }

  public void setVirContenu(String value) {
    takeStoredValueForKey(value, VIR_CONTENU_KEY);
  }

  public NSTimestamp virDateCreation() {
    return (NSTimestamp) storedValueForKey(VIR_DATE_CREATION_KEY);
  }

  public void setVirDateCreation(NSTimestamp value) {
    takeStoredValueForKey(value, VIR_DATE_CREATION_KEY);
  }

  public NSTimestamp virDateValeur() {
    return (NSTimestamp) storedValueForKey(VIR_DATE_VALEUR_KEY);
  }

  public void setVirDateValeur(NSTimestamp value) {
    takeStoredValueForKey(value, VIR_DATE_VALEUR_KEY);
  }

  public EOComptaPaiement paiement() {
    return (EOComptaPaiement)storedValueForKey(PAIEMENT_KEY);
  }
  
  /**
   * Null clears the link by removing the current value from both sides, and does nothing if no
   * value is set. A non-null value is added to both sides so the inverse relationship stays in
   * step. The other relationship setters follow the same rules.
   */
  public void setPaiementRelationship(EOComptaPaiement value) {
    if (value == null) {
    	EOComptaPaiement oldValue = paiement();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PAIEMENT_KEY);
      }
    } else {
      addObjectToBothSidesOfRelationshipWithKey(value, PAIEMENT_KEY);
    }
  }

  public EOComptaTypeVirement typeVirement() {
    return (EOComptaTypeVirement)storedValueForKey(TYPE_VIREMENT_KEY);
  }
  
  public void setTypeVirementRelationship(EOComptaTypeVirement value) {
    if (value == null) {
    	EOComptaTypeVirement oldValue = typeVirement();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_VIREMENT_KEY);
      }
    } else {
      addObjectToBothSidesOfRelationshipWithKey(value, TYPE_VIREMENT_KEY);
    }
  }

  public EOAdmUtilisateur utilisateur() {
    return (EOAdmUtilisateur)storedValueForKey(UTILISATEUR_KEY);
  }
  
  public void setUtilisateurRelationship(EOAdmUtilisateur value) {
    if (value == null) {
    	EOAdmUtilisateur oldValue = utilisateur();
      if (oldValue != null) {
        removeObjectFromBothSidesOfRelationshipWithKey(oldValue, UTILISATEUR_KEY);
      }
    } else {
      addObjectToBothSidesOfRelationshipWithKey(value, UTILISATEUR_KEY);
    }
  }

	/**
	 * Créer une instance de EOComptaVirementFichier avec les attributs et relations obligatoires
	 * @param editingContext
	 * @param virDateCreation
	 * @param virDateValeur
	 * @param paiement
	 * @param typeVirement
	 * @param utilisateur
	 * @return instance de EOComptaVirementFichier
	 */
	public static EOComptaVirementFichier createComptaVirementFichier(EOEditingContext editingContext, NSTimestamp virDateCreation
, NSTimestamp virDateValeur
, org.zalmerix.gfc.app.compta.client.metier.EOComptaPaiement paiement, org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeVirement typeVirement, org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur utilisateur) {
		// The object is inserted before any value is set. The relationship setters record each
		// link on both sides. A null relationship argument leaves that link unset instead of
		// failing here.
		EOComptaVirementFichier eo = (EOComptaVirementFichier) createAndInsertInstance(editingContext, _EOComptaVirementFichier.ENTITY_NAME);    
		eo.setVirDateCreation(virDateCreation);
		eo.setVirDateValeur(virDateValeur);
    eo.setPaiementRelationship(paiement);
    eo.setTypeVirementRelationship(typeVirement);
    eo.setUtilisateurRelationship(utilisateur);
    return eo;
  }

	/**
	* Créer une instance de EOComptaVirementFichier sans initialiser ses attributs ni ses relations
	* @param editingContext
	* @return instance de EOComptaVirementFichier
	*/
	public static EOComptaVirementFichier creerInstance(EOEditingContext editingContext) {
		// The object is inserted with every attribute and relationship unset.
		EOComptaVirementFichier object = (EOComptaVirementFichier) createAndInsertInstance(editingContext, _EOComptaVirementFichier.ENTITY_NAME);    
  	return object;
	}

		/**
		 * Créer une nouvelle instance locale liée à un editingContext donné<br>
		 * @param editingContext editingContext dans lequel le fetch est effectué, ne doit pas être null
		 * @return Instance de EOComptaVirementFichier qui est locale à l'editingContext donné et liée à l'instance source (editingContext d'origine)
		 */
		public EOComptaVirementFichier localInstanceIn(EOEditingContext editingContext) {
    		// Unlike the static variant, this one does not check the lookup result for null.
    		return (EOComptaVirementFichier) localInstanceOfObject(editingContext, this);
   		}
		
		/**
		 * Créer une nouvelle instance locale liée à un editingContext donné<br>
		 * @param editingContext editingContext dans lequel le fetch est effectué, ne doit pas être null
		 * @param eo l'instance à récupérer dans l'editingContext local (si null, null est retourné)
		 * @return Instance de EOComptaVirementFichier qui est locale à l'editingContext <code>editingContext</code> et liée à l'instance <code>eo</code> (editingContext d'origine)
		 */
		public static EOComptaVirementFichier localInstanceIn(EOEditingContext editingContext, EOComptaVirementFichier eo) {
			// A null eo returns null without using the editing context. If eo is not null but the
			// lookup still returns null, this throws IllegalStateException instead, so this
			// variant never returns null for a non-null argument.
			EOComptaVirementFichier localInstance = (eo == null) ? null : (EOComptaVirementFichier) localInstanceOfObject(editingContext, eo);	
			if (localInstance == null && eo != null) {
				throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
			}
			return localInstance;
		}

		/**
		 * Créer une nouvelle instance locale liée à un editingContext donné<br>
		 * @param editingContext editingContext dans lequel le fetch est effectué, ne doit pas être null
		 * @param eo l'instance à récupérer dans l'editingContext local (si null, null est retourné)
		 * @return Instance de EOComptaVirementFichier qui est locale à l'editingContext <code>editingContext</code> et liée à l'instance <code>eo</code> (editingContext d'origine)
		 */
		public static EOComptaVirementFichier localInstanceOf(EOEditingContext editingContext, EOComptaVirementFichier eo) {
			// Calls the static method inherited by the subclass. The behaviour matches
			// localInstanceIn, including the exception for a non-null object whose lookup returns
			// null.
			return EOComptaVirementFichier.localInstanceIn(editingContext, eo);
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
		// The entity is looked up by name. A name missing from the loaded model throws
		// IllegalArgumentException before anything is created.
		EOClassDescription eclazzdesc = EOClassDescription.classDescriptionForEntityName(entityName);
		if (eclazzdesc == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// The instance is created first and then inserted, so the editing context tracks it as new
		// and inserts it on the next save.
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
		// The rules apply in order. Null in gives null out. An object outside any editing context
		// is rejected. An object already in the target context is returned as is, not copied.
		// Otherwise a fault is obtained from the target context by global ID.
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
			// The global ID is read from the object's own context, so that context must still hold
			// the object when this runs.
			EOGlobalID globalId = otherEditingContext.globalIDForObject(enterpriseObject);
			// The result is owned by editingContext, so its values are read through that context
			// rather than from the source object.
			return editingContext.faultForGlobalID(globalId, editingContext);
		}
	}

	/** Récupère tous les objets de type EOComptaVirementFichier
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @return Tableau de tous les EO du type EOComptaVirementFichier
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null);
	}

	/** Récupère tous les objets EOComptaVirementFichier triés selon les clés de tri données
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @return Tableau de tous les EO du type EOComptaVirementFichier correspondant au fetch
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/** Récupère tous les objets EOComptaVirementFichier correspondant au qualifier donné
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @return Tableau de tous les EO du type EOComptaVirementFichier correspondant au fetch
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/** Récupère tous les objets EOComptaVirementFichier correspondant à la clé key et la valeur value données
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param key clé sur laquelle est effectué le fetch
	 * @param value valeur de la clé key
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @return Tableau de tous les EO du type EOComptaVirementFichier correspondant au fetch
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, String key, Object value, NSArray sortOrderings) {
		// Builds an equality qualifier on a property key. Pass one of the *_KEY constants here,
		// not a column name.
		return fetchAll(editingContext, new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
	}

	/** Récupère tous les objets EOComptaVirementFichier correspondant au qualifier donné
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @param distinct true si le fetch ne doit pas ramener de doublons
	 * @return Tableau de tous les EO du type EOComptaVirementFichier correspondant au fetch
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
	    // A null qualifier fetches every row. Null sortOrderings leave the row order to the
	    // database.
	    EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOComptaVirementFichier.ENTITY_NAME, qualifier, sortOrderings);
	    // A deep fetch also returns rows of sub-entities, so callers may get subclass instances
	    // back.
	    fetchSpec.setIsDeep(true);
	    // Distinct is false in every other overload, because they all pass false here.
	    fetchSpec.setUsesDistinct(distinct);
	    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
	    return eoObjects;
	}

		/** Récupère un eo EOComptaVirementFichier correspondant à la clé key et la valeur value donnée. Lance une exception s'il y a plus d'un resultat.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param key clé sur laquelle est effectué le fetch
	 * @param value valeur de la clé key
	 * @return EOComptaVirementFichier correspondant au fetch ou null;si pas de résultats.
	 */
	public static EOComptaVirementFichier fetchByKeyValue(EOEditingContext editingContext, String key, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value));
	}

	/** Récupère un eo EOComptaVirementFichier correspondant au qualifier donné. Lance une exception s'il y a plus d'un resultat.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @return EOComptaVirementFichier correspondant au fetch ou null;si pas de résultats.
	 */
	public static EOComptaVirementFichier fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
	    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
	    EOComptaVirementFichier eoObject;
	    // Fetches without sort orderings and enforces uniqueness: no match gives null, one match
	    // gives the object, and two or more throw IllegalStateException.
	    int count = eoObjects.count();
	    if (count == 0) {
	      eoObject = null;
	    }
	    else if (count == 1) {
	      eoObject = (EOComptaVirementFichier)eoObjects.objectAtIndex(0);
	    }
	    else {
	      throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
	    }
	    return eoObject;
	}

		/** Récupère le premier eo EOComptaVirementFichier correspondant au qualifier donné.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @return EOComptaVirementFichier correspondant au fetch ou null;si pas de résultats.
	 */
	public static EOComptaVirementFichier fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	/** Récupère le premier eo EOComptaVirementFichier correspondant au qualifier donné, selon les clés de tri.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @param sortOrderings tableau des clés de tri du fetch
	 * @return EOComptaVirementFichier correspondant au fetch ou null;si pas de résultats.
	 */
	public static EOComptaVirementFichier fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
	    NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
	    EOComptaVirementFichier eoObject;
	    int count = eoObjects.count();
	    if (count == 0) {
	      eoObject = null;
	    }
	    else {
	      // With null sortOrderings, nothing in this code fixes which row comes first. Extra
	      // matches are ignored without error.
	      eoObject = (EOComptaVirementFichier)eoObjects.objectAtIndex(0);
	    }
	    return eoObject;
	}

	/**
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param qualifier qualifier définissant le fetch
	 * @return eo trouvé
	 */
	public static EOComptaVirementFichier fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
	    // Uses the unsorted first-match lookup, so several matches are accepted and one of them is
	    // returned. Only an empty result throws.
	    EOComptaVirementFichier eoObject = fetchFirstByQualifier(editingContext, qualifier);
	    if (eoObject == null) {
	    	throw new NoSuchElementException("Aucun objet EOComptaVirementFichier ne correspond au qualifier '" + qualifier + "'.");
	    }
	    return eoObject;
	}

	/** Récupère le premier eo EOComptaVirementFichier correspondant à la clé key et la valeur value donnée.
	 * @param editingContext editingContext dans lequel le fetch est effectué
	 * @param key clé sur laquelle est effectué le fetch
	 * @param value valeur de la clé key
	 * @return EOComptaVirementFichier correspondant au fetch.
	 * @throws NoSuchElementException si le fetch ne trouve pas de resultat.
	 */
	public static EOComptaVirementFichier fetchRequiredByKeyValue(EOEditingContext editingContext, String key, Object value) {
		// Unlike fetchByKeyValue, several matches do not raise an error here.
		return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(key, EOQualifier.QualifierOperatorEqual, value));
	}

}
