package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Code service d'une entité budgétaire.
 */
public class EOCodeService extends _EOCodeService {

	private static final long serialVersionUID = 1L;
}
