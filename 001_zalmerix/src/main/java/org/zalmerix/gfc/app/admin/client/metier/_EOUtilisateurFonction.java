/*
 * Typed record for a function granted to a user. The fonction, utilisateur and
 * utilisateurFonctionExercices relationships are read by key, and createUtilisateurFonction builds
 * such a record. It creates the instance from the entity's class description, inserts it into the
 * editing context, then links the user and the function on both sides.
 */
package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

/**
 * Base générée de l'entité « UtilisateurFonction » : une fonction accordée à un utilisateur, restreinte ou non à des
 * exercices.
 */
public abstract class _EOUtilisateurFonction extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "UtilisateurFonction";

	// Relationships
	public static final String FONCTION_KEY = "fonction";
	public static final String UTILISATEUR_KEY = "utilisateur";
	public static final String UTILISATEUR_FONCTION_EXERCICES_KEY = "utilisateurFonctionExercices";

	// Accessors methods
	public org.zalmerix.gfc.app.admin.client.metier.EOFonction fonction() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOFonction) storedValueForKey(FONCTION_KEY);
	}

	public org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur utilisateur() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur) storedValueForKey(UTILISATEUR_KEY);
	}

	public NSArray utilisateurFonctionExercices() {
		return (NSArray) storedValueForKey(UTILISATEUR_FONCTION_EXERCICES_KEY);
	}

	/** Crée la fonction accordée à l'utilisateur et l'insère dans le contexte. */
	public static EOUtilisateurFonction createUtilisateurFonction(EOEditingContext editingContext, EOUtilisateur utilisateur, EOFonction fonction) {
		// The class description creates an instance of the class the model maps to
		// UtilisateurFonction, which is why the cast holds.
		EOUtilisateurFonction eo = (EOUtilisateurFonction) EOClassDescription.classDescriptionForEntityName(ENTITY_NAME).createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(eo);
		// The object is inserted before it is linked. utilisateur and fonction are expected to
		// belong to editingContext, since relationships join objects of one context.
		eo.addObjectToBothSidesOfRelationshipWithKey(utilisateur, UTILISATEUR_KEY);
		eo.addObjectToBothSidesOfRelationshipWithKey(fonction, FONCTION_KEY);
		return eo;
	}
}
