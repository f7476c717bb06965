/* Substitut : une requête reçue par le serveur REST de substitution (remplace le côté serveur des services REST GFC, absents). */
package org.zalmerix.serveur.substitut.rest;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fasterxml.jackson.core.type.TypeReference;
import com.sun.net.httpserver.Headers;

/**
 * Requête reçue : paramètres de chemin et de requête, en-têtes, corps brut, JSON ou multipart/form-data.
 */
public final class Requete {

	/** Une partie d'un corps multipart/form-data. */
	public record Partie(String nom, String nomFichier, String type, byte[] contenu) {
	}

	private static final Pattern ATTRIBUT = Pattern.compile("(\\w+)\\*?=\"?([^\";]*)\"?");

	private final Map<String, String> parametresChemin;
	private final Map<String, String> parametres = new LinkedHashMap<>();
	private final Headers entetes;
	private final byte[] corps;
	private List<Partie> parties;

	Requete(URI uri, Map<String, String> parametresChemin, Headers entetes, byte[] corps) {
		this.parametresChemin = parametresChemin;
		this.entetes = entetes;
		this.corps = corps;
		String requete = uri.getRawQuery();
		if (requete != null) {
			for (String paire : requete.split("&")) {
				if (!paire.isEmpty()) {
					int egal = paire.indexOf('=');
					String nom = decoder(egal < 0 ? paire : paire.substring(0, egal));
					String valeur = egal < 0 ? "" : decoder(paire.substring(egal + 1));
					parametres.putIfAbsent(nom, valeur);
				}
			}
		}
	}

	static String decoder(String texte) {
		return URLDecoder.decode(texte, StandardCharsets.UTF_8);
	}

	/** Valeur (décodée) du segment {@code {nom}} du gabarit. */
	public String parametreChemin(String nom) {
		return parametresChemin.get(nom);
	}

	/** Première valeur du paramètre de requête, null s'il est absent. */
	public String parametre(String nom) {
		return parametres.get(nom);
	}

	/** En-tête (nom sans casse), null s'il est absent. */
	public String entete(String nom) {
		return entetes.getFirst(nom);
	}

	/** Corps brut (tableau vide sans corps). */
	public byte[] corps() {
		return corps;
	}

	/** Corps JSON lu en {@code type} ; null pour un corps vide. */
	public <T> T corps(Class<T> type) throws IOException {
		return corps.length == 0 ? null : ServeurRest.mapper().readValue(corps, type);
	}

	/** Corps JSON lu en type générique ; null pour un corps vide. */
	public <T> T corps(TypeReference<T> type) throws IOException {
		return corps.length == 0 ? null : ServeurRest.mapper().readValue(corps, type);
	}

	/** Parties d'un corps multipart/form-data (liste vide pour un autre type de corps). */
	public List<Partie> parties() {
		if (parties == null) {
			parties = lireParties();
		}
		return parties;
	}

	/** Partie de ce nom, null si absente. */
	public Partie partie(String nom) {
		return parties().stream().filter(p -> nom.equals(p.nom())).findFirst().orElse(null);
	}

	private List<Partie> lireParties() {
		List<Partie> liste = new ArrayList<>();
		String type = entete("Content-Type");
		String limite = type == null || !type.toLowerCase().startsWith("multipart/") ? null : attributs(type).get("boundary");
		if (limite == null) {
			return liste;
		}
		byte[] separateur = ("--" + limite).getBytes(StandardCharsets.ISO_8859_1);
		byte[] finEntetes = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int debut = indice(corps, separateur, 0);
		while (debut >= 0) {
			int apres = debut + separateur.length;
			if (apres + 1 < corps.length && corps[apres] == '-' && corps[apres + 1] == '-') {
				break;
			}
			int suivant = indice(corps, separateur, apres);
			int blanc = indice(corps, finEntetes, apres);
			if (suivant < 0 || blanc < 0 || blanc > suivant) {
				break;
			}
			Map<String, String> entetesPartie = new LinkedHashMap<>();
			for (String ligne : new String(corps, apres, blanc - apres, StandardCharsets.UTF_8).split("\r\n")) {
				int deuxPoints = ligne.indexOf(':');
				if (deuxPoints > 0) {
					entetesPartie.put(ligne.substring(0, deuxPoints).trim().toLowerCase(), ligne.substring(deuxPoints + 1).trim());
				}
			}
			Map<String, String> disposition = attributs(entetesPartie.getOrDefault("content-disposition", ""));
			int finContenu = suivant - 2; // CRLF avant le séparateur
			byte[] contenu = Arrays.copyOfRange(corps, blanc + finEntetes.length, Math.max(blanc + finEntetes.length, finContenu));
			liste.add(new Partie(disposition.get("name"), disposition.get("filename"), entetesPartie.get("content-type"), contenu));
			debut = suivant;
		}
		return liste;
	}

	/** Attributs {@code nom=valeur} d'un en-tête (boundary, name, filename), noms en minuscules. */
	private static Map<String, String> attributs(String entete) {
		Map<String, String> valeurs = new LinkedHashMap<>();
		Matcher m = ATTRIBUT.matcher(entete);
		while (m.find()) {
			valeurs.putIfAbsent(m.group(1).toLowerCase(), m.group(2));
		}
		return valeurs;
	}

	private static int indice(byte[] donnees, byte[] motif, int depuis) {
		for (int i = depuis; i <= donnees.length - motif.length; i++) {
			int j = 0;
			while (j < motif.length && donnees[i + j] == motif[j]) {
				j++;
			}
			if (j == motif.length) {
				return i;
			}
		}
		return -1;
	}
}
