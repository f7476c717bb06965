/*
 * Immutable, JSON-bound pairing of an eligibility flag with a list of emargement rows. Jackson
 * builds the outer object through the annotated constructor. Each row is a mutable bean that it
 * fills through the no-arg constructor and setters.
 */
package org.zalmerix.gfc.app.compta.common.representation.dp;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Value
public class DPEmargementsPourConsoCPRepresentation {
    private static final Logger LOGGER = LoggerFactory.getLogger(DPEmargementsPourConsoCPRepresentation.class);

    /**
     * Boolean wrappers, so a property absent from the JSON stays null rather than false.
     */
    Boolean isDPEligible;
    List<EmargementPourConsoCPRepresentation> emargementList;

    /**
     * Each parameter is bound to the JSON key named in its annotation, so incoming keys must match
     * these spellings exactly.
     */
    @JsonCreator
    public DPEmargementsPourConsoCPRepresentation(
            @JsonProperty("isDPEligible") Boolean isDPEligible,
            @JsonProperty("emargementList") List<EmargementPourConsoCPRepresentation> emargementList) {
        this.isDPEligible = isDPEligible;
        this.emargementList = emargementList;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class EmargementPourConsoCPRepresentation {
        public static final int IDX_COl_A_PAYER = 0;
        /**
         * These constants repeat the field names below, so renaming a field also means updating
         * its constant.
         */
        public static final String EMARGEMENT_ID = "emaId";
        public static final String EMARGEMENT_ELIGIBLE = "isEmargementEligible";
        public static final String ECRITURE_DETAIL_TYPE_CODES = "ecritureDetailTypeCode";
        public static final String NUMERO_COMPTE = "pconum";
        public static final String EMARGEMENT_NUMERO = "numEmargement";
        public static final String EMARGEMENT_DATE = "dateEmargement";
        public static final String EMARGEMENT_MONTANT = "montantEmargement";

        private Long emaId;
        private Boolean isEmargementEligible;
        private String ecritureDetailTypeCode;
        private String pconum;
        private Long numEmargement;
        /**
         * The date is kept as a raw string and is not parsed or validated here.
         */
        private String dateEmargement;
        private BigDecimal montantEmargement;
    }
}
