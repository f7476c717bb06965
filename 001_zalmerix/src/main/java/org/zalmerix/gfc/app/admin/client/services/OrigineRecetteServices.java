/*
 * Eagerly created singleton that finds, for a revenue origin, its link to the latest exercise
 * strictly before a given one.
 */
package org.zalmerix.gfc.app.admin.client.services;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecetteExercice;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrigineRecetteServices {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteServices.class);

    private static OrigineRecetteServices INSTANCE = new OrigineRecetteServices();
    
    public static OrigineRecetteServices instance() {
        return INSTANCE;
    }

    private OrigineRecetteServices() {
    	
    }

    /**
     * Keeps the EOOrigineRecetteExercice rows whose exercice.exeExercice is below the given value
     * and orders them from highest to lowest. For exercise 5 with rows for 3, 4 and 5, it keeps 4
     * and 3 and picks 4.
     */
    public EOOrigineRecetteExercice getDernierExerciceActif(EOExercice exercice, EOOrigineRecette origineRecette) {
		EOKeyValueQualifier lessThanQualifier = new EOKeyValueQualifier("exercice.exeExercice",
				EOQualifier.QualifierOperatorLessThan, 
				exercice.exeExercice());
		NSArray<EOOrigineRecetteExercice> origineRecetteExercices = origineRecette.toOrigineRecetteExercices(lessThanQualifier, 
				new NSArray(EOSortOrdering.sortOrderingWithKey("exercice.exeExercice", EOSortOrdering.CompareDescending)), true);
		// null means the origin has no row for any earlier exercise.
		return origineRecetteExercices.size() != 0 ? origineRecetteExercices.get(0) : null;    	
    }

}
