/*
 * Holds result data (several lists of Long ids, a list of strings, one Long, an error flag and a
 * Throwable) as a mutable Lombok bean built through its builder or either constructor.
 */
package org.zalmerix.gfc.app.compta.common.representation.recette;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class InfosVisaTitreRepresentation {
    private static final Logger LOGGER = LoggerFactory.getLogger(InfosVisaTitreRepresentation.class);

    private List<Long> ecrituresCrees;
    private List<Long> recNumsRecetteReduite;
    private List<Long> recNumsRecetteReduction;
    private Long numeroEmargement;
    /**
     * Boxed Boolean stays null unless set, so unboxing it without a check can throw.
     */
    private Boolean emargementErreur;
    private Throwable throwable;
    private List<String> titresRecetteReduites;
    private List<Long> emargementsCrees;
}
