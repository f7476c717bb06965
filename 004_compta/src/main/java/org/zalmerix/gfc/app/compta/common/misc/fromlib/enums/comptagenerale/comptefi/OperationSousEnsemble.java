package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.comptefi;

/**
 * Sous-ensemble d'opérations demandé au serveur (le nom de la constante est envoyé).
 */
public enum OperationSousEnsemble {
	TOUTES,
	PLURIANNUELLES
}
