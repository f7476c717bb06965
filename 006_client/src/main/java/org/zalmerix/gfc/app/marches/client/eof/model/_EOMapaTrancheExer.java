package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOMapaTrancheExer.java instead.
@SuppressWarnings("all")
public abstract class _EOMapaTrancheExer extends EOGenericRecord {

	public static final String ENTITY_NAME = "MapaTrancheExer";

	// Attribute Keys
	public static final String MTE_LIBELLE_KEY = "mteLibelle";
	public static final String MTE_MIN_KEY = "mteMin";

	// Relationship Keys
	public static final String EXERCICE_KEY = "exercice";

	public _EOMapaTrancheExer() {
		super();
	}

	public String mteLibelle() {
		return (String) storedValueForKey(MTE_LIBELLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOMapaTrancheExer.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
