/*
 * Plain holder for one entry's id, number, date and label, with Lombok-generated constructors,
 * builder and accessors; each field is paired with a public constant holding its name.
 */
package org.zalmerix.gfc.app.compta.common.representation.ecriture;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class EcritureComptaGeneraleRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(EcritureComptaGeneraleRepresentation.class);

	public static final String ID_ECRITURE = "idEcriture";

	private Long idEcriture;

	public static final String NUMERO = "numero";

	private String numero;

	/**
	 * The constant is named DATE, but its value is the full field name dateEcriture.
	 */
	public static final String DATE = "dateEcriture";

	/**
	 * The date is kept as a String, and nothing here parses or checks its format.
	 */
	private String dateEcriture;

	public static final String LIBELLE = "libelle";

	private String libelle;

}
