package org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto;

import java.time.OffsetDateTime;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Rapport d'intégration du plan de comptes de référence : sa date et ses lignes de trace.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LignesDeLogDto {
	private OffsetDateTime date;
	private List<String> lignesDeLog;
}
