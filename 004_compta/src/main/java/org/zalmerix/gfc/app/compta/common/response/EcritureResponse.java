/*
 * Wraps one Long number, with Lombok-generated constructors, builder, accessors and value-based
 * equality.
 */
package org.zalmerix.gfc.app.compta.common.response;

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
public class EcritureResponse {

    /**
     * Boxed Long, so it stays null when unset.
     */
    private Long numero;
}
