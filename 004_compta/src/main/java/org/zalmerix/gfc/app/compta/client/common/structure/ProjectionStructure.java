package org.zalmerix.gfc.app.compta.client.common.structure;

/**
 * Projection d'un noeud de structure sur un référentiel (code gestion pour la comptabilité générale).
 */
public interface ProjectionStructure {

	/** @return le code projeté */
	String getCode();
}
