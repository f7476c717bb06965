package org.zalmerix.gfc.app.compta.client.common.structure;

import java.util.List;

/**
 * Element choisi dans un agrégat (un code gestion, un groupe de codes).
 */
public interface IAgregat {

	/** @return les projections de l'élément */
	List<ProjectionStructure> getProjections();

	/** @return les codes des projections du type donné, séparés par des virgules */
	default String getLibelle(Class<? extends ProjectionStructure> typeProjection) {
		return getProjections().stream().filter(typeProjection::isInstance).map(ProjectionStructure::getCode).distinct().collect(java.util.stream.Collectors.joining(","));
	}

	/** @return la description de l'élément pour les traces */
	default String description(Class<? extends ProjectionStructure> typeProjection) {
		return getLibelle(typeProjection);
	}
}
