/*
 * Declares one lookup returning a list of RibRepresentation for a given key string.
 */
package org.zalmerix.gfc.app.compta.client.rib.common;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.representation.rib.RibRepresentation;

public interface RibService {
    List<RibRepresentation> getRibs(String fouKey);
}
