/* Substitut : routes REST des codes NACRES (services REST GFC absents) pour le client marchés. */
package org.zalmerix.serveur.substitut.marches;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.webobjects.foundation.NSTimestamp;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * {@code PUT /api/v1/gfc/achats/nomenclatures/{exercice}/codes-nacres} : le corps est un fichier CSV (UTF-8, séparateur
 * « ; », une ligne {@code code;libellé} par code, une ligne d'en-tête commençant par « code » ignorée) ; un domaine
 * ({@code AB}) ou une famille ({@code AB.12}, dont le domaine est connu ou le précède dans le fichier). Les codes
 * absents sont créés (type NACRES), ceux qui manquent à l'exercice (année) y sont ajoutés, actifs ; une ligne fausse
 * refuse tout le fichier (400, son numéro dans le message) ; l'import est noté (ligne « ImportCodesNacres »).
 * {@code GET /api/v1/gfc/achats/nomenclatures/codes-nacres/imports/dernier} : le dernier import noté ({@code date},
 * {@code description}), 404 s'il n'y en a pas.
 */
public class RoutesCodesNacres {

	private static final String CHEMIN = "/api/v1/gfc/achats/nomenclatures";
	private static final String DOMAINE = "[A-Z0-9]{2}";
	private static final String FAMILLE = DOMAINE + "\\.[0-9]{2}";
	private static final Integer TYPE_NACRES = 1;

	private final Magasin magasin;
	private final SessionMarches session;

	RoutesCodesNacres(Magasin magasin, SessionMarches session) {
		this.magasin = magasin;
		this.session = session;
	}

	void installer(ServeurRest rest) {
		rest.route("PUT", CHEMIN + "/{exercice}/codes-nacres", this::importer);
		rest.route("GET", CHEMIN + "/codes-nacres/imports/dernier", requete -> dernierImport());
	}

	private Reponse importer(Requete requete) {
		String annee = requete.parametreChemin("exercice");
		Map<String, Object> exercice = magasin.lignes("Exercice").stream().filter(e -> annee.equals(String.valueOf(e.get("exeExercice")))).findFirst()
				.orElse(null);
		if (exercice == null) {
			return refus(404, "Exercice inconnu : " + annee);
		}
		Map<String, String> codes = new LinkedHashMap<>();
		String[] lignes = new String(requete.corps(), StandardCharsets.UTF_8).split("\r?\n");
		for (int i = 0; i < lignes.length; i++) {
			String[] champs = lignes[i].split(";", 2);
			String code = champs[0].trim().toUpperCase();
			if (lignes[i].isBlank() || (i == 0 && code.startsWith("CODE"))) {
				continue;
			}
			if (champs.length < 2 || champs[1].isBlank() || !(code.matches(DOMAINE) || code.matches(FAMILLE))) {
				return refus(400, "Ligne " + (i + 1) + " : « " + lignes[i] + " » n'est pas un code NACRES suivi de son libellé");
			}
			if (code.matches(FAMILLE) && !codes.containsKey(code.substring(0, 2)) && codeMarche(code.substring(0, 2)) == null) {
				return refus(400, "Ligne " + (i + 1) + " : le domaine " + code.substring(0, 2) + " du code " + code + " est inconnu");
			}
			codes.put(code, champs[1].trim());
		}
		if (codes.isEmpty()) {
			return refus(400, "Le fichier ne contient aucun code NACRES");
		}
		int crees = 0;
		int ajoutes = 0;
		for (Map.Entry<String, String> c : codes.entrySet()) {
			Map<String, Object> code = codeMarche(c.getKey());
			if (code == null) {
				Map<String, Object> valeurs = new HashMap<>(Map.of("cmCode", c.getKey(), "cmLib", c.getValue(), "tcmId", TYPE_NACRES));
				valeurs.put("cmNiveau", c.getKey().matches(DOMAINE) ? 1 : 2);
				valeurs.put("cmPere", c.getKey().matches(DOMAINE) ? null : codeMarche(c.getKey().substring(0, 2)).get("cmOrdre"));
				code = magasin.inserer("CodeMarche", valeurs);
				crees++;
			}
			Object cmOrdre = code.get("cmOrdre");
			if (magasin.lignes("CodeExer").stream().noneMatch(ce -> cmOrdre.equals(ce.get("cmOrdre")) && exercice.get("exeOrdre").equals(ce.get("exeOrdre")))) {
				magasin.inserer("CodeExer", Map.of("cmOrdre", cmOrdre, "exeOrdre", exercice.get("exeOrdre"), "ceActif", "O", "ceRech", "N", "ce3cmp", "N",
						"ceMonopole", "N", "ceAutres", "N"));
				ajoutes++;
			}
		}
		String description = "Exercice " + annee + " : " + codes.size() + " codes lus (" + requete.corps().length + " octets), " + crees
				+ " codes créés, " + ajoutes + " codes ajoutés à l'exercice, " + (codes.size() - ajoutes) + " déjà présents.";
		magasin.inserer("ImportCodesNacres", Map.of("impDate", new NSTimestamp(), "exeOrdre", exercice.get("exeOrdre"), "impDescription", description));
		session.journaliser(false, "Import des codes NACRES. " + description);
		return Reponse.vide(204);
	}

	private Reponse dernierImport() {
		Map<String, Object> dernier = magasin.lignes("ImportCodesNacres").stream().max(Comparator.comparing(l -> (Integer) l.get("impOrdre"))).orElse(null);
		if (dernier == null) {
			return Reponse.erreur(404, "Aucun import des codes NACRES n'a été fait");
		}
		Map<String, Object> representation = new LinkedHashMap<>();
		representation.put("date", ((Timestamp) dernier.get("impDate")).toLocalDateTime());
		representation.put("description", dernier.get("impDescription"));
		return Reponse.json(representation);
	}

	private Map<String, Object> codeMarche(String code) {
		return magasin.lignes("CodeMarche").stream().filter(l -> code.equals(l.get("cmCode"))).findFirst().orElse(null);
	}

	/** L'import refusé : noté au journal d'erreurs du serveur, le message rendu au client. */
	private Reponse refus(int status, String message) {
		session.journaliser(true, "Import des codes NACRES refusé : " + message);
		return Reponse.erreur(status, message);
	}
}
