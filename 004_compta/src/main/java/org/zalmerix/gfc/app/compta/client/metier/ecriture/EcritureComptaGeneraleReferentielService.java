/*
 * Reference data for general-ledger entries, with a single lookup: the journal types.
 */
package org.zalmerix.gfc.app.compta.client.metier.ecriture;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeJournalRepresentation;

/**
 * Référentiel des écritures de comptabilité générale.
 */
public interface EcritureComptaGeneraleReferentielService {

	List<TypeJournalRepresentation> getTypesJournal();
}
