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

// DO NOT EDIT.  Make changes to EOComptaHistoEtatTitre.java instead.
@SuppressWarnings("all")
public abstract class _EOComptaHistoEtatTitre extends EOGenericRecord {

	private static final Logger LOGGER = LoggerFactory.getLogger(_EOComptaHistoEtatTitre.class);
	
	public static final String ENTITY_NAME = "ComptaHistoEtatTitre";
	public static final String ENTITY_TABLE_NAME = "GFC.HISTO_ETAT_TITRE";
	public static final String ENTITY_PRIMARY_KEY = "histId";

	// Attribute Keys
	public static final String DATE_ETAT_KEY = "dateEtat";
	public static final String TIT_ID_KEY = "titId";

	// Attributs non visibles
	public static final String HIST_ID_KEY = "histId";
	public static final String TYET_ID_KEY = "tyetId";
	public static final String UTL_ORDRE_KEY = "utlOrdre";

	//Colonnes dans la base de donnees
	public static final String DATE_ETAT_COLKEY = "DATE_ETAT";
	public static final String TIT_ID_COLKEY = "TIT_ID";

	public static final String HIST_ID_COLKEY = "HIST_ID";
	public static final String TYET_ID_COLKEY = "TYET_ID";
	public static final String UTL_ORDRE_COLKEY = "UTL_ORDRE";


	// Relationships
	public static final String TITRE_KEY = "titre";
	public static final String TYPE_ETAT_KEY = "typeEtat";
	public static final String UTILISATEUR_KEY = "utilisateur";



	// Accessors methods
  public NSTimestamp dateEtat() {
    return (NSTimestamp) storedValueForKey(DATE_ETAT_KEY);
  }

  public void setDateEtat(NSTimestamp value) {
    takeStoredValueForKey(value, DATE_ETAT_KEY);
  }

  public Integer titId() {
    return (Integer) storedValueForKey(TIT_ID_KEY);
  }

  public void setTitId(Integer value) {
    takeStoredValueForKey(value, TIT_ID_KEY);
  }

  public org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre titre() {
    return (org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre)storedValueForKey(TITRE_KEY);
  }
  
  public void setTitreRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre value) {
    if (value == null) {
    	org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre oldValue = titre();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TITRE_KEY);
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, TITRE_KEY);
    }
  }
  public org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat typeEtat() {
    return (org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat)storedValueForKey(TYPE_ETAT_KEY);
  }
  
  public void setTypeEtatRelationship(org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat value) {
    if (value == null) {
    	org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat oldValue = typeEtat();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_ETAT_KEY);
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, TYPE_ETAT_KEY);
    }
  }
  public org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur utilisateur() {
    return (org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur)storedValueForKey(UTILISATEUR_KEY);
  }
  
  public void setUtilisateurRelationship(org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur value) {
    if (value == null) {
    	org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur oldValue = utilisateur();
    	if (oldValue != null) {
    		removeObjectFromBothSidesOfRelationshipWithKey(oldValue, UTILISATEUR_KEY);
  		}
    } else {
    	addObjectToBothSidesOfRelationshipWithKey(value, UTILISATEUR_KEY);
    }
  }

  public static EOComptaHistoEtatTitre createComptaHistoEtatTitre(EOEditingContext editingContext, NSTimestamp dateEtat, Integer titId
, org.zalmerix.gfc.app.compta.client.metier.EOComptaTitre titre, org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat typeEtat, org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmUtilisateur utilisateur			) {
    EOComptaHistoEtatTitre eo = (EOComptaHistoEtatTitre) createAndInsertInstance(editingContext, _EOComptaHistoEtatTitre.ENTITY_NAME);    
		eo.setDateEtat(dateEtat);
		eo.setTitId(titId);
    eo.setTitreRelationship(titre);
    eo.setTypeEtatRelationship(typeEtat);
    eo.setUtilisateurRelationship(utilisateur);
    return eo;
  }

  
	  public EOComptaHistoEtatTitre localInstanceIn(EOEditingContext editingContext) {
	  		return (EOComptaHistoEtatTitre) localInstanceOfObject(editingContext, this);
	  }

	  public static EOComptaHistoEtatTitre creerInstance(EOEditingContext editingContext) {
		  		EOComptaHistoEtatTitre object = (EOComptaHistoEtatTitre) createAndInsertInstance(editingContext, _EOComptaHistoEtatTitre.ENTITY_NAME);
		  				  		return object;
		  }

	  public static EOComptaHistoEtatTitre localInstanceIn(EOEditingContext editingContext, EOComptaHistoEtatTitre eo) {
    EOComptaHistoEtatTitre localInstance = (eo == null) ? null : (EOComptaHistoEtatTitre) localInstanceOfObject(editingContext, eo);
    if (localInstance == null && eo != null) {
      throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
    }
    return localInstance;
  }
  
	  public static EOComptaHistoEtatTitre localInstanceOf(EOEditingContext editingContext, EOComptaHistoEtatTitre eo) {
				return EOComptaHistoEtatTitre.localInstanceIn(editingContext, eo);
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
    EOEditingContext sourceContext = enterpriseObject.editingContext();
    if (sourceContext == null) {
      throw new IllegalArgumentException("The EOEnterpriseObject " + enterpriseObject + " is not in an EOEditingContext.");
    }
    if (sourceContext.equals(editingContext)) {
      return enterpriseObject;
    }
    EOGlobalID globalId = sourceContext.globalIDForObject(enterpriseObject);
    return editingContext.faultForGlobalID(globalId, editingContext);
  }

	  public static NSArray fetchAll(EOEditingContext editingContext) {
		    return _EOComptaHistoEtatTitre.fetchAll(editingContext, (NSArray) null);
		  }

	  public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		    return _EOComptaHistoEtatTitre.fetchAll(editingContext, (EOQualifier) null, sortOrderings);
		  }

	  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		    return _EOComptaHistoEtatTitre.fetchAll(editingContext, qualifier, sortOrderings, false);
		  }

	  public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
		  final EOQualifier qualifier = new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value);
			return fetchAll(editingContext, qualifier, sortOrderings, false);
		}

	  public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
	    EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOComptaHistoEtatTitre.ENTITY_NAME, qualifier, sortOrderings);
	    fetchSpec.setIsDeep(true);
	    fetchSpec.setUsesDistinct(distinct);
	    NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
	    return eoObjects;
	  }

	public static EOComptaHistoEtatTitre fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return _EOComptaHistoEtatTitre.fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	  public static EOComptaHistoEtatTitre fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		    EOComptaHistoEtatTitre eoObject;
		    NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		    int count = eoObjects.count();
		    if (count == 0) {
		      eoObject = null;
		    }		else if (count == 1) {
		    		  eoObject = (EOComptaHistoEtatTitre)eoObjects.objectAtIndex(0);
		    	}	    	else {
		      throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		    }
		    return eoObject;
		  }

	  public static EOComptaHistoEtatTitre fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		  return _EOComptaHistoEtatTitre.fetchFirstByQualifier(editingContext, qualifier, null);
		  }

	  public static EOComptaHistoEtatTitre fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		    EOComptaHistoEtatTitre eoObject;
		    NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		    int count = eoObjects.count();
		    if (count == 0) {
		      eoObject = null;
		    }
		    else {
		      eoObject = (EOComptaHistoEtatTitre)eoObjects.objectAtIndex(0);
		    }
		    return eoObject;
		  }

	  public static EOComptaHistoEtatTitre fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		  EOComptaHistoEtatTitre eoObject = _EOComptaHistoEtatTitre.fetchFirstByQualifier(editingContext, qualifier);
		    if (eoObject == null) {
		      throw new NoSuchElementException("Aucun objet EOComptaHistoEtatTitre ne correspond au qualifier '" + qualifier + "'.");
		    }
		    return eoObject;
		  }

	  public static EOComptaHistoEtatTitre fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		  return _EOComptaHistoEtatTitre.fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

}
