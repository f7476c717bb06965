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
import org.zalmerix.serveur.substitut.ServeurApplication;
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
	private static final String DESTINATION = "AdmDestinationDepense";
	private static final Map<String, String> SECTIONS_RECETTE = Map.of("1", "Fonctionnement", "2", "Investissement");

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
		rest.route("POST", SessionCompta.API + "/demande-corrections/charger-evenement-par-objet-gestion", dcr::evenements);
		rest.route("POST", SessionCompta.API + "/demande-corrections/rechercher-objet-a-corriger", dcr::rechercherObjet);
		rest.route("POST", SessionCompta.API + "/demande-corrections", r -> dcr.enregistrer(r, null));
		rest.route("PUT", SessionCompta.API + "/demande-corrections/{id}", r -> dcr.de(r, d -> dcr.enregistrer(r, d)));
		rest.route("GET", SessionCompta.API + "/demande-corrections/{id}", r -> dcr.de(r, d -> Reponse.json(dcr.demandeCorrection(d))));
		rest.route("GET", SessionCompta.API + "/imputation-budgetaire", r -> Reponse.json(dcr.imputationsDepense(Integer.valueOf(r.parametre("annee")))));
		rest.route("GET", SessionCompta.API + "/imputation-budgetaire/destination-depenses", r -> Reponse.json(magasin.lignes(DESTINATION).stream().map(dcr::destination).toList()));
		rest.route("GET", SessionCompta.API + "/referentiel/imputations-budgetaires-recette/{exercice}", r -> Reponse.json(dcr.imputationsRecette(Integer.valueOf(r.parametreChemin("exercice")))));
	}

	/** Evènements d'écriture corrigeables par type d'objet de gestion (codes du client, AgregationEvenementEcritureType). */
	private static final Map<String, List<String>> EVENEMENTS = Map.of(
			"DP", List.of("DP_EMARGEE", "DP_PAYEE", "DP_VALIDEE"), "EJ", List.of("EJ_VALIDE"),
			"TR", List.of("RAPPROCHEMENT_RECETTE_CREE", "AVANCE_RECETTE_RAPPROCHEE"));

	private Reponse evenements(Requete r) {
		return Reponse.json(Map.of("agregations", EVENEMENTS.getOrDefault(corps(r).path("typeObjetGestion").asText(), List.of())));
	}

	/**
	 * Une DP ou un titre de l'exercice par son numéro ; l'évènement doit être de son type et atteint : DP payée, émargée, titre
	 * rapproché (titre d'avance pour l'avance rapprochée).
	 */
	private Reponse rechercherObjet(Requete r) {
		JsonNode c = corps(r);
		String evenement = c.path("agregationEvenementEcritureType").asText();
		String numero = c.path("numeroObjetGestion").asText();
		Map<String, Object> dp = dp(numero, c.path("exercice").asInt());
		Map<String, Object> titre = titre(numero, c.path("exercice").asInt());
		boolean atteint = EVENEMENTS.get("DP").contains(evenement) ? dp != null && (evenement.equals("DP_VALIDEE") || evenement.equals("DP_PAYEE") && "PAYE".equals(dp.get("etat"))
				|| evenement.equals("DP_EMARGEE") && magasin.lignes("DpEmargement").stream().anyMatch(e -> dp.get("dpId").equals(e.get("dpId"))))
				: EVENEMENTS.get("TR").contains(evenement) && titre != null && Boolean.TRUE.equals(titre.get("isAvance")) == evenement.equals("AVANCE_RECETTE_RAPPROCHEE")
						&& magasin.lignes("ComptaRapprochement").stream().anyMatch(a -> numero.equals(a.get("numeroTitre")) && titre.get("exeOrdre").equals(a.get("exerciceTitre")) && !"ANNULE".equals(a.get("etat")));
		if (!atteint) {
			return Reponse.erreur(404, "Aucun objet de gestion " + numero + " pour cet évènement.");
		}
		return Reponse.json(objet(numero, c.path("exercice").asInt(), evenement));
	}

	private Map<String, Object> titre(String numero, Object exercice) {
		return magasin.lignes("ComptaTitre").stream().filter(t -> numero.equals(t.get("numTr")) && exercice.equals(t.get("exeOrdre"))).findFirst().orElse(null);
	}

	/** L'objet de gestion que l'évènement corrige (titre pour les évènements de recette, DP sinon), ou null. */
	private Map<String, Object> objet(String numero, Object exercice, String evenement) {
		if (!EVENEMENTS.get("TR").contains(evenement)) {
			Map<String, Object> dp = dp(numero, exercice);
			return dp == null ? null : objet(dp, evenement);
		}
		Map<String, Object> titre = titre(numero, exercice);
		if (titre == null) {
			return null;
		}
		List<Map<String, Object>> ecritures = magasin.lignes("ComptaRecette").stream().filter(rec -> titre.get("titId").equals(rec.get("titId"))).map(rec -> {
			Map<String, Object> e = ligneBudgetaire(rec.get("recNum"), titre.get("exeOrdre"), titre.get("gesCode"), rec.get("recLibelle"));
			e.put("codeTypeEcriture", evenement);
			e.put("natureRecLibelle", rec.get("recLibelle"));
			e.put("montantCreditRec", rec.get("recMontTtc"));
			return e;
		}).toList();
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("id", titre.get("titId"));
		o.put("numero", numero);
		o.put("discriminant", "TR");
		o.put("auditEcritureType", evenement);
		o.put("ecrituresDetailsComptaBudgetaireACorrigerREC", ecritures);
		return o;
	}

	private Map<String, Object> dp(String numero, Object exercice) {
		return magasin.lignes("DpDemandePaiement").stream().filter(d -> d.get("dpNumero").equals(numero) && d.get("exercice").equals(exercice)).findFirst().orElse(null);
	}

	/** L'objet et ses écritures budgétaires : la ligne de charge de son brouillard, en AE à la validation, en CP au paiement. */
	private Map<String, Object> objet(Map<String, Object> dp, String evenement) {
		String suffixe = evenement.equals("DP_VALIDEE") ? "Ae" : "Cp";
		List<Map<String, Object>> ecritures = magasin.lignes("DpBrouillardDetail").stream()
				.filter(b -> dp.get("dpId").equals(b.get("dpId")) && ((String) b.get("pcoNum")).startsWith("6")).map(b -> {
					Map<String, Object> e = ligneBudgetaire(b.get("index"), dp.get("exercice"), b.get("gesCode"), b.get("libelle"));
					e.put("codeTypeEcriture", evenement);
					e.put("natureDepLibelle", b.get("pcoNum"));
					e.put("montantDebit" + suffixe, b.get("debit"));
					return e;
				}).toList();
		Map<String, Object> o = new LinkedHashMap<>();
		o.put("id", dp.get("dpId"));
		o.put("numero", dp.get("dpNumero"));
		o.put("discriminant", "DP");
		o.put("auditEcritureType", evenement);
		o.put("ecrituresDetailsComptaBudgetaireACorriger" + suffixe.toUpperCase(), ecritures);
		return o;
	}

	private static Map<String, Object> ligneBudgetaire(Object index, Object exercice, Object ebLibelle, Object libelle) {
		Map<String, Object> l = new LinkedHashMap<>();
		l.put("index", index);
		l.put("numero", index);
		l.put("exercice", exercice);
		l.put("ebLibelle", ebLibelle);
		l.put("libelle", libelle);
		for (String m : List.of("montantDebitAe", "montantCreditAe", "montantDebitCp", "montantCreditCp", "montantDebitRec", "montantCreditRec")) {
			l.put(m, BigDecimal.ZERO);
		}
		return l;
	}

	/** Crée (d null) ou modifie en cours de saisie la demande et ses détails de brouillard budgétaire. */
	private Reponse enregistrer(Requete r, Map<String, Object> d) {
		JsonNode c = corps(r);
		if (d != null && !"SAISIE_EN_COURS".equals(d.get("etat"))) {
			return Reponse.erreur(400, "La demande de correction " + d.get("numero") + " est à l'état " + libelleEtat(d) + " : modification impossible.");
		}
		Map<String, Object> valeurs = new LinkedHashMap<>();
		valeurs.put("libelle", c.path("libelle").asText());
		if (d == null) {
			valeurs.put("numero", String.valueOf(magasin.lignes(ENTITE).stream().mapToInt(x -> Integer.parseInt((String) x.get("numero"))).max().orElse(0) + 1));
			valeurs.put("exercice", c.path("exercice").asInt());
			valeurs.put("etat", "SAISIE_EN_COURS");
			valeurs.put("typeComptabilite", c.path("typeComptabilite").asText("BUDGETAIRE"));
			valeurs.put("numObjetGestion", c.path("numeroObjetACorriger").asText());
			valeurs.put("typeAudit", c.path("typeAudit").asText());
			valeurs.put("dateCreation", maintenant());
			valeurs.put("persIdCreation", ServeurApplication.instance().utilisateur().get("personne_persId"));
			d = magasin.inserer(ENTITE, valeurs);
		} else {
			magasin.modifier(ENTITE, d.get("idDe"), valeurs);
		}
		for (JsonNode b : c.path("brouillardDetails")) {
			Object id = b.path("id").isNumber() ? b.path("id").asInt() : null;
			if (b.path("supprime").asBoolean()) {
				if (id != null) {
					magasin.supprimer(BROUILLARD, id);
				}
				continue;
			}
			String type = b.hasNonNull("recDebit") || b.hasNonNull("recCredit") ? "REC" : b.hasNonNull("cpDebit") || b.hasNonNull("cpCredit") ? "CP" : "AE";
			String prefixe = type.toLowerCase();
			Map<String, Object> l = new LinkedHashMap<>();
			l.put("idDe", d.get("idDe"));
			l.put("type", type);
			l.put("index", b.path("index").asLong());
			l.put("libelle", b.path("libelle").asText(null));
			l.put("debit", b.path(prefixe + "Debit").decimalValue());
			l.put("credit", b.path(prefixe + "Credit").decimalValue());
			for (String cle : List.of("ebId", "opeId", "natureDepId", "destinationDepId", "origineRecId", "natureRecId")) {
				l.put(cle, b.path(cle).isNumber() ? b.path(cle).asLong() : null);
			}
			l.put("sectionRec", b.path("sectionRec").asText(null));
			if (id == null) {
				magasin.inserer(BROUILLARD, l);
			} else {
				magasin.modifier(BROUILLARD, id, l);
			}
		}
		return Reponse.json(demandeCorrection(magasin.ligne(ENTITE, d.get("idDe"))));
	}

	/** La demande au format DemandeCorrectionRepresentation : l'objet corrigé et ses brouillards budgétaires. */
	private Map<String, Object> demandeCorrection(Map<String, Object> d) {
		Map<String, Object> m = dto(d);
		m.remove("motif");
		m.remove("type");
		m.remove("typeOperation");
		m.remove("typeJournal");
		m.remove("numObjetGestion");
		m.put("libPersCreation", magasin.lignes("GrhumPersonne").stream().filter(p -> p.get("persId").equals(d.get("persIdCreation")))
				.map(p -> p.get("persLibelle") + " " + p.get("persLc")).findFirst().orElse(null));
		String evenement = (String) d.get("typeAudit");
		Map<String, Object> objet = objet((String) d.get("numObjetGestion"), d.get("exercice"), evenement);
		m.put("objetEtTypeAuditACorriger", objet != null ? objet
				: Map.of("id", 0, "numero", d.get("numObjetGestion"), "discriminant", ((String) d.get("numObjetGestion")).split(" ")[0], "auditEcritureType", evenement));
		for (String type : List.of("AE", "CP", "REC")) {
			String suffixe = type.equals("REC") ? "Rec" : type.equals("AE") ? "Ae" : "Cp";
			m.put("brouillardsDetailsComptaBudgetaireDeCorrection" + type, brouillards(d, type).stream().map(b -> {
				Map<String, Object> l = new LinkedHashMap<>();
				l.put("id", b.get("idBrouillard"));
				l.put("index", b.get("index"));
				l.put("ebLibelle", eb(b));
				l.put("libelle", b.get("libelle"));
				for (String cle : List.of("ebId", "opeId", "natureDepId", "destinationDepId", "origineRecId", "natureRecId")) {
					l.put(cle, b.get(cle));
				}
				l.put("sectionRecCode", b.get("sectionRec"));
				l.put("natureDepLibelle", libelle("AdmNatureDep", b.get("natureDepId")));
				l.put("destinationDepLibelle", b.get("destinationDepId") == null ? null : destination(magasin.ligne(DESTINATION, ((Number) b.get("destinationDepId")).intValue())).get("libelleCodeAbr"));
				l.put("natureRecLibelle", libelle("AdmNatureRec", b.get("natureRecId")));
				l.put("origineRecLibelle", libelle("AdmOrigineRec", b.get("origineRecId")));
				l.put("sectionRecLibelle", b.get("sectionRec") == null ? null : SECTIONS_RECETTE.get(b.get("sectionRec")));
				l.put("montantDebit" + suffixe, b.get("debit"));
				l.put("montantCredit" + suffixe, b.get("credit"));
				return l;
			}).toList());
		}
		return m;
	}

	/** EB (niveau 2 et plus) et natures de dépense de l'exercice, au format ImputationBudgetaireReadRepresentation. */
	private List<Map<String, Object>> imputationsDepense(Integer exercice) {
		List<Map<String, Object>> res = new ArrayList<>();
		for (Map<String, Object> eb : ebs(exercice)) {
			for (Map<String, Object> nature : deLExercice("AdmNatureDep", exercice)) {
				res.add(Map.of("ebId", eb.get("IdAdmEb"), "natureDepId", nature.get("idAdmNatureDep"), "ebOpeNatureDepLib", eb.get("orgLibelle") + " - " + nature.get("libelle")));
			}
		}
		return res;
	}

	/** EB, origines, natures et sections de recette de l'exercice, au format BrouillardDetailComptaBudgetairePourDCrRepresentation. */
	private List<Map<String, Object>> imputationsRecette(Integer exercice) {
		List<Map<String, Object>> res = new ArrayList<>();
		for (Map<String, Object> eb : ebs(exercice)) {
			for (Map<String, Object> origine : magasin.lignes("AdmOrigineRec")) {
				for (Map<String, Object> nature : deLExercice("AdmNatureRec", exercice)) {
					for (String section : new java.util.TreeSet<>(SECTIONS_RECETTE.keySet())) {
						Map<String, Object> l = new LinkedHashMap<>();
						l.put("ebId", eb.get("IdAdmEb"));
						l.put("ebLibelle", eb.get("orgLibelle"));
						l.put("origineRecId", origine.get("idAdmOrigineRec"));
						l.put("origineRecLibelle", origine.get("libelle"));
						l.put("natureRecId", nature.get("idAdmNatureRec"));
						l.put("natureRecLibelle", nature.get("libelle"));
						l.put("sectionRecCode", section);
						l.put("sectionRecLibelle", SECTIONS_RECETTE.get(section));
						l.put("montantDebitRec", BigDecimal.ZERO);
						res.add(l);
					}
				}
			}
		}
		return res;
	}

	private List<Map<String, Object>> ebs(Integer exercice) {
		return deLExercice("AdmEb", exercice).stream().filter(eb -> ((Number) eb.get("orgNiveau")).intValue() >= 2).toList();
	}

	private List<Map<String, Object>> deLExercice(String entite, Integer exercice) {
		return magasin.lignes(entite).stream().filter(l -> exercice.equals(l.get("exeOrdre"))).toList();
	}

	/** Au format DestinationDepenseRepresentation. */
	private Map<String, Object> destination(Map<String, Object> d) {
		return Map.of("id", d.get("idAdmDestinationDepense"), "code", d.get("code"), "libelle", d.get("libelle"), "abreviation", d.get("abreviation"),
				"libelleCodeAbr", d.get("code") + " - " + d.get("libelle") + " (" + d.get("abreviation") + ")");
	}

	/** Libellé de l'EB du détail (lignes saisies avant l'identifiant : leur imputation). */
	private Object eb(Map<String, Object> b) {
		Map<String, Object> eb = b.get("ebId") == null ? null : magasin.ligne("AdmEb", ((Number) b.get("ebId")).intValue());
		return eb == null ? b.get("imputation") : eb.get("orgLibelle");
	}

	private Object libelle(String entite, Object id) {
		Map<String, Object> l = id == null ? null : magasin.ligne(entite, ((Number) id).intValue());
		return l == null ? null : l.get("libelle");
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
		ecriture.put("ecrDate", OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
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
			l.put("ebLibelle", eb(b));
			l.put("libelle", b.get("libelle"));
			l.put("montantDebit" + suffixe, b.get("debit"));
			l.put("montantCredit" + suffixe, b.get("credit"));
			budgetaires.add(l);
		}
		res.put("brouillardDetailsComptaBudgetaire", visee ? List.of() : budgetaires);
		res.put("ecrituresComptaBudgetaire", visee ? budgetaires : List.of());
		Map<String, Object> ecriture = d.get("ecrOrdre") == null ? null : magasin.ligne("ComptaEcriture", d.get("ecrOrdre"));
		res.put("ecrituresComptaGenerale", ecriture == null ? List.of()
				: List.of(Map.of("idEcriture", ecriture.get("ecrOrdre"), "numero", String.valueOf(ecriture.get("ecrNumero")),
						"dateEcriture", ((java.sql.Timestamp) ecriture.get("ecrDate")).toLocalDateTime().toString(), "libelle", ecriture.get("ecrLibelle"))));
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
