/*
 * Holds an account number, its label, a second account number and the remaining debit and credit
 * as BigDecimal, built through Lombok and read through getters.
 */
package org.zalmerix.gfc.app.compta.common.representation.bs;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Getter
@ToString
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class BSPlanComptableRepresentation {
	
	/**
	 * Each constant's value is exactly the name of the matching field below.
	 */
	public static final String PCO_NUM = "pcoNum";
	public static final String PCO_LIBELLE = "pcoLibelle";
	public static final String PCO_NUM_BS = "pcoNumBs";
	public static final String RESTE_DEBIT = "resteDebit";
	public static final String RESTE_CREDIT = "resteCredit";
	
	private String pcoNum;
	private String pcoLibelle;	
	private String pcoNumBs;
	private BigDecimal resteDebit;
	private BigDecimal resteCredit;

}
