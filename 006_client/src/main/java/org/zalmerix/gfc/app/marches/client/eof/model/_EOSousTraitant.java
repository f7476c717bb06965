package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.math.BigDecimal;

// DO NOT EDIT.  Make changes to EOSousTraitant.java instead.
@SuppressWarnings("all")
public abstract class _EOSousTraitant extends EOGenericRecord {

	public static final String ENTITY_NAME = "SousTraitant";

	// Attribute Keys
	public static final String ST_MONTANT_KEY = "stMontant";

	// Relationship Keys
	public static final String ATTRIBUTION_KEY = "attribution";
	public static final String FOURNISSEUR_KEY = "fournisseur";

	public _EOSousTraitant() {
		super();
	}

	public void setStMontant(BigDecimal value) {
		takeStoredValueForKey(value, ST_MONTANT_KEY);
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

	public void setFournisseurRelationship(EOFournis value) {
		if (value == null) {
			EOFournis oldValue = (EOFournis) storedValueForKey(FOURNISSEUR_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, FOURNISSEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, FOURNISSEUR_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOSousTraitant.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
