package org.zalmerix.application.client.eof;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Base generee de l'entite "Exercice" : exeStat vaut 'O' pour un exercice ouvert.
 */
public abstract class _EOExercice extends EOGenericRecord {
	private static final long serialVersionUID = 1L;

	public static final String ENTITY_NAME = "Exercice";

	// Attribute Keys
	public static final String EXE_ORDRE_KEY = "exeOrdre";
	public static final String EXE_STAT_KEY = "exeStat";

	// Accessors methods
	public Integer exeOrdre() {
		return (Integer) storedValueForKey(EXE_ORDRE_KEY);
	}
}
