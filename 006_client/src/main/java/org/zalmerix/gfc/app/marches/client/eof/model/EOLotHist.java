/*
 * Records a snapshot of a lot's state as a history row. creer links the row to the lot and to the
 * lot's marche, and stamps it with the current time. It then copies each lot attribute into the
 * matching lh field, so the row keeps the values the lot had at that moment. A null lot or any
 * other failure is logged and produces null.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOLotHist extends _EOLotHist
{
	private static final Logger LOGGER = LoggerFactory.getLogger(EOLotHist.class);
	private static final long serialVersionUID = -4950266439657317542L;

	public static EOLotHist creer(EOEditingContext ec, EOLot lot) {
		try {
			EOLotHist record = (EOLotHist) Factory.instanceForEntity(ec, "LotHist");
			record.setMarcheRelationship(lot.marche());
			record.setLotRelationship(lot);
			
			// A fresh NSTimestamp holds the current time, marking when the snapshot was taken
			// rather than any date from the lot.
			record.setLhDate(new NSTimestamp());
			
			// Each lot attribute is copied field by field, so a lot field with no matching line
			// here is not captured in the history row.
			record.setLhDebut(lot.lotDebut());
			record.setLhFin(lot.lotFin());
			record.setLhCatalogue(lot.lotCatalogue());
			record.setLhABonDeCommande(lot.lotABonDeCommande());
			record.setLhHT(lot.lotHT());
			record.setLhIndex(lot.lotIndex());
			record.setLhLibelle(lot.lotLibelle());
			record.setLhMonnaie(lot.lotMonnaie());
			record.setLhSuppr(lot.lotSuppr());
			record.setLhValide(lot.lotValide());
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
         LOGGER.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * Insert, update and save run both empty local hooks before the superclass validation; delete
	 * runs only the superclass.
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
