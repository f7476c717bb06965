/*
 * Lombok-generated data holder with the values for adding one detail line: gesCode, debit and
 * credit amounts, pcoNum, exercice and label, created by builder or constructor.
 */
package org.zalmerix.gfc.app.compta.common.command;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AjouterBrouillardDetailCommand {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(AjouterBrouillardDetailCommand.class);
	
	private String gesCode;
	/** montant */
	private BigDecimal debit;
	/** montant */
	private BigDecimal credit;
	private String pcoNum;
	private Integer exercice;
	
	private String libelle;
	
}
