package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

// DO NOT EDIT.  Make changes to EORevision.java instead.
@SuppressWarnings("all")
public abstract class _EORevision extends EOGenericRecord {

	public static final String ENTITY_NAME = "Revision";

	// Attribute Keys
	public static final String REV_DATE_KEY = "revDate";
	public static final String REV_SUPPR_KEY = "revSuppr";

	// Relationship Keys
	public static final String ATTRIBUTION_KEY = "attribution";
	public static final String UTILISATEUR_KEY = "utilisateur";

	public _EORevision() {
		super();
	}

	public void setRevDate(NSTimestamp value) {
		takeStoredValueForKey(value, REV_DATE_KEY);
	}

	public void setRevSuppr(String value) {
		takeStoredValueForKey(value, REV_SUPPR_KEY);
	}

	public void setAttributionRelationship(EOAttribution value) {
		if (value == null) {
			EOAttribution oldValue = (EOAttribution) storedValueForKey(ATTRIBUTION_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ATTRIBUTION_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ATTRIBUTION_KEY);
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
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EORevision.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
