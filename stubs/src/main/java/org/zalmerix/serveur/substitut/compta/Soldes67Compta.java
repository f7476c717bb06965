/* Substitut : remplace la procédure stockée et les services REST de l'écriture de solde des classes 6 et 7 (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.ServeurApplication;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Solde des classes 6 et 7 : la procédure {@code cptefiutil.solde_6_7} crée l'écriture provisoire (numéro 99999999)
 * qui solde chaque compte 6 et 7 (par code gestion) des écritures validées de l'exercice, le résultat passant au
 * compte 120 (excédent) ou 129 (déficit), par code gestion (« résultat par composante ») ou en une ligne ; POST
 * {@code .../ecriture-solde-6-7/suppression} la supprime, {@code .../validation} la numérote et crée sa demande de
 * comptabilisation, visée.
 */
final class Soldes67Compta {

	private static final String ROUTE = "/api/gfc/comptabilite-generale/ecriture-solde-6-7";
	private static final Integer NUMERO_PROVISOIRE = 99999999;
	private static final Integer TOP_SOLDE_6_7 = 7;

	private final ServeurApplication serveur;
	private final Magasin magasin;

	private Soldes67Compta(ServeurApplication serveur) {
		this.serveur = serveur;
		this.magasin = serveur.magasin();
	}

	static void installer(ServeurApplication serveur) {
		Soldes67Compta s = new Soldes67Compta(serveur);
		serveur.enregistrerProcedure("cptefiutil.solde_6_7", s::generer);
		ServeurRest.instance().route("POST", ROUTE + "/suppression", s::supprimer);
		ServeurRest.instance().route("POST", ROUTE + "/validation", s::valider);
	}

	private void generer(Map<String, Object> p) {
		Integer exercice = ((Number) p.get("10_exeordre")).intValue();
		boolean parComposante = "O".equals(p.get("25_rtat_comp"));
		Map<String, BigDecimal> soldes = new LinkedHashMap<>();
		for (Map<String, Object> d : magasin.lignes("ComptaEcritureDetail")) {
			Map<String, Object> e = magasin.ligne("ComptaEcriture", d.get("ecrOrdre"));
			Map<String, Object> pco = d.get("planComptable") == null ? null : magasin.ligne("ComptaPlanComptableExer", d.get("planComptable"));
			String pcoNum = pco == null ? "" : (String) pco.get("pcoNum");
			if (e != null && exercice.equals(e.get("exeOrdre")) && "VALIDE".equals(e.get("ecrEtat")) && (pcoNum.startsWith("6") || pcoNum.startsWith("7"))) {
				BigDecimal montant = new BigDecimal(String.valueOf(d.get("ecdMontant")));
				soldes.merge(pcoNum + "/" + d.get("gesCode"), "D".equals(d.get("ecdSens")) ? montant : montant.negate(), BigDecimal::add);
			}
		}
		Map<String, Object> ecriture = new LinkedHashMap<>();
		ecriture.put("ecrNumero", NUMERO_PROVISOIRE);
		ecriture.put("ecrEtat", "VALIDE");
		ecriture.put("ecrLibelle", p.get("20_libelle"));
		ecriture.put("ecrDate", OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
		ecriture.put("exeOrdre", exercice);
		ecriture.put("topOrdre", TOP_SOLDE_6_7);
		Object ecrOrdre = magasin.inserer("ComptaEcriture", ecriture).get("ecrOrdre");
		Map<String, BigDecimal> resultats = new LinkedHashMap<>();
		soldes.forEach((cle, solde) -> {
			String gesCode = cle.substring(cle.indexOf('/') + 1);
			detail(ecrOrdre, exercice, cle.substring(0, cle.indexOf('/')), gesCode, solde.negate());
			resultats.merge(parComposante || resultats.isEmpty() ? gesCode : resultats.keySet().iterator().next(), solde, BigDecimal::add);
		});
		resultats.forEach((gesCode, solde) -> detail(ecrOrdre, exercice, solde.signum() > 0 ? "129" : "120", gesCode, solde));
	}

	/** Une ligne de l'écriture ; montant signé : positif au débit, négatif au crédit (nul : pas de ligne). */
	private void detail(Object ecrOrdre, Integer exercice, String pcoNum, String gesCode, BigDecimal montant) {
		if (montant.signum() == 0) {
			return;
		}
		Map<String, Object> detail = new LinkedHashMap<>();
		detail.put("ecrOrdre", ecrOrdre);
		detail.put("ecdSens", montant.signum() > 0 ? "D" : "C");
		detail.put("ecdMontant", montant.abs());
		detail.put("ecdResteEmarger", BigDecimal.ZERO);
		detail.put("ecdLibelle", "Solde " + pcoNum);
		detail.put("gesCode", gesCode);
		detail.put("planComptable", magasin.lignes("ComptaPlanComptableExer").stream().filter(c -> exercice.equals(c.get("exeOrdre")) && pcoNum.equals(c.get("pcoNum")))
				.map(c -> c.get("pcoeId")).findFirst().orElse(null));
		magasin.inserer("ComptaEcritureDetail", detail);
	}

	/** L'écriture provisoire de la commande, null si ce n'en est pas une. */
	private Map<String, Object> provisoire(Requete r) throws java.io.IOException {
		Object id = r.corps(Map.class).get("idEcriture");
		Map<String, Object> e = id == null ? null : magasin.ligne("ComptaEcriture", ((Number) id).intValue());
		return e != null && NUMERO_PROVISOIRE.equals(e.get("ecrNumero")) ? e : null;
	}

	private Reponse supprimer(Requete r) throws java.io.IOException {
		Map<String, Object> e = provisoire(r);
		if (e == null) {
			return Reponse.erreur(400, "Seule l'écriture de solde non validée peut être supprimée.");
		}
		magasin.lignes("ComptaEcritureDetail").stream().filter(d -> e.get("ecrOrdre").equals(d.get("ecrOrdre"))).toList()
				.forEach(d -> magasin.supprimer("ComptaEcritureDetail", d.get("ecdOrdre")));
		magasin.supprimer("ComptaEcriture", e.get("ecrOrdre"));
		return Reponse.json(Map.of());
	}

	private Reponse valider(Requete r) throws java.io.IOException {
		Map<String, Object> e = provisoire(r);
		if (e == null) {
			return Reponse.erreur(400, "L'écriture de solde est déjà validée ou n'existe pas.");
		}
		Object exercice = e.get("exeOrdre");
		int numero = magasin.lignes("ComptaEcriture").stream().filter(x -> exercice.equals(x.get("exeOrdre")) && !NUMERO_PROVISOIRE.equals(x.get("ecrNumero")))
				.mapToInt(x -> (Integer) x.get("ecrNumero")).max().orElse(0) + 1;
		magasin.modifier("ComptaEcriture", e.get("ecrOrdre"), Map.of("ecrNumero", numero));
		long rang = magasin.lignes("DemandeComptabilisation").stream().filter(d -> Objects.equals(exercice, d.get("exercice"))).count() + 1;
		Map<String, Object> dc = new LinkedHashMap<>();
		dc.put("numero", String.format("DC-%d-%06d", exercice, rang));
		dc.put("exercice", exercice);
		dc.put("libelle", e.get("ecrLibelle"));
		dc.put("etat", "VISE");
		dc.put("type", "MANUELLE");
		dc.put("typeImplementation", "DC_MANUELLE");
		dc.put("typeOperation", "Écriture solde 6 et 7");
		dc.put("typeJournal", "JOURNAL DES OD");
		dc.put("dateCreation", maintenant());
		dc.put("dateEtat", maintenant());
		dc.put("persIdCreation", serveur.utilisateur().get("personne_persId"));
		dc.put("ecrOrdre", e.get("ecrOrdre"));
		magasin.inserer("DemandeComptabilisation", dc);
		return Reponse.json(Map.of("numero", dc.get("numero"), "ecritures", List.of(Map.of("numero", numero))));
	}

	private static String maintenant() {
		return OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
	}
}
