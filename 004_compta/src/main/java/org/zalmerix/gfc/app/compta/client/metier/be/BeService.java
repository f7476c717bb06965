/*
 * Contract for the opening balance. It lists codes and chart-of-accounts lines, either
 * consolidated or per code, to prepare the opening balance sheet. It also finds the accounts
 * affected by the closing balance and generates the opening entries from a command. The exercise
 * is passed as a String to getListeGesCode but as an Integer to the other methods.
 */
package org.zalmerix.gfc.app.compta.client.metier.be;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.command.be.GenererEcrituresBalanceEntreeCommand;
import org.zalmerix.gfc.app.compta.common.command.bs.RechercherCompteImpacteBalanceSortieCommand;
import org.zalmerix.gfc.app.compta.common.representation.be.BalanceSortieCompteImpacteRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.be.PreparationBilanOuvertureRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSGesCodeRepresentation;
import org.zalmerix.gfc.app.compta.common.response.CreerEcrituresBalanceEntreeResponse;
import org.zalmerix.gfc.app.compta.common.response.InfosCreerEcrituresResponse;

/**
 * Balance d'entrée : préparation du bilan d'ouverture et génération de ses écritures.
 */
public interface BeService {

	/**
	 * Returns the same response type as getInfosCreerEcritures, here built from the generation
	 * command.
	 */
	InfosCreerEcrituresResponse<CreerEcrituresBalanceEntreeResponse> genererEcritureBalanceEntree(GenererEcrituresBalanceEntreeCommand command);

	/**
	 * Takes no argument; it shares its response type with the generation method.
	 */
	InfosCreerEcrituresResponse<CreerEcrituresBalanceEntreeResponse> getInfosCreerEcritures();

	List<BSGesCodeRepresentation> getListeGesCode(String exercice);

	List<PreparationBilanOuvertureRepresentation> getListePlanComptableNiveauConsolide(Integer exercice);

	/**
	 * Takes one code of the BSGesCodeRepresentation type that getListeGesCode returns, instead of
	 * the consolidated view.
	 */
	List<PreparationBilanOuvertureRepresentation> getListePlanComptableNiveauParCodeGestion(Integer exercice, BSGesCodeRepresentation bsGesCodeRepresentation);

	/**
	 * Uses the closing-balance command type, linking this opening-balance contract to the
	 * closing-balance side.
	 */
	List<BalanceSortieCompteImpacteRepresentation> getListeCompteImpacteBalanceSortie(RechercherCompteImpacteBalanceSortieCommand command);
}
