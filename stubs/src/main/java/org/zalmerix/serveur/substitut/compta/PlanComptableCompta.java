/* Substitut : remplace les services REST du plan comptable (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Routes REST du plan comptable lues par le client : état de l'intégration du plan de référence (pas encore faite
 * tant que l'exercice n'a aucun compte de type REF, permise sinon) et utilisations d'un compte dans les paramètres
 * (modes de paiement et comptes de visa de l'exercice).
 */
final class PlanComptableCompta {

	private static final String[][] PARAMETRES = { { "ComptaModePaiement", "modLibelle", "pcoNumVisa", "pcoNumPaiement", "pcoNumTva", "pcoNumTvaCtp" },
			{ "ComptaPlancoVisa", "pviLibelle", "pcoNumOrdonnateur", "pcoNumCtrepartie", "pcoNumTva", "pcoNumFactureNonParvenue" } };

	private PlanComptableCompta() {
	}

	static void installer(Magasin magasin) {
		ServeurRest rest = ServeurRest.instance();
		String referentiel = SessionCompta.API + "/referentiel/plancomptes/{exercice}/referentiel/integration";
		rest.route("GET", referentiel + "/est-deja-faite", requete -> Reponse.json(Map.of("existe", magasin.lignes("ComptaPlanComptableExer").stream()
				.anyMatch(l -> requete.parametreChemin("exercice").equals(String.valueOf(l.get("exeOrdre"))) && "REF".equals(l.get("pcoType"))))));
		rest.route("GET", referentiel + "/demande-autorisation", requete -> Reponse.json(Map.of("raisonsDuRefus", List.of())));
		rest.route("GET", SessionCompta.API + "/comptes-comptables/{exercice}/{pcoNum}/recherche-utilisations-dans-parametres", requete -> {
			List<Map<String, Object>> utilisations = new ArrayList<>();
			for (String[] parametre : PARAMETRES) {
				for (Map<String, Object> ligne : magasin.lignes(parametre[0])) {
					for (int i = 2; i < parametre.length; i++) {
						if (requete.parametreChemin("exercice").equals(String.valueOf(ligne.get("exeOrdre"))) && requete.parametreChemin("pcoNum").equals(ligne.get(parametre[i]))) {
							utilisations.add(Map.of("cle", parametre[0] + "." + parametre[i], "utilisation", parametre[0] + " " + ligne.get(parametre[1])));
						}
					}
				}
			}
			return Reponse.json(utilisations);
		});
	}
}
