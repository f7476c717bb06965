package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOArticleMarche.java instead.
@SuppressWarnings("all")
public abstract class _EOArticleMarche extends EOGenericRecord {

	public static final String ENTITY_NAME = "ArticleMarche";

	// Attribute Keys
	public static final String ARTM_GARANTIE_KEY = "artmGarantie";
	public static final String ARTM_LIVRAISON_KEY = "artmLivraison";
	public static final String ARTM_QTE_CONTROLE_KEY = "artmQteControle";
	public static final String ARTM_QTE_UNITE_KEY = "artmQteUnite";

	// Relationship Keys
	public static final String ARTICLE_KEY = "article";

	public _EOArticleMarche() {
		super();
	}

	public Integer artmGarantie() {
		return (Integer) storedValueForKey(ARTM_GARANTIE_KEY);
	}

	public void setArtmGarantie(Integer value) {
		takeStoredValueForKey(value, ARTM_GARANTIE_KEY);
	}

	public Integer artmLivraison() {
		return (Integer) storedValueForKey(ARTM_LIVRAISON_KEY);
	}

	public void setArtmLivraison(Integer value) {
		takeStoredValueForKey(value, ARTM_LIVRAISON_KEY);
	}

	public Integer artmQteControle() {
		return (Integer) storedValueForKey(ARTM_QTE_CONTROLE_KEY);
	}

	public void setArtmQteControle(Integer value) {
		takeStoredValueForKey(value, ARTM_QTE_CONTROLE_KEY);
	}

	public void setArtmQteUnite(Integer value) {
		takeStoredValueForKey(value, ARTM_QTE_UNITE_KEY);
	}

	public void setArticleRelationship(EOArticle value) {
		if (value == null) {
			EOArticle oldValue = (EOArticle) storedValueForKey(ARTICLE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, ARTICLE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, ARTICLE_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOArticleMarche.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}

	public static EOArticleMarche fetchFirstByQualifier(EOEditingContext editingContext, EOQualifier qualifier) {
		NSArray eoObjects = fetchAll(editingContext, qualifier, null, false);
		return eoObjects.count() == 0 ? null : (EOArticleMarche) eoObjects.objectAtIndex(0);
	}
}
