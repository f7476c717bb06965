/* Substitut : remplace la classe EOOrQualifier des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

import java.util.stream.Collectors;

/** Vrai si l'une des conditions l'est. */
public class EOOrQualifier extends EOQualifier {
	private final NSArray<EOQualifier> qualificateurs;

	public EOOrQualifier(NSArray<? extends EOQualifier> qualificateurs) {
		this.qualificateurs = new NSArray<>(qualificateurs);
	}

	public NSArray<EOQualifier> qualifiers() {
		return qualificateurs;
	}

	@Override
	public boolean evaluateWithObject(Object objet) {
		return qualificateurs.stream().anyMatch(q -> q.evaluateWithObject(objet));
	}

	@Override
	public String toString() {
		return qualificateurs.stream().map(String::valueOf).collect(Collectors.joining(" or ", "(", ")"));
	}
}
