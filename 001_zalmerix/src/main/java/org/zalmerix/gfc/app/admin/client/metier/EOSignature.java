package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Signature d'un individu (une au plus par individu).
 */
public class EOSignature extends _EOSignature {

	private static final long serialVersionUID = 1L;
}
