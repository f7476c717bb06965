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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// DO NOT EDIT.  Make changes to EOHistoEtatTitre.java instead.
@SuppressWarnings("all")
public abstract class _EOHistoEtatTitre extends EOGenericRecord {
	private static final Logger LOGGER = LoggerFactory.getLogger(_EOHistoEtatTitre.class);

	public static final String ENTITY_NAME = "HistoEtatTitre";
	public static final String ENTITY_TABLE_NAME = "GFC.HISTO_ETAT_TITRE";
	public static final String ENTITY_PRIMARY_KEY = "histId";

	public static final String DATE_ETAT_KEY = "dateEtat";
	public static final String HIST_ID_KEY = "histId";
	public static final String TIT_ID_KEY = "titId";
	public static final String TYET_ID_KEY = "tyetId";
	public static final String UTL_ORDRE_KEY = "utlOrdre";

//Colonnes dans la base de donnees
	public static final String DATE_ETAT_COLKEY = "DATE_ETAT";
	public static final String HIST_ID_COLKEY = "HIST_ID";
	public static final String TIT_ID_COLKEY = "TIT_ID";
	public static final String TYET_ID_COLKEY = "TYET_ID";
	public static final String UTL_ORDRE_COLKEY = "UTL_ORDRE";


	// Relationships
	public static final String ADM_TYPE_ETAT_KEY = "admTypeEtat";
	public static final String ADM_UTILISATEUR_KEY = "admUtilisateur";
	public static final String COMPTA_TITRE_KEY = "comptaTitre";



	// Accessors methods
	public NSTimestamp dateEtat() {
		return (NSTimestamp) storedValueForKey(DATE_ETAT_KEY);
	}

	public void setDateEtat(NSTimestamp value) {
		takeStoredValueForKey(value, DATE_ETAT_KEY);
	}

	public org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat admTypeEtat() {
		return (org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat)storedValueForKey(ADM_TYPE_ETAT_KEY);
	}
	
	public void setAdmTypeEtatRelationship(org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat value) {
		if (value == null) {
			org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat oldValue = admTypeEtat();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ADM_TYPE_ETAT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ADM_TYPE_ETAT_KEY);
		}
	}
	
	public org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur admUtilisateur() {
		return (org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur)storedValueForKey(ADM_UTILISATEUR_KEY);
	}
	
	public void setAdmUtilisateurRelationship(org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur value) {
		if (value == null) {
			org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur oldValue = admUtilisateur();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ADM_UTILISATEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ADM_UTILISATEUR_KEY);
		}
	}
	
	public org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre comptaTitre() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre)storedValueForKey(COMPTA_TITRE_KEY);
	}
	
	public void setComptaTitreRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre value) {
		if (value == null) {
			org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre oldValue = comptaTitre();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, COMPTA_TITRE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, COMPTA_TITRE_KEY);
		}
	}
	

/**
 * Créer une instance de EOHistoEtatTitre avec les attributs et les relations obligatoires
 *
 * @param editingContext
 * L'editingContext dans lequel l'objet va être créé
 *
 * @return Une instance de EOHistoEtatTitre
 */
	public static EOHistoEtatTitre createHistoEtatTitre(EOEditingContext editingContext, NSTimestamp dateEtat
, org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat admTypeEtat, org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre comptaTitre			) {
		EOHistoEtatTitre eo = (EOHistoEtatTitre) createAndInsertInstance(editingContext, _EOHistoEtatTitre.ENTITY_NAME);
		eo.setDateEtat(dateEtat);
    eo.setAdmTypeEtatRelationship(admTypeEtat);
    eo.setComptaTitreRelationship(comptaTitre);
		return eo;
  }

	/**
	 * Créer une instance de EOHistoEtatTitre et l'insérer dans l'editing context.
	 *
	 * @return EOHistoEtatTitre
	 */
	public static EOHistoEtatTitre creerInstance(EOEditingContext editingContext) {
		EOHistoEtatTitre object = (EOHistoEtatTitre) createAndInsertInstance(editingContext, _EOHistoEtatTitre.ENTITY_NAME);
  	return object;
	}



  public EOHistoEtatTitre localInstanceIn(EOEditingContext editingContext)  {
    return (EOHistoEtatTitre) localInstanceOfObject(editingContext, this);
  }

  public static EOHistoEtatTitre localInstanceIn(EOEditingContext editingContext, EOHistoEtatTitre eo) {
    EOHistoEtatTitre localInstance = (eo == null) ? null : (EOHistoEtatTitre) localInstanceOfObject(editingContext, eo);
    if (localInstance == null && eo != null) {
      throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
    }
    return localInstance;
  }

  /**
   * Récupérer l'instance locale pour l'editingContext.
   * @param editingContext editingContext demandé
   * @param eo objet à partir de 
   * @return objet local au editingContext
   */
  public static EOHistoEtatTitre localInstanceOf(EOEditingContext editingContext, EOHistoEtatTitre eo) {
		return EOHistoEtatTitre.localInstanceIn(editingContext, eo);
  }
  

  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
    return createAndInsertInstance(editingContext, entityName, null);
  }
  
  public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
    EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
    if (classDescription == null) {
      throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");	
    }
    EOEnterpriseObject enterpriseObject = classDescription.createInstanceWithEditingContext(editingContext, null);
    editingContext.insertObject(enterpriseObject);
    return enterpriseObject;
  }

  public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject enterpriseObject) {
    if (enterpriseObject == null) {
      return null;
    }
    EOEditingContext sourceEditingContext = enterpriseObject.editingContext();
    if (sourceEditingContext == null) {
      throw new IllegalArgumentException("The EOEnterpriseObject " + enterpriseObject + " is not in an EOEditingContext.");
    }
    if (sourceEditingContext.equals(editingContext)) {
      return enterpriseObject;
    }
    EOGlobalID globalID = sourceEditingContext.globalIDForObject(enterpriseObject);
    return editingContext.faultForGlobalID(globalID, editingContext);
  }

  
  public static NSArray fetchAll(EOEditingContext editingContext) {
		return _EOHistoEtatTitre.fetchAll(editingContext, null);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return _EOHistoEtatTitre.fetchAll(editingContext, null, sortOrderings);
  }

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return _EOHistoEtatTitre.fetchAll(editingContext, qualifier, sortOrderings, false);
	}
  
  public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
		return _EOHistoEtatTitre.fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
  }

  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
	  EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOHistoEtatTitre.ENTITY_NAME, qualifier, sortOrderings);
    fetchSpec.setIsDeep(true);
    fetchSpec.setUsesDistinct(distinct);
	  NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
	  return eoObjects;
	}
  
  public static EOHistoEtatTitre fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return _EOHistoEtatTitre.fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }
  
  public static EOHistoEtatTitre fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    NSArray eoObjects = _EOHistoEtatTitre.fetchAll(editingContext, qualifier, null);
    EOHistoEtatTitre eoObject;
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    }
    else if (count == 1) {
      eoObject = (EOHistoEtatTitre)eoObjects.objectAtIndex(0);
    }
    else {
      throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier +"'.");
    }
    return eoObject;
  }
  
  public static EOHistoEtatTitre fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    return _EOHistoEtatTitre.fetchFirstByQualifier(editingContext, qualifier, null);
  }
  
  public static EOHistoEtatTitre fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
    NSArray eoObjects = _EOHistoEtatTitre.fetchAll(editingContext, qualifier, sortOrderings);
    EOHistoEtatTitre eoObject;
    int count = eoObjects.count();
    if (count == 0) {
      eoObject = null;
    }
    else {
      eoObject = (EOHistoEtatTitre)eoObjects.objectAtIndex(0);
    }
    return eoObject;
  }
  
  public static EOHistoEtatTitre fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
    EOHistoEtatTitre eoObject = _EOHistoEtatTitre.fetchFirstByQualifier(editingContext, qualifier);
    if (eoObject == null) {
      throw new NoSuchElementException("Aucun objet EOHistoEtatTitre ne correspond au qualifier '" + qualifier + "'.");
    }
    return eoObject;
  }
  
  public static EOHistoEtatTitre fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
    return _EOHistoEtatTitre.fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
  }
  

}
