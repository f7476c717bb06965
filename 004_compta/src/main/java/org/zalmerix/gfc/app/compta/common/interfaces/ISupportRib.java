/*
 * Read-only accessors for account identifier strings such as BIC and IBAN, plus a linked
 * ISupportFournisseur.
 */
package org.zalmerix.gfc.app.compta.common.interfaces;

public interface ISupportRib {

    String getBic();

    String getIban();

    String getTitco();

    ISupportFournisseur getFournisseurBean();

    String getLibelle();

    String getCodeBanque();

    String getGuichet();

    String getNum();

}
