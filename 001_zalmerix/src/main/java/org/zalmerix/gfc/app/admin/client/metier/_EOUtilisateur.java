/*
 * Typed access to a user record, plus static fetches on the Utilisateur entity. personne_persId is
 * readable and writable, while nomAndPrenom is only read here. The two to-many relationships,
 * functions granted and budget entities granted, come back as NSArrays read under their keys. The
 * fetchAll overloads all end in one deep fetch specification run in the given editing context, and
 * fetchByQualifier narrows that result to a single user.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « Utilisateur » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOUtilisateur : le modèle associe l'entité à cette classe.
 */
public abstract class _EOUtilisateur extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "Utilisateur";

	// Attribute Keys
  public static final String PERSONNE_PERS_ID_KEY = "personne_persId";
  public static final String NOM_AND_PRENOM_KEY = "nomAndPrenom";
  public static final String UTL_FERMETURE_KEY = "utlFermeture";

	// Relationships
	public static final String UTILISATEUR_FONCTIONS_KEY = "utilisateurFonctions";
	public static final String UTILISATEUR_ENTITE_BUDGETAIRES_KEY = "utilisateurEntiteBudgetaires";

	// Accessors methods
  public Integer personne_persId() {
    return (Integer) storedValueForKey(PERSONNE_PERS_ID_KEY);
  }

  public void setPersonne_persId(Integer value) {
    takeStoredValueForKey(value, PERSONNE_PERS_ID_KEY);
  }

  public String nomAndPrenom() {
    return (String) storedValueForKey(NOM_AND_PRENOM_KEY);
  }

	/**
	 * The array is the stored value of the utilisateurFonctions relationship. It includes links
	 * made by createUtilisateurFonction in the same context if the model declares this
	 * relationship as the inverse of utilisateur.
	 */
	public NSArray utilisateurFonctions() {
		return (NSArray) storedValueForKey(UTILISATEUR_FONCTIONS_KEY);
	}

	/** Les entités budgétaires accordées (relation utilisateurEntiteBudgetaires). */
	public NSArray utilisateurOrgans() {
		return (NSArray) storedValueForKey(UTILISATEUR_ENTITE_BUDGETAIRES_KEY);
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// With fetchAll(ec) both the qualifier and the sort orderings are null, so every user is
		// fetched in no set order; setIsDeep(true) adds rows of any Utilisateur sub-entity.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOUtilisateur.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOUtilisateur fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// The qualifier is meant to pick out one user, for example by personne_persId. The
		// unsorted fetch is enough because only the single match is returned.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOUtilisateur)eoObjects.objectAtIndex(0);
	}
}
