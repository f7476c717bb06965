/*
 * Shared constants for the accounting application: its name, and the maximum text length allowed
 * for an entry label and an entry detail label.
 */
package org.zalmerix.gfc.app.compta.common;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Constantes de l'application compta.
 */
public class GfcComptaConstantes {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(GfcComptaConstantes.class);

	public static final String APPLICATION_NAME = "gfc-Compta";
	
	public static final int ECRITURE_LIBELLE_MAX_LENGTH = 500;
	public static final int ECRITURE_DETAIL_LIBELLE_MAX_LENGTH = 500;
	
}
