/*
 * Mutable row bean holding one value of any type plus three formula sets, each paired with an
 * Integer field carrying the same name and an _NL suffix. Lombok generates the accessors,
 * equals/hashCode/toString, a builder and both constructors, and every field starts out null.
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
public class BilanActifRow {
	/**
	 * Each constant's text equals the name of a field below, so renaming a field means updating
	 * its constant too.
	 */
	public static final String BA_POSTE_OR_GROUP = "posteOrGroup";
	public static final String BA_FORMULE_BRUT_N_NL = "formuleBrutN_NL";
	public static final String BA_FORMULE_BRUT_N = "formuleBrutN";
	public static final String BA_FORMULE_AMORTISSEMENT_NL = "formuleAmortissement_NL";
	public static final String BA_FORMULE_AMORTISSEMENT = "formuleAmortissement";
	public static final String BA_FORMULE_N_MOINS1_NL = "formuleNmoins1_NL";
	public static final String BA_FORMULE_N_MOINS1 = "formuleNmoins1";

	private Object posteOrGroup = null;
	private Integer formuleBrutN_NL = null;
	private LigneDescripteur.FormuleSet formuleBrutN = null;
	private Integer formuleAmortissement_NL = null;
	private LigneDescripteur.FormuleSet formuleAmortissement = null;
	private Integer formuleNmoins1_NL = null;
	private LigneDescripteur.FormuleSet formuleNmoins1 = null;

}
