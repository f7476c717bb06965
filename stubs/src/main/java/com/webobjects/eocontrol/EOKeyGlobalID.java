/* Substitut : remplace la classe EOKeyGlobalID des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import java.math.BigDecimal;
import java.util.Arrays;

/** Identifiant d'un objet enregistré : son entité et les valeurs de sa clé primaire (dans l'ordre du modèle). */
public final class EOKeyGlobalID extends EOGlobalID {
	private static final long serialVersionUID = 1L;

	private final String entite;
	private final Object[] valeurs;

	private EOKeyGlobalID(String entite, Object[] valeurs) {
		this.entite = entite;
		this.valeurs = valeurs;
	}

	/** Les nombres entiers de la clé sont ramenés à des Long pour que 1, 1L et 1.0 désignent le même objet. */
	public static EOKeyGlobalID globalIDWithEntityName(String entite, Object[] valeurs) {
		Object[] normalisees = new Object[valeurs.length];
		for (int i = 0; i < valeurs.length; i++) {
			normalisees[i] = normaliser(valeurs[i]);
		}
		return new EOKeyGlobalID(entite, normalisees);
	}

	static Object normaliser(Object valeur) {
		if (valeur instanceof Number n && !(valeur instanceof Float || valeur instanceof Double)) {
			BigDecimal d = new BigDecimal(n.toString());
			return d.stripTrailingZeros().scale() <= 0 ? (Object) d.longValue() : d.stripTrailingZeros();
		}
		return valeur;
	}

	@Override
	public String entityName() {
		return entite;
	}

	public Object[] keyValues() {
		return valeurs.clone();
	}

	@Override
	public boolean equals(Object autre) {
		return autre instanceof EOKeyGlobalID g && g.entite.equals(entite) && Arrays.equals(g.valeurs, valeurs);
	}

	@Override
	public int hashCode() {
		return entite.hashCode() * 31 + Arrays.hashCode(valeurs);
	}

	@Override
	public String toString() {
		return "<EOKeyGlobalID " + entite + " " + Arrays.toString(valeurs) + ">";
	}
}
