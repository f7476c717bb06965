/* Substitut : remplace les services REST de la balance de sortie (bilan de clôture) de la comptabilité. */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.fasterxml.jackson.databind.JsonNode;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Balance de sortie : codes gestion de l'exercice, restes des comptes (écritures validées de l'exercice, par code
 * gestion ou consolidés), et le traitement long de création des écritures : demandé (POST), il est « en cours » à la
 * lecture suivante, puis exécuté (à sa date s'il est planifié) : une écriture « BALANCE SORTIE » par compte sélectionné
 * de reste non nul, qui solde ce reste.
 */
final class BalanceSortieCompta {

	private static final String BS = "/api/gfc/comptabilite-generale/demande-comptabilisation/balance-sortie";
	private static final Object TOP_BALANCE_SORTIE = 87;

	private final Magasin magasin;
	/** Le dernier traitement demandé : son état (réponse « infos ») et sa commande. */
	private Map<String, Object> traitement;
	private JsonNode commande;
	private boolean lu;

	private BalanceSortieCompta(Magasin magasin) {
		this.magasin = magasin;
	}

	static void installer(Magasin magasin) {
		BalanceSortieCompta bs = new BalanceSortieCompta(magasin);
		ServeurRest rest = ServeurRest.instance();
		rest.route("GET", SessionCompta.API + "/bs/gescodes-liste", r -> Reponse.json(bs.gesCodes(Integer.valueOf(r.parametre("exercice")))));
		rest.route("GET", BS + "/preparation-bilan-ouverture", r -> Reponse.json(bs.comptes(Integer.valueOf(r.parametre("exercice")), r.parametre("codeGestion")).values()));
		rest.route("GET", BS, r -> Reponse.json(bs.etat()));
		rest.route("POST", BS, bs::demander);
	}

	private List<Map<String, Object>> gesCodes(Integer exercice) {
		return magasin.lignes("ComptaGestionExercice").stream().filter(g -> exercice.equals(g.get("exeOrdre"))).map(g -> {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("gesCode", g.get("gesCode"));
			r.put("gesCodeSuccesseur", g.get("gesCodeReprise"));
			r.put("isActifSurExerciceBS", true);
			r.put("isSacd", g.get("pcoNum185") != null);
			return r;
		}).toList();
	}

	/** Par compte : restes au débit et au crédit des détails d'écritures validées de l'exercice (du code gestion s'il est donné). */
	private Map<String, Map<String, Object>> comptes(Integer exercice, String gesCode) {
		Map<String, Map<String, Object>> res = new TreeMap<>();
		for (Map<String, Object> d : magasin.lignes("ComptaEcritureDetail")) {
			Map<String, Object> e = magasin.ligne("ComptaEcriture", d.get("ecrOrdre"));
			Map<String, Object> pco = d.get("planComptable") == null ? null : magasin.ligne("ComptaPlanComptableExer", d.get("planComptable"));
			if (e == null || pco == null || !exercice.equals(e.get("exeOrdre")) || !"VALIDE".equals(e.get("ecrEtat")) || gesCode != null && !gesCode.equals(d.get("gesCode"))) {
				continue;
			}
			Map<String, Object> c = res.computeIfAbsent((String) pco.get("pcoNum"), n -> {
				Map<String, Object> m = new LinkedHashMap<>();
				m.put("pcoNum", n);
				m.put("pcoLibelle", pco.get("pcoLibelle"));
				m.put("pcoNumBs", n);
				m.put("resteDebit", BigDecimal.ZERO);
				m.put("resteCredit", BigDecimal.ZERO);
				return m;
			});
			String cle = "D".equals(d.get("ecdSens")) ? "resteDebit" : "resteCredit";
			c.put(cle, ((BigDecimal) c.get(cle)).add(new BigDecimal(String.valueOf(d.get("ecdMontant")))));
		}
		return res;
	}

	private synchronized Reponse demander(Requete r) throws java.io.IOException {
		commande = r.corps(JsonNode.class);
		traitement = new LinkedHashMap<>();
		traitement.put("statut", "EN_COURS");
		traitement.put("type", "CREERBALANCESORTIE");
		traitement.put("dateDebut", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
		traitement.put("reference", "BS-" + commande.path("exerciceBs").asInt() + "-" + commande.path("gesCode").asText());
		lu = false;
		return Reponse.json(traitement);
	}

	/** L'état du traitement : il s'exécute à la lecture qui suit celle où il a été vu en cours, s'il n'est pas planifié plus tard. */
	private synchronized Map<String, Object> etat() {
		if (traitement == null) {
			return new LinkedHashMap<>();
		}
		if ("EN_COURS".equals(traitement.get("statut"))) {
			if (lu && !planifiePlusTard()) {
				executer();
			}
			lu = true;
		}
		return traitement;
	}

	private boolean planifiePlusTard() {
		JsonNode date = commande.path("datePlanification");
		if (date.isMissingNode() || date.isNull()) {
			return false;
		}
		Instant quand = date.isNumber() ? Instant.ofEpochMilli((long) (date.asDouble() * 1000)) : OffsetDateTime.parse(date.asText()).toInstant();
		return quand.isAfter(Instant.now());
	}

	private void executer() {
		Integer exercice = commande.path("exerciceBs").asInt();
		boolean consolide = "CONSOLIDE".equals(commande.path("balanceSortieNiveauAgregation").asText());
		String gesCode = commande.path("gesCode").asText();
		Map<String, Map<String, Object>> comptes = comptes(exercice, consolide ? null : gesCode);
		List<Long> numeros = new ArrayList<>();
		for (JsonNode n : commande.path("listeComptes")) {
			Map<String, Object> c = comptes.get(n.asText());
			BigDecimal solde = c == null ? BigDecimal.ZERO : ((BigDecimal) c.get("resteDebit")).subtract((BigDecimal) c.get("resteCredit"));
			if (solde.signum() == 0) {
				continue;
			}
			int numero = magasin.lignes("ComptaEcriture").stream().filter(e -> exercice.equals(e.get("exeOrdre"))).mapToInt(e -> (Integer) e.get("ecrNumero")).max().orElse(0) + 1;
			Map<String, Object> ecriture = new LinkedHashMap<>();
			ecriture.put("ecrNumero", numero);
			ecriture.put("ecrEtat", "VALIDE");
			ecriture.put("ecrLibelle", "Balance de sortie " + n.asText());
			ecriture.put("ecrDate", OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
			ecriture.put("exeOrdre", exercice);
			ecriture.put("topOrdre", TOP_BALANCE_SORTIE);
			Object ecrOrdre = magasin.inserer("ComptaEcriture", ecriture).get("ecrOrdre");
			Map<String, Object> detail = new LinkedHashMap<>();
			detail.put("ecrOrdre", ecrOrdre);
			detail.put("ecdSens", solde.signum() > 0 ? "C" : "D");
			detail.put("ecdMontant", solde.abs());
			detail.put("ecdResteEmarger", solde.abs());
			detail.put("ecdLibelle", "Balance de sortie");
			detail.put("gesCode", gesCode);
			detail.put("planComptable", magasin.lignes("ComptaPlanComptableExer").stream().filter(p -> exercice.equals(p.get("exeOrdre")) && n.asText().equals(p.get("pcoNum")))
					.map(p -> p.get("pcoeId")).findFirst().orElse(null));
			magasin.inserer("ComptaEcritureDetail", detail);
			numeros.add(((Integer) numero).longValue());
		}
		Map<String, Object> valeur = new LinkedHashMap<>();
		valeur.put("messagesErreurs", new ArrayList<>());
		valeur.put("numerosEcritures", numeros);
		valeur.put("numerosDemandeComptabilisations", new ArrayList<>());
		traitement.put("statut", "SUCCES");
		traitement.put("dateFin", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
		traitement.put("message", numeros.size() + " écriture(s) créée(s)");
		traitement.put("value", valeur);
	}
}
