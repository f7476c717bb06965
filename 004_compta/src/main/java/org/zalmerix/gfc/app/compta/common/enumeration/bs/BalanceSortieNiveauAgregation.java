package org.zalmerix.gfc.app.compta.common.enumeration.bs;

/**
 * Niveau d'agrégation des codes gestion pour la balance de sortie.
 */
public enum BalanceSortieNiveauAgregation {
	CONSOLIDE,
	SACD,
	UB
}
