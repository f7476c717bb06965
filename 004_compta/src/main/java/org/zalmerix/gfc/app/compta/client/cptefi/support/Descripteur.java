package org.zalmerix.gfc.app.compta.client.cptefi.support;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Descripteur d'un état du compte financier (bilan, compte de résultat) d'un exercice : ses postes,
 * chacun avec ses lignes numérotées, et le dictionnaire des libellés des regroupements.
 */
@Getter
@Setter
@NoArgsConstructor
public class Descripteur {

	private Metadata metadata;
	private Map<Poste, Map<NumeroLigne, LigneDescripteur>> postes = new LinkedHashMap<>();

	/**
	 * @return le nombre de lignes des tables d'une catégorie : ses postes, plus un titre à chaque
	 *         changement de regroupement (groupe 1 ou groupe 2) d'un poste au suivant.
	 */
	public int nbPostesAndRegroupementsByCategorie(String categorie) {
		int nb = 0;
		String group1 = null;
		String group2 = null;
		for (Map<NumeroLigne, LigneDescripteur> lignes : postes.values()) {
			LigneDescripteur ligne = lignes.values().stream().filter(l -> categorie.equalsIgnoreCase(l.getCategorie())).findFirst().orElse(null);
			if (ligne == null) {
				continue;
			}
			nb++;
			if (ligne.getGroup1() != null && !Objects.equals(group1, ligne.getGroup1())) {
				nb++;
			}
			if (ligne.getGroup2() != null && !Objects.equals(group2, ligne.getGroup2())) {
				nb++;
			}
			group1 = ligne.getGroup1();
			group2 = ligne.getGroup2();
		}
		return nb;
	}

	/** L'exercice du descripteur et les libellés de ses regroupements (code → libellé). */
	@Getter
	@Setter
	@NoArgsConstructor
	public static class Metadata {
		private Integer exercice;
		private Map<String, String> dictionnaire = new LinkedHashMap<>();
	}
}
