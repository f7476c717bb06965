/*
 * Carries the reason for cancelling an accounting request as a single-field JSON object named
 * "motif". Jackson reads and writes it through the annotated getter and setter. The fluent method
 * allows chained construction, and equality rests on the reason alone.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * commande pour annuler une DC (JSON exchanged with gfc-services).
 */
@JsonPropertyOrder({ DemandeComptabilisationAnnulationCmdDto.JSON_PROPERTY_MOTIF })
@JsonTypeName("demande-comptabilisation-annulation-cmd")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DemandeComptabilisationAnnulationCmdDto {
	public static final String JSON_PROPERTY_MOTIF = "motif";
	private String motif;

	public DemandeComptabilisationAnnulationCmdDto() {
	}

	// Same as setMotif but returns this, e.g. new
	// DemandeComptabilisationAnnulationCmdDto().motif("x").
	public DemandeComptabilisationAnnulationCmdDto motif(String motif) {
		this.motif = motif;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_MOTIF)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public String getMotif() {
		return motif;
	}

	@JsonProperty(JSON_PROPERTY_MOTIF)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setMotif(String motif) {
		this.motif = motif;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// getClass, not instanceof, so a subclass instance never equals this class.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		DemandeComptabilisationAnnulationCmdDto other = (DemandeComptabilisationAnnulationCmdDto) o;
		return Objects.equals(this.motif, other.motif);
	}

	@Override
	public int hashCode() {
		// Built from the same field equals compares, keeping equal objects' hashes equal.
		return Objects.hash(motif);
	}

	@Override
	public String toString() {
		return "DemandeComptabilisationAnnulationCmdDto {" + " motif=" + motif + " }";
	}
}
