/*
 * Declares the client-side operations on DP records: a paged search driven by a DpFiltreRecherche,
 * loading details by DP id, and adding, checking, modifying and deleting brouillard detail
 * entries. The other calls change DP state through command objects: visa, forced visa, waiting
 * state, rejection, putting on hold and cancelling it, payment-mode patch, visa cancellation and
 * CP consumption. Only the two visa calls and visa cancellation return a response object, and only
 * the add call returns a Long.
 */
package org.zalmerix.gfc.app.compta.client.metier.dp;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.command.AjouterBrouillardDetailCommand;
import org.zalmerix.gfc.app.compta.common.command.AnnulerMiseEnInstanceDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.AnnulerVisaDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ChangerEtatEnAttenteDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ConsommerLesCPDuneDPCommand;
import org.zalmerix.gfc.app.compta.common.command.MettreEnInstanceDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ModifierBrouillardDetailCommand;
import org.zalmerix.gfc.app.compta.common.command.ModifierModePaiementDpCommand;
import org.zalmerix.gfc.app.compta.common.command.RejeterDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ViserDpComptaCommand;
import org.zalmerix.gfc.app.compta.common.representation.dp.DPEmargementsPourConsoCPRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.DpDetailsPourVisaDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.dp.RechercheDpRepresentation;
import org.zalmerix.gfc.app.compta.common.response.AnnulerVisaDpResponse;
import org.zalmerix.gfc.app.compta.common.response.ViserDpResponse;

public interface DpService {

	/**
	 * The whole filter is passed in one object, and results come back one page at a time in a
	 * PagedRepresentation.
	 */
	PagedRepresentation<RechercheDpRepresentation> rechercherDp(DpFiltreRecherche dpFiltreRecherche);

	DpDetailsPourVisaDpRepresentation chargerDpDetails(Long dpId);

	void supprBrouillardDetail(Long utlOrdre, Long ecdOrdre);

	/**
	 * Unlike the other command calls, utlOrdre travels beside the command, not inside it, and a
	 * Long comes back for the added entry.
	 */
	Long ajouterBrouillardDetail(Long utlOrdre, AjouterBrouillardDetailCommand ajouterBrouillardDetailCommand);

	ViserDpResponse viserDp(ViserDpComptaCommand viserDpComptaComm);

	void changerEtatEnAttente(ChangerEtatEnAttenteDpComptaCommand changerEtatEnAttenteDpComptaCommand);

	/**
	 * Takes the same command type and returns the same response type as viserDp, so both can be
	 * called from one code path.
	 */
	ViserDpResponse viserDpForce(ViserDpComptaCommand command);

	void rejeterDp(RejeterDpComptaCommand rejeterDpComptaCommand);

	void mettreEnInstanceDp(MettreEnInstanceDpComptaCommand mettreEnInstanceDpComptaCommand);

	void annulerMiseEnInstanceDp(AnnulerMiseEnInstanceDpComptaCommand annulerMiseEnInstanceDpComptaCommand);

	void patcherDp(ModifierModePaiementDpCommand patchDPCommand);

	AnnulerVisaDpResponse annulerVisaDp(AnnulerVisaDpComptaCommand annulerVisaDpComptaCommand);

	void consommerLesCPDuneDP(ConsommerLesCPDuneDPCommand consommerLesCPDuneDPCommand);

	void modifierBrouillardDetail(Long ecrdOrdre, ModifierBrouillardDetailCommand ecritureDetailModifCommand);

	/**
	 * Shares its key and command type with modifierBrouillardDetail, so the same pair can be
	 * checked first and then applied.
	 */
	void verifierBrouillardDetailPourModification(Long ecrdOrdre, ModifierBrouillardDetailCommand modifierBrouillardDetailCommand);

	/**
	 * Keyed by the same DP id as chargerDpDetails.
	 */
	DPEmargementsPourConsoCPRepresentation emargementsPourConsoCp(Long dpId);

}
