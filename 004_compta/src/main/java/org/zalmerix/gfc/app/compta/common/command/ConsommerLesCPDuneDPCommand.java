/*
 * Immutable Lombok value holding a DP id, a list of ids and a working exercise, which Jackson
 * fills through the annotated constructor.
 */
package org.zalmerix.gfc.app.compta.common.command;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Value;
import lombok.extern.slf4j.Slf4j;

@Value
@Slf4j
public class ConsommerLesCPDuneDPCommand {
	Long dpId;
	List<Long> emaIdList;

	Integer exerciceDeTravail;

	@JsonCreator
	public ConsommerLesCPDuneDPCommand(@JsonProperty("dpId") Long dpId,
			@JsonProperty("emaId") List<Long> emaId,
			@JsonProperty("exerciceDeTravail") Integer exerciceDeTravail) {
		this.dpId = dpId;
		// The JSON key is emaId, but the list is stored and exposed as emaIdList.
		this.emaIdList = emaId;
		this.exerciceDeTravail = exerciceDeTravail;
	}
}
