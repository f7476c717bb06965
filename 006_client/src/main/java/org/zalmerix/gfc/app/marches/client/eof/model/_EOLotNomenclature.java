package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOLotNomenclature.java instead.
@SuppressWarnings("all")
public abstract class _EOLotNomenclature extends EOGenericRecord {

	public static final String ENTITY_NAME = "LotNomenclature";

	// Relationship Keys
	public static final String CODEMARCHE_KEY = "codemarche";
	public static final String LOT_KEY = "lot";

	public _EOLotNomenclature() {
		super();
	}

	public void setCodemarcheRelationship(EOCodeMarche value) {
		if (value == null) {
			EOCodeMarche oldValue = (EOCodeMarche) storedValueForKey(CODEMARCHE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, CODEMARCHE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, CODEMARCHE_KEY);
		}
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

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOLotNomenclature.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
