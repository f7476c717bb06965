/*
 * Answers questions about budget entities across exercices. getDernierExerciceActif keeps only the
 * entity's exercice links whose year is strictly below the given one, sorts them from the latest
 * year down and returns the first, or null when none is left.
 */
package org.zalmerix.gfc.app.admin.client.services;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaireExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Eagerly created singleton, reached only through instance().
 */
public class OrganigrammeServices {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrganigrammeServices.class);

	private static OrganigrammeServices INSTANCE = new OrganigrammeServices();

	public static OrganigrammeServices instance() {
		return INSTANCE;
	}

	private OrganigrammeServices() {
	}

	/**
	 * L'entité budgétaire sur le dernier exercice strictement antérieur à celui donné, null s'il n'y en a pas.
	 */
	public EOEntiteBudgetaireExercice getDernierExerciceActif(EOExercice exercice, EOEntiteBudgetaire eb) {
		// Strictly less than: with links on N-3, N-1 and N+1, asking for exercice N keeps N-3 and
		// N-1, and the descending sort puts N-1 first, so N-1 is returned.
		EOKeyValueQualifier lessThanQualifier = new EOKeyValueQualifier("exercice.exeExercice", EOQualifier.QualifierOperatorLessThan,
				exercice.exeExercice());
		NSArray ebExercices = eb.toEntiteBudgetaireExercices(lessThanQualifier,
				new NSArray(EOSortOrdering.sortOrderingWithKey("exercice.exeExercice", EOSortOrdering.CompareDescending)), true);
		// An entity with no earlier link gives null rather than an exception.
		return ebExercices.count() != 0 ? (EOEntiteBudgetaireExercice) ebExercices.objectAtIndex(0) : null;
	}
}
