/* Substitut : routes REST des codes services (services REST GFC absents) pour le client admin. */
package org.zalmerix.serveur.substitut.admin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.Requete;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * {@code /api/gfc/referentiel/codes-services} sur les lignes « CodeService » du magasin : GET la liste
 * ({@code code}, {@code validite}), POST un nouveau code (409 s'il existe), PUT la validité d'un code.
 */
public class RoutesCodesServices {

	private static final String CHEMIN = "/api/gfc/referentiel/codes-services";
	private static final String ENTITE = "CodeService";

	private final Magasin magasin;

	RoutesCodesServices(Magasin magasin) {
		this.magasin = magasin;
	}

	void installer(ServeurRest rest) {
		rest.route("GET", CHEMIN, requete -> Reponse.json(magasin.lignes(ENTITE).stream().map(RoutesCodesServices::representation).toList()));
		rest.route("POST", CHEMIN, this::ajouter);
		rest.route("PUT", CHEMIN, this::modifier);
	}

	private static Map<String, Object> representation(Map<String, Object> ligne) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("code", ligne.get("code"));
		r.put("validite", Boolean.TRUE.equals(ligne.get("validite")));
		return r;
	}

	private Reponse ajouter(Requete requete) throws Exception {
		Map<String, Object> code = requete.corps(Map.class);
		if (ligne((String) code.get("code")) != null) {
			return Reponse.erreur(409, "Le code service " + code.get("code") + " existe déjà");
		}
		magasin.inserer(ENTITE, Map.of("code", code.get("code"), "validite", Boolean.TRUE.equals(code.get("validite"))));
		return Reponse.vide(201);
	}

	private Reponse modifier(Requete requete) throws Exception {
		Map<String, Object> code = requete.corps(Map.class);
		Map<String, Object> ligne = ligne((String) code.get("code"));
		if (ligne == null) {
			return Reponse.erreur(404, "Code service inconnu : " + code.get("code"));
		}
		List<String> cle = magasin.entite(ENTITE).clePrimaire();
		magasin.modifier(ENTITE, ligne.get(cle.get(0)), Map.of("validite", Boolean.TRUE.equals(code.get("validite"))));
		return Reponse.vide(204);
	}

	private Map<String, Object> ligne(String code) {
		return magasin.lignes(ENTITE).stream().filter(l -> l.get("code") != null && l.get("code").equals(code)).findFirst().orElse(null);
	}
}
