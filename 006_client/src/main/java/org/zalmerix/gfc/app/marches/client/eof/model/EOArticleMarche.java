/*
 * Looks up and creates the ArticleMarche record tied to an Article. On insert, update and save,
 * validation hooks run ahead of the superclass checks.
 */
package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import org.zalmerix.gfc.app.marches.client.factory.Factory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EOArticleMarche extends _EOArticleMarche {

	private static final Logger LOGGER = LoggerFactory.getLogger(EOArticleMarche.class);
	
	private static final long serialVersionUID = -7618614465612018049L;

	/**
	 * Returns the first match or null. Any exception is swallowed without logging, so a failed
	 * fetch looks the same as an article with no record.
	 */
	public static EOArticleMarche findForArticle(EOEditingContext ec, EOArticle article) {
		try {
			EOQualifier myQualifier = EOQualifier.qualifierWithQualifierFormat("article = %@", new NSArray(article));
			return fetchFirstByQualifier(ec, myQualifier);
		} catch (Exception ex) {
			return null;
		}
	}

	public static EOArticleMarche creer(EOEditingContext ec, EOArticle article) {
		try {
			EOArticleMarche record = (EOArticleMarche)Factory.instanceForEntity(ec, "ArticleMarche");
			record.setArticleRelationship(article);
			// Both quantities start at 0 rather than null.
			record.setArtmQteControle(new Integer(0));
			record.setArtmQteUnite(new Integer(0));
			ec.insertObject(record);
			return record;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return null;
		}
	}

	public EOArticleMarche() {
		super();
	}

	@Override
	public void validateForInsert() throws NSValidation.ValidationException {
		// Both local hooks are empty, so the inherited validation decides; validateForDelete calls
		// neither of them.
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

	/**
	 * Public hook for business rules; an exception thrown here aborts insert, update or save.
	 */
	public void validateObjectMetier() throws NSValidation.ValidationException {

	} 


	private  final  void validateBeforeTransactionSave() throws NSValidation.ValidationException {



	} 



}
