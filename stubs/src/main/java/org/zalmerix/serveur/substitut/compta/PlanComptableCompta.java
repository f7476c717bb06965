/* Substitut : remplace les services REST du plan comptable (absents). */
package org.zalmerix.serveur.substitut.compta;

import java.io.ByteArrayInputStream;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Routes REST du plan comptable lues par le client : intégration du plan de référence (autorisée ; faite une fois par
 * exercice : le fichier .xlsx envoyé, numéro et libellé en colonnes A et B de la première feuille, crée les comptes
 * absents de l'exercice ; ses lignes de trace sont gardées) et utilisations d'un compte dans les paramètres (modes de
 * paiement et comptes de visa de l'exercice, de clé TABLE_COLONNE).
 */
final class PlanComptableCompta {

	/** Entité, préfixe de clé, libellé, puis les comptes (colonne du numéro / relation vers le compte). */
	private static final String[][] PARAMETRES = {
			{ "ComptaModePaiement", "MODE_PAIEMENT", "modLibelle", "pcoNumVisa/planComptableVisa", "pcoNumPaiement/planComptablePaiement", "pcoNumTva/planComptableTva",
					"pcoNumTvaCtp/planComptableTvaCtp" },
			{ "ComptaPlancoVisa", "PLANCO_VISA", "pviLibelle", "pcoNumOrdonnateur/ordonnateur", "pcoNumCtrepartie/ctrepartie", "pcoNumTva/tva",
					"pcoNumFactureNonParvenue/factureNonParvenue" } };

	/** Rapport de l'intégration faite, par exercice. */
	private static final Map<String, Map<String, Object>> INTEGRATIONS = new ConcurrentHashMap<>();

	private PlanComptableCompta() {
	}

	static void installer(Magasin magasin) {
		ServeurRest rest = ServeurRest.instance();
		String referentiel = SessionCompta.API + "/referentiel/plancomptes/{exercice}/referentiel/integration";
		rest.route("GET", referentiel + "/est-deja-faite", requete -> Reponse.json(Map.of("existe", INTEGRATIONS.containsKey(requete.parametreChemin("exercice")))));
		rest.route("GET", referentiel + "/demande-autorisation", requete -> Reponse.json(Map.of("raisonsDuRefus", List.of())));
		rest.route("GET", referentiel + "/logs", requete -> Reponse.json(INTEGRATIONS.getOrDefault(requete.parametreChemin("exercice"), Map.of("lignesDeLog", List.of()))));
		rest.route("POST", SessionCompta.API + "/referentiel/plancomptes/{exercice}/referentiel/integrer", requete -> {
			String exercice = requete.parametreChemin("exercice");
			List<String> lignesDeLog = new ArrayList<>();
			try (XSSFWorkbook classeur = new XSSFWorkbook(new ByteArrayInputStream(requete.corps()))) {
				DataFormatter format = new DataFormatter();
				for (Row ligne : classeur.getSheetAt(0)) {
					String pcoNum = format.formatCellValue(ligne.getCell(0)).trim();
					if (!pcoNum.matches("\\d+")) {
						continue;
					}
					if (magasin.lignes("ComptaPlanComptableExer").stream().anyMatch(l -> exercice.equals(String.valueOf(l.get("exeOrdre"))) && pcoNum.equals(l.get("pcoNum")))) {
						lignesDeLog.add("Compte " + pcoNum + " déjà présent");
						continue;
					}
					magasin.inserer("ComptaPlanComptableExer", Map.ofEntries(Map.entry("exeOrdre", exercice), Map.entry("pcoNum", pcoNum), Map.entry("pcoNiveau", pcoNum.length()),
							Map.entry("pcoLibelle", format.formatCellValue(ligne.getCell(1)).trim()), Map.entry("pcoType", "REF"), Map.entry("pcoValidite", "VALIDE"),
							Map.entry("pcoBudgetaire", "N"), Map.entry("pcoEmargement", "N"), Map.entry("pcoJBe", "O"), Map.entry("pcoJExercice", "O"), Map.entry("pcoSoldeNul", false)));
					lignesDeLog.add("Compte " + pcoNum + " créé");
				}
			}
			INTEGRATIONS.put(exercice, Map.of("date", OffsetDateTime.now().toString(), "lignesDeLog", lignesDeLog));
			return Reponse.vide(204);
		});
		rest.route("GET", SessionCompta.API + "/comptes-comptables/{exercice}/{pcoNum}/recherche-utilisations-dans-parametres", requete -> {
			List<Map<String, Object>> utilisations = new ArrayList<>();
			for (String[] parametre : PARAMETRES) {
				for (Map<String, Object> ligne : magasin.lignes(parametre[0])) {
					for (int i = 3; i < parametre.length; i++) {
						String[] compte = parametre[i].split("/");
						Object pcoNum = ligne.get(compte[1]) == null ? ligne.get(compte[0]) : magasin.ligne("ComptaPlanComptableExer", ligne.get(compte[1])).get("pcoNum");
						if (requete.parametreChemin("exercice").equals(String.valueOf(ligne.get("exeOrdre"))) && requete.parametreChemin("pcoNum").equals(pcoNum)) {
							utilisations.add(Map.of("cle", parametre[1] + "_" + compte[0].replaceAll("([A-Z])", "_$1").toUpperCase(), "utilisation", parametre[0] + " " + ligne.get(parametre[2])));
						}
					}
				}
			}
			return Reponse.json(utilisations);
		});
	}
}
