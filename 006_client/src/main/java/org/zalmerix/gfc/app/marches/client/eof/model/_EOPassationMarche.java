package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOPassationMarche.java instead.
@SuppressWarnings("all")
public abstract class _EOPassationMarche extends EOGenericRecord {

	public static final String ENTITY_NAME = "PassationMarche";

	// Attribute Keys
	public static final String PAS_LIBELLE_KEY = "pasLibelle";
	public static final String PAS_TYPE_KEY = "pasType";

	public _EOPassationMarche() {
		super();
	}

	public String pasLibelle() {
		return (String) storedValueForKey(PAS_LIBELLE_KEY);
	}

	public String pasType() {
		return (String) storedValueForKey(PAS_TYPE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOPassationMarche.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
