/* Substitut : remplace la classe EOGlobalID des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

/** Identifiant d'un objet métier, le même dans tous les contextes d'édition. */
public abstract class EOGlobalID implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	/** L'entité de l'objet. */
	public abstract String entityName();

	public boolean isTemporary() {
		return false;
	}
}
