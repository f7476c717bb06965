/*
 * Pairs a DemandeEcritureRepresentation with its DemandeEcritureDetailsRepresentation so both
 * travel together, with Lombok-generated accessors, builder and constructors over the two fields.
 */
package org.zalmerix.gfc.app.compta.common.representation.demandeecriture;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class DemandeEcritureEtDetailsRepresentation {
    private static final Logger LOGGER = LoggerFactory.getLogger(DemandeEcritureEtDetailsRepresentation.class);

    private DemandeEcritureRepresentation demandeEcriture;
    private DemandeEcritureDetailsRepresentation details;
}
