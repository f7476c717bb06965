/* Substitut : remplace les services REST des demandes de correction (serveur GFC absent). */
package org.zalmerix.serveur.substitut.compta;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Routes des demandes de correction (DCR), calculées du magasin : recherche paginée, détails (brouillards avant le
 * visa, écritures après), transitions d'état refusées quand l'état de la demande ne les permet pas ; le visa crée
 * l'écriture générale.
 */
final class DemandesCorrectionCompta {

	private static final String ENTITE = "DemandeCorrection";
	private static final String BROUILLARD = "DemandeCorrectionBrouillard";

	private final Magasin magasin;

	private DemandesCorrectionCompta(Magasin magasin) {
		this.magasin = magasin;
	}

	static void installer(Magasin magasin) {
		DemandesCorrectionCompta dcr = new DemandesCorrectionCompta(magasin);
		ServeurRest rest = ServeurRest.instance();
		rest.route("GET", SessionCompta.API + "/demande-corrections", dcr::rechercher);
		rest.route("GET", SessionCompta.API + "/v1/demande-prise-en-charges/{id}/details", r -> dcr.de(r, dcr::details));
		dcr.transition("soumettre", Set.of("SAISIE_EN_COURS"), "A_VALIDER");
		dcr.transition("annuler-soumission", Set.of("A_VALIDER"), "SAISIE_EN_COURS");
		dcr.transition("valider", Set.of("A_VALIDER"), "VALIDE");
		dcr.transition("annuler-validation", Set.of("VALIDE"), "A_VALIDER");
		dcr.transition("rejeter-ordonnateur", Set.of("A_VALIDER"), "REJETE_ORDONNATEUR");
		dcr.transition("modifier-refus-ordonnateur", Set.of("REJETE_ORDONNATEUR"), "SAISIE_EN_COURS");
		dcr.transition("rejeter-comptable", Set.of("VALIDE"), "REJETE_AGENT_COMPTABLE");
		dcr.transition("modifier-rejet-comptable", Set.of("REJETE_AGENT_COMPTABLE"), "A_VALIDER");
		dcr.transition("viser", Set.of("VALIDE"), "VISE");
	}

	/** Filtres facultatifs (exercice, numéros, libellé, état) ; page « {"page":n,"size":t} ». */
	private Reponse rechercher(Requete r) throws IOException {
		String libelle = r.parametre("libelle");
		List<Map<String, Object>> trouvees = magasin.lignes(ENTITE).stream()
				.filter(d -> r.parametre("exercice") == null || Integer.valueOf(r.parametre("exercice")).equals(d.get("exercice")))
				.filter(d -> r.parametre("numeroMin") == null || Long.parseLong((String) d.get("numero")) >= Long.parseLong(r.parametre("numeroMin")))
				.filter(d -> r.parametre("numeroMax") == null || Long.parseLong((String) d.get("numero")) <= Long.parseLong(r.parametre("numeroMax")))
				.filter(d -> libelle == null || ((String) d.get("libelle")).toLowerCase().contains(libelle.toLowerCase()))
				.filter(d -> r.parametre("typeEtatCode") == null || libelleEtat(d).equals(r.parametre("typeEtatCode")))
				.sorted(Comparator.comparing(d -> (String) d.get("numero"))).toList();
		Map<?, ?> page = new ObjectMapper().readValue(r.parametre("page"), Map.class);
		int numero = ((Number) page.get("page")).intValue();
		int taille = ((Number) page.get("size")).intValue();
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("content", trouvees.stream().skip((long) numero * taille).limit(taille).map(this::dto).toList());
		res.put("pageMetadata", Map.of("page", numero, "size", taille, "totalElements", trouvees.size(), "totalPages", (trouvees.size() + taille - 1) / taille));
		return Reponse.json(res);
	}

	private static String libelleEtat(Map<String, Object> d) {
		return ((String) d.get("etat")).replace('_', ' ');
	}

	private Reponse de(Requete r, java.util.function.Function<Map<String, Object>, Reponse> suite) {
		Map<String, Object> ligne = magasin.ligne(ENTITE, Integer.valueOf(r.parametreChemin("id")));
		return ligne == null ? Reponse.erreur(404, "Demande de correction inconnue : " + r.parametreChemin("id")) : suite.apply(ligne);
	}

	private void transition(String action, Set<String> depuis, String vers) {
		ServeurRest.instance().route("POST", SessionCompta.API + "/demande-ecritures/{id}/" + action, r -> de(r, d -> {
			if (!depuis.contains(d.get("etat"))) {
				return Reponse.erreur(400, "La demande de correction " + d.get("numero") + " est à l'état " + libelleEtat(d) + " : action « " + action + " » impossible.");
			}
			Map<String, Object> valeurs = new LinkedHashMap<>();
			valeurs.put("etat", vers);
			switch (action) {
			case "rejeter-ordonnateur" -> valeurs.put("motifRefusOrdonnateur", corps(r).path("motifRejet").asText(null));
			case "rejeter-comptable" -> valeurs.put("motifRejetComptable", corps(r).path("motifRejet").asText(null));
			case "viser" -> valeurs.put("ecrOrdre", viser(d));
			default -> { }
			}
			magasin.modifier(ENTITE, d.get("idDe"), valeurs);
			return Reponse.json(dto(magasin.ligne(ENTITE, d.get("idDe"))));
		}));
	}

	private static JsonNode corps(Requete r) {
		try {
			return r.corps().length == 0 ? ServeurRest.mapper().createObjectNode() : r.corps(JsonNode.class);
		} catch (IOException e) {
			return ServeurRest.mapper().createObjectNode();
		}
	}

	/** L'écriture générale des lignes générales du brouillard (journal des OD, opération générique) ; rend son ecrOrdre. */
	private Object viser(Map<String, Object> d) {
		List<Map<String, Object>> generales = brouillards(d, "GENERALE");
		if (generales.isEmpty()) {
			return null;
		}
		int numero = magasin.lignes("ComptaEcriture").stream().filter(e -> d.get("exercice").equals(e.get("exeOrdre")))
				.mapToInt(e -> (Integer) e.get("ecrNumero")).max().orElse(0) + 1;
		Map<String, Object> ecriture = new LinkedHashMap<>();
		ecriture.put("ecrNumero", numero);
		ecriture.put("ecrEtat", "VALIDE");
		ecriture.put("ecrLibelle", d.get("libelle"));
		ecriture.put("ecrDate", maintenant().substring(0, 19));
		ecriture.put("exeOrdre", d.get("exercice"));
		ecriture.put("topOrdre", 1);
		Object ecrOrdre = magasin.inserer("ComptaEcriture", ecriture).get("ecrOrdre");
		for (Map<String, Object> b : generales) {
			boolean auDebit = ((BigDecimal) b.get("debit")).signum() != 0;
			Map<String, Object> detail = new LinkedHashMap<>();
			detail.put("ecrOrdre", ecrOrdre);
			detail.put("ecdSens", auDebit ? "D" : "C");
			detail.put("ecdMontant", auDebit ? b.get("debit") : b.get("credit"));
			detail.put("ecdResteEmarger", auDebit ? b.get("debit") : b.get("credit"));
			detail.put("ecdLibelle", b.get("libelle"));
			detail.put("gesCode", b.get("gesCode"));
			detail.put("planComptable", magasin.lignes("ComptaPlanComptableExer").stream()
					.filter(p -> d.get("exercice").equals(p.get("exeOrdre")) && b.get("imputation").equals(p.get("pcoNum"))).map(p -> p.get("pcoeId")).findFirst().orElse(null));
			magasin.inserer("ComptaEcritureDetail", detail);
		}
		return ecrOrdre;
	}

	private List<Map<String, Object>> brouillards(Map<String, Object> d, String... types) {
		Set<String> retenus = Set.of(types);
		return magasin.lignes(BROUILLARD).stream().filter(b -> d.get("idDe").equals(b.get("idDe")) && retenus.contains(b.get("type")))
				.sorted(Comparator.comparing(b -> (Long) b.get("index"))).toList();
	}

	/** Les détails : brouillards généraux et budgétaires ; une fois visée, son écriture générale et ses écritures budgétaires. */
	private Reponse details(Map<String, Object> d) {
		boolean visee = "VISE".equals(d.get("etat"));
		Map<String, Object> res = new LinkedHashMap<>();
		res.put("brouillardDetailsComptaGenerale", brouillards(d, "GENERALE").stream().map(b -> {
			Map<String, Object> l = new LinkedHashMap<>();
			l.put("index", b.get("index"));
			l.put("pcoNum", b.get("imputation"));
			l.put("pcoLib", magasin.lignes("ComptaPlanComptableExer").stream().filter(p -> d.get("exercice").equals(p.get("exeOrdre")) && b.get("imputation").equals(p.get("pcoNum")))
					.map(p -> p.get("pcoLibelle")).findFirst().orElse(null));
			l.put("gesCode", b.get("gesCode"));
			l.put("libelle", b.get("libelle"));
			l.put("debit", b.get("debit"));
			l.put("credit", b.get("credit"));
			return l;
		}).toList());
		List<Map<String, Object>> budgetaires = new ArrayList<>();
		for (Map<String, Object> b : brouillards(d, "AE", "CP", "REC")) {
			String suffixe = b.get("type").equals("REC") ? "Rec" : b.get("type").equals("AE") ? "Ae" : "Cp";
			Map<String, Object> l = new LinkedHashMap<>();
			l.put(visee ? "numero" : "index", b.get("index"));
			l.put("exercice", d.get("exercice"));
			l.put("ebLibelle", b.get("imputation"));
			l.put("libelle", b.get("libelle"));
			l.put("montantDebit" + suffixe, b.get("debit"));
			l.put("montantCredit" + suffixe, b.get("credit"));
			budgetaires.add(l);
		}
		res.put("brouillardDetailsComptaBudgetaire", visee ? List.of() : budgetaires);
		res.put("ecrituresComptaBudgetaire", visee ? budgetaires : List.of());
		Map<String, Object> ecriture = d.get("ecrOrdre") == null ? null : magasin.ligne("ComptaEcriture", d.get("ecrOrdre"));
		res.put("ecrituresComptaGenerale", ecriture == null ? List.of()
				: List.of(Map.of("idEcriture", ecriture.get("ecrOrdre"), "numero", String.valueOf(ecriture.get("ecrNumero")), "libelle", ecriture.get("ecrLibelle"))));
		return Reponse.json(res);
	}

	/** La demande au format DemandeEcritureRepresentation. */
	private Map<String, Object> dto(Map<String, Object> d) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", d.get("idDe"));
		m.put("numero", d.get("numero"));
		m.put("dateCreation", d.get("dateCreation"));
		m.put("libelle", d.get("libelle"));
		m.put("motif", d.get("motif"));
		m.put("type", "DCR");
		m.put("persIdCreation", d.get("persIdCreation"));
		m.put("codeEtat", d.get("etat"));
		m.put("libelleEtat", libelleEtat(d));
		m.put("typeComptabilite", d.get("typeComptabilite"));
		m.put("typeOperation", "GENERIQUE");
		m.put("typeJournal", "EXERCICE");
		m.put("numObjetGestion", d.get("numObjetGestion"));
		m.put("motifRefusOrdonnateur", d.get("motifRefusOrdonnateur"));
		m.put("motifRejetComptable", d.get("motifRejetComptable"));
		m.put("alertes", List.of());
		return m;
	}

	private static String maintenant() {
		return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
	}
}
