/* Substitut : remplace les services REST des titres de recette d'avance (TRA) de la comptabilité (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Routes des TRA lues par le client, calculées du magasin (lignes « RecTitreAvance » et « RecTitreAvanceBrouillard ») :
 * recherche des TRA validés à viser, brouillard (GET {@code /comptabilite-generale/brouillard}), visa (qui passe
 * l'écriture du brouillard) et rejet avec motif ; un TRA qui n'est plus à viser répond le corps d'erreur GFC.
 */
class TitresAvanceCompta {

	private static final String TRA = "/api/gfc/recettes/titres-avances";
	private static final String ENTITE = "RecTitreAvance";
	private static final String BROUILLARD = "RecTitreAvanceBrouillard";

	private final ServeurApplication serveur;
	private final Magasin magasin;

	TitresAvanceCompta(ServeurApplication serveur) {
		this.serveur = serveur;
		this.magasin = serveur.magasin();
	}

	void installer(ServeurRest rest) {
		rest.route("GET", TRA + "/recherche-visa", this::rechercher);
		rest.route("GET", "/api/gfc/comptabilite-generale/brouillard", r -> {
			Map<String, Object> tra = "TRA".equals(r.parametre("typeObjetGestion")) ? magasin.ligne(ENTITE, Long.valueOf(r.parametre("idObjetGestion"))) : null;
			return tra == null ? Reponse.erreur(404, "Objet de gestion inconnu.") : Reponse.json(brouillard(tra));
		});
		rest.route("PUT", TRA + "/{numeroTRA}/visa", r -> tra(r, tra -> viser(tra)));
		rest.route("PUT", TRA + "/{numeroTRA}/rejet", r -> tra(r, tra -> {
			magasin.modifier(ENTITE, tra.get("id"), Map.of("etat", "REJETE", "motifRejet", r.parametre("motifRejet")));
			return Reponse.json(Map.of("successMessage", "Le titre d'avance " + tra.get("numero") + " a été rejeté."));
		}));
	}

	private Reponse rechercher(Requete r) {
		return Reponse.json(magasin.lignes(ENTITE).stream()
				.filter(t -> "VALIDE".equals(t.get("etat")) && r.parametre("exercice").equals(String.valueOf(t.get("exercice"))))
				.filter(t -> r.parametre("numero") == null || t.get("numero").toString().contains(r.parametre("numero")))
				.filter(t -> r.parametre("libelleClient") == null || t.get("client").toString().toLowerCase().contains(r.parametre("libelleClient").toLowerCase()))
				.filter(t -> r.parametre("codeGestion") == null || r.parametre("codeGestion").equals(t.get("gesCode")))
				.filter(t -> r.parametre("codeModeRecouvrement") == null || r.parametre("codeModeRecouvrement").equals(t.get("modCode")))
				.filter(t -> r.parametre("montantTtcMin") == null || ((BigDecimal) t.get("montantTtc")).compareTo(new BigDecimal(r.parametre("montantTtcMin"))) >= 0)
				.filter(t -> r.parametre("montantTtcMax") == null || ((BigDecimal) t.get("montantTtc")).compareTo(new BigDecimal(r.parametre("montantTtcMax"))) <= 0)
				.sorted(Comparator.comparing(t -> (String) t.get("numero"))).map(this::dto).toList());
	}

	/** Le TRA au format des services (TitreAvanceDTO). */
	private Map<String, Object> dto(Map<String, Object> t) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (String cle : List.of("id", "numero", "libelle", "client", "montantHt", "montantTva", "montantTtc")) {
			m.put(cle, t.get(cle));
		}
		m.put("codeGestion", t.get("gesCode"));
		m.put("modeRecouvrement", magasin.lignes("ComptaModeRecouvrement").stream()
				.filter(x -> x.get("modCode").equals(t.get("modCode")) && x.get("exeOrdre").equals(t.get("exercice")))
				.map(x -> Map.of("code", x.get("modCode"), "libelle", x.get("modLibelle"))).findFirst().orElse(Map.of("code", t.get("modCode"), "libelle", t.get("modCode"))));
		m.put("infoValidation", Map.of("date", t.get("dateValidation"), "responsable", Map.of("nomPrenom", t.get("valideur"))));
		return m;
	}

	private Reponse tra(Requete r, java.util.function.Function<Map<String, Object>, Reponse> suite) {
		Map<String, Object> tra = magasin.lignes(ENTITE).stream().filter(t -> t.get("numero").equals(r.parametreChemin("numeroTRA"))).findFirst().orElse(null);
		if (tra == null) {
			return Reponse.erreur(404, "Titre d'avance inconnu : " + r.parametreChemin("numeroTRA"));
		}
		return "VALIDE".equals(tra.get("etat")) ? suite.apply(tra)
				: Reponse.erreur(400, "Le titre d'avance " + tra.get("numero") + " est à l'état " + tra.get("etat") + " : il n'est plus à viser.");
	}

	private List<Map<String, Object>> lignes(Map<String, Object> tra) {
		return magasin.lignes(BROUILLARD).stream().filter(b -> tra.get("id").equals(b.get("traId"))).sorted(Comparator.comparing(b -> (Long) b.get("index"))).toList();
	}

	private Map<String, Object> compte(Map<String, Object> tra, Object pcoNum) {
		return magasin.lignes("ComptaPlanComptableExer").stream().filter(p -> tra.get("exercice").equals(p.get("exeOrdre")) && p.get("pcoNum").equals(pcoNum))
				.findFirst().orElse(Map.of());
	}

	/** Le brouillard du TRA (AuditBrouillardDTO, date jj-mm-aaaa). */
	private Map<String, Object> brouillard(Map<String, Object> tra) {
		return Map.of("date", LocalDate.parse(tra.get("dateValidation").toString().substring(0, 10)).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "type", "TRA",
				"brouillards", lignes(tra).stream().map(b -> {
					Map<String, Object> l = new LinkedHashMap<>();
					l.put("id", b.get("id"));
					l.put("index", b.get("index"));
					l.put("exerciceComptable", tra.get("exercice"));
					l.put("codeGestion", b.get("gesCode"));
					l.put("numeroCompte", b.get("pcoNum"));
					l.put("planComptableNumero", b.get("pcoNum"));
					l.put("planComptableLibelle", compte(tra, b.get("pcoNum")).get("pcoLibelle"));
					l.put("libelle", b.get("libelle"));
					l.put("sens", ((BigDecimal) b.get("debit")).signum() != 0 ? "DEBIT" : "CREDIT");
					l.put("debit", b.get("debit"));
					l.put("credit", b.get("credit"));
					return l;
				}).toList());
	}

	/** Le visa passe l'écriture du brouillard du TRA. */
	private Reponse viser(Map<String, Object> tra) {
		Map<String, Object> ecriture = PaiementsCompta.creerEcriture(magasin, tra.get("exercice"), "Visa du titre d'avance " + tra.get("numero"));
		for (Map<String, Object> b : lignes(tra)) {
			boolean auDebit = ((BigDecimal) b.get("debit")).signum() != 0;
			PaiementsCompta.creerDetailEcriture(magasin, ecriture, auDebit ? "D" : "C", (BigDecimal) (auDebit ? b.get("debit") : b.get("credit")), b.get("gesCode"),
					compte(tra, b.get("pcoNum")).get("pcoeId"), (String) b.get("libelle"));
		}
		magasin.modifier(ENTITE, tra.get("id"), Map.of("etat", "VISE", "ecrOrdre", ecriture.get("ecrOrdre"), "persIdVisa", serveur.utilisateur().get("personne_persId")));
		return Reponse.json(Map.of("successMessage", "Le titre d'avance " + tra.get("numero") + " a été visé : écriture n° " + ecriture.get("ecrNumero") + "."));
	}
}
