/*
 * Accessors for a SituationVersion record with a comment, a timestamp, a version number and a
 * type, each read and written by key; it has no relationships.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class EOSituationVersion extends EOGenericRecord {
	private static final Logger LOGGER=LoggerFactory.getLogger(EOSituationVersion.class);

	public String verComment() {
		return (String)storedValueForKey("verComment");
	}

	public void setVerComment(String value) {
		takeStoredValueForKey(value, "verComment");
	}

	public NSTimestamp verDate() {
		return (NSTimestamp)storedValueForKey("verDate");
	}

	public void setVerDate(NSTimestamp value) {
		takeStoredValueForKey(value, "verDate");
	}

	/**
	 * The version number is stored as a String, so comparing two versions compares text, not
	 * numbers: "10" sorts before "9".
	 */
	public String verNumero() {
		return (String)storedValueForKey("verNumero");
	}

	public void setVerNumero(String value) {
		takeStoredValueForKey(value, "verNumero");
	}

	public String verType() {
		return (String)storedValueForKey("verType");
	}

	public void setVerType(String value) {
		takeStoredValueForKey(value, "verType");
	}

}
