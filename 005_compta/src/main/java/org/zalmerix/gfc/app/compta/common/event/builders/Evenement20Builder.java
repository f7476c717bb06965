/*
 * Generic fluent builder for an Evenement20 whose content is a Content20 of old and new values of
 * type T. The header comes from Header20Builder, so each header call yields new ids and a
 * timestamp. Content is taken either ready-made or assembled from an old/new value pair, and
 * whichever content method ran last wins. build() passes null for any part never set.
 */
package org.zalmerix.gfc.app.compta.common.event.builders;

import org.zalmerix.gfc.app.compta.common.event.EvenementProcessus;
import org.zalmerix.gfc.schema.event.beans.v20.content.Content20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.evenement.Evenement20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Header20;

public class Evenement20Builder<T> {
    private Header20 header;
    private Content20<T> content;

    public Evenement20Builder<T> header(Integer persId, String eventType, EvenementProcessus processus, String applicationName, String applicationVersionRaw) {
        header = new Header20Builder()
                .header(persId, eventType, processus, applicationName, applicationVersionRaw)
                .build();
        return this;
    }
    public Evenement20Builder<T> content(Content20<T> content) {
        this.content = content;
        return this;
    }
    /**
     * Creates a fresh Content20 on every call, so any content supplied earlier by either content
     * method is discarded; either value may be null.
     */
    public Evenement20Builder<T> content(T ancienneValeur, T nouvelleValeur) {
        content = new Content20();
        content.setAncienneValeur(ancienneValeur);
        content.setNouvelleValeur(nouvelleValeur);
        return this;
    }

    public Evenement20 build() {
        return new Evenement20(header, content);
    }

}
