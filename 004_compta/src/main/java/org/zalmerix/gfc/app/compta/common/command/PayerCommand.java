/*
 * Describes a payment request for transfer demands and payment demands as a mutable Lombok bean
 * with a builder. Nested enums give the payment mode and transfer format, and nested holders carry
 * identifiers. Static parsers turn incoming strings into enum values and throw GfcException on
 * unknown input. The payment count adds the two demand lists and is kept out of JSON.
 */
package org.zalmerix.gfc.app.compta.common.command;

import com.fasterxml.jackson.annotation.JsonIgnore;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Paiement de demandes de versement ou de dépense.
 */
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
@Builder
@Getter
@Setter
public class PayerCommand {
	private static final Logger LOGGER = LoggerFactory.getLogger(PayerCommand.class);


	public enum ModeDePaiement {
		VIREMENT, // Virement SEPA ou BDF
	    CHEQUE,
	    CAISSE
	}
	
	public enum FormatVirement {
		BDF, SEPA;
	}
	
	@AllArgsConstructor
	@NoArgsConstructor
	@ToString
	@EqualsAndHashCode
	@Getter
	@Setter
	@Builder
	public static class DemandeDeVersement {
		private long demandeVersementId;
		
	}
	
	@AllArgsConstructor
	@NoArgsConstructor
	@ToString
	@EqualsAndHashCode
	@Getter
	@Setter
	@Builder
	public static class DemandeDePaiement {
		private long demandePaiementId;
		private long lockVersion;
	}
	
	
	@AllArgsConstructor
    @NoArgsConstructor
    @ToString
    @EqualsAndHashCode
    @Getter
    @Setter
    @Builder
    public static class VirementParam {
	private long virementParamId;
	private String infoCompte;
	}
	
	
	   private int exercice;
	/** Montant total à payer */
	   private @NonNull BigDecimal montant;
	   private @NonNull ModeDePaiement modeDePaiement;
	   private @NonNull Long typeVirementId;
	   private FormatVirement formatVirement;
	   private VirementParam virementParam;
	   private @NonNull List<DemandeDeVersement> dvs;
	   private @NonNull List<DemandeDePaiement> dps;
	   private @NonNull String dateDeValeur;
	   
	// Gestion des écritures
	   private Integer optionRegroupementLignes;
	   @Builder.Default
	   private boolean uneEcritureParCompte=true;
	   
		/**
		 * Matching is exact and case-sensitive: "CHEQUE" returns CHEQUE, while "cheque" or null
		 * throws GfcException naming the value.
		 */
		public static ModeDePaiement modeDePaiementfromString(final String valeur) {
			if (ModeDePaiement.VIREMENT.name().equals(valeur)) {
				return ModeDePaiement.VIREMENT;
			}
			if (ModeDePaiement.CHEQUE.name().equals(valeur)) {
				return ModeDePaiement.CHEQUE;
			}

			if (ModeDePaiement.CAISSE.name().equals(valeur)) {
				return ModeDePaiement.CAISSE;
			}			
			throw new GfcException("Mode de paiement " + valeur + " inconnu.");
		}
		
		/**
		 * BDF is matched by its enum name, but SEPA only by the string "SEPASCT", so passing
		 * "SEPA" throws.
		 */
		public static FormatVirement formatVirementFromString(final String valeur) {
			if (FormatVirement.BDF.name().equals(valeur)) {
				return FormatVirement.BDF;
			}
			if ("SEPASCT".equals(valeur)) {
				return FormatVirement.SEPA;
			}
			throw new GfcException("Format de virement " + valeur + " inconnu.");
		}
		
		/**
		 * The count depends on both lists being set, so two dvs and three dps give 5.
		 */
		@JsonIgnore
		public Integer getNbPaiements() {
			return dvs.size() + dps.size();
		}
}
