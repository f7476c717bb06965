package org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.demandeecriture.dcr;

import java.util.ArrayList;
import java.util.List;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.audit.AuditEcritureType;

/**
 * Types d'audit d'écriture liés à un type : lui-même puis ses corrections (codes qui commencent
 * par son code suivi de « _CORRIG »), dans l'ordre de déclaration.
 */
public final class DCrAuditEcritureTypeFactory {

	private DCrAuditEcritureTypeFactory() {
	}

	public static List<AuditEcritureType> getAuditEcritureTypesLies(AuditEcritureType audit) {
		List<AuditEcritureType> lies = new ArrayList<>();
		lies.add(audit);
		for (AuditEcritureType type : AuditEcritureType.values()) {
			if (type.getCode().startsWith(audit.getCode() + "_CORRIG")) {
				lies.add(type);
			}
		}
		return lies;
	}
}
