package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta;

/**
 * Etat d'un rapprochement entre un titre et un encaissement.
 */
public enum EtatRapprochement {
	VALIDE,
	ANNULE
}
