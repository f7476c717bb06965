/*
 * A labelled group of yearly nodes chosen together. Its projections are those of each node,
 * concatenated in list order with duplicates kept; getLibelle later keeps each code only once.
 */
package org.zalmerix.gfc.app.compta.client.common.structure;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Groupe de noeuds choisis ensemble : ses projections sont celles de ses noeuds.
 */
public class GroupNodeStructure implements IAgregat {

	private final List<NodeStructureAnnualise> noeuds;
	private final String libelle;

	public GroupNodeStructure(List<NodeStructureAnnualise> noeuds, String libelle) {
		this.noeuds = noeuds;
		this.libelle = libelle;
	}

	@Override
	public List<ProjectionStructure> getProjections() {
		return noeuds.stream().flatMap(n -> n.getProjections().stream()).collect(Collectors.toList());
	}

	@Override
	public String toString() {
		return libelle;
	}
}
