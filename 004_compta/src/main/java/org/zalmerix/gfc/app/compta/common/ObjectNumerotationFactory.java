/*
 * Static helper, never instantiated, that formats an object number from a prefix, an exercice and
 * a short number.
 */
package org.zalmerix.gfc.app.compta.common;

public class ObjectNumerotationFactory {
	
	/**
	 * Example: P, 12, 42 gives P-12-000042; padding to six digits never truncates longer numbers.
	 */
	private static final String NUMERO_PATTERN = "%1$s-%2$d-%3$06d";
	
	private ObjectNumerotationFactory() {
		
	}
	
	public static String numeroStr(String prefix, Integer exercice, Integer numeroCourt) {
		return String.format(NUMERO_PATTERN, prefix, exercice, numeroCourt);
	}
	

}
