/* Substitut : délégué « session.remoteDelegateData » du serveur d'application (absent) du client admin. */
package org.zalmerix.serveur.substitut.admin;

import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyGlobalID;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.util.Arrays;
import java.util.Map;

import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.impression.ImpressionSubstitut;

/**
 * Clés primaires des objets enregistrés ; éditions (le PDF de substitution de l'état et de ses paramètres).
 */
public class DelegueDonnees {

	private final ServeurApplication serveur;

	DelegueDonnees(ServeurApplication serveur) {
		this.serveur = serveur;
	}

	public NSDictionary clientSideRequestPrimaryKeyForGlobalId(EOGlobalID gid) {
		EOKeyGlobalID cle = (EOKeyGlobalID) gid;
		Map<String, Object> ligne = serveur.magasin().ligne(cle.entityName(), Arrays.asList(cle.keyValues()));
		NSMutableDictionary<String, Object> res = new NSMutableDictionary<>();
		for (String attribut : serveur.magasin().entite(cle.entityName()).clePrimaire()) {
			res.put(attribut, ligne.get(attribut));
		}
		return res;
	}

	public NSData clientSideRequestPrintAndWait(String nomEtat, String requete, NSDictionary parametres) {
		return new NSData(ImpressionSubstitut.pdf(nomEtat, parametres));
	}
}
