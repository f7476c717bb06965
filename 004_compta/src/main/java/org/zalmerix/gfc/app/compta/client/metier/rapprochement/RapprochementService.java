/*
 * Declares the client contract for reconciliation. It covers paged searches for titres and
 * encaissements, driven either by explicit command criteria or by a single ecrOrdre value. It also
 * covers creating and cancelling a reconciliation, a paged search over existing reconciliations,
 * and the lookup of one titre's detail.
 */
package org.zalmerix.gfc.app.compta.client.metier.rapprochement;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.AnnulerRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.CreerRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.RechercheEncaissementPourRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.RechercheTitrePourRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.EncaissementPourRapprochementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.InfosRapprochementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.RapprochementPourRechercheRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;

public interface RapprochementService {

	/**
	 * The search criteria come from the command and the paging from the PageRequest, so the two
	 * are passed separately.
	 */
	PagedRepresentation<TitrePourRapprochementRepresentation> rechercherTitre(RechercheTitrePourRapprochementCommand command, PageRequest pageRequest);
	
	PagedRepresentation<EncaissementPourRapprochementRepresentation> rechercherEncaissement(RechercheEncaissementPourRapprochementCommand command, PageRequest pageRequest);
	
	/**
	 * Unlike rechercherTitre, the only search input here is an ecrOrdre value, and no criteria
	 * object is passed.
	 */
	PagedRepresentation<TitrePourRapprochementRepresentation> rechercherTitreAuto(Long ecrOrdre, PageRequest pageRequest);
	
	PagedRepresentation<EncaissementPourRapprochementRepresentation> rechercherEncaissementAuto(Long ecrOrdre, PageRequest pageRequest);
	
	/**
	 * Takes a CreerRapprochementCommand despite the parameter name filtre, and answers with
	 * reconciliation information rather than a page.
	 */
	InfosRapprochementRepresentation creerRepprochement(CreerRapprochementCommand filtre);
	
	Long annulerRapprochement(AnnulerRapprochementCommand filtre);
	
	/**
	 * Filters with the client-side RapprochementFiltreRecherche bean rather than with a shared
	 * command class.
	 */
	PagedRepresentation<RapprochementPourRechercheRepresentation> rechercherRapprochement(RapprochementFiltreRecherche filtre, PageRequest pageRequest);
	
	TitrePourRapprochementRepresentation rechercherEcritureDetailTitreByNumero(Integer exeOrdre, Long titOrdre, Long borOrdre);
}
