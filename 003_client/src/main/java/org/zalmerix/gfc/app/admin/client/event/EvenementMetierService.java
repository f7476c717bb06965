/*
 * Publishes business events through an outbox. A public entry point builds an Evenement20 with
 * EvenementBuilder, then sendEvent serializes it to JSON twice, as a string and as bytes, with one
 * shared Jackson ObjectMapper. It packs both forms with the topic, process, origin and person id
 * into an OutboxPublisher event and hands that to OutboxPublisher with the caller's editing
 * context. Any serialization error surfaces as a GfcException with a fixed message.
 */
package org.zalmerix.gfc.app.admin.client.event;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;

import java.io.StringWriter;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.admin.client.ApplicationClient;
import org.zalmerix.gfc.app.admin.client.OutboxPublisher;
import org.zalmerix.gfc.app.admin.client.event.beans.content.NatureModifieeContent;
import org.zalmerix.gfc.schema.event.beans.v20.content.Content20;
import org.zalmerix.gfc.schema.event.beans.v20.evenement.Evenement20;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EvenementMetierService {

    private static final Logger LOGGER = LoggerFactory.getLogger(EvenementMetierService.class);

    /**
     * Created eagerly when the class is loaded; getInstance always returns this single instance.
     */
    private static final EvenementMetierService INSTANCE = new EvenementMetierService();

    /**
     * Used both as the event type in the header and as the outbox topic.
     */
    private static final String NATURE_MODIFIEE = "NATURE_MODIFIEE";

    private ObjectMapper objectMapper;

    private EvenementMetierService() {

        ApplicationClient myApp = (ApplicationClient) EOApplication.sharedApplication();

        this.objectMapper = new ObjectMapper();

    }

    public static EvenementMetierService getInstance() {
        return INSTANCE;
    }

    /**
     * Publishes a nature change under topic NATURE_MODIFIEE with the nature expense/revenue
     * modification process; the caller supplies the ready-made content and the editing context the
     * outbox write goes through.
     */
    public void sendEventNatureModifiee(Content20<NatureModifieeContent> content, Integer persId, EOEditingContext defaultEditingContext) throws Exception {
        Evenement20 evenement20 = new EvenementBuilder<NatureModifieeContent>()
                .header(persId, NATURE_MODIFIEE, EvenementProcessus.NATURE_DEPENSE_RECETTE_MODIFICATION)
                .content(content)
                .build();

        // Process and origin are read back from the built header, so the outbox fields match the
        // values inside the payload.
        sendEvent(NATURE_MODIFIEE, getProcessus(evenement20), getOrigine(evenement20), persId, evenement20, defaultEditingContext);
    }

    private String getProcessus(Evenement20 evenement20) {
        return evenement20.getHeader().getMetadata().getCocktail().getProcessus();
    }

    private String getOrigine(Evenement20 evenement20) {
        return evenement20.getHeader().getMetadata().getCocktail().getOrigine();
    }

    private void sendEvent(String topic, String processus, String origine, Integer persId, Evenement20 evenement20, EOEditingContext editingContext) throws Exception {

        // The same event is serialized twice and both forms go into the outbox event; a failure in
        // either aborts before anything is sent.
        String payloadAsString = toJsonString(evenement20);
        byte[] payloadAsBytes = toJsonBytes(evenement20);

        OutboxPublisher.Event event = new OutboxPublisher.Event(topic, processus, origine, payloadAsString, payloadAsBytes, persId);
        OutboxPublisher.sendEvent(editingContext, event);

        // Logged only after OutboxPublisher.sendEvent returns without throwing.
        LOGGER.debug("Evenement {} envoyé: {}", topic, payloadAsString);

    }

    private String toJsonString(Object object) {
        try {
            StringWriter payload = new StringWriter();
            objectMapper.writeValue(payload, object);
            return payload.toString();
        } catch (Exception e) {
            // Any exception from Jackson is replaced by this GfcException with a generic message.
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
