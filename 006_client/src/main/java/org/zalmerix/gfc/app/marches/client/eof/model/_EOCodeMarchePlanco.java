package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOCodeMarchePlanco.java instead.
@SuppressWarnings("all")
public abstract class _EOCodeMarchePlanco extends EOGenericRecord {

	public static final String ENTITY_NAME = "CodeMarchePlanComptable";

	// Relationship Keys
	public static final String TO_CODE_EXER_KEY = "toCodeExer";
	public static final String TO_PLAN_COMPTABLE_KEY = "toPlanComptable";

	public _EOCodeMarchePlanco() {
		super();
	}

	public void setToCodeExerRelationship(EOCodeExer value) {
		if (value == null) {
			EOCodeExer oldValue = (EOCodeExer) storedValueForKey(TO_CODE_EXER_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_CODE_EXER_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_CODE_EXER_KEY);
		}
	}

	public void setToPlanComptableRelationship(EOVCptPlancoNatureDepense value) {
		if (value == null) {
			EOVCptPlancoNatureDepense oldValue = (EOVCptPlancoNatureDepense) storedValueForKey(TO_PLAN_COMPTABLE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_PLAN_COMPTABLE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_PLAN_COMPTABLE_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOCodeMarchePlanco.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
