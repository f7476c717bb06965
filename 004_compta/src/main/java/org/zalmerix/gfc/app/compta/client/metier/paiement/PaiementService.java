/*
 * Declares the client contract for payments: counting and loading payment requests filtered by a
 * type string, loading a single one by a dpco value, reading and updating a file's content keyed
 * by an ecrOrdre value, and submitting a PayerCommand that returns the payment with its entries.
 */
package org.zalmerix.gfc.app.compta.client.metier.paiement;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.command.MajFichierPaiementCommand;
import org.zalmerix.gfc.app.compta.common.command.PayerCommand;
import org.zalmerix.gfc.app.compta.common.representation.paiement.DpAPayerRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.paiement.PaiementAvecEcrituresRepresentation;

public interface PaiementService {

	long compterDPsVisees(String type);
	
	List<DpAPayerRepresentation> chargerDemandesPaiementVisees(String type);

	DpAPayerRepresentation chargerDemandePaiementVisee(Long dpco);

	String contenuFichier(Long ecrOrdre);

	String majFichier(Long ecrOrdre, MajFichierPaiementCommand command);
	
	PaiementAvecEcrituresRepresentation payer(PayerCommand command);


}
