/*
 * Holds the state of a search for encaissements to reconcile: the criteria command, the current
 * page of results and its index, the chosen encaissement, and two free-text fields. The
 * constructor fixes the exercise first and then calls the full reset, which rebuilds the command
 * with that exercise and clears the results.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.data;

import java.util.ArrayList;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.RechercheEncaissementPourRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.EncaissementPourRapprochementRepresentation;

@Slf4j
@Data
public class SelectionEncaissementPourRapprochementData {

    /**
     * This instance is replaced by resetRechercheEncaissement during construction.
     */
    private RechercheEncaissementPourRapprochementCommand rechercheEncaissementCommand = new RechercheEncaissementPourRapprochementCommand();

    private PagedRepresentation<EncaissementPourRapprochementRepresentation> resultatRecherche;

    private int pageRechercheCourante;

    private EncaissementPourRapprochementRepresentation encaissementSelectionne;

    /**
     * Final, so Lombok generates only a getter for it; each full reset copies it into the new
     * command.
     */
    private final Integer exeOrdre;

    private String libelleDebiteur;

    private String numeroOperation;

    public SelectionEncaissementPourRapprochementData(Integer exeOrdre) {
        this.exeOrdre = exeOrdre;
        resetRechercheEncaissement();
    }

    public void resetRechercheEncaissement() {
        rechercheEncaissementCommand = new RechercheEncaissementPourRapprochementCommand();
        libelleDebiteur = null;
        numeroOperation = null;
        // Needed because the command was just replaced; without this line the new command would
        // not carry the exercise.
        rechercheEncaissementCommand.setExeOrdre(exeOrdre);
        resetResultatRechercheEncaissement();
    }

    public void resetResultatRechercheEncaissement() {
        // An empty list with zeroed page metadata gives callers a non-null, empty result instead
        // of null.
        resultatRecherche = new PagedRepresentation<>(new ArrayList<>(), new PagedRepresentation.PageMetadata(0L, 0L, 0L, 0L));
        pageRechercheCourante = 0;
    }

    /**
     * Clears only the source, number, label, tiers and date criteria and the debtor label. It
     * keeps the exercise and numeroOperation, and leaves the results, the page and the selection
     * as they are.
     */
    public void resetPartielRechEncaissBalanceEntree() {
        rechercheEncaissementCommand.setSource(null);
        rechercheEncaissementCommand.setNumeroEncaissement(null);
        rechercheEncaissementCommand.setLibelleEncaissement(null);
        rechercheEncaissementCommand.setTiersId(null);
        rechercheEncaissementCommand.setDateDebut(null);
        rechercheEncaissementCommand.setDateFin(null);
        libelleDebiteur = null;
    }

}
