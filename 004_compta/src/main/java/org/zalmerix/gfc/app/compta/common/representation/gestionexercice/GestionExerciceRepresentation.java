/*
 * Plain mutable holder pairing a gesCode and exercice with a label; Lombok generates accessors,
 * equals, hashCode, toString and both constructors.
 */
package org.zalmerix.gfc.app.compta.common.representation.gestionexercice;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Slf4j
public class GestionExerciceRepresentation {

	private String gesCode;
	private Integer exercice;
	private String libelle;
}
