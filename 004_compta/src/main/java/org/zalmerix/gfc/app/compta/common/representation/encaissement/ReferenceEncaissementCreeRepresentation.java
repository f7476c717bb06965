/*
 * Groups a reference string, a list of entry numbers and two lists of per-title reconciliation
 * details. Lombok supplies the accessors, builder, equality and toString, and afficheNumeros joins
 * the entry numbers into one string.
 */
package org.zalmerix.gfc.app.compta.common.representation.encaissement;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.representation.rapprochement.InfosRapprochementRepresentation;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
@Builder
@Slf4j
public class ReferenceEncaissementCreeRepresentation {
	
	@Getter @Setter private String numeroEncaissement;
	@Getter @Setter private List<Long> numerosEcriture;
	@Getter @Setter private List<InfosRapprochementRepresentation> rapprochementsCrees;
	@Getter @Setter private List<InfosEchecRapprochemenRepresentation> rapprochementsEnEchec;
	
	/**
	 * Puts a space before each number, so [12, 7] gives " 12 7" and an empty list gives "". A null
	 * list throws NullPointerException at the loop.
	 */
	public String afficheNumeros() {
		String chaine = "";
		for (Long numero : numerosEcriture) {
			// A null element is printed as "null" by String.valueOf.
			chaine = chaine + " " + String.valueOf(numero);
		}
		return chaine;
	}

}
