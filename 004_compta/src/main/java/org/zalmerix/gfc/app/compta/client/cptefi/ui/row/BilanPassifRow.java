/*
 * Mutable row bean like its asset counterpart but with two formula sets and their _NL Integer
 * companions, all null by default, with Lombok supplying accessors, builder and constructors.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.row;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.client.cptefi.support.LigneDescripteur;

@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BilanPassifRow {
	/**
	 * Despite the LIBELLE in its name, this constant holds the field name posteOrGroup, and each
	 * constant here mirrors one field name exactly.
	 */
	public static final String BP_LIBELLE_POSTE_OR_GROUP = "posteOrGroup";
	public static final String BP_FORMULE_BRUT_N_NL = "formuleBrutN_NL";
	public static final String BP_FORMULE_BRUT_N = "formuleBrutN";
	public static final String BP_FORMULE_N_MOINS1_NL = "formuleNmoins1_NL";
	public static final String BP_FORMULE_N_MOINS1 = "formuleNmoins1";

	private Object posteOrGroup = null;
	private Integer formuleBrutN_NL = null;
	private LigneDescripteur.FormuleSet formuleBrutN = null;
	private Integer formuleNmoins1_NL = null;
	private LigneDescripteur.FormuleSet formuleNmoins1 = null;

}
