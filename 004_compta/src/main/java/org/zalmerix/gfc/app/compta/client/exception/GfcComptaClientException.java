package org.zalmerix.gfc.app.compta.client.exception;

/**
 * Echec d'un appel aux services de la comptabilité, qui enveloppe sa cause.
 */
public class GfcComptaClientException extends Exception {

	private static final long serialVersionUID = 1L;

	public GfcComptaClientException(Exception cause) {
		super(cause.getMessage(), cause);
	}
}
