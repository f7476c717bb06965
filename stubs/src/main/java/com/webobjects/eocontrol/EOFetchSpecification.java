/* Substitut : remplace la classe EOFetchSpecification des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;

/** Demande d'objets : entité, qualificateur, tris (distinct, profondeur et préchargement sont sans effet ici). */
public class EOFetchSpecification {
	private final String entite;
	private final EOQualifier qualificateur;
	private NSArray tris;
	private boolean rafraichir;

	public EOFetchSpecification(String entite, EOQualifier qualificateur, NSArray tris) {
		this.entite = entite;
		this.qualificateur = qualificateur;
		this.tris = tris;
	}

	public EOFetchSpecification(String entite, EOQualifier qualificateur, NSArray tris, boolean distinct, boolean profond,
			NSDictionary indications) {
		this(entite, qualificateur, tris);
	}

	public String entityName() {
		return entite;
	}

	public EOQualifier qualifier() {
		return qualificateur;
	}

	public NSArray sortOrderings() {
		return tris;
	}

	public void setSortOrderings(NSArray tris) {
		this.tris = tris;
	}

	/** Avec vrai, les objets déjà en mémoire et non modifiés sont relus du magasin. */
	public void setRefreshesRefetchedObjects(boolean rafraichir) {
		this.rafraichir = rafraichir;
	}

	public boolean refreshesRefetchedObjects() {
		return rafraichir;
	}

	public void setIsDeep(boolean profond) {
		// Pas d'héritage d'entités dans le modèle substitut.
	}

	public void setUsesDistinct(boolean distinct) {
		// Chaque objet n'apparaît qu'une fois.
	}

	public void setPrefetchingRelationshipKeyPaths(NSArray chemins) {
		// Les relations se résolvent à la demande.
	}
}
