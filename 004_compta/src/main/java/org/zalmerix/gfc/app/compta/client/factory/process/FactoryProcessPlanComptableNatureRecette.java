package org.zalmerix.gfc.app.compta.client.factory.process;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.factory.Factory;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureRec;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureRec;

/**
 * Associations des comptes du plan comptable aux natures de recette.
 */
public class FactoryProcessPlanComptableNatureRecette extends Factory {

	public FactoryProcessPlanComptableNatureRecette(boolean withLog) {
		super(withLog);
	}

	/**
	 * Crée et insère l'association (valide) de la nature au compte de l'exercice exeExercice.
	 */
	public EOComptaPlancoNatureRec associerNatureAuCompte(EOEditingContext ec, EOAdmNatureRec nature, EOComptaPlanComptableExer pco, Integer exeExercice) {
		trace("associerNatureAuCompte " + nature.code() + " -> " + pco.pcoNum() + " (" + exeExercice + ")");
		EOComptaPlancoNatureRec association = EOComptaPlancoNatureRec.creerInstance(ec);
		association.setAdmNatureRecRelationship(nature);
		association.setPlanComptableRelationship(pco);
		association.setPcdEtat(EOComptaPlancoNatureRec.ETAT_VALIDE);
		return association;
	}

	/**
	 * L'association reste, à l'état annulé.
	 */
	public void annulerAssociation(EOEditingContext ec, EOComptaPlancoNatureRec association) {
		trace("annulerAssociation " + association.admNatureRec().code());
		association.setPcdEtat(EOComptaPlancoNatureRec.ETAT_ANNULE);
	}
}
