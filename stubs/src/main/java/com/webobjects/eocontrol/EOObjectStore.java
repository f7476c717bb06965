/* Substitut : remplace la classe EOObjectStore des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

import java.util.List;
import java.util.Map;

/**
 * Magasin parent d'un contexte d'édition : le magasin distribué (le serveur substitut) ou un autre contexte
 * (contextes imbriqués). Les valeurs échangées sont des données simples : attributs, et pour les relations des
 * {@link EOGlobalID}.
 */
public abstract class EOObjectStore {

	/** Un changement envoyé au parent par {@link EOEditingContext#saveChanges()}. */
	public record Changement(Nature nature, EOGlobalID gid, String entite, Map<String, Object> valeurs) {
	}

	public enum Nature {
		INSERTION, MODIFICATION, SUPPRESSION
	}

	/** Identifiants de tous les objets de l'entité. */
	protected abstract List<EOGlobalID> globalIDsPourEntite(String entite);

	/** Attributs de l'objet, et ses relations vers-un en {@link EOGlobalID} (ou null) ; null si l'objet n'existe pas. */
	protected abstract Map<String, Object> valeursPourGlobalID(EOGlobalID gid);

	/** Identifiants des destinations de la relation vers-plusieurs de l'objet. */
	protected abstract List<EOGlobalID> globalIDsPourRelation(EOGlobalID gid, String relation);

	/**
	 * Applique les changements du contexte enfant ; rend, pour les objets insérés qui reçoivent une clé, l'identifiant
	 * temporaire → l'identifiant définitif.
	 */
	protected abstract Map<EOGlobalID, EOGlobalID> enregistrerChangements(EOEditingContext enfant, List<Changement> changements);

	/** Oublie les valeurs en mémoire de ces objets (rien à oublier par défaut). */
	public void invalidateObjectsWithGlobalIDs(NSArray gids) {
	}
}
