/*
 * Reads and stores the generated file content of a recouvrement over REST. Both methods use the
 * same /recouvrements/{recouvrementId}/contenu-fichier resource on the shared web target: GET
 * returns the text wrapped in a PrelevementFichierRepresentation, and PUT sends the text as JSON
 * in that same wrapper.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.support;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.metier.recouvrement.RecouvrementService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.representation.recouvrement.PrelevementFichierRepresentation;

public class RestRecouvrementService extends GfcComptaClientRest implements RecouvrementService {
	
	@Override
	public String contenuFichier(Long recouvrementId) {
		
		// The id is converted with toString before the template is resolved, so a null
		// recouvrementId throws a NullPointerException before any request is sent.
		PrelevementFichierRepresentation response = getHttpClientHolder()
				.getWebTarget()
				.path("/recouvrements/{recouvrementId}/contenu-fichier")
				.resolveTemplate("recouvrementId", recouvrementId.toString())
				.request(MediaType.APPLICATION_JSON)
				.get(PrelevementFichierRepresentation.class);
		
		return response.getContent();
	}

	@Override
	public void enregistrerContenuFichier(Long recouvrementId, String contenu) {
		// The PUT response is read as a representation, but nothing is returned to the caller.
		getHttpClientHolder()
				.getWebTarget()
				.path("/recouvrements/{recouvrementId}/contenu-fichier")
				.resolveTemplate("recouvrementId", recouvrementId.toString())
				.request(MediaType.APPLICATION_JSON)
				.put(Entity.entity(new PrelevementFichierRepresentation(contenu), MediaType.APPLICATION_JSON), PrelevementFichierRepresentation.class);
	}
}
