/*
 * Maps rows of the GFC.ADM_EB table onto an EOF generic record, exposing every attribute, column
 * and relationship name as a string constant plus typed accessors that read and write through
 * key-value coding. To-one setters and the to-many add, remove, create and delete helpers go
 * through the both-sides relationship calls, so the inverse side is updated along with this
 * object. To-many readers either filter and sort the relationship array already in memory or, when
 * fetch is true, query the target entity for rows whose inverse key equals this object. Static
 * helpers create and insert new instances and move objects between editing contexts by global ID.
 * They also fetch EntiteBudgetaire rows as a list, a unique match, a first match or a required
 * first match, all funnelled into one fetchAll that builds a deep fetch specification.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Abstract base holding the key constants and accessors; instances are cast to EOEntiteBudgetaire
 * throughout, so the class description for ENTITY_NAME must produce that concrete type or the
 * casts throw ClassCastException.
 */
public abstract class _EOEntiteBudgetaire extends  EOGenericRecord {
  private static final long serialVersionUID = 1L;

	/**
	 * Entity name passed to EOClassDescription lookups and to every fetch specification built
	 * below; renaming it in the model without changing it here breaks creation and fetching alike.
	 */
	public static final String ENTITY_NAME = "EntiteBudgetaire";
	public static final String ENTITY_TABLE_NAME = "GFC.ADM_EB";
	/**
	 * Same string as ID_ADM_EB_KEY, so the primary key is also reachable as a key-value key,
	 * though no accessor is defined for it here.
	 */
	public static final String ENTITY_PRIMARY_KEY = "idAdmEb";

	// Attribute Keys
  public static final String LIMITATIVE_REGLEMENTAIRE_KEY = "limitativeReglementaire";
  public static final String ORG_CR_KEY = "orgCr";
  public static final String ORG_DATE_MODIFICATION_KEY = "orgDateModification";
  public static final String ORG_ETAB_KEY = "orgEtab";
  public static final String ORG_LIBELLE_KEY = "orgLibelle";
  public static final String ORG_NIVEAU_KEY = "orgNiveau";
  public static final String ORG_PERSONNE_MODIFICATION_KEY = "orgPersonneModification";
  public static final String ORG_SOUSCR_KEY = "orgSouscr";
  public static final String ORG_UB_KEY = "orgUb";
  public static final String ORG_UNIV_KEY = "orgUniv";

	// Attributs non visibles
  public static final String CODE_SERVICE_KEY = "codeService";
  public static final String C_STRUCTURE_KEY = "cStructure";
  public static final String ID_ADM_EB_KEY = "idAdmEb";
  public static final String LOG_ORDRE_KEY = "logOrdre";
  public static final String ONB_ID_KEY = "onbId";
  public static final String ORG_PERE_KEY = "orgPere";
  public static final String TYOR_ID_KEY = "tyorId";

  // Colonnes dans la base de donnees
  public static final String LIMITATIVE_REGLEMENTAIRE_COLKEY = "LIMITATIVE_REGLEMENTAIRE";
  public static final String ORG_CR_COLKEY = "ORG_CR";
  public static final String ORG_DATE_MODIFICATION_COLKEY = "ORG_DATE_MODIFICATION";
  public static final String ORG_ETAB_COLKEY = "ORG_ETAB";
  public static final String ORG_LIBELLE_COLKEY = "ORG_LIB";
  public static final String ORG_NIVEAU_COLKEY = "ORG_NIV";
  public static final String ORG_PERSONNE_MODIFICATION_COLKEY = "ORG_PERS_ID_MODIFICATION";
  public static final String ORG_SOUSCR_COLKEY = "ORG_SOUSCR";
  public static final String ORG_UB_COLKEY = "ORG_UB";
  public static final String ORG_UNIV_COLKEY = "ORG_UNIV";

  public static final String CODE_SERVICE_COLKEY = "CODE_SERVICE";
  public static final String C_STRUCTURE_COLKEY = "c_structure";
  public static final String ID_ADM_EB_COLKEY = "ID_ADM_EB";
  public static final String LOG_ORDRE_COLKEY = "log_ordre";
  public static final String ONB_ID_COLKEY = "ONB_ID";
  public static final String ORG_PERE_COLKEY = "ORG_PERE";
  public static final String TYOR_ID_COLKEY = "TYOR_ID";


	// Relationships
	public static final String ENTITE_BUDGETAIRE_CODE_SERVICE_KEY = "entiteBudgetaireCodeService";
	public static final String ENTITE_BUDGETAIRE_FILS_KEY = "entiteBudgetaireFils";
	public static final String ENTITE_BUDGETAIRE_PERE_KEY = "entiteBudgetairePere";
	public static final String ENTITE_BUDGETAIRE_PRORATAS_KEY = "entiteBudgetaireProratas";
	public static final String ENTITE_BUDGETAIRE_SIGNATAIRES_KEY = "entiteBudgetaireSignataires";
	public static final String STRUCTURE_ULR_KEY = "structureUlr";
	public static final String TO_ENTITE_BUDGETAIRE_EXERCICES_KEY = "toEntiteBudgetaireExercices";
	public static final String TO_NATURE_BUDGET_KEY = "toNatureBudget";
	public static final String TYPE_ENTITE_BUDGETAIRE_KEY = "typeEntiteBudgetaire";
	public static final String UTILISATEUR_ENTITE_BUDGETAIRES_KEY = "utilisateurEntiteBudgetaires";


	// Accessors methods
  public Boolean limitativeReglementaire() {
    return (Boolean) storedValueForKey(LIMITATIVE_REGLEMENTAIRE_KEY);
  }

  /**
   * Writes through takeStoredValueForKey; no validation or conversion is done here, so a null or
   * out-of-range value is only checked later, if at all, by the model when the editing context
   * saves.
   */
  public void setLimitativeReglementaire(Boolean value) {
    takeStoredValueForKey(value, LIMITATIVE_REGLEMENTAIRE_KEY);
  }

  public String orgCr() {
    return (String) storedValueForKey(ORG_CR_KEY);
  }

  public void setOrgCr(String value) {
    takeStoredValueForKey(value, ORG_CR_KEY);
  }

  public NSTimestamp orgDateModification() {
    return (NSTimestamp) storedValueForKey(ORG_DATE_MODIFICATION_KEY);
  }

  public void setOrgDateModification(NSTimestamp value) {
    takeStoredValueForKey(value, ORG_DATE_MODIFICATION_KEY);
  }

  public String orgEtab() {
    return (String) storedValueForKey(ORG_ETAB_KEY);
  }

  public void setOrgEtab(String value) {
    takeStoredValueForKey(value, ORG_ETAB_KEY);
  }

  public String orgLibelle() {
    return (String) storedValueForKey(ORG_LIBELLE_KEY);
  }

  public void setOrgLibelle(String value) {
    takeStoredValueForKey(value, ORG_LIBELLE_KEY);
  }

  /**
   * Level is returned as a boxed Integer, so callers comparing it must allow for null when the row
   * has no level.
   */
  public Integer orgNiveau() {
    return (Integer) storedValueForKey(ORG_NIVEAU_KEY);
  }

  public void setOrgNiveau(Integer value) {
    takeStoredValueForKey(value, ORG_NIVEAU_KEY);
  }

  public Integer orgPersonneModification() {
    return (Integer) storedValueForKey(ORG_PERSONNE_MODIFICATION_KEY);
  }

  public void setOrgPersonneModification(Integer value) {
    takeStoredValueForKey(value, ORG_PERSONNE_MODIFICATION_KEY);
  }

  public String orgSouscr() {
    return (String) storedValueForKey(ORG_SOUSCR_KEY);
  }

  public void setOrgSouscr(String value) {
    takeStoredValueForKey(value, ORG_SOUSCR_KEY);
  }

  public String orgUb() {
    return (String) storedValueForKey(ORG_UB_KEY);
  }

  public void setOrgUb(String value) {
    takeStoredValueForKey(value, ORG_UB_KEY);
  }

  public String orgUniv() {
    return (String) storedValueForKey(ORG_UNIV_KEY);
  }

  public void setOrgUniv(String value) {
    takeStoredValueForKey(value, ORG_UNIV_KEY);
  }

	/**
	 * Returns the related code service object, or null when none is linked; reading it may fire a
	 * fault and trigger a fetch.
	 */
	public org.zalmerix.gfc.app.admin.client.metier.EOCodeService entiteBudgetaireCodeService() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOCodeService)storedValueForKey(ENTITE_BUDGETAIRE_CODE_SERVICE_KEY);
	}
	
	/**
	 * Passing null removes the current code service from both sides only if one is set, so
	 * clearing an already empty link does nothing; a non-null value is handed to
	 * addObjectToBothSidesOfRelationshipWithKey, which replaces the current value and updates the
	 * inverse in the model.
	 */
	public void setEntiteBudgetaireCodeServiceRelationship(org.zalmerix.gfc.app.admin.client.metier.EOCodeService value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOCodeService oldValue = entiteBudgetaireCodeService();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ENTITE_BUDGETAIRE_CODE_SERVICE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ENTITE_BUDGETAIRE_CODE_SERVICE_KEY);
		}
	}
	
	/**
	 * Parent entity in the hierarchy; the children reader below fetches by matching this key
	 * against the parent, so parent and children are two views of one link.
	 */
	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire entiteBudgetairePere() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire)storedValueForKey(ENTITE_BUDGETAIRE_PERE_KEY);
	}
	
	/**
	 * Setting a parent through the both-sides call keeps the parent's entiteBudgetaireFils array
	 * in step, which the non-fetching children reader relies on; setting
	 * ENTITE_BUDGETAIRE_PERE_KEY directly with takeStoredValueForKey would leave that array
	 * unchanged.
	 */
	public void setEntiteBudgetairePereRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire oldValue = entiteBudgetairePere();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ENTITE_BUDGETAIRE_PERE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ENTITE_BUDGETAIRE_PERE_KEY);
		}
	}
	
	public org.zalmerix.gfc.app.admin.client.metier.EOStructureUlr structureUlr() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOStructureUlr)storedValueForKey(STRUCTURE_ULR_KEY);
	}
	
	/**
	 * Same null-clears, non-null-replaces pattern as the other to-one setters, applied to the
	 * linked structure.
	 */
	public void setStructureUlrRelationship(org.zalmerix.gfc.app.admin.client.metier.EOStructureUlr value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOStructureUlr oldValue = structureUlr();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, STRUCTURE_ULR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, STRUCTURE_ULR_KEY);
		}
	}
	
	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireNatureBudget toNatureBudget() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireNatureBudget)storedValueForKey(TO_NATURE_BUDGET_KEY);
	}
	
	/**
	 * Clears or replaces the nature-budget link using the both-sides calls so the inverse object
	 * stays consistent.
	 */
	public void setToNatureBudgetRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireNatureBudget value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireNatureBudget oldValue = toNatureBudget();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TO_NATURE_BUDGET_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TO_NATURE_BUDGET_KEY);
		}
	}
	
	public org.zalmerix.gfc.app.admin.client.metier.EOTypeEntiteBudgetaire typeEntiteBudgetaire() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOTypeEntiteBudgetaire)storedValueForKey(TYPE_ENTITE_BUDGETAIRE_KEY);
	}
	
	/**
	 * Clears or replaces the type link; when value is null and no type is set, nothing changes.
	 */
	public void setTypeEntiteBudgetaireRelationship(org.zalmerix.gfc.app.admin.client.metier.EOTypeEntiteBudgetaire value) {
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOTypeEntiteBudgetaire oldValue = typeEntiteBudgetaire();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_ENTITE_BUDGETAIRE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TYPE_ENTITE_BUDGETAIRE_KEY);
		}
	}
	
	/**
	 * Raw children array as held in memory, reflecting any unsaved additions and removals made
	 * through the helpers below.
	 */
	public NSArray entiteBudgetaireFils() {
		return (NSArray)storedValueForKey(ENTITE_BUDGETAIRE_FILS_KEY);
	}

	/**
	 * Shortcut with no sort and no fetch, so the qualifier is applied in memory to the current
	 * children array.
	 */
	public NSArray entiteBudgetaireFils(EOQualifier qualifier) {
		return entiteBudgetaireFils(qualifier, null, false);
	}

	public NSArray entiteBudgetaireFils(EOQualifier qualifier, boolean fetch) {
		return entiteBudgetaireFils(qualifier, null, fetch);
	}

	/**
	 * With fetch true, queries EntiteBudgetaire for rows whose parent equals this object, ANDed
	 * with the caller's qualifier when one is given, and sorts in the query; with fetch false,
	 * filters and then sorts the in-memory array. For example, qualifier null, sortOrderings null
	 * and fetch false simply return entiteBudgetaireFils() unchanged.
	 */
	public NSArray entiteBudgetaireFils(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		if (fetch) {
			// Inverse condition that ties the fetched rows to this object; it is the only
			// condition when the caller passes no qualifier.
			EOQualifier inverseQualifier = new EOKeyValueQualifier(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire.ENTITE_BUDGETAIRE_PERE_KEY, EOQualifier.QualifierOperatorEqual, this);

			EOQualifier fullQualifier;
			if (qualifier == null) {
				fullQualifier = inverseQualifier;
			}
			else {
				// The caller's qualifier is listed first and the inverse condition second, and
				// both must hold for a row to be returned.
				NSMutableArray qualifiers = new NSMutableArray();
				qualifiers.addObject(qualifier);
				qualifiers.addObject(inverseQualifier);
				fullQualifier = new EOAndQualifier(qualifiers);
			}

			// Uses this object's editing context, so the object must already be inserted in one
			// before fetching.
			results = org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			results = entiteBudgetaireFils();
			if (qualifier != null) {
				// Filtering happens before sorting so the sort only handles the rows that survive
				// the qualifier.
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}
  
	/**
	 * Links a child through the both-sides call, so the child's parent is set as well and the
	 * child is not inserted or saved on its own by this call.
	 */
	public void addToEntiteBudgetaireFilsRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire object) {
		addObjectToBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_FILS_KEY);
	}

	public void removeFromEntiteBudgetaireFilsRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_FILS_KEY);
	}

	/**
	 * Builds a new EntiteBudgetaire in this object's editing context, inserts it so it is saved
	 * with the next save, then links it as a child; the returned child has none of its required
	 * attributes set yet.
	 */
	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire createEntiteBudgetaireFilsRelationship() {
		EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire.ENTITY_NAME);
		EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
		editingContext().insertObject(eo);
		addObjectToBothSidesOfRelationshipWithKey(eo, ENTITE_BUDGETAIRE_FILS_KEY);
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire) eo;
	}

	/**
	 * Unlinks the child first so this object's array no longer holds it, then marks it for
	 * deletion in this object's editing context.
	 */
	public void deleteEntiteBudgetaireFilsRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_FILS_KEY);
		editingContext().deleteObject(object);
	}

	/**
	 * Iterates over an immutable clone because each delete removes the element from the live
	 * relationship array; enumerating that array while it shrinks would skip children.
	 */
	public void deleteAllEntiteBudgetaireFilsRelationships() {
		Enumeration objects = entiteBudgetaireFils().immutableClone().objectEnumerator();
		while (objects.hasMoreElements()) {
			deleteEntiteBudgetaireFilsRelationship((org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire)objects.nextElement());
		}
	}

	/**
	 * In-memory array of prorata records attached to this entity, including unsaved changes.
	 */
	public NSArray entiteBudgetaireProratas() {
		return (NSArray)storedValueForKey(ENTITE_BUDGETAIRE_PRORATAS_KEY);
	}

	public NSArray entiteBudgetaireProratas(EOQualifier qualifier) {
		return entiteBudgetaireProratas(qualifier, null, false);
	}

	public NSArray entiteBudgetaireProratas(EOQualifier qualifier, boolean fetch) {
		return entiteBudgetaireProratas(qualifier, null, fetch);
	}

	/**
	 * Same in-memory or fetch logic as the children reader, but the fetch matches
	 * EntiteBudgetaireProrata rows whose entiteBudgetaire key equals this object and goes through
	 * EOEntiteBudgetaireProrata.fetchAll.
	 */
	public NSArray entiteBudgetaireProratas(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		if (fetch) {
			// Inverse key given as a literal string rather than a constant, so it must match the
			// relationship name in the prorata entity.
			EOQualifier inverseQualifier = new EOKeyValueQualifier("entiteBudgetaire", EOQualifier.QualifierOperatorEqual, this);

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

			results = org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireProrata.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			results = entiteBudgetaireProratas();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}
  
	public void addToEntiteBudgetaireProratasRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireProrata object) {
		addObjectToBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_PRORATAS_KEY);
	}

	public void removeFromEntiteBudgetaireProratasRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireProrata object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_PRORATAS_KEY);
	}

	/**
	 * Creates the prorata by literal entity name, inserts it into this object's editing context
	 * and links it; the cast to EOEntiteBudgetaireProrata requires that name to map to that class.
	 */
	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireProrata createEntiteBudgetaireProratasRelationship() {
		EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName("EntiteBudgetaireProrata");
		EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
		editingContext().insertObject(eo);
		addObjectToBothSidesOfRelationshipWithKey(eo, ENTITE_BUDGETAIRE_PRORATAS_KEY);
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireProrata) eo;
	}

	/**
	 * Unlinks then deletes, in the same order as for children.
	 */
	public void deleteEntiteBudgetaireProratasRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireProrata object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_PRORATAS_KEY);
		editingContext().deleteObject(object);
	}

	/**
	 * Works on a clone for the same reason as deleteAllEntiteBudgetaireFilsRelationships: deleting
	 * shrinks the live array.
	 */
	public void deleteAllEntiteBudgetaireProratasRelationships() {
		Enumeration objects = entiteBudgetaireProratas().immutableClone().objectEnumerator();
		while (objects.hasMoreElements()) {
			deleteEntiteBudgetaireProratasRelationship((org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireProrata)objects.nextElement());
		}
	}

	public NSArray entiteBudgetaireSignataires() {
		return (NSArray)storedValueForKey(ENTITE_BUDGETAIRE_SIGNATAIRES_KEY);
	}

	public NSArray entiteBudgetaireSignataires(EOQualifier qualifier) {
		return entiteBudgetaireSignataires(qualifier, null, false);
	}

	public NSArray entiteBudgetaireSignataires(EOQualifier qualifier, boolean fetch) {
		return entiteBudgetaireSignataires(qualifier, null, fetch);
	}

	/**
	 * Signatories follow the same pattern: in memory by default, or a fetch of
	 * EntiteBudgetaireSignataire rows whose entiteBudgetaire key is this object when fetch is
	 * true.
	 */
	public NSArray entiteBudgetaireSignataires(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		if (fetch) {
			EOQualifier inverseQualifier = new EOKeyValueQualifier("entiteBudgetaire", EOQualifier.QualifierOperatorEqual, this);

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

			results = org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			results = entiteBudgetaireSignataires();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}
  
	public void addToEntiteBudgetaireSignatairesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire object) {
		addObjectToBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_SIGNATAIRES_KEY);
	}

	public void removeFromEntiteBudgetaireSignatairesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_SIGNATAIRES_KEY);
	}

	/**
	 * Creates, inserts and links a signatory; callers must fill its attributes before the editing
	 * context saves.
	 */
	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire createEntiteBudgetaireSignatairesRelationship() {
		EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName("EntiteBudgetaireSignataire");
		EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
		editingContext().insertObject(eo);
		addObjectToBothSidesOfRelationshipWithKey(eo, ENTITE_BUDGETAIRE_SIGNATAIRES_KEY);
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire) eo;
	}

	public void deleteEntiteBudgetaireSignatairesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, ENTITE_BUDGETAIRE_SIGNATAIRES_KEY);
		editingContext().deleteObject(object);
	}

	/**
	 * Deletes every signatory currently linked, iterating a clone so removals do not disturb the
	 * enumeration.
	 */
	public void deleteAllEntiteBudgetaireSignatairesRelationships() {
		Enumeration objects = entiteBudgetaireSignataires().immutableClone().objectEnumerator();
		while (objects.hasMoreElements()) {
			deleteEntiteBudgetaireSignatairesRelationship((org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireSignataire)objects.nextElement());
		}
	}

	/**
	 * In-memory array of per-exercice records for this entity.
	 */
	public NSArray toEntiteBudgetaireExercices() {
		return (NSArray)storedValueForKey(TO_ENTITE_BUDGETAIRE_EXERCICES_KEY);
	}

	/**
	 * Only overload that declares an element type; it still delegates to the raw-typed
	 * three-argument version with no sort and no fetch.
	 */
	public NSArray<org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice> toEntiteBudgetaireExercices(EOQualifier qualifier) {
		return toEntiteBudgetaireExercices(qualifier, null, false);
	}

	public NSArray toEntiteBudgetaireExercices(EOQualifier qualifier, boolean fetch) {
		return toEntiteBudgetaireExercices(qualifier, null, fetch);
	}

	/**
	 * Fetch mode queries EntiteBudgetaireExercice rows whose entiteBudgetaire key equals this
	 * object, ANDed with any caller qualifier; otherwise the in-memory array is filtered and
	 * sorted.
	 */
	public NSArray toEntiteBudgetaireExercices(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		if (fetch) {
			EOQualifier inverseQualifier = new EOKeyValueQualifier("entiteBudgetaire", EOQualifier.QualifierOperatorEqual, this);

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

			results = org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			results = toEntiteBudgetaireExercices();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}
  
	public void addToToEntiteBudgetaireExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice object) {
		addObjectToBothSidesOfRelationshipWithKey(object, TO_ENTITE_BUDGETAIRE_EXERCICES_KEY);
	}

	public void removeFromToEntiteBudgetaireExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, TO_ENTITE_BUDGETAIRE_EXERCICES_KEY);
	}

	/**
	 * Creates, inserts and links a new exercice record in this object's editing context.
	 */
	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice createToEntiteBudgetaireExercicesRelationship() {
		EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName("EntiteBudgetaireExercice");
		EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
		editingContext().insertObject(eo);
		addObjectToBothSidesOfRelationshipWithKey(eo, TO_ENTITE_BUDGETAIRE_EXERCICES_KEY);
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice) eo;
	}

	public void deleteToEntiteBudgetaireExercicesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, TO_ENTITE_BUDGETAIRE_EXERCICES_KEY);
		editingContext().deleteObject(object);
	}

	/**
	 * Deletes all linked exercice records through the single-delete helper, so each is unlinked
	 * before being deleted.
	 */
	public void deleteAllToEntiteBudgetaireExercicesRelationships() {
		Enumeration objects = toEntiteBudgetaireExercices().immutableClone().objectEnumerator();
		while (objects.hasMoreElements()) {
			deleteToEntiteBudgetaireExercicesRelationship((org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice)objects.nextElement());
		}
	}

	public NSArray utilisateurEntiteBudgetaires() {
		return (NSArray)storedValueForKey(UTILISATEUR_ENTITE_BUDGETAIRES_KEY);
	}

	public NSArray utilisateurEntiteBudgetaires(EOQualifier qualifier) {
		return utilisateurEntiteBudgetaires(qualifier, null, false);
	}

	public NSArray utilisateurEntiteBudgetaires(EOQualifier qualifier, boolean fetch) {
		return utilisateurEntiteBudgetaires(qualifier, null, fetch);
	}

	/**
	 * User links use a different inverse key, organ, so the fetch path matches
	 * EOUtilisateurEntiteBudgetaire rows whose organ equals this object.
	 */
	public NSArray utilisateurEntiteBudgetaires(EOQualifier qualifier, NSArray sortOrderings, boolean fetch) {
		NSArray results;
		if (fetch) {
			EOQualifier inverseQualifier = new EOKeyValueQualifier("organ", EOQualifier.QualifierOperatorEqual, this);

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

			results = org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurEntiteBudgetaire.fetchAll(editingContext(), fullQualifier, sortOrderings);
		}
		else {
			results = utilisateurEntiteBudgetaires();
			if (qualifier != null) {
				results = (NSArray)EOQualifier.filteredArrayWithQualifier(results, qualifier);
			}
			if (sortOrderings != null) {
				results = (NSArray)EOSortOrdering.sortedArrayUsingKeyOrderArray(results, sortOrderings);
			}
		}
		return results;
	}
  
	public void addToUtilisateurEntiteBudgetairesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurEntiteBudgetaire object) {
		addObjectToBothSidesOfRelationshipWithKey(object, UTILISATEUR_ENTITE_BUDGETAIRES_KEY);
	}

	public void removeFromUtilisateurEntiteBudgetairesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurEntiteBudgetaire object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, UTILISATEUR_ENTITE_BUDGETAIRES_KEY);
	}

	/**
	 * Creates, inserts and links a new user link record; the cast requires the
	 * UtilisateurEntiteBudgetaire entity to map to EOUtilisateurEntiteBudgetaire.
	 */
	public org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurEntiteBudgetaire createUtilisateurEntiteBudgetairesRelationship() {
		EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName("UtilisateurEntiteBudgetaire");
		EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext(), null);
		editingContext().insertObject(eo);
		addObjectToBothSidesOfRelationshipWithKey(eo, UTILISATEUR_ENTITE_BUDGETAIRES_KEY);
		return (org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurEntiteBudgetaire) eo;
	}

	public void deleteUtilisateurEntiteBudgetairesRelationship(org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurEntiteBudgetaire object) {
		removeObjectFromBothSidesOfRelationshipWithKey(object, UTILISATEUR_ENTITE_BUDGETAIRES_KEY);
		editingContext().deleteObject(object);
	}

	/**
	 * Removes and deletes every user link, iterating a clone of the array.
	 */
	public void deleteAllUtilisateurEntiteBudgetairesRelationships() {
		Enumeration objects = utilisateurEntiteBudgetaires().immutableClone().objectEnumerator();
		while (objects.hasMoreElements()) {
			deleteUtilisateurEntiteBudgetairesRelationship((org.zalmerix.gfc.app.admin.client.metier.EOUtilisateurEntiteBudgetaire)objects.nextElement());
		}
	}


	/**
	 * Creates and inserts a new EOEntiteBudgetaire object.<BR>
	 * <BR>
	 * This method is a convenience method for subclasses, which allows them create new enterprise object (in a given editing context)
	 * without having to import the EOF classes (like <code>org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire</code> etc.). So this method could be used for example in the subclass "EOEntiteBudgetaire"
	 * of this class.
	 * 
	 * 
	 * @param editingContext : the editingContext to insert the new object in.
	 * @param limitativeReglementaire (required)
	 * @param orgLibelle (required)
	 * @param orgNiveau (required)
	 * @param orgUniv (required)

	 */
	public static EOEntiteBudgetaire createEntiteBudgetaire(EOEditingContext editingContext, Boolean limitativeReglementaire, String orgLibelle, Integer orgNiveau, String orgUniv) {
		// Creation and insertion happen before any attribute is set, so the object is already
		// registered in the editing context; only the four required attributes are filled, and all
		// relationships and other attributes stay null.
		EOEntiteBudgetaire eo = (EOEntiteBudgetaire) createAndInsertInstance(editingContext, _EOEntiteBudgetaire.ENTITY_NAME);    
		eo.setLimitativeReglementaire(limitativeReglementaire);
		eo.setOrgLibelle(orgLibelle);
		eo.setOrgNiveau(orgNiveau);
		eo.setOrgUniv(orgUniv);
		return eo;
	}

	/**
	 * Helper function for creating a local instance of the object inside the specified editing context.
	 */
	public EOEntiteBudgetaire localInstanceIn(EOEditingContext editingContext) {
		// Returns this object as seen in the given context: itself when already there, otherwise a
		// fault for its global ID; throws IllegalArgumentException if this object belongs to no
		// editing context.
		return (EOEntiteBudgetaire) localInstanceOfObject(editingContext, this);
	}

	/**
	 * Helper function for creating a local instance of the specified _EOEntiteBudgetaire inside the specified editing context.
	 * @return the instance of _EOEntiteBudgetaire for the current editing context.
	 */
	public static EOEntiteBudgetaire localInstanceIn(EOEditingContext editingContext, EOEntiteBudgetaire eo) {
		// A null eo yields null without touching the editing context.
		EOEntiteBudgetaire localInstance = (eo == null) ? null : (EOEntiteBudgetaire) localInstanceOfObject(editingContext, eo);
		// really make sure we re not sending back an EO from a different EC:
		if (localInstance == null && eo != null) {
			// Guards against a lookup that returned nothing for a non-null object, so callers
			// never receive null for a real input.
			throw new IllegalStateException("You attempted to localInstance " + eo + ", which has not yet committed.");
		}
		return localInstance;
	}

	/**
	 * Helper static function for creating a local instance of the specified _EOEntiteBudgetaire inside the specified editing context.
	 * @return the instance of _EOEntiteBudgetaire for the current editing context.
	 */
	public static EOEntiteBudgetaire localInstanceOf(EOEditingContext editingContext, EOEntiteBudgetaire eo) {
		// Alias of localInstanceIn with the same null and exception behaviour.
		return EOEntiteBudgetaire.localInstanceIn(editingContext, eo);
	}

	/**
	 * Generic method to create object without java import<BR>.
	 * 
	 * @param editingContext
	 *            the editing context.
	 * @param entityName
	 *            the name of the entity.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName) {
		// Passes null for the third argument; that argument is not read by the three-argument
		// version.
		return createAndInsertInstance(editingContext, entityName, null);
	}

	/**
	 * Generic method to create object with or without java import<BR>.
	 * 
	 * @param editingContext
	 *            the editing context.
	 * @param entityName
	 *            the name of the entity.
	 */
	public static EOEnterpriseObject createAndInsertInstance(EOEditingContext editingContext, String entityName, NSArray specificites) {
		// Lookup by entity name; an unknown name gives a null description, handled just below.
		EOClassDescription eoClassDesc = EOClassDescription.classDescriptionForEntityName(entityName);

		if (null == eoClassDesc) {
			throw new IllegalArgumentException("Could not find EOClassDescription for entity name '" + entityName + "' !");
		}

		// Null global ID asks the class description for a brand-new instance rather than one for
		// an existing row.
		EOEnterpriseObject eo = eoClassDesc.createInstanceWithEditingContext(editingContext, null);
		// Insertion registers the object so the next save of this editing context writes it.
		editingContext.insertObject(eo);
		return eo;
	}

	/**
	 * Helper function for creating a local instance of the specified EOEnterpriseObject inside the specified editing context.
	 * @return the instance of source for the current editing context.
	 * @throws IllegalArgumentException
	 */
	public static EOEnterpriseObject localInstanceOfObject(EOEditingContext editingContext, EOEnterpriseObject source) {
		// Three outcomes: null source gives null, a source already in the target context is
		// returned as is, and a source from another context is re-faulted in the target.
		EOEnterpriseObject eo = null;

		if (source != null) {
			EOEditingContext ec = source.editingContext();
			if (ec != null) {
				if (ec.equals(editingContext)) {
					eo = source;
				}
				else {
					// The global ID comes from the source's own context, since the target context
					// has no record of that object yet.
					EOGlobalID gid = ec.globalIDForObject(source);
					// Returns a fault, so the row is not loaded until a property of the returned
					// object is accessed.
					eo = editingContext.faultForGlobalID(gid, editingContext);
				}
			}
			else {
				throw new IllegalArgumentException("The EOEnterpriseObject " + source +  " is not in an EOEditingContext.");
			}
		}
		return eo;
	}

	/**
	 * Fetch All <code>EOEntiteBudgetaire</code>.
	 * 
	 * @param editingContext
	 *            The editing context.
	 * 
	 * @return An array result.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext) {
		// No qualifier and no sort, so every EntiteBudgetaire row, including sub-entity rows
		// because the fetch is deep.
		return fetchAll(editingContext, null);
	}

	/**
	 * Fetch All <code>EOEntiteBudgetaire</code>.
	 * 
	 * @param editingContext
	 *            The editing context.
	 * @param sortOrderings
	 *            The sort ordering to apply
	 * 
	 * @return An array result.
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	/**
	 * Fetch <code>EOEntiteBudgetaire</code> with qualifier.
	 * 
	 * @param editingContext
	 *            The editing context.
	 * @param qualifier
	 *            The qualifier to filter widen fetch.
	 * @param sortOrderings
	 *            The sort ordering to apply.
	 * 
	 * @return An array result
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// Distinct defaults to false, so duplicate rows from joins in the qualifier are not
		// removed.
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Fetch <code>EOEntiteBudgetaire</code> with :
	 * 
	 * @param editingContext
	 *            The editing context.
	 * @param keyName : key
	 * @param value : value
	 * @param sortOrderings
	 *            The sort ordering to apply.
	 * 
	 * @return An array of <code>EOEntiteBudgetaire</code>
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, String keyName, Object value, NSArray sortOrderings) {
		// Builds a single equality condition on the given key, which may be any attribute or
		// relationship key of this entity.
		EOQualifier qualifier = new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value);
		
		return fetchAll(editingContext, qualifier, sortOrderings, false);
	}

	/**
	 * Fetch <code>EOEntiteBudgetaire</code> with qualifier. Control non returned duplicated value.
	 * 
	 * @param editingContext
	 *            The editing context.
	 * @param qualifier
	 *            The qualifier to filter widen fetch.
	 * @param sortOrderings
	 *            The sort ordering to apply.
	 * @param distinct
	 *            Flag indicating if the qualifier remove duplicated value.
	 * 
	 * @return An array result
	 */
	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		// A null qualifier fetches all rows and a null sort list leaves the order to the database.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOEntiteBudgetaire.ENTITY_NAME, qualifier, sortOrderings);
		// Deep fetch includes rows of any sub-entities of EntiteBudgetaire in the result.
		fetchSpec.setIsDeep(true);
		// When true, asks the database for distinct rows, which matters when the qualifier
		// traverses a to-many relationship.
		fetchSpec.setUsesDistinct(distinct);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Fetch <code>EOEntiteBudgetaire</code> with :
	 * 
	 * @param editingContext
	 *            The editing context.
	 * @param keyName : key
	 * @param value : value
	 * 
	 * @return {@link org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire}.
	 */
	public static EOEntiteBudgetaire fetchByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		// Equality on one key, expected to identify at most one row; more than one match raises
		// IllegalStateException in fetchByQualifier.
		EOQualifier qualifier = new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value);
		return fetchByQualifier(editingContext, qualifier);
	}

	/**
	 * Fetch <code>EOEntiteBudgetaire</code> with qualifier.
	 * 
	 * @param editingContext
	 *            The editing context.
	 * @param qualifier
	 *            The qualifier to filter widen fetch.
	 * 
	 * @return {@link org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire}.
	 */
	public static EOEntiteBudgetaire fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		EOEntiteBudgetaire eoObject;
		// No sort is passed because the result is accepted only when it holds zero or one row.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		
		// Zero rows give null and one row gives that object; for example two matches fall into the
		// last branch and raise an exception naming the qualifier.
		int count = eoObjects.count();
		
		if (count == 0) {
			eoObject = null;
		}
		else if (count == 1) {
			eoObject = (EOEntiteBudgetaire)eoObjects.objectAtIndex(0);
		}
		else {
		    throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}

		return eoObject;
	}

	/**
	 * Fetch <code>EOEntiteBudgetaire</code> with qualifier.
	 * 
	 * @param editingContext
	 *            The editing context.
	 * @param qualifier
	 * 			  The qualifier to filter widen fetch.
	 * @return {@link org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire}.
	 */
	public static EOEntiteBudgetaire fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// Without sort orderings the first row is whatever order the database returns, so repeated
		// calls may pick different rows when several match.
		return fetchFirstByQualifier(editingContext, qualifier, null);
	}
	  
	  /**
	   * Fetch <code>EOEntiteBudgetaire</code> with qualifier and sorting.
	   * 
	   * @param editingContext
	   *            The editing context.
	   * @param qualifier
	   * 			  The qualifier to filter widen fetch.
	   * @return {@link org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire}.
	   */
	public static EOEntiteBudgetaire fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		EOEntiteBudgetaire eoObject;
		// All matching rows are fetched and then only the first is kept; no fetch limit is set.
		NSArray eoObjects = fetchAll(editingContext, qualifier, sortOrderings);
		
		int count = eoObjects.count();
		
		if (count == 0) {
			eoObject = null;
		}
		else {
			eoObject = (EOEntiteBudgetaire)eoObjects.objectAtIndex(0);
		}

		return eoObject;
	}

	  /**
	   * Fetch <code>EOEntiteBudgetaire</code> with qualifier.
	   * 
	   * @param editingContext
	   *            The editing context.
	   * @param qualifier
	   * 			  The qualifier to filter widen fetch.
	   * 
	   * @return {@link org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire}.
	   */
	  public static EOEntiteBudgetaire fetchFirstRequiredByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		  // Wraps fetchFirstByQualifier and turns a null result into NoSuchElementException, so
		  // callers never get null back.
		  EOEntiteBudgetaire eoObject = fetchFirstByQualifier(editingContext, qualifier);
		  if (eoObject == null) {
		      throw new NoSuchElementException("Aucun objet EOEntiteBudgetaire ne correspond au qualifier '" + qualifier + "'.");
		  }
		
		  return eoObject;
	  }

	  /**
	   * Fetch <code>EOEntiteBudgetaire</code> with :
	   * 
	   * @param editingContext
	   *            The editing context.
	   * @param keyName : key
	   * @param value : value
	   * @return {@link org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire}.
	   */
	  public static EOEntiteBudgetaire fetchRequiredByKeyValue(EOEditingContext editingContext, String keyName, Object value) {
		  // Unlike fetchByKeyValue, several matches do not raise; the first row returned by the
		  // unsorted fetch is used, and only zero matches throw.
		  EOQualifier qualifier = new EOKeyValueQualifier(keyName, EOQualifier.QualifierOperatorEqual, value);
		  return fetchFirstRequiredByQualifier(editingContext, qualifier);
	  }  
}
