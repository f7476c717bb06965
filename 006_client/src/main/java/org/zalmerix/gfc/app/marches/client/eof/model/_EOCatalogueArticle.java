package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOGenericRecord;

import java.math.BigDecimal;

// DO NOT EDIT.  Make changes to EOCatalogueArticle.java instead.
@SuppressWarnings("all")
public abstract class _EOCatalogueArticle extends EOGenericRecord {

	public static final String ENTITY_NAME = "CatalogueArticle";

	// Attribute Keys
	public static final String CAAR_PRIX_HT_KEY = "caarPrixHT";
	public static final String CAAR_PRIX_TTC_KEY = "caarPrixTTC";
	public static final String CAAR_REFERENCE_KEY = "caarReference";

	// Relationship Keys
	public static final String ARTICLE_KEY = "article";
	public static final String CATALOGUE_KEY = "catalogue";
	public static final String TAUX_KEY = "taux";
	public static final String TYPE_ETAT_KEY = "typeEtat";

	public _EOCatalogueArticle() {
		super();
	}

	public BigDecimal caarPrixHT() {
		return (BigDecimal) storedValueForKey(CAAR_PRIX_HT_KEY);
	}

	public void setCaarPrixHT(BigDecimal value) {
		takeStoredValueForKey(value, CAAR_PRIX_HT_KEY);
	}

	public void setCaarPrixTTC(BigDecimal value) {
		takeStoredValueForKey(value, CAAR_PRIX_TTC_KEY);
	}

	public String caarReference() {
		return (String) storedValueForKey(CAAR_REFERENCE_KEY);
	}

	public void setCaarReference(String value) {
		takeStoredValueForKey(value, CAAR_REFERENCE_KEY);
	}

	public EOArticle article() {
		return (EOArticle) storedValueForKey(ARTICLE_KEY);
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

	public void setCatalogueRelationship(EOCatalogue value) {
		if (value == null) {
			EOCatalogue oldValue = (EOCatalogue) storedValueForKey(CATALOGUE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, CATALOGUE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, CATALOGUE_KEY);
		}
	}

	public EOTaux taux() {
		return (EOTaux) storedValueForKey(TAUX_KEY);
	}

	public void setTauxRelationship(EOTaux value) {
		if (value == null) {
			EOTaux oldValue = (EOTaux) storedValueForKey(TAUX_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TAUX_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TAUX_KEY);
		}
	}

	public void setTypeEtatRelationship(EOTypeEtat value) {
		if (value == null) {
			EOTypeEtat oldValue = (EOTypeEtat) storedValueForKey(TYPE_ETAT_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_ETAT_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TYPE_ETAT_KEY);
		}
	}
}
