package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.foundation.NSArray;

/**
 * Utilisateur de l'application.
 */
public class EOUtilisateur extends _EOUtilisateur {

	private static final long serialVersionUID = 1L;

	/** Les entités budgétaires accordées à l'utilisateur. */
	public NSArray getOrgans() {
		return (NSArray) valueForKeyPath("utilisateurEntiteBudgetaires.organ");
	}
}
