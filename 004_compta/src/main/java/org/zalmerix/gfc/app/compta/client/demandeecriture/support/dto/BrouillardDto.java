/*
 * Carries one draft accounting line as a JSON data object with fifteen properties, from
 * identifiers and account codes to the direction, debit and credit amounts, and labels. Each
 * property has a fluent method that returns the same instance and a bean setter, and both write
 * the same private field. Jackson reads and writes each field through the annotated getter and
 * setter pair, under the key held in the matching JSON_PROPERTY constant. Every getter is marked
 * Include.ALWAYS, so unset properties appear as JSON null rather than being dropped. equals,
 * hashCode and toString all cover the same fifteen fields, and no call order is required between
 * any of the methods.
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
import java.util.Objects;

import javax.annotation.Nonnull;

/**
 * brouillard
 */
@ApiModel(description = "brouillard")
@JsonPropertyOrder({
  // Jackson writes properties in the order of this list. A property added later but left out of
  // the list would be written after all the listed ones.
  BrouillardDto.JSON_PROPERTY_ID,
  BrouillardDto.JSON_PROPERTY_INDEX,
  BrouillardDto.JSON_PROPERTY_EXERCICE_COMPTABLE,
  BrouillardDto.JSON_PROPERTY_CODE_GESTION,
  BrouillardDto.JSON_PROPERTY_NUMERO_COMPTE,
  BrouillardDto.JSON_PROPERTY_ID_OPERATION,
  BrouillardDto.JSON_PROPERTY_SENS,
  BrouillardDto.JSON_PROPERTY_DEBIT,
  BrouillardDto.JSON_PROPERTY_CREDIT,
  BrouillardDto.JSON_PROPERTY_LIBELLE,
  BrouillardDto.JSON_PROPERTY_COMMENTAIRE,
  BrouillardDto.JSON_PROPERTY_TYPE_ECRITURE_DETAIL,
  BrouillardDto.JSON_PROPERTY_TAUX_TVA,
  BrouillardDto.JSON_PROPERTY_PLAN_COMPTABLE_LIBELLE,
  BrouillardDto.JSON_PROPERTY_PLAN_COMPTABLE_NUMERO
})
@JsonTypeName("brouillard")
				    			public class BrouillardDto {
  /**
   * Sens.
   */
  public enum SensEnum {
    /**
     * Each constant's wire string is the same as its name, so "DEBIT" and "CREDIT" are the only
     * values accepted in the "sens" property.
     */
    DEBIT("DEBIT"),
    
    CREDIT("CREDIT");

    /**
     * Holds the wire string, which is returned for serialization and compared during parsing.
     */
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
      // Both constants pass a non-null literal, so this never yields the text "null" in practice.
      return String.valueOf(value);
    }

    /**
     * Jackson calls this factory when it reads "sens", and so does any caller that converts a
     * string to a constant.
     */
    @JsonCreator
    public static SensEnum fromValue(String value) {
      // The match is a linear, exact and case-sensitive scan. "DEBIT" returns DEBIT, but "debit"
      // or " DEBIT" matches nothing.
      for (SensEnum b : SensEnum.values()) {
        if (b.value.equals(value)) {
          return b;
        }
      }
      // Reached for any unknown string. It is also reached for null, because value.equals(null) is
      // false for both constants, so a null input throws rather than returning null.
      throw new IllegalArgumentException("Unexpected value '" + value + "'");
    }
  }

  // Each constant is used three times: as the JSON key, in the annotations on the getter and
  // setter, and in the property order list. Editing the string renames the key on the wire in all
  // three places.
  public static final String JSON_PROPERTY_ID = "id";
  private Long id;

  public static final String JSON_PROPERTY_INDEX = "index";
  private Long index;

  public static final String JSON_PROPERTY_EXERCICE_COMPTABLE = "exerciceComptable";
  private Integer exerciceComptable;

  public static final String JSON_PROPERTY_CODE_GESTION = "codeGestion";
  private String codeGestion;

  public static final String JSON_PROPERTY_NUMERO_COMPTE = "numeroCompte";
  private String numeroCompte;

  public static final String JSON_PROPERTY_ID_OPERATION = "idOperation";
  // This nested object is serialized and compared through its own class, and equals, hashCode and
  // toString here delegate to it.
  private IdentifiantOperationDto idOperation;

  public static final String JSON_PROPERTY_SENS = "sens";
  private SensEnum sens;

  public static final String JSON_PROPERTY_DEBIT = "debit";
  // Debit and credit are stored independently of sens, and no method in this class links the
  // direction to the amount that is set.
  private BigDecimal debit;

  public static final String JSON_PROPERTY_CREDIT = "credit";
  private BigDecimal credit;

  public static final String JSON_PROPERTY_LIBELLE = "libelle";
  private String libelle;

  public static final String JSON_PROPERTY_COMMENTAIRE = "commentaire";
  private String commentaire;

  public static final String JSON_PROPERTY_TYPE_ECRITURE_DETAIL = "typeEcritureDetail";
  private String typeEcritureDetail;

  public static final String JSON_PROPERTY_TAUX_TVA = "tauxTva";
  // BigDecimal keeps its scale, which matters for equality: a rate of 20.0 and a rate of 20.00 are
  // not equal under equals.
  private BigDecimal tauxTva;

  public static final String JSON_PROPERTY_PLAN_COMPTABLE_LIBELLE = "planComptableLibelle";
  private String planComptableLibelle;

  public static final String JSON_PROPERTY_PLAN_COMPTABLE_NUMERO = "planComptableNumero";
  private String planComptableNumero;

  // Jackson needs this no-argument constructor to create an instance before it calls the setters
  // while reading.
  public BrouillardDto() { 
  }

  // Returns this so calls can be chained, for example new BrouillardDto().id(1L).index(2L). It
  // writes the same field as setId.
  public BrouillardDto id(Long id) {
    this.id = id;
    return this;
  }

   /**
   * identifiant
   * @return id
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "identifiant")
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Long getId() {
    // This can still return null. @Nonnull and required = true are annotations only, and with
    // Include.ALWAYS an unset id is written as "id": null.
    return id;
  }

  // Jackson binds "id" on read through this setX method. The fluent id(Long) does not follow the
  // setter naming rule.
  @JsonProperty(JSON_PROPERTY_ID)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setId(Long id) {
    this.id = id;
  }

  public BrouillardDto index(Long index) {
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
    // Like every getter in this class, this returns whatever was last set, including null.
    return index;
  }

  @JsonProperty(JSON_PROPERTY_INDEX)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIndex(Long index) {
    this.index = index;
  }

  public BrouillardDto exerciceComptable(Integer exerciceComptable) {
    this.exerciceComptable = exerciceComptable;
    return this;
  }

   /**
   * exercice comptable
   * @return exerciceComptable
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "exercice comptable")
  @JsonProperty(JSON_PROPERTY_EXERCICE_COMPTABLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public Integer getExerciceComptable() {
    return exerciceComptable;
  }

  @JsonProperty(JSON_PROPERTY_EXERCICE_COMPTABLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setExerciceComptable(Integer exerciceComptable) {
    this.exerciceComptable = exerciceComptable;
  }

  public BrouillardDto codeGestion(String codeGestion) {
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
    return codeGestion;
  }

  @JsonProperty(JSON_PROPERTY_CODE_GESTION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setCodeGestion(String codeGestion) {
    this.codeGestion = codeGestion;
  }

  public BrouillardDto numeroCompte(String numeroCompte) {
    this.numeroCompte = numeroCompte;
    return this;
  }

   /**
   * numéro compte
   * @return numeroCompte
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "numéro compte")
  @JsonProperty(JSON_PROPERTY_NUMERO_COMPTE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getNumeroCompte() {
    return numeroCompte;
  }

  @JsonProperty(JSON_PROPERTY_NUMERO_COMPTE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setNumeroCompte(String numeroCompte) {
    this.numeroCompte = numeroCompte;
  }

  public BrouillardDto idOperation(IdentifiantOperationDto idOperation) {
    this.idOperation = idOperation;
    return this;
  }

   /**
   * Get idOperation
   * @return idOperation
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_ID_OPERATION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public IdentifiantOperationDto getIdOperation() {
    return idOperation;
  }

  @JsonProperty(JSON_PROPERTY_ID_OPERATION)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setIdOperation(IdentifiantOperationDto idOperation) {
    this.idOperation = idOperation;
  }

  // Takes the enum constant directly; string conversion only happens in fromValue.
  public BrouillardDto sens(SensEnum sens) {
    this.sens = sens;
    return this;
  }

   /**
   * sens
   * @return sens
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "sens")
  @JsonProperty(JSON_PROPERTY_SENS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public SensEnum getSens() {
    return sens;
  }

  @JsonProperty(JSON_PROPERTY_SENS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setSens(SensEnum sens) {
    // When reading JSON, the value assigned here has already passed through SensEnum.fromValue, so
    // an unknown string fails before this line runs.
    this.sens = sens;
  }

  public BrouillardDto debit(BigDecimal debit) {
    this.debit = debit;
    return this;
  }

   /**
   * montant débit
   * @return debit
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "montant débit")
  @JsonProperty(JSON_PROPERTY_DEBIT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public BigDecimal getDebit() {
    // A BigDecimal is written as a JSON number, with its scale as stored.
    return debit;
  }

  @JsonProperty(JSON_PROPERTY_DEBIT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setDebit(BigDecimal debit) {
    this.debit = debit;
  }

  public BrouillardDto credit(BigDecimal credit) {
    this.credit = credit;
    return this;
  }

   /**
   * montant crédit
   * @return credit
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "montant crédit")
  @JsonProperty(JSON_PROPERTY_CREDIT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public BigDecimal getCredit() {
    // Nothing here forces credit to be zero or null when sens is DEBIT.
    return credit;
  }

  @JsonProperty(JSON_PROPERTY_CREDIT)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setCredit(BigDecimal credit) {
    this.credit = credit;
  }

  public BrouillardDto libelle(String libelle) {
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

  public BrouillardDto commentaire(String commentaire) {
    this.commentaire = commentaire;
    return this;
  }

   /**
   * commentaire
   * @return commentaire
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "commentaire")
  @JsonProperty(JSON_PROPERTY_COMMENTAIRE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getCommentaire() {
    return commentaire;
  }

  @JsonProperty(JSON_PROPERTY_COMMENTAIRE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setCommentaire(String commentaire) {
    this.commentaire = commentaire;
  }

  public BrouillardDto typeEcritureDetail(String typeEcritureDetail) {
    this.typeEcritureDetail = typeEcritureDetail;
    return this;
  }

   /**
   * type écriture détail
   * @return typeEcritureDetail
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "type écriture détail")
  @JsonProperty(JSON_PROPERTY_TYPE_ECRITURE_DETAIL)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getTypeEcritureDetail() {
    return typeEcritureDetail;
  }

  @JsonProperty(JSON_PROPERTY_TYPE_ECRITURE_DETAIL)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTypeEcritureDetail(String typeEcritureDetail) {
    this.typeEcritureDetail = typeEcritureDetail;
  }

  public BrouillardDto tauxTva(BigDecimal tauxTva) {
    this.tauxTva = tauxTva;
    return this;
  }

   /**
   * taux TVA
   * @return tauxTva
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "taux TVA")
  @JsonProperty(JSON_PROPERTY_TAUX_TVA)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public BigDecimal getTauxTva() {
    return tauxTva;
  }

  @JsonProperty(JSON_PROPERTY_TAUX_TVA)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setTauxTva(BigDecimal tauxTva) {
    this.tauxTva = tauxTva;
  }

  public BrouillardDto planComptableLibelle(String planComptableLibelle) {
    this.planComptableLibelle = planComptableLibelle;
    return this;
  }

   /**
   * plan comptable libelle (pcoLib)
   * @return planComptableLibelle
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "plan comptable libelle (pcoLib)")
  @JsonProperty(JSON_PROPERTY_PLAN_COMPTABLE_LIBELLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public String getPlanComptableLibelle() {
    // Stored and returned unchanged.
    return planComptableLibelle;
  }

  @JsonProperty(JSON_PROPERTY_PLAN_COMPTABLE_LIBELLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setPlanComptableLibelle(String planComptableLibelle) {
    this.planComptableLibelle = planComptableLibelle;
  }

  public BrouillardDto planComptableNumero(String planComptableNumero) {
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
    // Stored and returned unchanged, as with every other property in this class.
    return planComptableNumero;
  }

  @JsonProperty(JSON_PROPERTY_PLAN_COMPTABLE_NUMERO)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setPlanComptableNumero(String planComptableNumero) {
    this.planComptableNumero = planComptableNumero;
  }


  @Override
  public boolean equals(Object o) {
    // Identity shortcut, which returns true for the same instance before any field is compared.
    if (this == o) {
      return true;
    }
    // Uses a getClass comparison instead of instanceof, so an instance of a subclass never equals
    // a BrouillardDto, and the result stays symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BrouillardDto brouillard = (BrouillardDto) o;
    // Compares all fifteen fields in a null-safe way with Objects.equals. Two objects whose only
    // difference is debit 10.0 versus 10.00 compare unequal, because BigDecimal.equals is
    // sensitive to scale.
    return Objects.equals(this.id, brouillard.id) &&
        Objects.equals(this.index, brouillard.index) &&
        Objects.equals(this.exerciceComptable, brouillard.exerciceComptable) &&
        Objects.equals(this.codeGestion, brouillard.codeGestion) &&
        Objects.equals(this.numeroCompte, brouillard.numeroCompte) &&
        Objects.equals(this.idOperation, brouillard.idOperation) &&
        Objects.equals(this.sens, brouillard.sens) &&
        Objects.equals(this.debit, brouillard.debit) &&
        Objects.equals(this.credit, brouillard.credit) &&
        Objects.equals(this.libelle, brouillard.libelle) &&
        Objects.equals(this.commentaire, brouillard.commentaire) &&
        Objects.equals(this.typeEcritureDetail, brouillard.typeEcritureDetail) &&
        Objects.equals(this.tauxTva, brouillard.tauxTva) &&
        Objects.equals(this.planComptableLibelle, brouillard.planComptableLibelle) &&
        Objects.equals(this.planComptableNumero, brouillard.planComptableNumero);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects give equal hashes. Changing
    // any field after the object has been put in a hash-based set changes its hash.
    return Objects.hash(id, index, exerciceComptable, codeGestion, numeroCompte, idOperation, sens, debit, credit, libelle, commentaire, typeEcritureDetail, tauxTva, planComptableLibelle, planComptableNumero);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one "name: value" line per field, wrapped in "class
    // BrouillardDto { ... }".
    StringBuilder sb = new StringBuilder();
    sb.append("class BrouillardDto {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    index: ").append(toIndentedString(index)).append("\n");
    sb.append("    exerciceComptable: ").append(toIndentedString(exerciceComptable)).append("\n");
    sb.append("    codeGestion: ").append(toIndentedString(codeGestion)).append("\n");
    sb.append("    numeroCompte: ").append(toIndentedString(numeroCompte)).append("\n");
    // A nested object's own multi-line toString is shifted by four spaces so that it stays
    // visually inside this block.
    sb.append("    idOperation: ").append(toIndentedString(idOperation)).append("\n");
    sb.append("    sens: ").append(toIndentedString(sens)).append("\n");
    sb.append("    debit: ").append(toIndentedString(debit)).append("\n");
    sb.append("    credit: ").append(toIndentedString(credit)).append("\n");
    sb.append("    libelle: ").append(toIndentedString(libelle)).append("\n");
    sb.append("    commentaire: ").append(toIndentedString(commentaire)).append("\n");
    sb.append("    typeEcritureDetail: ").append(toIndentedString(typeEcritureDetail)).append("\n");
    sb.append("    tauxTva: ").append(toIndentedString(tauxTva)).append("\n");
    sb.append("    planComptableLibelle: ").append(toIndentedString(planComptableLibelle)).append("\n");
    sb.append("    planComptableNumero: ").append(toIndentedString(planComptableNumero)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field prints as the literal text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Indents every line of the value after the first. For example, "a\nb" becomes "a\n    b", and
    // the first line is already placed after the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
