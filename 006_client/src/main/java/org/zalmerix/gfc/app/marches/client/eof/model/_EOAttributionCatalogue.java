package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOAttributionCatalogue.java instead.
@SuppressWarnings("all")
public abstract class _EOAttributionCatalogue extends EOGenericRecord {

	public static final String ENTITY_NAME = "AttributionCatalogue";

	// Relationship Keys
	public static final String ATTRIBUTION_KEY = "attribution";
	public static final String CATALOGUE_KEY = "catalogue";

	public _EOAttributionCatalogue() {
		super();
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

	public EOCatalogue catalogue() {
		return (EOCatalogue) storedValueForKey(CATALOGUE_KEY);
	}

	public void setCatalogueRelationship(EOCatalogue value) {
		if (value == null) {
			EOCatalogue oldValue = (EOCatalogue) storedValueForKey(CATALOGUE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, CATALOGUE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, CATALOGUE_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOAttributionCatalogue.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
