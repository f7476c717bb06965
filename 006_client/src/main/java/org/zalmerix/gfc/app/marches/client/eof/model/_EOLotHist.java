package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

// DO NOT EDIT.  Make changes to EOLotHist.java instead.
@SuppressWarnings("all")
public abstract class _EOLotHist extends EOGenericRecord {

	public static final String ENTITY_NAME = "LotHist";

	// Attribute Keys
	public static final String LH_ABON_DE_COMMANDE_KEY = "lhABonDeCommande";
	public static final String LH_CATALOGUE_KEY = "lhCatalogue";
	public static final String LH_DATE_KEY = "lhDate";
	public static final String LH_DEBUT_KEY = "lhDebut";
	public static final String LH_FIN_KEY = "lhFin";
	public static final String LH_HT_KEY = "lhHT";
	public static final String LH_INDEX_KEY = "lhIndex";
	public static final String LH_LIBELLE_KEY = "lhLibelle";
	public static final String LH_MONNAIE_KEY = "lhMonnaie";
	public static final String LH_SUPPR_KEY = "lhSuppr";
	public static final String LH_VALIDE_KEY = "lhValide";

	// Relationship Keys
	public static final String LOT_KEY = "lot";
	public static final String MARCHE_KEY = "marche";

	public _EOLotHist() {
		super();
	}

	public void setLhABonDeCommande(String value) {
		takeStoredValueForKey(value, LH_ABON_DE_COMMANDE_KEY);
	}

	public void setLhCatalogue(String value) {
		takeStoredValueForKey(value, LH_CATALOGUE_KEY);
	}

	public void setLhDate(NSTimestamp value) {
		takeStoredValueForKey(value, LH_DATE_KEY);
	}

	public void setLhDebut(NSTimestamp value) {
		takeStoredValueForKey(value, LH_DEBUT_KEY);
	}

	public void setLhFin(NSTimestamp value) {
		takeStoredValueForKey(value, LH_FIN_KEY);
	}

	public void setLhHT(BigDecimal value) {
		takeStoredValueForKey(value, LH_HT_KEY);
	}

	public void setLhIndex(String value) {
		takeStoredValueForKey(value, LH_INDEX_KEY);
	}

	public void setLhLibelle(String value) {
		takeStoredValueForKey(value, LH_LIBELLE_KEY);
	}

	public void setLhMonnaie(String value) {
		takeStoredValueForKey(value, LH_MONNAIE_KEY);
	}

	public void setLhSuppr(String value) {
		takeStoredValueForKey(value, LH_SUPPR_KEY);
	}

	public void setLhValide(String value) {
		takeStoredValueForKey(value, LH_VALIDE_KEY);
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

	public void setMarcheRelationship(EOMarche value) {
		if (value == null) {
			EOMarche oldValue = (EOMarche) storedValueForKey(MARCHE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, MARCHE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, MARCHE_KEY);
		}
	}
}
