/*
 * Title visa takes a command and returns visa information, while rejection needs only the title
 * id.
 */
package org.zalmerix.gfc.app.compta.client.metier.titre;

import org.zalmerix.gfc.app.compta.common.command.recette.ViserTitreCommand;
import org.zalmerix.gfc.app.compta.common.representation.recette.InfosVisaTitreRepresentation;

/**
 * Visa et rejet des titres de recette.
 */
public interface TitreVisaService {

	InfosVisaTitreRepresentation viserTitre(Long titreId, ViserTitreCommand command);

	void rejeterTitre(Long titreId);
}
