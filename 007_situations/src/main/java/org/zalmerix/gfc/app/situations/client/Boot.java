/*
 * Client entry point: passes the command-line arguments unchanged to
 * CktlClientApplicationSupport.main, which starts the application.
 */
package org.zalmerix.gfc.app.situations.client;

import com.webobjects.eoapplication.client.CktlClientApplicationSupport;

public class Boot {
	
	/** Methode principale */
	public static void main(String[] args) {
		CktlClientApplicationSupport.main(args);
	}

}
