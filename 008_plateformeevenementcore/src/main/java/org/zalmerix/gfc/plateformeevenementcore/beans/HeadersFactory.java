/*
 * Static helpers that assemble event headers. buildHeaders first builds the metadata tree with a
 * replay count of zero and the caller's person, origin and process. It then derives the two schema
 * URIs and fills a new Headers with a random message id. buildOrigine joins three parts into the
 * slash-separated origin string.
 */
package org.zalmerix.gfc.plateformeevenementcore.beans;

import java.util.UUID;

import org.zalmerix.gfc.plateformeevenementcore.validation.model.HeadersContentSchema;
import org.zalmerix.gfc.plateformeevenementcore.validation.model.MessageContentSchema;

public class HeadersFactory {

	public static Headers buildHeaders(
			final String quartierProducteur,
			final String headersVersion,
			final String eventType,
			final String eventVersion,
			final Long idPersonne,
			final String correlationId,
			final String origine,
			final String processus,
			final String timestamp) {

		final MetaDataHeaders metadata = new MetaDataHeaders()
				.maintenance(
						new MaintenanceMetaData()
						.nombreRejeu(0))
				.cocktail(
						new CocktailMetaData()
						.idPersonne(idPersonne)
						.origine(origine)
						.processus(processus));

		// Only headersVersion feeds the header schema, while quartierProducteur reaches the
		// headers solely through the event schema's uri().
		HeadersContentSchema headersContentSchema = new HeadersContentSchema(headersVersion);
		MessageContentSchema messageContentSchema = new MessageContentSchema(quartierProducteur, eventType, eventVersion);

		// A fresh UUID on each call, so two calls with identical arguments still give distinct
		// message ids.
		return new Headers()
				.getMessageId(UUID.randomUUID().toString())
				.correlationId(correlationId)
				.timestamp(timestamp)
				.headersVersion(headersVersion)
				.headersContentSchema(headersContentSchema.uri())
				.eventType(eventType)
				.eventVersion(eventVersion)
				.eventContentSchema(messageContentSchema.uri())
				.metadata(metadata);
	}

	public static String buildOrigine(final String quartier, final String application, final String version) {
		return new Origine(quartier, application, version).toString();
	}

	private HeadersFactory() {

	}

}
