package org.zalmerix.gfc.app.compta.common.representation.imputationbudgetaire.depense;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Représentation des destinations de dépense
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class DestinationDepenseRepresentation {
	
	private Long id;
	private String code;
	private String libelle;
	private String abreviation;

	/**
	 * Le libellé destination avec le code et l'abréviation
	 */
	private String libelleCodeAbr;

}
