/*
 * Holds the parameter names of the accounting REST routes as string constants, so that handlers
 * and callers can refer to one shared spelling. The class has no state and no methods, and each
 * value is compared as an exact, case-sensitive name. Several values differ from the words in
 * their constant names, so go by the string itself when building a request.
 */
package org.zalmerix.gfc.app.compta.common.rest;

public class RoutesParams {
    /**
     * Name of the parameter that carries the page request for paged results.
     */
    public static final String PARAM_PAGE_REQUEST = "page";
    public static final String PARAM_FOURNISSEUR = "fournisseur";
    public static final String PARAM_TIERS_A_PAYER = "tiersAPayer";
    /**
     * The MIN and MAX constants in this block and below come in pairs that each name the two ends
     * of one filter range on the same field, such as due dates, creation dates, amounts or
     * numbers.
     */
    public static final String PARAM_DATE_ECHEANCE_MIN = "dateEcheanceMin";
    public static final String PARAM_DATE_ECHEANCE_MAX = "dateEcheanceMax";
    public static final String PARAM_DATE_CREATION_MIN = "dateCreationMin";
    public static final String PARAM_DATE_CREATION_MAX = "dateCreationMax";
    public static final String PARAM_MONTANT_MIN = "montantMin";
    public static final String PARAM_MONTANT_MAX = "montantMax";
    public static final String PARAM_EB_ID = "ebId";
    public static final String PARAM_DP_ID = "dpId";
    public static final String PARAM_PCO_NUM = "pcoNum";
    public static final String PARAM_MODE_PAIEMENT_CODE = "modePaiementCode";
    public static final String PARAM_TYPE_DP = "typeDP";
    public static final String PARAM_FOURNISSEUR_ID = "fournisseurId";
    public static final String PARAM_TYPE_ETAT_CODE = "typeEtatCode";
    public static final String PARAM_TYPE_OPERATION_ID = "typeOperationId";
    public static final String PARAM_CODE_ORIGINE = "codeOrigine";
    /**
     * A single flag-style parameter; its meaning depends on the route that reads it.
     */
    public static final String PARAM_FORCE = "force";
    /**
     * The value is "eligibleConsoCp" with no DP prefix, although the constant name has one.
     */
    public static final String PARAM_DP_ELIGIBLE_CONSO_CP = "eligibleConsoCp";
    public static final String PARAM_NUMERO_FACTURE_FOURNISSEUR = "numeroFactureFournisseur";
    public static final String PARAM_NUMERO_DP = "numeroDp";
    public static final String PARAM_DP_MISES_EN_INSTANCE = "dpMisesEnInstance";
    /**
     * The constant name is ordered noun then "ID", but the value puts the id first, as
     * "idEcriture"; PARAM_ECRITURE_DETAIL_ID below follows the same order.
     */
    public static final String PARAM_ECRITURE_ID = "idEcriture";
    /**
     * The value ends in a lowercase "id", as "brouillardDetailid", so it must be sent exactly in
     * that form.
     */
    public static final String PARAM_DETAIL_BROUILLARD_ID = "brouillardDetailid";
    /**
     * The value is the short form "titId", not a longer spelling.
     */
    public static final String PARAM_TITRE_ID = "titId";
    public static final String PARAM_DVER_ID = "dverId";
    public static final String PARAM_DATE_JOUR_COMPTABLE = "dateJourComptable";
    public static final String PARAM_DATE_LIMITE_PAIEMENT = "dateLimitePaiement";
    public static final String PARAM_DOMAINE_PAIEMENT = "domainePaiement";
    public static final String PARAM_PAIEMENT_ID = "paiementId";
    public static final String PARAM_RECOUVREMENT_ID = "recouvrementId";
    public static final String PARAM_EXERCICE = "exercice";
    public static final String PARAM_RANGE = "range";
    public static final String PARAM_NUMERO = "numero";
    public static final String PARAM_NUM_ENC = "numEnc";
    /**
     * These two values are the long forms "fromNumeroDemandeComptabilisation" and
     * "toNumeroDemandeComptabilisation", while the constants use the abbreviation DC.
     */
    public static final String PARAM_FROM_NUMERO_DC = "fromNumeroDemandeComptabilisation";
    public static final String PARAM_TO_NUMERO_DC = "toNumeroDemandeComptabilisation";
    public static final String PARAM_NUMERO_MIN = "numeroMin";
    public static final String PARAM_NUMERO_MAX = "numeroMax";
    public static final String PARAM_DATE_DEBUT = "dateDebut";
    public static final String PARAM_DATE_FIN = "dateFin";
    public static final String PARAM_FROM_DATE = "fromDate";
    public static final String PARAM_TO_DATE = "toDate";
    public static final String PARAM_LIBELLE = "libelle";
    public static final String PARAM_UTILISATEUR_ID = "utilisateurId";
    public static final String PARAM_PERS_ID = "persId";
    public static final String PARAM_TIERS_ID = "tiersId";
    public static final String PARAM_MODE_ENCAISSEMENT = "modeEncaissement";
    public static final String PARAM_ENCAISSEMENT_ID = "encaissementId";
    public static final String PARAM_TYPE_OBJET_GESTION = "typeObjetGestion";
    public static final String PARAM_ID_OBJET_GESTION = "idObjetGestion";
    public static final String PARAM_EXERCICE_OBJET_GESTION = "exerciceObjetGestion";
    public static final String PARAM_NUMERO_OBJET_GESTION = "numeroObjetGestion";
    public static final String PARAM_TYPE_AUDIT = "typeAudit";
    public static final String PARAM_DEMANDE_ECRITURE_NUMERO = "demandeEcritureNumero";
    public static final String PARAM_DEMANDE_ECRITURE_ID = "demandeEcritureId";
    public static final String PARAM_DEMANDE_COMPTABILISATION_TYPE = "typeDemandeComptabilisation";
    public static final String PARAM_DEMANDE_COMPTABILISATION_TYPE_IMPLEMENTATION = "typeImplementationDemandeComptabilisation";
    /**
     * The value is just "mois", with no "numero" part.
     */
    public static final String PARAM_MOIS_NUMERO = "mois";
    public static final String PARAM_ECRITURE_DETAIL_ID = "idEcritureDetail";
    public static final String PARAM_SOURCE = "source";
    /**
     * The value is "rapprochementId", without the "detail" word that is in the constant name.
     */
    public static final String PARAM_DETAIL_RAPPROCHEMENT_ID = "rapprochementId";
    public static final String PARAM_NUMERO_RAPPROCHEMENT = "numeroRapprochement";
    public static final String PARAM_NUMERO_TITRE = "numeroTitre";
    public static final String PARAM_NUMERO_ENCAISSEMENT = "numeroEncaissement";
    public static final String PARAM_IMPUTATION = "imputation";
    public static final String PARAM_ETAT = "etat";
    public static final String PARAM_NUMERO_ECRITURE = "numeroEcriture";
    public static final String PARAM_INDEX_ECRITURE_DETAIL = "indexEcritureDetail";
    public static final String PARAM_ID_BORDEREAU = "idBordereau";
    public static final String PARAM_EMARGEMENT_ID = "emargementId";
    public static final String PARAM_TYPE_EXTRACTION = "typeExtraction";
    public static final String PARAM_CODE_BUDGET = "codeBudget";
    public static final String PARAM_TYPE_DOCUMENT = "typeDocument";
    public static final String PARAM_RANG_FICHIER = "rangFichier";
    public static final String PARAM_FORMAT_FICHIER = "formatFichier";
    public static final String PARAM_ID_DOCUMENT = "idDocument";
    public static final String PARAM_TYPE_FICHIER = "typeFichier";
    public static final String PARAM_TYPE_DESCRIPTEUR = "typeDescripteur";
    public static final String PARAM_GES_CODE =  "gesCode";
    public static final String PARAM_FONCTION = "fonction";
    public static final String PARAM_IMPUTATIONS_COMPTABLES = "imputationsComptables";
    /**
     * The value is "withDataRecovery", while the constant name is PARAM_DATA_RECOVERY.
     */
    public static final String PARAM_DATA_RECOVERY = "withDataRecovery";
    public static final String PARAM_TYPE_OPERATION = "typeOperation";
    public static final String PARAM_LIBELLE_EJ = "libelleEj";
    public static final String PARAM_LIBELLE_DP = "libelleDp";
    public static final String PARAM_CODE_GESTION = "codeGestion";
    public static final String PARAM_COMPTE_IMPUTATION = "compteImputation";
    public static final String PARAM_RESTE_A_EMARGER_MIN = "resteAEmargerMin";
    public static final String PARAM_RESTE_A_EMARGER_MAX = "resteAEmargerMax";
    public static final String PARAM_NUMERO_DVER = "numeroDver";
    public static final String PARAM_TRAITEMENT_LONG_REFERENCE = "traitementLongReference";
    /**
     * The value is "libelleClient", not just "client".
     */
    public static final String PARAM_CLIENT = "libelleClient";
    public static final String PARAM_MONTANT_TTC_MIN = "montantTtcMin";
    public static final String PARAM_MONTANT_TTC_MAX = "montantTtcMax";
    public static final String PARAM_CODE_MODE_RECOUVREMENT = "codeModeRecouvrement";
    public static final String PARAM_TRA_ID = "traId";
    public static final String PARAM_MOTIF_REJET = "motifRejet";
    /**
     * The value is "numeroTRA", with TRA in upper case and placed after "numero".
     */
    public static final String PARAM_TRA_NUMERO = "numeroTRA";
    /**
     * The value is the short form "recId", not a word based on "recette".
     */
    public static final String PARAM_RECETTE_ID = "recId";
}
