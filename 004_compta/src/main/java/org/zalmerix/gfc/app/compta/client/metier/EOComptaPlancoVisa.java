/*
 * Holds the visa settings for one account number and exercice. Save, insert and update run
 * validateObjectMetier, then validateBeforeTransactionSave, then the superclass check, while
 * delete runs only the superclass check. The plancoExer methods turn each linked account (facture
 * non parvenue, contrepartie, TVA) into the plan comptable entry for this visa's own exercice. The
 * static lookup finds a visa by ordonnateur account number and exercice.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOComptaPlancoVisa extends _EOComptaPlancoVisa {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOComptaPlancoVisa.class);

	public static String pviLibelleMandat2 = "VISA MANDAT CLASSE 2";
	public static String pviLibelleMandat6 = "VISA MANDAT CLASSE 6";
	public static String pviLibelleTitre7 = "VISA TITRE CLASSE 7";
	public static String pviLibelleTitre1 = "VISA TITRE CLASSE 1";
	public static String pviLibelleClasse4 = "VISA CLASSE 4";

	public static String etatAnnule = "ANNULE";
	public static String etatValide = "VALIDE";

	private static final long serialVersionUID = 1L;


	/**
	 *
	 * {@inheritDoc}
	 */
	public void validateForInsert() throws ValidationException {
		// Both local hooks have empty bodies, so for now only the superclass validation can reject
		// the insert; checks added to them will run before it.
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForInsert();
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	public void validateForUpdate() throws ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForUpdate();
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	public void validateForDelete() throws ValidationException {
		// Delete skips validateObjectMetier, so business rules added there will not block a
		// deletion.
		super.validateForDelete();
	}

	/**
	 *
	 * {@inheritDoc}
	 */
	public void validateForSave() throws ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * @throws ValidationException
	 */
	public void validateObjectMetier() throws ValidationException {
	}


	private void validateBeforeTransactionSave() throws ValidationException {
		// rien à valider avant la sauvegarde
	}

	/**
	 * @return un planco_exer
	 */
	public EOComptaPlanComptableExer plancoExerFactureNonParvenue() {

		// A missing link gives null here instead of failing on pcoNum() below.
		if (factureNonParvenue() == null) {
			return null;
		}
		// Only the account number is used, searched within this visa's exercice in the same
		// editing context.
		return EOPlanComptableExerFinder.getPlancoExerForPcoNum(editingContext(), exercice(), factureNonParvenue().pcoNum());
	}

	/**
	 * @return un planco_exer
	 */
	public EOComptaPlanComptableExer plancoExerCtrePartie() {

		// Same null guard and lookup by number as plancoExerFactureNonParvenue.
		if (ctrepartie() == null) {
			return null;
		}
		return EOPlanComptableExerFinder.getPlancoExerForPcoNum(editingContext(), exercice(), ctrepartie().pcoNum());
	}

	/**
	 * @return un planco_exer
	 */
	public EOComptaPlanComptableExer plancoExerTva() {

		// Same pattern again, for the TVA account.
		if (tva() == null) {
			return null;
		}
		return EOPlanComptableExerFinder.getPlancoExerForPcoNum(editingContext(), exercice(), tva().pcoNum());
	}


	/**
	 * @param  ed      editing context
	 * @param  pcoNum  PCO_NUM_KEY
	 * @param  exercice exercice
	 * @return l'objet
	 */
	public static EOComptaPlancoVisa getPlancoVisaForPcoOrdo(EOEditingContext ed, String pcoNum, EOAdmExercice exercice) {

		EOQualifier qual1 = new EOKeyValueQualifier(PCO_NUM_ORDONNATEUR_KEY, EOQualifier.QualifierOperatorEqual, pcoNum);
		EOQualifier qual2 = new EOKeyValueQualifier(EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice);
		// Both conditions must hold, so the same account number on another exercice never matches.
		EOComptaPlancoVisa pcoc = fetchByQualifier(ed, new EOAndQualifier(new NSArray(new Object[] { qual1, qual2 })));
		return pcoc;
	}

}
