/*
 * Holds a dated, typed record together with an ordered list of detail lines, created through
 * Lombok's builder or constructors, with lines appended one at a time.
 */
package org.zalmerix.gfc.app.compta.common.representation.brouillard;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@AllArgsConstructor
@Builder
public class BrouillardComptaGeneraleRepresentation  {
    private static final Logger LOGGER = LoggerFactory.getLogger(BrouillardComptaGeneraleRepresentation.class);

    private Date date;
    private String type;

    protected List<BrouillardDetailComptaGeneraleRepresentation> details;

    /**
     * Only this constructor starts details as an empty list; the builder and all-args constructor
     * keep whatever list they receive.
     */
    public BrouillardComptaGeneraleRepresentation() {
        details = new ArrayList<>();
    }
    /**
     * Null details are skipped without error; others are appended in call order.
     */
    public void ajouter(BrouillardDetailComptaGeneraleRepresentation nouveauDetail) {
        if (nouveauDetail != null) 
            details.add(nouveauDetail);
    }
  
}
