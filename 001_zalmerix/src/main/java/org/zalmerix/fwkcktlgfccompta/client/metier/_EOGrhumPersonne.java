/*
 * Reads the attributes and the relationship of person records through key-value coding, and
 * fetches them from an editing context. Each accessor casts the stored value to the type its key
 * holds, so a stored value of another type ends in a ClassCastException. Both fetchAll overloads
 * build one fetch specification and hand it to the editing context; the three-argument form passes
 * false and so asks for no distinct rows.
 */
package org.zalmerix.fwkcktlgfccompta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « GrhumPersonne » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOGrhumPersonne, la classe que le modèle donne à l'entité.
 */
public abstract class _EOGrhumPersonne extends EOGenericRecord {

	public static final String ENTITY_NAME = "GrhumPersonne";

	// Attributs
	public static final String PERS_ID_KEY = "persId";
	public static final String PERS_LIBELLE_KEY = "persLibelle";
	public static final String PERS_LC_KEY = "persLc";

	// Relations
	public static final String TO_FOURNISES_KEY = "toFournises";

	public Integer persId() {
		return (Integer) storedValueForKey(PERS_ID_KEY);
	}

	public String persLibelle() {
		return (String) storedValueForKey(PERS_LIBELLE_KEY);
	}

	public String persLc() {
		return (String) storedValueForKey(PERS_LC_KEY);
	}

	public NSArray toFournises() {
		return (NSArray) storedValueForKey(TO_FOURNISES_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * The fetch is deep, so it also returns objects of entities that inherit from GrhumPersonne; a
	 * null qualifier puts no restriction on the rows.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
