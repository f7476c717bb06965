package org.zalmerix.gfc.app.admin.client.enums;

/**
 * Natures de budget d'une entité budgétaire (code du type de nature de budget).
 */
public enum ENatureBudget {
	PRINCIPAL, ANNEXE, EPRD, NON_EPRD, SIE, BPI_IUT, BPI_ESPE, BPI_ECOLE_INTERNE, BPI_AUTRE, CENTRE_DEPENSES
}
