/* Substitut : remplace les services du serveur de la comptabilité pour les paiements et les demandes de versement (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Paiements : la procédure de numérotation des demandes de versement mise en attente par la saisie
 * ({@code numerotationObject.numeroter_dver_verif}), leur visa (POST {@code /dvers/{dverId}/viser}) qui passe
 * l'écriture de leurs brouillards, et le paiement.
 */
final class PaiementsCompta {

	private PaiementsCompta() {
	}

	static void installer(ServeurApplication serveur) {
		Magasin magasin = serveur.magasin();
		serveur.enregistrerProcedure("numerotationObject.numeroter_dver_verif", p -> numeroter(magasin, ((Number) p.get("10_exeordre")).intValue()));
		ServeurRest.instance().route("POST", SessionCompta.API + "/dvers/{dverId}/viser", requete -> {
			Map<String, Object> dver = magasin.ligne("DverDemandeDeVersement", Integer.valueOf(requete.parametreChemin("dverId")));
			if (dver == null || !"VALIDE".equals(dver.get("etat"))) {
				return Reponse.erreur(400, "Seule une demande de versement à l'état VALIDE peut être visée.");
			}
			return Reponse.json(List.of(viser(magasin, dver, serveur.utilisateur().get("personne_persId"))));
		});
	}

	/** Donne le numéro suivant de l'exercice à chaque demande de l'exercice qui n'en a pas (numéro absent ou 0). */
	private static void numeroter(Magasin magasin, Object exeOrdre) {
		List<Map<String, Object>> dvers = magasin.lignes("DverDemandeDeVersement").stream().filter(d -> Objects.equals(exeOrdre, d.get("exeOrdre"))).toList();
		int numero = dvers.stream().map(d -> (Integer) d.get("numero")).filter(Objects::nonNull).max(Integer::compare).orElse(0);
		for (Map<String, Object> d : dvers) {
			if (d.get("numero") == null || Integer.valueOf(0).equals(d.get("numero"))) {
				numero++;
				magasin.modifier("DverDemandeDeVersement", d.get("idDverDemandeVersement"), Map.of("numero", numero, "numDv", String.valueOf(numero)));
			}
		}
	}

	/** Passe l'écriture (une ligne par brouillard), vise la demande ; rend le numéro de l'écriture. */
	private static Long viser(Magasin magasin, Map<String, Object> dver, Object persId) {
		Object dverId = dver.get("idDverDemandeVersement");
		Timestamp maintenant = new Timestamp(System.currentTimeMillis());
		Map<String, Object> ecriture = creerEcriture(magasin, dver.get("exeOrdre"), "Visa de la demande de versement " + dver.get("numDv"));
		for (Map<String, Object> b : magasin.lignes("DverBrouillardDetail")) {
			if (Objects.equals(dverId, b.get("idDverDemandeVersement"))) {
				Map<String, Object> detail = creerDetailEcriture(magasin, ecriture, (String) b.get("sens"), (BigDecimal) b.get("montant"),
						b.get("gesCode"), b.get("planComptable"), (String) b.get("libelle"));
				magasin.inserer("DverEcritureDetail", Map.of("idDverDemandeVersement", dverId, "ecdOrdre", detail.get("ecdOrdre")));
			}
		}
		Map<String, Object> visa = new LinkedHashMap<>();
		visa.put("etat", "VISE");
		visa.put("dateVisaComptab", maintenant);
		visa.put("persIdVisaComptab", persId);
		visa.put("ecrOrdre", ecriture.get("ecrOrdre"));
		magasin.modifier("DverDemandeDeVersement", dverId, visa);
		return ((Number) ecriture.get("ecrNumero")).longValue();
	}

	/** Nouvelle écriture de l'exercice, au numéro suivant. */
	static Map<String, Object> creerEcriture(Magasin magasin, Object exeOrdre, String libelle) {
		int numero = magasin.lignes("ComptaEcriture").stream().filter(e -> Objects.equals(exeOrdre, e.get("exeOrdre")))
				.map(e -> (Integer) e.get("ecrNumero")).filter(Objects::nonNull).max(Integer::compare).orElse(0) + 1;
		Map<String, Object> ecriture = new LinkedHashMap<>();
		ecriture.put("exeOrdre", exeOrdre);
		ecriture.put("ecrNumero", numero);
		ecriture.put("ecrEtat", "VALIDE");
		ecriture.put("ecrLibelle", libelle);
		ecriture.put("ecrDate", new Timestamp(System.currentTimeMillis()));
		return magasin.inserer("ComptaEcriture", ecriture);
	}

	static Map<String, Object> creerDetailEcriture(Magasin magasin, Map<String, Object> ecriture, String sens, BigDecimal montant, Object gesCode,
			Object planComptable, String libelle) {
		Map<String, Object> detail = new LinkedHashMap<>();
		detail.put("ecrOrdre", ecriture.get("ecrOrdre"));
		detail.put("ecdSens", sens);
		detail.put("ecdMontant", montant);
		detail.put("ecdResteEmarger", montant);
		detail.put("ecdLibelle", libelle);
		detail.put("gesCode", gesCode);
		detail.put("planComptable", planComptable);
		return magasin.inserer("ComptaEcritureDetail", detail);
	}
}
