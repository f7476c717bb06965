/* Substitut : remplace la base de données du serveur d'application (absente) par un magasin en mémoire. */
package org.zalmerix.serveur.substitut;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.webobjects.eocontrol.EOClassDescription;
import com.webobjects.eocontrol.EOClassDescription.Relation;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOGlobalID;
import com.webobjects.eocontrol.EOKeyGlobalID;
import com.webobjects.eocontrol.EOObjectStore.Changement;
import com.webobjects.eocontrol.EOObjectStore.Nature;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSKeyValueCoding;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Les lignes des entités (attribut → valeur ; une relation vers-un y figure par ses attributs clé étrangère, qui
 * valent la clé primaire de la destination), les séquences et la boîte d'envoi des événements.
 *
 * <p>Partie « entites » et « lignes » du fichier de données :
 * <pre>
 * "entites": [
 *   { "nom": "Exercice", "classe": "org.zalmerix...EOExercice", "clePrimaire": ["exeOrdre"],
 *     "attributs": { "exeOrdre": "Integer", "exeExercice": "Integer", "exeStat": "String" },
 *     "versPlusieurs": { "entites": { "destination": "EntiteBudgetaire", "inverse": "exercice" } } },
 *   { "nom": "EntiteBudgetaire", "classe": "org.zalmerix...EOEntiteBudgetaire", "clePrimaire": ["idAdmEb"],
 *     "attributs": { "orgLibelle": "String", "orgNiveau": "Integer", "orgDateModification": "NSTimestamp" },
 *     "versUn": { "exercice": { "destination": "Exercice", "inverse": "entites", "cle": "exeOrdre" },
 *                 "entiteBudgetairePere": { "destination": "EntiteBudgetaire", "inverse": "entiteBudgetaireFils" } },
 *     "versPlusieurs": { "entiteBudgetaireFils": { "destination": "EntiteBudgetaire", "inverse": "entiteBudgetairePere" } } } ],
 * "sequences": { "ADM_EB_SEQ": 100 },          (dernière valeur servie : la suivante sera 101)
 * "lignes": { "Exercice": [ { "exeOrdre": 2024, "exeExercice": 2024, "exeStat": "O" } ],
 *             "EntiteBudgetaire": [ { "idAdmEb": 1, "orgLibelle": "UNIV", "exeOrdre": 2024, "entiteBudgetairePere": null } ] }
 * </pre>
 * Types : String, Integer, Long, BigDecimal, Double, Boolean, NSTimestamp ("2024-01-31", "2024-01-31 12:00:00" ou
 * "2024-01-31T12:00:00"), NSData (texte UTF-8). « attributs » sont les attributs visibles des objets (clé primaire et
 * clés étrangères peuvent y figurer ou non). Clé étrangère d'un vers-un : « cle » (un attribut) ou « cles » (liste, dans
 * l'ordre de la clé primaire de la destination) ; par défaut le nom de la relation. Inverse : facultatif s'il est
 * déclaré de l'autre côté. Une clé primaire à un attribut absente d'une ligne reçoit max + 1. « classe » par défaut :
 * EOGenericRecord.
 */
public final class Magasin {
	private static final Logger LOGGER = LoggerFactory.getLogger(Magasin.class);
	private static final ObjectMapper MAPPER = new ObjectMapper().enable(com.fasterxml.jackson.databind.DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS);

	private final Map<String, EOClassDescription> entites = new LinkedHashMap<>();
	private Map<String, LinkedHashMap<EOGlobalID, Map<String, Object>>> tables = new HashMap<>();
	private Map<String, Integer> sequences = new HashMap<>();
	private final List<Map<String, Object>> outbox = new ArrayList<>();

	private Magasin(Collection<EOClassDescription> descriptions) {
		for (EOClassDescription d : descriptions) {
			entites.put(d.entityName(), d);
			tables.put(d.entityName(), new LinkedHashMap<>());
			EOClassDescription.registerClassDescription(d);
		}
	}

	/** Lit le modèle, les séquences et les lignes du fichier de données ; déclare les entités à EOClassDescription. */
	@SuppressWarnings("unchecked")
	static Magasin depuisJson(JsonNode racine) {
		Map<String, Map<String, Object>> brut = new LinkedHashMap<>();
		for (JsonNode e : racine.path("entites")) {
			brut.put(e.path("nom").asText(), MAPPER.convertValue(e, Map.class));
		}
		List<EOClassDescription> descriptions = new ArrayList<>();
		brut.forEach((nom, e) -> {
			Map<String, Relation> relations = new LinkedHashMap<>();
			for (boolean plusieurs : new boolean[] { false, true }) {
				Map<String, Map<String, Object>> rels = (Map<String, Map<String, Object>>) e.getOrDefault(plusieurs ? "versPlusieurs" : "versUn", Map.of());
				rels.forEach((nomRel, r) -> {
					String destination = (String) r.get("destination");
					String inverse = (String) r.get("inverse");
					if (inverse == null && brut.containsKey(destination)) {
						inverse = inverseDeclare(brut.get(destination), nom, nomRel);
					}
					List<String> cles = r.containsKey("cles") ? (List<String>) r.get("cles") : List.of((String) r.getOrDefault("cle", nomRel));
					relations.put(nomRel, new Relation(nomRel, destination, inverse, plusieurs, plusieurs ? List.of() : cles));
				});
			}
			descriptions.add(new EOClassDescription(nom, (String) e.getOrDefault("classe", EOGenericRecord.class.getName()),
					(List<String>) e.getOrDefault("clePrimaire", List.of()), new LinkedHashMap<>((Map<String, String>) e.getOrDefault("attributs", Map.of())),
					relations));
		});
		Magasin magasin = new Magasin(descriptions);
		racine.path("sequences").fields().forEachRemaining(s -> magasin.sequences.put(s.getKey(), s.getValue().asInt()));
		racine.path("lignes").fields().forEachRemaining(t -> {
			if (!magasin.entites.containsKey(t.getKey())) {
				throw new IllegalArgumentException("Lignes d'une entité non déclarée : " + t.getKey());
			}
			for (JsonNode l : t.getValue()) {
				magasin.inserer(t.getKey(), MAPPER.convertValue(l, Map.class));
			}
		});
		return magasin;
	}

	/** Nom de la relation de {@code destination} qui déclare {@code relation} de {@code source} comme inverse. */
	@SuppressWarnings("unchecked")
	private static String inverseDeclare(Map<String, Object> destination, String source, String relation) {
		for (String cote : new String[] { "versUn", "versPlusieurs" }) {
			for (Map.Entry<String, Map<String, Object>> r : ((Map<String, Map<String, Object>>) destination.getOrDefault(cote, Map.of())).entrySet()) {
				if (source.equals(r.getValue().get("destination")) && relation.equals(r.getValue().get("inverse"))) {
					return r.getKey();
				}
			}
		}
		return null;
	}

	// ---- accès pour les routes et les délégués

	public EOClassDescription entite(String nom) {
		EOClassDescription d = entites.get(nom);
		if (d == null) {
			throw new IllegalArgumentException("Entité inconnue du magasin : " + nom);
		}
		return d;
	}

	/** Les noms des entités du modèle. */
	public java.util.Set<String> nomsEntites() {
		return java.util.Collections.unmodifiableSet(entites.keySet());
	}

	/** Copie des lignes de l'entité, dans l'ordre d'insertion. */
	public synchronized List<Map<String, Object>> lignes(String entite) {
		entite(entite);
		return tables.get(entite).values().stream().map(l -> (Map<String, Object>) new LinkedHashMap<>(l)).toList();
	}

	/** Copie de la ligne de clé {@code cle} (une valeur, ou une liste pour une clé composée), null si absente. */
	public synchronized Map<String, Object> ligne(String entite, Object cle) {
		Map<String, Object> l = tables.get(entite(entite).entityName()).get(gid(entite, cle));
		return l == null ? null : new LinkedHashMap<>(l);
	}

	/** Insère une ligne (valeurs converties aux types du modèle, clé primaire attribuée si absente) ; rend sa copie. */
	public synchronized Map<String, Object> inserer(String entite, Map<String, Object> valeurs) {
		EOClassDescription d = entite(entite);
		Map<String, Object> ligne = nouvelleLigne(d);
		valeurs.forEach((k, v) -> ligne.put(k, convertir(type(d, k), v)));
		return new LinkedHashMap<>(ranger(d, ligne));
	}

	/** Modifie les valeurs données de la ligne de clé {@code cle}. */
	public synchronized void modifier(String entite, Object cle, Map<String, Object> valeurs) {
		EOClassDescription d = entite(entite);
		Map<String, Object> ligne = tables.get(entite).get(gid(entite, cle));
		if (ligne == null) {
			throw new IllegalArgumentException("Aucune ligne " + entite + " de clé " + cle);
		}
		valeurs.forEach((k, v) -> ligne.put(k, convertir(type(d, k), v)));
	}

	public synchronized void supprimer(String entite, Object cle) {
		tables.get(entite(entite).entityName()).remove(gid(entite, cle));
	}

	/** Valeur suivante de la séquence (« sequences » du fichier de données donne la dernière valeur servie, 0 par défaut). */
	public synchronized Object prochaineValeur(String sequence) {
		return sequences.merge(sequence, 1, Integer::sum);
	}

	/** Les événements envoyés par la procédure SendJsonMessage30 (liste vivante). */
	public List<Map<String, Object>> outbox() {
		return outbox;
	}

	// ---- accès du magasin distribué (identifiants et changements)

	public synchronized List<EOGlobalID> globalIDs(String entite) {
		return new ArrayList<>(tables.get(entite(entite).entityName()).keySet());
	}

	/** Attributs de l'objet et ses relations vers-un en identifiants ; null si la ligne n'existe pas. */
	public synchronized Map<String, Object> valeurs(EOGlobalID gid) {
		Map<String, Object> ligne = tables.get(gid.entityName()).get(gid);
		if (ligne == null) {
			return null;
		}
		EOClassDescription d = entites.get(gid.entityName());
		Map<String, Object> v = new HashMap<>();
		d.attributs().keySet().forEach(a -> v.put(a, ligne.get(a)));
		for (Relation r : d.relations()) {
			if (!r.versPlusieurs()) {
				EOGlobalID destination = destination(ligne, r);
				v.put(r.nom(), destination != null && tables.containsKey(r.destination()) && tables.get(r.destination()).containsKey(destination) ? destination : null);
			}
		}
		return v;
	}

	/** Les objets de la relation vers-plusieurs : ceux dont la relation inverse désigne l'objet. */
	public synchronized List<EOGlobalID> globalIDsRelation(EOGlobalID gid, String relation) {
		Relation r = entites.get(gid.entityName()).relation(relation);
		Relation inverse = r.inverse() == null ? null : entite(r.destination()).relation(r.inverse());
		if (inverse == null || inverse.versPlusieurs()) {
			LOGGER.warn("Relation {}.{} sans inverse vers-un : lue vide", gid.entityName(), relation);
			return List.of();
		}
		List<EOGlobalID> resultat = new ArrayList<>();
		tables.get(r.destination()).forEach((g, ligne) -> {
			if (gid.equals(destination(ligne, inverse))) {
				resultat.add(g);
			}
		});
		return resultat;
	}

	/** Applique les changements d'un contexte : suppressions, insertions (clés attribuées), modifications. */
	synchronized Map<EOGlobalID, EOGlobalID> appliquer(List<Changement> changements) {
		Map<EOGlobalID, EOGlobalID> nouveaux = new HashMap<>();
		changements.stream().filter(c -> c.nature() == Nature.SUPPRESSION).forEach(c -> tables.get(c.entite()).remove(c.gid()));
		List<Changement> aInserer = new ArrayList<>(changements.stream().filter(c -> c.nature() == Nature.INSERTION).toList());
		boolean avance = true;
		while (!aInserer.isEmpty() && avance) {
			avance = false;
			for (Iterator<Changement> i = aInserer.iterator(); i.hasNext();) {
				Changement c = i.next();
				EOClassDescription d = entites.get(c.entite());
				Map<String, Object> ligne = nouvelleLigne(d);
				if (remplir(d, ligne, c.valeurs(), nouveaux)) {
					nouveaux.put(c.gid(), gid(d, ranger(d, ligne)));
					i.remove();
					avance = true;
				}
			}
		}
		if (!aInserer.isEmpty()) {
			throw new IllegalStateException("Insertions aux clés étrangères circulaires : " + aInserer);
		}
		for (Changement c : changements) {
			if (c.nature() == Nature.MODIFICATION) {
				Map<String, Object> ligne = tables.get(c.entite()).get(c.gid());
				if (ligne == null) {
					throw new IllegalStateException("Objet modifié absent du magasin : " + c.gid());
				}
				remplir(entites.get(c.entite()), ligne, c.valeurs(), nouveaux);
			}
		}
		return nouveaux;
	}

	/** État complet (pour annuler un enregistrement qui échoue). */
	synchronized Object sauvegarde() {
		Map<String, LinkedHashMap<EOGlobalID, Map<String, Object>>> copie = new HashMap<>();
		tables.forEach((e, t) -> {
			LinkedHashMap<EOGlobalID, Map<String, Object>> ct = new LinkedHashMap<>();
			t.forEach((g, l) -> ct.put(g, new LinkedHashMap<>(l)));
			copie.put(e, ct);
		});
		return new Object[] { copie, new HashMap<>(sequences), outbox.size() };
	}

	@SuppressWarnings("unchecked")
	synchronized void restaurer(Object sauvegarde) {
		Object[] s = (Object[]) sauvegarde;
		tables = (Map<String, LinkedHashMap<EOGlobalID, Map<String, Object>>>) s[0];
		sequences = (Map<String, Integer>) s[1];
		outbox.subList((Integer) s[2], outbox.size()).clear();
	}

	// ---- lignes

	private static Map<String, Object> nouvelleLigne(EOClassDescription d) {
		Map<String, Object> ligne = new LinkedHashMap<>();
		d.clePrimaire().forEach(k -> ligne.put(k, null));
		d.attributs().keySet().forEach(a -> ligne.put(a, null));
		return ligne;
	}

	/** Reporte attributs et relations vers-un (identifiants → clés étrangères) ; faux si une destination n'a pas encore de clé. */
	private boolean remplir(EOClassDescription d, Map<String, Object> ligne, Map<String, Object> valeurs, Map<EOGlobalID, EOGlobalID> nouveaux) {
		for (Relation r : d.relations()) {
			if (!r.versPlusieurs() && valeurs.containsKey(r.nom()) && valeurs.get(r.nom()) instanceof EOGlobalID g && g.isTemporary()
					&& !nouveaux.containsKey(g)) {
				return false;
			}
		}
		d.attributs().forEach((a, type) -> {
			if (valeurs.containsKey(a)) {
				ligne.put(a, convertir(type, valeurs.get(a)));
			}
		});
		for (Relation r : d.relations()) {
			if (!r.versPlusieurs() && valeurs.containsKey(r.nom())) {
				EOGlobalID g = (EOGlobalID) valeurs.get(r.nom());
				Object[] cle = g == null ? new Object[r.cles().size()] : ((EOKeyGlobalID) nouveaux.getOrDefault(g, g)).keyValues();
				for (int i = 0; i < r.cles().size(); i++) {
					ligne.put(r.cles().get(i), convertir(type(d, r.cles().get(i)), cle[i]));
				}
			}
		}
		return true;
	}

	/** Complète la clé primaire et range la ligne. */
	private Map<String, Object> ranger(EOClassDescription d, Map<String, Object> ligne) {
		Map<EOGlobalID, Map<String, Object>> table = tables.get(d.entityName());
		for (String k : d.clePrimaire()) {
			if (ligne.get(k) == null) {
				if (d.clePrimaire().size() > 1) {
					throw new IllegalStateException("Clé primaire composée incomplète (" + k + ") pour " + d.entityName() + " : " + ligne);
				}
				long max = table.keySet().stream().mapToLong(g -> ((EOKeyGlobalID) g).keyValues()[0] instanceof Number n ? n.longValue() : 0).max().orElse(0);
				ligne.put(k, convertir(type(d, k), max + 1));
			}
		}
		EOGlobalID gid = gid(d, ligne);
		if (table.containsKey(gid)) {
			throw new IllegalStateException("Clé primaire en double : " + gid);
		}
		table.put(gid, ligne);
		return ligne;
	}

	private static EOGlobalID gid(EOClassDescription d, Map<String, Object> ligne) {
		return EOKeyGlobalID.globalIDWithEntityName(d.entityName(), d.clePrimaire().stream().map(ligne::get).toArray());
	}

	private EOGlobalID gid(String entite, Object cle) {
		return EOKeyGlobalID.globalIDWithEntityName(entite, cle instanceof List<?> l ? l.toArray() : new Object[] { cle });
	}

	/** Identifiant de la destination d'une relation vers-un d'après les clés étrangères de la ligne, null si l'une est nulle. */
	private static EOGlobalID destination(Map<String, Object> ligne, Relation r) {
		Object[] cle = r.cles().stream().map(ligne::get).toArray();
		for (Object v : cle) {
			if (v == null) {
				return null;
			}
		}
		return EOKeyGlobalID.globalIDWithEntityName(r.destination(), cle);
	}

	/** Type d'un attribut : déclaré, sinon celui de la clé primaire désignée par une clé étrangère, sinon Integer pour une clé, sinon aucun. */
	private String type(EOClassDescription d, String attribut) {
		if (d.attributs().containsKey(attribut)) {
			return d.attributs().get(attribut);
		}
		for (Relation r : d.relations()) {
			int i = r.cles().indexOf(attribut);
			if (i >= 0 && entites.containsKey(r.destination())) {
				EOClassDescription dest = entites.get(r.destination());
				return dest.clePrimaire().size() > i ? type(dest, dest.clePrimaire().get(i)) : null;
			}
		}
		return d.clePrimaire().contains(attribut) ? "Integer" : null;
	}

	/** Convertit une valeur (JSON, saisie, REST) au type du modèle. */
	static Object convertir(String type, Object v) {
		if (v == null || v == NSKeyValueCoding.NullValue || type == null) {
			return v == NSKeyValueCoding.NullValue ? null : v;
		}
		String texte = v.toString().trim();
		return switch (type) {
			case "String" -> v.toString();
			case "Integer" -> v instanceof Number n ? (Object) n.intValue() : Integer.valueOf(texte);
			case "Long" -> v instanceof Number n ? (Object) n.longValue() : Long.valueOf(texte);
			case "Double" -> v instanceof Number n ? (Object) n.doubleValue() : Double.valueOf(texte);
			case "BigDecimal" -> v instanceof BigDecimal ? v : new BigDecimal(texte);
			case "Boolean" -> v instanceof Boolean ? v : (Object) (texte.equalsIgnoreCase("true") || texte.equalsIgnoreCase("O") || texte.equals("1"));
			case "NSTimestamp", "Date", "Timestamp" -> v instanceof Date d ? (d instanceof NSTimestamp ? d : new NSTimestamp(d))
					: v instanceof Number n ? new NSTimestamp(new Date(n.longValue())) : date(texte);
			case "NSData" -> v instanceof NSData ? v : v instanceof byte[] b ? new NSData(b) : new NSData(v.toString().getBytes(StandardCharsets.UTF_8));
			default -> v;
		};
	}

	private static NSTimestamp date(String texte) {
		String motif = texte.length() <= 10 ? "yyyy-MM-dd" : texte.contains("T") ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd HH:mm:ss";
		try {
			return new NSTimestamp(new SimpleDateFormat(motif).parse(texte));
		} catch (ParseException e) {
			throw new IllegalArgumentException("Date illisible : " + texte, e);
		}
	}
}
