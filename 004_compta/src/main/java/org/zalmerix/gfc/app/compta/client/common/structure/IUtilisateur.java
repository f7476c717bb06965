package org.zalmerix.gfc.app.compta.client.common.structure;

/**
 * Utilisateur dont on charge les structures (codes gestion autorisés).
 */
public interface IUtilisateur {
}
