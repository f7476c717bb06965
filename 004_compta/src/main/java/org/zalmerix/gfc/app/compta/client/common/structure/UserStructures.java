/*
 * Loads a user's structures once, at construction, through the delegate and keeps them. Personal
 * aggregates are fetched again through the delegate on every getAgregatPerso call, using the user
 * and delegate passed to that call.
 */
package org.zalmerix.gfc.app.compta.client.common.structure;

import java.util.List;
import java.util.Map;

/**
 * Structures d'un utilisateur, chargées par son délégué.
 */
public class UserStructures {

	private final List<NodeStructure> structures;

	public UserStructures(IUtilisateur utilisateur, IUtilisateurStructureDelegate delegate) {
		structures = delegate.loadStructures(utilisateur);
	}

	public List<NodeStructure> getStructures() {
		return structures;
	}

	public Map<String, List<NodeStructure>> getAgregatPerso(IUtilisateur utilisateur, IUtilisateurStructureDelegate delegate) {
		return delegate.loadAgregatsPerso(utilisateur);
	}
}
