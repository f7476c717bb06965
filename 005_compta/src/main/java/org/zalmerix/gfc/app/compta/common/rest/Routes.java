/*
 * Holds, as string constants, the HTTP paths of a REST API and the prefixes they can be joined to.
 * Each constant is a path relative to a prefix, grouped by resource, with segments in braces
 * marking per-request placeholders. Some routes are built by concatenating private fragments or
 * other constants; because every operand is a compile-time constant, the results are constant
 * expressions too, usable wherever Java requires one, such as annotation values. The class holds
 * no state and has no methods, so the only thing that matters to callers is the exact text of each
 * value.
 */
package org.zalmerix.gfc.app.compta.common.rest;

public class Routes {

    /**
     * Shared by the three dps-visees payment routes below, so the segment is spelled once;
     * renaming it changes all three at the same time.
     */
    private static final String FRAGMENT_DPS_VISEES = "dps-visees";

    /**
     * The two prefixes differ only by the "/v1" segment. None of the route constants include
     * either prefix, so a full path comes from joining one of these with a route.
     */
    public static final String BASE_PATH = "/api/v1/gfc";
    public static final String SERVICES_PATH = "/api/gfc";

    /**
     * Bare words with no slash, spelled like the last segment of ROUTE_DP_VISER and
     * ROUTE_DP_REJETER. Those routes use their own literals, so editing one of these does not
     * change them.
     */
    public static final String ACTION_VISER = "viser";
    public static final String ACTION_REJETER = "rejeter";

    public static final String ROUTE_ECRITURES = "/ecritures";
    /**
     * The three per-entry routes share the placeholder name idEcriture; whatever binds it must use
     * that exact spelling.
     */
    public static final String ROUTE_ECRITURES_DETAILS = "/ecritures/{idEcriture}/details";
    public static final String ROUTE_CONTREPASSER_ECRITURE = "/ecritures/{idEcriture}/annuler";
    public static final String ROUTE_ECRITURES_AVEC_DETAILS = "/ecritures/{idEcriture}";
	/**
	 * Its first segment is "ecritures-details", not "ecritures", so it cannot be matched by
	 * "/ecritures/{idEcriture}" even though both are two segments deep.
	 */
	public static final String ROUTE_ECRITURES_DETAILS_COUNT = "/ecritures-details/count";

    public static final String ROUTE_DPS = "/dps";

    /**
     * The item route for a single entry of ROUTE_DPS; every route below it in this group reuses
     * the placeholder name dpId.
     */
    public static final String ROUTE_DP = "/dps/{dpId}";

    public static final String ROUTE_DP_DETAILS = "/dps/{dpId}/details";
    /**
     * Ends with a slash while the route below does not, so "/dps/7/brouillard-details" and
     * "/dps/7/brouillard-details/" are different strings; keep the trailing slash if callers match
     * the text exactly.
     */
    public static final String ROUTE_DP_BROUILLARD_DETAILS = "/dps/{dpId}/brouillard-details/";
    public static final String ROUTE_DP_BROUILLARD_DETAIL = "/dps/{dpId}/brouillard-details/{brouillardDetailid}";

    /**
     * Each action route adds one literal verb segment after {dpId}, so all five are three segments
     * deep and differ only in that last word.
     */
    public static final String ROUTE_DP_VISER = "/dps/{dpId}/viser";
    public static final String ROUTE_DP_REJETER = "/dps/{dpId}/rejeter";
    public static final String ROUTE_DP_METTRE_EN_INSTANCE = "/dps/{dpId}/mettre-en-instance";
    public static final String ROUTE_DP_ANNULER_MISE_EN_INSTANCE = "/dps/{dpId}/annuler-mise-en-instance";
    public static final String ROUTE_DP_ANNULER_VISA = "/dps/{dpId}/annuler-visa";

    public static final String ROUTE_DP_EMARGEMENTS_CONSO_CP = "/dps/{dpId}/emargements-conso-cp";
    public static final String ROUTE_DP_CONSOMMER_CP = "/dps/{dpId}/consommer-cp";
    public static final String ROUTE_DP_CHANGER_ETAT_EN_ATTENTE = "/dps/{dpId}/changer-etat-en-attente";
    /**
     * Also ends with a slash, and its third segment "verif-brouillard-details" is distinct from
     * "brouillard-details", so the two groups never share a path.
     */
    public static final String ROUTE_DP_BROUILLARD_DETAILS_MODIF = "/dps/{dpId}/verif-brouillard-details/";

    /**
     * The search routes are three segments deep while the routes with {numeroTRA} are four, so a
     * search word can never be taken as a numeroTRA.
     */
    public static final String ROUTE_TRA = "/recettes/titres-avances";
    public static final String ROUTE_TRA_RECHERCHE = "/recettes/titres-avances/recherche-visa";
    public static final String ROUTE_TRA_VISA = "/recettes/titres-avances/{numeroTRA}/visa";
    public static final String ROUTE_TRA_REJETER = "/recettes/titres-avances/{numeroTRA}/rejet";
    public static final String ROUTE_TRA_RECUPERE = "/recettes/titres-avances/recherche-recupere";

    public static final String ROUTE_BROUILLARD = "/comptabilite-generale/brouillard";

    /**
     * The only route in the file whose sole segment is followed by a slash.
     */
    public static final String ROUTE_MODE_PAIEMENT = "/modes-paiement/";

    /**
     * Written without a leading slash, unlike the routes around it, so any code joining it to a
     * prefix has to supply the separator itself.
     */
    public static final String ROUTE_RIB = "compta/ribs/{fournisseurId}";

    public static final String ROUTE_TITRES = "/titres";
    /**
     * Viser and rejeter for titles both hang off the same {titId} item path, mirroring the dps
     * actions.
     */
    public static final String ROUTE_VISER_TITRES = "/titres/{titId}/viser";
    public static final String ROUTE_REJETER_TITRES = "/titres/{titId}/rejeter";

    public static final String ROUTE_ENCAISSEMENTS = "/encaissements";
    /**
     * The details route nests under a single encaissement chosen by encaissementId.
     */
    public static final String ROUTE_ENCAISSEMENT_DETAILS = "/encaissements/{encaissementId}/details";
    public static final String ROUTE_DVER = "/dvers";
    /**
     * Only a viser action exists for dvers here; no reject route is declared.
     */
    public static final String ROUTE_VISER_DVERS = "/dvers/{dverId}/viser";

    /**
     * The singular prefix feeds only the composed dps-visees routes; the plural one is exposed as
     * ROUTE_PAIEMENTS.
     */
    private static final String ROUTE_PAIEMENT = "/paiement";
    private static final String PAIEMENTS = "/paiements";

    /**
     * Resolves to "/paiement/{domainePaiement}/dps-visees/count"; the list route on the next line
     * is the same text without "/count".
     */
    public static final String ROUTE_PAIEMENT_COUNT_DPS_VISEES = ROUTE_PAIEMENT + "/{domainePaiement}/" + FRAGMENT_DPS_VISEES + "/count";
    public static final String ROUTE_PAIEMENT_CHARGER_DPS_VISEES = ROUTE_PAIEMENT + "/{domainePaiement}/" + FRAGMENT_DPS_VISEES;
    /**
     * Resolves to "/paiement/dps-visees/{dpId}/", with no domainePaiement segment and a trailing
     * slash, unlike the two routes above.
     */
    public static final String ROUTE_PAIEMENT_CHARGER_DP_VISEE = ROUTE_PAIEMENT + "/" + FRAGMENT_DPS_VISEES + "/{dpId}/";
    /**
     * Equal to "/paiements". The file route below repeats that prefix as a literal, so renaming
     * PAIEMENTS would not carry over to it.
     */
    public static final String ROUTE_PAIEMENTS = PAIEMENTS;

    public static final String ROUTE_FICHIER_PAIEMENT = "/paiements/{paiementId}/contenu-fichier";

    private static final String ROUTE_RECOUVREMENTS = "/recouvrements";
    /**
     * Same shape as the payment file route: an item placeholder followed by "contenu-fichier".
     */
    public static final String ROUTE_FICHIER_RECOUVREMENT = "/recouvrements/{recouvrementId}/contenu-fichier";

    private static final String ROUTE_ECR_REF = "/referentiels/ecritures";
    /**
     * Written as a full literal that starts with the text of the private ROUTE_ECR_REF.
     */
    public static final String ROUTE_ECR_REF_TYPES_JOURNAL = "/referentiels/ecritures/types-journal";

    /**
     * Used as the prefix of most routes in this group, so changing it moves all of them except the
     * one marked ANCIEN_ECRAN.
     */
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES = "/demande-prise-en-charges";
    /**
     * Resolves to "/demande-prise-en-charges/consultation/{exercice}/{mois}"; the train-de-paye
     * and reimputation routes have the same shape and add "/visa" or "/rejet" for their actions.
     */
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES_CONSULTATION = ROUTE_DEMANDE_PRISE_EN_CHARGES + "/consultation/{exercice}/{mois}";
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES_TRAIN_DE_PAYE = ROUTE_DEMANDE_PRISE_EN_CHARGES + "/train-de-paye/{exercice}/{mois}";
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES_TRAIN_DE_PAYE_VISA = ROUTE_DEMANDE_PRISE_EN_CHARGES + "/train-de-paye/{exercice}/{mois}/visa";
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES_TRAIN_DE_PAYE_REJET = ROUTE_DEMANDE_PRISE_EN_CHARGES + "/train-de-paye/{exercice}/{mois}/rejet";
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES_DETAILS = ROUTE_DEMANDE_PRISE_EN_CHARGES + "/{demandeEcritureId}/details";
    /**
     * Resolves to "/v1/demande-prise-en-charges/{demandeEcritureId}/details", which differs from
     * ROUTE_DEMANDE_PRISE_EN_CHARGES_DETAILS only by the leading "/v1".
     */
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES_DETAILS_ANCIEN_ECRAN = "/v1/demande-prise-en-charges" + "/{demandeEcritureId}/details";
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES_REIMPUTATION = ROUTE_DEMANDE_PRISE_EN_CHARGES + "/reimputation/{exercice}/{mois}";
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES_REIMPUTATION_VISA = ROUTE_DEMANDE_PRISE_EN_CHARGES + "/reimputation/{exercice}/{mois}/visa";
    public static final String ROUTE_DEMANDE_PRISE_EN_CHARGES_REIMPUTATION_REJET = ROUTE_DEMANDE_PRISE_EN_CHARGES + "/reimputation/{exercice}/{mois}/rejet";

    /**
     * The literal third segments "manuelle" and "contrepassation" sit at the same depth as
     * {demandeEcritureNumero} in ROUTE_DEMANDE_COMPTABILISATION. The same request path fits both,
     * so which route handles it depends on the matcher's precedence.
     */
    public static final String ROUTE_DEMANDE_COMPTABILISATIONS = "/comptabilite-generale/demande-comptabilisation";
    public static final String ROUTE_DEMANDE_COMPTABILISATIONS_MANUELLE = "/comptabilite-generale/demande-comptabilisation/manuelle";
    public static final String ROUTE_DEMANDE_COMPTABILISATIONS_REPRISE_BALANCE_SORTIE = "/comptabilite-generale/demande-comptabilisation/contrepassation";
    public static final String ROUTE_DEMANDE_COMPTABILISATION = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}";
    /**
     * Each workflow action below adds one literal segment after {demandeEcritureNumero}, which
     * keeps them apart from the literal sub-paths such as "balance-sortie/compte-impacte".
     */
    public static final String ROUTE_DEMANDE_COMPTABILISATION_SOUMETTRE = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/soumission";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_ANNULER_SOUMISSION = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/annulation-soumission";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_VALIDER = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/validation";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_ANNULER_VALIDATION = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/annulation-validation";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_REJETER_ORDO = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/rejet-ordonnateur";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_ACCUSER_RECEPTION_REJET_ORDO = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/accusation-reception-rejet-ordonnateur";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_REJETER_COMPTABLE = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/rejet-comptable";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_ACCUSER_RECEPTION_REJET_COMPTABLE = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/accusation-reception-rejet-comptable";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_VISER = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/visa";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_ANNULER = "/comptabilite-generale/demande-comptabilisation/{demandeEcritureNumero}/annulation";
    /**
     * Unlike the rest of this group, it has its own root segment rather than
     * "/comptabilite-generale".
     */
    public static final String ROUTE_DEMANDE_COMPTABILISATION_TYPES_OPERATION = "/demande-comptabilisations-types-operation/types-operation";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_PREPARATION_BILAN_OUVERTURE = "/comptabilite-generale/demande-comptabilisation/balance-sortie/preparation-bilan-ouverture";
    public static final String ROUTE_DEMANDE_COMPTABILISATION_COMPTE_IMPACTE = "/comptabilite-generale/demande-comptabilisation/balance-sortie/compte-impacte";
    /**
     * Has exactly the same value as ROUTE_BALANCE_ENTREE, so both names point to one path.
     */
    public static final String ROUTE_DEMANDE_COMPTABILISATION_BALANCE_ENTREE = "/comptabilite-generale/demande-comptabilisation/balance-entree";

    public static final String ROUTE_DEMANDE_CORRECTIONS = "/demande-corrections";
    /**
     * The literal segments "rechercher-objet-a-corriger" and "charger-evenement-par-objet-gestion"
     * are at the same depth as {demandeEcritureId} in ROUTE_DEMANDE_CORRECTION, so both kinds fit
     * one request path.
     */
    public static final String ROUTE_DEMANDE_CORRECTIONS_OBJET_A_CORRIGER = "/demande-corrections/rechercher-objet-a-corriger";
    public static final String ROUTE_DEMANDE_CORRECTIONS_CHARGER_EVENEMENT_PAR_OBJET_GESTION = "/demande-corrections/charger-evenement-par-objet-gestion";
    public static final String ROUTE_DEMANDE_CORRECTION = "/demande-corrections/{demandeEcritureId}";
    public static final String ROUTE_DEMANDE_CORRECTION_SOUMISSION = "/demande-corrections/{demandeEcritureId}/soumettre";
    public static final String ROUTE_DEMANDE_CORRECTION_DETAILS = "/demande-corrections/{demandeEcritureId}/details";

    /**
     * The actions below follow one pattern, a verb segment after {demandeEcritureId}, spelled in
     * the infinitive, unlike the noun segments of the comptabilisation group.
     */
    public static final String ROUTE_DEMANDE_ECRITURE = "/demande-ecritures";
    public static final String ROUTE_DEMANDE_ECRITURE_SOUMETTRE = "/demande-ecritures/{demandeEcritureId}/soumettre";
    public static final String ROUTE_DEMANDE_ECRITURE_ANNULER_SOUMISSION = "/demande-ecritures/{demandeEcritureId}/annuler-soumission";
    public static final String ROUTE_DEMANDE_ECRITURE_VALIDER = "/demande-ecritures/{demandeEcritureId}/valider";
    public static final String ROUTE_DEMANDE_ECRITURE_ANNULER_VALIDATION = "/demande-ecritures/{demandeEcritureId}/annuler-validation";
    public static final String ROUTE_DEMANDE_ECRITURE_REJETER_ORDO = "/demande-ecritures/{demandeEcritureId}/rejeter-ordonnateur";
    public static final String ROUTE_DEMANDE_ECRITURE_MODIFIER_REFUS_ORDO = "/demande-ecritures/{demandeEcritureId}/modifier-refus-ordonnateur";
    public static final String ROUTE_DEMANDE_ECRITURE_REJETER_COMPTABLE = "/demande-ecritures/{demandeEcritureId}/rejeter-comptable";
    public static final String ROUTE_DEMANDE_ECRITURE_MODIFIER_REJET_COMPTABLE = "/demande-ecritures/{demandeEcritureId}/modifier-rejet-comptable";
    public static final String ROUTE_DEMANDE_ECRITURE_VISER = "/demande-ecritures/{demandeEcritureId}/viser";

    /**
     * Every route in this group uses only literal segments, so none of them can capture another's
     * path.
     */
    public static final String ROUTE_RAPPROCHEMENT = "/rapprochements";
    public static final String ROUTE_RAPPROCHEMENT_RECHERCHER_TITRES = "/rapprochements/rechercher-titres";
    public static final String ROUTE_RAPPROCHEMENT_RECHERCHER_TITRES_AUTO = "/rapprochements/rechercher-titres-auto";
    public static final String ROUTE_RAPPROCHEMENT_RECHERCHER_ENCAISSEMENTS = "/rapprochements/rechercher-encaissements";
    public static final String ROUTE_RAPPROCHEMENT_RECHERCHER_ENCAISSEMENTS_AUTO = "/rapprochements/rechercher-encaissements-auto";
    public static final String ROUTE_RAPPROCHEMENT_RECHERCHER_TITRE = "/rapprochements/rechercher-titre";
    public static final String ROUTE_RAPPROCHEMENT_CREER = "/rapprochements/creer";
    public static final String ROUTE_RAPPROCHEMENT_ANNULER = "/rapprochements/annuler";

    public static final String ROUTE_RAPPROCHEMENT_PAYE = "/rapprochements-paye";
    /**
     * Period-scoped routes take exercice and mois as two separate segments, in that order.
     */
    public static final String ROUTE_RAPPROCHEMENT_PAYE_CONSULTER = "/rapprochements-paye/rapprochements/{exercice}/{mois}";
    public static final String ROUTE_RAPPROCHEMENT_PAYE_CONTEXTE_RAPPROCHEMENT = "/rapprochements-paye/contexte-rapprochement/{exercice}";
    public static final String ROUTE_RAPPROCHEMENT_PAYE_RECHERCHER_DPC_PAIEMENT = "/rapprochements-paye/dpcs/{exercice}/{mois}";
    public static final String ROUTE_RAPPROCHEMENT_PAYE_RECHERCHER_DEMANDES_VERSEMENT = "/rapprochements-paye/dvs/rechercher";
    public static final String ROUTE_RAPPROCHEMENT_PAYE_RAPPROCHER = "/rapprochements-paye/rapprocher";
    /**
     * Each action route that receives a request body is paired with an "-infos" route keyed by
     * traitementLongReference, the same placeholder name used by the paye-classique pairs.
     */
    public static final String ROUTE_RAPPROCHEMENT_PAYE_RAPPROCHER_INFOS = "/rapprochements-paye/rapprocher-infos/{traitementLongReference}";
    public static final String ROUTE_RAPPROCHEMENT_PAYE_ANNULER = "/rapprochements-paye/annuler";
    public static final String ROUTE_RAPPROCHEMENT_PAYE_ANNULER_INFOS = "/rapprochements-paye/annuler-infos/{traitementLongReference}";

    public static final String ROUTE_PAYE_CLASSIQUE = "/paye-classique";
    /**
     * The only paye-classique route keyed by numero rather than exercice or
     * traitementLongReference.
     */
    public static final String ROUTE_PAYE_CLASSIQUE_DETAILS_DPC_PAIEMENT = "/paye-classique/dpcs/{numero}";
    public static final String ROUTE_PAYE_CLASSIQUE_CONTEXTE_IMPACT_BUD = "/paye-classique/contexte-impact-bud/{exercice}";
    public static final String ROUTE_PAYE_CLASSIQUE_IMPACTER_CPTBUD = "/paye-classique/impacter";
    public static final String ROUTE_PAYE_CLASSIQUE_IMPACTER_CPTBUD_INFOS = "/paye-classique/impacter-infos/{traitementLongReference}";
    public static final String ROUTE_PAYE_CLASSIQUE_ANNULER_IMPACT_BUDGETAIRE = "/paye-classique/annuler-impact-budgetaire";
    public static final String ROUTE_PAYE_CLASSIQUE_ANNULER_IMPACT_BUDGETAIRE_INFOS = "/paye-classique/annuler-impact-budgetaire-infos/{traitementLongReference}";

    public static final String ROUTE_EPN = "/epn";
    /**
     * The two extraction routes differ only in the segment "extractions" versus "extractions-cf"
     * and share the placeholder typeExtraction.
     */
    public static final String ROUTE_EXTRACTION_EPN = "/epn/extractions/{typeExtraction}";
    public static final String ROUTE_EXTRACTION_EPN_CF = "/epn/extractions-cf/{typeExtraction}";
    public static final String ROUTE_CODES_BUDGET_EPN = "/epn/codes-budget/{exercice}";
    public static final String ROUTE_DOCUMENT_AGREGE_BY_ID = "/epn/document-agrege/{idDocument}";
    /**
     * "convertir" sits at the same depth as {idDocument} in ROUTE_DOCUMENT_AGREGE_BY_ID, so a
     * request path can fit both templates.
     */
    public static final String ROUTE_IMPORTER_FICHIER_AGREGE_MODIFIE = "/epn/document-agrege/convertir";

    /**
     * Lives under "/epn" like the routes above, while declared apart from them.
     */
    public static final String ROUTE_BUDGET_VOTE = "/epn/budget-vote/{exercice}";

    public static final String ROUTE_EMARGEMENT_MANUEL = "/emargement-manuel";
    public static final String ROUTE_EMARGEMENT_MANUEL_PRE_CONTROLES = "/emargement-manuel/pre-controles";
    public static final String ROUTE_EMARGEMENT_MANUEL_EMARGER_DETAILS = "/emargement-manuel/emarger-details";
    public static final String ROUTE_EMARGEMENT_MANUEL_CALCULER_INFOS = "/emargement-manuel/calculer-infos";
    /**
     * The only emargement route with a placeholder; the others are literal two-segment paths.
     */
    public static final String ROUTE_EMARGEMENT_MANUEL_ANNULER = "/emargement-manuel/{emargementId}/annuler";
    public static final String ROUTE_EMARGEMENT_MANUEL_EMARGER_DEUX_ECRITURES_ANNULEES = "/emargement-manuel/emarger-deux-ecritures-annulees";

    public static final String ROUTE_IMPUTATION_BUDGETAIRE = "/imputation-budgetaire";
    public static final String ROUTE_IMPUTATION_BUDGETAIRE_DESTINATION_DEPENSES = "/imputation-budgetaire/destination-depenses";
    public static final String ROUTE_IMPUTATION_BUDGETAIRE_IMPACTER_BUDGETAIREMENT = "/imputation-budgetaire/impacter-budgetairement";
    /**
     * Starts with "/referentiel", not "/imputation-budgetaire", so it lies outside the prefix of
     * the routes above.
     */
    public static final String ROUTE_IMPUTATIONS_BUDGETAIRES_RECETTE = "/referentiel/imputations-budgetaires-recette/{exercice}";

    public static final String ROUTE_GESTION_EXERCICE = "/gestions/{exercice}";
    /**
     * Both exercice and gesCode are path segments here, with "valides" between them.
     */
    public static final String ROUTE_GESTION_EXERCICE_VALIDES = "/gestions/{exercice}/valides/{gesCode}";

    /**
     * "liste-agreges" sits at the same depth as {exercice} in ROUTE_GESTION_EXERCICE, so
     * "/gestions/liste-agreges" fits both templates.
     */
    public static final String ROUTE_GESTION_LISTE_AGREGES = "/gestions/liste-agreges";
    public static final String ROUTE_GESTION_EXERCICE_LISTE_AGREGES = "/gestions/liste-agreges/{exercice}";

    public static final String ROUTE_BE = "/be";
    /**
     * Creation and its info route are siblings under "/be", both literal.
     */
    public static final String ROUTE_BE_CREER_ECRITURES = "/be/creer-ecritures";
    public static final String ROUTE_BE_INFOS_CREATION_ECRITURES = "/be/info-creation-ecritures";

    public static final String ROUTE_BS = "/bs";
    public static final String ROUTE_BS_GESCODES_LISTE = "/bs/gescodes-liste";
    public static final String ROUTE_BS_PLANCO_LISTE = "/bs/plancomptable-liste";

    public static final String ROUTE_BALANCE_ENTREE = "/comptabilite-generale/demande-comptabilisation/balance-entree";
    /**
     * Is the common prefix of the preparation-bilan-ouverture and compte-impacte routes, which are
     * written as full literals rather than built from it.
     */
    public static final String ROUTE_BALANCE_SORTIE = "/comptabilite-generale/demande-comptabilisation/balance-sortie";

    public static final String ROUTE_BILAN = "/bilan";
    /**
     * Resolves to "/bilan/cpt-generation-descripteur"; the import route on the next line is built
     * from this one, giving "/bilan/cpt-generation-descripteur/import".
     */
    public static final String ROUTE_CPT_GENERATION_DESCRIPTEUR = ROUTE_BILAN + "/cpt-generation-descripteur";
    public static final String ROUTE_CPT_GENERATION_DESCRIPTEUR_IMPORT = ROUTE_CPT_GENERATION_DESCRIPTEUR + "/import";
    /**
     * Resolves to "/bilan/cpt-generation-descripteur-rep/{exercice}/{typeDescripteur}"; the
     * compte-resultat counterpart below takes only exercice.
     */
    public static final String ROUTE_CPT_GENERATION_DESCRIPTEUR_REP_DATE = ROUTE_BILAN + "/cpt-generation-descripteur-rep/{exercice}/{typeDescripteur}";
    public static final String ROUTE_CPT_GENERATION_DESCRIPTEUR_MAJ = ROUTE_BILAN + "/cpt-generation-descripteur-maj";

    public static final String ROUTE_CPTE_RESULTAT = "/compte-resultat";
    /**
     * Same suffixes as the bilan group but under "/compte-resultat".
     */
    public static final String ROUTE_CPTE_RESULTAT_CPT_GENERATION_DESCRIPTEUR = ROUTE_CPTE_RESULTAT + "/cpt-generation-descripteur";
    public static final String ROUTE_CPTE_RESULTAT_CPT_GENERATION_DESCRIPTEUR_REP_DATE = ROUTE_CPTE_RESULTAT + "/cpt-generation-descripteur-rep/{exercice}";
    public static final String ROUTE_CPTE_RESULTAT_CPT_GENERATION_DESCRIPTEUR_MAJ = ROUTE_CPTE_RESULTAT + "/cpt-generation-descripteur-maj";

    public static final String ROUTE_SOLDE_6_ET_7 = "/comptabilite-generale/demande-comptabilisation/manuelle/solde-6-et-7";
    /**
     * The base solde route with "/{idEcriture}" appended for removing one entry.
     */
    public static final String ROUTE_SOLDE_6_ET_7_SUPPRESSION = "/comptabilite-generale/demande-comptabilisation/manuelle/solde-6-et-7/{idEcriture}";

    /**
     * The search text travels as the path segment input after the literal "with".
     */
    public static final String ROUTE_RECHERCHE_CLIENT = "/clients/with/{input}";
    /**
     * Both creancedouteuse routes are keyed by a single placeholder, exercice or idEcritureDetail.
     */
    public static final String ROUTE_RECHERCHE_IMPUTATIONS_COMPTABLES_CLIENT_DOUTEUX = "/creancedouteuse/imputationscomptables/{exercice}";
    public static final String ROUTE_RECHERCHE_ECRITURE_DETAIL_CLIENT_DOUTEUX = "/creancedouteuse/ecrituredetail/{idEcritureDetail}";

    public static final String ROUTE_OPERATION = "/operation";
    public static final String ROUTE_TYPE_OPERATION = "/type-operation";

    public static final String ROUTE_REFRESH_JWT = "/refresh-jwt";

    public static final String ROUTE_IMPRESSIONS = "/impressions";
    public static final String ROUTE_IMPRESSIONS_LONGUES = "/impressions-longues";
    /**
     * A bare segment rather than a full route, meant to be appended to another path, such as
     * ROUTE_IMPRESSIONS_LONGUES.
     */
    public static final String ROUTE_IMPRESSIONS_LONGUES_RESULTAT = "/resultat";
	
	public static final String ROUTE_EXPORT = "/export";
	
    /**
     * Ends with a slash; the integration routes below repeat its text as a literal prefix and then
     * continue without a doubled slash.
     */
    public static final String ROUTE_PLAN_COMPTE_REFERENCE = "/referentiel/plancomptes/{exercice}/referentiel/";
    public static final String ROUTE_PLAN_COMPTE_REFERENCE_AUTORISATION = "/referentiel/plancomptes/{exercice}/referentiel/integration/demande-autorisation";
    public static final String ROUTE_PLAN_COMPTE_REFERENCE_DEJA_INTEGRE = "/referentiel/plancomptes/{exercice}/referentiel/integration/est-deja-faite";
    public static final String ROUTE_PLAN_COMPTE_REFERENCE_LOGS = "/referentiel/plancomptes/{exercice}/referentiel/integration/logs";
    public static final String ROUTE_PLAN_COMPTE_REFERENCE_INTEGRER = "/referentiel/plancomptes/{exercice}/referentiel/integrer";
	
	public static final String ROUTE_COMPTE = "/comptes-comptables/{exercice}/{pcoNum}";
	/**
	 * Adds one literal segment after the same two placeholders as ROUTE_COMPTE.
	 */
	public static final String ROUTE_COMPTE_RECH_UTILISATION = "/comptes-comptables/{exercice}/{pcoNum}/recherche-utilisations-dans-parametres";

    /**
     * Visa and rejet share the path up to {idBordereau} and differ only in the final segment.
     */
    public static final String ROUTE_VISA_BORDEREAUX_SCOLARITE = "/tresorerie/encaissements/bordereaux-scolarite/{idBordereau}/visa";
    public static final String ROUTE_REJET_BORDEREAUX_SCOLARITE = "/tresorerie/encaissements/bordereaux-scolarite/{idBordereau}/rejet";
}
