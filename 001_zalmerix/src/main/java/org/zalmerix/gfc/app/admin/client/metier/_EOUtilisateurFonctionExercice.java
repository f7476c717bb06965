package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Base générée de l'entité « UtilisateurFonctionExercice » : un exercice sur lequel une fonction accordée à un
 * utilisateur vaut.
 */
public abstract class _EOUtilisateurFonctionExercice extends EOGenericRecord {
  private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "UtilisateurFonctionExercice";

	// Relationships
	public static final String EXERCICE_KEY = "exercice";
	public static final String UTILISATEUR_FONCTION_KEY = "utilisateurFonction";

	// Accessors methods
	public org.zalmerix.gfc.app.admin.client.metier.EOExercice exercice() {
		return (org.zalmerix.gfc.app.admin.client.metier.EOExercice) storedValueForKey(EXERCICE_KEY);
	}

	/** Crée l'autorisation de la fonction accordée sur l'exercice et l'insère dans le contexte. */
	public static EOUtilisateurFonctionExercice createUtilisateurFonctionExercice(EOEditingContext editingContext, EOUtilisateurFonction utilisateurFonction,
			EOExercice exercice) {
		EOUtilisateurFonctionExercice eo = (EOUtilisateurFonctionExercice) EOClassDescription.classDescriptionForEntityName(ENTITY_NAME)
				.createInstanceWithEditingContext(editingContext, null);
		editingContext.insertObject(eo);
		eo.addObjectToBothSidesOfRelationshipWithKey(utilisateurFonction, UTILISATEUR_FONCTION_KEY);
		eo.addObjectToBothSidesOfRelationshipWithKey(exercice, EXERCICE_KEY);
		return eo;
	}
}
