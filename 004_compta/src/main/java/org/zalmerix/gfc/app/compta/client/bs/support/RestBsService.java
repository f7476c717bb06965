package org.zalmerix.gfc.app.compta.client.bs.support;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.metier.bs.BsService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.bs.BalanceSortieCreerEcrituresCommand;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSGesCodeRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSPlanComptableRepresentation;
import org.zalmerix.gfc.app.compta.common.response.CreerEcrituresBalanceSortieResponse;
import org.zalmerix.gfc.app.compta.common.response.InfosCreerEcrituresResponse;

/**
 * Balance de sortie par les services REST (mêmes chemins de lecture que la balance d'entrée).
 */
public class RestBsService extends GfcComptaClientRest implements BsService {

	private static final String BALANCE_SORTIE = "/comptabilite-generale/demande-comptabilisation/balance-sortie";
	private static final GenericType<List<BSGesCodeRepresentation>> GESCODES = new GenericType<List<BSGesCodeRepresentation>>() {
	};
	private static final GenericType<List<BSPlanComptableRepresentation>> COMPTES = new GenericType<List<BSPlanComptableRepresentation>>() {
	};
	private static final GenericType<InfosCreerEcrituresResponse<CreerEcrituresBalanceSortieResponse>> INFOS = new GenericType<InfosCreerEcrituresResponse<CreerEcrituresBalanceSortieResponse>>() {
	};

	@Override
	public List<BSGesCodeRepresentation> getListeGesCode(String exercice) {
		return getHttpClientHolder().getWebTarget().path("/bs/gescodes-liste").queryParam("exercice", exercice).request(MediaType.APPLICATION_JSON).get(GESCODES);
	}

	@Override
	public List<BSPlanComptableRepresentation> getListePlanComptableNiveauConsolide(Integer exercice) {
		return getHttpClientHolder().getWebTargetGfcServices().path(BALANCE_SORTIE + "/preparation-bilan-ouverture").queryParam("exercice", exercice)
				.request(MediaType.APPLICATION_JSON).get(COMPTES);
	}

	@Override
	public List<BSPlanComptableRepresentation> getListePlanComptableNiveauParCodeGestion(Integer exercice, BSGesCodeRepresentation bsGesCodeRepresentation) {
		if (bsGesCodeRepresentation == null) {
			return new ArrayList<>();
		}
		return getHttpClientHolder().getWebTargetGfcServices().path(BALANCE_SORTIE + "/preparation-bilan-ouverture").queryParam("exercice", exercice)
				.queryParam("codeGestion", bsGesCodeRepresentation.getGesCode()).request(MediaType.APPLICATION_JSON).get(COMPTES);
	}

	@Override
	public InfosCreerEcrituresResponse<CreerEcrituresBalanceSortieResponse> getInfosCreerEcritures() {
		return getHttpClientHolder().getWebTargetGfcServices().path(BALANCE_SORTIE).request(MediaType.APPLICATION_JSON).get(INFOS);
	}

	@Override
	public void creerEcritures(BalanceSortieCreerEcrituresCommand command) {
		getHttpClientHolder().getWebTargetGfcServices().path(BALANCE_SORTIE).request(MediaType.APPLICATION_JSON).post(Entity.entity(command, MediaType.APPLICATION_JSON), INFOS);
	}
}
