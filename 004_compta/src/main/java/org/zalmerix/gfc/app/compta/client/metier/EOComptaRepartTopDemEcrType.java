/*
 * Adds nothing to _EOComptaRepartTopDemEcrType except a fixed serialization version.
 */
package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaRepartTopDemEcrType ».
 */
public class EOComptaRepartTopDemEcrType extends _EOComptaRepartTopDemEcrType {

	private static final long serialVersionUID = 1L;
}
