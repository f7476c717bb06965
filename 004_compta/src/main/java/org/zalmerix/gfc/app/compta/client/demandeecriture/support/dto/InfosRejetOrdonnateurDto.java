/*
 * Describes a rejection by the ordonnateur as JSON: an optional reason, the responsible user as a
 * nested InfosUtilisateurDto, and the rejection date kept as a string. The fields are set through
 * the chainable methods, which return this instance, or by Jackson through the annotated setters.
 * responsable and date are always present in the output, null or not, while the reason follows the
 * default inclusion rules. equals, hashCode and toString all cover the same three fields.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@io.swagger.annotations.ApiModel(description = "infos rejet ordonnateur")
@JsonPropertyOrder({
  // Sets the written key order to motifRejet, responsable, date.
  InfosRejetOrdonnateurDto.JSON_PROPERTY_MOTIF_REJET,
  InfosRejetOrdonnateurDto.JSON_PROPERTY_RESPONSABLE,
  InfosRejetOrdonnateurDto.JSON_PROPERTY_DATE
})
@JsonTypeName("infos-rejet-ordonnateur")
public class InfosRejetOrdonnateurDto {
  public static final String JSON_PROPERTY_MOTIF_REJET = "motifRejet";
  private String motifRejet;

  public static final String JSON_PROPERTY_RESPONSABLE = "responsable";
  private InfosUtilisateurDto responsable;

  public static final String JSON_PROPERTY_DATE = "date";
  private String date;


  // Returns this same instance, so calls chain, e.g. new
  // InfosRejetOrdonnateurDto().motifRejet(m).responsable(u).date(d).
  public InfosRejetOrdonnateurDto motifRejet(String motifRejet) {
    this.motifRejet = motifRejet;
    return this;
  }

   /**
   * motif rejet ordonnateur
   * @return motifRejet
  **/
  @Nullable
  @ApiModelProperty(value = "motif rejet ordonnateur")
  @JsonProperty(JSON_PROPERTY_MOTIF_REJET)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)

  public String getMotifRejet() {
    return motifRejet;
  }

  // USE_DEFAULTS hands inclusion to class or mapper settings, so a null reason may be dropped from
  // the JSON, while the ALWAYS fields appear as null.
  @JsonProperty(JSON_PROPERTY_MOTIF_REJET)
  @JsonInclude(value = JsonInclude.Include.USE_DEFAULTS)
  public void setMotifRejet(String motifRejet) {
    this.motifRejet = motifRejet;
  }

  public InfosRejetOrdonnateurDto responsable(InfosUtilisateurDto responsable) {
    this.responsable = responsable;
    return this;
  }

   /**
   * Get responsable
   * @return responsable
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "")
  @JsonProperty(JSON_PROPERTY_RESPONSABLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public InfosUtilisateurDto getResponsable() {
    return responsable;
  }

  // Stores the value as given, with no null check, although the getter is marked @Nonnull and
  // required.
  @JsonProperty(JSON_PROPERTY_RESPONSABLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setResponsable(InfosUtilisateurDto responsable) {
    this.responsable = responsable;
  }

  // The date is plain text; no parsing or format check is done here.
  public InfosRejetOrdonnateurDto date(String date) {
    this.date = date;
    return this;
  }

   /**
   * date rejet ordonnateur
   * @return date
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "date rejet ordonnateur")
  @JsonProperty(JSON_PROPERTY_DATE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)

  public String getDate() {
    return date;
  }

  @JsonProperty(JSON_PROPERTY_DATE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setDate(String date) {
    this.date = date;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // The exact-class test keeps subclass instances unequal even when every field matches.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InfosRejetOrdonnateurDto infosRejetOrdonnateur = (InfosRejetOrdonnateurDto) o;
    return Objects.equals(this.motifRejet, infosRejetOrdonnateur.motifRejet) &&
        Objects.equals(this.responsable, infosRejetOrdonnateur.responsable) &&
        Objects.equals(this.date, infosRejetOrdonnateur.date);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields as equals, so equal objects share a hash. With every field
    // null, the value is 29791 (31 cubed).
    return Objects.hash(motifRejet, responsable, date);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class InfosRejetOrdonnateurDto {\n");

    sb.append("    motifRejet: ").append(toIndentedString(motifRejet)).append("\n");
    sb.append("    responsable: ").append(toIndentedString(responsable)).append("\n");
    sb.append("    date: ").append(toIndentedString(date)).append("\n");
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
    // Indents all lines after the first by four spaces so a nested multi-line value stays aligned
    // under its key. A null value prints as null.
    return o.toString().replace("\n", "\n    ");
  }

}
