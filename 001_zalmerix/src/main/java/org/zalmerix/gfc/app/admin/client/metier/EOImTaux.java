package org.zalmerix.gfc.app.admin.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSValidation;

/**
 * Taux (intérêts moratoires) : la valeur d'un type de taux sur une période. Un taux ne se supprime pas.
 */
public class EOImTaux extends _EOImTaux {

	private static final long serialVersionUID = 1L;

	public static final NSValidation.ValidationException EXCEPTION_DELETE = new NSValidation.ValidationException("La suppression d'un taux n'est pas autorisée.");

	public static final EOSortOrdering SORT_IMTA_DEBUT_DESC = new EOSortOrdering(IMTA_DEBUT_KEY, EOSortOrdering.CompareDescending);
}
