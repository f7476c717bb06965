/* Substitut : remplace les services REST de la comptabilité lus par les impressions (codes gestion par agrégat). */
package org.zalmerix.serveur.substitut.compta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Route des codes gestion agrégés des impressions : les codes gestion ouverts sur l'exercice, chacun au niveau UB, pour
 * la fonction demandée.
 */
final class ImpressionsCompta {

	private ImpressionsCompta() {
	}

	static void installer(Magasin magasin) {
		ServeurRest.instance().route("GET", SessionCompta.API + "/gestions/liste-agreges/{exercice}", requete -> {
			Integer exercice = Integer.valueOf(requete.parametreChemin("exercice"));
			List<Map<String, Object>> agreges = SessionCompta.gestionsExercice(magasin, exercice).stream().map(g -> {
				Map<String, Object> r = new LinkedHashMap<>();
				r.put("exercice", exercice);
				r.put("gesCode", g.get("gesCode"));
				r.put("gaLibelle", g.get("libelle"));
				r.put("type", "UB");
				r.put("fonIdInterne", requete.parametre("fonIdInterne"));
				return r;
			}).toList();
			return Reponse.json(agreges);
		});
	}
}
