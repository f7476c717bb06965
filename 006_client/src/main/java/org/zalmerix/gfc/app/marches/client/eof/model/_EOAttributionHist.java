package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

// DO NOT EDIT.  Make changes to EOAttributionHist.java instead.
@SuppressWarnings("all")
public abstract class _EOAttributionHist extends EOGenericRecord {

	public static final String ENTITY_NAME = "AttributionHist";

	// Attribute Keys
	public static final String AH_ACCEPTEE_KEY = "ahAcceptee";
	public static final String AH_DATE_KEY = "ahDate";
	public static final String AH_DEBUT_KEY = "ahDebut";
	public static final String AH_FIN_KEY = "ahFin";
	public static final String AH_HT_KEY = "ahHt";
	public static final String AH_LIBELLE_KEY = "ahLibelle";
	public static final String AH_SUPPR_KEY = "ahSuppr";
	public static final String AH_TYPE_CONTROLE_KEY = "ahTypeControle";
	public static final String AH_VALIDE_KEY = "ahValide";

	// Relationship Keys
	public static final String ATTRIBUTION_KEY = "attribution";
	public static final String FOURNIS_KEY = "fournis";
	public static final String LOT_KEY = "lot";

	public _EOAttributionHist() {
		super();
	}

	public void setAhAcceptee(String value) {
		takeStoredValueForKey(value, AH_ACCEPTEE_KEY);
	}

	public void setAhDate(NSTimestamp value) {
		takeStoredValueForKey(value, AH_DATE_KEY);
	}

	public void setAhDebut(NSTimestamp value) {
		takeStoredValueForKey(value, AH_DEBUT_KEY);
	}

	public void setAhFin(NSTimestamp value) {
		takeStoredValueForKey(value, AH_FIN_KEY);
	}

	public void setAhHt(BigDecimal value) {
		takeStoredValueForKey(value, AH_HT_KEY);
	}

	public void setAhLibelle(String value) {
		takeStoredValueForKey(value, AH_LIBELLE_KEY);
	}

	public void setAhSuppr(String value) {
		takeStoredValueForKey(value, AH_SUPPR_KEY);
	}

	public void setAhTypeControle(String value) {
		takeStoredValueForKey(value, AH_TYPE_CONTROLE_KEY);
	}

	public void setAhValide(String value) {
		takeStoredValueForKey(value, AH_VALIDE_KEY);
	}

	public void setAttributionRelationship(EOAttribution value) {
		if (value == null) {
			EOAttribution oldValue = (EOAttribution) storedValueForKey(ATTRIBUTION_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ATTRIBUTION_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ATTRIBUTION_KEY);
		}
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
}
