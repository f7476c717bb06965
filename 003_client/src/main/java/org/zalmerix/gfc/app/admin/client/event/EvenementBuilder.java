/*
 * Assembles a version 2.0 business event from a header and a content through chained calls.
 * header() builds the header: an origin made from the running client application's name and raw
 * version, metadata holding the person id and the process label, fresh identifiers, a timestamp
 * and a content schema path derived from the event type. content() sets the old/new value payload,
 * and build() combines both. build() does no checks, so a header or content that was never set is
 * passed on as null.
 */
package org.zalmerix.gfc.app.admin.client.event;

import com.webobjects.eoapplication.EOApplication;

import java.util.UUID;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.zalmerix.gfc.schema.event.beans.v20.content.Content20;
import org.zalmerix.gfc.schema.event.beans.v20.evenement.Evenement20;
import org.zalmerix.gfc.schema.event.beans.v20.header.CocktailMetadata20;
import org.zalmerix.gfc.schema.event.beans.v20.header.Header20;
import org.zalmerix.gfc.schema.event.beans.v20.header.MaintenanceMetadata20;
import org.zalmerix.gfc.schema.event.beans.v20.header.Metadata20;
import org.zalmerix.gfc.schema.event.beans.v20.header.Origine20;

public class EvenementBuilder<T> {

	private Header20 header20;
	private Content20<T> content20;

	/**
	 * Reads the application name and version from the shared client application, so it can only
	 * run inside the running client.
	 */
	public EvenementBuilder<T> header(Integer persId, String eventType, EvenementProcessus processus) {
		ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();

		Origine20 origine = new Origine20("ADMIN", myApp.getApplicationName(), myApp.getApplicationVersionRaw());
		// The origin is stored as text via Origine20.toString(), and the process as its label
		// rather than its enum name.
		CocktailMetadata20 cocktailMetadata = new CocktailMetadata20(persId, origine.toString(), processus.libelle());
		MaintenanceMetadata20 maintenanceMetadata = new MaintenanceMetadata20(0);
		Metadata20 metadata = new Metadata20(cocktailMetadata, maintenanceMetadata);

		String contentSchema = eventTypeToContentSchema(StructureEvenementVersion.VERSION_20, eventType);
		
		// correlationId and messageId come from two separate random UUIDs, so they differ on every
		// call.
		this.header20 = new Header20()
				.contentSchema(contentSchema)
				.eventType(eventType)
				.version(StructureEvenementVersion.VERSION_20.getCurrentVersion())
				.correlationId(UUID.randomUUID().toString())
				.messageId(UUID.randomUUID().toString())
				.timestamp(CktlGFCDate.now().toString())
				.metadata(metadata)
		;

		return this;
	}

	/**
	 * Both content overloads replace any content set before; the last call wins.
	 */
	public EvenementBuilder<T> content(Content20<T> content) {
		this.content20 = content;
		return this;
	}

	/**
	 * Wraps the old and new values in a new Content20; either may be null, as nothing here checks
	 * them.
	 */
	public EvenementBuilder<T> content(T ancienneValeur, T nouvelleValeur) {
		this.content20 = new Content20<T>();
		this.content20.setAncienneValeur(ancienneValeur);
		this.content20.setNouvelleValeur(nouvelleValeur);
		
		return this;
	}
	
	public Evenement20 build() {
		return new Evenement20(header20, content20);
	}
	
	/**
	 * Construit le chemin du schéma de contenu de l'événement pour une version donnée.
	 */
	private String eventTypeToContentSchema(StructureEvenementVersion version, String eventType) {
		
		String contentSchemaURI		= "org/zalmerix/gfc/evenement/schema/%s/%s.content.schema-%s";
		
		String pathURIElement		= version.getPath();
		// Example: event type "NATURE_MODIFIEE" gives
		// "org/zalmerix/gfc/evenement/schema/<path>/nature_modifiee.content.schema-<version>",
		// with path and version taken from the version enum.
		String schemaNameURIElement	= eventType.toLowerCase();
		String versionURIElement	= version.getVersion();

		return String.format(contentSchemaURI, pathURIElement, schemaNameURIElement, versionURIElement);
		
	}
}
