/*
 * Declares the client operations on write requests. Two searches take a
 * DemandeEcritureFiltreRecherche with a PageRequest and return one page of summaries, one call
 * loads the details of a single request, and the remaining calls move a request between workflow
 * steps, identified by id, by a command, or by both.
 */
package org.zalmerix.gfc.app.compta.client.metier.demandeecriture;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.command.RejeterDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.ValiderDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.ViserDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureRepresentation;

public interface DemandeEcritureService {

    /**
     * Has the same signature as rechercherDemandeCorrection, so both searches read the same filter
     * fields and paging input.
     */
    PagedRepresentation<DemandeEcritureRepresentation> rechercherDemandePriseEnCharge(DemandeEcritureFiltreRecherche filtre, PageRequest pageRequest);

    PagedRepresentation<DemandeEcritureRepresentation> rechercherDemandeCorrection(DemandeEcritureFiltreRecherche filtre, PageRequest pageRequest);

    DemandeEcritureDetailsRepresentation chargerDemandePriseEnChargeDetails(Long demID);

    void soumettre(Long ecrId);

    void annulerSoumission(Long ecrId);

    /**
     * Valider is the only transition here that returns a result, the request representation, while
     * the others return nothing.
     */
    DemandeEcritureRepresentation valider(Long ecrId, ValiderDemandeEcritureCommand commande);

    void annulerValidation(Long ecrId);

    /**
     * Unlike the other transitions, both reject calls take only a RejeterDemandeEcritureCommand
     * and no separate request id.
     */
    void rejeterOrdonnateur(RejeterDemandeEcritureCommand command);

    void modifierSuiteRefusOrdo(Long ecrId);

    void rejeterComptable(RejeterDemandeEcritureCommand command);

    void modifierSuiteRejetComptable(Long ecrId);

    /**
     * Takes both the request id and a command, as valider does.
     */
    void viser(Long ecrId, ViserDemandeEcritureCommand command);
}
