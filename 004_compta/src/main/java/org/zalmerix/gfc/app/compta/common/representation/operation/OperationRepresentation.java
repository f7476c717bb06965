package org.zalmerix.gfc.app.compta.common.representation.operation;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Opération budgétaire telle que la rend le service des opérations.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class OperationRepresentation {

	private Long id;
	private String code;
	private String libelle;
}
