/*
 * Lists the non-deleted lots of a marche sorted by label, and creates new lots preset from their
 * marche and a currency. creer copies the marche start and end dates and sets lotCatalogue,
 * lotABonDeCommande and lotSuppr to N and lotValide to O. It stores only the first character of
 * the currency code. Any failure during creation is logged and yields null.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOLot extends _EOLot {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOLot.class);
	private static final long serialVersionUID = -3256156752803515448L;

	public static NSArray findForMarche(EOEditingContext ec, EOMarche marche)	{
		NSArray mySort = new NSArray(new EOSortOrdering("lotLibelle", EOSortOrdering.CompareAscending));

		NSMutableArray mesQualifiers = new NSMutableArray();
		// Lots whose lotSuppr is anything other than N are left out of the list.
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("lotSuppr = %@", new NSArray("N")));
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("marche = %@", new NSArray(marche)));

		return fetchAll(ec, new EOAndQualifier(mesQualifiers), mySort);
	}

	public static EOLot creer(EOEditingContext ec, EOMarche marche, EODevise devise) {
		try {
			EOLot record = (EOLot) Factory.instanceForEntity(ec, "Lot");
			record.setMarcheRelationship(marche);
			
			record.setLotCatalogue("N");
			record.setLotABonDeCommande("N");
			// Keeps only the first character of devCode, so a code EUR is stored as E; a null
			// devise or an empty code throws, and the catch returns null.
			record.setLotMonnaie(devise.devCode().substring(0,1));
			record.setLotSuppr("N");
			record.setLotValide("O");
			// The dates are copied once at creation; this method does not carry later changes to
			// the marche dates over to the lot.
			record.setLotDebut(marche.marDebut());
			record.setLotFin(marche.marFin());
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
          LOGGER.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * The insert, update and save overrides call the two empty local hooks before the superclass;
	 * delete goes straight to the superclass.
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
