/*
 * Entity class for tax rates. One finder looks up the VALIDE rate equal to a given amount, and
 * another lists all VALIDE rates in ascending order; both get the VALIDE state object from
 * EOTypeEtat.find. Validation hooks run before the superclass checks.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOTaux extends _EOTaux {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOTaux.class);
	
	private static final long serialVersionUID = -9028425056428185003L;

	/**
	 * Shows the rate value. tvaTaux must be non-null, or this throws NullPointerException.
	 */
	@Override
	public String toString() {
		return tvaTaux().toString();
	}
	
	/**
	 * Both conditions must hold: tvaTaux equals montant, and typeEtat is the VALIDE state. On any
	 * exception an error dialog titled "ERREUR" that names the amount is shown, and null is
	 * returned.
	 */
	public static EOTaux find(EOEditingContext ec, BigDecimal montant) {
		try {
			NSMutableArray mesQualifiers = new NSMutableArray();
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("tvaTaux = %@", new NSArray(montant)));
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("typeEtat = %@", new NSArray(EOTypeEtat.find(ec, "VALIDE"))));
		    return fetchByQualifier(ec, new EOAndQualifier(mesQualifiers));
		} catch (Exception e) {
			EODialogs.runErrorDialog("ERREUR", "Pas de taux défini à : " + montant );
	    	return null;			
		}
    }	
	
	/**
	 * Returns every VALIDE rate sorted ascending by tvaTaux, so 5.5 comes before 20.
	 */
	public static NSArray find(EOEditingContext ec) {
		NSArray mySort = new NSArray(new EOSortOrdering("tvaTaux", EOSortOrdering.CompareAscending));
		NSMutableArray mesQualifiers = new NSMutableArray();
		
		mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("typeEtat = %@", new NSArray(EOTypeEtat.find(ec, "VALIDE"))));
		return fetchAll(ec, new EOAndQualifier(mesQualifiers), mySort, true);
	}
	
	/**
	 * Hooks run, then super; delete skips the hooks.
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
