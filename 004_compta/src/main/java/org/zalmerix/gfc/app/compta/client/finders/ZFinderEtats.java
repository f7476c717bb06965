/*
 * Fetches the state types labelled ETAT_VALIDE and ETAT_ANNULE through one private helper. The
 * fetch always runs in the application client's editing context, never in one supplied by the
 * caller, so the objects returned belong to that context.
 */
package org.zalmerix.gfc.app.compta.client.finders;

import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmTypeEtat;

/**
 * Les types d'état courants, lus dans le contexte d'édition de l'application.
 */
public final class ZFinderEtats {

	private ZFinderEtats() {
	}

	public static EOAdmTypeEtat etat_VALIDE() {
		return etat(EOAdmTypeEtat.ETAT_VALIDE);
	}

	public static EOAdmTypeEtat etat_ANNULE() {
		return etat(EOAdmTypeEtat.ETAT_ANNULE);
	}

	private static EOAdmTypeEtat etat(String libelle) {
		return EOAdmTypeEtat.fetchByKeyValue(ApplicationClient.applicationClient().editingContext(), EOAdmTypeEtat.TYET_LIBELLE_KEY, libelle);
	}
}
