/*
 * Holds the criteria of a search for receipts to reconcile as nullable fields, and reports through
 * isVoid whether any criterion other than exeOrdre was set.
 */
package org.zalmerix.gfc.app.compta.common.command.rapprochement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

import lombok.Data;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.enumeration.SourceEncaissement;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, so callers
 * fill criteria by setter.
 */
@Data
public class RechercheEncaissementPourRapprochementCommand {

	private Integer exeOrdre;
	private SourceEncaissement source;
	private CktlGFCDate dateDebut;
	private CktlGFCDate dateFin;
	private BigDecimal montantInf;
	private BigDecimal montantSup;
	private String imputationTiers;
	private String gesCode;
	private String libelleEcriture;
	private BigDecimal resteEmargerInf;
	private BigDecimal resteEmargerSup;
	private String libelleEncaissement;
	private String numeroEncaissement;
	private Long tiersId;
	private Long operationId;

	private String numerosTitres;
	private String numerosFactures;

	/**
	 * Starts from source being null and ANDs in one null check per field, so any non-null field,
	 * even an empty string, gives false; exeOrdre is never checked, so a command with only
	 * exeOrdre set still counts as void.
	 */
	public boolean isVoid() {
		boolean isVoid = source == null;
		
		isVoid &= dateDebut == null;
		isVoid &= dateFin == null;
		isVoid &= montantInf == null;
		isVoid &= montantSup == null;
		isVoid &= imputationTiers == null;
		isVoid &= gesCode == null;
		isVoid &= libelleEcriture == null;
		isVoid &= resteEmargerInf == null;
		isVoid &= resteEmargerSup == null;
		isVoid &= libelleEncaissement == null;
		isVoid &= numeroEncaissement == null;

		isVoid &= tiersId == null;
		isVoid &= operationId == null;

		isVoid &= numerosTitres == null;
		isVoid &= numerosFactures == null;


		return isVoid;
	}
}
