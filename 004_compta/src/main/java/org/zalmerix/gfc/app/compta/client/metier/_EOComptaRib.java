/*
 * Typed read access to a ComptaRib record's bank-account strings, plus a fetch helper for the
 * entity. The class writes nothing. Each getter returns whatever the editing context holds for its
 * key, and null when that key is unset.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaRib » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaRib, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaRib extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaRib";

	// Attributs
	public static final String RIB_COD_BANC_KEY = "ribCodBanc";
	public static final String RIB_GUICH_KEY = "ribGuich";
	public static final String RIB_NUM_KEY = "ribNum";
	public static final String RIB_CLE_KEY = "ribCle";
	public static final String RIB_LIB_KEY = "ribLib";
	public static final String IBAN_KEY = "iban";
	public static final String BIC_KEY = "bic";
	public static final String RIB_VALIDE_KEY = "ribValide";

	// Relations
	public static final String FOURNISSEUR_KEY = "fournisseur";

	/**
	 * Every getter returns the string as stored; no format, length or control-key check happens
	 * here.
	 */
	public String ribCodBanc() {
		return (String) storedValueForKey(RIB_COD_BANC_KEY);
	}

	public String ribGuich() {
		return (String) storedValueForKey(RIB_GUICH_KEY);
	}

	public String ribNum() {
		return (String) storedValueForKey(RIB_NUM_KEY);
	}

	public String ribCle() {
		return (String) storedValueForKey(RIB_CLE_KEY);
	}

	public String ribLib() {
		return (String) storedValueForKey(RIB_LIB_KEY);
	}

	public String iban() {
		return (String) storedValueForKey(IBAN_KEY);
	}

	public String bic() {
		return (String) storedValueForKey(BIC_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Deep fetch, so sub-entity instances match; distinct is off in the three-argument form. The
	 * result follows no set order when sortOrderings is null.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
