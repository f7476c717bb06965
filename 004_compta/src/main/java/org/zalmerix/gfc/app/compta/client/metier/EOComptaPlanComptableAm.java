package org.zalmerix.gfc.app.compta.client.metier;

/**
 * Entité « ComptaPlanComptableAm ».
 */
public class EOComptaPlanComptableAm extends _EOComptaPlanComptableAm {

	private static final long serialVersionUID = 1L;

	/** Le compte d'amortissement tel que la liste du plan comptable le montre. */
	@Override
	public String toString() {
		return pcoaNum() + " : " + pcoaLibelle();
	}
}
