/*
 * Pairs a management code with an account number, filled through the Lombok builder or
 * constructors.
 */
package org.zalmerix.gfc.app.compta.common.command.bs;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class ImputationComptable {


    private String codeGestion;
    private String numeroCompte;
}
