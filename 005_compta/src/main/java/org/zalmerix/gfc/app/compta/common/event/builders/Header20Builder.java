/*
 * Produces the Header20 shared by every event builder in this package. header(...) fills in a
 * fixed "COMPTA" origin, the person id and process label as metadata, a schema path derived from
 * the event type, the current structure version, two independent random UUIDs and the current
 * timestamp. build() returns the last header produced, so header must be called first.
 */
package org.zalmerix.gfc.app.compta.common.event.builders;

import java.util.UUID;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.event.EvenementProcessus;
import org.zalmerix.gfc.app.compta.common.event.StructureEvenementVersion;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.CocktailMetadata20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Header20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.MaintenanceMetadata20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Metadata20;
import org.zalmerix.gfc.plateformeevenementcore.beans.v20.header.Origine20;

public class Header20Builder  {
    private Header20 header;

    public Header20Builder header(Integer persId, String eventType, EvenementProcessus processus, String applicationName, String applicationVersionRaw) {
        // The domain is fixed to "COMPTA"; the origin enters the metadata only as its toString()
        // text.
        Origine20 origine = new Origine20("COMPTA", applicationName, applicationVersionRaw);
        // A null persId stays null instead of being unboxed; processus must not be null, since
        // libelle() is called on it.
        CocktailMetadata20 cocktailMetadata = new CocktailMetadata20(persId == null ? null : persId.longValue(), origine.toString(), processus.libelle());
        // Maintenance metadata is always created with 0.
        MaintenanceMetadata20 maintenanceMetadata = new MaintenanceMetadata20(0);
        Metadata20 metadata = new Metadata20(cocktailMetadata, maintenanceMetadata);
        // For eventType "ExerciceOuvert", the schema name part becomes "exerciceouvert" inside the
        // version 20 path.
        String contentSchema = this.eventTypeToContentSchema(StructureEvenementVersion.VERSION_20, eventType);

        // correlationId and messageId come from two separate random UUIDs, so they differ and
        // change on every header call.
        header = new Header20()
            .contentSchema(contentSchema)
            .eventType(eventType)
            .version(StructureEvenementVersion.VERSION_20.getCurrentVersion())
            .correlationId(UUID.randomUUID().toString())
            .messageId(UUID.randomUUID().toString())
            .timestamp(CktlGFCDate.now().toString())
            .metadata(metadata);
        
        return this;
    }


    /**
     * Returns null if header was never called, and the same instance on repeated calls until
     * header runs again.
     */
    public Header20 build() {
        return header;
    }



    /**
     * Construit le chemin du schéma de contenu associé au type d'événement.
     * 
     * @param version la version de structure d'événement
     * @param eventType le type d'événement
     * 
     * @return le chemin du schéma de contenu
     */
    private String eventTypeToContentSchema(StructureEvenementVersion version, String eventType) {
        // For example, eventType "ExerciceOuvert" gives
        // "org/zalmerix/gfc/evenement/schema/<path>/exerciceouvert.content.schema-<version>", with
        // path and version taken from the structure version.
        String contentSchemaURI = "org/zalmerix/gfc/evenement/schema/%s/%s.content.schema-%s";
        String pathURIElement = version.getPath();
        // eventType must not be null; toLowerCase() uses the default locale, which can change the
        // lowered name.
        String schemaNameURIElement = eventType.toLowerCase();
        String versionURIElement = version.getVersion();

        return String.format(contentSchemaURI, pathURIElement, schemaNameURIElement, versionURIElement);
    }

}
