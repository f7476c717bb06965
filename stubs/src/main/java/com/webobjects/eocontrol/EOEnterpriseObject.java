/* Substitut : remplace l'interface EOEnterpriseObject des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSValidation;

/** Objet métier (implanté par {@link EOGenericRecord}) ; les sous-classes voient ValidationException sans import. */
public interface EOEnterpriseObject extends NSKeyValueCoding, NSValidation {

	EOEditingContext editingContext();

	String entityName();

	/** Valeurs actuelles des attributs et relations ({@link NSKeyValueCoding#NullValue} pour null). */
	NSDictionary<String, Object> snapshot();
}
