package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

// DO NOT EDIT.  Make changes to EOCodeExer.java instead.
@SuppressWarnings("all")
public abstract class _EOCodeExer extends EOGenericRecord {

	public static final String ENTITY_NAME = "CodeExer";

	// Attribute Keys
	public static final String CE3CMP_KEY = "ce3cmp";
	public static final String CE_ACTIF_KEY = "ceActif";
	public static final String CE_AUTRES_KEY = "ceAutres";
	public static final String CE_MONOPOLE_KEY = "ceMonopole";
	public static final String CE_MONTANT_KEY = "ceMontant";
	public static final String CE_RECH_KEY = "ceRech";

	// Relationship Keys
	public static final String CODE_MARCHE_KEY = "codeMarche";
	public static final String EXERCICE_KEY = "exercice";

	public _EOCodeExer() {
		super();
	}

	public String ce3cmp() {
		return (String) storedValueForKey(CE3CMP_KEY);
	}

	public void setCe3cmp(String value) {
		takeStoredValueForKey(value, CE3CMP_KEY);
	}

	public String ceActif() {
		return (String) storedValueForKey(CE_ACTIF_KEY);
	}

	public void setCeActif(String value) {
		takeStoredValueForKey(value, CE_ACTIF_KEY);
	}

	public String ceAutres() {
		return (String) storedValueForKey(CE_AUTRES_KEY);
	}

	public void setCeAutres(String value) {
		takeStoredValueForKey(value, CE_AUTRES_KEY);
	}

	public String ceMonopole() {
		return (String) storedValueForKey(CE_MONOPOLE_KEY);
	}

	public void setCeMonopole(String value) {
		takeStoredValueForKey(value, CE_MONOPOLE_KEY);
	}

	public BigDecimal ceMontant() {
		return (BigDecimal) storedValueForKey(CE_MONTANT_KEY);
	}

	public void setCeMontant(BigDecimal value) {
		takeStoredValueForKey(value, CE_MONTANT_KEY);
	}

	public String ceRech() {
		return (String) storedValueForKey(CE_RECH_KEY);
	}

	public void setCeRech(String value) {
		takeStoredValueForKey(value, CE_RECH_KEY);
	}

	public EOCodeMarche codeMarche() {
		return (EOCodeMarche) storedValueForKey(CODE_MARCHE_KEY);
	}

	public void setCodeMarcheRelationship(EOCodeMarche value) {
		addObjectToBothSidesOfRelationshipWithKey(value, CODE_MARCHE_KEY);
	}

	public void setExerciceRelationship(EOExercice value) {
		addObjectToBothSidesOfRelationshipWithKey(value, EXERCICE_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOCodeExer.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
