/*
 * Finds and creates the links that attach users to a lot. findForLot returns all links of one lot,
 * unsorted, and lets fetch errors propagate. creer sets both relationships, inserts the link, and
 * returns null after logging any failure. Insert, update and save validation call the two local
 * hooks before the superclass; delete goes straight to the superclass.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOLotUtilisateur extends _EOLotUtilisateur {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOLotUtilisateur.class);
	private static final long serialVersionUID = 3926448854303180032L;
	
	public static NSArray findForLot(EOEditingContext ec, EOLot lot) {
		NSMutableArray mesQualifiers = new NSMutableArray();
		// The AND qualifier wraps a single condition, so it matches exactly the rows whose lot is
		// the given lot.
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("lot = %@", new NSArray(lot)) );
		
		return fetchAll(ec, new EOAndQualifier(mesQualifiers), null);
	}

	public static EOLotUtilisateur creer(EOEditingContext ec, EOLot lot, EOUtilisateur agent) {
		try {
			// No check for an existing link with the same lot and user is made, so repeated calls
			// insert duplicate rows.
			EOLotUtilisateur record = (EOLotUtilisateur) Factory.instanceForEntity(ec, "LotUtilisateur");
			record.setLotRelationship(lot);
			record.setUtilisateurRelationship(agent);
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
          LOGGER.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * Each of these overrides relies on the superclass for actual checks, since the local hooks
	 * have empty bodies.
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
