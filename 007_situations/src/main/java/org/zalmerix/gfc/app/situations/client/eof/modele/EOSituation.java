/*
 * Typed key-value accessors for a Situation record: each getter reads the record's stored value
 * under a fixed key and casts it, and each setter writes through takeStoredValueForKey, so the
 * data lives in the record's own storage and not in Java fields. The attributes are strings,
 * timestamps and numbers. A situation refers to one SituationCategorie and holds two to-many
 * arrays, of SituationCritereRepart and of SituationExercice, which can be changed one element at
 * a time through the add and remove methods.
 */
package org.zalmerix.gfc.app.situations.client.eof.modele;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Being abstract, this class is only instantiated through the concrete Situation subclass. Each
 * key string here must match the attribute or relationship name in the entity model, since only
 * that string ties a method to its column.
 */
public abstract class EOSituation extends EOGenericRecord {
	private static final Logger LOGGER=LoggerFactory.getLogger(EOSituation.class);

	/**
	 * The cast is unchecked at compile time: a missing value comes back as null, while a stored
	 * value of another type throws ClassCastException here, at read time.
	 */
	public String situActivation() {
		return (String)storedValueForKey("situActivation");
	}

	public void setSituActivation(String value) {
		takeStoredValueForKey(value, "situActivation");
	}

	/**
	 * Creation and modification stamps are plain attributes: nothing in this class fills them in,
	 * nor the matching utlOrdre numbers.
	 */
	public NSTimestamp situDateCreationDoc() {
		return (NSTimestamp)storedValueForKey("situDateCreationDoc");
	}

	public void setSituDateCreationDoc(NSTimestamp value) {
		takeStoredValueForKey(value, "situDateCreationDoc");
	}

	public NSTimestamp situDateModifDoc() {
		return (NSTimestamp)storedValueForKey("situDateModifDoc");
	}

	public void setSituDateModifDoc(NSTimestamp value) {
		takeStoredValueForKey(value, "situDateModifDoc");
	}

	public String situIn() {
		return (String)storedValueForKey("situIn");
	}

	public void setSituIn(String value) {
		takeStoredValueForKey(value, "situIn");
	}

	public String situInfileExcel() {
		return (String)storedValueForKey("situInfileExcel");
	}

	public void setSituInfileExcel(String value) {
		takeStoredValueForKey(value, "situInfileExcel");
	}

	public String situInfileJasper() {
		return (String)storedValueForKey("situInfileJasper");
	}

	public void setSituInfileJasper(String value) {
		takeStoredValueForKey(value, "situInfileJasper");
	}

	/**
	 * The SQL command, projection and Excel type are held as opaque strings; this class neither
	 * parses nor checks them.
	 */
	public String situInsqlCommand() {
		return (String)storedValueForKey("situInsqlCommand");
	}

	public void setSituInsqlCommand(String value) {
		takeStoredValueForKey(value, "situInsqlCommand");
	}

	public String situInsqlExceltype() {
		return (String)storedValueForKey("situInsqlExceltype");
	}

	public void setSituInsqlExceltype(String value) {
		takeStoredValueForKey(value, "situInsqlExceltype");
	}

	public String situInsqlProjection() {
		return (String)storedValueForKey("situInsqlProjection");
	}

	public void setSituInsqlProjection(String value) {
		takeStoredValueForKey(value, "situInsqlProjection");
	}

	public String situLibelle() {
		return (String)storedValueForKey("situLibelle");
	}

	public void setSituLibelle(String value) {
		takeStoredValueForKey(value, "situLibelle");
	}

	/**
	 * Output file names are stored as given, one attribute per format, with no check on extension
	 * or path.
	 */
	public String situOutfileCsv() {
		return (String)storedValueForKey("situOutfileCsv");
	}

	public void setSituOutfileCsv(String value) {
		takeStoredValueForKey(value, "situOutfileCsv");
	}

	public String situOutfilePdf() {
		return (String)storedValueForKey("situOutfilePdf");
	}

	public void setSituOutfilePdf(String value) {
		takeStoredValueForKey(value, "situOutfilePdf");
	}

	public String situOutfileXls() {
		return (String)storedValueForKey("situOutfileXls");
	}

	public void setSituOutfileXls(String value) {
		takeStoredValueForKey(value, "situOutfileXls");
	}

	public String situOutfileXlstb() {
		return (String)storedValueForKey("situOutfileXlstb");
	}

	public void setSituOutfileXlstb(String value) {
		takeStoredValueForKey(value, "situOutfileXlstb");
	}

	/**
	 * Typed as Number, so whichever numeric class the model maps the column to is returned without
	 * conversion; callers that need an int must test for null before calling intValue().
	 */
	public Number utlOrdreCreationDoc() {
		return (Number)storedValueForKey("utlOrdreCreationDoc");
	}

	public void setUtlOrdreCreationDoc(Number value) {
		takeStoredValueForKey(value, "utlOrdreCreationDoc");
	}

	public Number utlOrdreModifDoc() {
		return (Number)storedValueForKey("utlOrdreModifDoc");
	}

	public void setUtlOrdreModifDoc(Number value) {
		takeStoredValueForKey(value, "utlOrdreModifDoc");
	}

	/**
	 * To-one relationship: returns the related SituationCategorie record, or null if none is set.
	 */
	public SituationCategorie situationCategorie() {
		return (SituationCategorie)storedValueForKey("situationCategorie");
	}

	public void setSituationCategorie(SituationCategorie value) {
		takeStoredValueForKey(value, "situationCategorie");
	}

	/**
	 * Returns the to-many array as stored. NSArray is immutable, so single elements are changed
	 * through the add and remove methods below, not by editing this array.
	 */
	public NSArray situationCritereReparts() {
		return (NSArray)storedValueForKey("situationCritereReparts");
	}

	/**
	 * Replaces the whole array in one step, whereas the add and remove methods change one element.
	 */
	public void setSituationCritereReparts(NSArray value) {
		takeStoredValueForKey(value, "situationCritereReparts");
	}

	/**
	 * Adds the record to this situation's array only; the SituationCritereRepart keeps its own
	 * situation key, which is set separately through setSituation.
	 */
	public void addToSituationCritereReparts(SituationCritereRepart object) {
		includeObjectIntoPropertyWithKey(object, "situationCritereReparts");
	}

	/**
	 * Removes the record from this array only; the SituationCritereRepart's own situation key is
	 * left as it was.
	 */
	public void removeFromSituationCritereReparts(SituationCritereRepart object) {
		excludeObjectFromPropertyWithKey(object, "situationCritereReparts");
	}

	/**
	 * Raw NSArray whose elements callers cast to SituationExercice, the type that the add and
	 * remove methods accept.
	 */
	public NSArray situationExercices() {
		return (NSArray)storedValueForKey("situationExercices");
	}

	public void setSituationExercices(NSArray value) {
		takeStoredValueForKey(value, "situationExercices");
	}

	public void addToSituationExercices(SituationExercice object) {
		includeObjectIntoPropertyWithKey(object, "situationExercices");
	}

	public void removeFromSituationExercices(SituationExercice object) {
		excludeObjectFromPropertyWithKey(object, "situationExercices");
	}

}
