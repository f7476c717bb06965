package org.zalmerix.gfc.app.admin.client.metier;

import org.zalmerix.gfc.app.admin.client.enums.ENatureBudget;

/**
 * Type de nature de budget (principal, annexe, ...).
 */
public class EOTypeNatureBudget extends _EOTypeNatureBudget {

	private static final long serialVersionUID = 1L;

	public ENatureBudget asENatureBudget() {
		return ENatureBudget.valueOf(tnbCode());
	}
}
