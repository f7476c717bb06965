/*
 * Holds three message strings, a success text and two warnings; final fields mean values come only
 * from the builder or all-args constructor.
 */
package org.zalmerix.gfc.app.compta.common.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

/**
 * force = true lets a no-args constructor exist despite final fields, setting each to null.
 */
@NoArgsConstructor(force = true)
@AllArgsConstructor
@ToString
@Builder
@Getter
@EqualsAndHashCode
@Slf4j
public final class ViserDpResponse {

	private final String warningSoldeCp;
	private final String successMessage;
	private final String warningEmargementsNonFaits;
}
