package org.zalmerix.gfc.app.compta.common.representation.rapprochement;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;

import org.zalmerix.gfc.app.compta.common.enumeration.SourceEncaissement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Données d'encaissements disponibles pour le rapprochement bancaire */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class EncaissementPourRapprochementRepresentation {

	private static final Logger LOGGER = LoggerFactory.getLogger(EncaissementPourRapprochementRepresentation.class);

	/** Nom du champ "imputation" */
	public static final String IMPUTATION = "imputation";
	/** Nom du champ "gesCode" */
	public static final String GES_CODE = "gesCode";
	/** Nom du champ "libelleEcritureDetail" */
	public static final String LIBELLE_ECRITURE_DETAIL = "libelleEcritureDetail";
	/** Nom du champ "montant" */
	public static final String MONTANT = "montant";
	/** Nom du champ "resteEmarger" */
	public static final String RESTE_EMARGER = "resteEmarger";
	/** Nom du champ "numeroEncaissement" */
	public static final String NUMERO_ENCAISSEMENT = "numeroEncaissement";
	/** Nom du champ "source" */
	public static final String SOURCE = "source";
	/** Nom du champ "tiers" */
	public static final String TIERS = "tiers";
	/** Nom du champ "numeroOperation" */
	public static final String NUMERO_OPERATION = "numeroOperation";
	/** Nom du champ "infoNumTitre" */
	public static final String INFO_NUM_TITRE = "infoNumTitre";
	/** Nom du champ "infoNumFacture" */
	public static final String INFO_NUM_FACTURE = "infoNumFacture";

	/** ID de l'écriture détail */
	@NonNull private Long ecritureDetailId;

	/** Imputation de l'encaissement */
	@NonNull private String imputation;

	/** Gestion de l'encaissement */
	@NonNull private String gesCode;

	private String libelleEcritureDetail;

	/** Montant de l'encaissement */
	@NonNull private BigDecimal montant;

	/** Montant restant à rapprocher de l'encaissement */
	@NonNull private BigDecimal resteEmarger;

	/** Numéro(s) de l'encaissement correspondant aux écritures détail. */
	private String numeroEncaissement;

	/**
	 * May be null. The field name must stay equal to INFO_NUM_TITRE.
	 */
	private String infoNumTitre;

	/**
	 * May be null. The field name must stay equal to INFO_NUM_FACTURE.
	 */
	private String infoNumFacture;

	/** Propriété pour stocker la source de l'encaissement. */
	private SourceEncaissement source;

	/** Propriété proposée pour stocker le tiers associé à l'encaissement. */
	private String tiers;

	/** Propriété proposée pour stocker le numéro d'opération associé à l'encaissement. */
	private String numeroOperation;

	/** Vrai si l'écriture détail d'encaissement EST une écriture du SACD */
	@NonNull private Boolean ecritureSurSacd;

	/** ID de l'agence comptable ayant fait l'encaissement */
	@NonNull private Long agenceComptableId;
}
