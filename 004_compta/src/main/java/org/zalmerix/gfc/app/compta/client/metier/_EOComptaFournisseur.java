package org.zalmerix.gfc.app.compta.client.metier;

import com.webobjects.eocontrol.EOGenericRecord;
import com.webobjects.foundation.NSArray;

/**
 * Entité « ComptaFournisseur » : clés, accesseurs typés et aides de lecture. Les aides rendent des
 * EOComptaFournisseur, la classe que le modèle donne à l'entité.
 */
public abstract class _EOComptaFournisseur extends EOGenericRecord {

	public static final String ENTITY_NAME = "ComptaFournisseur";

	// Attributs
	public static final String FOU_CODE_KEY = "fouCode";
	public static final String ADR_NOM_KEY = "adrNom";
	public static final String ADR_PRENOM_KEY = "adrPrenom";
	public static final String FOU_VALIDE_KEY = "fouValide";

	// Relations
	public static final String RIBS_KEY = "ribs";

	public String fouCode() {
		return (String) storedValueForKey(FOU_CODE_KEY);
	}

	public String adrNom() {
		return (String) storedValueForKey(ADR_NOM_KEY);
	}

	public String adrPrenom() {
		return (String) storedValueForKey(ADR_PRENOM_KEY);
	}

	public NSArray ribs() {
		return (NSArray) storedValueForKey(RIBS_KEY);
	}
}
