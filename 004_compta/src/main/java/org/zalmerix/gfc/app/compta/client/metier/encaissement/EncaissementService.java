/*
 * Receipt operations: a paged search driven by a filter bean, creation from a command, and reading
 * the draft-ledger detail lines of one receipt by its Long id.
 */
package org.zalmerix.gfc.app.compta.client.metier.encaissement;

import java.util.List;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailEncaissementData;
import org.zalmerix.gfc.app.compta.common.command.encaissement.CreerEncaissementCommand;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.EncaissementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.ReferenceEncaissementCreeRepresentation;

/**
 * Encaissements : recherche, création et lecture de leur brouillard.
 */
public interface EncaissementService {

	PagedRepresentation<EncaissementRepresentation> rechercherEncaissements(EncaissementFiltreRecherche filtre, PageRequest pageRequest);

	/**
	 * Returns a reference to the created receipt rather than the full receipt representation.
	 */
	ReferenceEncaissementCreeRepresentation creerEncaissement(CreerEncaissementCommand command);

	/**
	 * The detail lines come back as command-side data objects, not as representations.
	 */
	List<BrouillardDetailEncaissementData> lireBrouillardsDetailsEncaissement(Long encaissementId);
}
