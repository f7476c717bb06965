package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

// DO NOT EDIT.  Make changes to EORevisionLot.java instead.
@SuppressWarnings("all")
public abstract class _EORevisionLot extends EOGenericRecord {

	public static final String ENTITY_NAME = "RevisionLot";

	// Attribute Keys
	public static final String RL_DATE_KEY = "rlDate";
	public static final String RL_SUPPR_KEY = "rlSuppr";

	// Relationship Keys
	public static final String LOT_KEY = "lot";
	public static final String UTILISATEUR_KEY = "utilisateur";

	public _EORevisionLot() {
		super();
	}

	public void setRlDate(NSTimestamp value) {
		takeStoredValueForKey(value, RL_DATE_KEY);
	}

	public void setRlSuppr(String value) {
		takeStoredValueForKey(value, RL_SUPPR_KEY);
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

	public void setUtilisateurRelationship(org.zalmerix.application.client.eof.EOUtilisateur value) {
		if (value == null) {
			org.zalmerix.application.client.eof.EOUtilisateur oldValue = (org.zalmerix.application.client.eof.EOUtilisateur) storedValueForKey(UTILISATEUR_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, UTILISATEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, UTILISATEUR_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EORevisionLot.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
