/* Substitut : remplace la classe EOClassDescription des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description d'une entité du modèle (chargé par le serveur substitut) : nom, classe Java, clé primaire, attributs
 * (nom → type), relations vers-un et vers-plusieurs avec leurs inverses.
 */
public class EOClassDescription {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOClassDescription.class);
	private static final Map<String, EOClassDescription> PAR_ENTITE = new ConcurrentHashMap<>();

	/**
	 * Relation du modèle. {@code cles} : attributs clé étrangère de la source (vers-un), dans l'ordre de la clé
	 * primaire de la destination.
	 */
	public record Relation(String nom, String destination, String inverse, boolean versPlusieurs, List<String> cles) {
	}

	private final String entite;
	private final String nomClasse;
	private final List<String> clePrimaire;
	private final Map<String, String> attributs;
	private final Map<String, Relation> relations;
	private Class<?> classe;

	public EOClassDescription(String entite, String nomClasse, List<String> clePrimaire, Map<String, String> attributs,
			Map<String, Relation> relations) {
		this.entite = entite;
		this.nomClasse = nomClasse;
		this.clePrimaire = List.copyOf(clePrimaire);
		this.attributs = attributs;
		this.relations = relations;
	}

	/** Déclare une entité (remplace celle de même nom). */
	public static void registerClassDescription(EOClassDescription description) {
		PAR_ENTITE.put(description.entite, description);
	}

	/** Oublie tout le modèle. */
	public static void invalidateClassDescriptionCache() {
		PAR_ENTITE.clear();
	}

	public static EOClassDescription classDescriptionForEntityName(String entite) {
		return entite == null ? null : PAR_ENTITE.get(entite);
	}

	/** L'entité dont la classe est {@code classe} ou l'une de ses superclasses. */
	public static EOClassDescription classDescriptionForClass(Class<?> classe) {
		for (Class<?> c = classe; c != null; c = c.getSuperclass()) {
			for (EOClassDescription d : PAR_ENTITE.values()) {
				if (c.getName().equals(d.nomClasse)) {
					return d;
				}
			}
		}
		return null;
	}

	public String entityName() {
		return entite;
	}

	public String nomClasse() {
		return nomClasse;
	}

	/** Attributs de la clé primaire, dans l'ordre. */
	public List<String> clePrimaire() {
		return clePrimaire;
	}

	/** Attributs visibles des objets : nom → type (String, Integer, Long, BigDecimal, Double, Boolean, NSTimestamp, NSData). */
	public Map<String, String> attributs() {
		return attributs;
	}

	public Relation relation(String nom) {
		return relations.get(nom);
	}

	public java.util.Collection<Relation> relations() {
		return relations.values();
	}

	public NSArray<String> attributeKeys() {
		return new NSArray<>(attributs.keySet());
	}

	public NSArray<String> toOneRelationshipKeys() {
		return new NSArray<>(relations.values().stream().filter(r -> !r.versPlusieurs()).map(Relation::nom).toList());
	}

	public NSArray<String> toManyRelationshipKeys() {
		return new NSArray<>(relations.values().stream().filter(Relation::versPlusieurs).map(Relation::nom).toList());
	}

	public String inverseForRelationshipKey(String cle) {
		Relation r = relations.get(cle);
		return r == null ? null : r.inverse();
	}

	public EOClassDescription classDescriptionForDestinationKey(String cle) {
		Relation r = relations.get(cle);
		return r == null ? null : classDescriptionForEntityName(r.destination());
	}

	/** Vrai si la clé est un attribut ou une relation de l'entité. */
	boolean connait(String cle) {
		return attributs.containsKey(cle) || relations.containsKey(cle);
	}

	/**
	 * Une instance neuve de la classe de l'entité, non insérée (à insérer avec {@link EOEditingContext#insertObject}).
	 * Une classe absente ou abstraite est remplacée par {@link EOGenericRecord}.
	 */
	public EOEnterpriseObject createInstanceWithEditingContext(EOEditingContext ec, EOGlobalID gid) {
		EOGenericRecord eo = nouvelleInstance();
		eo.initialiserNouveau();
		return eo;
	}

	EOGenericRecord nouvelleInstance() {
		try {
			if (classe == null) {
				classe = Class.forName(nomClasse, true, Thread.currentThread().getContextClassLoader());
				if (java.lang.reflect.Modifier.isAbstract(classe.getModifiers()) || !EOGenericRecord.class.isAssignableFrom(classe)) {
					throw new ClassNotFoundException(nomClasse + " abstraite ou pas un EOGenericRecord");
				}
			}
			var constructeur = classe.getDeclaredConstructor();
			constructeur.setAccessible(true);
			EOGenericRecord eo = (EOGenericRecord) constructeur.newInstance();
			eo.description = this;
			return eo;
		} catch (ClassNotFoundException | NoClassDefFoundError e) {
			LOGGER.warn("Classe {} de l'entité {} indisponible ({}) : EOGenericRecord à la place", nomClasse, entite, e.getMessage());
			classe = EOGenericRecord.class;
			return nouvelleInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Instance de " + nomClasse + " impossible", e);
		}
	}

	@Override
	public String toString() {
		return "<EOClassDescription " + entite + " (" + nomClasse + ")>";
	}
}
