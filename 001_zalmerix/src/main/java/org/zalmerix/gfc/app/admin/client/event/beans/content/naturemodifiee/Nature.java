package org.zalmerix.gfc.app.admin.client.event.beans.content.naturemodifiee;

/**
 * Une nature (de dépenses ou de recettes) sur un exercice, active ou non, dans un évènement NATURE_MODIFIEE.
 */
public class Nature {

	private final Integer exercice;
	private final String code;
	private final String libelle;
	private final boolean actif;
	/** DEPENSE ou RECETTE. */
	private final String type;

	public Nature(Integer exercice, String code, String libelle, boolean actif, String type) {
		this.exercice = exercice;
		this.code = code;
		this.libelle = libelle;
		this.actif = actif;
		this.type = type;
	}

	public Integer getExercice() {
		return exercice;
	}

	public String getCode() {
		return code;
	}

	public String getLibelle() {
		return libelle;
	}

	public boolean isActif() {
		return actif;
	}

	public String getType() {
		return type;
	}
}
