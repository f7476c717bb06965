/*
 * Fetches and creates catalogue-article option records through static helpers that build AND
 * qualifiers and pass them to the inherited fetchAll. The finders keyed on catalogue and on
 * article keep only rows whose typeEtat is the VALIDE state, which EOTypeEtat.find looks up on
 * each call. The code-marche finder applies no state filter. Every helper catches any exception,
 * logs it and returns an empty array or null. The validate overrides run the two local hooks
 * before the superclass check on insert, update and save.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSValidation;

import java.math.BigDecimal;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOCatalogueArticleOpt extends _EOCatalogueArticleOpt {
	private static final Logger LOGGER = LoggerFactory.getLogger(EOCatalogueArticleOpt.class);
	private final static long serialVersionUID = 4189920886933549656L;

	public static NSArray findForCatalogue(EOEditingContext ec, EOCatalogue catalogue) {
		try {
			NSMutableArray mesQualifiers = new NSMutableArray();
			// EOTypeEtat.find is called again for the third condition instead of reusing this
			// result, so each search looks up the VALIDE state twice.
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("typeEtat = %@", new NSArray(EOTypeEtat.find(ec, "VALIDE"))));
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("catalogue = %@", new NSArray(catalogue)));
			// Filters through the catalogue relationship, so a VALIDE row inside a catalogue that
			// is not itself VALIDE is excluded.
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("catalogue.typeEtat = %@", new NSArray(EOTypeEtat.find(ec, "VALIDE"))));
			return fetchAll(ec, new EOAndQualifier(mesQualifiers), null, true);
		} catch (Exception e) {
			// Because the exception is swallowed, callers get an empty array both for a failed
			// fetch and for a catalogue with no matching rows.
			LOGGER.error(e.getMessage(),e);
			return new NSArray();
		}
	}

	public static NSArray findForArticle(EOEditingContext ec, EOArticle article) {
		try {
			NSMutableArray mesQualifiers = new NSMutableArray();
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("typeEtat = %@", new NSArray(EOTypeEtat.find(ec, "VALIDE"))));
			// Matches rows whose article's pere relationship is the given article, not rows that
			// point at the article directly.
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("article.pere = %@", new NSArray(article)));
			return fetchAll(ec, new EOAndQualifier(mesQualifiers), null, true);
		} catch (Exception e) {
	           LOGGER.error(e.getMessage(),e);
			return new NSArray();
		}
	}
	
	public static NSArray findForCodeMarche(EOEditingContext ec, EOCodeMarche codeMarche) {
		try {
			NSMutableArray mesQualifiers = new NSMutableArray();
			// This is the only condition, so rows in every state are returned; the single-element
			// AND qualifier matches exactly what the bare condition would.
			mesQualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("article.codeMarche = %@", new NSArray(codeMarche)));
			return fetchAll(ec, new EOAndQualifier(mesQualifiers), null, true);
		} catch (Exception e) {
	           LOGGER.error(e.getMessage(),e);
			return new NSArray();
		}
	}

	public static EOCatalogueArticleOpt creer(EOEditingContext ec, EOCatalogue catalogue) {
		try {
			// The entity name string must map to this class in the factory; a mismatch raises a
			// ClassCastException, which the catch turns into a null result.
			EOCatalogueArticleOpt record = (EOCatalogueArticleOpt) Factory.instanceForEntity(ec, "CatalogueArticleOpt");
			record.setCatalogueRelationship(catalogue);
			record.setTypeEtatRelationship(EOTypeEtat.find(ec, "VALIDE"));
			// Both prices start at zero, so the new row carries defined amounts rather than null.
			record.setCaarPrixHT(new BigDecimal(0));
			record.setCaarPrixTTC(new BigDecimal(0));
			// If any earlier step throws, insertObject is never reached and null is returned, so
			// callers must check the result.
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
	           LOGGER.error(e.getMessage(),e);
			return null;
		}
	}

	/**
	 * Insert, update and save each run validateObjectMetier and then validateBeforeTransactionSave
	 * before delegating; with both hooks empty here, only the superclass validation can reject the
	 * object.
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
	 * Delete skips both local hooks and only delegates to the superclass.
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
	/** Validation metier de l'objet */
	public void validateObjectMetier() throws NSValidation.ValidationException {
	}
	/**
	 * Private and final, so subclasses cannot change this step, unlike validateObjectMetier, which
	 * is public and can be overridden.
	 */
	private final void validateBeforeTransactionSave() throws NSValidation.ValidationException {
	}

}
