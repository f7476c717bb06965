/*
 * Entity class for revisions attached to an attribution. findForAttribution lists them newest
 * first, and creer builds a dated revision in an editing context. Insert, update and save
 * validation run local hooks before the superclass checks.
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

public class EORevision extends _EORevision {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(EORevision.class);
	
	private static final long serialVersionUID = -450584913170324510L;
	
	/**
	 * Sorted by revDate descending, so element 0 is the latest. There is no revSuppr filter, so
	 * every revision of the attribution is returned.
	 */
	public static NSArray findForAttribution(EOEditingContext ec, EOAttribution att) {
		NSArray mySort = new NSArray(new EOSortOrdering("revDate", EOSortOrdering.CompareDescending));
		NSMutableArray mesQualifiers = new NSMutableArray();
		
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("attribution = %@", new NSArray(att)));
		return fetchAll(ec, new EOAndQualifier(mesQualifiers), mySort, true);	
	}
	
	/**
	 * Sets attribution, user, revDate to now and revSuppr "N", then inserts the record into ec
	 * without saving it. Because revDate is the creation time, a new revision sorts ahead of older
	 * ones in findForAttribution. Errors are logged and yield null.
	 */
	public static EORevision creer(EOEditingContext ec, EOAttribution attribution, org.zalmerix.application.client.eof.EOUtilisateur utilisateur) {
		try {
			EORevision record = (EORevision)Factory.instanceForEntity(ec, "Revision");
			record.setAttributionRelationship(attribution);
			record.setUtilisateurRelationship(utilisateur);
			record.setRevDate(new NSTimestamp());
			record.setRevSuppr("N");
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * A ValidationException from either hook aborts the call before the superclass check runs.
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

	/**
	 * No local hooks run on delete.
	 */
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
