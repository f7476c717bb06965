/*
 * Payment mode bean carried between layers; toString returns only the libelle, so a combo box or
 * list holding these beans shows that label.
 */
package org.zalmerix.gfc.app.compta.common.representation.modepaiement;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ModePaiementRepresentation {

	private Long id;
	private String code;
	private String libelle;
	/**
	 * Libellé du domaine ({@code Domaine.getLibelle()}), par exemple VIREMENT.
	 */
	private String domaine;

	@Override
	public String toString() {
		return libelle;
	}
}
