/*
 * Typed accessors for the codes and label of AdmEb, which EOAdmEb.getLongString reads, and fetch
 * helpers built on fetchAll. fetchFirstByQualifier returns the first result or null.
 * fetchFirstRequiredByQualifier turns null into NoSuchElementException. fetchRequiredByKeyValue
 * builds an equality qualifier for that required lookup. None of these helpers checks uniqueness,
 * so several matches yield the first.
 */
package org.zalmerix.gfc.app.compta.client.metier.admin;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.util.NoSuchElementException;

/**
 * Entité « AdmEb » : clés, accesseurs typés et aides de lecture. Les aides rendent des EOAdmEb, la
 * classe que le modèle donne à l'entité.
 */
public abstract class _EOAdmEb extends EOGenericRecord {

	public static final String ENTITY_NAME = "AdmEb";

	// Attributs
	public static final String ID_ADM_EB_KEY = "IdAdmEb";
	/**
	 * Five code levels, from highest to lowest. getLongString joins the non-null ones with " / ",
	 * so univ U, etab E, ub null, cr C and souscr null give "U / E / C".
	 */
	public static final String ORG_UNIV_KEY = "orgUniv";
	public static final String ORG_ETAB_KEY = "orgEtab";
	public static final String ORG_UB_KEY = "orgUb";
	public static final String ORG_CR_KEY = "orgCr";
	public static final String ORG_SOUSCR_KEY = "orgSouscr";
	public static final String ORG_LIBELLE_KEY = "orgLibelle";
	public static final String ORG_NIVEAU_KEY = "orgNiveau";

	// Relations
	public static final String EXERCICE_KEY = "exercice";

	/**
	 * Each accessor casts the stored value; an unset attribute gives null, which getLongString
	 * skips.
	 */
	public String orgUniv() {
		return (String) storedValueForKey(ORG_UNIV_KEY);
	}

	public String orgEtab() {
		return (String) storedValueForKey(ORG_ETAB_KEY);
	}

	public String orgUb() {
		return (String) storedValueForKey(ORG_UB_KEY);
	}

	public String orgCr() {
		return (String) storedValueForKey(ORG_CR_KEY);
	}

	public String orgSouscr() {
		return (String) storedValueForKey(ORG_SOUSCR_KEY);
	}

	public String orgLibelle() {
		return (String) storedValueForKey(ORG_LIBELLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch also returns rows of sub-entities of AdmEb.
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOAdmEb fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}

	public static EOAdmEb fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		// The two-argument form passes no orderings, so with several matches the row treated as
		// first is not fixed.
		return eoObjects.count() == 0 ? null : (EOAdmEb) eoObjects.objectAtIndex(0);
	}

	public static EOAdmEb fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		EOAdmEb eoObject = fetchFirstByQualifier(editingContext, qualifier);
		if (eoObject == null) {
			// A missing row is an error here, unlike fetchFirstByQualifier, which returns null;
			// the message carries the qualifier for diagnosis.
			throw new NoSuchElementException("Aucun objet EOAdmEb ne correspond au qualifier '" + qualifier + "'.");
		}
		return eoObject;
	}

	public static EOAdmEb fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		// Zero rows throw NoSuchElementException; several rows return the first without complaint.
		return fetchFirstRequiredByQualifier(editingContext, new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value));
	}
}
