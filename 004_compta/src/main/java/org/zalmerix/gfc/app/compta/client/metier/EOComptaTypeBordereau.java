/*
 * Declares the bordereau type and sub-type codes as string constants, plus a reusable ascending
 * sort ordering on tboLibelle; no behaviour is added to the generated base class.
 */
package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOSortOrdering;

public class EOComptaTypeBordereau extends _EOComptaTypeBordereau {

	private static final long serialVersionUID = 1L;

	   public static final String TYPE_BORDEREAU_BROUILLARDS = "BTBROUILLARD";
	   public static final String TYPE_BORDEREAU_DROITS_UNIVERSITAIRES = "BTDU";
	   public static final String TYPE_BORDEREAU_BTME = "BTME";
	   public static final String TYPE_BORDEREAU_BTMEX = "BTMEX";
	   public static final String TYPE_BORDEREAU_BTMNA = "BTMNA";
	   public static final String TYPE_BORDEREAU_BTTE = "BTTE";
	   public static final String TYPE_BORDEREAU_BTTNA = "BTTNA";
	   public static final String SOUS_TYPE_SCOLARITE = "SCOLARITE";
	   public static final String SOUS_TYPE_REVERSEMENTS = "REVERSEMENTS";
	   public static final String SOUS_TYPE_REDUCTION = "REDUCTIONS";
	   public static final String SOUS_TYPE_EXTOURNE = "EXTOURNE";

	   /**
	    * Shared instance, meant to be placed in sort-ordering arrays when sorting types by label.
	    */
	   public static final EOSortOrdering SORT_TBO_LIBELLE_ASC = EOSortOrdering.sortOrderingWithKey("tboLibelle", EOSortOrdering.CompareAscending);

	
}
