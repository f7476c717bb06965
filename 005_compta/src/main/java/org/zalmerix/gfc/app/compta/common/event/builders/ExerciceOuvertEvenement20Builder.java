/*
 * Fluent builder for an ExerciceOuvertEvenement20 that combines a header from Header20Builder with
 * caller-supplied ExerciceOuvertContent20. The header call must receive the event type matching
 * this event, because that type also determines the content schema path written into the header.
 * build() uses the current fields, so a part never set is null.
 */
package org.zalmerix.gfc.app.compta.common.event.builders;

import org.zalmerix.gfc.app.compta.common.event.EvenementProcessus;
import org.zalmerix.gfc.schema.event.beans.v20.content.ExerciceOuvertContent20;
import org.zalmerix.gfc.schema.event.beans.v20.evenement.ExerciceOuvertEvenement20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Header20;

public class ExerciceOuvertEvenement20Builder {
    private Header20 header;
    private ExerciceOuvertContent20 content;

    public ExerciceOuvertEvenement20Builder header(Integer persId, String eventType, EvenementProcessus processus, String applicationName, String applicationVersionRaw) {
        header = new Header20Builder()
                .header(persId, eventType, processus, applicationName, applicationVersionRaw)
                .build();
        return this;
    }
    public ExerciceOuvertEvenement20Builder content(ExerciceOuvertContent20 content) {
        this.content = content;
        return this;
    }

    /**
     * Each call builds a new event around the same header and content references.
     */
    public ExerciceOuvertEvenement20 build() {
        return new ExerciceOuvertEvenement20(header, content);
    }

}
