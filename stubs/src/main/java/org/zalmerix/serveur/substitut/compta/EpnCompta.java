/* Substitut : remplace les services REST des fichiers EPN (remontées infocentre) de la comptabilité. */
package org.zalmerix.serveur.substitut.compta;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Fichiers EPN d'un exercice, calculés des écritures validées du magasin : par rang, la balance des comptes (débit et
 * crédit) des écritures jusqu'à la fin du mois du rang, des codes gestion du code budget (01 : le budget principal,
 * les gestions non SACD ; 02, 03... : chaque gestion SACD ; vide : toutes), par compte (type agrégé) ou par code
 * gestion et compte (type détaillé). Une ligne : rang, exercice, code budget, code gestion, compte, débit, crédit ;
 * au format BDF en colonnes de largeur fixe (montants en centimes) complétées à la longueur de ligne de l'extraction,
 * au format CSV séparées par « ; » sous une ligne d'en-tête. Le document agrégé d'un fichier est sa version CSV (gardée
 * en mémoire) ; un document modifié est reconverti au format demandé.
 */
final class EpnCompta {

	private static final String EPN = SessionCompta.API + "/epn";
	/** Rangs : nom, code, mois de fin des écritures retenues. */
	private static final String[][] RANGS = { { "RANG_00", "00", "1" }, { "RANG_J1", "J1", "1" }, { "RANG_F1", "F1", "2" }, { "RANG_01", "01", "3" },
			{ "RANG_A2", "A2", "4" }, { "RANG_M2", "M2", "5" }, { "RANG_02", "02", "6" }, { "RANG_J3", "J3", "7" }, { "RANG_A3", "A3", "8" },
			{ "RANG_03", "03", "9" }, { "RANG_O4", "O4", "10" }, { "RANG_N4", "N4", "11" }, { "RANG_04", "04", "12" }, { "RANG_05", "05", "12" },
			{ "RANG_06", "06", "12" }, { "RANG_07", "07", "12" } };
	/** Extractions proposées à tous les rangs : longueur de ligne BDF ; la balance a aussi le type détaillé. */
	private static final Map<String, Integer> EXTRACTIONS = new LinkedHashMap<>();
	private static final List<String> TYPES_DOCUMENT = List.of("ETAT_CONSOLIDE", "ETAT_AGREGE", "ETAT_DETAILLE");
	private static final String ENTETE = "rang;exercice;codeBudget;gesCode;pcoNum;debit;credit";

	static {
		EXTRACTIONS.put("BAL", 142);
		EXTRACTIONS.put("EDDB", 97);
		EXTRACTIONS.put("EDRB", 97);
		for (String extraction : List.of("BIL", "CR", "SPE1", "SPE2", "ABE", "EFE")) {
			EXTRACTIONS.put(extraction, 59);
		}
	}

	private final Magasin magasin;
	private final Map<Long, byte[]> documents = new HashMap<>();
	private long prochainDocument = 175000;

	private EpnCompta(Magasin magasin) {
		this.magasin = magasin;
	}

	static void installer(Magasin magasin) {
		EpnCompta epn = new EpnCompta(magasin);
		ServeurRest rest = ServeurRest.instance();
		rest.route("GET", EPN + "/codes-budget/{exercice}", r -> Reponse.json(Map.of("donnees", epn.donnees(Integer.valueOf(r.parametreChemin("exercice"))))));
		rest.route("GET", EPN + "/budget-vote/{exercice}", r -> Reponse.json(magasin.lignes("AdmExercice").stream()
				.anyMatch(e -> Integer.valueOf(r.parametreChemin("exercice")).equals(e.get("exeExercice")) && !"P".equals(e.get("exeStat")))));
		rest.route("GET", EPN + "/extractions/{typeExtraction}", epn::generer);
		rest.route("GET", EPN + "/extractions-cf/{typeExtraction}", epn::generer);
		rest.route("GET", EPN + "/document-agrege/{idDocument}", r -> {
			byte[] document = epn.documents.get(Long.valueOf(r.parametreChemin("idDocument")));
			return document == null ? Reponse.erreur(404, "Document inconnu") : Reponse.octets("application/octet-stream", document);
		});
		rest.route("PUT", EPN + "/document-agrege/convertir", epn::convertir);
	}

	/** Codes budget de l'exercice : 01 puis un par gestion SACD. */
	private Map<String, List<String>> codesBudget(Integer exercice) {
		Map<String, List<String>> codes = new LinkedHashMap<>();
		codes.put("01", new ArrayList<>(List.of("Budget Principal")));
		magasin.lignes("ComptaGestionExercice").stream().filter(g -> exercice.equals(g.get("exeOrdre")))
				.sorted((a, b) -> a.get("gesCode").toString().compareTo(b.get("gesCode").toString())).forEach(g -> {
					if (g.get("pcoNum185") == null) {
						codes.get("01").add((String) g.get("gesCode"));
					} else {
						codes.put(String.format("%02d", codes.size() + 1), new ArrayList<>(List.of((String) g.get("gesLibelle"), (String) g.get("gesCode"))));
					}
				});
		return codes;
	}

	/** Par rang, partition, extraction et type de fichier : les codes budget. */
	private Map<String, Object> donnees(Integer exercice) {
		List<Map<String, String>> codes = codesBudget(exercice).entrySet().stream().map(c -> Map.of("code", c.getKey(), "libelle", c.getValue().get(0)))
				.collect(Collectors.toList());
		Map<String, Object> donnees = new LinkedHashMap<>();
		for (String[] rang : RANGS) {
			Map<String, Map<String, Object>> partitions = new LinkedHashMap<>();
			for (String extraction : EXTRACTIONS.keySet()) {
				boolean bal = "BAL".equals(extraction);
				Map<String, Object> types = new LinkedHashMap<>();
				types.put("TYPE_FICHIER_AGREGE", codes);
				if (bal) {
					types.put("TYPE_FICHIER_DETAILLE", codes);
				}
				partitions.computeIfAbsent(bal ? "GROUPE_BAL" : "GROUPE_AUTRES", p -> new LinkedHashMap<>()).put(extraction, types);
			}
			donnees.put(rang[0], partitions);
		}
		return donnees;
	}

	private Reponse generer(Requete r) {
		String extraction = r.parametreChemin("typeExtraction");
		Integer exercice = Integer.valueOf(r.parametre("exercice"));
		String code = r.parametre("codeBudget") == null ? "" : r.parametre("codeBudget");
		String[] rang = rang(r.parametre("rangFichier"));
		List<String[]> lignes = balance(exercice, code, "ETAT_DETAILLE".equals(r.parametre("typeDocument")), rang);
		long id = prochainDocument++;
		documents.put(id, contenu("CSV", extraction, lignes));
		String nom = "EPN_" + exercice + "_" + rang[1] + "_" + extraction + "_" + String.format("%02d", TYPES_DOCUMENT.indexOf(r.parametre("typeDocument")) + 1) + "_"
				+ (code.isEmpty() ? "TOUS" : code) + ("BDF".equals(r.parametre("formatFichier")) ? ".txt" : ".csv");
		return Reponse.octets("application/octet-stream", contenu(r.parametre("formatFichier"), extraction, lignes))
				.avecEntete("Content-Disposition", "attachment; filename=\"" + nom + "\"").avecEntete("id-document", String.valueOf(id));
	}

	/** Le document CSV modifié, relu ligne à ligne (7 champs, montants décimaux), au format demandé. */
	private Reponse convertir(Requete r) {
		String[] texte = new String(r.corps(), StandardCharsets.UTF_8).split("\r?\n");
		List<String[]> lignes = new ArrayList<>();
		for (int i = 1; i < texte.length; i++) {
			String[] champs = texte[i].split(";", -1);
			try {
				if (champs.length != 7) {
					throw new NumberFormatException();
				}
				champs[5] = new BigDecimal(champs[5].trim()).setScale(2).toPlainString();
				champs[6] = new BigDecimal(champs[6].trim()).setScale(2).toPlainString();
			} catch (ArithmeticException | NumberFormatException e) {
				return Reponse.erreur(400, "Ligne " + (i + 1) + " du fichier importé invalide : " + texte[i]);
			}
			lignes.add(champs);
		}
		return Reponse.octets("application/octet-stream", contenu(r.parametre("formatFichier"), r.parametre("typeExtraction"), lignes));
	}

	private static String[] rang(String nom) {
		for (String[] rang : RANGS) {
			if (rang[0].equals(nom)) {
				return rang;
			}
		}
		throw new IllegalArgumentException("Rang inconnu : " + nom);
	}

	/** Débit et crédit par (code gestion si détaillé,) compte, des écritures validées de l'exercice jusqu'à la fin du mois du rang. */
	private List<String[]> balance(Integer exercice, String code, boolean detaille, String[] rang) {
		Set<String> gestions = codesBudget(exercice).entrySet().stream().filter(c -> code.isEmpty() || code.equals(c.getKey()))
				.flatMap(c -> c.getValue().stream().skip(1)).collect(Collectors.toSet());
		String finMois = String.format("%d-%02d", exercice, Integer.valueOf(rang[2]));
		Map<String, BigDecimal[]> soldes = new TreeMap<>();
		for (Map<String, Object> d : magasin.lignes("ComptaEcritureDetail")) {
			Map<String, Object> e = magasin.ligne("ComptaEcriture", d.get("ecrOrdre"));
			Map<String, Object> pco = d.get("planComptable") == null ? null : magasin.ligne("ComptaPlanComptableExer", d.get("planComptable"));
			if (e == null || pco == null || !exercice.equals(e.get("exeOrdre")) || !"VALIDE".equals(e.get("ecrEtat")) || !gestions.contains(d.get("gesCode"))
					|| e.get("ecrDate").toString().substring(0, 7).compareTo(finMois) > 0) {
				continue;
			}
			BigDecimal[] solde = soldes.computeIfAbsent((detaille ? d.get("gesCode") : "") + ";" + pco.get("pcoNum"), c -> new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO });
			int sens = "D".equals(d.get("ecdSens")) ? 0 : 1;
			solde[sens] = solde[sens].add(new BigDecimal(d.get("ecdMontant").toString()));
		}
		return soldes.entrySet().stream().map(s -> {
			String[] cle = s.getKey().split(";");
			return new String[] { rang[1], exercice.toString(), code, cle[0], cle[1], s.getValue()[0].setScale(2).toPlainString(), s.getValue()[1].setScale(2).toPlainString() };
		}).collect(Collectors.toList());
	}

	private static byte[] contenu(String format, String extraction, List<String[]> lignes) {
		StringBuilder texte = new StringBuilder("CSV".equals(format) ? ENTETE + "\n" : "");
		for (String[] l : lignes) {
			if ("CSV".equals(format)) {
				texte.append(String.join(";", l));
			} else {
				String ligne = String.format("%-2s%4s%-2s%-10s%-9s%016d%016d", l[0], l[1], l[2], l[3], l[4], new BigDecimal(l[5]).unscaledValue(), new BigDecimal(l[6]).unscaledValue());
				texte.append(String.format("%-" + Math.max(EXTRACTIONS.getOrDefault(extraction, 59), ligne.length()) + "s", ligne));
			}
			texte.append("\n");
		}
		return texte.toString().getBytes(StandardCharsets.UTF_8);
	}
}
