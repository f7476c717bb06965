/*
 * Holds the criteria for a title search used in reconciliation, as plain mutable fields with no
 * validation. Lombok generates the accessors, the constructors and a builder, and isVoid reports
 * whether any filter beyond exeOrdre is filled in.
 */
package org.zalmerix.gfc.app.compta.common.command.rapprochement;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RechercheTitrePourRapprochementCommand {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(RechercheTitrePourRapprochementCommand.class);
	
	private Integer exeOrdre;
	
	private String numeroTitre;
	
	private CktlGFCDate dateDebut;
	
	private CktlGFCDate dateFin;
	
	private BigDecimal montantInf;
	
	private BigDecimal montantSup;
	
	private Long debiteurId;
	
	private Long operationId;
	
	private Long numeroRecette;
	
	private Long numeroFacture;
	
	private String imputationTiers;
	
	private String libelleEcriture;
	
	private String gesCode;
	
	private BigDecimal resteEmargerInf;
	
	private BigDecimal resteEmargerSup;
	
	/** True when no search criterion other than the exercice is set. */
	public boolean isVoid() {
		
		// Each &= keeps the result true only while every field stays null. A set field counts even
		// when it is an empty string or a zero amount, so isVoid then returns false.
		boolean isVoid = numeroTitre == null;
		isVoid &= dateDebut == null;
		isVoid &= dateFin == null;
		isVoid &= montantInf == null;
		isVoid &= montantSup == null;
		isVoid &= debiteurId == null;
		isVoid &= operationId == null;
		isVoid &= numeroRecette == null;
		isVoid &= numeroFacture == null;
		isVoid &= imputationTiers == null;
		isVoid &= libelleEcriture == null;
		isVoid &= gesCode == null;
		isVoid &= resteEmargerInf == null;
		isVoid &= resteEmargerSup == null;
		
		return isVoid;
	}

}
