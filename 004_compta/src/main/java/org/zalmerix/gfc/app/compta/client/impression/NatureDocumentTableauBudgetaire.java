package org.zalmerix.gfc.app.compta.client.impression;

import org.zalmerix.gfc.app.compta.client.common.structure.NatureDocument;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionComptable;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionStructure;

/**
 * Document des tableaux budgétaires du compte financier : agrégats lus sur les codes budget EPN, projetés en codes
 * gestion.
 */
public class NatureDocumentTableauBudgetaire implements NatureDocument {

	@Override
	public Class<? extends ProjectionStructure> getTypeProjection() {
		return ProjectionComptable.class;
	}
}
