/*
 * Wraps a node name with value equality; headers() and content() return new instances, so compare
 * them with equals, not ==.
 */
package org.zalmerix.gfc.plateformeevenementcore.validation.model;

import java.util.Objects;

public class Noeud {

	private final String valeur;

	public Noeud(final String valeur) {
		this.valeur = valeur;
	}

	public static Noeud headers() {
		return new Noeud("Headers");
	}

	public static Noeud content() {
		return new Noeud("Content");
	}

	public String valeur() {
		return valeur;
	}

	@Override
	public boolean equals(Object o) {
		// Comparing getClass means a subclass instance is never equal to a Noeud, even with the
		// same valeur.
		if (o == null || getClass() != o.getClass())
			return false;
		Noeud noeud = (Noeud) o;
		return Objects.equals(valeur, noeud.valeur);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(valeur);
	}

}
