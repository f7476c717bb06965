/*
 * Represents the JSON command that creates a manual accounting request. It carries header data
 * (exercise, budget entity, journal type, operation type, label, reason) and a list of draft-line
 * commands. Jackson binds each field directly through the @JsonProperty annotation on the field.
 * Bean Validation constraints sit on the getters: @NotNull on exercice, idTypeJournal,
 * idTypeOperation, libelle and brouillards, and @Valid cascades into each list item.
 * entiteBudgetaireId and motif have no constraint. Fluent methods, setters and addBrouillardsItem
 * all change the same fields, and equals, hashCode and toString cover all seven fields.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JsonTypeName("demande-comptabilisation-manuelle.creation-cmd")
						    			public class DemandeComptabilisationManuelleCreationCmdDto   {
  @JsonProperty("exercice")
  private Integer exercice;

  @JsonProperty("entiteBudgetaireId")
  private Long entiteBudgetaireId;

  @JsonProperty("idTypeJournal")
  private Long idTypeJournal;

  @JsonProperty("idTypeOperation")
  private Long idTypeOperation;

  @JsonProperty("libelle")
  private String libelle;

  @JsonProperty("motif")
  private String motif;

  @JsonProperty("brouillards")
  @Valid
  private List<DemandeComptabilisationManuelleCreationBrouillardCmdDto> brouillards = new ArrayList<DemandeComptabilisationManuelleCreationBrouillardCmdDto>();

  public DemandeComptabilisationManuelleCreationCmdDto exercice(Integer exercice) {
    this.exercice = exercice;
    return this;
  }

  /**
   * Get exercice
   * @return exercice
   **/
  
    
  @NotNull 
  public Integer getExercice() {
    // @NotNull on this getter makes a validator report a missing exercice. Nothing in the class
    // itself rejects null.
    return exercice;
  }

  public void setExercice(Integer exercice) {
    this.exercice = exercice;
  }

  public DemandeComptabilisationManuelleCreationCmdDto entiteBudgetaireId(Long entiteBudgetaireId) {
    this.entiteBudgetaireId = entiteBudgetaireId;
    return this;
  }

  /**
   * Get entiteBudgetaireId
   * @return entiteBudgetaireId
   **/
  
    
   
  public Long getEntiteBudgetaireId() {
    // Carries no constraint, so null passes validation.
    return entiteBudgetaireId;
  }

  public void setEntiteBudgetaireId(Long entiteBudgetaireId) {
    this.entiteBudgetaireId = entiteBudgetaireId;
  }

  public DemandeComptabilisationManuelleCreationCmdDto idTypeJournal(Long idTypeJournal) {
    this.idTypeJournal = idTypeJournal;
    return this;
  }

  /**
   * Get idTypeJournal
   * @return idTypeJournal
   **/
  
    
  @NotNull 
  public Long getIdTypeJournal() {
    return idTypeJournal;
  }

  public void setIdTypeJournal(Long idTypeJournal) {
    this.idTypeJournal = idTypeJournal;
  }

  public DemandeComptabilisationManuelleCreationCmdDto idTypeOperation(Long idTypeOperation) {
    this.idTypeOperation = idTypeOperation;
    return this;
  }

  /**
   * Get idTypeOperation
   * @return idTypeOperation
   **/
  
    
  @NotNull 
  public Long getIdTypeOperation() {
    // Validation reads the value through this getter, and a null value is reported as a @NotNull
    // violation.
    return idTypeOperation;
  }

  public void setIdTypeOperation(Long idTypeOperation) {
    this.idTypeOperation = idTypeOperation;
  }

  public DemandeComptabilisationManuelleCreationCmdDto libelle(String libelle) {
    this.libelle = libelle;
    return this;
  }

  /**
   * Get libelle
   * @return libelle
   **/
  
    
  @NotNull 
  public String getLibelle() {
    return libelle;
  }

  public void setLibelle(String libelle) {
    this.libelle = libelle;
  }

  public DemandeComptabilisationManuelleCreationCmdDto motif(String motif) {
    this.motif = motif;
    return this;
  }

  /**
   * Get motif
   * @return motif
   **/
  
    
   
  public String getMotif() {
    // Optional, like entiteBudgetaireId, because the getter carries no constraint.
    return motif;
  }

  public void setMotif(String motif) {
    this.motif = motif;
  }

  public DemandeComptabilisationManuelleCreationCmdDto brouillards(List<DemandeComptabilisationManuelleCreationBrouillardCmdDto> brouillards) {
    // Stores the caller's list itself, so later changes to that list are visible here. Passing
    // null makes a later addBrouillardsItem throw NullPointerException.
    this.brouillards = brouillards;
    return this;
  }

  public DemandeComptabilisationManuelleCreationCmdDto addBrouillardsItem(DemandeComptabilisationManuelleCreationBrouillardCmdDto brouillardsItem) {
    // Appends to whatever list is currently held. If that list is immutable, such as one built
    // with List.of, the add throws UnsupportedOperationException.
    this.brouillards.add(brouillardsItem);
    return this;
  }

  /**
   * Get brouillards
   * @return brouillards
   **/
  
    
  @NotNull @Valid 
  public List<DemandeComptabilisationManuelleCreationBrouillardCmdDto> getBrouillards() {
    // Returns the internal list itself. The @Valid annotation here makes a validator check the
    // constraints of each item as well.
    return brouillards;
  }

  public void setBrouillards(List<DemandeComptabilisationManuelleCreationBrouillardCmdDto> brouillards) {
    this.brouillards = brouillards;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    DemandeComptabilisationManuelleCreationCmdDto demandeComptabilisationManuelleCreationCmd = (DemandeComptabilisationManuelleCreationCmdDto) o;
    // Compares the list with List.equals, which checks the items element by element and in order.
    // The same lines in a different order make the commands unequal.
    return Objects.equals(this.exercice, demandeComptabilisationManuelleCreationCmd.exercice) &&
        Objects.equals(this.entiteBudgetaireId, demandeComptabilisationManuelleCreationCmd.entiteBudgetaireId) &&
        Objects.equals(this.idTypeJournal, demandeComptabilisationManuelleCreationCmd.idTypeJournal) &&
        Objects.equals(this.idTypeOperation, demandeComptabilisationManuelleCreationCmd.idTypeOperation) &&
        Objects.equals(this.libelle, demandeComptabilisationManuelleCreationCmd.libelle) &&
        Objects.equals(this.motif, demandeComptabilisationManuelleCreationCmd.motif) &&
        Objects.equals(this.brouillards, demandeComptabilisationManuelleCreationCmd.brouillards);
  }

  @Override
  public int hashCode() {
    // Hashes the same seven fields that equals compares, which keeps the two methods consistent.
    return Objects.hash(exercice, entiteBudgetaireId, idTypeJournal, idTypeOperation, libelle, motif, brouillards);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class DemandeComptabilisationManuelleCreationCmdDto {\n");
    
    sb.append("    exercice: ").append(toIndentedString(exercice)).append("\n");
    sb.append("    entiteBudgetaireId: ").append(toIndentedString(entiteBudgetaireId)).append("\n");
    sb.append("    idTypeJournal: ").append(toIndentedString(idTypeJournal)).append("\n");
    sb.append("    idTypeOperation: ").append(toIndentedString(idTypeOperation)).append("\n");
    sb.append("    libelle: ").append(toIndentedString(libelle)).append("\n");
    sb.append("    motif: ").append(toIndentedString(motif)).append("\n");
    // The list's toString is indented by toIndentedString, so each item's multi-line dump stays
    // nested under "brouillards:".
    sb.append("    brouillards: ").append(toIndentedString(brouillards)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after every line break. For example, "x\ny" becomes "x\n    y", and null
    // becomes the text null.
    return o.toString().replace("\n", "\n    ");
  }
}
