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
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Routes « /encaissements » lues par le client : recherche filtrée et paginée des lignes « ComptaEncaissement » (source :
 * rang dans {@link #SOURCES}), création d'un encaissement avec son écriture (« ComptaEcriture », ses
 * « ComptaEcritureDetail » et leurs « AuditEcriture »), lecture des lignes de cette écriture.
 */
class EncaissementsCompta {

	private static final String ENTITE = "ComptaEncaissement";
	static final List<String> SOURCES = List.of("ENCAISSEMENT", "VISA_DROITS_UNIVERSITAIRES", "RECOUVREMENT");

	private final ServeurApplication serveur;
	private final Magasin magasin;

	EncaissementsCompta(ServeurApplication serveur) {
		this.serveur = serveur;
		this.magasin = serveur.magasin();
	}

	void installer(ServeurRest rest) {
		rest.route("GET", SessionCompta.API + "/encaissements", requete -> Reponse.json(rechercher(requete)));
		rest.route("POST", SessionCompta.API + "/encaissements", requete -> Reponse.json(creer(requete.corps(Map.class))));
		rest.route("GET", SessionCompta.API + "/encaissements/{encaissementId}/details", requete -> Reponse.json(details(Long.valueOf(requete.parametreChemin("encaissementId")))));
	}

	/** Crée l'encaissement (numéro suivant de l'exercice) et son écriture d'encaissement (numéro suivant de l'exercice). */
	@SuppressWarnings("unchecked")
	private synchronized Map<String, Object> creer(Map<String, Object> commande) {
		Object exercice = commande.get("exercice");
		List<Map<String, Object>> lignes = (List<Map<String, Object>>) commande.get("detailsEncaissement");
		BigDecimal montant = lignes.stream().map(l -> montant(l.get("debit"))).reduce(BigDecimal.ZERO, BigDecimal::add);
		String date = ((String) commande.get("dateEncaissement")).substring(0, 10);
		long numero = suivant(ENTITE, "numero", "exeOrdre", exercice);
		Map<String, Object> encaissement = new LinkedHashMap<>();
		encaissement.put("numero", numero);
		encaissement.put("numEnc", exercice + "-" + numero);
		encaissement.put("exeOrdre", exercice);
		encaissement.put("source", SOURCES.indexOf(commande.get("source")));
		encaissement.put("libelle", commande.get("libelle"));
		encaissement.put("commentaire", commande.get("commentaire"));
		encaissement.put("montantTTC", montant);
		encaissement.put("modeEncaissement", commande.get("modeEncaissement"));
		encaissement.put("dateCreation", date);
		encaissement.put("persIdTiers", commande.get("personneTiersId"));
		encaissement.put("utlOrdre", serveur.utilisateur().get("utlOrdre"));
		Object idEncaissement = magasin.inserer(ENTITE, encaissement).get("idEncaissement");
		long numeroEcriture = suivant("ComptaEcriture", "ecrNumero", "exeOrdre", exercice);
		Object ecrOrdre = magasin.inserer("ComptaEcriture", Map.of("ecrNumero", numeroEcriture, "ecrEtat", "VALIDE", "ecrLibelle", commande.get("libelle"), "ecrDate", date,
				"exeOrdre", exercice, "topOrdre", 6)).get("ecrOrdre");
		Map<Object, Map<String, Object>> aRapprocher = new LinkedHashMap<>();
		for (Map<String, Object> l : lignes) {
			boolean debit = "DEBIT".equals(l.get("sens"));
			BigDecimal montantLigne = montant(debit ? l.get("debit") : l.get("credit"));
			Map<String, Object> detail = new LinkedHashMap<>();
			detail.put("ecrOrdre", ecrOrdre);
			detail.put("ecdSens", debit ? "D" : "C");
			detail.put("ecdMontant", montantLigne);
			detail.put("ecdResteEmarger", montantLigne);
			detail.put("ecdLibelle", l.get("libelle"));
			detail.put("gesCode", l.get("gesCode"));
			detail.put("planComptable", magasin.lignes("ComptaPlanComptableExer").stream()
					.filter(p -> l.get("pcoNum").equals(p.get("pcoNum")) && exercice.equals(p.get("exeOrdre"))).findFirst().orElseThrow().get("pcoeId"));
			Object ecdOrdre = magasin.inserer("ComptaEcritureDetail", detail).get("ecdOrdre");
			magasin.inserer("AuditEcriture", Map.of("encaissementId", idEncaissement, "idCptEcritureDetail", ecdOrdre, "typeAuditEcriture", "ENCAISSEMENT",
					"persIdCreation", serveur.utilisateur().get("personne_persId"), "dCreation", date));
			if (!debit && l.get("idEcritureDetailTitreARapprocher") != null) {
				aRapprocher.put(ecdOrdre, l);
			}
		}
		List<Map<String, Object>> crees = new java.util.ArrayList<>();
		List<Map<String, Object>> echecs = new java.util.ArrayList<>();
		aRapprocher.forEach((ecdOrdre, l) -> {
			Map<String, Object> infos = RapprochementsCompta.rapprocher(magasin, exercice, l.get("idEcritureDetailTitreARapprocher"), ecdOrdre, montant(l.get("credit")));
			if (infos != null) {
				crees.add(infos);
			} else {
				Object numeroTitre = magasin.lignes("ComptaTitreDetailEcriture").stream().filter(t -> String.valueOf(t.get("ecdOrdre")).equals(String.valueOf(l.get("idEcritureDetailTitreARapprocher"))))
						.map(t -> magasin.ligne("ComptaTitre", magasin.ligne("ComptaRecette", t.get("recId")).get("titId")).get("numTr")).findFirst().orElse(null);
				echecs.add(Map.of("numeroTitre", String.valueOf(numeroTitre), "montantTtcRapprochement", montant(l.get("credit"))));
			}
		});
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("numeroEncaissement", encaissement.get("numEnc"));
		res.put("numerosEcriture", List.of(numeroEcriture));
		res.put("rapprochementsCrees", crees);
		res.put("rapprochementsEnEchec", echecs);
		return res;
	}

	/** Les lignes de l'écriture de l'encaissement, dans l'ordre de leur création. */
	private List<Map<String, Object>> details(Long idEncaissement) {
		List<Map<String, Object>> res = new java.util.ArrayList<>();
		for (Map<String, Object> a : magasin.lignes("AuditEcriture")) {
			if (idEncaissement.equals(((Number) a.get("encaissementId")).longValue())) {
				Map<String, Object> d = magasin.ligne("ComptaEcritureDetail", a.get("idCptEcritureDetail"));
				Map<String, Object> ecriture = magasin.ligne("ComptaEcriture", d.get("ecrOrdre"));
				Map<String, Object> compte = magasin.ligne("ComptaPlanComptableExer", d.get("planComptable"));
				Map<String, Object> ligne = new LinkedHashMap<>();
				ligne.put("id", d.get("ecdOrdre"));
				ligne.put("index", res.size() + 1);
				ligne.put("debit", "D".equals(d.get("ecdSens")) ? d.get("ecdMontant") : BigDecimal.ZERO);
				ligne.put("credit", "C".equals(d.get("ecdSens")) ? d.get("ecdMontant") : BigDecimal.ZERO);
				ligne.put("gesCode", d.get("gesCode"));
				ligne.put("libelle", d.get("ecdLibelle"));
				ligne.put("pcoNum", compte.get("pcoNum"));
				ligne.put("pcoLib", compte.get("pcoLibelle"));
				ligne.put("exercice", ecriture.get("exeOrdre"));
				ligne.put("numeroEcriture", ecriture.get("ecrNumero"));
				res.add(ligne);
			}
		}
		return res;
	}

	private long suivant(String entite, String attribut, String cleExercice, Object exercice) {
		return magasin.lignes(entite).stream().filter(l -> exercice.equals(l.get(cleExercice))).mapToLong(l -> ((Number) l.get(attribut)).longValue()).max().orElse(0) + 1;
	}

	private static BigDecimal montant(Object valeur) {
		return valeur == null ? BigDecimal.ZERO : new BigDecimal(valeur.toString());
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
