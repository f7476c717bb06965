/*
 * Implements RibService over REST: getRibs puts the given id into the compta/ribs path on the web
 * target from the inherited HTTP client holder, asks for JSON and reads the body into a list of
 * RibRepresentation.
 */
package org.zalmerix.gfc.app.compta.client.rib.common.support;

import java.util.List;

import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.gfc.app.compta.client.rib.common.RibService;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaClientRest;
import org.zalmerix.gfc.app.compta.common.representation.rib.RibRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestRibService extends GfcComptaClientRest implements RibService {
    private final static Logger LOGGER = LoggerFactory.getLogger(RestRibService.class);
    /**
     * The anonymous GenericType subclass keeps the List element type at runtime, which List.class
     * cannot carry, so the JSON is read into RibRepresentation objects.
     */
    private static final GenericType<List<RibRepresentation>> MODE_PAIEMENT_RESPONSE_TYPE = new GenericType<List<RibRepresentation>>() {};

    public RestRibService() {
        super();
    }

    @Override
    public List<RibRepresentation> getRibs(String fournisseId) {
        // resolveTemplate encodes the id for the path, so a '/' becomes %2F; a null id throws
        // NullPointerException, and a non-success status makes get throw.
        final List<RibRepresentation> res = getHttpClientHolder()
                .getWebTarget()
                .path("compta/ribs/{fournisseurId}")
                .resolveTemplate("fournisseurId", fournisseId)
                .request(MediaType.APPLICATION_JSON)
                .get(MODE_PAIEMENT_RESPONSE_TYPE);

        return res;
    }
}
