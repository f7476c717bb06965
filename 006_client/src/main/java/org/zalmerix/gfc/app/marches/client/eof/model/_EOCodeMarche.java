package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOCodeMarche.java instead.
@SuppressWarnings("all")
public abstract class _EOCodeMarche extends EOGenericRecord {

	public static final String ENTITY_NAME = "CodeMarche";

	// Attribute Keys
	public static final String CM_CODE_KEY = "cmCode";
	public static final String CM_DETAIL_KEY = "cmDetail";
	public static final String CM_LIB_KEY = "cmLib";
	public static final String CM_NIVEAU_KEY = "cmNiveau";

	// Relationship Keys
	public static final String PERE_KEY = "pere";
	public static final String TO_TYPE_CODE_MARCHE_KEY = "toTypeCodeMarche";

	public _EOCodeMarche() {
		super();
	}

	public String cmCode() {
		return (String) storedValueForKey(CM_CODE_KEY);
	}

	public void setCmCode(String value) {
		takeStoredValueForKey(value, CM_CODE_KEY);
	}

	public String cmDetail() {
		return (String) storedValueForKey(CM_DETAIL_KEY);
	}

	public void setCmDetail(String value) {
		takeStoredValueForKey(value, CM_DETAIL_KEY);
	}

	public String cmLib() {
		return (String) storedValueForKey(CM_LIB_KEY);
	}

	public void setCmLib(String value) {
		takeStoredValueForKey(value, CM_LIB_KEY);
	}

	public Integer cmNiveau() {
		return (Integer) storedValueForKey(CM_NIVEAU_KEY);
	}

	public void setCmNiveau(Integer value) {
		takeStoredValueForKey(value, CM_NIVEAU_KEY);
	}

	public EOCodeMarche pere() {
		return (EOCodeMarche) storedValueForKey(PERE_KEY);
	}

	public void setPereRelationship(EOCodeMarche value) {
		if (value == null) {
			EOCodeMarche oldValue = pere();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PERE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PERE_KEY);
		}
	}

	public EOTypeCodeMarche toTypeCodeMarche() {
		return (EOTypeCodeMarche) storedValueForKey(TO_TYPE_CODE_MARCHE_KEY);
	}

	public void setToTypeCodeMarcheRelationship(EOTypeCodeMarche value) {
		if (value == null) {
			EOTypeCodeMarche oldValue = toTypeCodeMarche();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_TYPE_CODE_MARCHE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_TYPE_CODE_MARCHE_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOCodeMarche.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
