package org.zalmerix.gfc.app.compta.client.cptefi.ui.row;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.client.cptefi.support.LigneDescripteur;

/**
 * Ligne des tables des charges et des produits du compte de résultat : le poste ou le titre de son
 * regroupement, puis les formules N et N-1 chacune précédée de son numéro de ligne.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CompteResultatRow {

	private Object posteOrGroup = null;
	private Integer formuleN_NL = null;
	private LigneDescripteur.FormuleSet formuleN = null;
	private Integer formuleNmoins1_NL = null;
	private LigneDescripteur.FormuleSet formuleNmoins1 = null;
}
