/* Substitut : remplace les services REST des rapprochements de la comptabilité (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Routes « /rapprochements » lues par le client : recherche filtrée et paginée, annulation. Lignes « ComptaRapprochement »
 * (dateCreation en texte ISO, ecrituresBud : numéros séparés par des virgules).
 */
class RapprochementsCompta {

	private static final String ENTITE = "ComptaRapprochement";

	static void installer(Magasin magasin) {
		ServeurRest rest = ServeurRest.instance();
		rest.route("GET", SessionCompta.API + "/rapprochements", requete -> Reponse.json(rechercher(magasin, requete)));
		rest.route("POST", SessionCompta.API + "/rapprochements/annuler", requete -> {
			Map<?, ?> commande = requete.corps(Map.class);
			Long id = ((Number) commande.get("rapprochementId")).longValue();
			if (magasin.ligne(ENTITE, id) == null) {
				return Reponse.erreur(404, "Rapprochement inconnu : " + id);
			}
			magasin.modifier(ENTITE, id, Map.of("etat", "ANNULE"));
			return Reponse.json(id);
		});
	}

	/** Les rapprochements qui passent tous les filtres présents, par numéro, la page demandée. */
	static Map<String, Object> rechercher(Magasin magasin, Requete requete) throws Exception {
		Predicate<Map<String, Object>> filtre = r -> egal(requete.parametre("exercice"), r.get("exercice"))
				&& egal(requete.parametre("numeroRapprochement"), r.get("numero")) && egal(requete.parametre("numeroTitre"), r.get("numeroTitre"))
				&& egal(requete.parametre("numeroEncaissement"), r.get("numeroEncaissement")) && egal(requete.parametre("imputation"), r.get("imputation"))
				&& egal(requete.parametre("etat"), r.get("etat"))
				&& (requete.parametre("dateDebut") == null || jour(requete.parametre("dateDebut")).compareTo((String) r.get("dateCreation")) <= 0)
				&& (requete.parametre("dateFin") == null || jour(requete.parametre("dateFin")).compareTo((String) r.get("dateCreation")) >= 0)
				&& (requete.parametre("montantMin") == null || new BigDecimal(requete.parametre("montantMin")).compareTo((BigDecimal) r.get("montantTtc")) <= 0)
				&& (requete.parametre("montantMax") == null || new BigDecimal(requete.parametre("montantMax")).compareTo((BigDecimal) r.get("montantTtc")) >= 0);
		List<Map<String, Object>> trouves = magasin.lignes(ENTITE).stream().filter(filtre)
				.sorted(Comparator.comparing(r -> ((Number) r.get("numero")).longValue())).toList();
		Map<?, ?> page = new ObjectMapper().readValue(requete.parametre("page"), Map.class);
		int numero = ((Number) page.get("page")).intValue();
		int taille = ((Number) page.get("size")).intValue();
		List<Map<String, Object>> contenu = trouves.stream().skip((long) numero * taille).limit(taille).map(RapprochementsCompta::representation).toList();
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("content", contenu);
		res.put("pageMetadata", Map.of("page", numero, "size", taille, "totalElements", trouves.size(), "totalPages", (trouves.size() + taille - 1) / taille));
		return res;
	}

	private static Map<String, Object> representation(Map<String, Object> r) {
		Map<String, Object> res = new LinkedHashMap<>(r);
		res.remove("ecrituresBud");
		res.put("numerosEcrituresComptaBud", Arrays.stream(((String) r.get("ecrituresBud")).split(",")).map(Long::valueOf).toList());
		return res;
	}

	private static boolean egal(String filtre, Object valeur) {
		return filtre == null || filtre.equals(String.valueOf(valeur));
	}

	private static String jour(String iso) {
		return iso.substring(0, 10);
	}
}
