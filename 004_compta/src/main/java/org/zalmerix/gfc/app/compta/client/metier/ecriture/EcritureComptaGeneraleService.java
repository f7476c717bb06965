/*
 * Read access to general-ledger entries: one entry id yields a list of detail representations, not
 * a single object.
 */
package org.zalmerix.gfc.app.compta.client.metier.ecriture;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;

/**
 * Lecture des écritures de comptabilité générale.
 */
public interface EcritureComptaGeneraleService {

	List<EcrituresDetailsComptaGeneraleRepresentation> chargerEcritureDetail(Long ecritureId);
}
