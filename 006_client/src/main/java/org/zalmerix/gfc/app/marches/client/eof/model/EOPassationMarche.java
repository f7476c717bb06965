/*
 * Entity class for passation records with a label and a type. findForType lists the records of one
 * type in label order. The validate overrides run local hooks before the superclass checks, except
 * on delete.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSValidation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOPassationMarche extends _EOPassationMarche {
	
	@SuppressWarnings("unused")
	private static final Logger LOGGER = LoggerFactory.getLogger(EOPassationMarche.class);
	
	private static final long serialVersionUID = 193199417702051297L;

	/**
	 * Either constant can be given to findForType, which matches it exactly against pasType.
	 */
	public static final String TYPE_PASSATION_INTERNE = "INTERNE";
	public static final String TYPE_PASSATION_MARCHE = "MARCHE";
	
	@Override
	public String toString() {
		// Displays the label alone.
		return pasLibelle();
	}
	
	/**
	 * Matches pasType exactly and sorts ascending by pasLibelle. The AND wrapper holds a single
	 * qualifier, so further conditions can be added to mesQualifiers.
	 */
	public static NSArray findForType(EOEditingContext ec, String type) {
		NSArray mySort = new NSArray(new EOSortOrdering("pasLibelle", EOSortOrdering.CompareAscending));
		NSMutableArray mesQualifiers = new NSMutableArray();
		
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("pasType = %@", new NSArray(type)));
		return fetchAll(ec, new EOAndQualifier(mesQualifiers), mySort, true);
	}
	
	/**
	 * Hook order: validateObjectMetier, then validateBeforeTransactionSave, then super. A
	 * ValidationException stops the rest.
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
	 * Deletion skips both hooks.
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
