/*
 * Carries the number of the entry for which a reversal accounting request is to be created, as a
 * single-field JSON object named "numero". Jackson maps it through the annotated getter and
 * setter. The fluent method allows chaining, and equality, hash and text form all depend on that
 * number alone.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * commande pour créer la DC de contrepassation d'une écriture (JSON exchanged with gfc-services).
 */
@JsonPropertyOrder({ DemandeComptabilisationContrepassationCreationCmdDto.JSON_PROPERTY_NUMERO })
@JsonTypeName("demande-comptabilisation-contrepassation-creation-cmd")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DemandeComptabilisationContrepassationCreationCmdDto {
	public static final String JSON_PROPERTY_NUMERO = "numero";
	private String numero;

	public DemandeComptabilisationContrepassationCreationCmdDto() {
	}

	// Chainable setter, e.g. new
	// DemandeComptabilisationContrepassationCreationCmdDto().numero("E1").
	public DemandeComptabilisationContrepassationCreationCmdDto numero(String numero) {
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
		// getClass equality excludes subclasses, so equals stays symmetric.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DemandeComptabilisationContrepassationCreationCmdDto other = (DemandeComptabilisationContrepassationCreationCmdDto) o;
		return Objects.equals(this.numero, other.numero);
	}

	@Override
	public int hashCode() {
		return Objects.hash(numero);
	}

	@Override
	public String toString() {
		// A null number prints as "numero=null".
		return "DemandeComptabilisationContrepassationCreationCmdDto {" + " numero=" + numero + " }";
	}
}
