/*
 * Read-only view exposing two name strings, getNom and getPrenom.
 */
package org.zalmerix.gfc.app.compta.common.interfaces;

public interface ISupportFournisseur {

    String getNom();

    String getPrenom();

}
