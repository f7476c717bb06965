/*
 * Pairs a Header20 with an EcritureComptableGenereeContent in one event object whose two parts are
 * fixed at construction and only read afterwards. EcritureComptableGenereeEvenement20Builder
 * creates it.
 */
package org.zalmerix.gfc.app.compta.common.event.builders;

import org.zalmerix.gfc.app.compta.common.event.beans.content.ecriture.EcritureComptableGenereeContent;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Header20;

public class EcritureComptableGenereeEvenement20 {
    private final Header20 header;
    private final EcritureComptableGenereeContent content;

    /**
     * Stores both references as given, without null checks, so a part the builder never set
     * arrives here as null.
     */
    public EcritureComptableGenereeEvenement20(Header20 header, EcritureComptableGenereeContent content) {
        this.header = header;
        this.content = content;
    }

    public Header20 getHeader() {
        return header;
    }

    public EcritureComptableGenereeContent getContent() {
        return content;
    }
}
