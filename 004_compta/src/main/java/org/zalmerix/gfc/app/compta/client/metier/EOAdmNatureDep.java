/*
 * Adds nothing to _EOAdmNatureDep except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « AdmNatureDep ».
 */
public class EOAdmNatureDep extends _EOAdmNatureDep {

	private static final long serialVersionUID = 1L;
}
