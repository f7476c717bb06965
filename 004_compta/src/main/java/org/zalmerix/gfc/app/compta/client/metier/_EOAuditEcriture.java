/*
 * Defines the abstract base record for the AuditEcriture entity: string keys for its attributes,
 * its columns and two to-one relationships, typed accessors that read and write the record's
 * stored values, and static helpers that create, move and fetch instances. Creation goes through
 * createAndInsertInstance, which looks up the entity's class description and inserts the new
 * object into the given editing context before any value is set. Every fetch helper ends in the
 * four-argument fetchAll, and the single-result helpers differ only in how they treat zero or
 * several matches.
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

public abstract class _EOAuditEcriture extends EOGenericRecord {

	/**
	 * ENTITY_NAME is the key both for the class description lookup when creating and for every
	 * fetch specification built below, so it must match the model's entity name exactly.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(_EOAuditEcriture.class);public static final String ENTITY_NAME = "AuditEcriture";
	public static final String ENTITY_TABLE_NAME = "GFC.AUDIT_ECRITURE";
	public static final String ENTITY_PRIMARY_KEY = "idAuditEcriture";

	// Attribute Keys
	public static final String D_CREATION_KEY = "dCreation";
	public static final String LOT_NUMERO_KEY = "lotNumero";
	public static final String PERS_ID_CREATION_KEY = "persIdCreation";
	public static final String TYPE_AUDIT_ECRITURE_KEY = "typeAuditEcriture";
	public static final String ENCAISSEMENT_ID_KEY = "encaissementId";
	public static final String ID_AUDIT_ECRITURE_KEY = "idAuditEcriture";
	public static final String ID_CPT_ECRITURE_DETAIL_KEY = "idCptEcritureDetail";

	// Colkeys
	public static final String D_CREATION_COLKEY = "D_CREATION";
	public static final String LOT_NUMERO_COLKEY = "LOT_NUMERO";
	public static final String PERS_ID_CREATION_COLKEY = "PERS_ID_CREATION";
	/**
	 * Unlike the other pairs, this column name is not the upper-cased key, so code that pairs keys
	 * with columns must use these constants rather than derive one from the other.
	 */
	public static final String TYPE_AUDIT_ECRITURE_COLKEY = "C_AUDIT_ECRITURE_TYPE";
	public static final String ENCAISSEMENT_ID_COLKEY = "ENCAISSEMENT_ID";
	public static final String ID_AUDIT_ECRITURE_COLKEY = "ID_AUDIT_ECRITURE";
	public static final String ID_CPT_ECRITURE_DETAIL_COLKEY = "ID_CPT_ECRITURE_DETAIL";

	// Relationship Keys
	public static final String COMPTA_ENCAISSEMENT_KEY = "comptaEncaissement";
	/**
	 * These relationship keys are the ones passed to the both-sides relationship methods, so they
	 * must name relationships that the model defines with an inverse, if any.
	 */
	public static final String ECRITURE_DETAIL_KEY = "ecritureDetail";

	// Accessors methods
	public String dCreation() {
		// storedValueForKey reads the stored value without calling a custom accessor, and the cast
		// throws ClassCastException if the stored value is not a String.
		return (String) storedValueForKey(_EOAuditEcriture.D_CREATION_KEY);
	}

	public void setDCreation(String value) {
		takeStoredValueForKey(value, _EOAuditEcriture.D_CREATION_KEY);
	}

	public Integer lotNumero() {
		return (Integer) storedValueForKey(_EOAuditEcriture.LOT_NUMERO_KEY);
	}

	public void setLotNumero(Integer value) {
		takeStoredValueForKey(value, _EOAuditEcriture.LOT_NUMERO_KEY);
	}

	public Integer persIdCreation() {
		return (Integer) storedValueForKey(_EOAuditEcriture.PERS_ID_CREATION_KEY);
	}

	public void setPersIdCreation(Integer value) {
		takeStoredValueForKey(value, _EOAuditEcriture.PERS_ID_CREATION_KEY);
	}

	public String typeAuditEcriture() {
		return (String) storedValueForKey(_EOAuditEcriture.TYPE_AUDIT_ECRITURE_KEY);
	}

	public void setTypeAuditEcriture(String value) {
		takeStoredValueForKey(value, _EOAuditEcriture.TYPE_AUDIT_ECRITURE_KEY);
	}

	public org.zalmerix.gfc.app.compta.client.metier.EOComptaEncaissement comptaEncaissement() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaEncaissement) storedValueForKey(_EOAuditEcriture.COMPTA_ENCAISSEMENT_KEY);
	}

	/**
	 * A null argument removes the current encaissement from both sides, and does nothing if none
	 * is set; a non-null argument is added to both sides so that any inverse relationship stays in
	 * step with this one.
	 */
	public void setComptaEncaissementRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaEncaissement value) {
		if (value == null) {
			org.zalmerix.gfc.app.compta.client.metier.EOComptaEncaissement oldValue = comptaEncaissement();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, COMPTA_ENCAISSEMENT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, COMPTA_ENCAISSEMENT_KEY);
		}
	}

	public org.zalmerix.gfc.app.compta.client.metier.EOComptaEcritureDetail ecritureDetail() {
		return (org.zalmerix.gfc.app.compta.client.metier.EOComptaEcritureDetail) storedValueForKey(_EOAuditEcriture.ECRITURE_DETAIL_KEY);
	}

	/**
	 * Same pattern as the encaissement setter: null removes the current detail from both sides if
	 * one is set, and a non-null value is added to both sides.
	 */
	public void setEcritureDetailRelationship(org.zalmerix.gfc.app.compta.client.metier.EOComptaEcritureDetail value) {
		if (value == null) {
			org.zalmerix.gfc.app.compta.client.metier.EOComptaEcritureDetail oldValue = ecritureDetail();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ECRITURE_DETAIL_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ECRITURE_DETAIL_KEY);
		}
	}

	/**
	 * Créer une instance de EOAuditEcriture avec les attributs et les
	 * relations non nulles
	 */
	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture createAuditEcriture(EOEditingContext editingContext, String dCreation, Integer lotNumero, Integer persIdCreation, String typeAuditEcriture, org.zalmerix.gfc.app.compta.client.metier.EOComptaEncaissement comptaEncaissement, org.zalmerix.gfc.app.compta.client.metier.EOComptaEcritureDetail ecritureDetail) {
		// The instance is inserted into the context first, then attributes and relationships are
		// set; a null relationship argument leaves that relationship empty, because its setter
		// finds no old value to remove.
		org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture auditEcriture = (org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture) createAndInsertInstance(editingContext, _EOAuditEcriture.ENTITY_NAME);
		auditEcriture.setDCreation(dCreation);
		auditEcriture.setLotNumero(lotNumero);
		auditEcriture.setPersIdCreation(persIdCreation);
		auditEcriture.setTypeAuditEcriture(typeAuditEcriture);

		auditEcriture.setComptaEncaissementRelationship(comptaEncaissement);
		auditEcriture.setEcritureDetailRelationship(ecritureDetail);
		return auditEcriture;
	}

	/**
	 * Créer une instance de EOAuditEcriture
	 */
	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture creerInstance(EOEditingContext editingContext) {
		// The object is inserted with no attribute or relationship set, so the caller must fill in
		// every value the model requires before saving.
		org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture object = (org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture) createAndInsertInstance(editingContext, _EOAuditEcriture.ENTITY_NAME);
		return object;
	}

	/**
	 * Delegates directly to localInstanceOfObject, so unlike the static variant it returns
	 * whatever that lookup yields, null included, without throwing.
	 */
	public org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture localInstanceIn(EOEditingContext editingContext) {
		return (org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture) localInstanceOfObject(editingContext, this);
	}

	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture localInstanceIn(EOEditingContext editingContext, org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture eo) {
		// A null eo yields null. A non-null eo whose lookup returns null raises
		// IllegalStateException, which the message blames on an uncommitted object.
		org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture localInstance = (eo == null) ? null : (org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture) localInstanceOfObject(editingContext, eo);
		if (localInstance == null && eo != null) {
			throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
		}
		return localInstance;
	}

	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture localInstanceOf(EOEditingContext editingContext, org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture eo) {
		// Plain alias of localInstanceIn with the same null and exception behaviour.
		return org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture.localInstanceIn(editingContext, eo);
	}

	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		// Passes null for the specificities array.
		return createAndInsertInstance(editingContext, entityName, null);
	}

	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
		EOClassDescription classDescription = EOClassDescription.classDescriptionForEntityName(entityName);
		if (classDescription == null) {
			// An entity name that has no class description fails here, before anything is created
			// or inserted.
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}
		// A null global ID asks for a new object rather than one tied to an existing row;
		// insertObject then registers it with the context as a pending insert.
		EOEnterpriseObject enterpriseObject = classDescription.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(enterpriseObject);
		return enterpriseObject;
	}

	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject enterpriseObject) {
		if (enterpriseObject == null) {
			return null;
		}
		// An object that belongs to no editing context cannot be mapped, so it is rejected here
		// rather than producing a null global ID below.
		EOEditingContext objectContext = enterpriseObject.editingContext();
		if (objectContext == null) {
			throw new IllegalArgumentException("The EOEnterpriseObject " + enterpriseObject + " is not in an EOEditingContext.");
		}
		// Same context: the object itself is returned, with no lookup.
		if (objectContext.equals(editingContext)) {
			return enterpriseObject;
		}
		// Otherwise the object's global ID in its own context is turned into a fault in the target
		// context, which refers to the same row but is a separate object.
		EOGlobalID globalId = objectContext.globalIDForObject(enterpriseObject);
		return editingContext.faultForGlobalID(globalId, editingContext);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return _EOAuditEcriture.fetchAll(editingContext, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return _EOAuditEcriture.fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return _EOAuditEcriture.fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
		// Builds an equality qualifier on keyName, e.g. keyName "lotNumero" with value 5 matches
		// records whose lotNumero equals 5.
		return _EOAuditEcriture.fetchAll(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value), sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOAuditEcriture.ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns instances of any sub-entities of AuditEcriture.
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		NSArray eoObjects = editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		return _EOAuditEcriture.fetchByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture eoObject;
		NSArray eoObjects = _EOAuditEcriture.fetchAll(editingContext, qualifier, null);
		// Zero matches give null, one gives that object, and any larger count, e.g. 3, throws
		// IllegalStateException, so callers need a qualifier that picks at most one record.
		int count = eoObjects.count();
		if (count == 0) {
			eoObject = null;
		} else if (count == 1) {
			eoObject = (org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture) eoObjects.objectAtIndex(0);
		} else {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return eoObject;
	}

	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return _EOAuditEcriture.fetchFirstByQualifier(editingContext, qualifier, null);
	}

	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture eoObject;
		// Any number of matches is accepted and the first is returned; with no sort orderings
		// which one comes first is whatever order the fetch returns.
		NSArray eoObjects = _EOAuditEcriture.fetchAll(editingContext, qualifier, sortOrderings);
		int count = eoObjects.count();
		if (count == 0) {
			eoObject = null;
		} else {
			eoObject = (org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture) eoObjects.objectAtIndex(0);
		}
		return eoObject;
	}

	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture eoObject = _EOAuditEcriture.fetchFirstByQualifier(editingContext, qualifier);
		// Same lookup as fetchFirstByQualifier without sort orderings, but an empty result throws
		// NoSuchElementException instead of returning null.
		if (eoObject == null) {
			throw new NoSuchElementException("Aucun objet EOAuditEcriture ne correspond au qualifier '" + qualifier + "'.");
		}
		return eoObject;
	}

	public static org.zalmerix.gfc.app.compta.client.metier.EOAuditEcriture fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		// Unlike fetchByKeyValue, several matches do not throw here: the first is returned, and
		// only an empty result throws.
		return _EOAuditEcriture.fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}

}
