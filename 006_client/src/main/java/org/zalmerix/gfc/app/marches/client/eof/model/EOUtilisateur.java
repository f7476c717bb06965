/*
 * User entity that adds no members to its generated _EOUtilisateur base.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

public class EOUtilisateur extends _EOUtilisateur {
	private static final long serialVersionUID = 1L;
}
