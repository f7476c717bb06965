package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

/**
 * Base générée de l'entité « CodeAnalytique » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOCodeAnalytique : le modèle associe l'entité à cette classe.
 */
public abstract class _EOCodeAnalytique extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "CodeAnalytique";

	// Attribute Keys
  public static final String CAN_CODE_KEY = "canCode";
  public static final String CAN_OUVERTURE_KEY = "canOuverture";
  public static final String CAN_FERMETURE_KEY = "canFermeture";

	// Relationships
	public static final String EST_PUBLIC_KEY = "estPublic";
	public static final String CODE_ANALYTIQUE_ORGANS_KEY = "codeAnalytiqueOrgans";

	// Accessors methods
  public String canCode() {
    return (String) storedValueForKey(CAN_CODE_KEY);
  }

  public void setCanCode(String value) {
    takeStoredValueForKey(value, CAN_CODE_KEY);
  }

  public NSTimestamp canOuverture() {
    return (NSTimestamp) storedValueForKey(CAN_OUVERTURE_KEY);
  }

  public void setCanOuverture(NSTimestamp value) {
    takeStoredValueForKey(value, CAN_OUVERTURE_KEY);
  }

  public NSTimestamp canFermeture() {
    return (NSTimestamp) storedValueForKey(CAN_FERMETURE_KEY);
  }

  public void setCanFermeture(NSTimestamp value) {
    takeStoredValueForKey(value, CAN_FERMETURE_KEY);
  }

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat estPublic() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat)storedValueForKey(EST_PUBLIC_KEY);
	}

	public void setEstPublicRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat oldValue = estPublic();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EST_PUBLIC_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, EST_PUBLIC_KEY);
		}
	}

	public NSArray codeAnalytiqueOrgans() {
		return (NSArray)storedValueForKey(CODE_ANALYTIQUE_ORGANS_KEY);
	}

	public NSArray codeAnalytiqueOrgans(EOQualifier qualifier) {
		return codeAnalytiqueOrgans(qualifier, null, false);
	}

	public NSArray codeAnalytiqueOrgans(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		if (fetch) {
			EOQualifier inverseQualifier = new EOKeyValueQualifier(org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytiqueEntiteBudgetaire.CODE_ANALYTIQUE_KEY, EOQualifier.QualifierOperatorEqual, this);
			EOQualifier fullQualifier;
			if (qualifier == null) {
				fullQualifier = inverseQualifier;
			}
			else {
				NSMutableArray qualifiers = new NSMutableArray();
				qualifiers.addObject(qualifier);
				qualifiers.addObject(inverseQualifier);
				fullQualifier = new EOAndQualifier(qualifiers);
			}
			results = org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytiqueEntiteBudgetaire.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			results = codeAnalytiqueOrgans();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}

	public void addToCodeAnalytiqueOrgansRelationship(org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytiqueEntiteBudgetaire object) {
		addObjectToBothSidesOfRelationshipWithKey(object, CODE_ANALYTIQUE_ORGANS_KEY);
	}

	public void removeFromCodeAnalytiqueOrgansRelationship(org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytiqueEntiteBudgetaire object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, CODE_ANALYTIQUE_ORGANS_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOCodeAnalytique.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOCodeAnalytique fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOCodeAnalytique)eoObjects.objectAtIndex(0);
	}
}
