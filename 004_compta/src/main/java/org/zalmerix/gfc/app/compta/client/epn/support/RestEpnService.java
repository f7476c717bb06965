/*
 * Fetches accounting "EPN" data from a REST back end over a JAX-RS client: budget codes and
 * budget-vote status for a fiscal year, generated extraction files, stored aggregated documents,
 * and converted files. Every call starts from the web target supplied by the inherited HTTP client
 * holder, so base URL and client setup live in the parent class. The file-returning calls share
 * one pattern: send a GET or PUT, read the optional "id-document" and Content-Disposition headers,
 * then buffer the whole body into a byte array. The two extraction methods wrap the file name,
 * bytes and document id into one representation for the caller.
 */
package org.zalmerix.gfc.app.compta.client.epn.support;

import java.text.ParseException;
import java.util.Date;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.zalmerix.gfc.app.compta.client.infocentre.model.FichierGenere;
import org.zalmerix.gfc.app.compta.client.metier.epn.EpnService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.enumeration.epn.EpnFormatFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeDocument;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.zalmerix.gfc.app.compta.common.representation.epn.EpnCodesBudgetRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.epn.EpnFichierGenereRepresentation;
import org.glassfish.jersey.media.multipart.ContentDisposition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the client-side EpnService contract by delegating each call to the back end through
 * the parent's getHttpClientHolder().
 */
public class RestEpnService extends GfcComptaClientRest implements EpnService {
    
	private static final Logger LOGGER = LoggerFactory.getLogger(RestEpnService.class);
	
	/**
	 * Anonymous GenericType subclasses keep the target type at runtime so the JSON body is
	 * deserialized into it; being static, one instance is reused by every call.
	 */
	private static final GenericType<EpnCodesBudgetRepresentation> EPN_CODES_BUDGET_REPRESENTATION_RESPONSE_TYPE = new GenericType<EpnCodesBudgetRepresentation>() { };
	private static final GenericType<Boolean> EPN_BUDGET_VOTE_RESPONSE_TYPE = new GenericType<Boolean>() { };

	@Override
    public EpnCodesBudgetRepresentation getCodeBudgets(Integer exercice) {
		
		// Resolves to a path such as /epn/codes-budget/2024; a null exercice goes through
		// String.valueOf and becomes the literal segment "null".
		return getHttpClientHolder().getWebTarget()
			    .path("/epn/codes-budget/{exercice}")
			    .resolveTemplate("exercice", String.valueOf(exercice))
			    .request(MediaType.APPLICATION_JSON)
			    .get(EPN_CODES_BUDGET_REPRESENTATION_RESPONSE_TYPE);

	}

	@Override
	public boolean testerBudgetVote(Integer exercice) {
		
		// The Boolean body is auto-unboxed to the primitive return type, so a null body would
		// throw NullPointerException here.
		return getHttpClientHolder().getWebTarget()
			    .path("/epn/budget-vote/{exercice}")
			    .resolveTemplate("exercice", String.valueOf(exercice))
			    .request(MediaType.APPLICATION_JSON)
			    .get(EPN_BUDGET_VOTE_RESPONSE_TYPE);
	}

    @Override
    public EpnFichierGenereRepresentation genererFichierEpnCf(Integer exercice,
			EpnTypeExtraction typeExtraction,
			String codeBudget,
			EpnTypeDocument typeDocument,
			EpnRangFichier rangFichier,
			EpnFormatFichier formatFichier,
			Date dateFin,
			Date dateDebut) {

    	// The enum arguments are sent as their string forms in the path template and query
    	// parameters; the dates are converted and formatted by the inherited helpers before being
    	// sent.
    	Response response = getHttpClientHolder().getWebTarget()
			    .path("/epn/extractions-cf/{typeExtraction}")
			    .resolveTemplate("typeExtraction", typeExtraction)
			    .queryParam("exercice", exercice)
			    .queryParam("codeBudget", codeBudget)
			    .queryParam("typeDocument", typeDocument)
			    .queryParam("rangFichier", rangFichier)
			    .queryParam("formatFichier", formatFichier)
			    .queryParam("dateDebut", formatDateTime(dateToDateTime(dateFin)))
			    .queryParam("dateFin", formatDateTime(dateToDateTime(dateDebut)))
	            .request(MediaType.MULTIPART_FORM_DATA)
			    .get();
	
    	// The document id stays null when the header is absent; a non-numeric header value makes
    	// Long.valueOf throw NumberFormatException.
    	Long idDocument = null;
    	String idStr = response.getHeaderString("id-document");
    	if (idStr!=null) {
    		idDocument = Long.valueOf(idStr);
    	} 
    	
        String nomFichier = null;
    	String cds = response.getHeaderString(HttpHeaders.CONTENT_DISPOSITION);
    	
    	// If the Content-Disposition header cannot be parsed, the ParseException is swallowed and
    	// the file name stays null rather than failing the call.
    	if (cds!=null) {
        	try {
				ContentDisposition cd = new ContentDisposition(cds);
				nomFichier = cd.getFileName();
			} catch (ParseException e) {
			}
    	}
        // readEntity buffers the whole body in memory; for a non-stream type JAX-RS also closes
        // the response stream afterwards.
        byte[] data = response.readEntity(byte[].class);
	        
         
    	// Any of the three fields may be null, depending on which headers the server sent.
    	EpnFichierGenereRepresentation  zip = 	EpnFichierGenereRepresentation.builder().filename(nomFichier).fileAsBytes(data).idDocument(idDocument).build();
    	return zip;
}

	@Override
	public EpnFichierGenereRepresentation genererFichierEpn(Integer exercice,
			EpnTypeExtraction typeExtraction,
			String codeBudget,
			EpnTypeDocument typeDocument,
			EpnRangFichier rangFichier,
			EpnFormatFichier formatFichier) {

		// Same flow as the CF extraction, but without a date range and asking for an octet-stream
		// body.
		Response response = getHttpClientHolder().getWebTarget()
			    .path("/epn/extractions/{typeExtraction}")
			    .resolveTemplate("typeExtraction", typeExtraction)
			    .queryParam("exercice", exercice)
			    .queryParam("codeBudget", codeBudget)
			    .queryParam("typeDocument", typeDocument)
			    .queryParam("rangFichier", rangFichier)
			    .queryParam("formatFichier", formatFichier)
	            .request(MediaType.APPLICATION_OCTET_STREAM)
			    .get();

	    	Long idDocument = null;
	    	String idStr = response.getHeaderString("id-document");
	    	if (idStr!=null) {
	    		idDocument = Long.valueOf(idStr);
	    	} 

	        String nomFichier = null;
	    	String cds = response.getHeaderString(HttpHeaders.CONTENT_DISPOSITION);

	    	if (cds!=null) {
            	try {
					ContentDisposition cd = new ContentDisposition(cds);
					nomFichier = cd.getFileName();
				} catch (ParseException e) {
				}
	    	}
		    byte[] data = response.readEntity(byte[].class);
	        
	        
	    	EpnFichierGenereRepresentation  zip = 	EpnFichierGenereRepresentation.builder().filename(nomFichier).fileAsBytes(data).idDocument(idDocument).build();
	    	return zip;
	    	
	}

	@Override
	public byte[] getDocumentAgregeRawById(Long idDocumentAgrege) {

		// Returns only the body bytes; the file name parsed from Content-Disposition is not passed
		// back to the caller.
		Response response = getHttpClientHolder().getWebTarget()
			    .path("/epn/document-agrege/{idDocument}")
			    .resolveTemplate("idDocument", idDocumentAgrege)
			    .request(MediaType.MULTIPART_FORM_DATA)
			    .get();		
		
	        String nomFichier = null;
	    	String cds = response.getHeaderString(HttpHeaders.CONTENT_DISPOSITION);
	    	
	    	if (cds!=null) {
	        	try {
					ContentDisposition cd = new ContentDisposition(cds);
					nomFichier = cd.getFileName();
				} catch (ParseException e) {
				}
	    	}
            byte[] data = response.readEntity(byte[].class);
            
	    	return data;

	}

	@Override
	public byte[] importerFichierAConvertir(byte[] data, FichierGenere fichierGenere) {
		
		// Uploads the raw bytes with PUT, taking every query parameter from fichierGenere; its
		// getFichierEpn(), getEpnData() and getWrapperRangFichier() must all be non-null, or the
		// getter chains throw NullPointerException.
		Response response = getHttpClientHolder().getWebTarget()
			    .path("/epn/document-agrege/convertir")
			    .queryParam("formatFichier", fichierGenere.getFormatFichier())
			    .queryParam("codeBudget", fichierGenere.getFichierEpn().getCodeBudget())
			    .queryParam("typeFichier", fichierGenere.getFichierEpn().getEpnTypeFichier())
			    .queryParam("typeExtraction", fichierGenere.getFichierEpn().getTypeExtractionEpn())
			    .queryParam("rangFichier", fichierGenere.getEpnData().getWrapperRangFichier().getRangFichier())
			    .queryParam("exercice", fichierGenere.getEpnData().getExercice())
	            .request(MediaType.MULTIPART_FORM_DATA)
			    .put(Entity.entity(data, MediaType.APPLICATION_OCTET_STREAM));

        // Reassigning the parameter only rebinds the local variable; the caller's array is left as
        // it was, and the converted bytes returned are a new array.
        data = response.readEntity(byte[].class);

    	return  data;
	}

}
