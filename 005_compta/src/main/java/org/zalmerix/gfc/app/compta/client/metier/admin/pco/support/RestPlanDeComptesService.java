/*
 * Implements those operations as JAX-RS calls to a REST server. Each method puts the exercice, and
 * sometimes the account number, into a path template and sends a request that accepts JSON. Each
 * method also closes the Response through try-with-resources. The GET methods map the JSON body to
 * a DTO, turn an empty body into an error or a refusal message, and wrap any failure in a
 * GfcException that carries the cause's message. The upload sends the file as an Excel spreadsheet
 * and checks only the status family. The methods share no state beyond the HTTP client holder they
 * all obtain through getHttpClientHolder(), and no call order is enforced between them.
 */
package org.zalmerix.gfc.app.compta.client.metier.admin.pco.support;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.PlanDeComptesService;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto.ExisteDto;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto.LignesDeLogDto;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.support.dto.ReponseDemandeAutorisationDto;
import org.zalmerix.gfc.app.compta.client.metier.admin.pco.utilisation.UtilisationCompteDto;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestPlanDeComptesService extends GfcComptaClientRest implements PlanDeComptesService {

    /**
     * Office Open XML spreadsheet (.xlsx) media type, used as the Content-Type of the uploaded
     * plan file.
     */
    public static final String APPLICATION_EXCEL_MIME = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    private static final Logger LOGGER = LoggerFactory.getLogger(RestPlanDeComptesService.class);

    @Override
    public List<String> peutIntegrerUnPlanDeCompteDeReference(int exercice) {
        try (
                // Demande au serveur si l'intégration est autorisée
                Response resDemande = getHttpClientHolder()
                        .getWebTarget()
                        .path("/referentiel/plancomptes/{exercice}/referentiel/integration/demande-autorisation")
                        .resolveTemplate("exercice", exercice)
                        .request(MediaType.APPLICATION_JSON)
                        .get()
        ) {
            // readEntity closes nothing itself; the surrounding try-with-resources releases the
            // connection once the DTO has been read.
            ReponseDemandeAutorisationDto autorisationDto = resDemande.readEntity(ReponseDemandeAutorisationDto.class);
            // When the body is empty, the method returns a one-element list holding a message
            // instead of null, so the empty reply is reported like a refusal reason.
            if (autorisationDto != null) {
                return autorisationDto.getRaisonsDuRefus();
            }
            return Collections.singletonList("Le serveur a renvoyé une réponse vide à la demande d'autorisation");
        } catch (Exception e) {
            // Any failure here, such as a connection error or a body that cannot be mapped to the
            // DTO, is rethrown as a GfcException whose message is the prefix followed by the
            // cause's message.
            throw new GfcException("Erreur lors de la demande d'autorisation : " + e.getMessage(), e);
        }
    }

    @Override
    public boolean estPlanDeCompteDeReferenceDejaIntegre(int exercice) {
        try (
                // Vérifie si l'intégration a déjà été faite
                Response resDejaFait = getHttpClientHolder()
                        .getWebTarget()
                        .path("/referentiel/plancomptes/{exercice}/referentiel/integration/est-deja-faite")
                        .resolveTemplate("exercice", exercice)
                        .request(MediaType.APPLICATION_JSON)
                        .get()
        ) {
            ExisteDto existeDto = resDejaFait.readEntity(ExisteDto.class);
            if (existeDto != null) {
                return existeDto.getExiste();
            }
            // This GfcException is thrown inside the try, so the catch below wraps it again. The
            // caller then sees the outer prefix followed by this text.
            throw new GfcException("Le serveur a renvoyé une réponse vide");
        } catch (Exception e) {
            throw new GfcException("Erreur lors de la vérification de l'état d'intégration du référentiel : " + e.getMessage(), e);
        }
    }

    @Override
    public void integrerPlanDeCompteDeReference(int exercice, File fichier) {
        // There is no catch here, unlike the other calls, so client exceptions propagate
        // unwrapped. The response is logged, its status checked, and then closed.
        try (
                // Envoie le fichier du plan de comptes de référence au serveur pour intégration
                Response reponse = getHttpClientHolder()
                        .getWebTarget()
                        .path("/referentiel/plancomptes/{exercice}/referentiel/integrer")
                        .resolveTemplate("exercice", exercice)
                        .request(MediaType.APPLICATION_JSON)
                        .post(Entity.entity(fichier, APPLICATION_EXCEL_MIME))
        ) {
            LOGGER.debug("reponse = {}", reponse);
            // Only a 2xx status such as 200 or 204 lets the method return. Any other status, for
            // example 400 or 500, raises a GfcException that includes the numeric status.
            if (reponse.getStatusInfo().getFamily() != Response.Status.Family.SUCCESSFUL) {
                throw new GfcException("Erreur lors de l'intégration du plan de comptes de référence : statut " + reponse.getStatus());
            }
        }
    }

    @Override
    public LignesDeLogDto getLignesDeLogIntegrationDuPlanDeReference(int exercice) {
        try (
                // Récupère les lignes de log de l'intégration
                Response resDejaFait = getHttpClientHolder()
                        .getWebTarget()
                        .path("/referentiel/plancomptes/{exercice}/referentiel/integration/logs")
                        .resolveTemplate("exercice", exercice)
                        .request(MediaType.APPLICATION_JSON)
                        .get()
        ) {
            LignesDeLogDto dto = resDejaFait.readEntity(LignesDeLogDto.class);
            if (dto != null) {
                return dto;
            }
            // As in the other GET methods, an empty body ends up wrapped by the catch below, so
            // the final message carries both texts.
            throw new GfcException("Le serveur a renvoyé une réponse vide");
        } catch (Exception e) {
            throw new GfcException("Erreur lors de la vérification de l'état d'intégration du référentiel : " + e.getMessage(), e);
        }
    }

    @Override
    public List<UtilisationCompteDto> rechercherUtilisationsDansParametres(int exercice, String pcoNum) {
        try (
                Response resDejaFait = getHttpClientHolder()
                        .getWebTarget()
                        .path("/comptes-comptables/{exercice}/{pcoNum}/recherche-utilisations-dans-parametres")
                        .resolveTemplate("exercice", exercice)
                        .resolveTemplate("pcoNum", pcoNum)
                        .request(MediaType.APPLICATION_JSON)
                        .get()
        ) {
            // The anonymous GenericType subclass keeps the List<UtilisationCompteDto> type
            // argument at run time, which a plain List.class would lose to erasure, so each JSON
            // element is mapped to a UtilisationCompteDto.
            List<UtilisationCompteDto> entity = resDejaFait.readEntity(new GenericType<List<UtilisationCompteDto>>() {});
            if (entity != null) {
                return entity;
            }
            throw new GfcException("Le serveur a renvoyé une réponse vide");
        } catch (Exception e) {
            throw new GfcException("Erreur lors de la recherche de l'utilisation d'un compte : " + e.getMessage(), e);
        }
    }
}
