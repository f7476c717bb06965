/* Substitut : remplace les services REST des demandes de paiement (DP) et des RIB de la comptabilité (absents). */
package org.zalmerix.serveur.substitut.compta;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Routes {@code /dps} (recherche, détail, visa, rejet, mise en instance, brouillard, annulation du visa, mode de
 * paiement, consommation des CP) et {@code compta/ribs}, calculées du magasin (lignes « DpDemandePaiement »,
 * « DpBrouillardDetail », « DpServiceFait », « DpEmargement »). Une transition que l'état de la DP ne permet pas, ou
 * une DP modifiée depuis sa lecture (lockVersion), répond le corps d'erreur GFC.
 */
class DemandesPaiementCompta {

	private static final String DPS = SessionCompta.API + "/dps";
	private static final String DP = "DpDemandePaiement";
	private static final String BROUILLARD = "DpBrouillardDetail";
	private static final String EMARGEMENT = "DpEmargement";
	/** Identifiants des états (TypeEtat) des DP. */
	private static final Map<String, Long> ETATS = Map.of("VALIDE", 1L, "REJETE_AGENT_COMPTABLE", 223L, "VISE", 224L, "PAYE", 225L);

	private final ServeurApplication serveur;
	private final Magasin magasin;

	DemandesPaiementCompta(ServeurApplication serveur) {
		this.serveur = serveur;
		this.magasin = serveur.magasin();
	}

	void installer(ServeurRest rest) {
		rest.route("GET", DPS, this::rechercher);
		rest.route("GET", SessionCompta.API + "/compta/ribs/{fournisseurId}", r -> Reponse.json(magasin.lignes("ComptaRib").stream()
				.filter(b -> r.parametreChemin("fournisseurId").equals(String.valueOf(b.get("fouOrdre"))) && "O".equals(b.get("ribValide")))
				.map(DemandesPaiementCompta::rib).toList()));
		rest.route("POST", DPS + "/{dpId}", r -> commande(r, (dp, c) -> modifierModePaiement(dp, c)));
		rest.route("POST", DPS + "/{dpId}/annuler-visa", r -> commande(r, (dp, c) -> annulerVisa(dp)));
		rest.route("GET", DPS + "/{dpId}/emargements-conso-cp", r -> dp(r, dp -> Reponse.json(Map.of("isDPEligible", eligibleConsoCp(dp),
				"emargementList", emargements(dp).stream().map(DemandesPaiementCompta::emargement).toList()))));
		rest.route("POST", DPS + "/{dpId}/consommer-cp", r -> dp(r, dp -> consommerCp(dp, corps(r))));
		rest.route("GET", DPS + "/{dpId}/details", r -> dp(r, dp -> Reponse.json(details(dp))));
		rest.route("POST", DPS + "/{dpId}/viser", r -> commande(r, (dp, c) -> viser(dp, "true".equals(r.parametre("force")))));
		rest.route("POST", DPS + "/{dpId}/rejeter", r -> commande(r, (dp, c) -> !"VALIDE".equals(dp.get("etat")) ? refus(dp, "rejet")
				: changer(dp, Map.of("etat", "REJETE_AGENT_COMPTABLE", "motifRejet", c.path("motifRejet").asText(), "miseEnInstance", false))));
		rest.route("POST", DPS + "/{dpId}/mettre-en-instance", r -> commande(r, (dp, c) -> !"VALIDE".equals(dp.get("etat")) || enInstance(dp)
				? refus(dp, "mise en instance")
				: changer(dp, Map.of("miseEnInstance", true, "motifMiseEnInstance", c.path("motifMiseEnInstance").asText(), "dateMiseEnInstance", aujourdhui(),
						"persMiseEnInstance", serveur.utilisateur().get("personne_persLibelle") + " " + serveur.utilisateur().get("personne_persLc")))));
		rest.route("POST", DPS + "/{dpId}/annuler-mise-en-instance", r -> commande(r, (dp, c) -> !enInstance(dp) ? refus(dp, "annulation de la mise en instance")
				: changer(dp, Map.of("miseEnInstance", false))));
		rest.route("PUT", DPS + "/{dpId}/verif-brouillard-details", r -> dp(r, dp -> {
			Reponse refus = verifierRemplacement(dp, corps(r));
			return refus != null ? refus : Reponse.vide(204);
		}));
		rest.route("PUT", DPS + "/{dpId}/brouillard-details", r -> dp(r, dp -> remplacerBrouillard(dp, corps(r))));
	}

	private Reponse changer(Map<String, Object> dp, Map<String, Object> valeurs) {
		modifier(dp, valeurs);
		return Reponse.vide(204);
	}

	/** Recherche sur les critères donnés (textes : contient, sans casse ; dates : jour ISO), une page de 200. */
	private Reponse rechercher(Requete r) {
		List<Map<String, Object>> trouvees = magasin.lignes(DP).stream()
				.filter(d -> contient(d.get("fournisseur"), r.parametre("fournisseur")) && contient(d.get("fournisseur"), r.parametre("tiersAPayer")))
				.filter(d -> contient(d.get("dpNumero"), r.parametre("numeroDp")) && contient(d.get("libelle"), r.parametre("libelleDp")))
				.filter(d -> contient(d.get("numeroFournisseur"), r.parametre("numeroFactureFournisseur")))
				.filter(d -> contient(d.get("numeroEj"), r.parametre("libelleEj")))
				.filter(d -> r.parametre("pcoNum") == null || brouillard(d).stream().anyMatch(b -> ((String) b.get("pcoNum")).startsWith(r.parametre("pcoNum"))))
				.filter(d -> r.parametre("montantMin") == null || montant(d).compareTo(new BigDecimal(r.parametre("montantMin"))) >= 0)
				.filter(d -> r.parametre("montantMax") == null || montant(d).compareTo(new BigDecimal(r.parametre("montantMax"))) <= 0)
				.filter(d -> dansPeriode(d.get("dateCreation"), r.parametre("dateCreationMin"), r.parametre("dateCreationMax")))
				.filter(d -> dansPeriode(d.get("dateEcheance"), r.parametre("dateEcheanceMin"), r.parametre("dateEcheanceMax")))
				.filter(d -> r.parametre("modePaiementCode") == null || r.parametre("modePaiementCode").equals(modePaiement(d).get("modCode")))
				.filter(d -> r.parametre("typeEtatCode") == null || r.parametre("typeEtatCode").equals(d.get("etat")))
				.filter(d -> !"Uniquement DP mises en instance".equals(r.parametre("dpMisesEnInstance")) || enInstance(d))
				.filter(d -> !"DP à viser hors mises en instance".equals(r.parametre("dpMisesEnInstance")) || !enInstance(d))
				.filter(d -> !"true".equals(r.parametre("eligibleConsoCp")) || eligibleConsoCp(d))
				.sorted(Comparator.comparing(d -> (String) d.get("dpNumero"))).toList();
		List<Map<String, Object>> page = trouvees.subList(0, Math.min(200, trouvees.size()));
		return Reponse.json(Map.of("content", page.stream().map(this::recherche).toList(),
				"pageMetadata", Map.of("page", 0, "size", 200, "totalElements", trouvees.size(), "totalPages", (trouvees.size() + 199) / 200)));
	}

	private static boolean contient(Object valeur, String critere) {
		return critere == null || valeur != null && valeur.toString().toLowerCase().contains(critere.toLowerCase());
	}

	private static boolean dansPeriode(Object date, String min, String max) {
		return (min == null || date != null && date.toString().compareTo(min.substring(0, 10)) >= 0)
				&& (max == null || date != null && date.toString().compareTo(max.substring(0, 10)) <= 0);
	}

	private static BigDecimal montant(Map<String, Object> dp) {
		return (BigDecimal) dp.get("montantTtc");
	}

	private static boolean enInstance(Map<String, Object> dp) {
		return Boolean.TRUE.equals(dp.get("miseEnInstance"));
	}

	/** La consommation des CP se déclenche sur une DP visée ou payée qui a des émargements non consommés. */
	private boolean eligibleConsoCp(Map<String, Object> dp) {
		return ("VISE".equals(dp.get("etat")) || "PAYE".equals(dp.get("etat"))) && emargements(dp).stream().anyMatch(e -> !Boolean.TRUE.equals(e.get("consomme")));
	}

	private Map<String, Object> modePaiement(Map<String, Object> dp) {
		Map<String, Object> mode = dp.get("modOrdre") == null ? null : magasin.ligne("ComptaModePaiement", dp.get("modOrdre"));
		return mode == null ? Map.of() : mode;
	}

	/** La DP au format de la recherche (RechercheDpRepresentation). */
	private Map<String, Object> recherche(Map<String, Object> d) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", d.get("dpId"));
		m.put("dpNumero", d.get("dpNumero"));
		m.put("dpDateCreation", d.get("dateCreation"));
		m.put("dpDateEcheance", d.get("dateEcheance"));
		m.put("dpValideurOrdo", d.get("valideur"));
		m.put("typeEtatId", ETATS.get(d.get("etat")));
		m.put("dpTypeEtatLibelle", d.get("etat"));
		m.put("fournisseurLibelle", d.get("fournisseur"));
		m.put("tierAPayerId", d.get("fouOrdre"));
		m.put("tiersAPayerLibelle", d.get("fournisseur"));
		m.put("factureNumeroFournisseur", d.get("numeroFournisseur"));
		m.put("factureNumero", d.get("numeroFacture"));
		m.put("montantFactureTTC", d.get("montantTtc"));
		m.put("montantAPayerTTC", d.get("montantAPayer"));
		m.put("modePaiementId", d.get("modOrdre"));
		m.put("modePaiementLibelle", modePaiement(d).get("modLibelle"));
		Map<String, Object> rib = d.get("ribOrdre") == null ? null : magasin.ligne("ComptaRib", d.get("ribOrdre"));
		m.put("ribId", d.get("ribOrdre"));
		m.put("ribLibelle", rib == null ? null : rib.get("ribLib"));
		m.put("dpLockVersion", d.get("lockVersion"));
		m.put("montantCPConsommes", d.get("montantCPConsommes"));
		m.put("nonEligibleConsoCp", !eligibleConsoCp(d));
		m.put("miseEnInstance", enInstance(d));
		return m;
	}

	private static Map<String, Object> rib(Map<String, Object> b) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", b.get("ribOrdre"));
		m.put("cleRib", b.get("ribCle"));
		m.put("codeBanque", b.get("ribCodBanc"));
		m.put("codeBic", b.get("bic"));
		m.put("codeGuichet", b.get("ribGuich"));
		m.put("iban", b.get("iban"));
		m.put("numeroCompte", b.get("ribNum"));
		m.put("nomTitulaire", b.get("ribLib"));
		m.put("validite", b.get("ribValide"));
		return m;
	}

	private static Map<String, Object> emargement(Map<String, Object> e) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("emaId", e.get("emaId"));
		m.put("isEmargementEligible", !Boolean.TRUE.equals(e.get("consomme")));
		m.put("ecritureDetailTypeCode", e.get("typeCode"));
		m.put("pconum", e.get("pcoNum"));
		m.put("numEmargement", e.get("numero"));
		m.put("dateEmargement", e.get("date"));
		m.put("montantEmargement", e.get("montant"));
		return m;
	}

	List<Map<String, Object>> brouillard(Map<String, Object> dp) {
		return magasin.lignes(BROUILLARD).stream().filter(b -> dp.get("dpId").equals(b.get("dpId"))).sorted(Comparator.comparing(b -> (Long) b.get("index"))).toList();
	}

	private List<Map<String, Object>> emargements(Map<String, Object> dp) {
		return magasin.lignes(EMARGEMENT).stream().filter(e -> dp.get("dpId").equals(e.get("dpId"))).toList();
	}

	Reponse dp(Requete r, java.util.function.Function<Map<String, Object>, Reponse> suite) {
		Map<String, Object> dp = magasin.ligne(DP, Long.valueOf(r.parametreChemin("dpId")));
		return dp == null ? Reponse.erreur(404, "Demande de paiement inconnue : " + r.parametreChemin("dpId")) : suite.apply(dp);
	}

	/** Une commande sur la DP lue à la version qu'elle porte (lockVersion) ; sinon l'erreur. */
	Reponse commande(Requete r, BiFunction<Map<String, Object>, JsonNode, Reponse> suite) {
		return dp(r, dp -> {
			JsonNode commande = corps(r);
			if (commande.has("lockVersion") && commande.get("lockVersion").asLong() != (Long) dp.get("lockVersion")) {
				return Reponse.erreur(409, "La " + dp.get("dpNumero") + " a été modifiée par ailleurs : relancez la recherche.");
			}
			return suite.apply(dp, commande);
		});
	}

	static JsonNode corps(Requete r) {
		try {
			return r.corps().length == 0 ? ServeurRest.mapper().createObjectNode() : r.corps(JsonNode.class);
		} catch (IOException e) {
			return ServeurRest.mapper().createObjectNode();
		}
	}

	/** Modifie la DP et passe à la version suivante. */
	void modifier(Map<String, Object> dp, Map<String, Object> valeurs) {
		Map<String, Object> v = new LinkedHashMap<>(valeurs);
		v.put("lockVersion", (Long) dp.get("lockVersion") + 1);
		magasin.modifier(DP, dp.get("dpId"), v);
	}

	static Reponse refus(Map<String, Object> dp, String action) {
		return Reponse.erreur(400, "La " + dp.get("dpNumero") + " est à l'état " + dp.get("etat") + " : " + action + " impossible.");
	}

	private Reponse modifierModePaiement(Map<String, Object> dp, JsonNode commande) {
		if (!"VALIDE".equals(dp.get("etat")) && !"VISE".equals(dp.get("etat"))) {
			return refus(dp, "changement du mode de paiement");
		}
		Map<String, Object> mode = magasin.ligne("ComptaModePaiement", commande.path("modeDePaiementId").asInt());
		if (mode == null) {
			return Reponse.erreur(400, "Mode de paiement inconnu.");
		}
		Integer rib = commande.path("ribId").isNumber() ? commande.get("ribId").asInt() : null;
		if ("VIREMENT".equals(mode.get("modDom")) && rib == null) {
			return Reponse.erreur(400, "Un paiement par virement demande un RIB.");
		}
		Map<String, Object> valeurs = new LinkedHashMap<>();
		valeurs.put("modOrdre", mode.get("modOrdre"));
		valeurs.put("ribOrdre", rib);
		modifier(dp, valeurs);
		return Reponse.vide(204);
	}

	/** L'annulation du visa contre-passe l'écriture de visa et remet la DP à l'état VALIDE. */
	private Reponse annulerVisa(Map<String, Object> dp) {
		if (!"VISE".equals(dp.get("etat"))) {
			return refus(dp, "annulation du visa");
		}
		Map<String, Object> valeurs = new LinkedHashMap<>();
		valeurs.put("etat", "VALIDE");
		valeurs.put("ecrOrdre", null);
		if (dp.get("ecrOrdre") != null) {
			Map<String, Object> visa = magasin.ligne("ComptaEcriture", dp.get("ecrOrdre"));
			Map<String, Object> annulation = PaiementsCompta.creerEcriture(magasin, dp.get("exercice"), "Annulation du visa de la " + dp.get("dpNumero"));
			magasin.lignes("ComptaEcritureDetail").stream().filter(x -> visa.get("ecrOrdre").equals(x.get("ecrOrdre")))
					.forEach(x -> PaiementsCompta.creerDetailEcriture(magasin, annulation, "D".equals(x.get("ecdSens")) ? "C" : "D", (BigDecimal) x.get("ecdMontant"),
							x.get("gesCode"), x.get("planComptable"), (String) x.get("ecdLibelle")));
		}
		modifier(dp, valeurs);
		return Reponse.json(Map.of("successMessage", "Le visa de la " + dp.get("dpNumero") + " a été annulé."));
	}

	private Reponse consommerCp(Map<String, Object> dp, JsonNode commande) {
		if (!eligibleConsoCp(dp)) {
			return Reponse.erreur(400, "La consommation des CP de la " + dp.get("dpNumero") + " ne peut pas être déclenchée.");
		}
		BigDecimal consommes = (BigDecimal) dp.get("montantCPConsommes");
		for (JsonNode id : commande.path("emaIdList")) {
			Map<String, Object> e = magasin.ligne(EMARGEMENT, id.asLong());
			if (e == null || !dp.get("dpId").equals(e.get("dpId")) || Boolean.TRUE.equals(e.get("consomme"))) {
				return Reponse.erreur(400, "L'émargement " + id.asLong() + " n'est pas éligible à la consommation des CP.");
			}
			magasin.modifier(EMARGEMENT, e.get("emaId"), Map.of("consomme", true));
			consommes = consommes.add((BigDecimal) e.get("montant"));
		}
		modifier(dp, Map.of("montantCPConsommes", consommes));
		return Reponse.vide(204);
	}

	/** Le détail de la DP pour son visa (DpDetailsPourVisaDpRepresentation). */
	private Map<String, Object> details(Map<String, Object> dp) {
		Map<String, Object> facture = new LinkedHashMap<>();
		facture.put("numeroFournisseur", dp.get("numeroFournisseur"));
		facture.put("dateEmission", dp.get("dateEmission"));
		facture.put("dateReception", dp.get("dateReception"));
		facture.put("montantHT", dp.get("montantHt"));
		facture.put("montantTTC", dp.get("montantTtc"));
		facture.put("numeroEj", dp.get("numeroEj"));
		Map<String, Object> instance = new LinkedHashMap<>();
		if (enInstance(dp)) {
			instance.put("dateMiseEnInstance", dp.get("dateMiseEnInstance"));
			instance.put("persMiseEnInstance", dp.get("persMiseEnInstance"));
			instance.put("motifMiseEnInstance", dp.get("motifMiseEnInstance"));
		}
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("dpId", dp.get("dpId"));
		m.put("ejEnCoursModification", Boolean.TRUE.equals(dp.get("ejEnCoursModification")));
		m.put("facture", facture);
		m.put("deductions", List.of());
		m.put("servicesFaits", magasin.lignes("DpServiceFait").stream().filter(f -> dp.get("dpId").equals(f.get("dpId"))).map(f -> {
			Map<String, Object> sf = new LinkedHashMap<>(f);
			sf.remove("id");
			sf.remove("dpId");
			return sf;
		}).toList());
		Map<String, Object> ecriture = dp.get("ecrOrdre") == null ? null : magasin.ligne("ComptaEcriture", dp.get("ecrOrdre"));
		m.put("ecritures", ecriture == null ? List.of() : List.of(Map.of("idEcriture", ecriture.get("ecrOrdre"), "numero", String.valueOf(ecriture.get("ecrNumero")),
				"dateEcriture", ecriture.get("ecrDate").toString().substring(0, 10), "libelle", ecriture.get("ecrLibelle"))));
		m.put("brouillard", Map.of("type", "DP", "details", brouillard(dp).stream().map(b -> {
			Map<String, Object> l = new LinkedHashMap<>();
			l.put("id", b.get("id"));
			l.put("index", b.get("index"));
			l.put("pcoNum", b.get("pcoNum"));
			l.put("pcoLib", compte(dp, b.get("pcoNum")).get("pcoLibelle"));
			l.put("gesCode", b.get("gesCode"));
			l.put("libelle", b.get("libelle"));
			l.put("debit", b.get("debit"));
			l.put("credit", b.get("credit"));
			l.put("exercice", dp.get("exercice"));
			return l;
		}).toList()));
		m.put("miseEnInstance", instance);
		return m;
	}

	private Map<String, Object> compte(Map<String, Object> dp, Object pcoNum) {
		return magasin.lignes("ComptaPlanComptableExer").stream().filter(p -> dp.get("exercice").equals(p.get("exeOrdre")) && p.get("pcoNum").equals(pcoNum))
				.findFirst().orElse(Map.of());
	}

	/**
	 * Le visa passe l'écriture du brouillard (équilibré). Si le solde des CP ne couvre pas la DP, le premier visa rend
	 * l'avertissement sans viser ; le visa forcé (force=true) passe outre.
	 */
	private Reponse viser(Map<String, Object> dp, boolean force) {
		if (!"VALIDE".equals(dp.get("etat"))) {
			return refus(dp, "visa");
		}
		List<Map<String, Object>> lignes = brouillard(dp);
		BigDecimal debit = lignes.stream().map(b -> (BigDecimal) b.get("debit")).reduce(BigDecimal.ZERO, BigDecimal::add);
		BigDecimal credit = lignes.stream().map(b -> (BigDecimal) b.get("credit")).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (debit.compareTo(credit) != 0) {
			return Reponse.erreur(400, "Le brouillard de la " + dp.get("dpNumero") + " n'est pas équilibré.");
		}
		BigDecimal soldeCp = (BigDecimal) dp.get("soldeCp");
		if (!force && soldeCp != null && soldeCp.compareTo((BigDecimal) dp.get("montantAPayer")) < 0) {
			return Reponse.json(Map.of("warningSoldeCp", "Le solde des CP (" + soldeCp.toPlainString() + ") ne couvre pas le montant de la " + dp.get("dpNumero")));
		}
		Map<String, Object> ecriture = PaiementsCompta.creerEcriture(magasin, dp.get("exercice"), "Visa de la " + dp.get("dpNumero"));
		for (Map<String, Object> b : lignes) {
			boolean auDebit = ((BigDecimal) b.get("debit")).signum() != 0;
			PaiementsCompta.creerDetailEcriture(magasin, ecriture, auDebit ? "D" : "C", (BigDecimal) (auDebit ? b.get("debit") : b.get("credit")), b.get("gesCode"),
					compte(dp, b.get("pcoNum")).get("pcoeId"), (String) b.get("libelle"));
		}
		modifier(dp, Map.of("etat", "VISE", "ecrOrdre", ecriture.get("ecrOrdre"), "miseEnInstance", false));
		return Reponse.json(Map.of("successMessage", "La " + dp.get("dpNumero") + " a été visée : écriture n° " + ecriture.get("ecrNumero") + "."));
	}

	/** Une ligne du brouillard d'une DP à viser peut être remplacée ; sinon le refus. */
	private Reponse verifierRemplacement(Map<String, Object> dp, JsonNode commande) {
		if (!"VALIDE".equals(dp.get("etat"))) {
			return refus(dp, "modification du brouillard");
		}
		Map<String, Object> ligne = magasin.ligne(BROUILLARD, commande.path("brouillardSupprimeId").asLong());
		return ligne != null && dp.get("dpId").equals(ligne.get("dpId")) ? null
				: Reponse.erreur(400, "La ligne " + commande.path("brouillardSupprimeId").asText() + " n'est pas une ligne du brouillard de la " + dp.get("dpNumero") + ".");
	}

	/** Les lignes ajoutées, sur des comptes de l'exercice, reprennent le débit et le crédit de la ligne qu'elles remplacent. */
	private Reponse remplacerBrouillard(Map<String, Object> dp, JsonNode commande) {
		Reponse refus = verifierRemplacement(dp, commande);
		if (refus != null) {
			return refus;
		}
		Map<String, Object> remplacee = magasin.ligne(BROUILLARD, commande.path("brouillardSupprimeId").asLong());
		BigDecimal debit = BigDecimal.ZERO;
		BigDecimal credit = BigDecimal.ZERO;
		for (JsonNode l : commande.path("listBrouillardsAjoutes")) {
			if (compte(dp, l.path("pcoNum").asText()).isEmpty()) {
				return Reponse.erreur(400, "Le compte " + l.path("pcoNum").asText() + " n'existe pas sur l'exercice " + dp.get("exercice") + ".");
			}
			debit = debit.add(l.path("debit").decimalValue());
			credit = credit.add(l.path("credit").decimalValue());
		}
		if (debit.compareTo((BigDecimal) remplacee.get("debit")) != 0 || credit.compareTo((BigDecimal) remplacee.get("credit")) != 0) {
			return Reponse.erreur(400, "Les lignes saisies doivent reprendre le débit et le crédit de la ligne remplacée.");
		}
		magasin.supprimer(BROUILLARD, remplacee.get("id"));
		long index = brouillard(dp).stream().mapToLong(b -> (Long) b.get("index")).max().orElse(0);
		for (JsonNode l : commande.path("listBrouillardsAjoutes")) {
			Map<String, Object> ligne = new LinkedHashMap<>();
			ligne.put("dpId", dp.get("dpId"));
			ligne.put("index", ++index);
			ligne.put("pcoNum", l.path("pcoNum").asText());
			ligne.put("gesCode", l.path("gesCode").asText());
			ligne.put("libelle", l.path("libelle").asText(null));
			ligne.put("debit", l.path("debit").decimalValue());
			ligne.put("credit", l.path("credit").decimalValue());
			magasin.inserer(BROUILLARD, ligne);
		}
		return Reponse.vide(204);
	}

	/** Le jour, au format ISO. */
	static String aujourdhui() {
		return LocalDate.now().toString();
	}
}
