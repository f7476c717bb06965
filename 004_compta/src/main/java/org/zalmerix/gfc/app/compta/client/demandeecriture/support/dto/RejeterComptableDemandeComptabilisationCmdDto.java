/*
 * Carries the reason a rejection is made as a JSON object with a single property, motifRejet,
 * mapped by Jackson through the annotated getter and setter. Unknown properties in incoming JSON
 * are ignored. The fluent motifRejet method sets the field and returns the same instance, and
 * equality, hash code and toString all rest on that single field.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.support.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.Objects;

/**
 * commande de rejet d'une DC par le comptable (JSON exchanged with gfc-services).
 */
@JsonPropertyOrder({ RejeterComptableDemandeComptabilisationCmdDto.JSON_PROPERTY_MOTIF_REJET })
@JsonTypeName("rejeter-comptable-demande-comptabilisation-cmd")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RejeterComptableDemandeComptabilisationCmdDto {
	// Name of the JSON property, shared by the property order declaration and by both accessor
	// annotations.
	public static final String JSON_PROPERTY_MOTIF_REJET = "motifRejet";
	private String motifRejet;

	public RejeterComptableDemandeComptabilisationCmdDto() {
	}

	// Fluent setter that returns this, so new
	// RejeterComptableDemandeComptabilisationCmdDto().motifRejet("...") builds the command in one
	// expression.
	public RejeterComptableDemandeComptabilisationCmdDto motifRejet(String motifRejet) {
		this.motifRejet = motifRejet;
		return this;
	}

	@JsonProperty(JSON_PROPERTY_MOTIF_REJET)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public String getMotifRejet() {
		return motifRejet;
	}

	@JsonProperty(JSON_PROPERTY_MOTIF_REJET)
	@JsonInclude(JsonInclude.Include.USE_DEFAULTS)
	public void setMotifRejet(String motifRejet) {
		this.motifRejet = motifRejet;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The getClass test excludes subclasses and also the structurally identical ordonnateur
		// command class, even when both hold the same motifRejet.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		RejeterComptableDemandeComptabilisationCmdDto other = (RejeterComptableDemandeComptabilisationCmdDto) o;
		// Two commands with a null reason are equal, because Objects.equals treats null against
		// null as a match.
		return Objects.equals(this.motifRejet, other.motifRejet);
	}

	@Override
	public int hashCode() {
		return Objects.hash(motifRejet);
	}

	@Override
	public String toString() {
		return "RejeterComptableDemandeComptabilisationCmdDto {" + " motifRejet=" + motifRejet + " }";
	}
}
