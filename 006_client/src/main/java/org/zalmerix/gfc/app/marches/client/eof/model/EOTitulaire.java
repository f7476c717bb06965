/*
 * Entity class for titulaire records of a lot, with optional child records linked to a parent.
 * Finders fetch one record by supplier and lot, or all parentless records of a lot. creer makes a
 * record without a parent, and creerCoTraitant makes a child record that takes its parent's lot.
 * Validation runs local hooks before the superclass checks.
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

public class EOTitulaire extends _EOTitulaire {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(EOTitulaire.class);
	
	private static final long serialVersionUID = 1623601797305369810L;
	
	public String adresseFournisseur() {
		return fournisseur().adrAdresse1() + " " + fournisseur().adrCp() + " " + fournisseur().adrVille();
	}
	
	/**
	 * First titulaire matching both the supplier and the lot. Any exception is logged and null is
	 * returned, exactly like finding no match.
	 */
	public static EOTitulaire findForLot(EOEditingContext ec, EOFournis fournis, EOLot lot) {
		try {
			NSMutableArray mesQualifiers = new NSMutableArray();
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("fournisseur = %@", new NSArray(fournis)));
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("lot = %@", new NSArray(lot)));

			return fetchFirstByQualifier(ec, new EOAndQualifier(mesQualifiers));

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return null;
		}
	}
	
	/**
	 * No parent is set on this record. Errors are logged and give null.
	 */
	public static EOTitulaire creer(EOEditingContext ec, EOLot lot, EOFournis fournisseur) {
		try {
			EOTitulaire record = (EOTitulaire)Factory.instanceForEntity(ec, "Titulaire");
			record.setLotRelationship(lot);
			record.setFournisseurRelationship(fournisseur);
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Copies the lot from pere, so the child gets its parent's lot. pere must be non-null;
	 * otherwise the NullPointerException is caught and logged, and null is returned. Nothing is
	 * saved until ec is.
	 */
	public static EOTitulaire creerCoTraitant(EOEditingContext ec, EOFournis fournisseur, EOTitulaire pere) {
		try {
			EOTitulaire record = (EOTitulaire)Factory.instanceForEntity(ec, "Titulaire");
			record.setTitPerRelationship(pere);
			record.setLotRelationship(pere.lot());
			record.setFournisseurRelationship(fournisseur);

			ec.insertObject(record);
			return record;

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return null;
	}
	
	/**
	 * Keeps only the records of the lot whose titPere is nil, meaning those without a parent. The
	 * result is unsorted.
	 */
	public static NSArray findForLot(EOEditingContext ec, EOLot lot) {

		NSMutableArray mesQualifiers = new NSMutableArray();
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("titPere = nil", null));
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("lot = %@", new NSArray(lot)));

		return fetchAll(ec, new EOAndQualifier(mesQualifiers), null, true);
	}	

	/**
	 * Order: validateObjectMetier, then validateBeforeTransactionSave, then super. The first
	 * exception stops the rest.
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
