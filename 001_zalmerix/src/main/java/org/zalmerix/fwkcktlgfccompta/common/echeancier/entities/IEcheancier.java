package org.zalmerix.fwkcktlgfccompta.common.echeancier.entities;

/**
 * Echéancier de paiement ou de recouvrement (marque les entités échéanciers).
 */
public interface IEcheancier {
}
