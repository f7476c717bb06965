/*
 * Carries a user's persId and combined name between JSON and Java as a mutable bean, with both
 * chainable writers and plain setters. Jackson reads and writes the two properties in the order
 * persId then nomPrenom. The same name constants feed both the property annotations and that
 * order. Because of the ALWAYS inclusion, both properties are written even when null. equals,
 * hashCode and toString all use the same two fields, so changing a field after the object is
 * placed in a hash-based collection changes its hash.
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
 * infos utilisateur
 */
@ApiModel(description = "infos utilisateur")
@JsonPropertyOrder({ InfosUtilisateurDto.JSON_PROPERTY_PERS_ID, InfosUtilisateurDto.JSON_PROPERTY_NOM_PRENOM })
@JsonTypeName("infos-utilisateur")

public class InfosUtilisateurDto {
	public static final String JSON_PROPERTY_PERS_ID = "persId";
	private Long persId;

	public static final String JSON_PROPERTY_NOM_PRENOM = "nomPrenom";
	private String nomPrenom;

	// Assigns the field and returns this so writers can be chained, e.g. new
	// InfosUtilisateurDto().persId(12L).nomPrenom(name).
	public InfosUtilisateurDto persId(Long persId) {

		this.persId = persId;
		return this;
	}

	/**
	 * persId utilisateur
	 * @return persId
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "persId utilisateur")
	@JsonProperty(JSON_PROPERTY_PERS_ID)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)

	public Long getPersId() {
		return persId;
	}

	// Setter bound to the same JSON name as the getter, so Jackson fills the field through it on
	// read; it stores any value, null included.
	@JsonProperty(JSON_PROPERTY_PERS_ID)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)
	public void setPersId(Long persId) {
		this.persId = persId;
	}

	public InfosUtilisateurDto nomPrenom(String nomPrenom) {

		this.nomPrenom = nomPrenom;
		return this;
	}

	/**
	 * nom et prénom utilisateur
	 * @return nomPrenom
	 */
	@Nonnull
	@ApiModelProperty(required = true, value = "nom et prénom utilisateur")
	@JsonProperty(JSON_PROPERTY_NOM_PRENOM)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)

	public String getNomPrenom() {
		return nomPrenom;
	}

	@JsonProperty(JSON_PROPERTY_NOM_PRENOM)
	@JsonInclude(value = JsonInclude.Include.ALWAYS)
	public void setNomPrenom(String nomPrenom) {
		this.nomPrenom = nomPrenom;
	}


	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass instead of using instanceof means an instance of a subclass is never
		// equal to an instance of this class.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		InfosUtilisateurDto infosUtilisateur = (InfosUtilisateurDto) o;
		return Objects.equals(this.persId, infosUtilisateur.persId) &&
				Objects.equals(this.nomPrenom, infosUtilisateur.nomPrenom);
	}

	@Override
	public int hashCode() {
		return Objects.hash(persId, nomPrenom);
	}

	// Multi-line dump: with persId 5 and nomPrenom unset it yields the class header, then 'persId:
	// 5' and 'nomPrenom: null' each on its own line indented four spaces, then a closing brace.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("class InfosUtilisateurDto {\n");
		sb.append("    persId: ").append(toIndentedString(persId)).append("\n");
		sb.append("    nomPrenom: ").append(toIndentedString(nomPrenom)).append("\n");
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
		// Adds four spaces after each newline so a nested object's own multi-line text stays one
		// level under its field label.
		return o.toString().replace("\n", "\n    ");
	}

}
