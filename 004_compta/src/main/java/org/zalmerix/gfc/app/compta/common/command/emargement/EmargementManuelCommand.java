/*
 * Carries the inputs of a manual emargement request as a mutable bean with Lombok-generated
 * constructors, builder, accessors, equality and toString: a consumption mode, separate credit and
 * debit entry id lists, an amount and a working year.
 */
package org.zalmerix.gfc.app.compta.common.command.emargement;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.Montant;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
@ToString
@Builder
@Getter
@Setter
public class EmargementManuelCommand {

	private static final Logger LOGGER = LoggerFactory.getLogger(EmargementManuelCommand.class);

	/**
	 * A field of this type left unset by the builder or no-args constructor is null, not INCONNU.
	 */
	public enum ModeConsoCP {
		INCONNU,
		CONSOMMER_CP,
		NE_PAS_CONSOMMER_CP
	}

	@EqualsAndHashCode
	@ToString
	@NoArgsConstructor
	@AllArgsConstructor
	@Builder
	@Getter
	@Setter
	public static class EmargementManuelEcdIdsCommand {
		/**
		 * Credit and debit ids are held in separate lists.
		 */
		List<Long> ecdCreditIds;
		List<Long> ecdDebitIds;
	}

	ModeConsoCP modeConsoCP;
	EmargementManuelEcdIdsCommand ecdIds;
	BigDecimal montant;
	Integer exerciceDeTravail;

	/**
	 * Without this, Jackson would serialize the derived getter as an extra montantAsMontant
	 * property next to montant.
	 */
	@JsonIgnore
	public Montant getMontantAsMontant() {
		return Montant.parseOptional(montant);
	}
}
