package org.zalmerix.fwkcktlgfccompta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;

/**
 * Entité « GrhumFournis » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOGrhumFournis, la classe que le modèle donne à l'entité.
 */
public abstract class _EOGrhumFournis extends EOGenericRecord {

	public static final String ENTITY_NAME = "GrhumFournis";

	// Attributs
	public static final String FOU_CODE_KEY = "fouCode";
	public static final String FOU_VALIDE_KEY = "fouValide";

	// Relations
	public static final String PERSONNE_KEY = "personne";

	public String fouValide() {
		return (String) storedValueForKey(FOU_VALIDE_KEY);
	}
}
