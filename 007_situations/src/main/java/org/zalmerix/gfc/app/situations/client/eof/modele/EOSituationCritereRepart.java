/*
 * Accessors for a SituationCritereRepart record. The record links one Situation to one
 * SituationCritere through two to-one keys, and it carries a step number, a step command, a label
 * and a position, all read and written by key.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import com.webobjects.eocontrol.EOGenericRecord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EOSituationCritereRepart extends EOGenericRecord {
	private static final Logger LOGGER=LoggerFactory.getLogger(EOSituationCritereRepart.class);

	/**
	 * Step and position are separate numbers, and nothing here orders records by either, so any
	 * sorting is left to the code that reads them.
	 */
	public Number screpEtape() {
		return (Number)storedValueForKey("screpEtape");
	}

	public void setScrepEtape(Number value) {
		takeStoredValueForKey(value, "screpEtape");
	}

	public String screpEtapeCommand() {
		return (String)storedValueForKey("screpEtapeCommand");
	}

	public void setScrepEtapeCommand(String value) {
		takeStoredValueForKey(value, "screpEtapeCommand");
	}

	public String screpLibelle() {
		return (String)storedValueForKey("screpLibelle");
	}

	public void setScrepLibelle(String value) {
		takeStoredValueForKey(value, "screpLibelle");
	}

	public Number screpPosition() {
		return (Number)storedValueForKey("screpPosition");
	}

	public void setScrepPosition(Number value) {
		takeStoredValueForKey(value, "screpPosition");
	}

	/**
	 * Only this record's key changes; the situation's situationCritereReparts array is updated
	 * separately through addToSituationCritereReparts.
	 */
	public Situation situation() {
		return (Situation)storedValueForKey("situation");
	}

	public void setSituation(Situation value) {
		takeStoredValueForKey(value, "situation");
	}

	public SituationCritere situationCritere() {
		return (SituationCritere)storedValueForKey("situationCritere");
	}

	public void setSituationCritere(SituationCritere value) {
		takeStoredValueForKey(value, "situationCritere");
	}

}
