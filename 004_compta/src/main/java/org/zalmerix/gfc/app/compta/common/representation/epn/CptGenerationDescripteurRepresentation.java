/*
 * Plain data holder for a generation descriptor record: Lombok generates constructors, a builder,
 * getters, setters, equals, hashCode and toString over every field, with dates kept as strings.
 */
package org.zalmerix.gfc.app.compta.common.representation.epn;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
@EqualsAndHashCode
@Getter @Setter
public class CptGenerationDescripteurRepresentation {

    private Long cptGenerationDescripteurId;
    private String titre;
    private Integer exeOrdre;
    private String descripteur;
    private String dCreation;
    private Long lockVersion;
    private String dModification;
    private Long persIdCreation;
    /**
     * Primitive, so it is false unless set, and Lombok names its getter isDefaut.
     */
    private boolean defaut;
    private String hashFile;

}
