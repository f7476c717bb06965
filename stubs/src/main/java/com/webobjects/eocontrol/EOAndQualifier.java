/* Substitut : remplace la classe EOAndQualifier des frameworks WebObjects Java Client (absents). */
package com.webobjects.eocontrol;

import com.webobjects.foundation.NSArray;

import java.util.stream.Collectors;

/** Vrai si toutes les conditions le sont. */
public class EOAndQualifier extends EOQualifier {
	private final NSArray<EOQualifier> qualificateurs;

	public EOAndQualifier(NSArray<? extends EOQualifier> qualificateurs) {
		this.qualificateurs = new NSArray<>(qualificateurs);
	}

	public NSArray<EOQualifier> qualifiers() {
		return qualificateurs;
	}

	@Override
	public boolean evaluateWithObject(Object objet) {
		return qualificateurs.stream().allMatch(q -> q.evaluateWithObject(objet));
	}

	@Override
	public String toString() {
		return qualificateurs.stream().map(String::valueOf).collect(Collectors.joining(" and ", "(", ")"));
	}
}
