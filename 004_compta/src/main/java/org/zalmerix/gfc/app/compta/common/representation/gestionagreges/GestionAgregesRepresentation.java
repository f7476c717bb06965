/*
 * Plain mutable holder of six nullable fields, with Lombok generating getters, setters, equals,
 * hashCode, toString and both constructors.
 */
package org.zalmerix.gfc.app.compta.common.representation.gestionagreges;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Slf4j
public class GestionAgregesRepresentation {

	/**
	 * The all-args constructor takes these fields in declaration order, so reordering them changes
	 * its signature.
	 */
	private Integer idAdmEb;
	private Integer exercice;
	private String gesCode;
	private String gaLibelle;
	private String type;
	private String fonIdInterne;
}
