/*
 * Holds a journal type id and label, and both display and sorting use the label alone.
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
public class TypeJournalRepresentation implements Comparable<TypeJournalRepresentation> {

    private Long id;
    private String libelle;

    @Override
    public String toString() {
        return libelle;
    }

    /**
     * Sorts by libelle with String's case-sensitive ordering; a null libelle on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(TypeJournalRepresentation o) {
        return libelle.compareTo(o.libelle);
    }
}
