/*
 * Carries one line of a "brouillard" command as a mutable object that Jackson reads and writes
 * under the type name "brouillard-cmd", with Swagger annotations describing each property. Every
 * one of the fifteen properties has three access paths that write the same field: a fluent method
 * that returns this for chaining, a JavaBean setter bound to the JSON key, and an annotated
 * getter. Four properties (index, codeGestion, libelle, planComptableNumero) are flagged required
 * and are always emitted even when null; the rest use the mapper's default inclusion. The nested
 * SensEnum converts to and from the exact strings "DEBIT" and "CREDIT". equals, hashCode and
 * toString each cover all fifteen fields, so a new property must be added to each of them as well
 * as to the order list.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.fasterxml.jackson.annotation.JsonValue;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * brouillard
 */
@ApiModel(description = "brouillard")
@JsonPropertyOrder({
  // Jackson writes properties in this listed order rather than in field declaration order;
  // referencing the constants keeps each JSON key spelled in one place.
  BrouillardCmdDto.JSON_PROPERTY_ID,
  BrouillardCmdDto.JSON_PROPERTY_INDEX,
  BrouillardCmdDto.JSON_PROPERTY_CODE_GESTION,
  BrouillardCmdDto.JSON_PROPERTY_ID_OPERATION,
  BrouillardCmdDto.JSON_PROPERTY_DEBIT,
  BrouillardCmdDto.JSON_PROPERTY_CREDIT,
  BrouillardCmdDto.JSON_PROPERTY_LIBELLE,
  BrouillardCmdDto.JSON_PROPERTY_PLAN_COMPTABLE_NUMERO,
  BrouillardCmdDto.JSON_PROPERTY_TYPE_ECRITURE_DETAIL,
  BrouillardCmdDto.JSON_PROPERTY_TAUX_TVA,
  BrouillardCmdDto.JSON_PROPERTY_EXERCICE_COMPTABLE,
  BrouillardCmdDto.JSON_PROPERTY_SENS,
  BrouillardCmdDto.JSON_PROPERTY_COMMENTAIRE,
  BrouillardCmdDto.JSON_PROPERTY_PLAN_COMPTABLE_LIBELLE,
  BrouillardCmdDto.JSON_PROPERTY_REF_ECRITURE_DETAIL_SOURCE_IDS
})
@JsonTypeName("brouillard-cmd")
public class BrouillardCmdDto {
  // Each JSON_PROPERTY_* constant is shared by the order list and by the @JsonProperty annotations
  // on both getter and setter, so changing a key here renames it everywhere on the wire.
  public static final String JSON_PROPERTY_ID = "id";
  private Long id;

  public static final String JSON_PROPERTY_INDEX = "index";
  private Long index;

  public static final String JSON_PROPERTY_CODE_GESTION = "codeGestion";
  private String codeGestion;

  public static final String JSON_PROPERTY_ID_OPERATION = "idOperation";
  // Nested DTO; equality and hashing of this class depend on its own equals and hashCode.
  private IdentifiantOperationDto idOperation;

  public static final String JSON_PROPERTY_DEBIT = "debit";
  // Debit and credit are independent nullable amounts, and nothing here checks that only one is
  // set or that either agrees with sens.
  private BigDecimal debit;

  public static final String JSON_PROPERTY_CREDIT = "credit";
  private BigDecimal credit;

  public static final String JSON_PROPERTY_LIBELLE = "libelle";
  private String libelle;

  public static final String JSON_PROPERTY_PLAN_COMPTABLE_NUMERO = "planComptableNumero";
  private String planComptableNumero;

  public static final String JSON_PROPERTY_TYPE_ECRITURE_DETAIL = "typeEcritureDetail";
  private String typeEcritureDetail;

  public static final String JSON_PROPERTY_TAUX_TVA = "tauxTva";
  private BigDecimal tauxTva;

  public static final String JSON_PROPERTY_EXERCICE_COMPTABLE = "exerciceComptable";
  // Boxed Integer so that an absent value stays null instead of becoming 0.
  private Integer exerciceComptable;

  /**
   * sens
   */
  public enum SensEnum {
    /**
     * Each constant's wire string is the same as its name, but serialization goes through value,
     * so the two could be changed separately.
     */
    DEBIT("DEBIT"),
    
    CREDIT("CREDIT");

    private String value;

    SensEnum(String value) {
      this.value = value;
    }

    @JsonValue
    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Jackson calls this to turn a JSON string into a constant; the match is exact and
     * case-sensitive, so "debit" or " DEBIT" is not recognised.
     */
    @JsonCreator
    public static SensEnum fromValue(String value) {
      for (SensEnum b : SensEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Reached for any unmatched input, including a null argument, since no constant's value
      // equals null; e.g. "DEB" fails with Unexpected value 'DEB'.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  public static final String JSON_PROPERTY_SENS = "sens";
  private SensEnum sens;

  public static final String JSON_PROPERTY_COMMENTAIRE = "commentaire";
  private String commentaire;

  public static final String JSON_PROPERTY_PLAN_COMPTABLE_LIBELLE = "planComptableLibelle";
  private String planComptableLibelle;

  public static final String JSON_PROPERTY_REF_ECRITURE_DETAIL_SOURCE_IDS = "refEcritureDetailSourceIds";
  // Starts as null rather than an empty list, so "never set" and "set to empty" remain
  // distinguishable in equals and in output.
  private List<Long> refEcritureDetailSourceIds = null;

  // The no-argument constructor lets Jackson build an empty instance and then fill it through the
  // annotated setters.
  public BrouillardCmdDto() { 
  }

  // The fluent form returns this for chaining, e.g. new
  // BrouillardCmdDto().index(1L).libelle("x").planComptableNumero("401"); it performs no
  // validation.
  public BrouillardCmdDto id(Long id) {
    
    this.id = id;
    return this;
  }

   /**
   * identifiant
   * @return id
  **/
  @Nullable
  @ApiModelProperty(value = "identifiant")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Long getId() {
    return id;
  }


  // Annotating the setter binds the incoming "id" key to this field during deserialization.
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setId(Long id) {
    this.id = id;
  }

  public BrouillardCmdDto index(Long index) {
    
    this.index = index;
    return this;
  }

   /**
   * index
   * @return index
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "index")
  @JsonProperty(JSON_PROPERTY_INDEX)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Long getIndex() {
    return index;
  }


  // Include.ALWAYS writes "index": null when unset, whereas USE_DEFAULTS on other properties
  // defers to the mapper's inclusion setting.
  @JsonProperty(JSON_PROPERTY_INDEX)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIndex(Long index) {
    this.index = index;
  }

  public BrouillardCmdDto codeGestion(String codeGestion) {
    
    this.codeGestion = codeGestion;
    return this;
  }

   /**
   * code gestion
   * @return codeGestion
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "code gestion")
  @JsonProperty(JSON_PROPERTY_CODE_GESTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getCodeGestion() {
    // @Nonnull on the getter is only an annotation; the field can still be null if it was never
    // set.
    return codeGestion;
  }


  @JsonProperty(JSON_PROPERTY_CODE_GESTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setCodeGestion(String codeGestion) {
    this.codeGestion = codeGestion;
  }

  // The reference is stored as given, so later changes to the passed object are visible through
  // this DTO.
  public BrouillardCmdDto idOperation(IdentifiantOperationDto idOperation) {
    
    this.idOperation = idOperation;
    return this;
  }

   /**
   * Get idOperation
   * @return idOperation
  **/
  @Nullable
  @ApiModelProperty(value = "")
  @JsonProperty(JSON_PROPERTY_ID_OPERATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public IdentifiantOperationDto getIdOperation() {
    return idOperation;
  }


  @JsonProperty(JSON_PROPERTY_ID_OPERATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setIdOperation(IdentifiantOperationDto idOperation) {
    this.idOperation = idOperation;
  }

  public BrouillardCmdDto debit(BigDecimal debit) {
    
    this.debit = debit;
    return this;
  }

   /**
   * montant débit
   * @return debit
  **/
  @Nullable
  @ApiModelProperty(value = "montant débit")
  @JsonProperty(JSON_PROPERTY_DEBIT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public BigDecimal getDebit() {
    return debit;
  }


  @JsonProperty(JSON_PROPERTY_DEBIT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setDebit(BigDecimal debit) {
    this.debit = debit;
  }

  // Stored without scale normalisation; 10.0 and 10.00 are kept as distinct BigDecimal values.
  public BrouillardCmdDto credit(BigDecimal credit) {
    
    this.credit = credit;
    return this;
  }

   /**
   * montant crédit
   * @return credit
  **/
  @Nullable
  @ApiModelProperty(value = "montant crédit")
  @JsonProperty(JSON_PROPERTY_CREDIT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public BigDecimal getCredit() {
    return credit;
  }


  @JsonProperty(JSON_PROPERTY_CREDIT)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCredit(BigDecimal credit) {
    this.credit = credit;
  }

  public BrouillardCmdDto libelle(String libelle) {
    
    this.libelle = libelle;
    return this;
  }

   /**
   * libellé
   * @return libelle
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "libellé")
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

  public BrouillardCmdDto planComptableNumero(String planComptableNumero) {
    
    this.planComptableNumero = planComptableNumero;
    return this;
  }

   /**
   * plan comptable numéro (pcoNum)
   * @return planComptableNumero
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "plan comptable numéro (pcoNum)")
  @JsonProperty(JSON_PROPERTY_PLAN_COMPTABLE_NUMERO)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getPlanComptableNumero() {
    // Required by the schema and always serialised, but nothing in this class rejects a null or
    // empty string.
    return planComptableNumero;
  }


  @JsonProperty(JSON_PROPERTY_PLAN_COMPTABLE_NUMERO)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setPlanComptableNumero(String planComptableNumero) {
    this.planComptableNumero = planComptableNumero;
  }

  public BrouillardCmdDto typeEcritureDetail(String typeEcritureDetail) {
    
    this.typeEcritureDetail = typeEcritureDetail;
    return this;
  }

   /**
   * type ecriture detail
   * @return typeEcritureDetail
  **/
  @Nullable
  @ApiModelProperty(value = "type ecriture detail")
  @JsonProperty(JSON_PROPERTY_TYPE_ECRITURE_DETAIL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getTypeEcritureDetail() {
    return typeEcritureDetail;
  }


  @JsonProperty(JSON_PROPERTY_TYPE_ECRITURE_DETAIL)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTypeEcritureDetail(String typeEcritureDetail) {
    this.typeEcritureDetail = typeEcritureDetail;
  }

  public BrouillardCmdDto tauxTva(BigDecimal tauxTva) {
    
    this.tauxTva = tauxTva;
    return this;
  }

   /**
   * taux TVA
   * @return tauxTva
  **/
  @Nullable
  @ApiModelProperty(value = "taux TVA")
  @JsonProperty(JSON_PROPERTY_TAUX_TVA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public BigDecimal getTauxTva() {
    return tauxTva;
  }


  @JsonProperty(JSON_PROPERTY_TAUX_TVA)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTauxTva(BigDecimal tauxTva) {
    this.tauxTva = tauxTva;
  }

  public BrouillardCmdDto exerciceComptable(Integer exerciceComptable) {
    
    this.exerciceComptable = exerciceComptable;
    return this;
  }

   /**
   * exercice comptable
   * @return exerciceComptable
  **/
  @Nullable
  @ApiModelProperty(value = "exercice comptable")
  @JsonProperty(JSON_PROPERTY_EXERCICE_COMPTABLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public Integer getExerciceComptable() {
    return exerciceComptable;
  }


  @JsonProperty(JSON_PROPERTY_EXERCICE_COMPTABLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setExerciceComptable(Integer exerciceComptable) {
    this.exerciceComptable = exerciceComptable;
  }

  // Accepts null, which clears the direction; serialisation of the null then follows USE_DEFAULTS.
  public BrouillardCmdDto sens(SensEnum sens) {
    
    this.sens = sens;
    return this;
  }

   /**
   * sens
   * @return sens
  **/
  @Nullable
  @ApiModelProperty(value = "sens")
  @JsonProperty(JSON_PROPERTY_SENS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public SensEnum getSens() {
    return sens;
  }


  @JsonProperty(JSON_PROPERTY_SENS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setSens(SensEnum sens) {
    this.sens = sens;
  }

  public BrouillardCmdDto commentaire(String commentaire) {
    
    this.commentaire = commentaire;
    return this;
  }

   /**
   * commentaire
   * @return commentaire
  **/
  @Nullable
  @ApiModelProperty(value = "commentaire")
  @JsonProperty(JSON_PROPERTY_COMMENTAIRE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getCommentaire() {
    return commentaire;
  }


  @JsonProperty(JSON_PROPERTY_COMMENTAIRE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setCommentaire(String commentaire) {
    this.commentaire = commentaire;
  }

  public BrouillardCmdDto planComptableLibelle(String planComptableLibelle) {
    
    this.planComptableLibelle = planComptableLibelle;
    return this;
  }

   /**
   * libelle du plan comptable
   * @return planComptableLibelle
  **/
  @Nullable
  @ApiModelProperty(value = "libelle du plan comptable")
  @JsonProperty(JSON_PROPERTY_PLAN_COMPTABLE_LIBELLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public String getPlanComptableLibelle() {
    return planComptableLibelle;
  }


  @JsonProperty(JSON_PROPERTY_PLAN_COMPTABLE_LIBELLE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setPlanComptableLibelle(String planComptableLibelle) {
    this.planComptableLibelle = planComptableLibelle;
  }

  // The caller's list itself is kept, not copied, so a later addRefEcritureDetailSourceIdsItem
  // mutates that same list; an immutable list such as List.of(...) makes the add throw
  // UnsupportedOperationException.
  public BrouillardCmdDto refEcritureDetailSourceIds(List<Long> refEcritureDetailSourceIds) {
    
    this.refEcritureDetailSourceIds = refEcritureDetailSourceIds;
    return this;
  }

  // Creates an ArrayList on first use, so on a fresh object add(5L) then add(7L) yields [5, 7];
  // null items are appended as given.
  public BrouillardCmdDto addRefEcritureDetailSourceIdsItem(Long refEcritureDetailSourceIdsItem) {
    if (this.refEcritureDetailSourceIds == null) {
      this.refEcritureDetailSourceIds = new ArrayList<>();
    }
    this.refEcritureDetailSourceIds.add(refEcritureDetailSourceIdsItem);
    return this;
  }

   /**
   * Liste des identifiants des écritures details sources
   * @return refEcritureDetailSourceIds
  **/
  @Nullable
  @ApiModelProperty(value = "Liste des identifiants des écritures details sources")
  @JsonProperty(JSON_PROPERTY_REF_ECRITURE_DETAIL_SOURCE_IDS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public List<Long> getRefEcritureDetailSourceIds() {
    // Returns the live list, so callers can change this DTO's contents through it; the result is
    // null until a list is set or an item added.
    return refEcritureDetailSourceIds;
  }


  @JsonProperty(JSON_PROPERTY_REF_ECRITURE_DETAIL_SOURCE_IDS)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setRefEcritureDetailSourceIds(List<Long> refEcritureDetailSourceIds) {
    this.refEcritureDetailSourceIds = refEcritureDetailSourceIds;
  }


  // Comparison uses getClass rather than instanceof, so an instance of a subclass never equals a
  // BrouillardCmdDto.
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BrouillardCmdDto brouillardCmd = (BrouillardCmdDto) o;
    // Objects.equals treats two nulls as equal; for the BigDecimal fields, equality is
    // scale-sensitive, so debit 1.0 differs from debit 1.00.
    return Objects.equals(this.id, brouillardCmd.id) &&
        Objects.equals(this.index, brouillardCmd.index) &&
        Objects.equals(this.codeGestion, brouillardCmd.codeGestion) &&
        Objects.equals(this.idOperation, brouillardCmd.idOperation) &&
        Objects.equals(this.debit, brouillardCmd.debit) &&
        Objects.equals(this.credit, brouillardCmd.credit) &&
        Objects.equals(this.libelle, brouillardCmd.libelle) &&
        Objects.equals(this.planComptableNumero, brouillardCmd.planComptableNumero) &&
        Objects.equals(this.typeEcritureDetail, brouillardCmd.typeEcritureDetail) &&
        Objects.equals(this.tauxTva, brouillardCmd.tauxTva) &&
        Objects.equals(this.exerciceComptable, brouillardCmd.exerciceComptable) &&
        Objects.equals(this.sens, brouillardCmd.sens) &&
        Objects.equals(this.commentaire, brouillardCmd.commentaire) &&
        Objects.equals(this.planComptableLibelle, brouillardCmd.planComptableLibelle) &&
        Objects.equals(this.refEcritureDetailSourceIds, brouillardCmd.refEcritureDetailSourceIds);
  }

  @Override
  public int hashCode() {
    // Built from the same fields as equals so equal objects hash alike; since every field is
    // mutable, changing one after the object is placed in a HashSet or used as a HashMap key makes
    // it unfindable there.
    return Objects.hash(id, index, codeGestion, idOperation, debit, credit, libelle, planComptableNumero, typeEcritureDetail, tauxTva, exerciceComptable, sens, commentaire, planComptableLibelle, refEcritureDetailSourceIds);
  }

  @Override
  public String toString() {
    // Produces one "name: value" line per field in the JSON order, for logging rather than for
    // parsing.
    StringBuilder sb = new StringBuilder();
    sb.append("class BrouillardCmdDto {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    index: ").append(toIndentedString(index)).append("\n");
    sb.append("    codeGestion: ").append(toIndentedString(codeGestion)).append("\n");
    sb.append("    idOperation: ").append(toIndentedString(idOperation)).append("\n");
    sb.append("    debit: ").append(toIndentedString(debit)).append("\n");
    sb.append("    credit: ").append(toIndentedString(credit)).append("\n");
    sb.append("    libelle: ").append(toIndentedString(libelle)).append("\n");
    sb.append("    planComptableNumero: ").append(toIndentedString(planComptableNumero)).append("\n");
    sb.append("    typeEcritureDetail: ").append(toIndentedString(typeEcritureDetail)).append("\n");
    sb.append("    tauxTva: ").append(toIndentedString(tauxTva)).append("\n");
    sb.append("    exerciceComptable: ").append(toIndentedString(exerciceComptable)).append("\n");
    // The enum prints its value string through SensEnum.toString, e.g. DEBIT, or null when unset.
    sb.append("    sens: ").append(toIndentedString(sens)).append("\n");
    sb.append("    commentaire: ").append(toIndentedString(commentaire)).append("\n");
    sb.append("    planComptableLibelle: ").append(toIndentedString(planComptableLibelle)).append("\n");
    // A list prints in ArrayList form such as [5, 7]; it does not span several lines.
    sb.append("    refEcritureDetailSourceIds: ").append(toIndentedString(refEcritureDetailSourceIds)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null fields print as the literal text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Every newline in a nested value's text is followed by four spaces, so a multi-line toString
    // such as idOperation's stays indented under its key; "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }

}
