/*
 * Describes an operation type with the id of its default journal type, and shows and sorts it as
 * category then label.
 */
package org.zalmerix.gfc.app.compta.common.representation.ecriture;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@NoArgsConstructor
@AllArgsConstructor
@Data
@Builder
@Slf4j
public class TypeOperationRepresentation implements Comparable<TypeOperationRepresentation> {

    private Long id;
    private String libelle;
    private Long idTypeJournalParDefaut;
    private String categorie;
    private String code;

    @Override
    public String toString() {
        return categorie + " - " + libelle;
    }

    /**
     * Compares the display strings, so "B - a" sorts after "A - z"; null category or label prints
     * as "null" instead of failing.
     */
    @Override
    public int compareTo(TypeOperationRepresentation o) {
        return toString().compareTo(o.toString());
    }
}
