/*
 * Declares the map keys under which SEPA direct-debit results are stored: generated entry,
 * recovery and matching ids, messages and errors.
 */
package org.zalmerix.gfc.app.compta.common.services;

public interface ISepaSddService {

    String ECRITURES_GENEREES_GIDS_KEY = "ecrituresGenereesGids";
    String RECOUVREMENTS_GENEREES_GIDS_KEY = "recouvrementsGeneresGids";
    String EMARGEMENTS_GENEREES_GIDS_KEY = "emargementsGeneresGids";
    String MSGS_KEY = "msgs";
    String ERREURS_KEY = "erreurs";
    /**
     * Built from ERREURS_KEY, so its value is "erreurs_rapprochement"; renaming ERREURS_KEY also
     * renames this key.
     */
    String ERREURS_KEY_RAPPROCHEMENT = ERREURS_KEY + "_rapprochement";
}
