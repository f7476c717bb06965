/* Substitut : remplace la classe EODistributedDataSource des frameworks WebObjects Java Client (absents). */
package com.webobjects.eodistribution.client;

import com.webobjects.eocontrol.EODataSource;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.foundation.NSArray;

/** Tous les objets d'une entité, lus dans un contexte d'édition. */
public class EODistributedDataSource extends EODataSource {
	private final String entite;
	private EOEditingContext contexte;

	public EODistributedDataSource(EOEditingContext contexte, String entite) {
		this.contexte = contexte;
		this.entite = entite;
	}

	public void setEditingContext(EOEditingContext contexte) {
		this.contexte = contexte;
	}

	public EOEditingContext editingContext() {
		return contexte;
	}

	@Override
	public NSArray fetchObjects() {
		return contexte.objectsWithFetchSpecification(new EOFetchSpecification(entite, null, null));
	}
}
