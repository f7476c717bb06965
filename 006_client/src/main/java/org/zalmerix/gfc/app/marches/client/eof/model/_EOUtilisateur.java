package org.zalmerix.gfc.app.marches.client.eof.model;


// DO NOT EDIT.  Make changes to EOUtilisateur.java instead.
@SuppressWarnings("all")
public abstract class _EOUtilisateur extends org.zalmerix.application.client.eof.EOUtilisateur {

	public static final String ENTITY_NAME = "Utilisateur";

	public _EOUtilisateur() {
		super();
	}
}
