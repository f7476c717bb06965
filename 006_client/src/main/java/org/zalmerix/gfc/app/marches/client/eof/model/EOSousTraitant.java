/*
 * Entity class for subcontractors linked to an attribution and a supplier. findForAttribution
 * lists them, and creer adds one with a zero amount. Validation runs local hooks before the
 * superclass checks, except on delete.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOSousTraitant extends _EOSousTraitant {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(EOSousTraitant.class);
	
	private static final long serialVersionUID = -4133023967411909831L;
	
	/**
	 * The result is unsorted. Any exception is logged and an empty array is returned, so a failed
	 * fetch looks the same as an attribution without subcontractors.
	 */
	public static NSArray findForAttribution(EOEditingContext ec, EOAttribution attribution) {
		try {

			NSMutableArray mesQualifiers = new NSMutableArray();
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("attribution = %@", new NSArray(attribution)));

			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("attribution = %@", new NSArray(attribution)));

			return fetchAll(ec, new EOAndQualifier(mesQualifiers), null, true);
			
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return new NSArray();
		}
	}
	
	/**
	 * Links the attribution and the supplier, starts stMontant at BigDecimal zero (scale 0), then
	 * inserts the record into ec. Nothing is saved until the context is. On any exception the
	 * error is logged and null is returned.
	 */
	public static EOSousTraitant creer(EOEditingContext ec, EOAttribution attribution, EOFournis fournis) {
		try {
			EOSousTraitant record = (EOSousTraitant)Factory.instanceForEntity(ec, "SousTraitant");
			record.setAttributionRelationship(attribution);
			record.setFournisseurRelationship(fournis);
			record.setStMontant(new BigDecimal(0));
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return null;
	}	

	/**
	 * validateObjectMetier runs before validateBeforeTransactionSave. An exception from either
	 * skips super.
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
