package org.zalmerix.gfc.app.compta.client.cptefi.support;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Objects;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Une ligne d'un poste du descripteur : sa catégorie (ACTIF, PASSIF, charge, produit), ses
 * regroupements (codes du dictionnaire), sa formule et la formule de référence.
 */
@Getter
@Setter
@NoArgsConstructor
public class LigneDescripteur {

	private String categorie;
	private String group1;
	private String group2;
	private Formule formule;
	private String formuleReference;

	@JsonIgnore
	@Getter(AccessLevel.NONE)
	@Setter(AccessLevel.NONE)
	private FormuleSet formuleSet;

	/**
	 * @return « catégorie:groupe1:groupe2 », une partie absente restant vide.
	 */
	public String cheminRegroupement() {
		return StringUtils.defaultString(categorie) + ":" + StringUtils.defaultString(group1) + ":" + StringUtils.defaultString(group2);
	}

	/**
	 * @return la formule de la ligne avec celle lue et celle de référence (le même objet à chaque appel).
	 */
	public FormuleSet formuleSet() {
		if (formuleSet == null) {
			formuleSet = new FormuleSet(formule, formule.getFormule(), formuleReference);
		}
		return formuleSet;
	}

	/** Le texte d'une formule. */
	@Getter
	@Setter
	@NoArgsConstructor
	@AllArgsConstructor
	public static class Formule {
		private String formule;
	}

	/**
	 * La formule modifiable d'une ligne, la formule lue (la dernière enregistrée) et la formule de
	 * référence.
	 */
	@Getter
	@AllArgsConstructor
	public static class FormuleSet {
		private final Formule formule;
		private final String derniereFormule;
		private final String formuleReference;

		/** Vrai si la formule diffère de la dernière enregistrée. */
		public boolean isModifiee() {
			return !Objects.equals(StringUtils.trimToEmpty(formule.getFormule()), StringUtils.trimToEmpty(derniereFormule));
		}

		/** Vrai si la formule diffère de la formule de référence. */
		public boolean isPersonnalisee() {
			return !Objects.equals(StringUtils.trimToEmpty(formule.getFormule()), StringUtils.trimToEmpty(formuleReference));
		}
	}
}
