/*
 * Lombok generates the builder, both constructors, getters, setters, equals, hashCode and toString
 * for the eight instance fields.
 */
package org.zalmerix.gfc.app.compta.common.representation.imputationbudgetaire.depense;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Réponse de recherche de lignes budgétaires
 */
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ImputationBudgetaireReadRepresentation {

	/**
	 * Being static, the logger is left out of the generated builder, constructor, equals and
	 * toString.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ImputationBudgetaireReadRepresentation.class);

	private Long ebId; 
	private Long opeId;
	private Long natureDepId;
	private String ebOpeNatureDepLib;
	private String ebLimitativeLib;
	private String opeLimitativeLib;
	/**
	 * Generated equals uses BigDecimal.equals, which also compares scale, so 1.0 and 1.00 differ.
	 */
	private BigDecimal soldeTheorique;
	private BigDecimal soldeLimitatif;
	
}
