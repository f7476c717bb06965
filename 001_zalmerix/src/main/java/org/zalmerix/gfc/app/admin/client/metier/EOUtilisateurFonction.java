package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

/**
 * Fonction accordée à un utilisateur ; une fonction restreinte par exercice ne vaut que sur les exercices accordés.
 */
public class EOUtilisateurFonction extends _EOUtilisateurFonction {

	private static final long serialVersionUID = 1L;

	/** L'autorisation de la fonction sur l'exercice, null si elle n'est pas accordée. */
	public EOUtilisateurFonctionExercice utilisateurFonctionExercice(EOExercice exercice) {
		NSArray res = EOQualifier.filteredArrayWithQualifier(utilisateurFonctionExercices(),
				new EOKeyValueQualifier(EOUtilisateurFonctionExercice.EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice));
		return res.count() == 0 ? null : (EOUtilisateurFonctionExercice) res.objectAtIndex(0);
	}
}
