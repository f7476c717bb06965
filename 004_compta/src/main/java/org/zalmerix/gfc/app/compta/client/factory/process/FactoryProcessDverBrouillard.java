package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import java.math.BigDecimal;

import org.zalmerix.gfc.app.compta.client.exception.FactoryException;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPersonne;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaVcptOpeOperation;
import org.zalmerix.gfc.app.compta.client.metier.EODverBrouillardDetail;
import org.zalmerix.gfc.app.compta.client.metier.EODverDemandeDeVersement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabrique de creation des contreparties des demandes de versement
 */
public class FactoryProcessDverBrouillard extends FactoryProcess {

	private static final Logger LOGGER = LoggerFactory.getLogger(FactoryProcessDverBrouillard.class);

	/**
	 * Constructeur
	 */
	public FactoryProcessDverBrouillard(boolean withLog, NSTimestamp dateJourComptable) {
		super(withLog, dateJourComptable);
	}

	/**
	 * Creer une ligne de debit.
	 * 
	 * @param montant montant
	 * @param demandeVersement la demandeVersement a laquelle est associee la contrepartie
	 * @param gestion code composante budgetaire(Departement...)
	 * @param planComptable compte budgetaire
	 * @param operation
	 * 
	 * @return Le nouveau EODverBrouillardDetail cree.
	 */
	public EODverBrouillardDetail creerDverBrouillardDetailDebit(EOEditingContext ed, BigDecimal montant, EODverDemandeDeVersement demandeVersement, EOComptaGestion gestion, EOComptaPlanComptableExer planComptable,
																									EOComptaVcptOpeOperation operation, EOComptaPersonne utilisateur) {
		trace("");
		trace("creerDverBrouillardDetailDebit");
		trace("montant = " + montant);
		trace("demandeVersement = " + demandeVersement);
		trace("gestion = " + gestion);
		trace("planComptable = " + planComptable);
		trace("operation = " + operation);
		trace("utilisateur = " + utilisateur);
		trace("-----------------------------");
		trace("");

		// utilisateur is only traced and is not stored on the line.
		EODverBrouillardDetail newDverBrouillardDetail = (EODverBrouillardDetail) instanceForEntity(ed, "DverBrouillardDetail");

		// Ajout dans l'editingContext
		ed.insertObject(newDverBrouillardDetail);

		newDverBrouillardDetail.setMontant(montant);
		// "D" marks a debit line. The credit factory and affecterMontantCredit use "C" instead.
		newDverBrouillardDetail.setSens("D");

		// Relations
		newDverBrouillardDetail.setPlanComptableRelationship(planComptable);
		newDverBrouillardDetail.setGestionRelationship(gestion);
		newDverBrouillardDetail.setDverDemandeVersementRelationship(demandeVersement);
		newDverBrouillardDetail.setOperationRelationship(operation);

		return newDverBrouillardDetail;
	}

	/**
	 * Creer une ligne vide, seulement rattachee a la demande de versement.
	 * 
	 * @param demandeVersement la demandeVersement a laquelle est associee la contrepartie
	 * 
	 * @return Le nouveau EODverBrouillardDetail cree.
	 */
	public EODverBrouillardDetail creerDverBrouillardDetailVide(EOEditingContext ed, EODverDemandeDeVersement demandeVersement, EOComptaPersonne utilisateur) {
		trace("");
		trace("creerDverBrouillardDetailVide");
		trace("demandeVersement = " + demandeVersement);
		trace("utilisateur = " + utilisateur);
		trace("-----------------------------");
		trace("");

		// The empty line has no montant, sens, gestion, compte or opération. The affecter* methods
		// fill these in afterwards.
		EODverBrouillardDetail newDverBrouillardDetail = (EODverBrouillardDetail) instanceForEntity(ed, "DverBrouillardDetail");

		// Ajout dans l'editingContext
		ed.insertObject(newDverBrouillardDetail);

		// Relations
		newDverBrouillardDetail.setDverDemandeVersementRelationship(demandeVersement);
		return newDverBrouillardDetail;
	}

	/**
	 * ed is not used by these setters. They change the line in whatever editing context it already
	 * belongs to.
	 */
	public void affecterGestion(EOEditingContext ed, EOComptaGestion gestion, EODverBrouillardDetail dverBrouillardDetail) {
		dverBrouillardDetail.setGestionRelationship(gestion);
	}
	public void affecterPlanComptable(EOEditingContext ed, EOComptaPlanComptableExer planComptable, EODverBrouillardDetail dverBrouillardDetail) {
		dverBrouillardDetail.setPlanComptableRelationship(planComptable);
	}
	/**
	 * Through these two methods, the amount and its sens always change together, so a line set
	 * here never holds a montant without its side.
	 */
	public void affecterMontantCredit(EOEditingContext ed, BigDecimal montant, EODverBrouillardDetail dverBrouillardDetail) {
		dverBrouillardDetail.setMontant(montant);
		dverBrouillardDetail.setSens("C");
	}
	
	public void affecterMontantDebit(EOEditingContext ed, BigDecimal montant, EODverBrouillardDetail dverBrouillardDetail) {
		dverBrouillardDetail.setMontant(montant);
		dverBrouillardDetail.setSens("D");
	}
		

	/**
	 * Creer une ligne de credit.
	 * 
	 * @param montant montant
	 * @param demandeVersement la demandeVersement a laquelle est associee la contrepartie
	 * @param gestion code composante budgetaire(Departement...)
	 * @param planComptable compte budgetaire
	 * @param operation
	 * 
	 * @return Le nouveau EODverBrouillardDetail cree.
	 */
	public EODverBrouillardDetail creerDverBrouillardDetailCredit(EOEditingContext ed, BigDecimal montant, EODverDemandeDeVersement demandeVersement, EOComptaGestion gestion, EOComptaPlanComptableExer planComptable,
																								EOComptaVcptOpeOperation operation, EOComptaPersonne utilisateur) {
		trace("");
		trace("creerDverBrouillardDetailCredit");
		trace("montant = " + montant);
		trace("demandeVersement = " + demandeVersement);
		trace("gestion = " + gestion);
		trace("planComptable = " + planComptable);
		trace("operation = " + operation);
		trace("utilisateur = " + utilisateur);
		trace("-----------------------------");
		trace("");

		EODverBrouillardDetail newDverBrouillardDetail = (EODverBrouillardDetail) instanceForEntity(ed, "DverBrouillardDetail");

		// Ajout dans l'editingContext
		ed.insertObject(newDverBrouillardDetail);

		// Init
		newDverBrouillardDetail.setMontant(montant);
		// "C" marks a credit line. Apart from that, this factory matches the debit one.
		newDverBrouillardDetail.setSens("C");

		// Relations
		newDverBrouillardDetail.setPlanComptableRelationship(planComptable);
		newDverBrouillardDetail.setGestionRelationship(gestion);
		newDverBrouillardDetail.setDverDemandeVersementRelationship(demandeVersement);
		newDverBrouillardDetail.setOperationRelationship(operation);
		return newDverBrouillardDetail;
	}

	/**
	 * Annule un {@link EODverBrouillardDetail} si la demande de versement associee a {@link EODverBrouillardDetail} n'est pas rattachee a une ecriture
	 * 
	 * @param ed editingContext de travail
	 * @param dverBrouillardDetail une ligne de brouillard de demande de versement.
	 * @throws FactoryException exception levee si la demande de versement est rattachee a une ecriture
	 */
	public void annulerDverBrouillardDetail(EOEditingContext ed, EODverBrouillardDetail dverBrouillardDetail, EOComptaPersonne utilisateur) throws FactoryException {
		trace("");
		trace("annulerDverBrouillardDetail");
		trace("dverBrouillardDetail = " + dverBrouillardDetail);
		trace("utilisateur = " + utilisateur);
		trace("-----------------------------");
		trace("");

		// dverBrouillardDetail must be attached to a DV, or this call throws NullPointerException.
		// Deletion is allowed only while that DV has no écriture.
		if (dverBrouillardDetail.dverDemandeVersement().ecriture() == null) {
			// The link to the DV is cleared before deleteObject, so the line no longer points at
			// the DV when it is deleted.
			dverBrouillardDetail.setDverDemandeVersementRelationship(null);
			ed.deleteObject(dverBrouillardDetail);
		}
		else {
			throw new FactoryException("IMPOSSIBLE DE SUPPRIMER LE BROUILLARD D UNE DEMANDE DE VERSEMENT AVEC ECRITURE");
		}
	}

}
