/*
 * Creates and looks up records that link a code exercice to a plan comptable account, stored under
 * the entity name CodeMarchePlanComptable. creer builds and inserts a new link, and after logging
 * any failure it returns null. findForCodeExer returns all links for one code exercice ordered by
 * pcoNum ascending, and lets exceptions propagate. Insert, update and save validation run the
 * business hook, then the pre-save hook, then the superclass.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOCodeMarchePlanco extends _EOCodeMarchePlanco {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOCodeMarchePlanco.class);
	private final static long serialVersionUID = 1L;
	/**
	 * Built once and shared by every findForCodeExer call, so results come back in ascending
	 * pcoNum order.
	 */
	private final static NSArray SORT_PCO_NUM_ASC = new NSArray(EOSortOrdering.sortOrderingWithKey("pcoNum", EOSortOrdering.CompareAscending));

	public static EOCodeMarchePlanco creer(EOEditingContext ec, EOCodeExer codeExer, EOVCptPlancoNatureDepense  compte) {
		try {
			// The factory is asked for the CodeMarchePlanComptable entity, whose name differs from
			// the class name; the cast relies on that entity mapping to this class.
			EOCodeMarchePlanco codeMarchePlanco = (EOCodeMarchePlanco) Factory.instanceForEntity(ec, "CodeMarchePlanComptable");
			codeMarchePlanco.setToCodeExerRelationship(codeExer);
			codeMarchePlanco.setToPlanComptableRelationship(compte);
			ec.insertObject(codeMarchePlanco);
			return codeMarchePlanco;
		} catch (Exception e) {
           // Any exception during creation is logged here and null is returned, so callers must
           // check the result.
           LOGGER.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * Renvoie la liste des code marches/plan comptable pour un code exercice donne
	 */
	public static NSArray findForCodeExer(EOEditingContext ec, EOCodeExer codeExer) {
		// There is no try block here, so a fetch error reaches the caller instead of becoming an
		// empty array.
		EOQualifier myQualifier = EOQualifier.qualifierWithQualifierFormat("toCodeExer = %@", new NSArray(codeExer));
		return fetchAll(ec, myQualifier, SORT_PCO_NUM_ASC, true);
	}

	/**
	 * Both local hooks have empty bodies, so insert, update and save validation rests on the
	 * superclass alone; delete bypasses the hooks entirely.
	 */
	@Override
	public void validateForInsert() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForInsert();
	}
	@Override
	public void validateForUpdate() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForUpdate();
	}
	@Override
	public void validateForDelete() throws NSValidation.ValidationException {
		super.validateForDelete();
	}
	@Override
	public void validateForSave() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForSave();
	}
	/** Validation metier de l'objet */
	public void validateObjectMetier() throws NSValidation.ValidationException {
	}
	private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {
	}

}
