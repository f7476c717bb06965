/*
 * Carries one numero, set only by the constructor; Lombok adds a getter but no setter.
 */
package org.zalmerix.gfc.app.compta.common.command.demandecomptabilisation;

import lombok.Getter;

@Getter
public class CreerContrepassationEcritureCommand {

    private String numero;

    public CreerContrepassationEcritureCommand(String numero) {
        this.numero = numero;
    }
}
