/*
 * Holds a TypeEtat record with an id and a libelle, plus the enum of known codes. The helpers
 * match a record by comparing an enum code with the libelle text, while equality rests on the id
 * only.
 */
package org.zalmerix.gfc.api;

import java.util.List;
import java.util.Objects;

public class TypeEtat {

	public static final String LIBELLE_KEY = "libelle";

	private Long id;
	private String libelle;

	public TypeEtat() {}
	public TypeEtat(Long id) {this.id = id;}

	public Long getId() {return id;}
	public void setId(Long id) {this.id = id;}

	public String getLibelle() {return libelle;}
	public void setLibelle(String libelle) {this.libelle = libelle;}

	public boolean estVise() {
		// Returns false when libelle is null, because equals is called on the constant code.
		return TypeEtatEnum.VISE.code.equals(libelle);
	}

	public enum TypeEtatEnum {

		EN_COURS("EN COURS"),
		REJETE("REJETE"),
		REJETE_AGENT_COMPTABLE("REJETE_AGENT_COMPTABLE"),
		REJETE_ORDONNATEUR("REJETE_ORDONNATEUR"),
		A_VALIDER("A VALIDER"),
		VALIDE("VALIDE"),
		VISE("VISE"),
		PAYE("PAYE"),
		PAYE_PARTIELLEMENT("PAYE_PARTIELLEMENT"),
		ANNULE("ANNULE"),
		DESACTIVE_ORDONNATEUR("DESACTIVE_ORDONNATEUR"),
		OUI("OUI"),
		NON("NON");

		private String code;

		TypeEtatEnum(final String code) {this.code = code;}

		/**
		 * Printing a constant yields its code, so EN_COURS and A_VALIDER print with a space,
		 * unlike name().
		 */
		public String toString() {return code;}

		public String getCode() {return code;}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TypeEtat typeEtat = (TypeEtat) o;
		return Objects.equals(id, typeEtat.id);
	}
	@Override
	public int hashCode() {return Objects.hash(id);}

	/**
	 * Returns null when the list is null or nothing matches. Like estVise, it compares the code
	 * with the libelle, so EN_COURS matches "EN COURS".
	 */
	private static TypeEtat getEtat(List<TypeEtat> etats, TypeEtatEnum etatRecherche) {
		if (etats == null) return null;
		for (TypeEtat etat : etats) {
			if (etatRecherche.getCode().equals(etat.getLibelle())) {
				return etat;
			}
		}
		return null;
	}

	/**
	 * Returns the first entry whose libelle is "EN COURS", or null.
	 */
	public static TypeEtat getEtatEnCours(List<TypeEtat> etats) {
		return getEtat(etats, TypeEtatEnum.EN_COURS);
	}
}
