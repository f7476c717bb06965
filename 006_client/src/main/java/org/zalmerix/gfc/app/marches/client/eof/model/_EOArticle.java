package org.zalmerix.gfc.app.marches.client.eof.model;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

// DO NOT EDIT.  Make changes to EOArticle.java instead.
@SuppressWarnings("all")
public abstract class _EOArticle extends EOGenericRecord {

	public static final String ENTITY_NAME = "Article";

	// Attribute Keys
	public static final String ART_LIBELLE_KEY = "artLibelle";

	// Relationship Keys
	public static final String CODE_MARCHE_KEY = "codeMarche";
	public static final String TYPE_ARTICLE_KEY = "typeArticle";
	public static final String PERE_KEY = "pere";

	public _EOArticle() {
		super();
	}

	public String artLibelle() {
		return (String) storedValueForKey(ART_LIBELLE_KEY);
	}

	public void setArtLibelle(String value) {
		takeStoredValueForKey(value, ART_LIBELLE_KEY);
	}

	public EOCodeMarche codeMarche() {
		return (EOCodeMarche) storedValueForKey(CODE_MARCHE_KEY);
	}

	public void setCodeMarcheRelationship(EOCodeMarche value) {
		if (value == null) {
			EOCodeMarche oldValue = (EOCodeMarche) storedValueForKey(CODE_MARCHE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, CODE_MARCHE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, CODE_MARCHE_KEY);
		}
	}

	public void setTypeArticleRelationship(EOTypeArticle value) {
		if (value == null) {
			EOTypeArticle oldValue = (EOTypeArticle) storedValueForKey(TYPE_ARTICLE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, TYPE_ARTICLE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, TYPE_ARTICLE_KEY);
		}
	}

	public void setPereRelationship(EOArticle value) {
		if (value == null) {
			EOArticle oldValue = (EOArticle) storedValueForKey(PERE_KEY);
			if (oldValue != null) {
				removeObjectFromBothSidesOfRelationshipWithKey(oldValue, PERE_KEY);
			}
		} else {
			addObjectToBothSidesOfRelationshipWithKey(value, PERE_KEY);
		}
	}

	public static NSArray fetchAll(EOEditingContext editingContext, EOQualifier qualifier, NSArray sortOrderings, boolean distinct) {
		EOFetchSpecification fetchSpec = new EOFetchSpecification(_EOArticle.ENTITY_NAME, qualifier, sortOrderings);
		fetchSpec.setIsDeep(true);
		fetchSpec.setUsesDistinct(distinct);
		return editingContext.objectsWithFetchSpecification(fetchSpec);
	}
}
