package org.zalmerix.gfc.app.compta.client.impression;

import java.util.List;
import java.util.stream.Collectors;

import org.zalmerix.gfc.app.compta.client.common.structure.Agregat;
import org.zalmerix.gfc.app.compta.client.common.structure.IAgregat;
import org.zalmerix.gfc.app.compta.client.common.structure.NatureDocument;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionStructure;

/**
 * Agrégats (niveaux et codes gestion) proposés par une impression.
 * @param <T> type des projections lues
 */
public interface IAgregatsCtrl<T extends ProjectionStructure> {

	Agregat[] getAgregats();

	NatureDocument natureDocument();

	/** Déclenche une exception si l'utilisateur n'a droit à aucun agrégat. */
	void checkAutorisations();

	/** @return la liste des codes gestion passée aux procédures du compte financier */
	String cptefiGetGescodeParamForAgregat(Agregat agregat, IAgregat gesCodeForUB);

	/** @return les projections de l'élément choisi du type de la nature du document (aucune sans élément) */
	@SuppressWarnings("unchecked")
	default List<T> getProjections(IAgregat agregat) {
		if (agregat == null) {
			return new java.util.ArrayList<T>();
		}
		return agregat.getProjections().stream().filter(natureDocument().getTypeProjection()::isInstance).map(p -> (T) p).collect(Collectors.toList());
	}
}
