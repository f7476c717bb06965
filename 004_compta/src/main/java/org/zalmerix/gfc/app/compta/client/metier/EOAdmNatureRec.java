/*
 * Adds nothing to _EOAdmNatureRec except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « AdmNatureRec ».
 */
public class EOAdmNatureRec extends _EOAdmNatureRec {

	private static final long serialVersionUID = 1L;
}
