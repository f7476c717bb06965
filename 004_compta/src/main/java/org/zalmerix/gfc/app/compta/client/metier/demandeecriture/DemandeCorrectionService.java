/*
 * Correction requests follow a flow: locate the object to correct with its audit type, load its
 * aggregated events, then create or update the request from one shared command type. Unlike
 * accounting requests, these are keyed by a Long id, which charger and chargerDcrDetails both
 * take. The three year-keyed loaders supply the budget reference lists for a fiscal year, for
 * expense and for revenue.
 */
package org.zalmerix.gfc.app.compta.client.metier.demandeecriture;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaBudgetairePourDCrRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.imputationbudgetaire.depense.DestinationDepenseRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.imputationbudgetaire.depense.ImputationBudgetaireReadRepresentation;
import org.zalmerix.gfc.app.compta.common.command.AgregationEvenementCommand;
import org.zalmerix.gfc.app.compta.common.command.RechercherObjetACorrigerCommand;
import org.zalmerix.gfc.app.compta.common.command.demandeecriture.CreerOuMajDemandeCorrectionCommand;
import org.zalmerix.gfc.app.compta.common.representation.dcr.AgregationRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dcr.DemandeCorrectionRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dcr.ObjetEtTypeAuditACorrigerRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureDetailsRepresentation;

/**
 * Demandes de correction (DCR) des écritures d'un objet de gestion.
 */
public interface DemandeCorrectionService {

	ObjetEtTypeAuditACorrigerRepresentation rechercherObjetACorriger(RechercherObjetACorrigerCommand command);

	AgregationRepresentation chargerEvenementsParObjetDeGestion(AgregationEvenementCommand command);

	DemandeCorrectionRepresentation creer(CreerOuMajDemandeCorrectionCommand cmd);

	/**
	 * Takes the id of the request to update next to the same command that creer uses, and returns
	 * the updated representation.
	 */
	DemandeCorrectionRepresentation modifier(Long demandeCorrectionId, CreerOuMajDemandeCorrectionCommand cmd);

	DemandeCorrectionRepresentation charger(Long dcrId);

	/**
	 * Returns the entry-request detail view for the same id that charger reads.
	 */
	DemandeEcritureDetailsRepresentation chargerDcrDetails(Long dcrId);

	/** Imputations budgétaires de dépense (EB, opération, nature) de l'exercice. */
	List<ImputationBudgetaireReadRepresentation> chargerImputationsDepense(Integer exercice);

	/**
	 * Expense destinations of the year, loaded separately from the expense imputations.
	 */
	List<DestinationDepenseRepresentation> chargerDestinationsDepense(Integer exercice);

	/** Imputations budgétaires de recette (EB, origine, nature, section) de l'exercice. */
	List<BrouillardDetailComptaBudgetairePourDCrRepresentation> chargerImputationsRecette(Integer exercice);
}
