/* Substitut : remplace les services du serveur de la comptabilité pour les paiements et les demandes de versement (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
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
 * l'écriture de leurs brouillards, et le paiement des demandes de versement et de paiement visées (GET
 * {@code /paiement/{domainePaiement}/dps-visees}, {@code .../count}, {@code /paiement/dps-visees/{dpId}/}, POST
 * {@code /paiements}, GET {@code /paiements/{paiementId}/contenu-fichier}).
 */
final class PaiementsCompta {

	/** Les demandes de paiement (lignes du substitut, lues par les routes des paiements) et leur état « visée ». */
	private static final String DP = "DpDemandePaiement";
	private static final String DP_VISEE = "VISE";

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
		ServeurRest rest = ServeurRest.instance();
		rest.route("GET", SessionCompta.API + "/paiement/{domainePaiement}/dps-visees/count", r -> Reponse.json(dpsVisees(magasin, r.parametreChemin("domainePaiement")).size()));
		rest.route("GET", SessionCompta.API + "/paiement/{domainePaiement}/dps-visees", r -> Reponse.json(dpsVisees(magasin, r.parametreChemin("domainePaiement")).stream()
				.map(dp -> dpAPayer(magasin, dp)).toList()));
		rest.route("GET", SessionCompta.API + "/paiement/dps-visees/{dpId}/", r -> {
			Map<String, Object> dp = magasin.ligne(DP, Long.valueOf(r.parametreChemin("dpId")));
			return dp == null || !DP_VISEE.equals(dp.get("etat")) ? Reponse.erreur(404, "Demande de paiement visée introuvable.") : Reponse.json(dpAPayer(magasin, dp));
		});
		rest.route("POST", SessionCompta.API + "/paiements", r -> payer(magasin, r.corps(Map.class), serveur.utilisateur().get("utlOrdre")));
		rest.route("GET", SessionCompta.API + "/paiements/{paiementId}/contenu-fichier", r -> magasin.lignes("ComptaVirementFichier").stream()
				.filter(f -> Objects.equals(Integer.valueOf(r.parametreChemin("paiementId")), f.get("paiOrdre"))).findFirst()
				.map(f -> Reponse.json(Map.of("content", f.get("virContenu")))).orElse(Reponse.erreur(404, "Aucun fichier pour ce paiement.")));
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

	/** Passe l'écriture (une ligne par brouillard), vise la demande et fixe son montant à payer (son TTC) ; rend le numéro de l'écriture. */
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
		visa.put("montantPaiement", dver.get("montantTtc"));
		magasin.modifier("DverDemandeDeVersement", dverId, visa);
		return ((Number) ecriture.get("ecrNumero")).longValue();
	}

	/** Les demandes de paiement visées dont le mode de paiement est de ce domaine. */
	private static List<Map<String, Object>> dpsVisees(Magasin magasin, String domaine) {
		return magasin.lignes(DP).stream().filter(dp -> DP_VISEE.equals(dp.get("etat"))
				&& domaine.equals(magasin.ligne("ComptaModePaiement", dp.get("modOrdre")).get("modDom"))).toList();
	}

	private static Map<String, Object> dpAPayer(Magasin magasin, Map<String, Object> dp) {
		Map<String, Object> rep = new LinkedHashMap<>();
		rep.put("dpId", dp.get("dpId"));
		rep.put("dpNumero", dp.get("dpNumero"));
		rep.put("fournisseurLibelle", beneficiaire(magasin, dp));
		rep.put("factureNumeroFournisseur", dp.get("numeroFournisseur"));
		rep.put("ejNumero", dp.get("numeroEj"));
		rep.put("dpDateCreation", date(dp.get("dateCreation")));
		rep.put("dpDateEcheance", date(dp.get("dateEcheance")));
		rep.put("modePaiementLibelle", magasin.ligne("ComptaModePaiement", dp.get("modOrdre")).get("modLibelle"));
		rep.put("montantFactureTTC", dp.get("montantTtc"));
		rep.put("montantAPayerTTC", dp.get("montantAPayer"));
		rep.put("lockVersion", dp.get("lockVersion"));
		Map<String, Object> rib = dp.get("ribOrdre") == null ? null : magasin.ligne("ComptaRib", dp.get("ribOrdre"));
		if (rib != null) {
			Map<String, Object> r = new LinkedHashMap<>();
			r.put("id", rib.get("ribOrdre"));
			r.put("codeBanque", rib.get("ribCodBanc"));
			r.put("codeGuichet", rib.get("ribGuich"));
			r.put("numeroCompte", rib.get("ribNum"));
			r.put("cleRib", rib.get("ribCle"));
			r.put("iban", rib.get("iban"));
			r.put("codeBic", rib.get("bic"));
			r.put("nomTitulaire", beneficiaire(magasin, dp));
			rep.put("rib", r);
		}
		return rep;
	}

	/** « 2026-03-02 » affiché « 02/03/2026 ». */
	private static String date(Object jour) {
		return jour == null ? null : LocalDate.parse((String) jour).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	/** Nom (et prénom) du fournisseur de la demande. */
	private static String beneficiaire(Magasin magasin, Map<String, Object> demande) {
		Map<String, Object> f = magasin.ligne("ComptaFournisseur", demande.get("fouOrdre"));
		return f.get("adrNom") + (f.get("adrPrenom") == null ? "" : " " + f.get("adrPrenom"));
	}

	/**
	 * Paie les demandes de versement visées et les demandes de paiement visées (à leur version) de la commande : le
	 * paiement au numéro suivant, son écriture (débit du compte de visa du mode de paiement, crédit de son compte de
	 * paiement, une ligne de crédit par compte si demandé), les demandes payées, et pour un virement son fichier.
	 */
	@SuppressWarnings("unchecked")
	private static Reponse payer(Magasin magasin, Map<String, Object> commande, Object utlOrdre) throws Exception {
		List<Map<String, Object>> payees = new ArrayList<>();
		for (Map<String, Object> dv : (List<Map<String, Object>>) commande.get("dvs")) {
			Map<String, Object> dver = magasin.ligne("DverDemandeDeVersement", ((Number) dv.get("demandeVersementId")).intValue());
			if (dver == null || !"VISE".equals(dver.get("etat"))) {
				return Reponse.erreur(400, "Seule une demande de versement visée peut être payée.");
			}
			payees.add(dver);
		}
		for (Map<String, Object> d : (List<Map<String, Object>>) commande.get("dps")) {
			Map<String, Object> dp = magasin.ligne(DP, ((Number) d.get("demandePaiementId")).longValue());
			if (dp == null || !DP_VISEE.equals(dp.get("etat")) || ((Number) d.get("lockVersion")).longValue() != ((Number) dp.get("lockVersion")).longValue()) {
				return Reponse.erreur(409, "La demande de paiement " + (dp == null ? "" : dp.get("dpNumero")) + " n'est plus à payer ou a été modifiée.");
			}
			payees.add(dp);
		}
		BigDecimal montant = payees.stream().map(PaiementsCompta::montant).reduce(BigDecimal.ZERO, BigDecimal::add);
		if (payees.isEmpty() || montant.compareTo(new BigDecimal(commande.get("montant").toString())) != 0) {
			return Reponse.erreur(400, "Le montant du paiement ne correspond pas aux demandes à payer.");
		}
		Object exeOrdre = magasin.lignes("AdmExercice").stream().filter(e -> Objects.equals(commande.get("exercice"), e.get("exeExercice"))).findFirst().orElseThrow().get("exeOrdre");
		int numero = magasin.lignes("ComptaPaiement").stream().map(p -> (Integer) p.get("paiNumero")).filter(Objects::nonNull).max(Integer::compare).orElse(0) + 1;
		Map<String, Object> paiement = magasin.inserer("ComptaPaiement", Map.of("paiNumero", numero, "paiMontant", montant, "paiDateCreation", new Timestamp(System.currentTimeMillis())));
		Object paiOrdre = paiement.get("paiOrdre");
		Map<String, Object> ecriture = creerEcriture(magasin, exeOrdre, "Paiement n° " + numero);
		Map<List<Object>, BigDecimal> credits = new LinkedHashMap<>();
		for (Map<String, Object> p : payees) {
			boolean dver = p.containsKey("idDverDemandeVersement");
			Map<String, Object> mode = magasin.ligne("ComptaModePaiement", p.get("modOrdre"));
			// La gestion de la comptabilité de la demande de versement ; pour une demande de paiement, celle de l'agence comptable.
			Object gesCode = magasin.ligne("ComptaComptabilite", dver ? p.get("comOrdre") : magasin.lignes("ComptaComptabilite").get(0).get("comOrdre")).get("gesCode");
			BigDecimal m = montant(p);
			String libelle = (dver ? "DV " + p.get("numDv") : p.get("dpNumero")) + " - " + beneficiaire(magasin, p);
			creerDetailEcriture(magasin, ecriture, "D", m, gesCode, mode.get("planComptableVisa"), libelle);
			List<Object> compte = Boolean.TRUE.equals(commande.get("uneEcritureParCompte")) ? List.of(mode.get("planComptablePaiement"), gesCode)
					: List.of(mode.get("planComptablePaiement"), gesCode, libelle);
			credits.merge(compte, m, BigDecimal::add);
			if (dver) {
				magasin.modifier("DverDemandeDeVersement", p.get("idDverDemandeVersement"), Map.of("etat", "VIREMENT", "paiOrdre", paiOrdre));
			} else {
				magasin.modifier(DP, p.get("dpId"), Map.of("etat", "PAYE", "lockVersion", ((Number) p.get("lockVersion")).longValue() + 1));
			}
		}
		credits.forEach((compte, m) -> creerDetailEcriture(magasin, ecriture, "C", m, compte.get(1), compte.get(0), compte.size() > 2 ? (String) compte.get(2) : "Paiement n° " + numero));
		if ("VIREMENT".equals(commande.get("modeDePaiement"))) {
			Timestamp valeur = new Timestamp(new SimpleDateFormat("dd/MM/yyyy").parse((String) commande.get("dateDeValeur")).getTime());
			Map<String, Object> fichier = new LinkedHashMap<>();
			fichier.put("virContenu", fichier(magasin, (String) commande.get("formatVirement"), numero, valeur, payees, montant));
			fichier.put("virDateCreation", new Timestamp(System.currentTimeMillis()));
			fichier.put("virDateValeur", valeur);
			fichier.put("paiOrdre", paiOrdre);
			fichier.put("tviOrdre", commande.get("typeVirementId"));
			fichier.put("utlOrdre", utlOrdre);
			magasin.inserer("ComptaVirementFichier", fichier);
		}
		Map<String, Object> rep = Map.of("id", paiOrdre, "numero", numero, "ecritures", List.of(Map.of("numero", ecriture.get("ecrNumero"))));
		return Reponse.json(Map.of("paiements", List.of(rep)));
	}

	/** Le montant à payer d'une demande de versement ou de paiement. */
	private static BigDecimal montant(Map<String, Object> demande) {
		return (BigDecimal) (demande.containsKey("idDverDemandeVersement") ? demande.get("montantPaiement") : demande.get("montantAPayer"));
	}

	/** Le fichier de virement : SEPA (pain.001, un virement par demande) ou BDF (un enregistrement de 80 caractères par demande). */
	private static String fichier(Magasin magasin, String format, int numero, Timestamp valeur, List<Map<String, Object>> payees, BigDecimal montant) {
		StringBuilder f = new StringBuilder();
		boolean sepa = "SEPA".equals(format);
		if (sepa) {
			f.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Document xmlns=\"urn:iso:std:iso:20022:tech:xsd:pain.001.001.03\"><CstmrCdtTrfInitn>\n")
					.append("<GrpHdr><MsgId>PAIEMENT-").append(numero).append("</MsgId><NbOfTxs>").append(payees.size()).append("</NbOfTxs><CtrlSum>").append(montant.setScale(2).toPlainString())
					.append("</CtrlSum></GrpHdr>\n<PmtInf><ReqdExctnDt>").append(new SimpleDateFormat("yyyy-MM-dd").format(valeur)).append("</ReqdExctnDt>\n");
		}
		for (Map<String, Object> p : payees) {
			Map<String, Object> rib = magasin.ligne("ComptaRib", p.get("ribOrdre"));
			BigDecimal m = montant(p);
			if (sepa) {
				f.append("<CdtTrfTxInf><Amt><InstdAmt Ccy=\"EUR\">").append(m.setScale(2).toPlainString()).append("</InstdAmt></Amt><CdtrAgt><FinInstnId><BIC>").append(rib.get("bic"))
						.append("</BIC></FinInstnId></CdtrAgt><Cdtr><Nm>").append(beneficiaire(magasin, p)).append("</Nm></Cdtr><CdtrAcct><Id><IBAN>").append(rib.get("iban"))
						.append("</IBAN></Id></CdtrAcct></CdtTrfTxInf>\n");
			} else {
				f.append(String.format("0602%-5s%-5s%-11s%-24.24s%016d%-17s\n", rib.get("ribCodBanc"), rib.get("ribGuich"), rib.get("ribNum"), beneficiaire(magasin, p),
						m.movePointRight(2).longValueExact(), "PAIEMENT " + numero));
			}
		}
		return sepa ? f.append("</PmtInf></CstmrCdtTrfInitn></Document>\n").toString() : f.toString();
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
