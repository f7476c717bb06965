/*
 * Eagerly created singleton that finds, for a spending destination, its most recent yearly link
 * from an exercise strictly earlier than a given one.
 */
package org.zalmerix.gfc.app.admin.client.services;

import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;

import java.io.Serializable;

import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepenseExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.dicos.IZQualOperators;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DestinationDepenseServices implements Serializable, IZQualOperators {

    private static final Logger LOGGER = LoggerFactory.getLogger(DestinationDepenseServices.class);

    /**
     * Built when the class loads. The private constructor keeps instance() as the only way to
     * reach it.
     */
    private static DestinationDepenseServices INSTANCE = new DestinationDepenseServices();
    
    public static DestinationDepenseServices instance() {
        return INSTANCE;
    }

    private DestinationDepenseServices() {
    	
    }
    
    /**
     * Filters the destination's EODestinationDepenseExercice links on exercice.exeExercice
     * strictly below the given value and sorts them descending, so the first row is the nearest
     * earlier one. For example, with exercise 12 and links for 9, 11, 12 and 13, the filter keeps
     * 11 and 9 and returns 11.
     */
    public EODestinationDepenseExercice getDernierExerciceActif(EOExercice exercice, EODestinationDepense destination) {
		EOKeyValueQualifier lessThanQualifier = new EOKeyValueQualifier("exercice.exeExercice",
				EOQualifier.QualifierOperatorLessThan, 
				exercice.exeExercice());
		NSArray<EODestinationDepenseExercice> destinationDepenseExercices = destination.toDestinationDepenseExercices(lessThanQualifier, 
				new NSArray(EOSortOrdering.sortOrderingWithKey("exercice.exeExercice", EOSortOrdering.CompareDescending)), true);
		// Returns null when no earlier exercise exists; the given exercise itself is never
		// returned.
		return destinationDepenseExercices.size() != 0 ? destinationDepenseExercices.get(0) : null;    	
    }

}
