/*
 * Fetches and creates Article records in an EOEditingContext, and sends insert, update and save
 * validation through two local hooks before the superclass checks. The finders and factory methods
 * catch every exception, log it and return an empty array or null. An empty result or a null can
 * therefore mean a failure. Created records are inserted into the given context but not saved
 * here; the later save is what triggers the validate methods.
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

public class EOArticle extends _EOArticle {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOArticle.class); 
	private static final long serialVersionUID = -575337818500507815L;

	/**
	 * Builds an AND of codeMarche equality and, only when typeArticle is non-null, a
	 * case-insensitive like on the type's libellé. A null type therefore returns every article of
	 * that code marché, and a '*' in typeArticle acts as a wildcard.
	 */
	public static NSArray findForCodeMarche(EOEditingContext ec, EOCodeMarche codeMarche, String typeArticle) {
		try {

			NSMutableArray mesQualifiers = new NSMutableArray();
			mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
					"codeMarche = %@", 
					new NSArray(codeMarche)));
			
			if (typeArticle != null)
				mesQualifiers.addObject(	EOQualifier.qualifierWithQualifierFormat(
						"typeArticle.tyarLibelle caseInsensitiveLike %@",
						new NSArray(typeArticle.toUpperCase())));

			return fetchAll(ec, new EOAndQualifier(mesQualifiers), null, true);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			return new NSArray();
		}
	}
	
	/**
	 * Créer un article
	 * @param ec
	 * @return
	 */
	public static EOArticle creer(EOEditingContext ec) {
		try {
			EOArticle record = (EOArticle)Factory.instanceForEntity(ec, "Article");
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			// Null signals that instantiation or insertion failed, so callers must check before
			// using the record.
			return null;
		}
	}

	/**
	 * Créer l'option d'un article
	 * @param ec
	 * @param pere
	 * @return
	 */
	public static EOArticle creerOption(EOEditingContext ec, EOArticle pere) {
		// Builds and inserts an article whose pere is the given article.
		try {
			EOArticle record = (EOArticle)Factory.instanceForEntity(ec, "Article");
			record.setPereRelationship(pere);
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return null;
		}
	}



	public EOArticle() {
		super();
	}

	@Override
	public void validateForInsert() throws NSValidation.ValidationException {
		// The business hook runs first, then the pre-save hook, then the superclass. Both local
		// hooks have empty bodies, so only the inherited checks can reject a record.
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
		// Delete skips both local hooks and relies on the superclass alone.
		super.validateForDelete();
	}

	@Override
	public void validateForSave() throws NSValidation.ValidationException {
		validateObjectMetier();
		validateBeforeTransactionSave();
		super.validateForSave();
	}

	/**
	 * Public and non-final, so a subclass can add rules that run on insert, update and save. A
	 * ValidationException thrown here stops the operation before the superclass checks run.
	 */
	public void validateObjectMetier() throws NSValidation.ValidationException {
		// Aucune procédure à appeler
	}

	private  final  void validateBeforeTransactionSave() throws NSValidation.ValidationException {
		
	} 

}
