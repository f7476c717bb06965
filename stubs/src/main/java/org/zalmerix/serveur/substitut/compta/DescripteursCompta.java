/* Substitut : remplace les services REST des descripteurs du compte financier (absents). */
package org.zalmerix.serveur.substitut.compta;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.zalmerix.serveur.substitut.Magasin;
import org.zalmerix.serveur.substitut.rest.Reponse;
import org.zalmerix.serveur.substitut.rest.ServeurRest;

/**
 * Routes « /bilan/cpt-generation-descripteur... » sur les lignes « CptGenerationDescripteur » du magasin (une par
 * exercice et type, BILAN ou COMPTE_RESULTAT ; « defaut » marque celle en vigueur ; « descripteur » est l'objet JSON
 * du descripteur : metadata, postes → lignes numérotées → categorie, group1, group2, formule.formule,
 * formuleReference).
 * <p>Reprise N-1 : pour chaque poste aussi présent dans le descripteur de l'exercice précédent, la dernière ligne
 * (montant N-1) prend la formule de l'avant-dernière ligne de ce poste en N-1 (montant N).
 */
final class DescripteursCompta {

	private static final String ENTITE = "CptGenerationDescripteur";
	private static final String RACINE = SessionCompta.API + "/bilan/cpt-generation-descripteur";
	private static final TypeReference<Map<String, Object>> OBJET = new TypeReference<>() {
	};

	private DescripteursCompta() {
	}

	static void installer(Magasin magasin) {
		ServeurRest rest = ServeurRest.instance();
		rest.route("GET", RACINE + "-rep/{exercice}/{typeDescripteur}", requete -> {
			Map<String, Object> ligne = enVigueur(magasin, Integer.valueOf(requete.parametreChemin("exercice")), requete.parametreChemin("typeDescripteur"));
			return ligne == null ? Reponse.erreur(404, "Aucun descripteur " + requete.parametreChemin("typeDescripteur") + " pour l'exercice "
					+ requete.parametreChemin("exercice") + ".") : Reponse.json(representation(ligne, ligne.get("descripteur")));
		});
		rest.route("PUT", RACINE + "-maj", requete -> {
			Map<String, Object> commande = requete.corps(OBJET);
			Object id = commande.get("cptGenerationDescripteurId");
			Map<String, Object> valeurs = new LinkedHashMap<>();
			valeurs.put("descripteur", objet(commande.get("descripteur")));
			valeurs.put("lockVersion", ((Number) magasin.ligne(ENTITE, id).get("lockVersion")).longValue() + 1);
			valeurs.put("persIdModification", commande.get("persIdModification"));
			valeurs.put("dModification", LocalDateTime.now().toString());
			magasin.modifier(ENTITE, id, valeurs);
			return Reponse.vide(204);
		});
		rest.route("POST", RACINE, requete -> {
			Map<String, Object> commande = requete.corps(OBJET);
			Map<String, Object> descripteur = objet(commande.get("descripteur"));
			reprendreNMoins1(magasin, descripteur, (Integer) commande.get("exeOrdre"), (String) commande.get("typeDescripteur"));
			return Reponse.json(representation(commande, descripteur));
		});
		rest.route("POST", RACINE + "/import", requete -> {
			Map<String, Object> commande = requete.corps(OBJET);
			Integer exercice = (Integer) commande.get("exeOrdre");
			String type = (String) commande.get("typeDescripteur");
			Map<String, Object> descripteur = objet(commande.get("descripteur"));
			if (Boolean.parseBoolean(requete.parametre("dataRecovery"))) {
				reprendreNMoins1(magasin, descripteur, exercice, type);
			}
			Map<String, Object> ancien = enVigueur(magasin, exercice, type);
			if (ancien != null) {
				magasin.modifier(ENTITE, ancien.get("cptGenerationDescripteurId"), Map.of("defaut", Boolean.FALSE));
			}
			Map<String, Object> valeurs = new LinkedHashMap<>(commande);
			valeurs.remove("cptGenerationDescripteurId");
			valeurs.put("descripteur", descripteur);
			valeurs.put("defaut", Boolean.TRUE);
			valeurs.put("lockVersion", 1L);
			valeurs.put("dCreation", LocalDateTime.now().toString());
			return Reponse.json(representation(magasin.inserer(ENTITE, valeurs), descripteur));
		});
	}

	private static Map<String, Object> enVigueur(Magasin magasin, Integer exercice, String type) {
		return magasin.lignes(ENTITE).stream().filter(l -> exercice.equals(l.get("exeOrdre")) && type.equals(l.get("typeDescripteur"))
				&& Boolean.TRUE.equals(l.get("defaut"))).findFirst().orElse(null);
	}

	private static Map<String, Object> representation(Map<String, Object> ligne, Object descripteur) throws IOException {
		Map<String, Object> rep = new LinkedHashMap<>();
		for (String cle : List.of("cptGenerationDescripteurId", "titre", "exeOrdre", "lockVersion", "persIdCreation", "defaut", "hashFile")) {
			rep.put(cle, ligne.get(cle));
		}
		rep.put("dcreation", ligne.get("dCreation"));
		rep.put("descripteur", ServeurRest.mapper().writeValueAsString(descripteur));
		return rep;
	}

	private static Map<String, Object> objet(Object json) throws IOException {
		return ServeurRest.mapper().readValue((String) json, OBJET);
	}

	@SuppressWarnings("unchecked")
	private static void reprendreNMoins1(Magasin magasin, Map<String, Object> descripteur, Integer exercice, String type) {
		Map<String, Object> precedent = enVigueur(magasin, exercice - 1, type);
		if (precedent == null) {
			return;
		}
		Map<String, Object> postesPrecedents = (Map<String, Object>) ((Map<String, Object>) precedent.get("descripteur")).get("postes");
		((Map<String, Object>) descripteur.get("postes")).forEach((poste, lignes) -> {
			if (postesPrecedents.containsKey(poste)) {
				List<Object> actuelles = new ArrayList<>(((Map<String, Object>) lignes).values());
				List<Object> anciennes = new ArrayList<>(((Map<String, Object>) postesPrecedents.get(poste)).values());
				Object formuleN = ((Map<String, Object>) ((Map<String, Object>) anciennes.get(anciennes.size() - 2)).get("formule")).get("formule");
				((Map<String, Object>) ((Map<String, Object>) actuelles.get(actuelles.size() - 1)).get("formule")).put("formule", Objects.toString(formuleN, null));
			}
		});
	}
}
