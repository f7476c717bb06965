package org.zalmerix.gfc.app.compta.client.common.structure;

/**
 * Nature d'un document imprimé : elle dit sur quel type de projection les agrégats sont lus.
 */
public interface NatureDocument {

	/** @return le type des projections retenues pour les libellés et les conditions */
	Class<? extends ProjectionStructure> getTypeProjection();
}
