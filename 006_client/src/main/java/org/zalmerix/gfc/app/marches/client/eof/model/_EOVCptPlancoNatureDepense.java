package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOVCptPlancoNatureDepense.java instead.
@SuppressWarnings("all")
public abstract class _EOVCptPlancoNatureDepense extends EOGenericRecord {

	public static final String ENTITY_NAME = "VCptPlancoNatureDepense";

	// Attribute Keys
	public static final String PCO_LIBELLE_KEY = "pcoLibelle";
	public static final String PCO_NUM_KEY = "pcoNum";
	public static final String PCO_VALIDITE_KEY = "pcoValidite";

	public _EOVCptPlancoNatureDepense() {
		super();
	}

	public String pcoLibelle() {
		return (String) storedValueForKey(PCO_LIBELLE_KEY);
	}

	public String pcoNum() {
		return (String) storedValueForKey(PCO_NUM_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOVCptPlancoNatureDepense.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
