/*
 * Holds the same kind of search state for titres: the criteria command, the current result page
 * and its index, the selected titre, and two free-text fields. The constructor fixes the exercise
 * and then runs the full reset.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.data;

import java.util.ArrayList;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.RechercheTitrePourRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;

@Slf4j
@Data
public class SelectionTitrePourRapprochementData {

    /**
     * Overwritten by resetRechercheTitre during construction.
     */
    private RechercheTitrePourRapprochementCommand rechercheTitreCommand = new RechercheTitrePourRapprochementCommand();

    private PagedRepresentation<TitrePourRapprochementRepresentation> resultatRecherche;

    private int pageRechercheCourante;

    private TitrePourRapprochementRepresentation selection;

    /**
     * Copied into each new command by resetRechercheTitre, so replacing the criteria keeps the
     * exercise.
     */
    private final Integer exeOrdre;

    private String libelleDebiteur;

    private String numeroOperation;

    public SelectionTitrePourRapprochementData(Integer exeOrdre) {
        this.exeOrdre = exeOrdre;
        resetRechercheTitre();
    }

    public void resetRechercheTitre() {
        rechercheTitreCommand = new RechercheTitrePourRapprochementCommand();
        libelleDebiteur = null;
        numeroOperation = null;
        // Must follow the command replacement above; if set earlier, it would be lost with the
        // discarded command.
        rechercheTitreCommand.setExeOrdre(exeOrdre);
        resetResultatRechercheTitre();
    }

    public void resetResultatRechercheTitre() {
        // An empty list and zeroed metadata give a non-null, empty result, and the page goes back
        // to 0.
        resultatRecherche = new PagedRepresentation<>(new ArrayList<>(), new PagedRepresentation.PageMetadata(0L, 0L, 0L, 0L));
        pageRechercheCourante = 0;
    }
}
