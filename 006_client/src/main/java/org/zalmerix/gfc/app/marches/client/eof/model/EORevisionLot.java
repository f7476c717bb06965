/*
 * Entity class for revisions of a lot. findForLot returns a lot's revisions with rlSuppr "N" in
 * descending rlOrdre, and creer builds a new one stamped with the current time. Validation hooks
 * run before the superclass checks on insert, update and save.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EORevisionLot extends _EORevisionLot {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(EORevisionLot.class);
	
	private static final long serialVersionUID = 5318349636433897077L;

	/**
	 * Only rows with rlSuppr "N" are kept. They are sorted by rlOrdre descending, so the highest
	 * order comes first: orders 1, 2 and 3 come back as 3, 2, 1.
	 */
	public static NSArray findForLot(EOEditingContext ec, EOLot lot) {
		try {
			NSArray mySort = new NSArray(new EOSortOrdering("rlOrdre", EOSortOrdering.CompareDescending));
			NSMutableArray mesQualifiers = new NSMutableArray();

			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("lot = %@", new NSArray(lot)));
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("rlSuppr = %@", new NSArray("N")));
			return fetchAll(ec, new EOAndQualifier(mesQualifiers), mySort, true);
		} catch (Exception e) {
			// Any failure is logged and reads as an empty list. It cannot be
			// told apart from a lot that has no revisions.
			LOGGER.error(e.getMessage(), e);
			return (new NSArray());
		}
	}
    
	/**
	 * Sets lot, user, rlDate to now and rlSuppr "N", so the record passes the rlSuppr filter in
	 * findForLot. It is inserted into ec but not saved. Errors are logged and yield null, so
	 * callers must check for null.
	 */
	public static EORevisionLot creer(EOEditingContext ec, EOLot lot, org.zalmerix.application.client.eof.EOUtilisateur utilisateur) {
		try {
			EORevisionLot record = (EORevisionLot)Factory.instanceForEntity(ec, "RevisionLot");
			record.setLotRelationship(lot);
			record.setUtilisateurRelationship(utilisateur);
			record.setRlDate(new NSTimestamp());
			record.setRlSuppr("N");
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Hooks run first and the superclass last; deletion below skips the hooks.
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

	public void validateObjectMetier() throws NSValidation.ValidationException {}

	private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {};
}
