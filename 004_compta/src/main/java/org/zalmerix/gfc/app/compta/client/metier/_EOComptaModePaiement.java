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

// DO NOT EDIT.  Make changes to EOComptaModePaiement.java instead.
@SuppressWarnings("all")
public abstract class _EOComptaModePaiement extends EOGenericRecord {

	private static final Logger LOGGER = LoggerFactory.getLogger(_EOComptaModePaiement.class);

	public static final String ENTITY_NAME = "ComptaModePaiement";
	public static final String ENTITY_TABLE_NAME = "gfc.Mode_Paiement";


	public static final String ENTITY_PRIMARY_KEY = "modOrdre";

	// Attribute Keys
	public static final String EXE_ORDRE_KEY = "exeOrdre";
	public static final String MOD_CODE_KEY = "modCode";
	public static final String MOD_CONTREPARTIE_GESTION_KEY = "modContrepartieGestion";
	public static final String MOD_DOM_KEY = "modDom";
	public static final String MOD_EMA_AUTO_KEY = "modEmaAuto";
	public static final String MOD_LIBELLE_KEY = "modLibelle";
	public static final String MOD_PAIEMENT_HT_KEY = "modPaiementHt";
	public static final String MOD_VALIDITE_KEY = "modValidite";
	public static final String PCO_NUM_PAIEMENT_KEY = "pcoNumPaiement";
	public static final String PCO_NUM_TVA_KEY = "pcoNumTva";
	public static final String PCO_NUM_TVA_CTP_KEY = "pcoNumTvaCtp";
	public static final String PCO_NUM_VISA_KEY = "pcoNumVisa";
	public static final String MOD_ORDRE_KEY = "modOrdre";

//Colonnes dans la base de donnees
	public static final String EXE_ORDRE_COLKEY = "EXE_ORDRE";
	public static final String MOD_CODE_COLKEY = "mod_code";
	public static final String MOD_CONTREPARTIE_GESTION_COLKEY = "MOD_CONTREPARTIE_GESTION";
	public static final String MOD_DOM_COLKEY = "mod_dom";
	public static final String MOD_EMA_AUTO_COLKEY = "MOD_EMA_AUTO";
	public static final String MOD_LIBELLE_COLKEY = "MOD_LIBELLE";
	public static final String MOD_PAIEMENT_HT_COLKEY = "MOD_PAIEMENT_HT";
	public static final String MOD_VALIDITE_COLKEY = "MOD_VALIDITE";
	public static final String PCO_NUM_PAIEMENT_COLKEY = "PCO_NUM_PAIEMENT";
	public static final String PCO_NUM_TVA_COLKEY = "PCO_NUM_TVA";
	public static final String PCO_NUM_TVA_CTP_COLKEY = "PCO_NUM_TVA_CTP";
	public static final String PCO_NUM_VISA_COLKEY = "PCO_NUM_VISA";
	public static final String MOD_ORDRE_COLKEY = "MOD_ORDRE";

	// Relationship Keys
	public static final String EXERCICE_KEY = "exercice";
	public static final String PLAN_COMPTABLE_PAIEMENT_KEY = "planComptablePaiement";
	public static final String PLAN_COMPTABLE_TVA_KEY = "planComptableTva";
	public static final String PLAN_COMPTABLE_TVA_CTP_KEY = "planComptableTvaCtp";
	public static final String PLAN_COMPTABLE_VISA_KEY = "planComptableVisa";

	//Constructeur
	public _EOComptaModePaiement() {
		super();
	}

	public Integer exeOrdre() {
		return (Integer) storedValueForKey(EXE_ORDRE_KEY);
	}

	public void setExeOrdre(Integer value) {
		takeStoredValueForKey(value, EXE_ORDRE_KEY);
	}
	public String modCode() {
		return (String) storedValueForKey(MOD_CODE_KEY);
	}

	public void setModCode(String value) {
		takeStoredValueForKey(value, MOD_CODE_KEY);
	}
	public String modContrepartieGestion() {
		return (String) storedValueForKey(MOD_CONTREPARTIE_GESTION_KEY);
	}

	public void setModContrepartieGestion(String value) {
		takeStoredValueForKey(value, MOD_CONTREPARTIE_GESTION_KEY);
	}
	public String modDom() {
		return (String) storedValueForKey(MOD_DOM_KEY);
	}

	public void setModDom(String value) {
		takeStoredValueForKey(value, MOD_DOM_KEY);
	}
	public String modEmaAuto() {
		return (String) storedValueForKey(MOD_EMA_AUTO_KEY);
	}

	public void setModEmaAuto(String value) {
		takeStoredValueForKey(value, MOD_EMA_AUTO_KEY);
	}
	public String modLibelle() {
		return (String) storedValueForKey(MOD_LIBELLE_KEY);
	}

	public void setModLibelle(String value) {
		takeStoredValueForKey(value, MOD_LIBELLE_KEY);
	}
	public String modPaiementHt() {
		return (String) storedValueForKey(MOD_PAIEMENT_HT_KEY);
	}

	public void setModPaiementHt(String value) {
		takeStoredValueForKey(value, MOD_PAIEMENT_HT_KEY);
	}
	public String modValidite() {
		return (String) storedValueForKey(MOD_VALIDITE_KEY);
	}

	public void setModValidite(String value) {
		takeStoredValueForKey(value, MOD_VALIDITE_KEY);
	}
	public String pcoNumPaiement() {
		return (String) storedValueForKey(PCO_NUM_PAIEMENT_KEY);
	}

	public void setPcoNumPaiement(String value) {
		takeStoredValueForKey(value, PCO_NUM_PAIEMENT_KEY);
	}
	public String pcoNumTva() {
		return (String) storedValueForKey(PCO_NUM_TVA_KEY);
	}

	public void setPcoNumTva(String value) {
		takeStoredValueForKey(value, PCO_NUM_TVA_KEY);
	}
	public String pcoNumTvaCtp() {
		return (String) storedValueForKey(PCO_NUM_TVA_CTP_KEY);
	}

	public void setPcoNumTvaCtp(String value) {
		takeStoredValueForKey(value, PCO_NUM_TVA_CTP_KEY);
	}
	public String pcoNumVisa() {
		return (String) storedValueForKey(PCO_NUM_VISA_KEY);
	}

	public void setPcoNumVisa(String value) {
		takeStoredValueForKey(value, PCO_NUM_VISA_KEY);
	}

	public org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice exercice() {
		return (org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice) storedValueForKey(EXERCICE_KEY);
	}

	public void setExerciceRelationship(org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice value) {
		if (value == null) {
			org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice oldValue = exercice();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, EXERCICE_KEY);
		}
	}

	public org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer planComptablePaiement() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_PAIEMENT_KEY);
	}

	public void setPlanComptablePaiementRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer value) {
		if (value == null) {
			org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer oldValue = planComptablePaiement();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PLAN_COMPTABLE_PAIEMENT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PLAN_COMPTABLE_PAIEMENT_KEY);
		}
	}

	public org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer planComptableTva() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_TVA_KEY);
	}

	public void setPlanComptableTvaRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer value) {
		if (value == null) {
			org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer oldValue = planComptableTva();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PLAN_COMPTABLE_TVA_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PLAN_COMPTABLE_TVA_KEY);
		}
	}

	public org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer planComptableTvaCtp() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_TVA_CTP_KEY);
	}

	public void setPlanComptableTvaCtpRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer value) {
		if (value == null) {
			org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer oldValue = planComptableTvaCtp();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PLAN_COMPTABLE_TVA_CTP_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PLAN_COMPTABLE_TVA_CTP_KEY);
		}
	}

	public org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer planComptableVisa() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_VISA_KEY);
	}

	public void setPlanComptableVisaRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer value) {
		if (value == null) {
			org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer oldValue = planComptableVisa();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PLAN_COMPTABLE_VISA_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PLAN_COMPTABLE_VISA_KEY);
		}
	}


	/**
	* Créer une instance de EOComptaModePaiement avec les attributs et les relations requis.<BR>
	*
	* <B>Attention:</B><br>
	* Cette méthode ne sauvegarde pas automatiquement l'objet crée dans la base.
	*/
	public static EOComptaModePaiement createComptaModePaiement(EOEditingContext editingContext				, Integer exeOrdre
			, String modCode
			, String modDom
			, String modEmaAuto
			, String modLibelle
			, String modPaiementHt
			, String modValidite
			, org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice exercice			) {
    	EOComptaModePaiement eo = (EOComptaModePaiement) createAndInsertInstance(editingContext, _EOComptaModePaiement.ENTITY_NAME);    
		eo.setExeOrdre(exeOrdre);
		eo.setModCode(modCode);
		eo.setModDom(modDom);
		eo.setModEmaAuto(modEmaAuto);
		eo.setModLibelle(modLibelle);
		eo.setModPaiementHt(modPaiementHt);
		eo.setModValidite(modValidite);
    	eo.setExerciceRelationship(exercice);
    	return eo;
	}

	public static EOComptaModePaiement creerInstance(EOEditingContext editingContext) {
						EOComptaModePaiement object = (EOComptaModePaiement) createAndInsertInstance(editingContext, _EOComptaModePaiement.ENTITY_NAME);
  		return object;
			}


	public EOComptaModePaiement localInstanceIn(EOEditingContext editingContext) {
		return (EOComptaModePaiement) localInstanceOfObject(editingContext, this);
	}



	public static EOComptaModePaiement localInstanceIn(EOEditingContext editingContext, EOComptaModePaiement eo) {
    	EOComptaModePaiement localInstance = (eo == null) ? null : (EOComptaModePaiement) localInstanceOfObject(editingContext, eo);
    	if (localInstance == null && eo != null) {
    		throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
    	}
    	return localInstance;
    }

	public static EOComptaModePaiement localInstanceOf(EOEditingContext editingContext, EOComptaModePaiement eo) {
		return EOComptaModePaiement.localInstanceIn(editingContext, eo);
	}

	/**
	 * Creates and inserts a new EOEnterpriseObject in the EOEditingContext.
	 *
	 * @param editingContext : editingContext
	 * @param entityName : entityName
	 * @return a new EOEnterpriseObject
	 * @see #createAndInsertInstance(EOEditingContext,String,NSArray)
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		return createAndInsertInstance(editingContext, entityName, null);
	}

	/**
	 * <P>Creates and inserts a new EOEnterpriseObject of the given entity into an EOEditingContext.</P>
	 * The specificites parameter is not used.
	 * @param editingContext : editingContext
	 * @param entityName : entityName
	 * @param specificites: specificites
	 * @return a new EOEnterpriseObject
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		if (classDescription == null) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		EOEnterpriseObject newObject =  classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(newObject);
		return newObject;
	}

	/**
	 * <P>returns the current object in the editingContext specified.</P>
	 * @param editingContext : editingContext
	 * @param eo : eo
	 * @return : (EOEnterpriseObject)
	 */
	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject eo) {
		if (eo == null) {
			return null;
		}
		EOEditingContext object_ec = eo.editingContext();
		if (object_ec == null) {
			throw new IllegalArgumentException("The EOEnterpriseObject " + eo + " is not in an EOEditingContext.");
		}
		if (object_ec.equals(editingContext)) {
			return eo;
		}
		EOGlobalID globalId = object_ec.globalIDForObject(eo);
		return editingContext.faultForGlobalID(globalId, editingContext);
	}
	/**
	 * Returns all the EOComptaModePaiement objects
	 * @param editingContext l'editing context
	 * @return tous les objets
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null);
	}
	/**
	 * Returns all the eo objects with sorting
	 * @param editingContext : editingContext
	 * @param sortOrderings : sortOrderings
	 * @return eo objects
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}
	/**
	 * Returns all the eo objects matching the qualifier, with sorting
	 * @param editingContext : editingContext
	 * @param qualifier : qualifier
	 * @param sortOrderings : sortOrderings
	 * @return eo objects
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}
	/**
	 * Returns all the eo objects whose key equals the value, with sorting
	 * @param editingContext : editingContext
	 * @param keyName : keyName
	 * @param value : value
	 * @param sortOrderings : sortOrderings
	 * @return eo objects
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
		return fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
	}
	/**
	 * Returns all the eo objects matching the qualifier, with sorting and optionally distinct
	 *
	 * @param editingContext : editingContext
	 * @param qualifier : qualifier
	 * @param sortOrderings : sortOrderings
	 * @param distinct : distinct
	 * @return eo objects
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOComptaModePaiement.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

  	/**
	 * <P>Returns the eo matching the keyName and value criteria.</P>
	 * <B>NOTE:</B> Throws an IllegalStateException if more than one record matches.
	 * @param editingContext : editingContext
	 * @param keyName : keyName
	 * @param value : value
	 * @return eo
	 */
	public static EOComptaModePaiement fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}
	/**
	 * Fetch a specific eo using a qualifier and return it.
	 * @param editingContext : editingContext
	 * @param qualifier : qualifier
	 * @return eo
	 */
	public static EOComptaModePaiement fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		int count = eoObjects.count();
		EOComptaModePaiement eoObject;
		if (count == 0) {
			eoObject = null;
		} else if (count == 1) {
			eoObject = (EOComptaModePaiement)eoObjects.objectAtIndex(0);
		} else {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return eoObject;
	}
	/**
	 * Fetch the first eo using the qualifier passed in the parameters
	 * @param editingContext : editingContext
	 * @param qualifier : qualifier
	 * @return eo
	 */
	public static EOComptaModePaiement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}
	/**
	 * Fetch the first eo using the qualifier passed in the parameters with sorting
	 * @param editingContext : editingContext
	 * @param qualifier : qualifier
	 * @param sortOrderings : sortOrderings
	 * @return eo
	 */
	public static EOComptaModePaiement fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		int count = eoObjects.count();
		EOComptaModePaiement eoObject;
		if (count == 0) {
			eoObject = null;
		} else {
			eoObject = (EOComptaModePaiement)eoObjects.objectAtIndex(0);

		}
		return eoObject;
	}
	/**
	 * Fetch the first eo using the qualifier passed in the parameters; throws if none matches
	 * @param editingContext : editingContext
	 * @param qualifier : qualifier
	 * @return eo
	 */
	public static EOComptaModePaiement fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		EOComptaModePaiement eoObject = fetchFirstByQualifier(editingContext, qualifier);
		if (eoObject == null) {
	    	throw new NoSuchElementException("Aucun objet EOComptaModePaiement ne correspond au qualifier '"+ qualifier + "'.");
		}
        return eoObject;
	}
	/**
	 * Fetch une instance du type de l'entitée avec la clé et la valeur passées en paramètres.
	 * @param editingContext : editingContext
	 * @param keyName : keyName
	 * @param value : value
	 * @return eo
	 */
	public static EOComptaModePaiement fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
          return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
      }

}
