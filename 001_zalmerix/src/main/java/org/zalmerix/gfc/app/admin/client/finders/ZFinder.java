package org.zalmerix.gfc.app.admin.client.finders;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base des finders : recherches d'objets d'une entité par qualifier au format texte.
 */
public abstract class ZFinder {

	/**
	 * Les objets de l'entité qui répondent au qualifier ({@code "niveau=%@"} et ses arguments ; null : tous), triés ;
	 * {@code refresh} relit les objets déjà chargés.
	 */
	public static NSArray fetchArray(EOEditingContext ec, String entityName, String qualifierFormat, NSArray args, NSArray sortOrderings,
			boolean refresh) {
		EOQualifier qualifier = qualifierFormat == null ? null : EOQualifier.qualifierWithQualifierFormat(qualifierFormat, args);
		return fetchArray(ec, entityName, qualifier, sortOrderings, refresh);
	}

	public static NSArray fetchArray(EOEditingContext ec, String entityName, EOQualifier qualifier, NSArray sortOrderings, boolean refresh) {
		EOFetchSpecification spec = new EOFetchSpecification(entityName, qualifier, sortOrderings);
		spec.setRefreshesRefetchedObjects(refresh);
		return ec.objectsWithFetchSpecification(spec);
	}

	/** Le premier objet qui répond au qualifier, null s'il n'y en a pas. */
	public static EOEnterpriseObject fetchObject(EOEditingContext ec, String entityName, String qualifierFormat, NSArray args,
			NSArray sortOrderings, boolean refresh) {
		NSArray res = fetchArray(ec, entityName, qualifierFormat, args, sortOrderings, refresh);
		return res.count() == 0 ? null : (EOEnterpriseObject) res.objectAtIndex(0);
	}
}
