package org.zalmerix.gfc.app.compta.client.common.structure;

import java.util.List;
import java.util.Map;

/**
 * Charge les structures d'un utilisateur et ses agrégats personnels (par libellé).
 */
public interface IUtilisateurStructureDelegate {

	List<NodeStructure> loadStructures(IUtilisateur utilisateur);

	Map<String, List<NodeStructure>> loadAgregatsPerso(IUtilisateur utilisateur);
}
