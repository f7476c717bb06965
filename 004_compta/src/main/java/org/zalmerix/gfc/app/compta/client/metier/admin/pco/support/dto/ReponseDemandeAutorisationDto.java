package org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Réponse à une demande d'intégration du plan de comptes de référence : vide si elle est permise.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReponseDemandeAutorisationDto {
	private List<String> raisonsDuRefus;
}
