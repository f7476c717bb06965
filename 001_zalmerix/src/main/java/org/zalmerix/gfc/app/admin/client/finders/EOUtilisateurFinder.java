package org.zalmerix.gfc.app.admin.client.finders;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.gfc.app.admin.client.metier.EOUtilisateur;

/**
 * Recherches d'utilisateurs.
 */
public final class EOUtilisateurFinder extends ZFinder {

	private EOUtilisateurFinder() {
	}

	/**
	 * Les utilisateurs valides (sans date de fermeture ou fermés plus tard qu'aujourd'hui) dont le nom contient le texte
	 * (tous sans texte), par nom ; {@code refresh} relit les utilisateurs déjà chargés.
	 */
	public static NSArray fetchAllUtilisateursValides(EOEditingContext ec, String nom, boolean refresh) {
		NSMutableArray args = new NSMutableArray();
		args.addObject(new NSTimestamp());
		String qualifier = EOUtilisateur.UTL_FERMETURE_KEY + " = nil or " + EOUtilisateur.UTL_FERMETURE_KEY + " > %@";
		if (nom != null && nom.trim().length() > 0) {
			qualifier = "(" + qualifier + ") and " + EOUtilisateur.NOM_AND_PRENOM_KEY + " caseInsensitiveLike %@";
			args.addObject("*" + nom.trim() + "*");
		}
		return fetchArray(ec, EOUtilisateur.ENTITY_NAME, qualifier, args,
				new NSArray(new EOSortOrdering(EOUtilisateur.NOM_AND_PRENOM_KEY, EOSortOrdering.CompareAscending)), refresh);
	}
}
