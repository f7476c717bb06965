/* Substitut : remplace la classe NSSelector des frameworks WebObjects Java Client (absents). */
package com.webobjects.foundation;

/** Nom d'une opération (opérateurs des qualificateurs, sens des tris). */
public class NSSelector<T> implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final String nom;

	public NSSelector(String nom) {
		this.nom = nom;
	}

	public String name() {
		return nom;
	}

	@Override
	public String toString() {
		return nom;
	}
}
