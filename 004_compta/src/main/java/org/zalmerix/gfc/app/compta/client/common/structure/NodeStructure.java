package org.zalmerix.gfc.app.compta.client.common.structure;

import java.util.List;

import lombok.Getter;

/**
 * Noeud de structure d'un utilisateur : ses noeuds par exercice.
 */
@Getter
public class NodeStructure {

	private final List<NodeStructureAnnualise> noeudsAnnualises;

	public NodeStructure(List<NodeStructureAnnualise> noeudsAnnualises) {
		this.noeudsAnnualises = noeudsAnnualises;
	}
}
