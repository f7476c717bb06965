package org.zalmerix.application.client.eof;

/**
 * Fonction accordee a un utilisateur (voir {@link _EOUtilisateurFonction}).
 */
public class EOUtilisateurFonction extends _EOUtilisateurFonction {
	private static final long serialVersionUID = 1L;
}
