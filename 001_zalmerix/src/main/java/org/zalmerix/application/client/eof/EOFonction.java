package org.zalmerix.application.client.eof;

/**
 * Fonction d'une application (voir {@link _EOFonction}).
 */
public class EOFonction extends _EOFonction {
	private static final long serialVersionUID = 1L;
}
