package org.zalmerix.gfc.app.compta.client.common.structure;

import java.util.List;

import lombok.Getter;

/**
 * Agrégat proposé à l'impression : un niveau et les éléments (codes gestion) qu'on peut y choisir.
 */
@Getter
public class Agregat {

	/** Niveau d'agrégation. */
	public enum NiveauAgregat {
		NIVEAU1_AGREGE, NIVEAU3_UB
	}

	private final NiveauAgregat niveauAgregat;
	private final List<IAgregat> elements;
	private final String libelle;

	public Agregat(NiveauAgregat niveauAgregat, List<IAgregat> elements, String libelle) {
		this.niveauAgregat = niveauAgregat;
		this.elements = elements;
		this.libelle = libelle;
	}

	@Override
	public String toString() {
		return libelle;
	}
}
