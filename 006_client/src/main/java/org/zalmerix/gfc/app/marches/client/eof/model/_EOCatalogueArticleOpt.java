package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOCatalogueArticleOpt.java instead.
@SuppressWarnings("all")
public abstract class _EOCatalogueArticleOpt extends EOCatalogueArticle {

	public static final String ENTITY_NAME = "CatalogueArticleOpt";

	public _EOCatalogueArticleOpt() {
		super();
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOCatalogueArticleOpt.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
