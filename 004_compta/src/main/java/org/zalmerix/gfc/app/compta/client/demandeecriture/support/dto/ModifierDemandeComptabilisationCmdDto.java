/*
 * Carries a command to create or modify a manual-type DC. It holds the year, an optional budget
 * entity id, the journal and operation type ids, a label, an optional reason and a list of
 * BrouillardCmdDto drafts. Jackson writes the properties in the fixed @JsonPropertyOrder sequence.
 * Required properties use ALWAYS and are written even when null, while entiteBudgetaireId and
 * motif use USE_DEFAULTS and follow the mapper's inclusion setting. Each property has a chainable
 * writer returning this and a plain setter, and the list also has addBrouillardsItem for
 * appending; equals, hashCode and toString cover all seven fields.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@ApiModel(description = "commande pour créer ou modifier une DC de type manuelle")
@JsonPropertyOrder({ ModifierDemandeComptabilisationCmdDto.JSON_PROPERTY_EXERCICE, ModifierDemandeComptabilisationCmdDto.JSON_PROPERTY_ENTITE_BUDGETAIRE_ID, ModifierDemandeComptabilisationCmdDto.JSON_PROPERTY_ID_TYPE_JOURNAL, ModifierDemandeComptabilisationCmdDto.JSON_PROPERTY_ID_TYPE_OPERATION, ModifierDemandeComptabilisationCmdDto.JSON_PROPERTY_LIBELLE, ModifierDemandeComptabilisationCmdDto.JSON_PROPERTY_MOTIF, ModifierDemandeComptabilisationCmdDto.JSON_PROPERTY_BROUILLARDS })
@JsonTypeName("modifier-demande-comptabilisation-cmd")

public class ModifierDemandeComptabilisationCmdDto {
	public static final String JSON_PROPERTY_EXERCICE = "exercice";
	// Boxed, so a payload without 'exercice' leaves it null rather than 0.
	private Integer exercice;

	public static final String JSON_PROPERTY_ENTITE_BUDGETAIRE_ID = "entiteBudgetaireId";
	// Optional according to the getter's description: null for doubtful debts, and it may be set
	// for manual requests. With USE_DEFAULTS, whether a null is written depends on the
	// ObjectMapper's configured inclusion.
	private Long entiteBudgetaireId;

	public static final String JSON_PROPERTY_ID_TYPE_JOURNAL = "idTypeJournal";
	private Long idTypeJournal;

	public static final String JSON_PROPERTY_ID_TYPE_OPERATION = "idTypeOperation";
	private Long idTypeOperation;

	public static final String JSON_PROPERTY_LIBELLE = "libelle";
	private String libelle;

	public static final String JSON_PROPERTY_MOTIF = "motif";
	private String motif;

	public static final String JSON_PROPERTY_BROUILLARDS = "brouillards";
	// Starts as an empty ArrayList, so addBrouillardsItem works on a fresh instance, and a payload
	// without 'brouillards' leaves an empty list. When the property is present, Jackson replaces
	// the list through setBrouillards, and a JSON null stores null.
	private List<BrouillardCmdDto> brouillards = new ArrayList<>();

	public ModifierDemandeComptabilisationCmdDto exercice(Integer exercice) {

		this.exercice = exercice;
		return this;
	}

	/**
	 * exercice
	 * @return exercice
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "exercice")
	@JsonProperty(JSON_PROPERTY_EXERCICE)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)

	public Integer getExercice() {
		return exercice;
	}

	@JsonProperty(JSON_PROPERTY_EXERCICE)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)
	public void setExercice(Integer exercice) {
		this.exercice = exercice;
	}

	public ModifierDemandeComptabilisationCmdDto entiteBudgetaireId(Long entiteBudgetaireId) {

		this.entiteBudgetaireId = entiteBudgetaireId;
		return this;
	}

	/**
	 * identifiant technique de l&#39;entité budgétaire. Est null pour les créances douteuses et peut être renseignée pour les demandes de comptabilisation manuelle.
	 * @return entiteBudgetaireId
	 */
	@Nullable
	@ApiModelProperty(value = "identifiant technique de l'entité budgétaire. Est null pour les créances douteuses et peut être renseignée pour les demandes de comptabilisation manuelle.")
	@JsonProperty(JSON_PROPERTY_ENTITE_BUDGETAIRE_ID)
	@JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

	public Long getEntiteBudgetaireId() {
		return entiteBudgetaireId;
	}

	@JsonProperty(JSON_PROPERTY_ENTITE_BUDGETAIRE_ID)
	@JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
	public void setEntiteBudgetaireId(Long entiteBudgetaireId) {
		this.entiteBudgetaireId = entiteBudgetaireId;
	}

	public ModifierDemandeComptabilisationCmdDto idTypeJournal(Long idTypeJournal) {

		this.idTypeJournal = idTypeJournal;
		return this;
	}

	/**
	 * id du type journal écriture
	 * @return idTypeJournal
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "id du type journal écriture")
	@JsonProperty(JSON_PROPERTY_ID_TYPE_JOURNAL)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)

	public Long getIdTypeJournal() {
		return idTypeJournal;
	}

	@JsonProperty(JSON_PROPERTY_ID_TYPE_JOURNAL)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)
	public void setIdTypeJournal(Long idTypeJournal) {
		this.idTypeJournal = idTypeJournal;
	}

	public ModifierDemandeComptabilisationCmdDto idTypeOperation(Long idTypeOperation) {

		this.idTypeOperation = idTypeOperation;
		return this;
	}

	/**
	 * id type opération
	 * @return idTypeOperation
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "id type opération")
	@JsonProperty(JSON_PROPERTY_ID_TYPE_OPERATION)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)

	public Long getIdTypeOperation() {
		return idTypeOperation;
	}

	@JsonProperty(JSON_PROPERTY_ID_TYPE_OPERATION)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)
	public void setIdTypeOperation(Long idTypeOperation) {
		this.idTypeOperation = idTypeOperation;
	}

	public ModifierDemandeComptabilisationCmdDto libelle(String libelle) {

		this.libelle = libelle;
		return this;
	}

	/**
	 * libelle de la demande de comptabilisation
	 * @return libelle
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "libelle de la demande de comptabilisation")
	@JsonProperty(JSON_PROPERTY_LIBELLE)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)

	public String getLibelle() {
		return libelle;
	}

	@JsonProperty(JSON_PROPERTY_LIBELLE)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)
	public void setLibelle(String libelle) {
		this.libelle = libelle;
	}

	public ModifierDemandeComptabilisationCmdDto motif(String motif) {

		this.motif = motif;
		return this;
	}

	/**
	 * motif création
	 * @return motif
	 */
	@Nullable
	@ApiModelProperty(value = "motif création")
	@JsonProperty(JSON_PROPERTY_MOTIF)
	@JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

	public String getMotif() {
		return motif;
	}

	@JsonProperty(JSON_PROPERTY_MOTIF)
	@JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
	public void setMotif(String motif) {
		this.motif = motif;
	}

	// Stores the caller's list itself rather than a copy, so later addBrouillardsItem calls append
	// to that same list.
	public ModifierDemandeComptabilisationCmdDto brouillards(List<BrouillardCmdDto> brouillards) {

		this.brouillards = brouillards;
		return this;
	}

	// Appends to whichever list is current: on a fresh instance, two calls give a two-element list
	// in call order. If null was stored through brouillards or setBrouillards, this throws
	// NullPointerException.
	public ModifierDemandeComptabilisationCmdDto addBrouillardsItem(BrouillardCmdDto brouillardsItem) {
		this.brouillards.add(brouillardsItem);
		return this;
	}

	/**
	 * brouillards
	 * @return brouillards
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "brouillards")
	@JsonProperty(JSON_PROPERTY_BROUILLARDS)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)

	public List<BrouillardCmdDto> getBrouillards() {
		// Returns the live list, so a caller that modifies it changes this command.
		return brouillards;
	}

	@JsonProperty(JSON_PROPERTY_BROUILLARDS)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)
	public void setBrouillards(List<BrouillardCmdDto> brouillards) {
		this.brouillards = brouillards;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		ModifierDemandeComptabilisationCmdDto modifierDemandeComptabilisationCmd = (ModifierDemandeComptabilisationCmdDto) o;
		// List equality compares elements pairwise in order, so the same drafts in another order
		// make two commands unequal. Objects.equals lets two null fields match.
		return Objects.equals(this.exercice, modifierDemandeComptabilisationCmd.exercice) &&
				Objects.equals(this.entiteBudgetaireId, modifierDemandeComptabilisationCmd.entiteBudgetaireId) &&
				Objects.equals(this.idTypeJournal, modifierDemandeComptabilisationCmd.idTypeJournal) &&
				Objects.equals(this.idTypeOperation, modifierDemandeComptabilisationCmd.idTypeOperation) &&
				Objects.equals(this.libelle, modifierDemandeComptabilisationCmd.libelle) &&
				Objects.equals(this.motif, modifierDemandeComptabilisationCmd.motif) &&
				Objects.equals(this.brouillards, modifierDemandeComptabilisationCmd.brouillards);
	}

	@Override
	public int hashCode() {
		// Hashes the same seven fields that equals compares, so equal commands hash alike; the
		// list's hash depends on each BrouillardCmdDto's hashCode.
		return Objects.hash(exercice, entiteBudgetaireId, idTypeJournal, idTypeOperation, libelle, motif, brouillards);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class ModifierDemandeComptabilisationCmdDto {\n");
		sb.append("    exercice: ").append(toIndentedString(exercice)).append("\n");
		sb.append("    entiteBudgetaireId: ").append(toIndentedString(entiteBudgetaireId)).append("\n");
		sb.append("    idTypeJournal: ").append(toIndentedString(idTypeJournal)).append("\n");
		sb.append("    idTypeOperation: ").append(toIndentedString(idTypeOperation)).append("\n");
		sb.append("    libelle: ").append(toIndentedString(libelle)).append("\n");
		sb.append("    motif: ").append(toIndentedString(motif)).append("\n");
		// For an ArrayList, the elements appear in brackets separated by ', '. Any newlines inside
		// the elements' text are shifted four spaces so they sit under this label.
		sb.append("    brouillards: ").append(toIndentedString(brouillards)).append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Convert the given object to string with each line indented by 4 spaces
	 * (except the first line).
	 */
	private String toIndentedString(Object o) {
		// Null fields, such as an unset motif, print as 'motif: null'.
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

}
