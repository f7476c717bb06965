package org.zalmerix.gfc.app.compta.client.cptefi.support;

import java.awt.Color;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Un poste du descripteur, désigné par son libellé (clé des postes dans le JSON).
 */
@Getter
@EqualsAndHashCode
@AllArgsConstructor
public class Poste {

	private final String libelle;

	@Override
	public String toString() {
		return libelle;
	}

	/**
	 * Le poste tel qu'affiché : ses couleurs (fond, texte) et le chemin de son regroupement.
	 */
	@Getter
	@AllArgsConstructor
	public static class PosteEnrichi {
		private final Poste poste;
		private final Pair<Color, Color> colors;
		private final String cheminRegroupement;

		@Override
		public String toString() {
			return poste.toString();
		}
	}
}
