package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaPlanComptableAm ».
 */
public class EOComptaPlanComptableAm extends _EOComptaPlanComptableAm {

	private static final long serialVersionUID = 1L;
}
