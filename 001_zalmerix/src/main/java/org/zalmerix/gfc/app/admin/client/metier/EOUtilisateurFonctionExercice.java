package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Exercice sur lequel une fonction accordée à un utilisateur vaut.
 */
public class EOUtilisateurFonctionExercice extends _EOUtilisateurFonctionExercice {

	private static final long serialVersionUID = 1L;
}
