package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.factory.Factory;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureDep;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureDep;

/**
 * Associations des comptes du plan comptable aux natures de dépense.
 */
public class FactoryProcessPlanComptableNatureDepense extends Factory {

	public FactoryProcessPlanComptableNatureDepense(boolean withLog) {
		super(withLog);
	}

	/**
	 * Crée et insère l'association (valide) de la nature au compte de l'exercice exeExercice.
	 */
	public EOComptaPlancoNatureDep associerNatureAuCompte(EOEditingContext ec, EOAdmNatureDep nature, EOComptaPlanComptableExer pco, Integer exeExercice) {
		trace("associerNatureAuCompte " + nature.code() + " -> " + pco.pcoNum() + " (" + exeExercice + ")");
		EOComptaPlancoNatureDep association = EOComptaPlancoNatureDep.creerInstance(ec);
		association.setAdmNatureDepRelationship(nature);
		association.setPlanComptableRelationship(pco);
		association.setPcdEtat(EOComptaPlancoNatureDep.ETAT_VALIDE);
		return association;
	}

	/**
	 * L'association reste, à l'état annulé.
	 */
	public void annulerAssociation(EOEditingContext ec, EOComptaPlancoNatureDep association) {
		trace("annulerAssociation " + association.admNatureDep().code());
		association.setPcdEtat(EOComptaPlancoNatureDep.ETAT_ANNULE);
	}
}
