/*
 * Contract for the closing balance. It lists codes and chart-of-accounts lines, either
 * consolidated or per code, then creates the closing entries from a command. Its list and info
 * methods mirror BeService, and it shares BSGesCodeRepresentation with it.
 */
package org.zalmerix.gfc.app.compta.client.metier.bs;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.command.bs.BalanceSortieCreerEcrituresCommand;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSGesCodeRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSPlanComptableRepresentation;
import org.zalmerix.gfc.app.compta.common.response.CreerEcrituresBalanceSortieResponse;
import org.zalmerix.gfc.app.compta.common.response.InfosCreerEcrituresResponse;

/**
 * Balance de sortie (bilan de clôture) : comptes à solder et création de ses écritures.
 */
public interface BsService {

	List<BSGesCodeRepresentation> getListeGesCode(String exercice);

	List<BSPlanComptableRepresentation> getListePlanComptableNiveauConsolide(Integer exercice);

	/**
	 * Takes one code of the type returned by getListeGesCode.
	 */
	List<BSPlanComptableRepresentation> getListePlanComptableNiveauParCodeGestion(Integer exercice, BSGesCodeRepresentation gesCode);

	InfosCreerEcrituresResponse<CreerEcrituresBalanceSortieResponse> getInfosCreerEcritures();

	/**
	 * Returns nothing, unlike BeService.genererEcritureBalanceEntree, so callers get no result
	 * through the return value.
	 */
	void creerEcritures(BalanceSortieCreerEcrituresCommand command);
}
