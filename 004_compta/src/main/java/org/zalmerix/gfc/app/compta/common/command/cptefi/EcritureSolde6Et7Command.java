/*
 * Lombok-generated holder for one ecriture id, with a getter, toString and public constructors but
 * no setter.
 */
package org.zalmerix.gfc.app.compta.common.command.cptefi;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@NoArgsConstructor(access = AccessLevel.PUBLIC)
@Getter
@ToString
public class EcritureSolde6Et7Command {

    /**
     * Stays null when the object is built with the no-args constructor.
     */
    private Long idEcriture;

}
