/* Substitut : remplace les services REST des encaissements de la comptabilité (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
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
 * Routes « /encaissements » lues par le client : recherche filtrée et paginée des lignes « ComptaEncaissement » (source :
 * rang dans {@link #SOURCES}).
 */
class EncaissementsCompta {

	private static final String ENTITE = "ComptaEncaissement";
	static final List<String> SOURCES = List.of("ENCAISSEMENT", "VISA_DROITS_UNIVERSITAIRES", "RECOUVREMENT");

	private final Magasin magasin;

	EncaissementsCompta(Magasin magasin) {
		this.magasin = magasin;
	}

	void installer(ServeurRest rest) {
		rest.route("GET", SessionCompta.API + "/encaissements", requete -> Reponse.json(rechercher(requete)));
	}

	/** Les encaissements qui passent tous les filtres présents, par numéro, la page demandée. */
	private Map<String, Object> rechercher(Requete requete) throws Exception {
		Predicate<Map<String, Object>> filtre = e -> egal(requete.parametre("exercice"), e.get("exeOrdre"))
				&& egal(requete.parametre("numEnc"), e.get("numEnc")) && egal(requete.parametre("personneTiersId"), e.get("persIdTiers"))
				&& egal(requete.parametre("modeEncaissement"), e.get("modeEncaissement"))
				&& (requete.parametre("source") == null || SOURCES.indexOf(requete.parametre("source")) == ((Number) e.get("source")).intValue())
				&& (requete.parametre("libelle") == null || ((String) e.get("libelle")).toLowerCase().contains(requete.parametre("libelle").toLowerCase()))
				&& (requete.parametre("dateDebut") == null || requete.parametre("dateDebut").substring(0, 10).compareTo(jour(e.get("dateCreation"))) <= 0)
				&& (requete.parametre("dateFin") == null || requete.parametre("dateFin").substring(0, 10).compareTo(jour(e.get("dateCreation"))) >= 0)
				&& (requete.parametre("montantMin") == null || new BigDecimal(requete.parametre("montantMin")).compareTo((BigDecimal) e.get("montantTTC")) <= 0)
				&& (requete.parametre("montantMax") == null || new BigDecimal(requete.parametre("montantMax")).compareTo((BigDecimal) e.get("montantTTC")) >= 0);
		List<Map<String, Object>> trouves = magasin.lignes(ENTITE).stream().filter(filtre)
				.sorted(Comparator.comparing(e -> ((Number) e.get("numero")).longValue())).toList();
		Map<?, ?> page = new ObjectMapper().readValue(requete.parametre("page"), Map.class);
		int numero = ((Number) page.get("page")).intValue();
		int taille = ((Number) page.get("size")).intValue();
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("content", trouves.stream().skip((long) numero * taille).limit(taille).map(this::representation).toList());
		res.put("pageMetadata", Map.of("page", numero, "size", taille, "totalElements", trouves.size(), "totalPages", (trouves.size() + taille - 1) / taille));
		return res;
	}

	/** L'encaissement vu par le client : tiers et utilisateur par leur nom, numéros des écritures de ses détails audités. */
	private Map<String, Object> representation(Map<String, Object> e) {
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("idEncaissement", e.get("idEncaissement"));
		res.put("numero", e.get("numero"));
		res.put("numEnc", e.get("numEnc"));
		res.put("exercice", e.get("exeOrdre"));
		res.put("source", SOURCES.get(((Number) e.get("source")).intValue()));
		res.put("libelle", e.get("libelle"));
		res.put("commentaire", e.get("commentaire"));
		res.put("montant", e.get("montantTTC"));
		res.put("modeEncaissement", e.get("modeEncaissement"));
		res.put("dateCreation", jour(e.get("dateCreation")));
		res.put("personneTiersId", e.get("persIdTiers"));
		Map<String, Object> tiers = e.get("persIdTiers") == null ? null : magasin.ligne("GrhumPersonne", e.get("persIdTiers"));
		res.put("personneTiersLibelle", tiers == null ? null : nom(tiers.get("persLibelle"), tiers.get("persLc")));
		res.put("utilisateurId", e.get("utlOrdre"));
		Map<String, Object> utilisateur = e.get("utlOrdre") == null ? null : magasin.ligne("AdmUtilisateur", e.get("utlOrdre"));
		res.put("utilisateurLibelle", utilisateur == null ? null : nom(utilisateur.get("personne_persLibelle"), utilisateur.get("personne_persLc")));
		res.put("numerosEcriture", magasin.lignes("AuditEcriture").stream().filter(a -> e.get("idEncaissement").equals(a.get("encaissementId")))
				.map(a -> magasin.ligne("ComptaEcritureDetail", a.get("idCptEcritureDetail")))
				.map(d -> magasin.ligne("ComptaEcriture", d.get("ecrOrdre")).get("ecrNumero")).distinct().toList());
		return res;
	}

	private static String nom(Object nom, Object prenom) {
		return prenom == null ? String.valueOf(nom) : nom + " " + prenom;
	}

	private static boolean egal(String filtre, Object valeur) {
		return filtre == null || filtre.equals(String.valueOf(valeur));
	}

	private static String jour(Object date) {
		return new SimpleDateFormat("yyyy-MM-dd").format((Date) date);
	}
}
