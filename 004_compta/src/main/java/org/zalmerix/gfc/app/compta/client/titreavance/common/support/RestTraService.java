/*
 * REST implementation of TraService against the GFC services web target. Searches go out as GET
 * query parameters, and the returned DTOs are mapped field by field into client representations.
 * The accounting draft (brouillard) of a TRA is fetched and reshaped for the visa screen. Visa and
 * rejection are PUT requests keyed by the TRA numero. Each HTTP call blocks, and failures
 * propagate to the caller, except a draft date that fails to parse.
 */
package org.zalmerix.gfc.app.compta.client.titreavance.common.support;

import com.webobjects.eoapplication.EOApplication;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.common.structure.Exercice;
import org.zalmerix.gfc.app.compta.client.metier.titreavance.TraFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.titreavance.TraService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.RejeterTraComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ViserTraComptaCommand;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.RechercheTraRecupreRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.RechercheTraRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.TraDetailsPourVisaTraRepresentation;
import org.zalmerix.gfc.app.compta.common.response.ViserTraResponse;
import org.zalmerix.gfc.app.compta.common.titreavance.AuditBrouillardDTO;
import org.zalmerix.gfc.app.compta.common.titreavance.BrouillardDTO;
import org.zalmerix.gfc.app.compta.common.titreavance.TitreAvanceDTO;
import org.zalmerix.gfc.app.compta.common.tools.DateUtils;

public class RestTraService extends GfcComptaClientRest implements TraService {
	
	/**
	 * Shared application, cast once at class load; read here to obtain the current exercise for
	 * searches.
	 */
	protected static final ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();

	/**
	 * Anonymous GenericType subclasses keep the generic type at runtime, so the JSON reader can
	 * build typed lists rather than raw ones.
	 */
	private static final GenericType<List<TitreAvanceDTO>> RECHERCHE_TRA_RESPONSE_TYPE = new GenericType<List<TitreAvanceDTO>>() {};
	private static final GenericType<ViserTraResponse> VISA_TRA_RESPONSE_TYPE = new GenericType<ViserTraResponse>() {};
	private static final GenericType<List<RechercheTraRecupreRepresentation>> RECHERCHE_TRA_RECUPERE_RESPONSE_TYPE = new GenericType<List<RechercheTraRecupreRepresentation>>() {};
	
	
	@Override
	public List<RechercheTraRepresentation> rechercherTra(TraFiltreRecherche criteres) {
		// Uses the recherche-visa endpoint; the path is a parameter so rechercheTraInternal can
		// serve other search endpoints with the same criteria.
		return mapperListeTitreAvance(rechercheTraInternal(criteres , "/recettes/titres-avances/recherche-visa"));
	}
	
	/**
	 * Every criterion is passed even when null; with JAX-RS a single null value removes that
	 * parameter, so unset criteria are absent from the URL. The exercise always comes from
	 * appUserInfo's current exercise, not from the filter.
	 */
	private List<TitreAvanceDTO> rechercheTraInternal(TraFiltreRecherche criteres, String path) {
		Exercice exercice = new Exercice(myApp.appUserInfo().getCurrentExercice().exeExercice());
		return getHttpClientHolder().getWebTargetGfcServices()
				.path(path)
				.queryParam("numero",  criteres.getNumero())
				.queryParam("libelleClient",  criteres.getClient())
				.queryParam("codeGestion", criteres.getCodeGestion())
				.queryParam("codeModeRecouvrement", criteres.getModeRecouvrement())
				.queryParam("montantTtcMin",  criteres.getMontantTtcMin())
				.queryParam("montantTtcMax",  criteres.getMontantTtcMax())
				.queryParam("exercice", exercice.getExercice())
				.request(MediaType.APPLICATION_JSON).get(RECHERCHE_TRA_RESPONSE_TYPE);
	}
	
	private List<RechercheTraRepresentation> mapperListeTitreAvance(List<TitreAvanceDTO> listeTitreAvanceDTO) {
		return listeTitreAvanceDTO.stream().map(titreAvanceDTO -> mapperTitreAvance(titreAvanceDTO)).collect(Collectors.toList());
	}
	
	/**
	 * Assumes the DTO carries a recovery mode and validation info with a responsable; a missing
	 * one raises NullPointerException. Only the mode's libelle and the responsable's name are
	 * kept, and the validation date becomes a string via DateUtils.
	 */
	private RechercheTraRepresentation mapperTitreAvance(TitreAvanceDTO titreAvanceDTO) {
    	RechercheTraRepresentation rechercheTraRepresentation = new RechercheTraRepresentation();
    	rechercheTraRepresentation.setId(titreAvanceDTO.getId());
    	rechercheTraRepresentation.setClient(titreAvanceDTO.getClient());
    	rechercheTraRepresentation.setCodeGestion(titreAvanceDTO.getCodeGestion());
    	rechercheTraRepresentation.setModeRecouvrement(titreAvanceDTO.getModeRecouvrement().getLibelle());
    	rechercheTraRepresentation.setDateValidation(DateUtils.formatOffsetDateTimeToString(titreAvanceDTO.getInfoValidation().getDate()));
    	rechercheTraRepresentation.setResponsableValidation(titreAvanceDTO.getInfoValidation().getResponsable().getNomPrenom());
    	rechercheTraRepresentation.setLibelle(titreAvanceDTO.getLibelle());
    	rechercheTraRepresentation.setMontantHt(titreAvanceDTO.getMontantHt());
    	rechercheTraRepresentation.setMontantTtc(titreAvanceDTO.getMontantTtc());
    	rechercheTraRepresentation.setMontantTva(titreAvanceDTO.getMontantTva());
    	rechercheTraRepresentation.setNumero(titreAvanceDTO.getNumero());
    	return rechercheTraRepresentation;
    }

	@Override
	public TraDetailsPourVisaTraRepresentation chargerTraDetails(Long traId) {
		// Loads the draft for the TRA and tags the result with the same traId, so it can be
		// matched to the selected TRA.
		return mapperTraDetailsPourVisaTraRepresentation(chargerDetailInternal(traId), traId);
	}
	
	private TraDetailsPourVisaTraRepresentation mapperTraDetailsPourVisaTraRepresentation(AuditBrouillardDTO auditBrouillardDTO, Long traId) {
		TraDetailsPourVisaTraRepresentation traDetailsPourVisaTraRepresentation = new TraDetailsPourVisaTraRepresentation();
		BrouillardComptaGeneraleRepresentation brouillardComptaGeneraleRepresentation = new BrouillardComptaGeneraleRepresentation();
		
		brouillardComptaGeneraleRepresentation.setType(auditBrouillardDTO.getType());
		
	    // The server date is expected as day-month-year separated by dashes; a formatter is
	    // created per call because SimpleDateFormat must not be shared across threads.
	    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
		try {
			brouillardComptaGeneraleRepresentation.setDate(formatter.parse(auditBrouillardDTO.getDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		brouillardComptaGeneraleRepresentation.setDetails(mapperBrouillards(auditBrouillardDTO));
		traDetailsPourVisaTraRepresentation.setTraId(traId);
		traDetailsPourVisaTraRepresentation.setBrouillard(brouillardComptaGeneraleRepresentation);
		return traDetailsPourVisaTraRepresentation;
	}
	
	private List<BrouillardDetailComptaGeneraleRepresentation> mapperBrouillards(AuditBrouillardDTO auditBrouillardDTO) {
		return auditBrouillardDTO.getBrouillards().stream().map(brouillard -> mapperBrouillard(brouillard)).collect(Collectors.toList());
	}
	
	private BrouillardDetailComptaGeneraleRepresentation mapperBrouillard(BrouillardDTO brouillard) {
		BrouillardDetailComptaGeneraleRepresentation brouillardDetailComptaGeneraleRepresentation = new BrouillardDetailComptaGeneraleRepresentation();
		brouillardDetailComptaGeneraleRepresentation.setPcoNum(brouillard.getPlanComptableNumero());
		brouillardDetailComptaGeneraleRepresentation.setPcoLib(brouillard.getPlanComptableLibelle());
		brouillardDetailComptaGeneraleRepresentation.setGesCode(brouillard.getCodeGestion());
		// Lines without an operation get an empty operation number instead of null.
		brouillardDetailComptaGeneraleRepresentation.setOperationNumero(brouillard.getIdOperation() != null ?brouillard.getIdOperation().getNumero() : "");
		brouillardDetailComptaGeneraleRepresentation.setLibelle(brouillard.getLibelle());
		brouillardDetailComptaGeneraleRepresentation.setCredit(mapperMontant(brouillard.getCredit()));
		brouillardDetailComptaGeneraleRepresentation.setDebit(mapperMontant(brouillard.getDebit()));
		return brouillardDetailComptaGeneraleRepresentation;
	}
	
	/**
	 * Null amounts become zero so every line shows both columns, e.g. a pure debit line gets
	 * credit 0.
	 */
	private BigDecimal mapperMontant(BigDecimal montant) {
		return montant != null ? montant : new BigDecimal(0);
	}
	
	/**
	 * Drafts are looked up by object type and id; the type is fixed to TRA here.
	 */
	private AuditBrouillardDTO chargerDetailInternal(Long idTra) {
		return getHttpClientHolder().getWebTargetGfcServices()
				.path("/comptabilite-generale/brouillard")
				.queryParam("typeObjetGestion", "TRA")
				.queryParam("idObjetGestion", idTra)
				.request(MediaType.APPLICATION_JSON).get(AuditBrouillardDTO.class);
	}

	@Override
	public ViserTraResponse viserTra(ViserTraComptaCommand viserTraComptaCommand) {
		// Visa is a PUT with an empty JSON body; only the numero from the command is sent, and the
		// server's ViserTraResponse is returned.
		return getHttpClientHolder().getWebTargetGfcServices()
				.path("/recettes/titres-avances/{numeroTRA}/visa")
					.resolveTemplate("numeroTRA", viserTraComptaCommand.getNumero())
				.request(MediaType.APPLICATION_JSON)
				.put(Entity.json(""), ViserTraResponse.class);
	}

	@Override
	public ViserTraResponse viserTraForce(ViserTraComptaCommand viserTraComptaCommand) {
		// Makes no server call and returns a new, empty ViserTraResponse.
		ViserTraResponse response = new ViserTraResponse();
		return response;
	}
	
	@Override
	public void rejeterTra(RejeterTraComptaCommand rejetTraCommand) {
		// Rejection sends the motif as a query parameter with an empty JSON body; the decoded
		// response is discarded, so the caller learns of a failure only through a thrown
		// exception.
		getHttpClientHolder().getWebTargetGfcServices()
				.path("/recettes/titres-avances/{numeroTRA}/rejet")
					.resolveTemplate("numeroTRA", rejetTraCommand.getNumero())
					.queryParam("motifRejet", rejetTraCommand.getMotifRejet())
				.request(MediaType.APPLICATION_JSON)
				.put(Entity.json(""), ViserTraResponse.class);
	}
	
	@Override
	public List<RechercheTraRecupreRepresentation> rechercherTitreAvanceRecupere(Integer recId) {
		// The server's list is returned as received for the given recId, with no mapping step.
		return getHttpClientHolder().getWebTargetGfcServices()
				.path("/recettes/titres-avances/recherche-recupere")
				.queryParam("recId", recId)
				.request(MediaType.APPLICATION_JSON).get(RECHERCHE_TRA_RECUPERE_RESPONSE_TYPE);
	}
}
