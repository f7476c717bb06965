/*
 * Adds nothing to _EOAuditEcriture except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « AuditEcriture ».
 */
public class EOAuditEcriture extends _EOAuditEcriture {

	private static final long serialVersionUID = 1L;
}
