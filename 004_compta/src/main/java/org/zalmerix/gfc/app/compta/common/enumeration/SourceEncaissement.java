/*
 * Lists collection sources. toString delegates to EnumToLibelleCommonService, so displayed text
 * comes from there rather than name().
 */
package org.zalmerix.gfc.app.compta.common.enumeration;

import org.zalmerix.gfc.app.compta.common.util.EnumToLibelleCommonService;

public enum SourceEncaissement {

	ENCAISSEMENT,
	VISA_DROITS_UNIVERSITAIRES,
	RECOUVREMENT;

	@Override
	public String toString() {
		return EnumToLibelleCommonService.enumToLibelle(this);
	}
}
