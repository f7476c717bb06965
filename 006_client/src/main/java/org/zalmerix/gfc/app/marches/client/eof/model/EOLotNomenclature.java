/*
 * Finds and creates links between a lot and a code marche. findForLot returns every link of one
 * lot, and findForLotAndCode narrows that to one code; both let fetch errors propagate. creer
 * inserts a new link and returns null after logging any failure. Validation runs the local hooks
 * before the superclass on insert, update and save.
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

public class EOLotNomenclature extends _EOLotNomenclature {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOLotNomenclature.class);
	private static final long serialVersionUID = 4127401382911718152L;

	public static NSArray findForLot(EOEditingContext ec, EOLot lot) {
		NSMutableArray mesQualifiers = new NSMutableArray();
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("lot = %@", new NSArray(lot)) );
		// The sort ordering is null, so results come back in whatever order the fetch yields.
		return fetchAll(ec, new EOAndQualifier(mesQualifiers), null);
	}

	public static NSArray findForLotAndCode(EOEditingContext ec, EOLot lot, EOCodeMarche code) {
		
		NSMutableArray mesQualifiers = new NSMutableArray();
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("lot = %@", new NSArray(lot))) ;
		// The key is spelled codemarche in lower case, the same spelling as
		// setCodemarcheRelationship; an array is returned, so several rows for the same pair all
		// come back.
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("codemarche = %@", new NSArray(code))) ;
		return fetchAll(ec, new EOAndQualifier(mesQualifiers), null);
		
	}

	public static EOLotNomenclature creer(EOEditingContext ec, EOLot lot, EOCodeMarche codeMarche) {
		
		try {
			EOLotNomenclature record = (EOLotNomenclature) Factory.instanceForEntity(ec, "LotNomenclature");
			// No check for an existing link with the same lot and code is made here, so each call
			// to creer inserts another row.
			record.setLotRelationship(lot);
			record.setCodemarcheRelationship(codeMarche);
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
	           LOGGER.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * Both local hooks are empty, so only the superclass can reject an insert, update or save;
	 * delete skips the hooks.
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
