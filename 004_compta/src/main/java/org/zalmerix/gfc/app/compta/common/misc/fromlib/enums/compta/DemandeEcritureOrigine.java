package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta;

/**
 * Origine d'une demande d'écriture : saisie dans la comptabilité ou produite par un autre domaine.
 * Le nom de la constante est le code envoyé comme critère de recherche.
 */
public enum DemandeEcritureOrigine {
	COMPTABILITE,
	DEPENSE,
	RECETTE,
	PAYE,
	TRESORERIE
}
