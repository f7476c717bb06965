/*
 * A draft line for a receipt entry. On top of the inherited line fields it adds a reconciliation
 * reference, an entry number and a linked title that is left out of JSON. Lombok generates the
 * accessors and the constructors. The named builder goes through the explicit constructor, which
 * passes the shared fields up to the parent. Lists of this type are what the validator's balance
 * check sums.
 */
package org.zalmerix.gfc.app.compta.common.command.brouillard;

import static lombok.AccessLevel.PRIVATE;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@FieldDefaults(level = PRIVATE)
public class BrouillardDetailEncaissementData extends BrouillardDetailData {
	/**
	 * These hold the names of the two added fields as strings, for code that refers to those
	 * properties by name.
	 */
	public final static String ECRITURE_DETAIL_RAPPROCHEMENT = "ecritureDetailRapprochement";
	public final static String NUMERO_ECRITURE = "numeroEcriture";

	@Setter
	@JsonIgnore
	TitrePourRapprochementRepresentation titrePourRapprochement;

	String ecritureDetailRapprochement;
	Long numeroEcriture;

	@Builder(builderMethodName = "brouillardDetailEncaissementDataBuilder")
	public BrouillardDetailEncaissementData(Long id, Long index, BigDecimal debit, BigDecimal credit, @NonNull String gesCode,
											String libelle, Long opeId, String opeNum, String opeLib, @NonNull String pcoNum, String pcoLib,
											@NonNull Integer exercice, boolean supprime, boolean surSacd,
											String ecritureDetailRapprochement, @NonNull Long numeroEcriture, String type) {
		super(id, index, debit, credit, gesCode, libelle, opeId, opeNum, opeLib, pcoNum, pcoLib, exercice, supprime, surSacd, type);
		this.ecritureDetailRapprochement = ecritureDetailRapprochement;
		this.numeroEcriture = numeroEcriture;
	}

	/**
	 * These overrides return the inherited fields directly rather than calling the parent's
	 * getters.
	 */
	@Override
	public Long getIndex() {
		return index;
	}

	@Override
	public String getPcoNum() {
		return pcoNum;
	}

	@Override
	public BigDecimal getDebit() {
		return debit;
	}

	@Override
	public BigDecimal getCredit() {
		return credit;
	}

	@Override
	public String getGesCode() {
		return gesCode;
	}

	@Override
	public String getLibelle() {
		return libelle;
	}

	@Override
	public String getOpeNum() {
		return opeNum;
	}

	@Override
	public String getPcoLib() {
		return pcoLib;
	}
}
