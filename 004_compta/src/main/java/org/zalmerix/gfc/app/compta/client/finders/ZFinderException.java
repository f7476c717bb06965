package org.zalmerix.gfc.app.compta.client.finders;

import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;

/**
 * Recherche qui n'aboutit pas (objet attendu absent de la base).
 */
public class ZFinderException extends DefaultClientException {

	private static final long serialVersionUID = 1L;

	public ZFinderException(String message) {
		super(message);
	}
}
