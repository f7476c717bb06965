/* Substitut : remplace les services REST du visa des titres de recette de la comptabilité (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Visa et rejet d'un titre de recette à l'état ATTENTE, calculés du magasin : le visa passe l'écriture de prise en
 * charge des lignes « ComptaTitreBrouillard » du titre (hors lignes d'annulation), reliée à ses recettes, et rend
 * InfosVisaTitreRepresentation ; le rejet annule le titre. Les TRA récupérés par une recette sont ceux qui la nomment
 * (recIdRecupere). Un titre qui n'est plus à viser répond le corps d'erreur.
 */
class TitresRecetteCompta {

	private static final String TITRES = SessionCompta.API + "/titres";
	private static final String TITRE = "ComptaTitre";
	/** Code EcritureDetailType.VISA_TITRE_ANNULER des lignes d'annulation, hors écriture. */
	private static final String ANNULER = "VISA_TITRE_ANNULER";

	private final Magasin magasin;

	TitresRecetteCompta(Magasin magasin) {
		this.magasin = magasin;
	}

	void installer(ServeurRest rest) {
		rest.route("POST", TITRES + "/{titId}/viser", r -> titre(r, "visa", this::viser));
		rest.route("POST", TITRES + "/{titId}/rejeter", r -> titre(r, "rejet", titre -> {
			magasin.modifier(TITRE, titre.get("titId"), Map.of("titEtat", "ANNULE"));
			return Reponse.vide(204);
		}));
		rest.route("GET", "/api/gfc/recettes/titres-avances/recherche-recupere", r -> Reponse.json(magasin.lignes("RecTitreAvance").stream()
				.filter(t -> r.parametre("recId").equals(String.valueOf(t.get("recIdRecupere"))))
				.map(t -> Map.of("numero", t.get("numero"), "libelle", t.get("libelle"), "montantHtARecuperer", t.get("montantHt"),
						"montantTvaARecuperer", t.get("montantTva"), "montantTtcARecuperer", t.get("montantTtc"))).toList()));
	}

	private Reponse titre(Requete r, String action, java.util.function.Function<Map<String, Object>, Reponse> suite) {
		Map<String, Object> titre = magasin.ligne(TITRE, Integer.valueOf(r.parametreChemin("titId")));
		if (titre == null) {
			return Reponse.erreur(404, "Titre inconnu : " + r.parametreChemin("titId"));
		}
		return "ATTENTE".equals(titre.get("titEtat")) ? suite.apply(titre)
				: Reponse.erreur(400, "Le titre " + titre.get("numTr") + " est à l'état " + titre.get("titEtat") + " : " + action + " impossible.");
	}

	private Reponse viser(Map<String, Object> titre) {
		Map<String, Object> ecriture = PaiementsCompta.creerEcriture(magasin, titre.get("exeOrdre"), "Visa du titre " + titre.get("numTr"));
		magasin.modifier("ComptaEcriture", ecriture.get("ecrOrdre"), Map.of("topOrdre", 3));
		for (Map<String, Object> b : magasin.lignes("ComptaTitreBrouillard")) {
			if (Objects.equals(titre.get("titId"), b.get("titId")) && !ANNULER.equals(b.get("tibOperation"))) {
				Map<String, Object> detail = PaiementsCompta.creerDetailEcriture(magasin, ecriture, (String) b.get("tibSens"), (BigDecimal) b.get("tibMontant"),
						b.get("gesCode"), b.get("planComptable"), "Titre " + titre.get("numTr"));
				magasin.inserer("ComptaTitreDetailEcriture", Map.of("recId", b.get("recId"), "ecdOrdre", detail.get("ecdOrdre")));
			}
		}
		magasin.modifier(TITRE, titre.get("titId"), Map.of("titEtat", "VISE"));
		return Reponse.json(Map.of("ecrituresCrees", List.of(ecriture.get("ecrNumero")), "emargementErreur", false));
	}
}
