/* Substitut : remplace les services REST des rapprochements de la comptabilité (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
 * (dateCreation en texte ISO, ecrituresBud : numéros séparés par des virgules). Recherche des lignes d'écriture à
 * rapprocher : celles de débit des titres (« ComptaTitreDetailEcriture ») et celles de crédit des encaissements
 * (« AuditEcriture »), sur un compte de tiers (classe 4), avec un reste à émarger ; la recherche automatique prend les
 * lignes de l'autre côté sur le même compte. La création d'un rapprochement (ici ou à la création d'un encaissement) diminue les deux restes à émarger
 * et passe son écriture de comptabilité budgétaire (« ComptaEcritureBudgetaire », numérotée dans l'exercice) du montant HT, au rapport HT / TTC du
 * titre ; son annulation rend aux deux lignes leur reste.
 */
class RapprochementsCompta {

	private static final String ENTITE = "ComptaRapprochement";
	private static final String ECRITURE_BUD = "ComptaEcritureBudgetaire";

	static void installer(Magasin magasin) {
		ServeurRest rest = ServeurRest.instance();
		rest.route("GET", SessionCompta.API + "/rapprochements", requete -> Reponse.json(rechercher(magasin, requete)));
		rest.route("POST", SessionCompta.API + "/rapprochements/annuler", requete -> {
			Map<?, ?> commande = requete.corps(Map.class);
			return annuler(magasin, ((Number) commande.get("rapprochementId")).longValue());
		});
		rest.route("POST", SessionCompta.API + "/rapprochements/rechercher-titres", requete -> Reponse.json(pagine(filtrer(lignesTitres(magasin), requete.corps(Map.class)), requete)));
		rest.route("POST", SessionCompta.API + "/rapprochements/rechercher-encaissements",
				requete -> Reponse.json(pagine(filtrer(lignesEncaissements(magasin), requete.corps(Map.class)), requete)));
		rest.route("GET", SessionCompta.API + "/rapprochements/rechercher-titres-auto", requete -> Reponse.json(pagine(memeCompte(lignesTitres(magasin), magasin, requete), requete)));
		rest.route("GET", SessionCompta.API + "/rapprochements/rechercher-encaissements-auto",
				requete -> Reponse.json(pagine(memeCompte(lignesEncaissements(magasin), magasin, requete), requete)));
		rest.route("POST", SessionCompta.API + "/rapprochements/creer", requete -> creer(magasin, requete.corps(Map.class)));
		rest.route("GET", SessionCompta.API + "/rapprochements/rechercher-titre", requete -> lignesTitres(magasin).stream()
				.filter(l -> egal(requete.parametre("exercice"), l.get("exercice")) && egal(requete.parametre("numeroEcriture"), l.get("numeroEcriture"))
						&& egal(requete.parametre("indexEcritureDetail"), l.get("indexEcritureDetail")))
				.findFirst().map(Reponse::json).orElse(Reponse.erreur(404, "Aucune ligne de titre à rapprocher")));
	}

	/** Les lignes de débit des titres, vues par le client. */
	private static List<Map<String, Object>> lignesTitres(Magasin magasin) {
		List<Map<String, Object>> res = new java.util.ArrayList<>();
		for (Map<String, Object> tde : magasin.lignes("ComptaTitreDetailEcriture")) {
			Map<String, Object> d = ligneARapprocher(magasin, tde.get("ecdOrdre"), "D");
			if (d != null) {
				Map<String, Object> titre = magasin.ligne("ComptaTitre", magasin.ligne("ComptaRecette", tde.get("recId")).get("titId"));
				Map<String, Object> fournisseur = magasin.ligne("ComptaFournisseur", titre.get("fouOrdre"));
				d.put("imputationCtp", d.remove("imputation"));
				d.put("numeroTitre", titre.get("numTr"));
				d.put("exerciceTitre", titre.get("exeOrdre"));
				d.put("debiteur", fournisseur == null ? "" : fournisseur.get("adrNom"));
				d.put("ligneBudgetaire", titre.get("gesCode"));
				res.add(d);
			}
		}
		return res;
	}

	/** Les lignes de crédit des encaissements, vues par le client. */
	private static List<Map<String, Object>> lignesEncaissements(Magasin magasin) {
		List<Map<String, Object>> res = new java.util.ArrayList<>();
		for (Map<String, Object> audit : magasin.lignes("AuditEcriture")) {
			Map<String, Object> d = audit.get("encaissementId") == null ? null : ligneARapprocher(magasin, audit.get("idCptEcritureDetail"), "C");
			if (d != null) {
				Map<String, Object> encaissement = magasin.ligne("ComptaEncaissement", audit.get("encaissementId"));
				Map<String, Object> tiers = encaissement.get("persIdTiers") == null ? null : magasin.ligne("GrhumPersonne", encaissement.get("persIdTiers"));
				d.put("numeroEncaissement", encaissement.get("numEnc"));
				d.put("source", EncaissementsCompta.SOURCES.get(((Number) encaissement.get("source")).intValue()));
				d.put("tiers", tiers == null ? null : tiers.get("persLibelle"));
				res.add(d);
			}
		}
		return res;
	}

	/** La ligne d'écriture de ce sens sur un compte de tiers avec un reste à émarger, null sinon. */
	private static Map<String, Object> ligneARapprocher(Magasin magasin, Object ecdOrdre, String sens) {
		Map<String, Object> d = magasin.ligne("ComptaEcritureDetail", ecdOrdre);
		String compte = (String) magasin.ligne("ComptaPlanComptableExer", d.get("planComptable")).get("pcoNum");
		if (!sens.equals(d.get("ecdSens")) || !compte.startsWith("4") || ((BigDecimal) d.get("ecdResteEmarger")).signum() <= 0) {
			return null;
		}
		Map<String, Object> ecriture = magasin.ligne("ComptaEcriture", d.get("ecrOrdre"));
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("ecritureDetailId", d.get("ecdOrdre"));
		res.put("numeroEcriture", ecriture.get("ecrNumero"));
		res.put("indexEcritureDetail", magasin.lignes("ComptaEcritureDetail").stream()
				.filter(l -> d.get("ecrOrdre").equals(l.get("ecrOrdre")) && ((Number) l.get("ecdOrdre")).longValue() <= ((Number) d.get("ecdOrdre")).longValue()).count());
		res.put("exercice", ecriture.get("exeOrdre"));
		res.put("imputation", compte);
		res.put("gesCode", d.get("gesCode"));
		res.put("libelleEcritureDetail", d.get("ecdLibelle"));
		res.put("montant", d.get("ecdMontant"));
		res.put("resteEmarger", d.get("ecdResteEmarger"));
		res.put("ecritureSurSacd", false);
		res.put("agenceComptableId", magasin.ligne("ComptaGestion", d.get("gesCode")).get("comOrdre"));
		return res;
	}

	/** Les lignes de l'exercice qui passent les critères présents de la commande de recherche. */
	private static List<Map<String, Object>> filtrer(List<Map<String, Object>> lignes, Map<?, ?> commande) {
		return lignes.stream().filter(l -> egal(texte(commande.get("exeOrdre")), l.get("exercice"))
				&& egal(texte(commande.get("imputationTiers")), l.containsKey("imputationCtp") ? l.get("imputationCtp") : l.get("imputation"))
				&& egal(texte(commande.get("gesCode")), l.get("gesCode")) && egal(texte(commande.get("numeroTitre")), l.get("numeroTitre"))
				&& egal(texte(commande.get("numeroEncaissement")), l.get("numeroEncaissement"))
				&& (commande.get("montantInf") == null || new BigDecimal(commande.get("montantInf").toString()).compareTo((BigDecimal) l.get("montant")) <= 0)
				&& (commande.get("montantSup") == null || new BigDecimal(commande.get("montantSup").toString()).compareTo((BigDecimal) l.get("montant")) >= 0)).toList();
	}

	/** Les lignes sur le même compte que la ligne d'écriture « idEcritureDetail » de l'autre côté. */
	private static List<Map<String, Object>> memeCompte(List<Map<String, Object>> lignes, Magasin magasin, Requete requete) {
		Map<String, Object> autre = magasin.ligne("ComptaEcritureDetail", Integer.valueOf(requete.parametre("idEcritureDetail")));
		Object compte = magasin.ligne("ComptaPlanComptableExer", autre.get("planComptable")).get("pcoNum");
		return lignes.stream().filter(l -> compte.equals(l.containsKey("imputationCtp") ? l.get("imputationCtp") : l.get("imputation"))).toList();
	}

	/** Annule le rapprochement : les restes à émarger de ses deux lignes d'écriture reprennent son montant TTC. */
	private static synchronized Reponse annuler(Magasin magasin, Long id) {
		Map<String, Object> rapprochement = magasin.ligne(ENTITE, id);
		if (rapprochement == null) {
			return Reponse.erreur(404, "Rapprochement inconnu : " + id);
		}
		if ("ANNULE".equals(rapprochement.get("etat"))) {
			return Reponse.erreur(400, "Le rapprochement " + rapprochement.get("numero") + " est déjà annulé.");
		}
		magasin.modifier(ENTITE, id, Map.of("etat", "ANNULE"));
		for (String cle : List.of("ecritureDetailTitreId", "ecritureDetailEncaissementId")) {
			Map<String, Object> d = rapprochement.get(cle) == null ? null : magasin.ligne("ComptaEcritureDetail", rapprochement.get(cle));
			if (d != null) {
				magasin.modifier("ComptaEcritureDetail", d.get("ecdOrdre"), Map.of("ecdResteEmarger", ((BigDecimal) d.get("ecdResteEmarger")).add((BigDecimal) rapprochement.get("montantTtc"))));
			}
		}
		return Reponse.json(id);
	}

	private static Reponse creer(Magasin magasin, Map<?, ?> commande) {
		Map<String, Object> infos = rapprocher(magasin, commande.get("exeOrdre"), commande.get("ecritureDetailTitreId"), commande.get("ecritureDetailEncaissementId"),
				new BigDecimal(commande.get("montantTtcSaisi").toString()));
		return infos == null ? Reponse.erreur(400, "Rapprochement impossible : lignes déjà émargées ou montant supérieur au reste à émarger.") : Reponse.json(infos);
	}

	/**
	 * Rapproche la ligne du titre et celle de l'encaissement pour ce montant (au plus chacun des restes à émarger) ; rend
	 * les informations du rapprochement créé, null s'il est impossible.
	 */
	static synchronized Map<String, Object> rapprocher(Magasin magasin, Object exercice, Object ecdTitre, Object ecdEncaissement, BigDecimal montant) {
		Map<String, Object> titre = lignesTitres(magasin).stream().filter(l -> egal(texte(ecdTitre), l.get("ecritureDetailId"))).findFirst().orElse(null);
		Map<String, Object> encaissement = lignesEncaissements(magasin).stream().filter(l -> egal(texte(ecdEncaissement), l.get("ecritureDetailId"))).findFirst().orElse(null);
		if (titre == null || encaissement == null || montant.compareTo((BigDecimal) titre.get("resteEmarger")) > 0
				|| montant.compareTo((BigDecimal) encaissement.get("resteEmarger")) > 0) {
			return null;
		}
		for (Map<String, Object> l : List.of(titre, encaissement)) {
			magasin.modifier("ComptaEcritureDetail", l.get("ecritureDetailId"), Map.of("ecdResteEmarger", ((BigDecimal) l.get("resteEmarger")).subtract(montant)));
		}
		List<Map<String, Object>> existants = magasin.lignes(ENTITE);
		long numero = existants.stream().filter(r -> exercice.equals(r.get("exercice"))).mapToLong(r -> ((Number) r.get("numero")).longValue()).max().orElse(0) + 1;
		long emargement = existants.stream().mapToLong(r -> ((Number) r.get("numeroEmargement")).longValue()).max().orElse(0) + 1;
		Map<String, Object> ligneTitre = magasin.lignes("ComptaTitre").stream()
				.filter(t -> titre.get("numeroTitre").equals(t.get("numTr")) && titre.get("exerciceTitre").equals(t.get("exeOrdre"))).findFirst().orElseThrow();
		BigDecimal ht = montant.multiply((BigDecimal) ligneTitre.get("titHt")).divide((BigDecimal) ligneTitre.get("titTtc"), 2, RoundingMode.HALF_UP);
		long ecritureBud = magasin.lignes(ECRITURE_BUD).stream().filter(e -> exercice.equals(e.get("exeOrdre"))).mapToLong(e -> ((Number) e.get("ecbNumero")).longValue()).max()
				.orElse(0) + 1;
		magasin.inserer(ECRITURE_BUD, Map.of("ecbNumero", ecritureBud, "exeOrdre", exercice, "ecbMontant", ht, "ecbLibelle", "Rapprochement " + numero + " du titre " + titre.get("numeroTitre")));
		Map<String, Object> rapprochement = new LinkedHashMap<>();
		rapprochement.put("numero", numero);
		rapprochement.put("exercice", exercice);
		rapprochement.put("exerciceTitre", titre.get("exerciceTitre"));
		rapprochement.put("dateCreation", java.time.LocalDate.now().toString());
		rapprochement.put("etat", "VALIDE");
		Map<String, Object> utilisateur = org.zalmerix.serveur.substitut.ServeurApplication.instance().utilisateur();
		rapprochement.put("createur", utilisateur.get("personne_persLibelle") + " " + utilisateur.get("personne_persLc"));
		rapprochement.put("imputation", titre.get("imputationCtp"));
		rapprochement.put("montantTtc", montant);
		rapprochement.put("montantHt", ht);
		rapprochement.put("numeroTitre", titre.get("numeroTitre"));
		rapprochement.put("numeroEncaissement", encaissement.get("numeroEncaissement"));
		rapprochement.put("numeroEmargement", emargement);
		rapprochement.put("ecrituresBud", String.valueOf(ecritureBud));
		rapprochement.put("ecritureDetailTitreId", titre.get("ecritureDetailId"));
		rapprochement.put("ecritureDetailEncaissementId", encaissement.get("ecritureDetailId"));
		magasin.inserer(ENTITE, rapprochement);
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("numeroRapprochement", numero);
		res.put("numeroEmargement", emargement);
		res.put("numeroTitre", titre.get("numeroTitre"));
		res.put("numeroEncaissement", encaissement.get("numeroEncaissement"));
		res.put("numeroEcritureBudgetaire", ecritureBud);
		res.put("montantEcritureBudgetaire", ht);
		return res;
	}

	private static String texte(Object valeur) {
		return valeur == null ? null : valeur.toString();
	}

	/** La page demandée (paramètre « page » : {"page", "size"}) de ces lignes. */
	private static Map<String, Object> pagine(List<Map<String, Object>> lignes, Requete requete) throws Exception {
		Map<?, ?> page = new ObjectMapper().readValue(requete.parametre("page"), Map.class);
		int numero = ((Number) page.get("page")).intValue();
		int taille = ((Number) page.get("size")).intValue();
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("content", lignes.stream().skip((long) numero * taille).limit(taille).toList());
		res.put("pageMetadata", Map.of("page", numero, "size", taille, "totalElements", lignes.size(), "totalPages", (lignes.size() + taille - 1) / taille));
		return res;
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
		return pagine(magasin.lignes(ENTITE).stream().filter(filtre).sorted(Comparator.comparing(r -> ((Number) r.get("numero")).longValue()))
				.map(RapprochementsCompta::representation).toList(), requete);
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
