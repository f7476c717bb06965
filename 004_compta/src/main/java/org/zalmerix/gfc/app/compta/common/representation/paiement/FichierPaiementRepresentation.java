package org.zalmerix.gfc.app.compta.common.representation.paiement;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Représentation d'un fichier de paiement sous forme de chaîne de caractères
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class FichierPaiementRepresentation {
	private static final Logger LOGGER = LoggerFactory.getLogger(FichierPaiementRepresentation.class); //NOSONAR
	/**
	 * Holds the entire payment file as one string, so callers pass it around in one piece.
	 */
	private String content;
}
