package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;

// DO NOT EDIT.  Make changes to EOMapaCe.java instead.
@SuppressWarnings("all")
public abstract class _EOMapaCe extends EOGenericRecord {

	public static final String ENTITY_NAME = "MapaCe";

	// Attribute Keys
	public static final String DATE_MODIFICATION_KEY = "dateModification";
	public static final String MC_SUPP_KEY = "mcSupp";

	// Relationship Keys
	public static final String CODE_EXER_KEY = "codeExer";
	public static final String MAPA_TRANCHE_EXER_KEY = "mapaTrancheExer";
	public static final String UTILISATEUR_KEY = "utilisateur";

	public _EOMapaCe() {
		super();
	}

	public void setDateModification(NSTimestamp value) {
		takeStoredValueForKey(value, DATE_MODIFICATION_KEY);
	}

	public void setMcSupp(String value) {
		takeStoredValueForKey(value, MC_SUPP_KEY);
	}

	public void setCodeExerRelationship(EOCodeExer value) {
		if (value == null) {
			EOCodeExer oldValue = (EOCodeExer) storedValueForKey(CODE_EXER_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, CODE_EXER_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, CODE_EXER_KEY);
		}
	}

	public void setMapaTrancheExerRelationship(EOMapaTrancheExer value) {
		if (value == null) {
			EOMapaTrancheExer oldValue = (EOMapaTrancheExer) storedValueForKey(MAPA_TRANCHE_EXER_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, MAPA_TRANCHE_EXER_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, MAPA_TRANCHE_EXER_KEY);
		}
	}

	public void setUtilisateurRelationship(org.zalmerix.application.client.eof.EOUtilisateur value) {
		if (value == null) {
			org.zalmerix.application.client.eof.EOUtilisateur oldValue = (org.zalmerix.application.client.eof.EOUtilisateur) storedValueForKey(UTILISATEUR_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, UTILISATEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, UTILISATEUR_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOMapaCe.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
