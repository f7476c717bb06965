package org.zalmerix.gfc.app.compta.client.finders;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;

/**
 * Lectures des comptes du plan comptable d'un exercice, par ordre de numéro.
 */
public final class EOPlanComptableExerFinder {

	private static final NSArray SORT_PCO_NUM = new NSArray(EOSortOrdering.sortOrderingWithKey(EOComptaPlanComptableExer.PCO_NUM_KEY, EOSortOrdering.CompareAscending));

	private EOPlanComptableExerFinder() {
	}

	/**
	 * @return les comptes de l'exercice qui répondent au qualifier (tous si null).
	 */
	public static NSArray getPlancoExersWithQual(EOEditingContext ec, EOAdmExercice exercice, EOQualifier qualifier, boolean refresh) {
		NSMutableArray quals = new NSMutableArray();
		quals.addObject(new EOKeyValueQualifier(EOComptaPlanComptableExer.EXERCICE_KEY, EOQualifier.QualifierOperatorEqual, exercice));
		if (qualifier != null) {
			quals.addObject(qualifier);
		}
		return ZFinder.fetchArray(ec, EOComptaPlanComptableExer.ENTITY_NAME, new EOAndQualifier(quals), SORT_PCO_NUM, refresh);
	}

	/**
	 * @return les comptes valides de l'exercice qui répondent au qualifier (tous si null).
	 */
	public static NSArray getPlancoExerValidesWithQual(EOEditingContext ec, EOAdmExercice exercice, EOQualifier qualifier, boolean refresh) {
		EOQualifier valides = EOComptaPlanComptableExer.QUAL_VALIDE;
		return getPlancoExersWithQual(ec, exercice, qualifier == null ? valides : new EOAndQualifier(new NSArray(new Object[] { valides, qualifier })), refresh);
	}

	/**
	 * @return les comptes valides de l'exercice qui répondent à la condition (« pcoNum like %@ »).
	 */
	public static NSArray getPlancoExerValidesWithCond(EOEditingContext ec, EOAdmExercice exercice, String condition, NSArray args, boolean refresh) {
		return getPlancoExerValidesWithQual(ec, exercice, EOQualifier.qualifierWithQualifierFormat(condition, args), refresh);
	}

	/**
	 * @return le compte et ses subdivisions sur l'exercice, le compte d'abord.
	 */
	public static NSArray getPlancoExersForPcoNumLike(EOEditingContext ec, EOAdmExercice exercice, String pcoNum, boolean refresh) {
		return getPlancoExersWithQual(ec, exercice, new EOKeyValueQualifier(EOComptaPlanComptableExer.PCO_NUM_KEY, EOQualifier.QualifierOperatorLike, pcoNum + "*"), refresh);
	}

	/**
	 * @return le compte de ce numéro sur l'exercice, null s'il n'existe pas.
	 */
	public static EOComptaPlanComptableExer getPlancoExerForPcoNum(EOEditingContext ec, EOAdmExercice exercice, String pcoNum) {
		NSArray res = getPlancoExersWithQual(ec, exercice, new EOKeyValueQualifier(EOComptaPlanComptableExer.PCO_NUM_KEY, EOQualifier.QualifierOperatorEqual, pcoNum), false);
		return res.count() == 0 ? null : (EOComptaPlanComptableExer) res.objectAtIndex(0);
	}
}
