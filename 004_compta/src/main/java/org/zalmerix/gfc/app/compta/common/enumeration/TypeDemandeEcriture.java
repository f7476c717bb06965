package org.zalmerix.gfc.app.compta.common.enumeration;

import lombok.Getter;

/**
 * Types de demande d'écriture, chacun avec son code.
 */
public enum TypeDemandeEcriture {

	DEMANDE_COMPTABILISATION("DC"),
	DEMANDE_CORRECTION("DCr"),
	DEMANDE_PRISE_EN_CHARGE("DPC");
	
	/**
	 * Lombok generates getCode(); this enum has no lookup from code back to constant.
	 */
	@Getter private String code;
	
	TypeDemandeEcriture(String code) {
		this.code = code;
	}

}
