/*
 * Carries a single string, content, in a Lombok data class with a builder and both constructors.
 */
package org.zalmerix.gfc.app.compta.common.representation.recouvrement;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@Data
@Builder
@NoArgsConstructor
public class PrelevementFichierRepresentation {
    private String content;
}
