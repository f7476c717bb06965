/*
 * Holds three text details of putting an item on hold for visa: date, person and reason. Lombok
 * generates accessors, equals, toString, a builder and the empty and all-args constructors.
 */
package org.zalmerix.gfc.app.compta.common.representation.dp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class MiseEnInstancePourVisaDpRepresentation {

	/**
	 * Each constant's value is exactly the name of its matching field below, so it can serve as
	 * that property's key.
	 */
	public static final String DATE_MISE_EN_INSTANCE = "dateMiseEnInstance";
	public static final String PERS_MISE_EN_INSTANCE = "persMiseEnInstance";
	public static final String MOTIF_MISE_EN_INSTANCE = "motifMiseEnInstance";

	private String dateMiseEnInstance; 
	private String persMiseEnInstance; 
	private String motifMiseEnInstance; 
	

}
