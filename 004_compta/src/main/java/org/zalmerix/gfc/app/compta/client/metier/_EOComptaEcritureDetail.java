/*
 * Names the keys of the ComptaEcritureDetail entity, one line of an accounting entry, and gives
 * typed readers for its direction, amount, remaining amount, label, parent entry, gestion and
 * account. Each reader casts the result of storedValueForKey. The line keeps both a gesCode
 * attribute and a gestion relation, and nothing here keeps the two in step. The short fetchAll
 * passes to the long one with distinct set to false. The query runs in the caller's editing
 * context.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

/**
 * Entité « ComptaEcritureDetail » : clés, accesseurs typés et aides de lecture. Les aides rendent
 * des EOComptaEcritureDetail, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaEcritureDetail extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaEcritureDetail";

	// Attributs
	public static final String ECD_SENS_KEY = "ecdSens";
	/**
	 * Amount key; its reader returns a BigDecimal, which keeps exact decimal values.
	 */
	public static final String ECD_MONTANT_KEY = "ecdMontant";
	/**
	 * Key for ecdResteEmarger, read as a BigDecimal in the same way as the amount.
	 */
	public static final String ECD_RESTE_EMARGER_KEY = "ecdResteEmarger";
	public static final String ECD_LIBELLE_KEY = "ecdLibelle";
	public static final String GES_CODE_KEY = "gesCode";

	// Relations
	public static final String ECRITURE_KEY = "ecriture";
	public static final String GESTION_KEY = "gestion";
	public static final String PLAN_COMPTABLE_KEY = "planComptable";

	/**
	 * The direction is stored as a String; nothing here checks its value.
	 */
	public String ecdSens() {
		return (String) storedValueForKey(ECD_SENS_KEY);
	}

	public BigDecimal ecdMontant() {
		return (BigDecimal) storedValueForKey(ECD_MONTANT_KEY);
	}

	/**
	 * Returns null when nothing is stored for this key, so arithmetic on the result must allow for
	 * null.
	 */
	public BigDecimal ecdResteEmarger() {
		return (BigDecimal) storedValueForKey(ECD_RESTE_EMARGER_KEY);
	}

	public String ecdLibelle() {
		return (String) storedValueForKey(ECD_LIBELLE_KEY);
	}

	/**
	 * Returns the parent entry; a detail line without an entry gives null.
	 */
	public EOComptaEcriture ecriture() {
		return (EOComptaEcriture) storedValueForKey(ECRITURE_KEY);
	}

	public EOComptaGestion gestion() {
		return (EOComptaGestion) storedValueForKey(GESTION_KEY);
	}

	/**
	 * Typed as EOComptaPlanComptableExer, so the key must hold a record of that class.
	 */
	public EOComptaPlanComptableExer planComptable() {
		return (EOComptaPlanComptableExer) storedValueForKey(PLAN_COMPTABLE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		// Qualifier and sort orderings pass through as given; a null qualifier fetches every
		// record.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns records of any sub-entities.
		fetchSpec.setIsDeep(true);
		// When distinct is true, duplicate rows are dropped from the result.
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
