/*
 * Forwards accounting-request (demande de comptabilisation) operations to a remote REST service
 * over JAX-RS and converts the JSON DTOs it exchanges into the application's command and
 * representation types. Each public method builds one HTTP call, and most go through the same
 * getWebTargetGfcServices base. Private mappers run outbound, from commands to command DTOs, and
 * inbound, from response DTOs to representations. The paged search rebuilds page metadata from the
 * returned list and the Content-Range header. Workflow calls such as submission, validation, visa,
 * rejection and cancellation use PUT on a per-request sub-path. The class keeps no mutable state;
 * its only fields are static constants.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.BrouillardCmdDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.BrouillardDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.DemandeComptabilisationAnnulationCmdDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.DemandeComptabilisationContrepassationCreationCmdDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.DemandeComptabilisationDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.DemandeComptabilisationManuelleCreationBrouillardCmdDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.DemandeComptabilisationManuelleCreationCmdDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.DemandeComptabilisationManuelleCreeDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.EcritureDetailDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.EcritureDetailSourceDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.EcritureDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.IdentifiantOperationDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.ModifierDemandeComptabilisationCmdDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.RejeterComptableDemandeComptabilisationCmdDto;
import org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto.RejeterOrdonnateurDemandeComptabilisationCmdDto;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeComptabilisationFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeComptabilisationService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.command.RejeterDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.zalmerix.gfc.app.compta.common.command.demandecomptabilisation.CreerContrepassationEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.demandecomptabilisation.DemandeComptabilisationCommand;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.TypeOperation;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.TypeJournal;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationEtDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DetailEcriture;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.MotifAnnulationComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.MotifsComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleAvecDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;

/**
 * Stateless adapter: every call gets its web target from the inherited getHttpClientHolder(), so
 * instances hold nothing between calls and no call order is imposed on the client side.
 */
public class RestDemandeComptabilisationService extends GfcComptaClientRest implements DemandeComptabilisationService {

    /**
     * The anonymous subclass keeps the generic element type at runtime despite erasure, so
     * readEntity can deserialise the JSON array into DemandeComptabilisationDto items rather than
     * untyped maps.
     */
    private static final GenericType<List<DemandeComptabilisationDto>> DC_RESPONSE_TYPE = new GenericType<List<DemandeComptabilisationDto>>() {};
    /**
     * Prefix of the formatted request number built by getNumero, for example "DC-2024-000042".
     */
    private static final String DC = "DC-";
    private static final String SEPARATOR = "-";

    /**
     * Runs a filtered, paged search: the criteria become query parameters, the body is a list of
     * DTOs for one page, and the Content-Range header supplies the overall total used to build
     * page metadata.
     */
    @Override
    public PagedRepresentation<DemandeComptabilisationRepresentation> rechercherDemandeComptabilisation(
            DemandeComptabilisationFiltreRecherche criteres, PageRequest pageRequest) {
        // Used only when no PageRequest is given; a caller-supplied request keeps its own page
        // size.
        int pageSize = 200;
        if (pageRequest == null) {
            pageRequest = new PageRequest(0, pageSize);
        }

        // A JAX-RS queryParam given a single null value drops that parameter, so criteria left
        // null (including a null from getNumero) add no filter; range is sent as "start-end" from
        // rangeOf.
        Response response = getHttpClientHolder().getWebTargetGfcServices().path("/comptabilite-generale/demande-comptabilisation")
                .queryParam("range", rangeOf(pageRequest))
                .queryParam("exercice", criteres.getExercice())
                .queryParam("fromNumeroDemandeComptabilisation", getNumero(criteres.getNumeroMin(), criteres.getExercice()))
                .queryParam("toNumeroDemandeComptabilisation", getNumero(criteres.getNumeroMax(), criteres.getExercice()))
                .queryParam("libelle", criteres.getLibelle())
                .queryParam("fromDate", criteres.getDateCreationMin())
                .queryParam("toDate", criteres.getDateCreationMax())
                .queryParam("etat", criteres.getLibelleEtat())
                .queryParam("typeOperation", criteres.getTypeOperationCode())
                .request(MediaType.APPLICATION_JSON).get();

        // The DTO list is kept apart from the mapped list because its size decides below whether
        // the Content-Range total is parsed.
        List<DemandeComptabilisationDto> demandeComptabilisationDtos = response.readEntity(DC_RESPONSE_TYPE);
        List<DemandeComptabilisationRepresentation> des = demandeComptabilisationDtos.stream().map(this::mapDemandeComptabilisationDtoToDemandeComptabilisationRepresentation).collect(Collectors.toList());

        // getHeaders().get returns the header's value list, and List.toString wraps it in
        // brackets, e.g. header 0-199/523 becomes "[0-199/523]"; the bracket handling below comes
        // from this.
        String contentRange = response.getHeaders().get("Content-Range").toString();
        long size = demandeComptabilisationDtos.size();
        long totalElements;
        long totalPages;
        // An empty page skips the parsing below.
        if (size == 0) {
            totalElements = 0L;
            totalPages = 0L;
        } else {
            // Content-Range de la forme "[debut-fin/total]"
            totalElements = Long.parseLong(contentRange.replaceAll("]", "").split("/")[1]);
            // Ceiling division without floating point: with 523 elements and size 200, (523 + 199)
            // / 200 = 3 pages.
            totalPages = (totalElements + pageRequest.getSize() - 1) / pageRequest.getSize();
        }
        // The page number comes from the caller's pageRequest, or from the default first page
        // built above when none is given.
        PagedRepresentation.PageMetadata pageMetaData = new PagedRepresentation.PageMetadata(pageRequest.getPage(), size, totalElements, totalPages);
        // Raw PagedRepresentation constructor, so the element type is not checked by the compiler
        // here.
        return new PagedRepresentation(des, pageMetaData);
    }

    /**
     * Builds the formatted request number used for range filters: prefix, exercice, separator,
     * then the number left-padded with zeros to six characters. Example: numero 42 and exercice
     * 2024 give "DC-2024-000042"; a number already six or more digits long is not padded or
     * truncated. A null numero returns null so the matching query parameter is left out.
     */
    protected String getNumero(Long numero, Integer exeOrdre) {
        if (numero != null) {
            return DC + exeOrdre + SEPARATOR + StringUtils.leftPad(numero.toString(), 6, "0");
        }
        return null;
    }

    /**
     * Fetches one request by its number in a single GET and maps the same DTO twice, once into the
     * summary representation and once into the details (draft lines, entries, source lines,
     * rejection and cancellation reasons).
     */
    @Override
    public DemandeComptabilisationEtDetailsRepresentation chargerDemandeComptabilisationDetails(String demandeEcritureNumero) {
        DemandeComptabilisationDto demandeComptabilisationDto = getHttpClientHolder().getWebTargetGfcServices()
                .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}")
                .resolveTemplate("demandeEcritureNumero", demandeEcritureNumero)
                .request(MediaType.APPLICATION_JSON)
                .get(DemandeComptabilisationDto.class);

        return DemandeComptabilisationEtDetailsRepresentation.builder()
                .demandeComptabilisation(mapDemandeComptabilisationDtoToDemandeComptabilisationRepresentation(demandeComptabilisationDto))
                .details(mapDemandeComptabilisationDtoToDemandeComptabilisationDetailsRepresentation(demandeComptabilisationDto))
                .build();
    }

    /**
     * Creates a manual request: the command is mapped to the creation DTO (draft lines carry only
     * an operation number) and POSTed; the server's response supplies the assigned number that is
     * returned.
     */
    @Override
    public String creerDemandeComptabilisationManuelle(DemandeComptabilisationCommand cmd) {
        DemandeComptabilisationManuelleCreationCmdDto dto = mapDemandeComptabilisationCommandToCreationDemandeComptabilisationManuelleDto(cmd);
        // The typed post reads the body as the created DTO; JAX-RS throws a
        // WebApplicationException subtype instead of returning when the status is not successful.
        DemandeComptabilisationManuelleCreeDto reponseDto = getHttpClientHolder().getWebTargetGfcServices()
                .path("/comptabilite-generale/demande-comptabilisation/manuelle")
                .request()
                .post(Entity.entity(dto, MediaType.APPLICATION_JSON), DemandeComptabilisationManuelleCreeDto.class);
        return reponseDto.getNumero();
    }

    /**
     * Asks the server to create a reversal (contrepassation) of an existing request; only the
     * source number is sent and the number returned is that of the request held in the response.
     */
    @Override
    public String creerContrepassationEcriture(CreerContrepassationEcritureCommand cmd) {
        DemandeComptabilisationContrepassationCreationCmdDto dto = new DemandeComptabilisationContrepassationCreationCmdDto();
        dto.setNumero(cmd.getNumero());
        DemandeComptabilisationDto reponseDto = getHttpClientHolder().getWebTargetGfcServices()
                .path("/comptabilite-generale/demande-comptabilisation/contrepassation")
                .request()
                .post(Entity.entity(dto, MediaType.APPLICATION_JSON), DemandeComptabilisationDto.class);
        return reponseDto.getNumero();
    }

    /**
     * Updates an existing request: the command is mapped to the modification DTO, whose draft
     * lines may carry an operation id object, and PUT to the request's path; the raw response body
     * is returned as a String.
     */
    @Override
    public String modifier(String demandeComptabilisationNumero, DemandeComptabilisationCommand cmd) {
        ModifierDemandeComptabilisationCmdDto modifierDemandeComptabilisationCmdDto = mapDemandeComptabilisationCommandToDemandeComptabilisationManuelleDto(cmd);
        return getHttpClientHolder().getWebTargetGfcServices()
                .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}")
                .resolveTemplate("demandeEcritureNumero", demandeComptabilisationNumero)
                .request()
                .put(Entity.entity(modifierDemandeComptabilisationCmdDto, MediaType.APPLICATION_JSON), String.class);
    }
    
	/**
	 * Submits the request; an empty JSON string is sent as body because the PUT needs an entity,
	 * and the untyped Response goes to the inherited verifierStatut.
	 */
	@Override
	public void soumettre(String numeroDc) {
        verifierStatut(getHttpClientHolder().getWebTargetGfcServices()
                .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/soumission")
                .resolveTemplate("demandeEcritureNumero", numeroDc)
                .request()
                .put(Entity.json("")));
	}

	/**
	 * Reverts a submission through the annulation-soumission sub-path, with the same empty-body
	 * and verifierStatut handling as soumettre.
	 */
	@Override
	public void annulerSoumission(String demandeEcritureNumero) {
        verifierStatut(getHttpClientHolder().getWebTargetGfcServices()
		        .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/annulation-soumission")
		        .resolveTemplate("demandeEcritureNumero", demandeEcritureNumero)
		        .request()
		        .put(Entity.json("")));
	}

	/**
	 * Unlike the other workflow PUTs, validation reads the updated request from the response and
	 * returns it mapped, so the caller sees the new state without another GET.
	 */
	@Override
	public DemandeComptabilisationRepresentation valider(String numeroDc) {
	    // Typed put: a non-successful status raises a JAX-RS exception instead of going through
	    // verifierStatut.
	    DemandeComptabilisationDto demandeComptabilisationDto =
	    		getHttpClientHolder().getWebTargetGfcServices()
	                .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/validation")
	                .resolveTemplate("demandeEcritureNumero", numeroDc)
	                .request()
	        		.put(Entity.json(""), DemandeComptabilisationDto.class);
        return mapDemandeComptabilisationDtoToDemandeComptabilisationRepresentation(demandeComptabilisationDto);
	}

	/**
	 * Reverts a validation through the annulation-validation sub-path; the raw Response goes to
	 * verifierStatut.
	 */
	@Override
	public void annulerValidation(String demandeEcritureNumero) {
	    verifierStatut(getHttpClientHolder().getWebTargetGfcServices()
			    .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/annulation-validation")
			    .resolveTemplate("demandeEcritureNumero", demandeEcritureNumero)
			    .request()
			    .put(Entity.json("")));
		
	}

	/**
	 * Rejection by the authorising officer: only the reason is sent in the body, while the request
	 * number from the same command goes into the path.
	 */
	@Override
	public void rejeterOrdonnateur(RejeterDemandeEcritureCommand refusOrdoCmd) {
        RejeterOrdonnateurDemandeComptabilisationCmdDto rejeterOrdonnateurDemandeComptabilisationCmdDto = mapRejeterDemandeEcritureCommandToOrdonnateurDto(refusOrdoCmd);
	    verifierStatut(getHttpClientHolder().getWebTargetGfcServices()
	            .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/rejet-ordonnateur")
	            .resolveTemplate("demandeEcritureNumero", refusOrdoCmd.getDemandeEcritureNumero())
	            .request()
	            .put(Entity.entity(rejeterOrdonnateurDemandeComptabilisationCmdDto, MediaType.APPLICATION_JSON)));

	}
	
	/**
	 * Acknowledges an authorising-officer rejection; no payload, only the empty JSON body.
	 */
	@Override
	public void accuserReceptionRejetOrdo(String demandeEcritureNumero) {
	    verifierStatut(getHttpClientHolder().getWebTargetGfcServices()
	            .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/accusation-reception-rejet-ordonnateur")
	            .resolveTemplate("demandeEcritureNumero", demandeEcritureNumero)
	            .request()
	            .put(Entity.json("")));	
	}

	/**
	 * Rejection by the accountant; same shape as rejeterOrdonnateur but sent to the
	 * rejet-comptable path with its own DTO type.
	 */
	@Override
	public void rejeterComptable(RejeterDemandeEcritureCommand rejetComptableCmd) {
        RejeterComptableDemandeComptabilisationCmdDto rejeterComptableDemandeComptabilisationCmdDto = mapRejeterDemandeEcritureCommandToComptableDto(rejetComptableCmd);

	    verifierStatut(getHttpClientHolder().getWebTargetGfcServices()
	            .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/rejet-comptable")
	            .resolveTemplate("demandeEcritureNumero", rejetComptableCmd.getDemandeEcritureNumero())
	            .request()
	            .put(Entity.entity(rejeterComptableDemandeComptabilisationCmdDto, MediaType.APPLICATION_JSON)));
	}
	
	/**
	 * Acknowledges an accountant rejection; empty JSON body, Response checked by verifierStatut.
	 */
	@Override
	public void accuserReceptionRejetComptable(String demandeEcritureNumero) {
		verifierStatut(getHttpClientHolder().getWebTargetGfcServices()
	            .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/accusation-reception-rejet-comptable")
	            .resolveTemplate("demandeEcritureNumero", demandeEcritureNumero)
	            .request()
	            .put(Entity.json("")));
	}	

	/**
	 * Applies the visa to the request; empty JSON body, Response checked by verifierStatut.
	 */
	@Override
	public void viser(String numeroDc) {
	    verifierStatut(getHttpClientHolder().getWebTargetGfcServices()
	            .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/visa")
	            .resolveTemplate("demandeEcritureNumero", numeroDc)
	            .request()
	        	.put(Entity.json("")));
	}

	/**
	 * Cancels the request with a reason; the response is read as a DTO only so that the typed put
	 * throws on error status, and the DTO itself is discarded.
	 */
	@Override
	public void annuler(String numeroDc, String motif) {
        DemandeComptabilisationAnnulationCmdDto dto = mapDemandeComptabilisationCommandToDemandeComptabilisationAnnulationCmdDto(motif);
	    getHttpClientHolder().getWebTargetGfcServices()
	            .path("/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/annulation")
	            .resolveTemplate("demandeEcritureNumero", numeroDc)
	            .request()
	            .put(Entity.entity(dto, MediaType.APPLICATION_JSON), DemandeComptabilisationDto.class);
	}

    /**
     * Same erasure workaround as DC_RESPONSE_TYPE, here for the list of operation types.
     */
    private static final GenericType<List<TypeOperationRepresentation>> TYPES_OPERATION_RESPONSE_TYPE = new GenericType<List<TypeOperationRepresentation>>() {};

	/**
	 * Lists operation types filtered by request type and implementation type; it uses
	 * getWebTarget(), a different base target from the other calls, and a null filter drops its
	 * query parameter.
	 */
	@Override
	public List<TypeOperationRepresentation> getTypesOperation(String typeDC, String typeImplementationDC){
	    return getHttpClientHolder().getWebTarget().path("/demande-comptabilisations-types-operation/types-operation")
                .queryParam("typeDemandeComptabilisation", typeDC)
                .queryParam("typeImplementationDemandeComptabilisation", typeImplementationDC)
                .request(MediaType.APPLICATION_JSON)
                .get(TYPES_OPERATION_RESPONSE_TYPE);
	}

    /**
     * Unfiltered variant: same endpoint and base target, with no query parameters.
     */
    @Override
    public List<TypeOperationRepresentation> getTypesOperation(){
        return getHttpClientHolder().getWebTarget().path("/demande-comptabilisations-types-operation/types-operation")
                .request(MediaType.APPLICATION_JSON)
                .get(TYPES_OPERATION_RESPONSE_TYPE);
    }

	/**
	 * Flattens a DTO into the summary representation. The validation and authorising-officer
	 * rejection blocks write the same person fields, and the rejection runs second, so when both
	 * are present the rejecting person wins. Creation info, its responsable, etat, type and
	 * typeImplementation are dereferenced unconditionally, so the DTO must carry them; each
	 * optional block assumes its responsable is set when the block itself is present.
	 */
	private DemandeComptabilisationRepresentation mapDemandeComptabilisationDtoToDemandeComptabilisationRepresentation(DemandeComptabilisationDto dcDTO) {
		Long persIdValidRejetOrdonnateur = null;
		String libPersValidRejetOrdonnateur = null;
		String motifRejetOrdonnateur = null;
		Long persIdAnnulation = null;
		String libPersAnnulation = null;
		String motifAnnulation = null;

		// Validation sets only the person; motifRejetOrdonnateur stays null in this case.
		if (dcDTO.getInfosValidation() != null) {
			persIdValidRejetOrdonnateur = dcDTO.getInfosValidation().getResponsable().getPersId();
			libPersValidRejetOrdonnateur = dcDTO.getInfosValidation().getResponsable().getNomPrenom();
		}
		if (dcDTO.getInfosRejetOrdonnateur() != null) {
			persIdValidRejetOrdonnateur = dcDTO.getInfosRejetOrdonnateur().getResponsable().getPersId();
			libPersValidRejetOrdonnateur = dcDTO.getInfosRejetOrdonnateur().getResponsable().getNomPrenom();
			motifRejetOrdonnateur = dcDTO.getInfosRejetOrdonnateur().getMotifRejet();
		}
		// Only the reason is taken from an accountant rejection; that person is not carried into
		// the summary.
		String motifRejetComptable = null;
		if (dcDTO.getInfosRejetComptable() != null) {
			motifRejetComptable = dcDTO.getInfosRejetComptable().getMotifRejet();
		}

		if (dcDTO.getInfosAnnulation() != null) {
		    persIdAnnulation = dcDTO.getInfosAnnulation().getResponsable().getPersId();
		    libPersAnnulation = dcDTO.getInfosAnnulation().getResponsable().getNomPrenom();
		    motifAnnulation = dcDTO.getInfosAnnulation().getMotifAnnulation();
        }

		// Fields built from absent optional blocks stay null here; the details mapper builds lists
		// from the same blocks instead.
		return DemandeComptabilisationRepresentation.builder()
				.id(dcDTO.getId())
				.numero(dcDTO.getNumero())
				.dateCreation(dcDTO.getInfosCreation().getDate())
				.libelle(dcDTO.getLibelle())
				.motif(dcDTO.getMotif())
				.numeroObjetGestion(dcDTO.getNumeroObjetGestion())
				.persIdCreation(dcDTO.getInfosCreation().getResponsable().getPersId())
				.libPersCreation(dcDTO.getInfosCreation().getResponsable().getNomPrenom())
				.persIdValidRejetOrdonnateur(persIdValidRejetOrdonnateur)
				.libPersValidRejetOrdonnateur(libPersValidRejetOrdonnateur)
				.motifRejetOrdonnateur(motifRejetOrdonnateur)
				.motifRejetComptable(motifRejetComptable)
				.codeEtat(dcDTO.getEtat().getValue())
				.libelleEtat(TypeEtat.valueOf(dcDTO.getEtat().getValue()).getLibelle())
				.ebId(dcDTO.getEntiteBudgetaireId())
				.typeJournal(TypeJournal.findByLibelle(dcDTO.getTypeJournalEcriture()))
				.typeOperation(TypeOperation.findByLibelle(dcDTO.getTypeOperation()))
				.type(dcDTO.getType().getValue())
				.typeImplementation(dcDTO.getTypeImplementation().getValue())
				.numObjetGestion(dcDTO.getNumeroObjetGestion())
				.alertes(Collections.emptyList())
				.montant(dcDTO.getMontant())
				.numeroEmargement(dcDTO.getNumeroEmargement())
				.estAnnulable(dcDTO.getEstAnnuable())
				.persIdAnnulation(persIdAnnulation)
                .libPersAnnulation(libPersAnnulation)
                .motifAnnulation(motifAnnulation)
				.build();
	}

    /**
     * Builds the modification DTO; each draft line goes through the BrouillardCmdDto mapper with
     * an empty list of referenced source line ids.
     */
    private ModifierDemandeComptabilisationCmdDto mapDemandeComptabilisationCommandToDemandeComptabilisationManuelleDto(DemandeComptabilisationCommand cmd) {
        ModifierDemandeComptabilisationCmdDto modifierDemandeComptabilisationCmdDto = new ModifierDemandeComptabilisationCmdDto();
        modifierDemandeComptabilisationCmdDto.setEntiteBudgetaireId(cmd.getIdEb());
        modifierDemandeComptabilisationCmdDto.setIdTypeJournal(cmd.getIdTypeJournal());
        modifierDemandeComptabilisationCmdDto.setIdTypeOperation(cmd.getIdTypeOperation());
        modifierDemandeComptabilisationCmdDto.setLibelle(cmd.getLibelle());
        modifierDemandeComptabilisationCmdDto.setMotif(cmd.getMotif());
        modifierDemandeComptabilisationCmdDto.setExercice(cmd.getExercice());
        List<BrouillardCmdDto> brouillardDtoList = cmd.getBrouillardDetails().stream().map(b -> mapBrouillardDetailDataToBrouillardCmdDto(b, Collections.emptyList())).collect(Collectors.toList());
        modifierDemandeComptabilisationCmdDto.setBrouillards(brouillardDtoList);
        return modifierDemandeComptabilisationCmdDto;
    }

    /**
     * Builds the creation DTO with the same header fields as the modification mapper, but draft
     * lines use the creation-specific mapper.
     */
    private DemandeComptabilisationManuelleCreationCmdDto mapDemandeComptabilisationCommandToCreationDemandeComptabilisationManuelleDto(DemandeComptabilisationCommand cmd) {
        DemandeComptabilisationManuelleCreationCmdDto dto = new DemandeComptabilisationManuelleCreationCmdDto();
        dto.setEntiteBudgetaireId(cmd.getIdEb());
        dto.setIdTypeJournal(cmd.getIdTypeJournal());
        dto.setIdTypeOperation(cmd.getIdTypeOperation());
        dto.setLibelle(cmd.getLibelle());
        dto.setMotif(cmd.getMotif());
        dto.setExercice(cmd.getExercice());
        List<DemandeComptabilisationManuelleCreationBrouillardCmdDto> brouillardDtos = cmd.getBrouillardDetails().stream().map(b -> mapBrouillardDetailDataToCreationBrouillardCmdDto(b)).collect(Collectors.toList());
        dto.setBrouillards(brouillardDtos);
        return dto;
    }

    /**
     * Wraps only the reason; the request number travels in the URL path.
     */
    private DemandeComptabilisationAnnulationCmdDto mapDemandeComptabilisationCommandToDemandeComptabilisationAnnulationCmdDto(String motif) {
        DemandeComptabilisationAnnulationCmdDto dto = new DemandeComptabilisationAnnulationCmdDto();
        dto.setMotif(motif);
        return dto;
    }

	/**
	 * Builds the details view from three DTO lists mapped element by element (all must be
	 * non-null) plus reason lists derived from the optional rejection and cancellation blocks.
	 */
	private DemandeComptabilisationDetailsRepresentation mapDemandeComptabilisationDtoToDemandeComptabilisationDetailsRepresentation(DemandeComptabilisationDto demandeComptabilisationDto) {
		List<BrouillardDetailComptaGeneraleRepresentation> brouillardDetailsComptaGenerale = demandeComptabilisationDto.getBrouillards().stream()
				.map(this::mapBrouillardDtoToBrouillardDetailComptaGeneraleRepresentation)
				.collect(Collectors.toList());

		List<EcritureComptaGeneraleAvecDetailsRepresentation> ecrituresComptaGenerale = demandeComptabilisationDto.getEcritures().stream()
				.map(this::mapEcritureDtoToEcritureComptaGeneraleAvecDetailsRepresentation)
				.collect(Collectors.toList());

		List<DetailEcriture> detailEcrituresSources = demandeComptabilisationDto.getEcrituresDetailSources().stream()
				.map(this::mapEcrituresDetailSourceDTOToDetailEcriture)
				.collect(Collectors.toList());

		// Holds 0, 1 or 2 entries, accountant rejection first and then authorising-officer
		// rejection when both exist.
		List<MotifsComptaGeneraleRepresentation> motifsComptaGenerale = new ArrayList<>();
		if (demandeComptabilisationDto.getInfosRejetComptable() != null) {
			MotifsComptaGeneraleRepresentation motifComptaGeneraleRejetComptable = MotifsComptaGeneraleRepresentation.builder()
					.typeRejet("Rejet Comptable")
					.responsable(demandeComptabilisationDto.getInfosRejetComptable().getResponsable().getNomPrenom())
					.dateRejet(demandeComptabilisationDto.getInfosRejetComptable().getDate())
					.motifRejet(demandeComptabilisationDto.getInfosRejetComptable().getMotifRejet())
					.build();
			motifsComptaGenerale.add(motifComptaGeneraleRejetComptable);
		}
		if (demandeComptabilisationDto.getInfosRejetOrdonnateur() != null) {
			// The local name is reused from the block above, but this entry describes the
			// authorising-officer rejection.
			MotifsComptaGeneraleRepresentation motifComptaGeneraleRejetComptable = MotifsComptaGeneraleRepresentation.builder()
					.typeRejet("Rejet Ordonnateur")
					.responsable(demandeComptabilisationDto.getInfosRejetOrdonnateur().getResponsable().getNomPrenom())
					.dateRejet(demandeComptabilisationDto.getInfosRejetOrdonnateur().getDate())
					.motifRejet(demandeComptabilisationDto.getInfosRejetOrdonnateur().getMotifRejet())
					.build();
			motifsComptaGenerale.add(motifComptaGeneraleRejetComptable);
		}

		// At most one entry, present only when cancellation info exists.
		List<MotifAnnulationComptaGeneraleRepresentation> motifsAnnulationComptaGenerale = new ArrayList<>();
		if (demandeComptabilisationDto.getInfosAnnulation() != null) {
		    MotifAnnulationComptaGeneraleRepresentation motifAnnulationComptaGenerale = MotifAnnulationComptaGeneraleRepresentation.builder()
                    .responsable(demandeComptabilisationDto.getInfosAnnulation().getResponsable().getNomPrenom())
                    .dateAnnulation(demandeComptabilisationDto.getInfosAnnulation().getDate())
                    .motifAnnulation(demandeComptabilisationDto.getInfosAnnulation().getMotifAnnulation())
                    .build();
		    motifsAnnulationComptaGenerale.add(motifAnnulationComptaGenerale);
        }

		return DemandeComptabilisationDetailsRepresentation.builder()
				.ecrituresComptaGenerale(ecrituresComptaGenerale)
				.brouillardDetailsComptaGenerale(brouillardDetailsComptaGenerale)
				.detailEcrituresSources(detailEcrituresSources)
				.motifsComptaGenerale(motifsComptaGenerale)
				.motifsAnnulationComptaGenerale(motifsAnnulationComptaGenerale)
				.build();
	}

	/**
	 * Wraps one entry header with its mapped detail lines; getNumero() must be non-null since it
	 * is turned into a String.
	 */
	private EcritureComptaGeneraleAvecDetailsRepresentation mapEcritureDtoToEcritureComptaGeneraleAvecDetailsRepresentation(EcritureDto eDTO) {
		EcritureComptaGeneraleRepresentation ecriture = EcritureComptaGeneraleRepresentation.builder()
				.idEcriture(null)
				.libelle(eDTO.getLibelle())
				.dateEcriture(eDTO.getDateComptable())
				.numero(eDTO.getNumero().toString())
				.build();

		List<EcrituresDetailsComptaGeneraleRepresentation> ecritureDetails = eDTO.getDetails().stream()
				.map(this::mapEcritureDetailDtoToEcrituresDetailsComptaGeneraleRepresentation)
				.collect(Collectors.toList());

		return EcritureComptaGeneraleAvecDetailsRepresentation.builder()
				.ecriture(ecriture)
				.ecritureDetails(ecritureDetails)
				.build();
	}

	/**
	 * getIdOperation() is dereferenced without a check, so every draft line from the server must
	 * carry an operation identifier; operationLibelle is left null.
	 */
	private BrouillardDetailComptaGeneraleRepresentation mapBrouillardDtoToBrouillardDetailComptaGeneraleRepresentation(BrouillardDto bDto) {
		return BrouillardDetailComptaGeneraleRepresentation.builder()
				.id(bDto.getId())
				.index(bDto.getIndex())
				.debit(bDto.getDebit())
				.credit(bDto.getCredit())
				.exercice(bDto.getExerciceComptable())
				.gesCode(bDto.getCodeGestion())
				.libelle(bDto.getLibelle())
				.operationId(bDto.getIdOperation().getId())
				.operationNumero(bDto.getIdOperation().getNumero())
				.operationLibelle(null)
				.pcoLib(bDto.getPlanComptableLibelle())
				.pcoNum(bDto.getPlanComptableNumero())
				.type(bDto.getTypeEcritureDetail())
				.build();
	}

    /**
     * Used for modifications. The operation identifier object is attached only when opeId is set,
     * keeping the number paired with its id; otherwise idOperation stays unset. Example: opeId 15
     * with opeNum "OP-7" yields idOperation {id: 15, numero: "OP-7"}.
     */
    private BrouillardCmdDto mapBrouillardDetailDataToBrouillardCmdDto(BrouillardDetailData brouillardDetail, List<Long> refEcritureDetailSourceIds ) {
        BrouillardCmdDto brouillardCmdDto = new BrouillardCmdDto();
        brouillardCmdDto.setId(brouillardDetail.getId());
        brouillardCmdDto.setIndex(brouillardDetail.getIndex());
        brouillardCmdDto.setDebit(brouillardDetail.getDebit());
        brouillardCmdDto.setCredit(brouillardDetail.getCredit());
        brouillardCmdDto.setCodeGestion(brouillardDetail.getGesCode());
        brouillardCmdDto.setLibelle(brouillardDetail.getLibelle());
        brouillardCmdDto.setPlanComptableNumero(brouillardDetail.getPcoNum());
        brouillardCmdDto.setTypeEcritureDetail(brouillardDetail.getType());
        brouillardCmdDto.setRefEcritureDetailSourceIds(refEcritureDetailSourceIds);
        if (brouillardDetail.getOpeId() != null) {
            IdentifiantOperationDto idDto = new IdentifiantOperationDto();
            idDto.setId(brouillardDetail.getOpeId());
            idDto.setNumero(brouillardDetail.getOpeNum());
            brouillardCmdDto.setIdOperation(idDto);
        }
        return brouillardCmdDto;
    }

    /**
     * Used for creation; unlike the modification mapper, it sends the operation number alone, even
     * when null, and no referenced source line ids.
     */
    private DemandeComptabilisationManuelleCreationBrouillardCmdDto mapBrouillardDetailDataToCreationBrouillardCmdDto(BrouillardDetailData brouillardDetail ) {
	    DemandeComptabilisationManuelleCreationBrouillardCmdDto dto = new DemandeComptabilisationManuelleCreationBrouillardCmdDto();
        dto.setId(brouillardDetail.getId());
        dto.setIndex(brouillardDetail.getIndex());
        dto.setDebit(brouillardDetail.getDebit());
        dto.setCredit(brouillardDetail.getCredit());
        dto.setCodeGestion(brouillardDetail.getGesCode());
        dto.setLibelle(brouillardDetail.getLibelle());
        dto.setPlanComptableNumero(brouillardDetail.getPcoNum());
        dto.setTypeEcritureDetail(brouillardDetail.getType());
        dto.setNumeroOperation(brouillardDetail.getOpeNum());
        return dto;
    }

	/**
	 * Only the rejection reason is copied.
	 */
	private RejeterOrdonnateurDemandeComptabilisationCmdDto mapRejeterDemandeEcritureCommandToOrdonnateurDto(RejeterDemandeEcritureCommand rejetCommand) {
		RejeterOrdonnateurDemandeComptabilisationCmdDto dto = new RejeterOrdonnateurDemandeComptabilisationCmdDto();
        dto.setMotifRejet(rejetCommand.getMotifRejet());
        return dto;
    }

	/**
	 * Same copy as the authorising-officer mapper, into the accountant DTO type.
	 */
	private RejeterComptableDemandeComptabilisationCmdDto mapRejeterDemandeEcritureCommandToComptableDto(RejeterDemandeEcritureCommand rejetCommand) {
		RejeterComptableDemandeComptabilisationCmdDto dto = new RejeterComptableDemandeComptabilisationCmdDto();
        dto.setMotifRejet(rejetCommand.getMotifRejet());
        return dto;
    }

    /**
     * Maps one entry detail line; unlike the draft-line mapper, a missing operation identifier is
     * tolerated and leaves operationNumero null.
     */
    private EcrituresDetailsComptaGeneraleRepresentation mapEcritureDetailDtoToEcrituresDetailsComptaGeneraleRepresentation(EcritureDetailDto edDto) {
        String numeroOperation = null;
        if( Objects.nonNull(edDto.getIdOperation()) ){
            numeroOperation = edDto.getIdOperation().getNumero();
        }
        return EcrituresDetailsComptaGeneraleRepresentation.builder()
                .imputation(edDto.getNumeroCompte())
                .libelleImputation(edDto.getLibelleCompte())
                .codeGestion(edDto.getCodeGestion())
                .libelle(edDto.getLibelle())
                .montantCredit(edDto.getCredit())
                .montantDebit(edDto.getDebit())
                .resteEmarger(edDto.getResteAEmarger())
                .operationNumero(numeroOperation)
                .build();
    }

	/**
	 * getNumero() must not be null, since it is turned into a String.
	 */
	private DetailEcriture mapEcrituresDetailSourceDTOToDetailEcriture(EcritureDetailSourceDto des) {
		// The account, amounts and remainder are copied unchanged; only the entry number is
		// converted.
		return DetailEcriture.builder()
				.numeroEcriture(des.getNumero().toString())
				.numeroCompte(des.getNumeroCompte())
				.libelle(des.getLibelle())
				.codeGestion(des.getCodeGestion())
				.libelleCompte(des.getLibelleCompte())
				.montantDebit(des.getDebit())
				.montantCredit(des.getCredit())
				.resteEmarger(des.getResteAEmarger())
				.build();
	}

	/**
	 * Builds the inclusive "start-end" range sent as the range query parameter: offset 400 and
	 * size 200 give "400-599". The end is computed in long arithmetic because of the 1L term.
	 */
	private String rangeOf(PageRequest page) {
        String startRange = String.valueOf(page.getOffset());
        String endRange = String.valueOf(page.getOffset() + page.getSize() - 1L);
        return String.format("%s-%s", startRange, endRange);
    }

}
