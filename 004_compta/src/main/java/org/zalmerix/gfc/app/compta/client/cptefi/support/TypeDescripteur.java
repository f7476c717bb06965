package org.zalmerix.gfc.app.compta.client.cptefi.support;

/**
 * Les descripteurs du compte financier dont on paramètre les formules.
 */
public enum TypeDescripteur {
	BILAN,
	COMPTE_RESULTAT
}
