/*
 * Pairs an entry representation with its list of detail representations and reads the entry's id,
 * number, date and label straight from the wrapped entry; Lombok supplies constructors, builder,
 * getters, setters, equals and hashCode.
 */
package org.zalmerix.gfc.app.compta.common.representation.ecriture;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class EcritureComptaGeneraleAvecDetailsRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(EcritureComptaGeneraleAvecDetailsRepresentation.class);

	private EcritureComptaGeneraleRepresentation ecriture;
	private List<EcrituresDetailsComptaGeneraleRepresentation> ecritureDetails;

	/**
	 * Each of these reads through ecriture, so it throws NullPointerException when no entry was
	 * set, for example after the no-args constructor.
	 */
	public Long idEcriture() {
		return ecriture.getIdEcriture();
	}

	public String numero() {
		return ecriture.getNumero();
	}

	public String dateEcriture() {
		return ecriture.getDateEcriture();
	}

	public String libelle() {
		return ecriture.getLibelle();
	}

}
