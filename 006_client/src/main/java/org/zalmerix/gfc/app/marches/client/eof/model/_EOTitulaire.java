package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOTitulaire.java instead.
@SuppressWarnings("all")
public abstract class _EOTitulaire extends EOGenericRecord {

	public static final String ENTITY_NAME = "Titulaire";

	// Relationship Keys
	public static final String FOURNISSEUR_KEY = "fournisseur";
	public static final String LOT_KEY = "lot";
	public static final String TIT_PERE_KEY = "titPere";

	public _EOTitulaire() {
		super();
	}

	public EOFournis fournisseur() {
		return (EOFournis) storedValueForKey(FOURNISSEUR_KEY);
	}

	public void setFournisseurRelationship(EOFournis value) {
		if (value == null) {
			EOFournis oldValue = (EOFournis) storedValueForKey(FOURNISSEUR_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, FOURNISSEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, FOURNISSEUR_KEY);
		}
	}

	public EOLot lot() {
		return (EOLot) storedValueForKey(LOT_KEY);
	}

	public void setLotRelationship(EOLot value) {
		if (value == null) {
			EOLot oldValue = (EOLot) storedValueForKey(LOT_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, LOT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, LOT_KEY);
		}
	}

	public void setTitPerRelationship(EOTitulaire value) {
		if (value == null) {
			EOTitulaire oldValue = (EOTitulaire) storedValueForKey(TIT_PERE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TIT_PERE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TIT_PERE_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOTitulaire.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOTitulaire fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null, false);
		return eoObjects.count() == 0 ? null : (EOTitulaire) eoObjects.objectAtIndex(0);
	}
}
