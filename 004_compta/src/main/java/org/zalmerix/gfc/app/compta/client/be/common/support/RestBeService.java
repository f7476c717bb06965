/*
 * Implements BeService as a JAX-RS REST client for the balance d'entrée and balance de sortie
 * features. Each method sends one JSON request and turns the JSON response into typed objects,
 * using the static GenericType constants declared at the top. Most calls go to the target from
 * getWebTargetGfcServices, while getListeGesCode uses getWebTarget instead. The generation of
 * balance d'entrée entries uses one resource path twice: a POST carrying the command and a GET
 * that returns the current InfosCreerEcrituresResponse.
 */
package org.zalmerix.gfc.app.compta.client.be.common.support;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.metier.be.BeService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.be.GenererEcrituresBalanceEntreeCommand;
import org.zalmerix.gfc.app.compta.common.command.bs.RechercherCompteImpacteBalanceSortieCommand;
import org.zalmerix.gfc.app.compta.common.representation.be.BalanceSortieCompteImpacteRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.be.PreparationBilanOuvertureRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.bs.BSGesCodeRepresentation;
import org.zalmerix.gfc.app.compta.common.response.CreerEcrituresBalanceEntreeResponse;
import org.zalmerix.gfc.app.compta.common.response.InfosCreerEcrituresResponse;

public class RestBeService extends GfcComptaClientRest implements BeService {

    /**
     * An anonymous GenericType subclass keeps the full parameterised type at runtime, so the JSON
     * reader can build a List of this exact element type instead of raw maps; being static, each
     * one is created only once.
     */
    private static final GenericType<List<BalanceSortieCompteImpacteRepresentation>> BALANCE_SORTIE_COMPTE_IMPACTE_RESPONSE = new GenericType<List<BalanceSortieCompteImpacteRepresentation>>() {
    };
    private static final GenericType<List<BSGesCodeRepresentation>> GESCODE_BE_REPONSE_TYPE = new GenericType<List<BSGesCodeRepresentation>>() {
    };
    private static final GenericType<List<PreparationBilanOuvertureRepresentation>> PREPARATION_BILAN_OUVERTURE_REPONSE_TYPE = new GenericType<List<PreparationBilanOuvertureRepresentation>>() {
    };
    /**
     * Shared by the POST and GET on the balance-entree path, because both return the same wrapper
     * type.
     */
    private static final GenericType<InfosCreerEcrituresResponse<CreerEcrituresBalanceEntreeResponse>> CREER_ECRITURE_BE_TRAITEMENT_LONG_RESPONSE_TYPE = new GenericType<InfosCreerEcrituresResponse<CreerEcrituresBalanceEntreeResponse>>() {
    };

    /**
     * Posts the command as the JSON body to the balance-entree resource and returns the server's
     * wrapped result.
     */
    @Override
    public InfosCreerEcrituresResponse<CreerEcrituresBalanceEntreeResponse> genererEcritureBalanceEntree(GenererEcrituresBalanceEntreeCommand command) {
        return getHttpClientHolder().getWebTargetGfcServices().path("/comptabilite-generale/demande-comptabilisation/balance-entree").request(MediaType.APPLICATION_JSON)
            .post(Entity.entity(command, MediaType.APPLICATION_JSON), CREER_ECRITURE_BE_TRAITEMENT_LONG_RESPONSE_TYPE);
    }

    /**
     * Sends no parameters: a GET on the same path as genererEcritureBalanceEntree reads what the
     * server currently reports for that generation.
     */
    @Override
    public InfosCreerEcrituresResponse<CreerEcrituresBalanceEntreeResponse> getInfosCreerEcritures() {
        return getHttpClientHolder().getWebTargetGfcServices().path("/comptabilite-generale/demande-comptabilisation/balance-entree").request(MediaType.APPLICATION_JSON)
            .get(CREER_ECRITURE_BE_TRAITEMENT_LONG_RESPONSE_TYPE);
    }

    /**
     * The exercice string is sent exactly as the query parameter, to the general web target rather
     * than the GFC services one.
     */
    @Override
    public List<BSGesCodeRepresentation> getListeGesCode(String exercice) {
        return getHttpClientHolder().getWebTarget().path("/bs/gescodes-liste")
            .queryParam("exercice", exercice)
            .request(MediaType.APPLICATION_JSON)
            .get(GESCODE_BE_REPONSE_TYPE);

    }

    /**
     * Same resource as getListePlanComptableNiveauParCodeGestion, but without a codeGestion
     * parameter, so the request asks for data at the consolidated level.
     */
    @Override
    public List<PreparationBilanOuvertureRepresentation> getListePlanComptableNiveauConsolide(Integer exercice) {
        return getHttpClientHolder().getWebTargetGfcServices().path("/comptabilite-generale/demande-comptabilisation/balance-sortie/preparation-bilan-ouverture")
            .queryParam("exercice", exercice)
            .request(MediaType.APPLICATION_JSON)
            .get(PREPARATION_BILAN_OUVERTURE_REPONSE_TYPE);
    }

    /**
     * A null representation returns a new empty list without any HTTP call; otherwise its gesCode
     * is added as the codeGestion query parameter alongside exercice.
     */
    @Override
    public List<PreparationBilanOuvertureRepresentation> getListePlanComptableNiveauParCodeGestion(Integer exercice, BSGesCodeRepresentation bsGesCodeRepresentation) {
        if (bsGesCodeRepresentation == null) return new ArrayList<>();
        return getHttpClientHolder().getWebTargetGfcServices().path("/comptabilite-generale/demande-comptabilisation/balance-sortie/preparation-bilan-ouverture")
            .queryParam("exercice", exercice)
            .queryParam("codeGestion", bsGesCodeRepresentation.getGesCode())
            .request(MediaType.APPLICATION_JSON)
            .get(PREPARATION_BILAN_OUVERTURE_REPONSE_TYPE);
    }

    /**
     * Uses POST rather than GET so that the search criteria travel in the command as a JSON body.
     */
    @Override
    public List<BalanceSortieCompteImpacteRepresentation> getListeCompteImpacteBalanceSortie(RechercherCompteImpacteBalanceSortieCommand command) {
        return getHttpClientHolder().getWebTargetGfcServices().path("/comptabilite-generale/demande-comptabilisation/balance-sortie/compte-impacte")
            .request(MediaType.APPLICATION_JSON)
            .post(Entity.entity(command, MediaType.APPLICATION_JSON), BALANCE_SORTIE_COMPTE_IMPACTE_RESPONSE);
    }
}
