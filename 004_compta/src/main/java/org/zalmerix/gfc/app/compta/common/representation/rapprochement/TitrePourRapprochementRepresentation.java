/*
 * Holds one record of entry identifiers, amounts, financial year, debtor, budget line and flags as
 * a plain data object. Lombok generates its accessors, equals/hashCode, toString, a builder and
 * both constructors.
 */
package org.zalmerix.gfc.app.compta.common.representation.rapprochement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TitrePourRapprochementRepresentation {
    private static final Logger LOGGER = LoggerFactory.getLogger(TitrePourRapprochementRepresentation.class);
    
    /**
     * Each constant equals the name of a field below, so callers can refer to a property by a
     * string name. Only some fields have such a constant.
     */
    public static final String IMPUTATION_CTP = "imputationCtp";
    public static final String GES_CODE = "gesCode";
    public static final String LIBELLE_ECRITURE_DETAIL = "libelleEcritureDetail";
    public static final String MONTANT = "montant";
    public static final String RESTE_EMARGER = "resteEmarger";
    public static final String NUMERO_TITRE = "numeroTitre";
    public static final String DEBITEUR = "debiteur";
    public static final String LIGNE_BUDGETAIRE = "ligneBudgetaire";
    public static final String NUMERO_OPERATION = "numeroOperation";
	public static final String EXERCICE_TITRE = "exerciceTitre";
    @NonNull private Long numeroEcriture;
    @NonNull private Long indexEcritureDetail;
    @NonNull private Long ecritureDetailId;
    @NonNull private String imputationCtp;
    @NonNull private String gesCode;
    private String libelleEcritureDetail;
    @NonNull private BigDecimal montant;
    @NonNull private BigDecimal resteEmarger;
	@NonNull private Integer exerciceTitre;
    @NonNull private String numeroTitre;
    @NonNull private String debiteur;
    @NonNull private String ligneBudgetaire;
    private String numeroOperation;
    @NonNull private Boolean ecritureSurSacd;
    @NonNull private Long agenceComptableId;
}
