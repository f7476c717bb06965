/* Substitut : remplace la session du serveur d'application de la comptabilité (absente). */
package org.zalmerix.serveur.substitut.compta;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Installation des substituts de la comptabilité (classe des « delegues » de {@code compta.json}) : les délégués
 * « session.remoteDelegateParam » et « session.remoteDelegateReferentiel », et les routes REST des codes gestion.
 */
public class SessionCompta {

	/** Racine des routes des services GFC « base » lus par le client. */
	static final String API = "/api/v1/gfc";

	public void installer(ServeurApplication serveur) {
		serveur.enregistrerDelegue("session.remoteDelegateParam", new ParametresCompta(serveur));
		serveur.enregistrerDelegue("session.remoteDelegateReferentiel", new ReferentielCompta(serveur));
		PaiementsCompta.installer(serveur);
		Magasin magasin = serveur.magasin();
		ServeurRest.instance().route("GET", API + "/gestions/{exercice}", requete -> Reponse.json(gestionsExercice(magasin,
				Integer.valueOf(requete.parametreChemin("exercice")))));
	}

	/** Les codes gestion ouverts sur l'exercice (année) : gesCode, exercice, libelle, par code. */
	static java.util.List<Map<String, Object>> gestionsExercice(Magasin magasin, Integer exercice) {
		Object exeOrdre = magasin.lignes("AdmExercice").stream().filter(e -> exercice.equals(e.get("exeExercice"))).map(e -> e.get("exeOrdre"))
				.findFirst().orElse(null);
		return magasin.lignes("ComptaGestionExercice").stream().filter(g -> Objects.equals(exeOrdre, g.get("exeOrdre")))
				.sorted(Comparator.comparing(g -> (String) g.get("gesCode"))).map(g -> {
					Map<String, Object> r = new LinkedHashMap<>();
					r.put("gesCode", g.get("gesCode"));
					r.put("exercice", exercice);
					r.put("libelle", g.get("gesLibelle"));
					return r;
				}).toList();
	}
}
