/*
 * Typed record for the link between a user and a budget entity. The organ and utilisateur to-one
 * relationships are read by key and set through setters that update both sides, and static fetches
 * query the UtilisateurEntiteBudgetaire entity. The fetchAll overloads all end in one deep fetch
 * specification run in the caller's editing context, and fetchByQualifier narrows that result to a
 * single link.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « UtilisateurEntiteBudgetaire » : noms des clés, accesseurs typés et recherches. Les recherches rendent des
 * EOUtilisateurEntiteBudgetaire : le modèle associe l'entité à cette classe.
 */
public abstract class _EOUtilisateurEntiteBudgetaire extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "UtilisateurEntiteBudgetaire";

	// Attribute Keys

	// Relationships
	public static final String ORGAN_KEY = "organ";
	public static final String UTILISATEUR_KEY = "utilisateur";

	// Accessors methods
	public org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire organ() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire) storedValueForKey(ORGAN_KEY);
	}

	public void setOrganRelationship(org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire value) {
		// Null unlinks the current budget entity from both sides and does nothing when none is
		// set. A non-null value is linked on both sides, so any inverse relationship on the budget
		// entity is updated too.
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire oldValue = organ();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ORGAN_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ORGAN_KEY);
		}
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur utilisateur() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur) storedValueForKey(UTILISATEUR_KEY);
	}

	public void setUtilisateurRelationship(org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur value) {
		// This is the same pattern for the user side. The user's utilisateurEntiteBudgetaires
		// array, read through utilisateurOrgans, is the side that the both-sides calls update if
		// the model declares it as the inverse.
		if (value == null) {
			org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur oldValue = utilisateur();
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, UTILISATEUR_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, UTILISATEUR_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext) {
		return fetchAll(editingContext, null, null);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, NSArray sortOrderings) {
		return fetchAll(editingContext, null, sortOrderings);
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings) {
		// The shorter overloads pass a null qualifier and null sort orderings, which fetch every
		// link in no set order.
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOUtilisateurEntiteBudgetaire.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		NSArray eoObjects = (NSArray)editingContext.objectsWithFetchSpecification(fetchSpec);
		return eoObjects;
	}

	/**
	 * Exactly one match is expected: none gives null, two or more throw IllegalStateException.
	 */
	public static EOUtilisateurEntiteBudgetaire fetchByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		// A qualifier on utilisateur alone matches every link of that user, so it throws as soon
		// as the user holds two budget entities; qualifying on both organ and utilisateur narrows
		// the match.
		NSArray eoObjects = fetchAll(editingContext, qualifier, null);
		if (eoObjects.count() == 0) {
			return null;
		}
		if (eoObjects.count() > 1) {
			throw new IllegalStateException("Il y a plus d'un objet qui correspond au qualifier '" + qualifier + "'.");
		}
		return (EOUtilisateurEntiteBudgetaire)eoObjects.objectAtIndex(0);
	}
}
