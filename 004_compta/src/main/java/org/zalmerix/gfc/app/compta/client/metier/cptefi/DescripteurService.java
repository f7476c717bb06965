package org.zalmerix.gfc.app.compta.client.metier.cptefi;

import org.zalmerix.gfc.app.compta.common.command.CptGenerationDescripteurCommand;
import org.zalmerix.gfc.app.compta.common.representation.epn.CptGenerationDescripteurRepresentation;

/**
 * Descripteurs du compte financier (bilan, compte de résultat) : lecture, enregistrement, reprise
 * des formules N-1 et import d'un nouveau modèle.
 */
public interface DescripteurService {

	/** Le descripteur en vigueur de l'exercice pour ce type (nom de TypeDescripteur). */
	CptGenerationDescripteurRepresentation getDefaultDescripteurRepresentation(Integer exercice, String typeDescripteur);

	/** Enregistre le descripteur de la commande. */
	void majCptGenerationDescripteurCmd(CptGenerationDescripteurCommand command);

	/** Le descripteur de la commande dont les formules N-1 sont reprises de l'exercice précédent. */
	CptGenerationDescripteurRepresentation dataRecoveryNMoins1(CptGenerationDescripteurCommand command);

	/** Importe le descripteur de la commande (formules N-1 reprises si demandé) ; rend le descripteur enregistré. */
	CptGenerationDescripteurRepresentation importDescripteur(CptGenerationDescripteurCommand command, boolean withDataRecovery, Integer exercice);
}
