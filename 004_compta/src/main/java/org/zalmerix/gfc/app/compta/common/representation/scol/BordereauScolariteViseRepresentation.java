/*
 * Carries a bordereau number and its list of entry numbers, with a helper that joins those numbers
 * into one display string.
 */
package org.zalmerix.gfc.app.compta.common.representation.scol;

import java.util.ArrayList;
import java.util.List;

public class BordereauScolariteViseRepresentation {
	
	private String numeroBordereau;
	private List<String> numerosEcritures = new ArrayList<>();

	protected BordereauScolariteViseRepresentation() {}

	/**
	 * Joins with a comma and a space, so ["E1", "E2"] gives "E1, E2"; a null or empty list gives
	 * null, not an empty string.
	 */
	public String numerosEcrituresFormate() {
		if (numerosEcritures != null && !numerosEcritures.isEmpty()) {
			return String.join(", ", numerosEcritures);
		}
		return null;
	}
	
	public String getNumeroBordereau() {
		return numeroBordereau;
	}

	public List<String> getNumerosEcritures() {
		return numerosEcritures;
	}

}
