package org.zalmerix.gfc.app.compta.client.metier;

import java.math.BigDecimal;

/**
 * Ligne de brouillard d'une demande de versement : son montant est au débit ou au crédit selon son
 * sens.
 */
public class EODverBrouillardDetail extends _EODverBrouillardDetail {

	private static final long serialVersionUID = 1L;

	public static final String SENS_DEBIT = "D";
	public static final String SENS_CREDIT = "C";

	/**
	 * @return le montant d'une ligne au débit, null sinon.
	 */
	public BigDecimal getDebit() {
		return SENS_DEBIT.equals(sens()) ? montant() : null;
	}

	/**
	 * @return le montant d'une ligne au crédit, null sinon.
	 */
	public BigDecimal getCredit() {
		return SENS_CREDIT.equals(sens()) ? montant() : null;
	}
}
