/*
 * A structure node for one financial year, carrying its projections and optionally a label and a
 * type. The overridden description puts the type name before the codes of the requested projection
 * type. For example, type UB with codes 100 and 200 gives "UB 100,200". Without a label, toString
 * lists every projection code.
 */
package org.zalmerix.gfc.app.compta.client.common.structure;

import java.util.List;

import lombok.Getter;

/**
 * Noeud de structure sur un exercice, avec ses projections.
 */
@Getter
public class NodeStructureAnnualise implements IAgregat {

	/** Type du noeud (le « type » des codes gestion agrégés). */
	public enum TypeNodeStructure {
		AGREGE, SACD, UB
	}

	private final String libelle;
	private final Exercice exercice;
	private final List<ProjectionStructure> projections;
	private final TypeNodeStructure type;

	public NodeStructureAnnualise(Exercice exercice, List<ProjectionStructure> projections) {
		// Label and type stay null, so description has no prefix and toString shows the codes.
		this(null, exercice, projections, null);
	}

	public NodeStructureAnnualise(String libelle, Exercice exercice, List<ProjectionStructure> projections, TypeNodeStructure type) {
		this.libelle = libelle;
		this.exercice = exercice;
		this.projections = projections;
		this.type = type;
	}

	@Override
	public String description(Class<? extends ProjectionStructure> typeProjection) {
		return (type == null ? "" : type + " ") + getLibelle(typeProjection);
	}

	@Override
	public String toString() {
		return libelle != null ? libelle : getLibelle(ProjectionStructure.class);
	}
}
