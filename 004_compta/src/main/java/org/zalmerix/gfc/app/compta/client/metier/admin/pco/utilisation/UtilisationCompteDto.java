package org.zalmerix.gfc.app.compta.client.metier.admin.pco.utilisation;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Une utilisation d'un compte dans les paramètres : sa clé (par exemple
 * PLANCO_VISA_PCO_NUM_TVA) et son libellé.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UtilisationCompteDto {
	private String cle;
	private String utilisation;
}
