/*
 * Apart from the two rejections, which carry their target inside a RejeterDemandeEcritureCommand,
 * each lifecycle call is keyed by the request's String number, the same value the two creation
 * methods return. Search is paged: a filter and a PageRequest go in and a PagedRepresentation
 * comes out. Among the state changes, only valider returns a representation of the request, and
 * annuler takes a reason string as well as the number.
 */
package org.zalmerix.gfc.app.compta.client.metier.demandeecriture;

import java.util.List;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.command.RejeterDemandeEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.demandecomptabilisation.CreerContrepassationEcritureCommand;
import org.zalmerix.gfc.app.compta.common.command.demandecomptabilisation.DemandeComptabilisationCommand;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationEtDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.demandecomptabilisation.DemandeComptabilisationRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;

/**
 * Demandes de comptabilisation (DC), désignées par leur numéro : recherche, saisie et cycle de
 * vie (soumission, validation, rejets, visa, annulation).
 */
public interface DemandeComptabilisationService {

	PagedRepresentation<DemandeComptabilisationRepresentation> rechercherDemandeComptabilisation(DemandeComptabilisationFiltreRecherche criteres, PageRequest pageRequest);

	DemandeComptabilisationEtDetailsRepresentation chargerDemandeComptabilisationDetails(String demandeEcritureNumero);

	/**
	 * @return le numéro de la demande créée.
	 */
	String creerDemandeComptabilisationManuelle(DemandeComptabilisationCommand cmd);

	/**
	 * @return le numéro de la demande de contrepassation créée.
	 */
	String creerContrepassationEcriture(CreerContrepassationEcritureCommand cmd);

	/**
	 * Takes the number of the request to edit plus the same command type used by manual creation,
	 * and returns a String like the creation methods.
	 */
	String modifier(String demandeComptabilisationNumero, DemandeComptabilisationCommand cmd);

	void soumettre(String numeroDc);

	void annulerSoumission(String demandeEcritureNumero);

	DemandeComptabilisationRepresentation valider(String numeroDc);

	void annulerValidation(String demandeEcritureNumero);

	void rejeterOrdonnateur(RejeterDemandeEcritureCommand refusOrdoCmd);

	/**
	 * Acknowledges an authorising-officer rejection by number; the matching accountant
	 * acknowledgement follows the same shape.
	 */
	void accuserReceptionRejetOrdo(String demandeEcritureNumero);

	void rejeterComptable(RejeterDemandeEcritureCommand rejetComptableCmd);

	void accuserReceptionRejetComptable(String demandeEcritureNumero);

	void viser(String numeroDc);

	void annuler(String numeroDc, String motif);

	/**
	 * Two overloads: this one narrows the operation types by request type and implementation type,
	 * the one below takes no criteria.
	 */
	List<TypeOperationRepresentation> getTypesOperation(String typeDC, String typeImplementationDC);

	List<TypeOperationRepresentation> getTypesOperation();
}
