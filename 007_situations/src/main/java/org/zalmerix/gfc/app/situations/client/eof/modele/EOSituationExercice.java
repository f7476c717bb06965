/*
 * Accessors for a SituationExercice record, which pairs an exeOrdre number with a Situation.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import com.webobjects.eocontrol.EOGenericRecord;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EOSituationExercice extends EOGenericRecord {
	private static final Logger LOGGER=LoggerFactory.getLogger(EOSituationExercice.class);

	public Number exeOrdre() {
		return (Number)storedValueForKey("exeOrdre");
	}

	public void setExeOrdre(Number value) {
		takeStoredValueForKey(value, "exeOrdre");
	}

	/**
	 * Setting this does not add the record to the situation's situationExercices array; that array
	 * is changed through addToSituationExercices.
	 */
	public Situation situation() {
		return (Situation)storedValueForKey("situation");
	}

	public void setSituation(Situation value) {
		takeStoredValueForKey(value, "situation");
	}

}
