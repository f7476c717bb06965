/*
 * Contract to validate or delete the closing entry of class 6 and 7 accounts. Both operations take
 * the same command type, and validation returns the resulting accounting request.
 */
package org.zalmerix.gfc.app.compta.client.metier.cptefi;

import org.zalmerix.gfc.app.compta.common.command.cptefi.EcritureSolde6Et7Command;
import org.zalmerix.gfc.app.compta.common.response.DemandeComptabilisationDto;

/**
 * Ecriture de solde des comptes de classes 6 et 7.
 */
public interface Solde6Et7Service {

	DemandeComptabilisationDto validerEcriture(EcritureSolde6Et7Command command);

	void supprimerEcriture(EcritureSolde6Et7Command command);
}
