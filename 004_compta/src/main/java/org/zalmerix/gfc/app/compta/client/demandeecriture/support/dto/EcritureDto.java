/*
 * Carries one accounting entry as a JSON object: a number, an accounting date kept as plain text,
 * a label, a list of detail lines and two optional type codes. Values come in either through the
 * chainable methods, which return this same instance, or through the annotated setters that
 * Jackson calls when reading JSON. Jackson reads them back out through the getters. The four
 * required properties are written even when null, while the two optional ones follow the mapper's
 * default inclusion. equals, hashCode and toString all use the same six fields, so entries with
 * equal values compare, hash and print alike.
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

@io.swagger.annotations.ApiModel(description = "écriture générée lors du visa de la DC")
@JsonPropertyOrder({
  // Fixes the order of keys in the written JSON to this list, whatever the order of fields or
  // methods in the class.
  EcritureDto.JSON_PROPERTY_NUMERO,
  EcritureDto.JSON_PROPERTY_DATE_COMPTABLE,
  EcritureDto.JSON_PROPERTY_LIBELLE,
  EcritureDto.JSON_PROPERTY_DETAILS,
  EcritureDto.JSON_PROPERTY_TYPE_JOURNAL_ECRITURE,
  EcritureDto.JSON_PROPERTY_TYPE_OPERATION
})
@JsonTypeName("ecriture")
public class EcritureDto {
  public static final String JSON_PROPERTY_NUMERO = "numero";
  private Long numero;

  public static final String JSON_PROPERTY_DATE_COMPTABLE = "dateComptable";
  private String dateComptable;

  public static final String JSON_PROPERTY_LIBELLE = "libelle";
  private String libelle;

  public static final String JSON_PROPERTY_DETAILS = "details";
  // Starts as an empty mutable list, so addDetailsItem works on a new instance without calling
  // details first, and an entry with no lines serializes as [] rather than null.
  private List<EcritureDetailDto> details = new ArrayList<>();

  public static final String JSON_PROPERTY_TYPE_JOURNAL_ECRITURE = "typeJournalEcriture";
  private String typeJournalEcriture;

  public static final String JSON_PROPERTY_TYPE_OPERATION = "typeOperation";
  private String typeOperation;


  // Stores the value and returns this instance so calls chain, e.g. new
  // EcritureDto().numero(1L).libelle(l).dateComptable(d).
  public EcritureDto numero(Long numero) {
    this.numero = numero;
    return this;
  }

   /**
   * numéro
   * @return numero
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "numéro")
  @JsonProperty(JSON_PROPERTY_NUMERO)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public Long getNumero() {
    return numero;
  }

  // Jackson binds the numero key through this setter. Like the other setters, it stores whatever
  // it receives, null included; @Nonnull and required=true on the getter only declare the API
  // contract.
  @JsonProperty(JSON_PROPERTY_NUMERO)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setNumero(Long numero) {
    this.numero = numero;
  }

  public EcritureDto dateComptable(String dateComptable) {
    this.dateComptable = dateComptable;
    return this;
  }

   /**
   * date comptable
   * @return dateComptable
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "date comptable")
  @JsonProperty(JSON_PROPERTY_DATE_COMPTABLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getDateComptable() {
    return dateComptable;
  }

  @JsonProperty(JSON_PROPERTY_DATE_COMPTABLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setDateComptable(String dateComptable) {
    this.dateComptable = dateComptable;
  }

  public EcritureDto libelle(String libelle) {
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

  // Keeps the given list itself, not a copy, so later changes by the caller show up here and
  // addDetailsItem appends to the caller's list. After details(null), addDetailsItem throws
  // NullPointerException.
  public EcritureDto details(List<EcritureDetailDto> details) {
    this.details = details;
    return this;
  }

  public EcritureDto addDetailsItem(EcritureDetailDto detailsItem) {
    // Appends in place; the order of calls sets the order of the details in the JSON array and in
    // equals.
    this.details.add(detailsItem);
    return this;
  }

   /**
   * liste des détails
   * @return details
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "liste des détails")
  @JsonProperty(JSON_PROPERTY_DETAILS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public List<EcritureDetailDto> getDetails() {
    return details;
  }

  @JsonProperty(JSON_PROPERTY_DETAILS)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setDetails(List<EcritureDetailDto> details) {
    this.details = details;
  }

  public EcritureDto typeJournalEcriture(String typeJournalEcriture) {
    this.typeJournalEcriture = typeJournalEcriture;
    return this;
  }

   /**
   * type journal écriture
   * @return typeJournalEcriture
  **/
  @Nullable
  @ApiModelProperty(value = "type journal écriture")
  @JsonProperty(JSON_PROPERTY_TYPE_JOURNAL_ECRITURE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getTypeJournalEcriture() {
    return typeJournalEcriture;
  }

  // USE_DEFAULTS leaves inclusion of this optional property to class or mapper settings, so a null
  // value may be omitted from the JSON, unlike the required properties marked ALWAYS.
  @JsonProperty(JSON_PROPERTY_TYPE_JOURNAL_ECRITURE)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTypeJournalEcriture(String typeJournalEcriture) {
    this.typeJournalEcriture = typeJournalEcriture;
  }

  public EcritureDto typeOperation(String typeOperation) {
    this.typeOperation = typeOperation;
    return this;
  }

   /**
   * type opération
   * @return typeOperation
  **/
  @Nullable
  @ApiModelProperty(value = "type opération")
  @JsonProperty(JSON_PROPERTY_TYPE_OPERATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getTypeOperation() {
    return typeOperation;
  }

  @JsonProperty(JSON_PROPERTY_TYPE_OPERATION)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setTypeOperation(String typeOperation) {
    this.typeOperation = typeOperation;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes, so a subclass instance never equals an EcritureDto, even
    // with the same values.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    EcritureDto ecriture = (EcritureDto) o;
    // Objects.equals treats two nulls as equal. details uses List.equals, element by element in
    // order, so the same lines in a different order make two entries unequal.
    return Objects.equals(this.numero, ecriture.numero) &&
        Objects.equals(this.dateComptable, ecriture.dateComptable) &&
        Objects.equals(this.libelle, ecriture.libelle) &&
        Objects.equals(this.details, ecriture.details) &&
        Objects.equals(this.typeJournalEcriture, ecriture.typeJournalEcriture) &&
        Objects.equals(this.typeOperation, ecriture.typeOperation);
  }

  @Override
  public int hashCode() {
    // Hashes the same six fields as equals, so equal entries hash alike. All fields are mutable,
    // so changing one after the entry is put in a HashSet or used as a HashMap key hides it from
    // lookups.
    return Objects.hash(numero, dateComptable, libelle, details, typeJournalEcriture, typeOperation);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class EcritureDto {\n");

    sb.append("    numero: ").append(toIndentedString(numero)).append("\n");
    sb.append("    dateComptable: ").append(toIndentedString(dateComptable)).append("\n");
    sb.append("    libelle: ").append(toIndentedString(libelle)).append("\n");
    // The list prints through its own toString, so each nested detail appears inside brackets,
    // with its inner lines shifted by toIndentedString.
    sb.append("    details: ").append(toIndentedString(details)).append("\n");
    sb.append("    typeJournalEcriture: ").append(toIndentedString(typeJournalEcriture)).append("\n");
    sb.append("    typeOperation: ").append(toIndentedString(typeOperation)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents every line after the first by four spaces so nested output lines up under its field;
    // e.g. "class A {\n    x: 1\n}" becomes "class A {\n        x: 1\n    }". A null value prints
    // as the text null.
    return o.toString().replace("\n", "\n    ");
  }

}
