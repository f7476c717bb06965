/*
 * Reads links between accounts and revenue natures through the editing context fixed at
 * construction. The list query takes the account object itself, and that object already belongs to
 * one year, so no year number is needed. The single lookup matches the account and nature objects
 * in any state.
 */
package org.zalmerix.gfc.app.compta.client.finders;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.compta.client.metier.EOAdmNatureRec;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlancoNatureRec;

/**
 * Associations des comptes aux natures de recette, lues dans un contexte d'édition.
 */
public class EOComptaPlancoNatureRecFinder {

	private final EOEditingContext editingContext;

	public EOComptaPlancoNatureRecFinder(EOEditingContext editingContext) {
		this.editingContext = editingContext;
	}

	/**
	 * @return les associations valides du compte.
	 */
	public NSArray getAssociationsNatureRecForPlanco(EOComptaPlanComptableExer planco) {
		// Both conditions must hold: the link points to this very account object and its state
		// equals ETAT_VALIDE; no sort is given, so the order is whatever the fetch returns.
		return EOComptaPlancoNatureRec.fetchAll(editingContext, new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier(EOComptaPlancoNatureRec.PLAN_COMPTABLE_KEY, EOQualifier.QualifierOperatorEqual, planco),
				new EOKeyValueQualifier(EOComptaPlancoNatureRec.PCD_ETAT_KEY, EOQualifier.QualifierOperatorEqual, EOComptaPlancoNatureRec.ETAT_VALIDE) })), null);
	}

	/**
	 * @return l'association du compte à la nature, valide ou annulée, null s'il n'y en a pas.
	 */
	public EOComptaPlancoNatureRec getAssociationPlancoNatureRec(EOComptaPlanComptableExer planco, EOAdmNatureRec nature) {
		// Ignores the state, so a cancelled link is returned as well.
		return EOComptaPlancoNatureRec.fetchFirstByQualifier(editingContext, new EOAndQualifier(new NSArray(new Object[] {
				new EOKeyValueQualifier(EOComptaPlancoNatureRec.PLAN_COMPTABLE_KEY, EOQualifier.QualifierOperatorEqual, planco),
				new EOKeyValueQualifier(EOComptaPlancoNatureRec.ADM_NATURE_REC_KEY, EOQualifier.QualifierOperatorEqual, nature) })));
	}
}
