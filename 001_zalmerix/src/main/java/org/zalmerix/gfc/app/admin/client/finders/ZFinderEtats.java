/*
 * Each public method looks up the state type whose label equals a fixed text, through
 * ZFinder.fetchObject in the application's editing context. The lookup runs again on every call,
 * and the result is null when no row has that label.
 */
package org.zalmerix.gfc.app.admin.client.finders;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.zalmerix.gfc.app.admin.client.metier.EOTypeEtat;

/**
 * Les types d'état, lus dans le contexte d'édition de l'application.
 */
public final class ZFinderEtats {

	private ZFinderEtats() {
	}

	public static EOTypeEtat etat_OUI() {
		return etat("OUI");
	}

	public static EOTypeEtat etat_VALIDE() {
		return etat("VALIDE");
	}

	public static EOTypeEtat etat_ANNULE() {
		return etat("ANNULE");
	}

	public static EOTypeEtat etat_NON() {
		return etat("NON");
	}

	/** La valeur est celle de l'entité budgétaire parente. */
	public static EOTypeEtat etat_DETERMINE_PAR_PARENT() {
		return etat("DETERMINE PAR PARENT");
	}

	private static EOTypeEtat etat(String libelle) {
		ApplicationClient app = (ApplicationClient) EOApplication.sharedApplication();
		// The match is on the exact label, so the spaces in DETERMINE PAR PARENT must be stored
		// exactly as written.
		return (EOTypeEtat) ZFinder.fetchObject(app.editingContext(), EOTypeEtat.ENTITY_NAME, "tyetLibelle = %@", new NSArray(libelle), null, false);
	}
}
