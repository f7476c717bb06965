/*
 * Holds a bordereau number behind a getter only; the protected constructor leaves it null.
 */
package org.zalmerix.gfc.app.compta.common.representation.scol;

public class BordereauScolariteRejeteRepresentation {

	private String numeroBordereau;

	protected BordereauScolariteRejeteRepresentation() {}

	public String getNumeroBordereau() {
		return numeroBordereau;
	}
	
}
