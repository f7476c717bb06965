/*
 * Builds version-20 business events for account changes, OPCT changes and fiscal-year opening,
 * serializes them to JSON and hands them to OutboxPublisher inside the caller's editing context.
 * Each public send method follows the same path: read the application name and raw version from
 * the shared ApplicationClient, build the envelope with a header and the given content, serialize
 * it twice, then pass topic, processus, origine, persId and both payload forms to sendEvent. One
 * ObjectMapper, held by the eager singleton INSTANCE, serves all serializations. A serialization
 * failure surfaces as a GfcException carrying a fixed message.
 */
package org.zalmerix.gfc.app.compta.client.event;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;

import java.io.StringWriter;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.OutboxPublisher;
import org.zalmerix.gfc.app.compta.common.event.EvenementProcessus;
import org.zalmerix.gfc.app.compta.common.event.beans.content.CompteModifieContent;
import org.zalmerix.gfc.app.compta.common.event.beans.content.OpctModifieContent;
import org.zalmerix.gfc.app.compta.common.event.builders.Evenement20Builder;
import org.zalmerix.gfc.app.compta.common.event.builders.ExerciceOuvertEvenement20Builder;
import org.zalmerix.gfc.schema.event.beans.v20.content.Content20;
import org.zalmerix.gfc.schema.event.beans.v20.content.ExerciceOuvertContent20;
import org.zalmerix.gfc.schema.event.beans.v20.evenement.Evenement20;
import org.zalmerix.gfc.schema.event.beans.v20.evenement.ExerciceOuvertEvenement20;
import org.zalmerix.gfc.schema.event.beans.v20.header.Header20;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvenementMetierService {

	private static final Logger LOGGER = LoggerFactory.getLogger(EvenementMetierService.class);

	/**
	 * Created at class load, so the constructor's cast runs then and fails if the shared
	 * application is not an ApplicationClient.
	 */
	private static final EvenementMetierService INSTANCE = new EvenementMetierService();

	/**
	 * Each constant is used both as the event type in the header and as the outbox topic, so the
	 * two always match for a given event.
	 */
	private static final String COMPTE_MODIFIE = "COMPTE_MODIFIE";

	private static final String OPCT_MODIFIEE = "OPCT_MODIFIEE";

	private static final String EXERCICE_OUVERT = "EXERCICE_OUVERT";

	private ObjectMapper objectMapper;

	private EvenementMetierService() {
		ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();
		objectMapper = new ObjectMapper();
	}

	public static EvenementMetierService getInstance() {
		return INSTANCE;
	}

	public void sendEventCompteModifie(Content20<CompteModifieContent> content, Integer persId, EOEditingContext defaultEditingContext) throws Exception {
		ApplicationClient application = (ApplicationClient) EOApplication.sharedApplication();
		// The header receives persId, the event type name, the matching EvenementProcessus
		// constant, and the application name and raw version, in that order; content is attached
		// before build().
		Evenement20 evenement = new Evenement20Builder<CompteModifieContent>()
				.header(persId, COMPTE_MODIFIE, EvenementProcessus.COMPTE_MODIFIE, application.getApplicationName(), application.getApplicationVersionRaw())
					.content(content)
					.build();

		// The same event is serialized as a String and as a byte array (Jackson writes UTF-8), and
		// both forms go into the outbox event.
		String payloadAsString = toJsonString(evenement);
		byte[] payloadAsBytes = toJsonBytes(evenement);

		// Processus and origine are read back from the built header rather than from the
		// constants, so the outbox values equal what was written into the payload.
		sendEvent(COMPTE_MODIFIE, getProcessus(evenement.getHeader()), getOrigine(evenement.getHeader()), persId, payloadAsString, payloadAsBytes,
				defaultEditingContext);
	}

	public void sendEventOpctModifie(Content20<OpctModifieContent> content, Integer persId, EOEditingContext defaultEditingContext) throws Exception {
		ApplicationClient application = (ApplicationClient) EOApplication.sharedApplication();
		Evenement20 evenement = new Evenement20Builder<OpctModifieContent>()
				.header(persId, OPCT_MODIFIEE, EvenementProcessus.OPCT_MODIFIEE, application.getApplicationName(), application.getApplicationVersionRaw())
					.content(content)
					.build();

		String payloadAsString = toJsonString(evenement);
		byte[] payloadAsBytes = toJsonBytes(evenement);

		sendEvent(OPCT_MODIFIEE, getProcessus(evenement.getHeader()), getOrigine(evenement.getHeader()), persId, payloadAsString, payloadAsBytes,
				defaultEditingContext);
	}

	public void sendEventExerciceOuvert(ExerciceOuvertContent20 content, Integer persId, EOEditingContext defaultEditingContext) throws Exception {
		ApplicationClient application = (ApplicationClient) EOApplication.sharedApplication();
		ExerciceOuvertEvenement20 evenement = new ExerciceOuvertEvenement20Builder()
				.header(persId, EXERCICE_OUVERT, EvenementProcessus.EXERCICE_OUVERT, application.getApplicationName(), application.getApplicationVersionRaw())
					.content(content)
					.build();

		String payloadAsString = toJsonString(evenement);
		byte[] payloadAsBytes = toJsonBytes(evenement);

		sendEvent(EXERCICE_OUVERT, getProcessus(evenement.getHeader()), getOrigine(evenement.getHeader()), persId, payloadAsString, payloadAsBytes,
				defaultEditingContext);
	}

	/**
	 * Walks metadata then cocktail, so it throws NullPointerException if the builder left either
	 * unset.
	 */
	private String getProcessus(Header20 header20) {
		return header20.getMetadata().getCocktail().getProcessus();
	}

	private String getOrigine(Header20 header20) {
		return header20.getMetadata().getCocktail().getOrigine();
	}

	/**
	 * Only wraps the arguments into an OutboxPublisher.Event (persId moves to the last position)
	 * and delegates publication, using the caller's editing context.
	 */
	private void sendEvent(String topic, String processus, String origine, Integer persId, String payloadAsString, byte[] payloadAsBytes,
			EOEditingContext editingContext) throws Exception {
		OutboxPublisher.Event event = new OutboxPublisher.Event(topic, processus, origine, payloadAsString, payloadAsBytes, persId);
		OutboxPublisher.sendEvent(editingContext, event);
	}

	/**
	 * Any Jackson failure is replaced by a GfcException with a fixed message; the original
	 * exception is not passed on.
	 */
	private String toJsonString(Object object) {
		try {
			StringWriter payload = new StringWriter();
			objectMapper.writeValue(payload, object);
			return payload.toString();
		} catch (Exception e) {
			throw new GfcException("Une erreur s'est produite lors de la serialization de la payload.");
		}
	}

	private byte[] toJsonBytes(Object object) {
		try {
			return objectMapper.writeValueAsBytes(object);
		} catch (Exception e) {
			throw new GfcException("Une erreur s'est produite lors de la serialization de la payload.");
		}
	}

}
