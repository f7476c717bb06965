/*
 * Reads links between accounts and expense natures through the editing context given at
 * construction, which every query uses. The list query finds an account by its number and its year
 * number and keeps only valid links. The single lookup matches the account and nature objects
 * themselves, whatever the link's state.
 */
package org.zalmerix.gfc.app.compta.client.finders;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureDep;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureDep;

/**
 * Associations des comptes aux natures de dépense, lues dans un contexte d'édition.
 */
public class EOComptaPlancoNatureDepFinder {

	private final EOEditingContext editingContext;

	public EOComptaPlancoNatureDepFinder(EOEditingContext editingContext) {
		this.editingContext = editingContext;
	}

	/**
	 * @return les associations valides du compte de ce numéro sur l'exercice.
	 */
	public NSArray getAssociationsNatureDepForPlanco(String pcoNum, Integer exeExercice) {
		// Key-path prefix through the link to its account, so the first two conditions filter on
		// the account's number and, one relation further, on its year's number.
		String compte = EOComptaPlancoNatureDep.PLAN_COMPTABLE_KEY + ".";
		return EOComptaPlancoNatureDep.fetchAll(editingContext, new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier(compte + EOComptaPlanComptableExer.PCO_NUM_KEY, EOQualifier.QualifierOperatorEqual, pcoNum),
				new EOKeyValueQualifier(compte + EOComptaPlanComptableExer.EXERCICE_KEY + "." + EOAdmExercice.EXE_EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exeExercice),
				new EOKeyValueQualifier(EOComptaPlancoNatureDep.PCD_ETAT_KEY, EOQualifier.QualifierOperatorEqual, EOComptaPlancoNatureDep.ETAT_VALIDE) })), null);
	}

	/**
	 * @return l'association du compte à la nature, valide ou annulée, null s'il n'y en a pas.
	 */
	public EOComptaPlancoNatureDep getAssociationPlancoNatureDep(EOComptaPlanComptableExer planco, EOAdmNatureDep nature) {
		// No state condition here, unlike the list query above, so cancelled links match as well;
		// if several links share the account and nature, only the first one fetched comes back.
		return EOComptaPlancoNatureDep.fetchFirstByQualifier(editingContext, new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier(EOComptaPlancoNatureDep.PLAN_COMPTABLE_KEY, EOQualifier.QualifierOperatorEqual, planco),
				new EOKeyValueQualifier(EOComptaPlancoNatureDep.ADM_NATURE_DEP_KEY, EOQualifier.QualifierOperatorEqual, nature) })));
	}
}
