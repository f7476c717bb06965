package org.zalmerix.gfc.app.compta.client.common.structure;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.comptefi.CodeGestion;

import lombok.Value;

/**
 * Projection comptable d'un noeud de structure : un code gestion.
 */
@Value
public class ProjectionComptable implements ProjectionStructure {
	CodeGestion codeGestion;

	@Override
	public String getCode() {
		return codeGestion.getCode();
	}
}
