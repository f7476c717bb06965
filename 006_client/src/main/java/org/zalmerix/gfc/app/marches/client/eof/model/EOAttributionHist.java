/*
 * Records a history snapshot of an attribution. creer copies the attribution's lot, fournis,
 * dates, amount and flags into a new AttributionHist row stamped with the current time. Validation
 * runs two empty local hooks ahead of the superclass checks.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOAttributionHist extends _EOAttributionHist {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOAttributionHist.class);
	private static final long serialVersionUID = -8880149483133122461L;

	
	public static EOAttributionHist creer(EOEditingContext ec, EOAttribution attribution) {
		try {
			// Values are read from the attribution at the moment of the call, so later changes to
			// it are not reflected in this row. A null attribution throws inside the try and
			// yields null after logging.
			EOAttributionHist record = (EOAttributionHist)Factory.instanceForEntity(ec, "AttributionHist");
			record.setAttributionRelationship(attribution);
			record.setLotRelationship(attribution.lot());
			record.setFournisRelationship(attribution.fournis());
			record.setAhDate(new NSTimestamp());
			
			record.setAhDebut(attribution.attDebut());
			record.setAhFin(attribution.attFin());
			record.setAhAcceptee(attribution.attAcceptee());
			record.setAhHt(attribution.attHt());
			// Every snapshot gets the same fixed libellé, whatever change led to it.
			record.setAhLibelle("R\u00e9vision / Avenant");
			record.setAhSuppr(attribution.attSuppr());
			record.setAhTypeControle(attribution.attTypeControle());
			record.setAhValide(attribution.attValide());
			
			ec.insertObject(record);
			
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return null;
		}
	}

	public EOAttributionHist() {
		super();
	}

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
		// Delete does not go through the local hooks.
		super.validateForDelete();
	}

	@Override
	public void validateForSave() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * Public hook; an exception here blocks insert, update and save of a history row.
	 */
	public void validateObjectMetier() throws NSValidation.ValidationException {

	} 


	private  final  void validateBeforeTransactionSave() throws NSValidation.ValidationException {



	} 



}
