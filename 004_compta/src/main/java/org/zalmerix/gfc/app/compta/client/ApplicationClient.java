package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.IComptaGuiSwingApplication;

/**
 * L'application cliente de la comptabilité : son contexte d'édition est celui des écrans qui n'en
 * reçoivent pas d'autre.
 */
public class ApplicationClient extends EOApplication implements IComptaGuiSwingApplication {

	private final EOEditingContext editingContext = new EOEditingContext();

	public ApplicationClient() {
		super();
	}

	public static ApplicationClient applicationClient() {
		return (ApplicationClient) EOApplication.sharedApplication();
	}

	public EOEditingContext editingContext() {
		return editingContext;
	}
}
