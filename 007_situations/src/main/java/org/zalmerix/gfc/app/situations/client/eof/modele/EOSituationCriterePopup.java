/*
 * Accessors for a SituationCriterePopup record: an index number, a label, an SQL command and a
 * type, plus a to-one critere link to a SituationCritere.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import com.webobjects.eocontrol.EOGenericRecord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EOSituationCriterePopup extends EOGenericRecord {
	private static final Logger LOGGER=LoggerFactory.getLogger(EOSituationCriterePopup.class);

	/**
	 * Returned as a Number object, so an unset index reads as null and must be checked before
	 * intValue().
	 */
	public Number scpoIndice() {
		return (Number)storedValueForKey("scpoIndice");
	}

	public void setScpoIndice(Number value) {
		takeStoredValueForKey(value, "scpoIndice");
	}

	public String scpoLibelle() {
		return (String)storedValueForKey("scpoLibelle");
	}

	public void setScpoLibelle(String value) {
		takeStoredValueForKey(value, "scpoLibelle");
	}

	public String scpoSqlCommand() {
		return (String)storedValueForKey("scpoSqlCommand");
	}

	public void setScpoSqlCommand(String value) {
		takeStoredValueForKey(value, "scpoSqlCommand");
	}

	public String scpoType() {
		return (String)storedValueForKey("scpoType");
	}

	public void setScpoType(String value) {
		takeStoredValueForKey(value, "scpoType");
	}

	/**
	 * Setting this to-one does not add the popup to the criterion's popups array; addToPopups on
	 * the criterion changes that side.
	 */
	public SituationCritere critere() {
		return (SituationCritere)storedValueForKey("critere");
	}

	public void setCritere(SituationCritere value) {
		takeStoredValueForKey(value, "critere");
	}

}
