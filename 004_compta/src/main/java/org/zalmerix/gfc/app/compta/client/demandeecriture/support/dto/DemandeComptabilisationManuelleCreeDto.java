/*
 * Holds the server's reply to creating a manual accounting request: its id and its number. Jackson
 * maps the two properties through the annotated getters and setters, and unknown properties are
 * ignored so extra fields in the reply do not fail reading. Fluent setters allow chained
 * construction, and equality, hash and text all use both fields.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * réponse à la création d'une DC manuelle (JSON exchanged with gfc-services).
 */
@JsonPropertyOrder({ DemandeComptabilisationManuelleCreeDto.JSON_PROPERTY_ID, DemandeComptabilisationManuelleCreeDto.JSON_PROPERTY_NUMERO })
@JsonTypeName("demande-comptabilisation-manuelle-cree")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DemandeComptabilisationManuelleCreeDto {
	public static final String JSON_PROPERTY_ID = "id";
	// Boxed, so a reply without an id leaves it null instead of zero.
	private Long id;

	public static final String JSON_PROPERTY_NUMERO = "numero";
	private String numero;

	public DemandeComptabilisationManuelleCreeDto() {
	}

	// Returns this, e.g. new DemandeComptabilisationManuelleCreeDto().id(5L).numero("N5").
	public DemandeComptabilisationManuelleCreeDto id(Long id) {
		this.id = id;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_ID)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public Long getId() {
		return id;
	}

	@JsonProperty(JSON_PROPERTY_ID)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setId(Long id) {
		this.id = id;
	}

	public DemandeComptabilisationManuelleCreeDto numero(String numero) {
		this.numero = numero;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_NUMERO)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public String getNumero() {
		return numero;
	}

	@JsonProperty(JSON_PROPERTY_NUMERO)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setNumero(String numero) {
		this.numero = numero;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// getClass check, so subclass instances are never equal.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DemandeComptabilisationManuelleCreeDto other = (DemandeComptabilisationManuelleCreeDto) o;
		// Both fields must match; two replies with the same number but different ids are unequal.
		return Objects.equals(this.id, other.id)
				&& Objects.equals(this.numero, other.numero);
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, keeping equal objects' hashes equal.
		return Objects.hash(id, numero);
	}

	@Override
	public String toString() {
		// Nulls print as "null", e.g. "id=null, numero=null".
		return "DemandeComptabilisationManuelleCreeDto {" + " id=" + id + ", numero=" + numero + " }";
	}
}
