package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

// DO NOT EDIT.  Make changes to EOLot.java instead.
@SuppressWarnings("all")
public abstract class _EOLot extends EOGenericRecord {

	public static final String ENTITY_NAME = "Lot";

	// Attribute Keys
	public static final String LOT_ABON_DE_COMMANDE_KEY = "lotABonDeCommande";
	public static final String LOT_CATALOGUE_KEY = "lotCatalogue";
	public static final String LOT_DEBUT_KEY = "lotDebut";
	public static final String LOT_FIN_KEY = "lotFin";
	public static final String LOT_HT_KEY = "lotHT";
	public static final String LOT_INDEX_KEY = "lotIndex";
	public static final String LOT_LIBELLE_KEY = "lotLibelle";
	public static final String LOT_MONNAIE_KEY = "lotMonnaie";
	public static final String LOT_SUPPR_KEY = "lotSuppr";
	public static final String LOT_VALIDE_KEY = "lotValide";

	// Relationship Keys
	public static final String ATTRIBUTION_KEY = "attribution";
	public static final String MARCHE_KEY = "marche";

	public _EOLot() {
		super();
	}

	public String lotABonDeCommande() {
		return (String) storedValueForKey(LOT_ABON_DE_COMMANDE_KEY);
	}

	public void setLotABonDeCommande(String value) {
		takeStoredValueForKey(value, LOT_ABON_DE_COMMANDE_KEY);
	}

	public String lotCatalogue() {
		return (String) storedValueForKey(LOT_CATALOGUE_KEY);
	}

	public void setLotCatalogue(String value) {
		takeStoredValueForKey(value, LOT_CATALOGUE_KEY);
	}

	public NSTimestamp lotDebut() {
		return (NSTimestamp) storedValueForKey(LOT_DEBUT_KEY);
	}

	public void setLotDebut(NSTimestamp value) {
		takeStoredValueForKey(value, LOT_DEBUT_KEY);
	}

	public NSTimestamp lotFin() {
		return (NSTimestamp) storedValueForKey(LOT_FIN_KEY);
	}

	public void setLotFin(NSTimestamp value) {
		takeStoredValueForKey(value, LOT_FIN_KEY);
	}

	public BigDecimal lotHT() {
		return (BigDecimal) storedValueForKey(LOT_HT_KEY);
	}

	public void setLotHT(BigDecimal value) {
		takeStoredValueForKey(value, LOT_HT_KEY);
	}

	public String lotIndex() {
		return (String) storedValueForKey(LOT_INDEX_KEY);
	}

	public void setLotIndex(String value) {
		takeStoredValueForKey(value, LOT_INDEX_KEY);
	}

	public String lotLibelle() {
		return (String) storedValueForKey(LOT_LIBELLE_KEY);
	}

	public void setLotLibelle(String value) {
		takeStoredValueForKey(value, LOT_LIBELLE_KEY);
	}

	public String lotMonnaie() {
		return (String) storedValueForKey(LOT_MONNAIE_KEY);
	}

	public void setLotMonnaie(String value) {
		takeStoredValueForKey(value, LOT_MONNAIE_KEY);
	}

	public String lotSuppr() {
		return (String) storedValueForKey(LOT_SUPPR_KEY);
	}

	public void setLotSuppr(String value) {
		takeStoredValueForKey(value, LOT_SUPPR_KEY);
	}

	public String lotValide() {
		return (String) storedValueForKey(LOT_VALIDE_KEY);
	}

	public void setLotValide(String value) {
		takeStoredValueForKey(value, LOT_VALIDE_KEY);
	}

	public NSArray attribution() {
		return (NSArray) storedValueForKey(ATTRIBUTION_KEY);
	}

	public EOMarche marche() {
		return (EOMarche) storedValueForKey(MARCHE_KEY);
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

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOLot.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
