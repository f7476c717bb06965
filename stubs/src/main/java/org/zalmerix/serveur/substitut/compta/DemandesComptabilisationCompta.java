/* Substitut : remplace les services REST des demandes de comptabilisation (serveur GFC absent). */
package org.zalmerix.serveur.substitut.compta;

import com.fasterxml.jackson.databind.JsonNode;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Routes des demandes de comptabilisation (DC), calculées du magasin : recherche paginée (en-tête Content-Range),
 * détail, saisie manuelle, modification, transitions d'état (refusées, avec le corps d'erreur GFC, quand l'état de la
 * DC ne les permet pas ; le visa crée l'écriture), types d'opération et types de journal.
 */
class DemandesComptabilisationCompta {

	/** Racine des services GFC « services ». */
	private static final String SERVICES = "/api/gfc";
	private static final String DC = SERVICES + "/comptabilite-generale/demande-comptabilisation";
	private static final String ENTITE = "DemandeComptabilisation";
	private static final String BROUILLARD = "DemandeComptabilisationBrouillard";

	private final ServeurApplication serveur;
	private final Magasin magasin;

	DemandesComptabilisationCompta(ServeurApplication serveur) {
		this.serveur = serveur;
		this.magasin = serveur.magasin();
	}

	void installer(ServeurRest rest) {
		rest.route("GET", DC, this::rechercher);
		rest.route("GET", DC + "/{numero}", r -> dc(r, ligne -> Reponse.json(dto(ligne))));
		rest.route("POST", DC + "/manuelle", this::creer);
		rest.route("PUT", DC + "/{numero}", r -> dc(r, ligne -> modifier(ligne, r)));
		transition(rest, "soumission", Set.of("SAISIE_EN_COURS"), "A_VALIDER");
		transition(rest, "annulation-soumission", Set.of("A_VALIDER"), "SAISIE_EN_COURS");
		transition(rest, "validation", Set.of("A_VALIDER"), "VALIDE");
		transition(rest, "annulation-validation", Set.of("VALIDE"), "A_VALIDER");
		transition(rest, "rejet-ordonnateur", Set.of("A_VALIDER"), "REJETE_ORDONNATEUR");
		transition(rest, "accusation-reception-rejet-ordonnateur", Set.of("REJETE_ORDONNATEUR"), "SAISIE_EN_COURS");
		transition(rest, "rejet-comptable", Set.of("VALIDE"), "REJETE_AGENT_COMPTABLE");
		transition(rest, "accusation-reception-rejet-comptable", Set.of("REJETE_AGENT_COMPTABLE"), "A_VALIDER");
		transition(rest, "visa", Set.of("VALIDE"), "VISE");
		transition(rest, "annulation", Set.of("VISE"), "ANNULE");
		rest.route("GET", "/api/v1/gfc/demande-comptabilisations-types-operation/types-operation", r -> Reponse.json(magasin
				.lignes("ComptaTypeOperation").stream().filter(t -> "PUBLIC".equals(t.get("topType"))).map(t -> {
					Map<String, Object> m = new LinkedHashMap<>();
					m.put("id", t.get("topOrdre"));
					m.put("libelle", t.get("topLibelle"));
					m.put("idTypeJournalParDefaut", t.get("tjoOrdre"));
					m.put("categorie", t.get("topCategorie"));
					m.put("code", t.get("topLibelle"));
					return m;
				}).toList()));
		rest.route("GET", SERVICES + "/referentiels/ecritures/types-journal", r -> Reponse.json(magasin.lignes("ComptaTypeJournal")
				.stream().map(t -> Map.of("id", t.get("tjoOrdre"), "libelle", t.get("tjoLibelle"))).toList()));
	}

	/** Recherche : filtres facultatifs, page « range=debut-fin », total dans Content-Range « debut-fin/total ». */
	private Reponse rechercher(Requete r) {
		String libelle = r.parametre("libelle");
		List<Map<String, Object>> trouvees = magasin.lignes(ENTITE).stream()
				.filter(d -> r.parametre("exercice") == null || Integer.valueOf(r.parametre("exercice")).equals(d.get("exercice")))
				.filter(d -> r.parametre("fromNumeroDemandeComptabilisation") == null
						|| ((String) d.get("numero")).compareTo(r.parametre("fromNumeroDemandeComptabilisation")) >= 0)
				.filter(d -> r.parametre("toNumeroDemandeComptabilisation") == null
						|| ((String) d.get("numero")).compareTo(r.parametre("toNumeroDemandeComptabilisation")) <= 0)
				.filter(d -> libelle == null || ((String) d.get("libelle")).toLowerCase().contains(libelle.toLowerCase()))
				.filter(d -> r.parametre("fromDate") == null || date(d).compareTo(r.parametre("fromDate").substring(0, 10)) >= 0)
				.filter(d -> r.parametre("toDate") == null || date(d).compareTo(r.parametre("toDate").substring(0, 10)) <= 0)
				.filter(d -> r.parametre("etat") == null || libelleEtat((String) d.get("etat")).equals(r.parametre("etat")))
				.filter(d -> r.parametre("typeOperation") == null || r.parametre("typeOperation").equals(d.get("typeOperation")))
				.sorted(Comparator.comparing(d -> (String) d.get("numero"))).toList();
		String[] range = r.parametre("range") == null ? new String[] { "0", "199" } : r.parametre("range").split("-");
		int debut = Math.min(Integer.parseInt(range[0]), trouvees.size());
		int fin = Math.min(Integer.parseInt(range[1]) + 1, trouvees.size());
		return Reponse.json(trouvees.subList(debut, fin).stream().map(this::dto).toList())
				.avecEntete("Content-Range", debut + "-" + Math.max(fin - 1, debut) + "/" + trouvees.size());
	}

	private static String date(Map<String, Object> d) {
		return ((String) d.get("dateCreation")).substring(0, 10);
	}

	/** Le libellé de l'état, tel que le client le filtre (« SAISIE EN COURS », « A VALIDER »...). */
	private static String libelleEtat(String etat) {
		return "SAISIE_EN_COURS".equals(etat) || "A_VALIDER".equals(etat) ? etat.replace('_', ' ') : etat;
	}

	private Reponse dc(Requete r, java.util.function.Function<Map<String, Object>, Reponse> suite) {
		Map<String, Object> ligne = magasin.lignes(ENTITE).stream().filter(d -> d.get("numero").equals(r.parametreChemin("numero")))
				.findFirst().orElse(null);
		return ligne == null ? Reponse.erreur(404, "Demande de comptabilisation inconnue : " + r.parametreChemin("numero")) : suite.apply(ligne);
	}

	private void transition(ServeurRest rest, String action, Set<String> depuis, String vers) {
		rest.route("PUT", DC + "/{numero}/" + action, r -> dc(r, ligne -> {
			if (!depuis.contains(ligne.get("etat"))) {
				return Reponse.erreur(400, "La demande de comptabilisation " + ligne.get("numero") + " est à l'état "
						+ libelleEtat((String) ligne.get("etat")) + " : action « " + action + " » impossible.");
			}
			Map<String, Object> valeurs = new LinkedHashMap<>();
			valeurs.put("etat", vers);
			JsonNode corps = corps(r);
			switch (action) {
			case "validation" -> valeurs.put("dateValidation", maintenant());
			case "rejet-ordonnateur" -> valeurs.put("motifRejetOrdonnateur", corps.path("motifRejet").asText(null));
			case "rejet-comptable" -> valeurs.put("motifRejetComptable", corps.path("motifRejet").asText(null));
			case "annulation" -> valeurs.put("motifAnnulation", corps.path("motif").asText(null));
			case "visa" -> valeurs.put("ecrOrdre", viser(ligne));
			default -> { }
			}
			valeurs.put("dateEtat", maintenant());
			magasin.modifier(ENTITE, ligne.get("idDc"), valeurs);
			return Reponse.json(dto(magasin.ligne(ENTITE, ligne.get("idDc"))));
		}));
	}

	private static JsonNode corps(Requete r) {
		try {
			return r.corps().length == 0 ? ServeurRest.mapper().createObjectNode() : r.corps(JsonNode.class);
		} catch (java.io.IOException e) {
			return ServeurRest.mapper().createObjectNode();
		}
	}

	/** Le visa : une écriture (et une ligne par ligne de brouillard) dans le journal de la DC ; rend son ecrOrdre. */
	private Object viser(Map<String, Object> dc) {
		Object topOrdre = magasin.lignes("ComptaTypeOperation").stream().filter(t -> t.get("topLibelle").equals(dc.get("typeOperation")))
				.map(t -> t.get("topOrdre")).findFirst().orElse(null);
		int numero = magasin.lignes("ComptaEcriture").stream().filter(e -> dc.get("exercice").equals(e.get("exeOrdre")))
				.mapToInt(e -> (Integer) e.get("ecrNumero")).max().orElse(0) + 1;
		Map<String, Object> ecriture = new LinkedHashMap<>();
		ecriture.put("ecrNumero", numero);
		ecriture.put("ecrEtat", "VALIDE");
		ecriture.put("ecrLibelle", dc.get("libelle"));
		ecriture.put("ecrDate", OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
		ecriture.put("exeOrdre", dc.get("exercice"));
		ecriture.put("topOrdre", topOrdre);
		Object ecrOrdre = magasin.inserer("ComptaEcriture", ecriture).get("ecrOrdre");
		for (Map<String, Object> b : brouillards(dc)) {
			BigDecimal debit = (BigDecimal) b.get("debit");
			boolean auDebit = debit != null && debit.signum() != 0;
			Map<String, Object> detail = new LinkedHashMap<>();
			detail.put("ecrOrdre", ecrOrdre);
			detail.put("ecdSens", auDebit ? "D" : "C");
			detail.put("ecdMontant", auDebit ? debit : b.get("credit"));
			detail.put("ecdResteEmarger", auDebit ? debit : b.get("credit"));
			detail.put("ecdLibelle", b.get("libelle"));
			detail.put("gesCode", b.get("gesCode"));
			detail.put("planComptable", magasin.lignes("ComptaPlanComptableExer").stream()
					.filter(p -> dc.get("exercice").equals(p.get("exeOrdre")) && b.get("pcoNum").equals(p.get("pcoNum")))
					.map(p -> p.get("pcoeId")).findFirst().orElse(null));
			magasin.inserer("ComptaEcritureDetail", detail);
		}
		return ecrOrdre;
	}

	/** Saisie manuelle : la DC naît « saisie en cours », numérotée « DC-exercice-000001 » ; rend son numéro. */
	private Reponse creer(Requete r) {
		JsonNode corps = corps(r);
		int exercice = corps.path("exercice").asInt();
		long rang = magasin.lignes(ENTITE).stream().filter(d -> Objects.equals(exercice, d.get("exercice"))).count() + 1;
		Map<String, Object> valeurs = new LinkedHashMap<>();
		valeurs.put("numero", String.format("DC-%d-%06d", exercice, rang));
		valeurs.put("exercice", exercice);
		valeurs.put("etat", "SAISIE_EN_COURS");
		valeurs.put("type", "MANUELLE");
		valeurs.put("typeImplementation", "DC_MANUELLE");
		valeurs.put("dateCreation", maintenant());
		valeurs.put("persIdCreation", serveur.utilisateur().get("personne_persId"));
		Map<String, Object> dc = magasin.inserer(ENTITE, valeurs);
		enregistrer(dc, corps);
		return Reponse.json(Map.of("numero", dc.get("numero")));
	}

	private Reponse modifier(Map<String, Object> dc, Requete r) {
		if (!Set.of("SAISIE_EN_COURS", "REJETE_ORDONNATEUR").contains(dc.get("etat"))) {
			return Reponse.erreur(400, "La demande de comptabilisation " + dc.get("numero") + " n'est plus modifiable.");
		}
		enregistrer(dc, corps(r));
		return Reponse.json(Map.of("numero", dc.get("numero")));
	}

	/** L'en-tête et les lignes du brouillard envoyés (les lignes précédentes sont remplacées). */
	private void enregistrer(Map<String, Object> dc, JsonNode corps) {
		Map<String, Object> valeurs = new LinkedHashMap<>();
		valeurs.put("libelle", corps.path("libelle").asText(null));
		valeurs.put("motif", corps.path("motif").asText(null));
		valeurs.put("idAdmEb", corps.path("entiteBudgetaireId").isNumber() ? corps.path("entiteBudgetaireId").asInt() : null);
		valeurs.put("typeOperation", magasin.lignes("ComptaTypeOperation").stream()
				.filter(t -> t.get("topOrdre").equals(corps.path("idTypeOperation").asInt())).map(t -> t.get("topLibelle")).findFirst().orElse(null));
		valeurs.put("typeJournal", magasin.lignes("ComptaTypeJournal").stream()
				.filter(t -> t.get("tjoOrdre").equals(corps.path("idTypeJournal").asInt())).map(t -> t.get("tjoLibelle")).findFirst().orElse(null));
		magasin.modifier(ENTITE, dc.get("idDc"), valeurs);
		brouillards(dc).forEach(b -> magasin.supprimer(BROUILLARD, b.get("idBrouillard")));
		long index = 1;
		for (JsonNode b : corps.path("brouillards")) {
			Map<String, Object> ligne = new LinkedHashMap<>();
			ligne.put("idDc", dc.get("idDc"));
			ligne.put("index", index++);
			ligne.put("pcoNum", b.path("planComptableNumero").asText(null));
			ligne.put("gesCode", b.path("codeGestion").asText(null));
			ligne.put("libelle", b.path("libelle").asText(null));
			ligne.put("debit", b.path("debit").decimalValue());
			ligne.put("credit", b.path("credit").decimalValue());
			magasin.inserer(BROUILLARD, ligne);
		}
	}

	private List<Map<String, Object>> brouillards(Map<String, Object> dc) {
		return magasin.lignes(BROUILLARD).stream().filter(b -> dc.get("idDc").equals(b.get("idDc")))
				.sorted(Comparator.comparing(b -> (Long) b.get("index"))).toList();
	}

	/** La DC au format des services (DemandeComptabilisationDto). */
	private Map<String, Object> dto(Map<String, Object> d) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", d.get("idDc"));
		m.put("numero", d.get("numero"));
		m.put("exercice", d.get("exercice"));
		m.put("libelle", d.get("libelle"));
		m.put("motif", d.get("motif"));
		m.put("etat", d.get("etat"));
		m.put("type", d.get("type"));
		m.put("typeImplementation", d.get("typeImplementation"));
		m.put("typeOperation", d.get("typeOperation"));
		m.put("typeJournalEcriture", d.get("typeJournal"));
		m.put("entiteBudgetaireId", d.get("idAdmEb"));
		m.put("estAnnulable", "DC_BALANCE_SORTIE".equals(d.get("typeImplementation")) && "VISE".equals(d.get("etat")));
		Map<String, Object> responsable = responsable(d.get("persIdCreation"));
		m.put("infosCreation", Map.of("date", d.get("dateCreation"), "responsable", responsable));
		if (d.get("dateValidation") != null) {
			m.put("infosValidation", Map.of("date", d.get("dateValidation"), "responsable", responsable));
		}
		if (d.get("motifRejetOrdonnateur") != null) {
			m.put("infosRejetOrdonnateur", Map.of("motifRejet", d.get("motifRejetOrdonnateur"), "date", d.get("dateEtat"), "responsable", responsable));
		}
		if (d.get("motifRejetComptable") != null) {
			m.put("infosRejetComptable", Map.of("motifRejet", d.get("motifRejetComptable"), "date", d.get("dateEtat"), "responsable", responsable));
		}
		if ("ANNULE".equals(d.get("etat"))) {
			m.put("infosAnnulation", Map.of("motifAnnulation", String.valueOf(d.get("motifAnnulation")), "date", d.get("dateEtat"), "responsable", responsable));
		}
		List<Map<String, Object>> brouillards = new ArrayList<>();
		BigDecimal montant = BigDecimal.ZERO;
		for (Map<String, Object> b : brouillards(d)) {
			Map<String, Object> l = new LinkedHashMap<>();
			l.put("id", b.get("idBrouillard"));
			l.put("index", b.get("index"));
			l.put("exerciceComptable", d.get("exercice"));
			l.put("codeGestion", b.get("gesCode"));
			l.put("numeroCompte", b.get("pcoNum"));
			l.put("planComptableNumero", b.get("pcoNum"));
			l.put("planComptableLibelle", libelleCompte(d.get("exercice"), b.get("pcoNum")));
			l.put("libelle", b.get("libelle"));
			l.put("idOperation", new LinkedHashMap<>());
			l.put("debit", b.get("debit"));
			l.put("credit", b.get("credit"));
			l.put("sens", ((BigDecimal) b.get("debit")).signum() != 0 ? "DEBIT" : "CREDIT");
			montant = montant.add((BigDecimal) b.get("debit"));
			brouillards.add(l);
		}
		m.put("brouillards", brouillards);
		m.put("montant", montant);
		m.put("ecritures", d.get("ecrOrdre") == null ? List.of() : List.of(ecriture(d)));
		m.put("ecrituresDetailSources", List.of());
		return m;
	}

	private Map<String, Object> ecriture(Map<String, Object> d) {
		Map<String, Object> e = magasin.ligne("ComptaEcriture", d.get("ecrOrdre"));
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("numero", e.get("ecrNumero"));
		m.put("dateComptable", d.get("dateEtat"));
		m.put("libelle", e.get("ecrLibelle"));
		m.put("typeJournalEcriture", d.get("typeJournal"));
		m.put("typeOperation", d.get("typeOperation"));
		m.put("details", magasin.lignes("ComptaEcritureDetail").stream().filter(x -> e.get("ecrOrdre").equals(x.get("ecrOrdre"))).map(x -> {
			Map<String, Object> l = new LinkedHashMap<>();
			Map<String, Object> pco = magasin.ligne("ComptaPlanComptableExer", x.get("planComptable"));
			l.put("numeroCompte", pco == null ? null : pco.get("pcoNum"));
			l.put("libelleCompte", pco == null ? null : pco.get("pcoLibelle"));
			l.put("libelle", x.get("ecdLibelle"));
			l.put("codeGestion", x.get("gesCode"));
			l.put("debit", "D".equals(x.get("ecdSens")) ? x.get("ecdMontant") : BigDecimal.ZERO);
			l.put("credit", "C".equals(x.get("ecdSens")) ? x.get("ecdMontant") : BigDecimal.ZERO);
			l.put("resteAEmarger", x.get("ecdResteEmarger"));
			l.put("idOperation", new LinkedHashMap<>());
			return l;
		}).toList());
		return m;
	}

	private Object libelleCompte(Object exercice, Object pcoNum) {
		return magasin.lignes("ComptaPlanComptableExer").stream().filter(p -> exercice.equals(p.get("exeOrdre")) && p.get("pcoNum").equals(pcoNum))
				.map(p -> p.get("pcoLibelle")).findFirst().orElse(null);
	}

	private Map<String, Object> responsable(Object persId) {
		Map<String, Object> p = magasin.lignes("GrhumPersonne").stream().filter(x -> x.get("persId").equals(persId)).findFirst().orElse(Map.of());
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("persId", persId);
		r.put("nomPrenom", p.get("persLibelle") + " " + p.get("persLc"));
		return r;
	}

	private static String maintenant() {
		return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
	}
}
