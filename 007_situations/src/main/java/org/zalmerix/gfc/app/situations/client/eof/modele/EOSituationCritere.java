/*
 * Accessors for a SituationCritere record: five string attributes plus a to-many array of
 * SituationCriterePopup records. Each value is read by key from the record's stored values and
 * cast on the way out, so a null attribute comes back as null.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EOSituationCritere extends EOGenericRecord {
	private static final Logger LOGGER=LoggerFactory.getLogger(EOSituationCritere.class);

	public String scriCode() {
		return (String)storedValueForKey("scriCode");
	}

	public void setScriCode(String value) {
		takeStoredValueForKey(value, "scriCode");
	}

	public String scriLibelle() {
		return (String)storedValueForKey("scriLibelle");
	}

	public void setScriLibelle(String value) {
		takeStoredValueForKey(value, "scriLibelle");
	}

	public String scriRecherche() {
		return (String)storedValueForKey("scriRecherche");
	}

	public void setScriRecherche(String value) {
		takeStoredValueForKey(value, "scriRecherche");
	}

	/**
	 * Type, search and value are free strings here; this class enforces no set of allowed values
	 * and no format for them.
	 */
	public String scriType() {
		return (String)storedValueForKey("scriType");
	}

	public void setScriType(String value) {
		takeStoredValueForKey(value, "scriType");
	}

	public String scriValeur() {
		return (String)storedValueForKey("scriValeur");
	}

	public void setScriValeur(String value) {
		takeStoredValueForKey(value, "scriValeur");
	}

	/**
	 * Raw NSArray of SituationCriterePopup. Each popup also holds a critere key of its own, and
	 * addToPopups does not set that key.
	 */
	public NSArray popups() {
		return (NSArray)storedValueForKey("popups");
	}

	public void setPopups(NSArray value) {
		takeStoredValueForKey(value, "popups");
	}

	public void addToPopups(SituationCriterePopup object) {
		includeObjectIntoPropertyWithKey(object, "popups");
	}

	public void removeFromPopups(SituationCriterePopup object) {
		excludeObjectFromPropertyWithKey(object, "popups");
	}

}
