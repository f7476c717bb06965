package org.zalmerix.application.client.eof;

/**
 * Utilisateur des applications (voir {@link _EOUtilisateur}).
 */
public class EOUtilisateur extends _EOUtilisateur {
	private static final long serialVersionUID = 1L;
}
