/*
 * Accessors for a SituationCategorie record: a code, a label and a to-many array of Situation
 * records, all read and written by key through the record's stored values.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EOSituationCategorie extends EOGenericRecord {
	private static final Logger LOGGER=LoggerFactory.getLogger(EOSituationCategorie.class);

	public String scatCode() {
		return (String)storedValueForKey("scatCode");
	}

	public void setScatCode(String value) {
		takeStoredValueForKey(value, "scatCode");
	}

	public String scatLibelle() {
		return (String)storedValueForKey("scatLibelle");
	}

	public void setScatLibelle(String value) {
		takeStoredValueForKey(value, "scatLibelle");
	}

	public NSArray situations() {
		return (NSArray)storedValueForKey("situations");
	}

	public void setSituations(NSArray value) {
		takeStoredValueForKey(value, "situations");
	}

	/**
	 * Changes only this category's array; a Situation's own link is its situationCategorie key,
	 * which is set with setSituationCategorie.
	 */
	public void addToSituations(Situation object) {
		includeObjectIntoPropertyWithKey(object, "situations");
	}

	public void removeFromSituations(Situation object) {
		excludeObjectFromPropertyWithKey(object, "situations");
	}

}
