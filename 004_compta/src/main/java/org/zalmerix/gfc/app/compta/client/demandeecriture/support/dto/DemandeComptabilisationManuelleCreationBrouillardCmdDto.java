/*
 * Describes one draft line of a manual accounting request for JSON exchange: id, index, debit,
 * credit, management code, label, chart-of-accounts number, entry-detail type and operation
 * number. Each field has a name constant, a fluent setter for chained construction, and an
 * annotated getter and setter that Jackson uses. equals, hashCode and toString cover all nine
 * fields, so two lines are equal only when every field matches.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * un brouillard d'une DC manuelle à créer (JSON exchanged with gfc-services).
 */
@JsonPropertyOrder({ DemandeComptabilisationManuelleCreationBrouillardCmdDto.JSON_PROPERTY_ID, DemandeComptabilisationManuelleCreationBrouillardCmdDto.JSON_PROPERTY_INDEX, DemandeComptabilisationManuelleCreationBrouillardCmdDto.JSON_PROPERTY_DEBIT, DemandeComptabilisationManuelleCreationBrouillardCmdDto.JSON_PROPERTY_CREDIT, DemandeComptabilisationManuelleCreationBrouillardCmdDto.JSON_PROPERTY_CODE_GESTION, DemandeComptabilisationManuelleCreationBrouillardCmdDto.JSON_PROPERTY_LIBELLE, DemandeComptabilisationManuelleCreationBrouillardCmdDto.JSON_PROPERTY_PLAN_COMPTABLE_NUMERO, DemandeComptabilisationManuelleCreationBrouillardCmdDto.JSON_PROPERTY_TYPE_ECRITURE_DETAIL, DemandeComptabilisationManuelleCreationBrouillardCmdDto.JSON_PROPERTY_NUMERO_OPERATION })
@JsonTypeName("demande-comptabilisation-manuelle-creation-brouillard-cmd")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DemandeComptabilisationManuelleCreationBrouillardCmdDto {
	public static final String JSON_PROPERTY_ID = "id";
	// Both id and index are boxed, so either may be null; nothing here assigns them.
	private Long id;

	public static final String JSON_PROPERTY_INDEX = "index";
	private Long index;

	public static final String JSON_PROPERTY_DEBIT = "debit";
	// Debit and credit are separate nullable amounts; nothing here checks that only one is set.
	private BigDecimal debit;

	public static final String JSON_PROPERTY_CREDIT = "credit";
	private BigDecimal credit;

	public static final String JSON_PROPERTY_CODE_GESTION = "codeGestion";
	private String codeGestion;

	public static final String JSON_PROPERTY_LIBELLE = "libelle";
	private String libelle;

	public static final String JSON_PROPERTY_PLAN_COMPTABLE_NUMERO = "planComptableNumero";
	private String planComptableNumero;

	public static final String JSON_PROPERTY_TYPE_ECRITURE_DETAIL = "typeEcritureDetail";
	private String typeEcritureDetail;

	public static final String JSON_PROPERTY_NUMERO_OPERATION = "numeroOperation";
	private String numeroOperation;

	public DemandeComptabilisationManuelleCreationBrouillardCmdDto() {
	}

	// Each fluent setter returns this, e.g. new ...Dto().index(1L).debit(new
	// BigDecimal("10.00")).credit(null).
	public DemandeComptabilisationManuelleCreationBrouillardCmdDto id(Long id) {
		this.id = id;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_ID)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public Long getId() {
		return id;
	}

	@JsonProperty(JSON_PROPERTY_ID)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setId(Long id) {
		this.id = id;
	}

	public DemandeComptabilisationManuelleCreationBrouillardCmdDto index(Long index) {
		this.index = index;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_INDEX)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public Long getIndex() {
		return index;
	}

	@JsonProperty(JSON_PROPERTY_INDEX)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setIndex(Long index) {
		this.index = index;
	}

	// The amount is stored as given, with its scale, which matters for equals.
	public DemandeComptabilisationManuelleCreationBrouillardCmdDto debit(BigDecimal debit) {
		this.debit = debit;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_DEBIT)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public BigDecimal getDebit() {
		return debit;
	}

	@JsonProperty(JSON_PROPERTY_DEBIT)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setDebit(BigDecimal debit) {
		this.debit = debit;
	}

	public DemandeComptabilisationManuelleCreationBrouillardCmdDto credit(BigDecimal credit) {
		this.credit = credit;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_CREDIT)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public BigDecimal getCredit() {
		return credit;
	}

	@JsonProperty(JSON_PROPERTY_CREDIT)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setCredit(BigDecimal credit) {
		this.credit = credit;
	}

	public DemandeComptabilisationManuelleCreationBrouillardCmdDto codeGestion(String codeGestion) {
		this.codeGestion = codeGestion;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_CODE_GESTION)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public String getCodeGestion() {
		return codeGestion;
	}

	@JsonProperty(JSON_PROPERTY_CODE_GESTION)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setCodeGestion(String codeGestion) {
		this.codeGestion = codeGestion;
	}

	public DemandeComptabilisationManuelleCreationBrouillardCmdDto libelle(String libelle) {
		this.libelle = libelle;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_LIBELLE)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public String getLibelle() {
		return libelle;
	}

	@JsonProperty(JSON_PROPERTY_LIBELLE)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public DemandeComptabilisationManuelleCreationBrouillardCmdDto planComptableNumero(String planComptableNumero) {
		this.planComptableNumero = planComptableNumero;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_PLAN_COMPTABLE_NUMERO)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public String getPlanComptableNumero() {
		return planComptableNumero;
	}

	@JsonProperty(JSON_PROPERTY_PLAN_COMPTABLE_NUMERO)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setPlanComptableNumero(String planComptableNumero) {
		this.planComptableNumero = planComptableNumero;
	}

	public DemandeComptabilisationManuelleCreationBrouillardCmdDto typeEcritureDetail(String typeEcritureDetail) {
		this.typeEcritureDetail = typeEcritureDetail;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_TYPE_ECRITURE_DETAIL)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public String getTypeEcritureDetail() {
		return typeEcritureDetail;
	}

	@JsonProperty(JSON_PROPERTY_TYPE_ECRITURE_DETAIL)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setTypeEcritureDetail(String typeEcritureDetail) {
		this.typeEcritureDetail = typeEcritureDetail;
	}

	public DemandeComptabilisationManuelleCreationBrouillardCmdDto numeroOperation(String numeroOperation) {
		this.numeroOperation = numeroOperation;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_NUMERO_OPERATION)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public String getNumeroOperation() {
		return numeroOperation;
	}

	@JsonProperty(JSON_PROPERTY_NUMERO_OPERATION)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setNumeroOperation(String numeroOperation) {
		this.numeroOperation = numeroOperation;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// getClass comparison, so instances of a subclass never equal this class.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DemandeComptabilisationManuelleCreationBrouillardCmdDto other = (DemandeComptabilisationManuelleCreationBrouillardCmdDto) o;
		// BigDecimal.equals compares scale too: a debit of 10.0 and one of 10.00 make two lines
		// unequal.
		return Objects.equals(this.id, other.id)
				&& Objects.equals(this.index, other.index)
				&& Objects.equals(this.debit, other.debit)
				&& Objects.equals(this.credit, other.credit)
				&& Objects.equals(this.codeGestion, other.codeGestion)
				&& Objects.equals(this.libelle, other.libelle)
				&& Objects.equals(this.planComptableNumero, other.planComptableNumero)
				&& Objects.equals(this.typeEcritureDetail, other.typeEcritureDetail)
				&& Objects.equals(this.numeroOperation, other.numeroOperation);
	}

	@Override
	public int hashCode() {
		// Hashes the same nine fields as equals; amounts differing only in scale usually hash
		// differently as well.
		return Objects.hash(id, index, debit, credit, codeGestion, libelle, planComptableNumero, typeEcritureDetail, numeroOperation);
	}

	@Override
	public String toString() {
		// Nulls appear as "null", and amounts print in their own scale, e.g. "debit=10.00".
		return "DemandeComptabilisationManuelleCreationBrouillardCmdDto {" + " id=" + id + ", index=" + index + ", debit=" + debit + ", credit=" + credit + ", codeGestion=" + codeGestion + ", libelle=" + libelle + ", planComptableNumero=" + planComptableNumero + ", typeEcritureDetail=" + typeEcritureDetail + ", numeroOperation=" + numeroOperation + " }";
	}
}
