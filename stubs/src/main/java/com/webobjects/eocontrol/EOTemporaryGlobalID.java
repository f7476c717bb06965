/* Substitut : remplace la classe EOTemporaryGlobalID des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import java.util.concurrent.atomic.AtomicLong;

/** Identifiant d'un objet inséré pas encore enregistré (égalité par identité). */
public class EOTemporaryGlobalID extends EOGlobalID {
	private static final long serialVersionUID = 1L;
	private static final AtomicLong COMPTEUR = new AtomicLong();

	private final String entite;
	private final long numero = COMPTEUR.incrementAndGet();

	EOTemporaryGlobalID(String entite) {
		this.entite = entite;
	}

	@Override
	public String entityName() {
		return entite;
	}

	@Override
	public boolean isTemporary() {
		return true;
	}

	@Override
	public String toString() {
		return "<EOTemporaryGlobalID " + entite + " #" + numero + ">";
	}
}
