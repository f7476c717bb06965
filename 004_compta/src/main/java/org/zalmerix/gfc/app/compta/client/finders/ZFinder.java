package org.zalmerix.gfc.app.compta.client.finders;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Lectures génériques par nom d'entité, avec un qualifier ou son format (« pcoNum=%@ and
 * exercice=%@ ») et ses arguments. refresh relit les objets déjà présents dans le contexte.
 */
public class ZFinder {

	protected ZFinder() {
	}

	public static NSArray fetchArray(EOEditingContext ec, String entityName, EOQualifier qualifier, NSArray sortOrderings, boolean refresh) {
		EOFetchSpecification spec = new EOFetchSpecification(entityName, qualifier, sortOrderings);
		spec.setRefreshesRefetchedObjects(refresh);
		return ec.objectsWithFetchSpecification(spec);
	}

	public static NSArray fetchArray(EOEditingContext ec, String entityName, String conditionFormat, NSArray args, NSArray sortOrderings, boolean refresh) {
		EOQualifier qualifier = conditionFormat == null ? null : EOQualifier.qualifierWithQualifierFormat(conditionFormat, args);
		return fetchArray(ec, entityName, qualifier, sortOrderings, refresh);
	}

	/**
	 * @return le premier objet trouvé (dans l'ordre du tri), null si aucun.
	 */
	public static Object fetchObject(EOEditingContext ec, String entityName, EOQualifier qualifier, NSArray sortOrderings, boolean refresh) {
		NSArray res = fetchArray(ec, entityName, qualifier, sortOrderings, refresh);
		return res.count() == 0 ? null : res.objectAtIndex(0);
	}

	public static Object fetchObject(EOEditingContext ec, String entityName, String conditionFormat, NSArray args, NSArray sortOrderings, boolean refresh) {
		NSArray res = fetchArray(ec, entityName, conditionFormat, args, sortOrderings, refresh);
		return res.count() == 0 ? null : res.objectAtIndex(0);
	}
}
