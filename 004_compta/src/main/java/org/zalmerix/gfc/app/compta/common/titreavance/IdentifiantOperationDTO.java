/*
 * Mutable id and number pair naming an operation, with Lombok-generated accessors, equality,
 * builder and constructors.
 */
package org.zalmerix.gfc.app.compta.common.titreavance;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class IdentifiantOperationDTO {
    private Long id;
    private String numero;
}
