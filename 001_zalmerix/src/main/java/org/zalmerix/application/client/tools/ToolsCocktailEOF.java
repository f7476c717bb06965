package org.zalmerix.application.client.tools;

import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import org.zalmerix.application.client.ApplicationCocktail;

/**
 * Lectures d'objets dans le contexte d'edition de l'application.
 */
public class ToolsCocktailEOF {

	private final ApplicationCocktail app;

	public ToolsCocktailEOF(ApplicationCocktail app) {
		this.app = app;
	}

	/**
	 * Les objets de l'entite qui satisfont le qualificateur (tous s'il est null), tries (sans tri si null) ;
	 * <code>rafraichir</code> relit les objets deja en memoire.
	 */
	public NSArray fetchArrayWithNomTableWithQualifierWithSort(String entite, EOQualifier qualificateur, NSArray tris, boolean rafraichir, boolean distinct) {
		EOFetchSpecification fs = new EOFetchSpecification(entite, qualificateur, tris);
		fs.setRefreshesRefetchedObjects(rafraichir);
		fs.setUsesDistinct(distinct);
		return app.getAppEditingContext().objectsWithFetchSpecification(fs);
	}
}
