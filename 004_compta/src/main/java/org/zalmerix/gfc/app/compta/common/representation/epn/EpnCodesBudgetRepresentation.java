/*
 * Holds a four-level index of budget codes, keyed by file rank, then partition type, then
 * extraction type, then file type, and answers queries that narrow it one level at a time.
 * Rank-scoped lookups go through donneesPourRang and donneesPourRangEtTypePartition, while the
 * getAll methods flatten every rank at once. The list-based getTypeFichiers and getCodesBudgets
 * filter by a set of selected extractions, drop duplicates in first-seen order, and put an "all"
 * entry first when more than one result remains; the single-extraction overloads delegate to them.
 */
package org.zalmerix.gfc.app.compta.common.representation.epn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnCodeBudget;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypePartition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class EpnCodesBudgetRepresentation {

    private final static org.slf4j.Logger LOGGER = LoggerFactory.getLogger(EpnCodesBudgetRepresentation.class);


    // todo generaliser la pile, peut etre introduire des beans supplementaires pour encapsuler une couche
    //  supplementaire...
    private Map<EpnRangFichier, Map<EpnTypePartition, Map<EpnTypeExtraction, Map<EpnTypeFichier, List<EpnCodeBudget>>>>> donnees;


    public List<EpnRangFichier> getRangs() {
        // Ranks come out in the map's own key iteration order.
        return donnees.keySet().stream().collect(Collectors.toList());
    }

    private Map<EpnTypePartition, Map<EpnTypeExtraction, Map<EpnTypeFichier, List<EpnCodeBudget>>>> donneesPourRang(EpnRangFichier rang) {
        // Returns null when the rank has no entry, so callers that dereference the result need a
        // rank known to be present.
        return donnees.get(rang);
    }

    public List<EpnTypePartition> getTypePartitions(EpnRangFichier rang) {
        return donneesPourRang(rang).keySet().stream().collect(Collectors.toList());
    }

    public Map<EpnTypeExtraction, Map<EpnTypeFichier, List<EpnCodeBudget>>> donneesPourRangEtTypePartition(EpnRangFichier rang, EpnTypePartition epnTypePartition) {
        return donneesPourRang(rang).get(epnTypePartition);
    }

    public List<EpnTypeExtraction> getTypeExtractions(EpnRangFichier rang, EpnTypePartition epnTypePartition) {
        // A partition missing under this rank yields an immutable empty list instead of a null
        // dereference; the lookup runs twice, once for the test and once for the keys.
        if (donneesPourRangEtTypePartition(rang, epnTypePartition) != null) {
            return donneesPourRangEtTypePartition(rang, epnTypePartition).keySet().stream().collect(Collectors.toList());
        } else {
            return Collections.EMPTY_LIST;
        }
    }



    public List<EpnTypeExtraction> getTypeExtractions(EpnRangFichier rang) {
        // Unions extraction types across all partitions of the rank; distinct keeps the first
        // occurrence, so order follows partition then extraction iteration.
        return donneesPourRang(rang).values().stream().flatMap(v -> v.keySet().stream()).distinct().collect(Collectors.toList());
    }

    public List<EpnTypeFichier> getTypeFichiers(EpnRangFichier rang, EpnTypePartition epnTypePartition, EpnTypeExtraction epnTypeExtraction) {
        // Wraps the single extraction in a one-element list so the list-based overload does the
        // filtering and the "all" prefix.
        return getTypeFichiers(rang, epnTypePartition, Arrays.asList(epnTypeExtraction));
    }

    public List<EpnCodeBudget> getCodesBudgets(EpnRangFichier rang, EpnTypePartition epnTypePartition, EpnTypeExtraction epnTypeExtraction, EpnTypeFichier epnTypeFichier) {
        return getCodesBudgets(rang, epnTypePartition, Arrays.asList(epnTypeExtraction), epnTypeFichier);
    }

    public List<EpnTypePartition> getAllTypePartitions() {
        // Spans every rank, so a partition present under several ranks appears once.
        return donnees.values().stream().flatMap(x -> x.keySet().stream()).distinct().collect(Collectors.toList());
    }
    public List<EpnTypeExtraction> getAllTypeExtractions() {
        return donnees.values().stream().flatMap(v -> v.values().stream()).flatMap(x -> x.keySet().stream()).distinct().collect(Collectors.toList());
    }

    public List<EpnTypeFichier> getAllTypesFichier() {
        return donnees.values().stream().flatMap(v -> v.values().stream()).flatMap(x -> x.values().stream()).flatMap(y -> y.keySet().stream()).distinct().collect(Collectors.toList());
    }

    public List<EpnCodeBudget> getAllCodesBudgets() {
        return donnees.values().stream().flatMap(v -> v.values().stream()).flatMap(x -> x.values().stream()).flatMap(y -> y.values().stream()).flatMap(z -> z.stream()).distinct().collect(Collectors.toList());
    }



    public List<EpnTypeFichier> getTypeFichiers( EpnRangFichier selectedRang,
                                           EpnTypePartition currentTypePartition,
                                           List<EpnTypeExtraction> selectedEpnTypeExtraction) {
        // An empty selection returns a fresh empty list without touching the map.
        if (selectedEpnTypeExtraction.size() >= 1) {
            //nota : un liste unique
            Map<EpnTypeExtraction, Map<EpnTypeFichier, List<EpnCodeBudget>>> map = donneesPourRangEtTypePartition(selectedRang,currentTypePartition);
            List<EpnTypeFichier> resultats = map.entrySet().stream()
                    .filter(entry -> selectedEpnTypeExtraction.contains(entry.getKey()))
                    .flatMap(entry -> entry.getValue().keySet().stream())
                    .distinct()
                    .collect(Collectors.toList());

            // Prepends TYPE_FICHIER_TOUS only when there is a choice to make: extractions A→{F1}
            // and B→{F1,F2} give [F1,F2], then [TOUS,F1,F2]; a single result F1 stays [F1].
            if (resultats.size()>1) {
                resultats.add(0, EpnTypeFichier.TYPE_FICHIER_TOUS);
            }

            return resultats;

        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Les codes budget par rapport aux autres selections
     * @return une liste ordonnee sans doublons de code budget...
     */
    public List<EpnCodeBudget> getCodesBudgets( EpnRangFichier selectedRang,
                                          EpnTypePartition currentTypePartition,
                                          List<EpnTypeExtraction> selectedEpnTypeExtraction,
                                          EpnTypeFichier selectedTypeFichier) {

        // Needs at least one extraction and a non-null file type; otherwise returns a fresh empty
        // list.
        if (selectedEpnTypeExtraction.size() >= 1 && selectedTypeFichier != null) {
            //nota : un liste unique
            Map<EpnTypeExtraction, Map<EpnTypeFichier, List<EpnCodeBudget>>> map = donneesPourRangEtTypePartition(selectedRang,currentTypePartition);
            List<EpnCodeBudget> resultats = map.entrySet().stream()
                    .filter(entry -> selectedEpnTypeExtraction.contains(entry.getKey()))
                    .flatMap(entry -> entry.getValue().entrySet().stream())
                    .filter(entry -> {
                        // Selecting TYPE_FICHIER_TOUS keeps the codes of every file type under the
                        // chosen extractions; any other value keeps only its own entry.
                        if (EpnTypeFichier.TYPE_FICHIER_TOUS.equals(selectedTypeFichier)) {
                            return true;
                        } else {
                            return selectedTypeFichier.equals(entry.getKey());
                        }
                    })
                    .flatMap(entry -> entry.getValue().stream())
                    .distinct()
                    .collect(Collectors.toList());

            // Same rule as for file types: codes C1 and C2 become [CONST_TOUS, C1, C2], while a
            // single code is returned alone.
            if (resultats.size()>1) {
                resultats.add(0, EpnCodeBudget.CONST_TOUS);
            }

            return resultats;

        } else {
            return new ArrayList<>();
        }

    }


    /**
     * Le type de partition contenant le type d'extraction pour le rang donne.
     *
     * @param epnTypeExtraction
     * @return le type de partition, ou Optional.empty() si aucun.
     */
    public Optional<EpnTypePartition> getTypePartition(EpnTypeExtraction epnTypeExtraction, EpnRangFichier rang) {
        if (rang == null || epnTypeExtraction == null) {
            return Optional.empty();
        }
        // Tests partitions gathered from every rank against this rank's extractions;
        // getTypeExtractions returns an empty list for a partition absent under the rank, so such
        // partitions never match. If several partitions hold the extraction, findAny does not fix
        // which one is returned.
        return getAllTypePartitions().stream()
                .filter(tp ->getTypeExtractions(rang, tp).contains(epnTypeExtraction))
                .findAny();
    }

}
