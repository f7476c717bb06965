package org.zalmerix.fwkcktlgfccomptaguiswing.client.all;

/**
 * L'application cliente vue par le framework graphique de la comptabilité.
 */
public interface IComptaGuiSwingApplication {
}
