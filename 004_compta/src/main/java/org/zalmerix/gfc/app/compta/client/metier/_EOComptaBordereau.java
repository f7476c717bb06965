/*
 * Names the keys of the ComptaBordereau entity and gives typed readers for its state, its type and
 * its to-many links to titres, mandats and brouillards. Each reader casts the result of
 * storedValueForKey, so a stored value of another type fails with ClassCastException. Only some of
 * the keys declared here have a reader.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaBordereau » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaBordereau, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaBordereau extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaBordereau";

	// Attributs
	public static final String BOR_ETAT_KEY = "borEtat";
	public static final String BOR_NUM_KEY = "borNum";
	public static final String BOR_DATE_CREATION_KEY = "borDateCreation";
	public static final String GES_CODE_KEY = "gesCode";

	// Relations
	public static final String TYPE_BORDEREAU_KEY = "typeBordereau";
	public static final String EXERCICE_KEY = "exercice";
	/**
	 * To-many keys: their readers return a plain NSArray whose elements are not typed.
	 */
	public static final String TITRES_KEY = "titres";
	public static final String MANDATS_KEY = "mandats";
	public static final String TO_BROUILLARDS_KEY = "toBrouillards";

	public String borEtat() {
		return (String) storedValueForKey(BOR_ETAT_KEY);
	}

	/**
	 * Returns null when no bordereau type is linked.
	 */
	public EOComptaTypeBordereau typeBordereau() {
		return (EOComptaTypeBordereau) storedValueForKey(TYPE_BORDEREAU_KEY);
	}

	public NSArray titres() {
		return (NSArray) storedValueForKey(TITRES_KEY);
	}

	public NSArray mandats() {
		return (NSArray) storedValueForKey(MANDATS_KEY);
	}

	/**
	 * The key name toBrouillards differs in style from titres and mandats, so key-value access
	 * must use it exactly as written.
	 */
	public NSArray toBrouillards() {
		return (NSArray) storedValueForKey(TO_BROUILLARDS_KEY);
	}
}
