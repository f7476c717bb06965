package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOLotUtilisateur.java instead.
@SuppressWarnings("all")
public abstract class _EOLotUtilisateur extends EOGenericRecord {

	public static final String ENTITY_NAME = "LotUtilisateur";

	// Relationship Keys
	public static final String LOT_KEY = "lot";
	public static final String UTILISATEUR_KEY = "utilisateur";

	public _EOLotUtilisateur() {
		super();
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

	public void setUtilisateurRelationship(EOUtilisateur value) {
		if (value == null) {
			EOUtilisateur oldValue = (EOUtilisateur) storedValueForKey(UTILISATEUR_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, UTILISATEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, UTILISATEUR_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOLotUtilisateur.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
