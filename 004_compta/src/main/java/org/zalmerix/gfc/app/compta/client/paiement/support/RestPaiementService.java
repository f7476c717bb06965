/*
 * Implements PaiementService over a JAX-RS client. Each method takes the shared web target, fills
 * the route template with a domain or payment id, and exchanges JSON. Reads use GET, the file
 * update uses PUT, and payment uses POST. Both file methods return only the content string of the
 * FichierPaiementRepresentation.
 */
package org.zalmerix.gfc.app.compta.client.paiement.support;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;

import org.zalmerix.gfc.app.compta.client.metier.paiement.PaiementService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.MajFichierPaiementCommand;
import org.zalmerix.gfc.app.compta.common.command.PayerCommand;
import org.zalmerix.gfc.app.compta.common.representation.paiement.DpAPayerRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.paiement.FichierPaiementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.paiement.PaiementAvecEcrituresRepresentation;
import org.zalmerix.gfc.app.compta.common.rest.Routes;
import org.zalmerix.gfc.app.compta.common.rest.RoutesParams;

/**
 * Paiements par le service REST de la comptabilité : demandes de paiement visées d'un domaine de
 * paiement (VIREMENT, CHEQUE, CAISSE), paiement, fichier de virement du paiement.
 */
public class RestPaiementService extends GfcComptaClientRest implements PaiementService {

	/**
	 * The anonymous GenericType subclass keeps the List<DpAPayerRepresentation> element type at
	 * runtime, so a JSON array is read into representations; it is built once and shared.
	 */
	private static final GenericType<List<DpAPayerRepresentation>> DPS_A_PAYER = new GenericType<List<DpAPayerRepresentation>>() {};

	@Override
	public long compterDPsVisees(String type) {
		// The count comes back as a Long and is unboxed to the long return value.
		return getHttpClientHolder().getWebTarget()
				.path(Routes.ROUTE_PAIEMENT_COUNT_DPS_VISEES)
				.resolveTemplate(RoutesParams.PARAM_DOMAINE_PAIEMENT, type)
				.request(APPLICATION_JSON)
				.get(Long.class);
	}

	@Override
	public List<DpAPayerRepresentation> chargerDemandesPaiementVisees(String type) {
		return getHttpClientHolder().getWebTarget()
				.path(Routes.ROUTE_PAIEMENT_CHARGER_DPS_VISEES)
				.resolveTemplate(RoutesParams.PARAM_DOMAINE_PAIEMENT, type)
				.request(APPLICATION_JSON)
				.get(DPS_A_PAYER);
	}

	@Override
	public DpAPayerRepresentation chargerDemandePaiementVisee(Long dpco) {
		// The template name "dpId" is a literal and must match the placeholder in
		// ROUTE_PAIEMENT_CHARGER_DP_VISEE.
		return getHttpClientHolder().getWebTarget()
				.path(Routes.ROUTE_PAIEMENT_CHARGER_DP_VISEE)
				.resolveTemplate("dpId", dpco)
				.request(APPLICATION_JSON)
				.get(DpAPayerRepresentation.class);
	}

	/**
	 * @param ecrOrdre l'identifiant du paiement dont on lit le fichier.
	 */
	@Override
	public String contenuFichier(Long ecrOrdre) {
		// GETs the FichierPaiementRepresentation and keeps only its content.
		return getHttpClientHolder().getWebTarget()
				.path(Routes.ROUTE_FICHIER_PAIEMENT)
				.resolveTemplate(RoutesParams.PARAM_PAIEMENT_ID, ecrOrdre)
				.request(APPLICATION_JSON)
				.get(FichierPaiementRepresentation.class)
				.getContent();
	}

	@Override
	public String majFichier(Long ecrOrdre, MajFichierPaiementCommand command) {
		// Same route as contenuFichier, but a PUT carrying the command; returns the content after
		// the update.
		return getHttpClientHolder().getWebTarget()
				.path(Routes.ROUTE_FICHIER_PAIEMENT)
				.resolveTemplate(RoutesParams.PARAM_PAIEMENT_ID, ecrOrdre)
				.request(APPLICATION_JSON)
				.put(Entity.entity(command, APPLICATION_JSON), FichierPaiementRepresentation.class)
				.getContent();
	}

	@Override
	public PaiementAvecEcrituresRepresentation payer(PayerCommand command) {
		// The route has no template; the command is posted as JSON, and the reply lists the
		// generated payments with their accounting entries.
		return getHttpClientHolder().getWebTarget()
				.path(Routes.ROUTE_PAIEMENTS)
				.request(APPLICATION_JSON)
				.post(Entity.entity(command, APPLICATION_JSON), PaiementAvecEcrituresRepresentation.class);
	}
}
