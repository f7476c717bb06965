/*
 * Records when something was created and by whom: a date kept as a string and the responsible user
 * as a nested InfosUtilisateurDto. Both properties are marked required and are written to JSON
 * even when null. Values come in through the chainable methods or the setters that Jackson uses,
 * and equals, hashCode and toString use both fields.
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

@io.swagger.annotations.ApiModel(description = "infos création")
@JsonPropertyOrder({
  // Written keys always come out in this order: date first, then responsable.
  InfosCreationDto.JSON_PROPERTY_DATE,
  InfosCreationDto.JSON_PROPERTY_RESPONSABLE
})
@JsonTypeName("infos-creation")
public class InfosCreationDto {
  public static final String JSON_PROPERTY_DATE = "date";
  private String date;

  public static final String JSON_PROPERTY_RESPONSABLE = "responsable";
  private InfosUtilisateurDto responsable;


  // Returns this instance so calls chain, e.g. new InfosCreationDto().date(d).responsable(u). No
  // format check is made on the date text.
  public InfosCreationDto date(String date) {
    this.date = date;
    return this;
  }

   /**
   * date création
   * @return date
  **/
  @Nonnull
  @ApiModelProperty(required = true, value = "date création")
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

  public InfosCreationDto responsable(InfosUtilisateurDto responsable) {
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

  // Stores the given object as is; a null passes through, and ALWAYS then writes "responsable":
  // null.
  @JsonProperty(JSON_PROPERTY_RESPONSABLE)
  @JsonInclude(value = JsonInclude.Include.ALWAYS)
  public void setResponsable(InfosUtilisateurDto responsable) {
    this.responsable = responsable;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    InfosCreationDto infosCreation = (InfosCreationDto) o;
    // Two instances are equal only when both the date text and the nested user are equal. Two
    // nulls count as equal.
    return Objects.equals(this.date, infosCreation.date) &&
        Objects.equals(this.responsable, infosCreation.responsable);
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals. With both null, the result is 31*(31*1+0)+0 = 961.
    return Objects.hash(date, responsable);
  }

  @Override
  public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class InfosCreationDto {\n");

    sb.append("    date: ").append(toIndentedString(date)).append("\n");
    sb.append("    responsable: ").append(toIndentedString(responsable)).append("\n");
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
    // Indents every following line by four spaces so the nested user's output lines up under its
    // key.
    return o.toString().replace("\n", "\n    ");
  }

}
