/*
 * Holds a success message and two warning strings; fields are final, so they are fixed at
 * construction through the builder or all-args constructor.
 */
package org.zalmerix.gfc.app.compta.common.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * force = true sets every final field to null in the no-args constructor.
 */
@NoArgsConstructor(force = true)
@AllArgsConstructor
@ToString
@Builder
@Getter
@EqualsAndHashCode
public final class ViserTraResponse {

	private final String warningSoldeCp;
	private final String successMessage;
	private final String warningEmargementsNonFaits;
	
}
