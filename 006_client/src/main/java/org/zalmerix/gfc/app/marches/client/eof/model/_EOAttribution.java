package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

// DO NOT EDIT.  Make changes to EOAttribution.java instead.
@SuppressWarnings("all")
public abstract class _EOAttribution extends EOGenericRecord {

	public static final String ENTITY_NAME = "Attribution";

	// Attribute Keys
	public static final String ATT_ACCEPTEE_KEY = "attAcceptee";
	public static final String ATT_DEBUT_KEY = "attDebut";
	public static final String ATT_FIN_KEY = "attFin";
	public static final String ATT_HT_KEY = "attHt";
	public static final String ATT_SUPPR_KEY = "attSuppr";
	public static final String ATT_TYPE_CONTROLE_KEY = "attTypeControle";
	public static final String ATT_VALIDE_KEY = "attValide";

	// Relationship Keys
	public static final String FOURNIS_KEY = "fournis";
	public static final String LOT_KEY = "lot";

	public _EOAttribution() {
		super();
	}

	public String attAcceptee() {
		return (String) storedValueForKey(ATT_ACCEPTEE_KEY);
	}

	public void setAttAcceptee(String value) {
		takeStoredValueForKey(value, ATT_ACCEPTEE_KEY);
	}

	public NSTimestamp attDebut() {
		return (NSTimestamp) storedValueForKey(ATT_DEBUT_KEY);
	}

	public void setAttDebut(NSTimestamp value) {
		takeStoredValueForKey(value, ATT_DEBUT_KEY);
	}

	public NSTimestamp attFin() {
		return (NSTimestamp) storedValueForKey(ATT_FIN_KEY);
	}

	public void setAttFin(NSTimestamp value) {
		takeStoredValueForKey(value, ATT_FIN_KEY);
	}

	public BigDecimal attHt() {
		return (BigDecimal) storedValueForKey(ATT_HT_KEY);
	}

	public void setAttHt(BigDecimal value) {
		takeStoredValueForKey(value, ATT_HT_KEY);
	}

	public String attSuppr() {
		return (String) storedValueForKey(ATT_SUPPR_KEY);
	}

	public void setAttSuppr(String value) {
		takeStoredValueForKey(value, ATT_SUPPR_KEY);
	}

	public String attTypeControle() {
		return (String) storedValueForKey(ATT_TYPE_CONTROLE_KEY);
	}

	public String attValide() {
		return (String) storedValueForKey(ATT_VALIDE_KEY);
	}

	public void setAttValide(String value) {
		takeStoredValueForKey(value, ATT_VALIDE_KEY);
	}

	public EOFournis fournis() {
		return (EOFournis) storedValueForKey(FOURNIS_KEY);
	}

	public void setFournisRelationship(EOFournis value) {
		if (value == null) {
			EOFournis oldValue = (EOFournis) storedValueForKey(FOURNIS_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, FOURNIS_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, FOURNIS_KEY);
		}
	}

	public EOLot lot() {
		return (EOLot) storedValueForKey(LOT_KEY);
	}

	public void setLotRelationship(EOLot value) {
		if (value == null) {
			EOLot oldValue = (EOLot) storedValueForKey(LOT_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, LOT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, LOT_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOAttribution.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
