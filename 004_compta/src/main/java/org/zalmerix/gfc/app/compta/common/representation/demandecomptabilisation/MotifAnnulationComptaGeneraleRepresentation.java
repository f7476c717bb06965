/*
 * Lombok-generated holder for a cancellation record: who cancelled, when, and why.
 */
package org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MotifAnnulationComptaGeneraleRepresentation {
	/**
	 * Each constant equals the name of one field below, so renaming a field needs the matching
	 * constant renamed too.
	 */
	public static final String RESPONSABLE="responsable";
	public static final String DATE_ANNULATION="dateAnnulation";
	public static final String MOTIF_ANNULATION="motifAnnulation";
	private String responsable;
	/**
	 * The date is kept as a plain String, so no format is checked here.
	 */
	private String dateAnnulation;
	private String motifAnnulation;
}
