package org.zalmerix.gfc.app.compta.client.metier.encaissement;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailEncaissementData;
import org.zalmerix.gfc.app.compta.common.command.encaissement.CreerEncaissementCommand;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.ReferenceEncaissementCreeRepresentation;

/**
 * Encaissements : création et lecture de leur brouillard.
 */
public interface EncaissementService {

	ReferenceEncaissementCreeRepresentation creerEncaissement(CreerEncaissementCommand command);

	List<BrouillardDetailEncaissementData> lireBrouillardsDetailsEncaissement(Long encaissementId);
}
