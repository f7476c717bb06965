/*
 * Records who gave a visa and when, as a user DTO plus a date string. Its JSON shape matches the
 * validation DTO: 'responsable' then 'date', both written even when null. Despite identical
 * fields, equals compares getClass, so a visa and a validation holding the same user and date are
 * never equal. toString nests the user's text under 'responsable'.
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
 * infos visa
 */
@ApiModel(description = "infos visa")
@JsonPropertyOrder({ InfosVisaDto.JSON_PROPERTY_RESPONSABLE, InfosVisaDto.JSON_PROPERTY_DATE })
@JsonTypeName("infos-visa")

public class InfosVisaDto {
	public static final String JSON_PROPERTY_RESPONSABLE = "responsable";
	// Holds the exact reference passed to responsable or setResponsable, so the user object is
	// shared with the caller.
	private InfosUtilisateurDto responsable;

	public static final String JSON_PROPERTY_DATE = "date";
	// Free text: no date format is enforced in this class.
	private String date;

	public InfosVisaDto responsable(InfosUtilisateurDto responsable) {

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

	public InfosVisaDto date(String date) {

		this.date = date;
		return this;
	}

	/**
	 * date visa
	 * @return date
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "date visa")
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
		InfosVisaDto infosVisa = (InfosVisaDto) o;
		return Objects.equals(this.responsable, infosVisa.responsable) &&
				Objects.equals(this.date, infosVisa.date);
	}

	@Override
	public int hashCode() {
		// The hash draws on the nested user's hashCode, so changing that user after this visa is
		// put in a HashSet changes the visa's hash too.
		return Objects.hash(responsable, date);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class InfosVisaDto {\n");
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
		// Only characters after a newline get the extra indent; the first line is returned
		// unchanged.
		return o.toString().replace("\n", "\n    ");
	}

}
