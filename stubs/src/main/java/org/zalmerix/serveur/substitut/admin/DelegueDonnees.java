/* Substitut : délégué « session.remoteDelegateData » du serveur d'application (absent) du client admin. */
package org.zalmerix.serveur.substitut.admin;

import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyGlobalID;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.impression.ImpressionSubstitut;

/**
 * Clés primaires des objets enregistrés ; valeurs suivantes des séquences ; éditions (le PDF de substitution de l'état et de ses paramètres).
 */
public class DelegueDonnees {

	private static final Pattern NEXTVAL = Pattern.compile("(?i)\\s*select\\s+GFC\\.(\\w+)\\.nextval\\s+from\\s+dual\\s*");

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

	/** Requêtes SQL : seule la valeur suivante d'une séquence ({@code select GFC.<séquence>.nextval from dual}), servie par le magasin. */
	public NSArray clientSideRequestSqlQuery(String sql) {
		Matcher m = NEXTVAL.matcher(sql);
		if (!m.matches()) {
			throw new UnsupportedOperationException("Requête SQL non servie par le substitut : " + sql);
		}
		return new NSArray<>(new NSDictionary<>(Map.of("NEXTVAL", serveur.magasin().prochaineValeur(m.group(1))), false));
	}

	public NSData clientSideRequestPrintAndWait(String nomEtat, String requete, NSDictionary parametres) {
		return new NSData(ImpressionSubstitut.pdf(nomEtat, parametres));
	}
}
