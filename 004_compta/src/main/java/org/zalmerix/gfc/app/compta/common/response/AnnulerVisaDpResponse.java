/*
 * Immutable response carrying an optional warning and an optional success message. Lombok's @Value
 * makes the fields private and final and provides getters, while @Builder and @AllArgsConstructor
 * let callers set either message.
 */
package org.zalmerix.gfc.app.compta.common.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Value
@Builder
@AllArgsConstructor
public class AnnulerVisaDpResponse {

    private static final Logger LOGGER = LoggerFactory.getLogger(AnnulerVisaDpResponse.class);

    private final String warning;
    private final String successMessage;

	public AnnulerVisaDpResponse() { 
		this.warning = null; 
		this.successMessage = null;
	}
}
