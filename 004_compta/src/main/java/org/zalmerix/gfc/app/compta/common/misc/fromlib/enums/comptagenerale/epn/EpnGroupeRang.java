/*
 * Groups into which EpnRangFichier sorts each of its ranks.
 */
package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn;

public enum EpnGroupeRang {
	ETAT_BUDGET_VOTE, ETAT_MENSUEL, ETAT_PROVISOIRE, ETAT_DEFINITIF, COMPTE_FINANCIER
}
