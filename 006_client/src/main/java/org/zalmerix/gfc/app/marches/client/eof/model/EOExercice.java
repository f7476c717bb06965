/*
 * Looks up accounting years (exercices) by status or by year value and gives each one a year-based
 * start date. The finders build qualifiers on exeStat and exeExercice and pass them to the
 * inherited fetchByQualifier or fetchAll. exerciceCourant turns an IllegalStateException from the
 * fetch into null. toString and debutExercice both dereference exeExercice, which must therefore
 * be set.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.utilities.DateCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOExercice extends _EOExercice {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOExercice.class);
	private static final long serialVersionUID = 1L;
	


	@Override
	public String toString() {
		// Throws a NullPointerException if exeExercice is unset, since the value is dereferenced
		// directly.
		return exeExercice().toString();
	}

	public static NSTimestamp debutExercice(EOExercice exercice)	{
		 // Concatenates 01/01/ with the year, so year N gives the string 01/01/N, and relies on
		 // DateCtrl.stringToDate to parse it.
		 return DateCtrl.stringToDate("01/01"+"/"+exercice.exeExercice());
	}

	/**
	 * Renvoie l'exercice ouvert, ou null s'il n'est pas unique.
	 */
	public static EOExercice exerciceCourant(EOEditingContext ec) {
		
		try {
			// Matches on status 'O' alone, with no year condition.
			EOQualifier myQualifier = EOQualifier.qualifierWithQualifierFormat("exeStat = 'O'", null);
			return fetchByQualifier(ec, myQualifier);
		}
		catch (java.lang.IllegalStateException e) {	
			return null;
		}
	}
	
	public static EOExercice find(EOEditingContext ec, Integer exercice) {
		EOQualifier myQualifier = EOQualifier.qualifierWithQualifierFormat("exeExercice = %@", new NSArray(exercice));
		// Uses the single-object fetch, so the year value is expected to identify one row.
		return fetchByQualifier(ec, myQualifier);
	}

	public static NSArray find(EOEditingContext ec) {
		// Restricts the list to years from 1997 onwards with one of the statuses C, R, O or P,
		// newest year first.
		EOQualifier myQualifier = EOQualifier.qualifierWithQualifierFormat("exeExercice >= 1997 and (exeStat = 'C' or exeStat = 'R' or exeStat = 'O' or "
				+"exeStat = 'P')",null);
		NSArray mySort = new NSArray(new EOSortOrdering("exeExercice",EOSortOrdering.CompareDescending));
		
		return fetchAll(ec, myQualifier, mySort);
	}
	
	public static NSArray findExercicesOuverts(EOEditingContext ec) {
		// Matches statuses R and O, sorted oldest year first, which is the reverse order of
		// find(ec).
		EOQualifier myQualifier = EOQualifier.qualifierWithQualifierFormat("exeStat = 'R' or exeStat = 'O' ", null);
		NSArray mySort = new NSArray(new EOSortOrdering("exeExercice",EOSortOrdering.CompareAscending));
		
		return fetchAll(ec, myQualifier, mySort);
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
