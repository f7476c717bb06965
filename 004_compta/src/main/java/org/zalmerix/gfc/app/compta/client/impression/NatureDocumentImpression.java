package org.zalmerix.gfc.app.compta.client.impression;

import org.zalmerix.gfc.app.compta.client.common.structure.NatureDocument;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionComptable;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionStructure;

/**
 * Document de la comptabilité générale : agrégats lus sur les codes gestion. Les indicateurs disent quels niveaux
 * l'impression propose (agrégé, SACD, UB, agrégats personnels, établissement).
 */
public class NatureDocumentImpression implements NatureDocument {

	private final boolean niveauAgrege;
	private final boolean niveauUb;

	public NatureDocumentImpression(boolean niveauAgrege, boolean niveauSacd, boolean niveauUb, boolean agregatsPerso, boolean etablissement) {
		this.niveauAgrege = niveauAgrege;
		this.niveauUb = niveauUb;
	}

	@Override
	public Class<? extends ProjectionStructure> getTypeProjection() {
		return ProjectionComptable.class;
	}

	public boolean isNiveauAgrege() {
		return niveauAgrege;
	}

	public boolean isNiveauUb() {
		return niveauUb;
	}
}
