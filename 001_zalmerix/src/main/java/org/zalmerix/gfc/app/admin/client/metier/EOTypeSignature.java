package org.zalmerix.gfc.app.admin.client.metier;

/**
 * Type de signature d'un signataire (ordonnateur, délégué, ...).
 */
public class EOTypeSignature extends _EOTypeSignature {

	private static final long serialVersionUID = 1L;
}
