/*
 * Holds the state of the encaissement search screen: the filter, fixed to the exercise given at
 * construction, the chosen payer label, and the current result page. The result page starts empty
 * so the list can show before any search.
 */
package org.zalmerix.gfc.app.compta.client.encaissement;

import java.util.ArrayList;

import lombok.Data;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.client.metier.encaissement.EncaissementFiltreRecherche;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.EncaissementRepresentation;

/**
 * Données de l'écran de recherche des encaissements : filtre, tiers payeur choisi, page de résultats.
 */
@Data
public class EncaissementRechercheData {

	/**
	 * Final, so Lombok generates only a getter; callers change the filter in place.
	 */
	private final EncaissementFiltreRecherche filtreRecherche = new EncaissementFiltreRecherche();

	private String libelleTiersPayeur;

	private PagedRepresentation<EncaissementRepresentation> resultat = new PagedRepresentation<>(new ArrayList<>(), new PagedRepresentation.PageMetadata(0L, 0L, 0L, 0L));

	public EncaissementRechercheData(Integer exercice) {
		filtreRecherche.setExercice(exercice);
	}
}
