package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

// DO NOT EDIT.  Make changes to EOMarche.java instead.
@SuppressWarnings("all")
public abstract class _EOMarche extends EOGenericRecord {

	public static final String ENTITY_NAME = "Marche";

	// Attribute Keys
	public static final String MAR_CLAUSES_KEY = "marClauses";
	public static final String MAR_DEBUT_KEY = "marDebut";
	public static final String MAR_FIN_KEY = "marFin";
	public static final String MAR_INDEX_KEY = "marIndex";
	public static final String MAR_LIBELLE_KEY = "marLibelle";
	public static final String MAR_REF_EXTERNE_KEY = "marRefExterne";
	public static final String MAR_SUPPR_KEY = "marSuppr";

	// Relationship Keys
	public static final String EXERCICE_KEY = "exercice";
	public static final String LOTS_KEY = "lots";
	public static final String PASSATIONMARCHE_KEY = "passationmarche";

	public _EOMarche() {
		super();
	}

	public String marClauses() {
		return (String) storedValueForKey(MAR_CLAUSES_KEY);
	}

	public void setMarClauses(String value) {
		takeStoredValueForKey(value, MAR_CLAUSES_KEY);
	}

	public NSTimestamp marDebut() {
		return (NSTimestamp) storedValueForKey(MAR_DEBUT_KEY);
	}

	public void setMarDebut(NSTimestamp value) {
		takeStoredValueForKey(value, MAR_DEBUT_KEY);
	}

	public NSTimestamp marFin() {
		return (NSTimestamp) storedValueForKey(MAR_FIN_KEY);
	}

	public void setMarFin(NSTimestamp value) {
		takeStoredValueForKey(value, MAR_FIN_KEY);
	}

	public Integer marIndex() {
		return (Integer) storedValueForKey(MAR_INDEX_KEY);
	}

	public void setMarIndex(Integer value) {
		takeStoredValueForKey(value, MAR_INDEX_KEY);
	}

	public String marLibelle() {
		return (String) storedValueForKey(MAR_LIBELLE_KEY);
	}

	public void setMarLibelle(String value) {
		takeStoredValueForKey(value, MAR_LIBELLE_KEY);
	}

	public String marRefExterne() {
		return (String) storedValueForKey(MAR_REF_EXTERNE_KEY);
	}

	public void setMarRefExterne(String value) {
		takeStoredValueForKey(value, MAR_REF_EXTERNE_KEY);
	}

	public void setMarSuppr(String value) {
		takeStoredValueForKey(value, MAR_SUPPR_KEY);
	}

	public EOExercice exercice() {
		return (EOExercice) storedValueForKey(EXERCICE_KEY);
	}

	public void setExerciceRelationship(EOExercice value) {
		if (value == null) {
			EOExercice oldValue = (EOExercice) storedValueForKey(EXERCICE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EXERCICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, EXERCICE_KEY);
		}
	}

	public NSArray lots() {
		return (NSArray) storedValueForKey(LOTS_KEY);
	}

	public EOPassationMarche passationmarche() {
		return (EOPassationMarche) storedValueForKey(PASSATIONMARCHE_KEY);
	}

	public void setPassationmarcheRelationship(EOPassationMarche value) {
		if (value == null) {
			EOPassationMarche oldValue = (EOPassationMarche) storedValueForKey(PASSATIONMARCHE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PASSATIONMARCHE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PASSATIONMARCHE_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOMarche.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
