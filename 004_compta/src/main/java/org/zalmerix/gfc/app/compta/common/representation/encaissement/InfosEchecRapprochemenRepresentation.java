/*
 * Holds a title number and a BigDecimal amount. Lombok generates the constructors, builder,
 * getters, setters, equals/hashCode and toString from these two fields.
 */
package org.zalmerix.gfc.app.compta.common.representation.encaissement;

import java.math.BigDecimal;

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
public class InfosEchecRapprochemenRepresentation {
	
	@Getter @Setter private String numeroTitre;
	/**
	 * BigDecimal keeps the amount exact, but Lombok's equals relies on BigDecimal.equals, so
	 * amounts such as 1.0 and 1.00 make two instances unequal.
	 */
	@Getter @Setter private BigDecimal montantTtcRapprochement;

}
