/*
 * Declares the client contract for reading operations, selected by an OperationSousEnsemble value
 * and an exercice value, and for listing operation types; RestOperationService implements it with
 * HTTP GET requests.
 */
package org.zalmerix.gfc.app.compta.client.metier.operation;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.comptefi.OperationSousEnsemble;
import org.zalmerix.gfc.app.compta.common.representation.operation.OperationRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;

public interface OperationService {

	List<OperationRepresentation> getOperationByTypeRecherche(OperationSousEnsemble typeRecherche, Integer exercice);

	List<TypeOperationRepresentation> getTypeOperation();

}
