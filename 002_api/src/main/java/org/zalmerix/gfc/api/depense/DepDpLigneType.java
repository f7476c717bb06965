/*
 * Kinds of DepDpLigne; getCode returns the constant name unchanged.
 */
package org.zalmerix.gfc.api.depense;

public enum DepDpLigneType {

	DIRECTE,
	DEDUC_AVANCE_MISSION;

	public String getCode() {
		return this.name();
	}
}
