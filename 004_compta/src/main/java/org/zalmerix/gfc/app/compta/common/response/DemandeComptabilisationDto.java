/*
 * Holds a string number and a list of EcritureResponse items; Lombok generates constructors,
 * builder, accessors, toString, equals and hashCode over both fields.
 */
package org.zalmerix.gfc.app.compta.common.response;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
@Builder
@Setter
@Getter
@EqualsAndHashCode
public class DemandeComptabilisationDto {

    private String numero;
    private List<EcritureResponse> ecritures;
}
