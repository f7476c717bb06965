/*
 * Assembles an EcritureComptableGenereeEvenement20 in fluent steps. header(...) delegates to
 * Header20Builder, which makes a fresh header with new random ids and the current timestamp;
 * content(...) keeps the given content; build() wraps whatever is set at that moment. Calling
 * header again replaces the earlier header, and skipping a step leaves that part null in the built
 * event.
 */
package org.zalmerix.gfc.app.compta.common.event.builders;

import org.zalmerix.gfc.app.compta.common.event.EvenementProcessus;
import org.zalmerix.gfc.app.compta.common.event.beans.content.ecriture.EcritureComptableGenereeContent;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Header20;

public class EcritureComptableGenereeEvenement20Builder {
    private Header20 header;
    private EcritureComptableGenereeContent content;

    public EcritureComptableGenereeEvenement20Builder header(Integer persId, String eventType, EvenementProcessus processus, String applicationName, String applicationVersionRaw) {
        header = new Header20Builder()
                .header(persId, eventType, processus, applicationName, applicationVersionRaw)
                .build();
        return this;
    }

    public EcritureComptableGenereeEvenement20Builder content(EcritureComptableGenereeContent content) {
        this.content = content;
        return this;
    }

    /**
     * Can be called repeatedly; each call returns a new event sharing the same header and content
     * instances.
     */
    public EcritureComptableGenereeEvenement20 build() {
        return new EcritureComptableGenereeEvenement20(header, content);
    }
}
