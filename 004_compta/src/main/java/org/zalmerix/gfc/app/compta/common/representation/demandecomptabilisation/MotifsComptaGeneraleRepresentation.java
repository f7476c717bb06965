/*
 * Holds one general-accounting rejection record as four text fields and a deletion flag, with
 * Lombok generating accessors, equality, builder and constructors.
 */
package org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MotifsComptaGeneraleRepresentation {
	private static final Logger LOGGER = LoggerFactory.getLogger(MotifsComptaGeneraleRepresentation.class);

	/**
	 * Each constant's value equals the name of a matching field below, for example DATE_REJET is
	 * "dateRejet".
	 */
	public static final String TYPE = "typeRejet";
	public static final String RESPONSABLE = "responsable";
	public static final String DATE_REJET = "dateRejet";
	public static final String MOTIF_REJET = "motifRejet";

	private String typeRejet;
	private String responsable;
	private String dateRejet;
	private String motifRejet;
	/**
	 * Defaults to false and takes part in the generated equals and hashCode, so marking one of two
	 * equal records makes them unequal.
	 */
	private boolean supprime;

	/**
	 * Flags the record as deleted without clearing its fields; repeated calls change nothing
	 * further.
	 */
	public void supprimer() {
		supprime = true;
	}

}
