/*
 * Starts the client application by passing the command-line arguments unchanged to
 * CktlClientApplicationSupport.main.
 */
package org.zalmerix.gfc.app.admin.client;

import com.webobjects.eoapplication.client.CktlClientApplicationSupport;

public class Boot {
    /**
     * Lance l'application cliente.
     */
    public static void main(String[] args) {
        CktlClientApplicationSupport.main(args);
    }

}
