/*
 * Lists selectable collection modes. toString delegates to EnumToLibelleCommonService, so
 * displayed text comes from there rather than name().
 */
package org.zalmerix.gfc.app.compta.common.enumeration;

import org.zalmerix.gfc.app.compta.common.util.EnumToLibelleCommonService;

public enum ModeEncaissementSelectionnable {

	VIREMENT,
	NUMERAIRE,
	CB,
	CHEQUE,
	AUTRE;

	@Override
	public String toString() {
		return EnumToLibelleCommonService.enumToLibelle(this);
	}

}
