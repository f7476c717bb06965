/*
 * Advance-title operations: a criteria search, loading one title's details for visa, visa in a
 * normal and a forced variant, rejection described by a command, and a search of recovered advance
 * titles keyed by an Integer recette id.
 */
package org.zalmerix.gfc.app.compta.client.metier.titreavance;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.command.RejeterTraComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ViserTraComptaCommand;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.RechercheTraRecupreRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.RechercheTraRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.TraDetailsPourVisaTraRepresentation;
import org.zalmerix.gfc.app.compta.common.response.ViserTraResponse;

/**
 * Titres de recette d'avance : recherche, visa et rejet.
 */
public interface TraService {

	List<RechercheTraRepresentation> rechercherTra(TraFiltreRecherche criteres);

	TraDetailsPourVisaTraRepresentation chargerTraDetails(Long traId);

	ViserTraResponse viserTra(ViserTraComptaCommand command);

	/**
	 * Takes the same command and returns the same response type as viserTra; which variant to call
	 * is up to the caller.
	 */
	ViserTraResponse viserTraForce(ViserTraComptaCommand command);

	void rejeterTra(RejeterTraComptaCommand command);

	List<RechercheTraRecupreRepresentation> rechercherTitreAvanceRecupere(Integer recId);
}
