/*
 * Generated base for the CodeAnalytique entity, holding key constants, typed getters and setters
 * over the stored values, to-one setters that update both sides of a relationship, to-many
 * helpers, and static fetches. Codes form a tree through codeAnalytiquePere and
 * codeAnalytiqueFils. They link to budget entities through CodeAnalytiqueEntiteBudgetaire join
 * records. Every fetch runs in a caller-supplied editing context. codeAnalytiqueOrgans either
 * filters the already-loaded relationship in memory or queries the join entity with a qualifier
 * that points back to this code.
 */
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

	/**
	 * Entity name passed to every fetch specification in this class.
	 */
	public static final String ENTITY_NAME = "CodeAnalytique";

	// Attribute Keys
  public static final String CAN_CODE_KEY = "canCode";
  public static final String CAN_LIBELLE_KEY = "canLibelle";
  public static final String CAN_NIVEAU_KEY = "canNiveau";
  public static final String CAN_OUVERTURE_KEY = "canOuverture";
  public static final String CAN_FERMETURE_KEY = "canFermeture";

	// Relationships
	public static final String CODE_ANALYTIQUE_PERE_KEY = "codeAnalytiquePere";
	/**
	 * estPublic and estUtilisable are relationships to EOTypeEtat records, not booleans; each flag
	 * is read from the related record.
	 */
	public static final String EST_PUBLIC_KEY = "estPublic";
	public static final String EST_UTILISABLE_KEY = "estUtilisable";
	public static final String TYPE_ETAT_KEY = "typeEtat";
	public static final String UTILISATEUR_KEY = "utilisateur";
	/**
	 * To-many keys: the first holds child EOCodeAnalytique objects, the second holds
	 * EOCodeAnalytiqueEntiteBudgetaire join records, not budget entities.
	 */
	public static final String CODE_ANALYTIQUE_FILS_KEY = "codeAnalytiqueFils";
	public static final String CODE_ANALYTIQUE_ORGANS_KEY = "codeAnalytiqueOrgans";

	// Accessors methods
  public String canCode() {
    // storedValueForKey reads the raw stored value directly, without looking up any accessor
    // method.
    return (String) storedValueForKey(CAN_CODE_KEY);
  }

  public void setCanCode(String value) {
    takeStoredValueForKey(value, CAN_CODE_KEY);
  }

  public String canLibelle() {
    return (String) storedValueForKey(CAN_LIBELLE_KEY);
  }

  public void setCanLibelle(String value) {
    takeStoredValueForKey(value, CAN_LIBELLE_KEY);
  }

  /**
   * Boxed Integer that may be null; callers that unbox it must check for null first.
   */
  public Integer canNiveau() {
    return (Integer) storedValueForKey(CAN_NIVEAU_KEY);
  }

  public void setCanNiveau(Integer value) {
    takeStoredValueForKey(value, CAN_NIVEAU_KEY);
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

	public org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique codeAnalytiquePere() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique)storedValueForKey(CODE_ANALYTIQUE_PERE_KEY);
	}

	public void setCodeAnalytiquePereRelationship(org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique value) {
		// Null clears the parent. The current one, if any, is removed from both sides of the
		// relationship. With no parent set, nothing happens.
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique oldValue = codeAnalytiquePere();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, CODE_ANALYTIQUE_PERE_KEY);
			}
		} else {
			// A non-null value becomes the parent. Adding to both sides also updates the inverse
			// relationship when the model declares one.
			addObjectToBothSidesOfRelationshipWithKey(value, CODE_ANALYTIQUE_PERE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat estPublic() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat)storedValueForKey(EST_PUBLIC_KEY);
	}

	/**
	 * Same pattern as the parent setter: null detaches the current state record, if any, and any
	 * other value is linked on both sides.
	 */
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

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat estUtilisable() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat)storedValueForKey(EST_UTILISABLE_KEY);
	}

	public void setEstUtilisableRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat oldValue = estUtilisable();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, EST_UTILISABLE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, EST_UTILISABLE_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat typeEtat() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat)storedValueForKey(TYPE_ETAT_KEY);
	}

	public void setTypeEtatRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat oldValue = typeEtat();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_ETAT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TYPE_ETAT_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur utilisateur() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur)storedValueForKey(UTILISATEUR_KEY);
	}

	/**
	 * Same pattern for the owning user: null with no current user is a no-op.
	 */
	public void setUtilisateurRelationship(org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur oldValue = utilisateur();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, UTILISATEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, UTILISATEUR_KEY);
		}
	}

	/**
	 * Returns the stored array itself. Changes go through the add and remove helpers below, which
	 * also update the child's side.
	 */
	public NSArray codeAnalytiqueFils() {
		return (NSArray)storedValueForKey(CODE_ANALYTIQUE_FILS_KEY);
	}

	public void addToCodeAnalytiqueFilsRelationship(org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique object) {
		addObjectToBothSidesOfRelationshipWithKey(object, CODE_ANALYTIQUE_FILS_KEY);
	}

	public void removeFromCodeAnalytiqueFilsRelationship(org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, CODE_ANALYTIQUE_FILS_KEY);
	}

	public NSArray codeAnalytiqueOrgans() {
		return (NSArray)storedValueForKey(CODE_ANALYTIQUE_ORGANS_KEY);
	}

	/**
	 * Filters the already-loaded relationship in memory, unsorted, by delegating with fetch set to
	 * false.
	 */
	public NSArray codeAnalytiqueOrgans(EOQualifier qualifier) {
		return codeAnalytiqueOrgans(qualifier, null, false);
	}

	/**
	 * With fetch false, the loaded relationship is filtered and sorted in memory; a null qualifier
	 * or null orderings skip that step.
	 */
	public NSArray codeAnalytiqueOrgans(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		if (fetch) {
			// Selects join records whose codeAnalytique is this object, which is the inverse of
			// this to-many.
			EOQualifier inverseQualifier = new EOKeyValueQualifier(org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytiqueEntiteBudgetaire.CODE_ANALYTIQUE_KEY, EOQualifier.QualifierOperatorEqual, this);
			EOQualifier fullQualifier;
			if (qualifier == null) {
				fullQualifier = inverseQualifier;
			}
			else {
				// Both conditions must hold, for example the caller's filter plus "belongs to this
				// code".
				NSMutableArray qualifiers = new NSMutableArray();
				qualifiers.addObject(qualifier);
				qualifiers.addObject(inverseQualifier);
				fullQualifier = new EOAndQualifier(qualifiers);
			}
			// Runs a deep fetch of the join entity in this object's editing context.
			results = org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytiqueEntiteBudgetaire.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			results = codeAnalytiqueOrgans();
			if (qualifier != null) {
				// filteredArrayWithQualifier builds a new array, so the stored relationship array
				// is left unchanged.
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

	/**
	 * A null qualifier and null orderings fetch every CodeAnalytique row, in no set order.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOCodeAnalytique.ENTITY_NAME, qualifier, sortOrderings);
		// A deep fetch also returns instances of sub-entities of CodeAnalytique, if the model
		// defines any.
		fetchSpec.setIsDeep(true);
		// The fetched objects are registered in the given editing context; a null context throws
		// NullPointerException.
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOCodeAnalytique fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Passes no orderings; at most one row is returned, so order does not matter.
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
