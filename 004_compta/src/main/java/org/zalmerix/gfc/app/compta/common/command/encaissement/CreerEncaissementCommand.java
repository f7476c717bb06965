/*
 * Holds the data needed to create a receipt: fiscal year, source, accounting entity, label, dates
 * and optional detail lines. Lombok generates getters, setters, equals/hashCode, toString, a
 * no-argument constructor, an all-arguments constructor and a builder. Fields marked @NonNull make
 * the generated setters and all-arguments constructor (which the builder also uses) throw
 * NullPointerException on null, while the no-argument constructor leaves them null.
 */
package org.zalmerix.gfc.app.compta.common.command.encaissement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.common.enumeration.ModeEncaissementSelectionnable;
import org.zalmerix.gfc.app.compta.common.enumeration.SourceEncaissement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode
@SuppressFBWarnings
@AllArgsConstructor(access = AccessLevel.PUBLIC)
@Builder
@ToString
public class CreerEncaissementCommand {

	private static final Logger LOGGER = LoggerFactory.getLogger(CreerEncaissementCommand.class);

	@NonNull
	private Integer exercice;
	
	@NonNull
	private SourceEncaissement source;

	private Long bordereauId;

	private Long echeanceId;
	
	@NonNull 
	private Long comptabiliteId;
	
	private String infoNumTitre;

	private String infoNumFacture;

	@NonNull
	private String libelle;
	
	private String commentaire;
	
	private Long personneTiersId;

	/**
	 * Not null-checked, so callers must allow for a null or empty list.
	 */
	private List<DetailEncaissement> detailsEncaissement;

	@NonNull 
	private CktlGFCDate dateEncaissement;
	
	@NonNull
	private CktlGFCDate dateJourComptable;
	
	private ModeEncaissementSelectionnable modeEncaissement;
	
	@Getter
	@Setter
	@NoArgsConstructor
	@EqualsAndHashCode
	@SuppressFBWarnings
	@AllArgsConstructor(access = AccessLevel.PUBLIC)
	@Builder
	@ToString
	public static class DetailEncaissement {
		
		private BigDecimal debit;
		private BigDecimal credit;
		private String gesCode;
		private String libelle;
		private Sens sens;
		private String pcoNum;
		
		private Long operationId;
		private Long idEcritureDetailTitreARapprocher;
		
		/**
		 * Declares the two possible directions of a detail line.
		 */
		public enum Sens {
			CREDIT, DEBIT;
		}
	}
}
