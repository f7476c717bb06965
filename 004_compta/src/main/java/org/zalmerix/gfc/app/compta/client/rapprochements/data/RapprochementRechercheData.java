/*
 * Holds the state of the reconciliation search screen; Lombok generates the accessors, with no
 * setter for the final exercise.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.data;

import java.util.ArrayList;

import lombok.Data;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.client.metier.rapprochement.RapprochementFiltreRecherche;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.RapprochementPourRechercheRepresentation;

/**
 * Données de l'écran de recherche des rapprochements : filtre, page de résultats, sélection.
 */
@Data
public class RapprochementRechercheData {

	private RapprochementFiltreRecherche rapprochementFiltreRecherche;

	private PagedRepresentation<RapprochementPourRechercheRepresentation> resultatRechercheRapprochement;

	private RapprochementPourRechercheRepresentation rapprochementSelectionne;

	/**
	 * Fixed at construction and copied into each new filter.
	 */
	private final Integer exeOrdre;

	public RapprochementRechercheData(Integer exeOrdre) {
		this.exeOrdre = exeOrdre;
		resetRecherche();
	}

	/** Filtre vide sur l'exercice, résultat vide, aucune sélection. */
	public void resetRecherche() {
		rapprochementFiltreRecherche = new RapprochementFiltreRecherche();
		// Each reset filter keeps the exercise, so a reset never widens the search beyond it.
		rapprochementFiltreRecherche.setExeOrdre(exeOrdre);
		// Empty list with all-zero metadata, so getPageMetadata().getPage() reads 0 before the
		// first search; the search screen relies on this when it reloads after a creation or
		// cancellation.
		resultatRechercheRapprochement = new PagedRepresentation<>(new ArrayList<>(), new PagedRepresentation.PageMetadata(0L, 0L, 0L, 0L));
		rapprochementSelectionne = null;
	}
}
