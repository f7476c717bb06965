/*
 * Gives currency records a text label and resolves the currency to use for an exercice.
 * findDeviseCourante reads a functional parameter for the exercice year through ClientParamManager
 * and looks up the currency with that code. When none matches, it falls back to the first fetched
 * currency. It returns null when there is no match and no currency rows exist.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.ClientParamManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EODevise extends _EODevise {
	private static final Logger LOGGER = LoggerFactory.getLogger(EODevise.class);
	private final static long serialVersionUID = 8146817018250301288L;

	@Override
	public String toString() {
		// The text form of a currency is its devLibelle value.
		return devLibelle();
	}

	public static EODevise findDeviseCourante(EOEditingContext ec, EOExercice exercice) {
		
		// The parameter is resolved per exercice year, so different exercices can name different
		// currencies; a null exercice throws here, since nothing catches it.
		String codeDevise = ClientParamManager.instance().getParametreFonctionnel("org.zalmerix.gfc.common.devise.code", exercice.exeExercice());
		EODevise devise = EODevise.fetchByQualifier(
				ec, 
				EOQualifier.qualifierWithQualifierFormat("devCode=%@", new NSArray(codeDevise)));
		
		// Sans devise parametree, on prend la premiere devise connue
		if (devise == null) {
			// fetchAll is called without a sort ordering, so which currency counts as first
			// depends on the order the fetch returns.
			NSArray<EODevise> arrayDevises = EODevise.fetchAll(ec);
			if (arrayDevises.count()>0)
				devise = arrayDevises.objectAtIndex(0);
		}
		return devise;
	}
	
	
	/**
	 * Insert, update and save call the two empty local hooks before the superclass check; delete
	 * calls only the superclass.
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
