/*
 * Pairs a responsible user, held as an InfosUtilisateurDto, with a validation date kept as an
 * unparsed string, for JSON exchange. The nested user is serialized through its own annotations,
 * so the JSON is an object under 'responsable' followed by a 'date' string. Both properties are
 * always written, null included. equals and hashCode delegate to the nested user's own equals and
 * hashCode. toString embeds the user's multi-line text, re-indented by toIndentedString.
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

/**
 * infos validation
 */
@ApiModel(description = "infos validation")
@JsonPropertyOrder({ InfosValidationDto.JSON_PROPERTY_RESPONSABLE, InfosValidationDto.JSON_PROPERTY_DATE })
@JsonTypeName("infos-validation")

public class InfosValidationDto {
	public static final String JSON_PROPERTY_RESPONSABLE = "responsable";
	private InfosUtilisateurDto responsable;

	public static final String JSON_PROPERTY_DATE = "date";
	// Kept as a String: no format is checked or parsed here, so any text received is accepted as
	// is.
	private String date;

	// Stores the given user object itself, not a copy, so later changes to that object show
	// through this one.
	public InfosValidationDto responsable(InfosUtilisateurDto responsable) {

		this.responsable = responsable;
		return this;
	}

	/**
	 * Get responsable
	 * @return responsable
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "")
	@JsonProperty(JSON_PROPERTY_RESPONSABLE)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)

	public InfosUtilisateurDto getResponsable() {
		return responsable;
	}

	@JsonProperty(JSON_PROPERTY_RESPONSABLE)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)
	public void setResponsable(InfosUtilisateurDto responsable) {
		this.responsable = responsable;
	}

	public InfosValidationDto date(String date) {

		this.date = date;
		return this;
	}

	/**
	 * date validation
	 * @return date
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "date validation")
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
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		// Two validations are equal only when the nested users match field by field and the date
		// strings match exactly, so the same day written in two formats compares unequal.
		InfosValidationDto infosValidation = (InfosValidationDto) o;
		return Objects.equals(this.responsable, infosValidation.responsable) &&
				Objects.equals(this.date, infosValidation.date);
	}

	@Override
	public int hashCode() {
		return Objects.hash(responsable, date);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class InfosValidationDto {\n");
		// The nested user is shifted one level: its 'persId: 5' line, already indented four spaces
		// by its own toString, appears here with eight, and its closing brace with four.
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
		// A null field prints as the word null instead of throwing on toString.
		if (o == null) {
			return "null";
		}
		return o.toString().replace("\n", "\n    ");
	}

}
