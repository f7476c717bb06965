/*
 * Carries the identifier of an operation, a numeric id and a text numero, as a JSON object that
 * Jackson maps through the annotated getters and setters. Properties are written in the order id
 * then numero, and unknown properties in incoming JSON are ignored. The fluent methods id and
 * numero set one field and return the same instance, so calls can be chained. Equality, hash code
 * and toString all use both fields.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * identifiant d'une opération (JSON exchanged with gfc-services).
 */
@JsonPropertyOrder({ IdentifiantOperationDto.JSON_PROPERTY_ID, IdentifiantOperationDto.JSON_PROPERTY_NUMERO })
@JsonTypeName("identifiant-operation")
@JsonIgnoreProperties(ignoreUnknown = true)
public class IdentifiantOperationDto {
	public static final String JSON_PROPERTY_ID = "id";
	private Long id;

	public static final String JSON_PROPERTY_NUMERO = "numero";
	private String numero;

	public IdentifiantOperationDto() {
	}

	// Fluent setter that returns this, so new IdentifiantOperationDto().id(5L).numero("A1") sets
	// both fields in one expression.
	public IdentifiantOperationDto id(Long id) {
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

	public IdentifiantOperationDto numero(String numero) {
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
		// Comparing getClass rather than using instanceof means an instance of a subclass is never
		// equal to an instance of this class.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		IdentifiantOperationDto other = (IdentifiantOperationDto) o;
		// Equal only when both fields match, and Objects.equals counts two nulls as a match. So
		// two empty instances are equal, and they share the hash code that Objects.hash gives.
		return Objects.equals(this.id, other.id)
				&& Objects.equals(this.numero, other.numero);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, numero);
	}

	@Override
	public String toString() {
		return "IdentifiantOperationDto {" + " id=" + id + ", numero=" + numero + " }";
	}
}
