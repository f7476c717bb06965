/*
 * Runs the print dialog for the balance development report on one account and turns the operator's
 * filters into the SQL query that the inherited report runners execute. The three print paths
 * (imprimer, imprimerXls and imprimerXls2) each copy pcoNum into planco and then call buildSql.
 * buildSql picks one of two query builders by an application feature flag: one reads the stored
 * ecd_reste_emarger, and the other recomputes it from validated emargements. Both builders also
 * fill the report parameter dictionary and append the ORDER BY chosen in the sort combo. myFilters
 * is shared state: initFilters seeds it before the dialog opens, the solde checkbox listener
 * rewrites one key, and the print paths read it.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.impression.ui.DevSoldePanel;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.client.zutil.ZFileUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.zalmerix.gfc.app.compta.common.GFCComptaParametresApplicatifsKeys;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controleur et impression de l'état de développement des soldes : 
 *      Parametres a preciser par l'operateur lors de l'impression
 *          - exercice
 *          - debut date
 *          - date de fin (defaut, date du jour ou fin d'exercice)
 *          - planco
 *      Parametres selectionnables lors de l'impression
 *          - order by
 */
public class DevSoldeCtrl extends ZKarukeraImprCtrl {
    /**
     * Window title, size and action id are handed to the base class through the protected getters
     * below.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DevSoldeCtrl.class);
    private final String WINDOW_TITLE = "Impression de l'état de développement de soldes";
    private final Dimension WINDOW_SIZE = new Dimension(550, 450);
    private final String ACTION_ID = "IMPR004";
    /**
     * Jasper templates, one per report model; modelesMap links each model label to one of these
     * files.
     */
    public static final String JASPERFILENAME_DEV_SOLDE_JOUR = "devSoldJOUR_sql.jasper";
    public static final String JASPERFILENAME_DEV_SOLDE_JOUR2 = "devSoldJOUR2_sql.jasper";
    public static final String JASPERFILENAME_DEV_SOLDE_JOUR3 = "devSoldJOUR3_sql.jasper";
    /**
     * Spreadsheet template for imprimerXls, which passes it as both the template and the output
     * file name.
     */
    public static final String JXLSFILENAME_DEV_SOLDE = "devsoldjour.xlsx";
    /**
     * Key shared by initFilters, the checkbox listener and both query builders, which read it back
     * as a Boolean.
     */
    public static final String SOLDE_KEY = "solde";
    private DevSoldePanel myPanel;
    /**
     * Model labels serve both as combo items and as keys of modelesMap, so the displayed text is
     * what imprimer looks up.
     */
    private final String MODELE1 = "Modèle avec montants écritures";
    private final String MODELE2 = "Modèle simplifé";
    private final String MODELE3 = "Modèle avec émargements";
    /**
     * Sort labels are compared with equals in the query builders; any other selection, including
     * none, falls back to sorting by entry number.
     */
    public static final String MDL_TRI_NUMERO = "Trier par numéros";
    public static final String MDL_TRI_LIBELLE = "Trier par libellés";
    public static final String MDL_TRI_MONTANT = "Trier par montant";
    public static final String MDL_TRI_GESTION = "Trier par code gestion";
    /**
     * The leading dot lets this be appended to a table alias; it drops rows whose top_ordre is 87
     * or 88, and the trailing space separates it from the SQL text that follows.
     */
    private static final String PREDICAT_TYPE_OPERATION_HORS_BALANCE_SORTIE = ".top_ordre NOT IN (87, 88) ";

    /**
     * Both export actions are created once and handed to the panel through DevSoldePanelListener.
     */
    private final ActionXls actionImprimerXls = new ActionXls();
    private final ActionXls2 actionImprimerXls2 = new ActionXls2();

    private final DefaultComboBoxModel modeleModel;
    private final DefaultComboBoxModel comboBoxModeleTri;
    /**
     * Maps a model label to its Jasper file; a label missing from the map gives null, which
     * imprimerDevSoldeJour rejects with an error.
     */
    private final Map modelesMap = new HashMap(2);
    // ecouteurs

    private final CheckBoxSoldeListener cbBoxSoldeListener = new CheckBoxSoldeListener();

    /**
     * The combo models are filled before the panel is built, so any call the panel makes through
     * its listener during construction already gets populated models.
     */
    public DevSoldeCtrl(final EOEditingContext globalEc) throws Exception {
        super(globalEc);

        comboBoxModeleTri = new DefaultComboBoxModel();
        // Création du 1er modèle à selectionner
        comboBoxModeleTri.addElement(MDL_TRI_NUMERO);
        comboBoxModeleTri.addElement(MDL_TRI_LIBELLE);
        comboBoxModeleTri.addElement(MDL_TRI_MONTANT);
        comboBoxModeleTri.addElement(MDL_TRI_GESTION);

        modeleModel = new DefaultComboBoxModel();
        // Création du 1er modèle à selectionner
        modeleModel.addElement(MODELE3);
        modeleModel.addElement(MODELE1);
        modeleModel.addElement(MODELE2);
        modelesMap.put(MODELE1, JASPERFILENAME_DEV_SOLDE_JOUR);
        modelesMap.put(MODELE2, JASPERFILENAME_DEV_SOLDE_JOUR2);
        modelesMap.put(MODELE3, JASPERFILENAME_DEV_SOLDE_JOUR3);

        myPanel = new DevSoldePanel(new DevSoldePanelListener());
    }

    /**
     * Supplies the base class with the id of this print action.
     */
    protected String getActionId() {
        return ACTION_ID;
    }

    protected ZKarukeraPanel myPanel() {
        return myPanel;
    }

    protected Dimension getWindowSize() {
        return WINDOW_SIZE;
    }

    protected String getWindowTitle() {
        return WINDOW_TITLE;
    }

    /**
     * @see org.zalmerix.gfc.app.compta.client.impression.ZKarukeraImprCtrl#imprimer()
     */
    protected final void imprimer() {
        // planco is reset before the check, so a failed check never leaves the account from a
        // previous run in the filters.
        try {
            LOGGER.debug("" + myFilters);

            myFilters.put("planco", null);
            if (myFilters.get("pcoNum") == null)
                throw new DefaultClientException("Vous devez spécifier un compte.");
            myFilters.put("planco", myFilters.get("pcoNum"));

            NSMutableDictionary dico = new NSMutableDictionary();
            // The chosen model label is mapped to its Jasper file, and format 1 is passed; the
            // empty dico is filled by buildSql with the report parameters.
            String filePath = imprimerDevSoldeJour(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog(), (String) modelesMap.get(myFilters.get("modele")), 1);

            // A null path means no file was produced, so nothing is opened.
            if (filePath != null)
                myApp.openPdfFile(filePath);
        } catch (Exception e1) {
            showErrorDialog(e1);
        }
    }

    /**
     * Copies the caller's dictionary so buildSql can add report keys without touching it. The
     * output name is the template name without its extension plus the extension for the format,
     * for example devSoldJOUR3_sql from devSoldJOUR3_sql.jasper.
     */
    public String imprimerDevSoldeJour(final EOEditingContext ec, String temporaryDir, NSDictionary parametres, HashMap paramRequete, Window win, String modeleJasper, int format) throws Exception {
        if (modeleJasper == null) throw new DefaultClientException("Modele d'impression non récupéré");

        NSMutableDictionary params = new NSMutableDictionary(parametres);

        final String req = buildSql(ec, params, paramRequete);

        return imprimerReportByThread(ec, temporaryDir, params, modeleJasper, getFileNameWithExtension(ZFileUtil.removeExtension(modeleJasper), format), req, win, format, null);
    }

    private String buildSql(EOEditingContext ec, NSMutableDictionary params, HashMap paramRequete) throws Exception {
        // An empty or null filter map is rejected before any date or exercice is read from it.
        if (paramRequete == null || paramRequete.size() == 0) {
            throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
        }

        // Reste à émarger calculé dans la requête ou lu dans la valeur précalculée
        if (myApp.isFeatureEnabled(GFCComptaParametresApplicatifsKeys.Feature.EtatDeveloppementSoldesDynamique)) {
            return versionUtilisantResteAEmargerDynamique(ec, params, paramRequete);
        } else {
            return versionUtilisantResteAEmargerPrecalcule(ec, params, paramRequete);
        }
    }
    /**
     * Builds the query on the stored ecd_reste_emarger. dateDebut, exercice and solde must be
     * present in paramRequete, and solde is unboxed without a null check.
     */
    private String versionUtilisantResteAEmargerPrecalcule(EOEditingContext ec, NSMutableDictionary params, HashMap paramRequete) throws Exception {
        // extrait parametres : dates, exercice
        Date dateDebut = (Date) paramRequete.get("dateDebut");
        // yyyyMMdd is fixed width, so comparing these strings in SQL orders them exactly like the
        // dates they stand for.
        String dateDebutStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.getDateOnly(dateDebut));
        // substring(4) keeps MMdd, so 20240101 gives 0101 and the lower bound is dropped; this
        // matches 1 January of any year, not only the exercice's year.
        if (dateDebutStr.substring(4).equals("0101"))
            // si premier jour de l'annee, on ne met pas de critere debut car ce sera tout le temps le cas
            dateDebutStr = null;

        Date dateFin = (Date) paramRequete.get("dateFin");
        // Used as the end date when dateFin is not supplied.
        final Date dateFinMax = ZDateUtil.getMinOf2Dates(ZDateUtil.getTodayAsCalendar().getTime(), ZDateUtil.getLastDayOfYear(getExercice().exeExercice()));
        if (dateFin == null)
            dateFin = dateFinMax;
        // The end bound is the day after dateFin and is used with a strict less-than, so the whole
        // end day is included: dateFin 31/12/2023 gives 20240101, and an entry on 20231231 passes.
        String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));

        EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");

        // construction des criteres SQL
        String condExer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "ecriture.exe_ordre", new NSArray(exercice));
        String condGestion = "";
        String condCompta = buildConditionFromPrimaryKeyAndValues(ec, "comOrdre", "ecriture.com_ordre", new NSArray(comptabilite));
        String condCompte = buildCriteresPlanco("ecriture_detail.pco_num", (String) paramRequete.get("planco"));

        // Extractions des données SACD
        String sacd = getSacd(paramRequete);
        params.takeValueForKey(sacd, "SACD");

        // Extraction des données de gestion
        condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete), "ecriture_detail.", null);
        params.takeValueForKey(getCode(paramRequete), "GESTION");

        // JOURNAL_EXERCICE and EXER both carry the exercice year as text for the report header.
        params.takeValueForKey(exercice.exeExercice().toString(), "JOURNAL_EXERCICE");
        params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
        params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateDebut), "DATE_DEBUT");
        params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "JOUR_EDS");

        // Same day-after shift as dateFinStr, applied to the chosen end date.
        String dateFinMaxStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));
        
        // Same value as dateFinStr, in the yyyyMMdd form used by the query.
        params.takeValueForKey(dateFinMaxStr, "JOUR_EDS_YYYYMMDD");
        params.takeValueForKey(comptabilite.comLibelle(), "COMPTA");

        // solde TRUE keeps only detail lines whose stored remaining amount is non-zero; account
        // totals in x are computed without this filter.
        Boolean solde = (Boolean) paramRequete.get("solde");
        // The inner join on x gives each detail row the debit and credit totals of its account
        // over the same date window and filters. The gestion condition is applied to the totals
        // inside x and again outside the derived table, with the ecriture_detail. prefix stripped
        // because only bare column names are visible there.
        String req =
                        "select distinct ecd_ordre, ecd_index, ecr_numero, ecr_date, ecr_libelle, ecd_credit, ecd_debit, ecd_reste_emarger, ecd_libelle, ecd_montant, ges_code, exe_ordre, pco_num, pco_libelle, tot_debit, tot_credit, conv_numero from  (" +
                                        "select ecd_ordre, ecd_index, ecr_numero, ecr_date_saisie AS ecr_date, ecr_libelle, ecd_credit, ecd_debit, ecd_reste_emarger, ecd_libelle, ecd_montant, ecriture_detail.ges_code, ecriture_detail.exe_ordre, ecriture_detail.pco_num, pco.pco_libelle, x.tot_debit, x.tot_credit,   " +
                                        "ac.ope_numero as conv_numero " +
                                        "FROM gfc.ecriture " +
                                        " inner join gfc.ecriture_detail on (ecriture.ecr_ordre = ecriture_detail.ecr_ordre) " +
                                        " inner join gfc.plan_comptable_exer pco on (ecriture_detail.pco_num = pco.pco_num and ecriture_detail.exe_ordre=pco.exe_ordre) " +
                                        " left join gfc.v_ope_numero_et_libelle ac on (ecriture_detail.ID_OPE_OPERATION = ac.ID_OPE_OPERATION) " +
                                        "inner join (SELECT  " +
                                        " comptabilite.com_ordre, ecriture_detail.exe_ordre,ecriture_detail.pco_num, " +
                                        " SUM (ecd_debit) AS tot_debit, SUM (ecd_credit) AS tot_credit " +
                                        "FROM gfc.comptabilite " +
                                        "inner join gfc.ecriture on (ecriture.com_ordre = comptabilite.com_ordre) " +
                                        "inner join gfc.ecriture_detail on (ecriture_detail.ecr_ordre = ecriture.ecr_ordre) " +
                                        "WHERE   " +
                                        "ecriture.ecr_numero <> 0 " +
                                        "and to_char(ecriture.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "' " +
                                        ((dateDebutStr != null) ? "and to_char(ecriture.ecr_date_saisie,'YYYYMMDD') >= '" + dateDebutStr + "' " : "") +
                                        " and " + condExer + 
                                        " and " + condCompta +
                                        " and " + condCompte +
                                        " and " + predicatTypeOperationHorsBalanceSortie("ecriture") +
                                        (condGestion.length() != 0 ? " and " + condGestion : "") +
                                        "GROUP BY comptabilite.com_ordre, ecriture_detail.exe_ordre,ecriture_detail.pco_num " +
                                        ") x " +
                                        "on (ecriture.com_ordre=x.com_ordre and ecriture_detail.exe_ordre = x.exe_ordre and ecriture_detail.pco_num = x.pco_num) " +
                                        "WHERE  " +
                                        "ecriture.ecr_numero <> 0 " +
                                        ((solde.booleanValue()) ? "AND ecriture_detail.ecd_reste_emarger <> 0 " : "") +
                                        "and to_char(ecriture.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "' " +
                                        ((dateDebutStr != null) ? "and to_char(ecriture.ecr_date_saisie,'YYYYMMDD') >= '" + dateDebutStr + "' " : "") +
                                        " and " + predicatTypeOperationHorsBalanceSortie("ecriture") + ") " +
                                        ((condGestion.length() != 0) ? " where " : "") +
                                        ((condGestion.length() != 0) ? condGestion.replaceAll("ecriture_detail.", "") : "");

        // pco_num always leads the ORDER BY so rows stay grouped by account; the other keys depend
        // on the selected sort label.
        final String tri = (String) comboBoxModeleTri.getSelectedItem();
        if (MDL_TRI_LIBELLE.equals(tri)) {
            req = req + " order by pco_num, ecd_libelle";
        } else if (MDL_TRI_MONTANT.equals(tri)) {
            req = req + " order by pco_num, ecd_montant, ecr_numero, ecd_index";
        } else if (MDL_TRI_GESTION.equals(tri)) {
            req = req + " order by pco_num, ges_code, ecr_numero, ecd_index";
        } else {
            req = req + " order by pco_num, ecr_numero, ecd_index";
        }

        return req;
    }

    /**
     * Builds the query with a remaining amount computed at run time: ecd_montant minus all
     * validated emargements dated in the window, whether the line is their source or their
     * destination. For example, montant 100 with 30 matched as source and 50 as destination gives
     * rae_dyn 20, which the solde filter keeps.
     */
    private String versionUtilisantResteAEmargerDynamique(EOEditingContext ec, NSMutableDictionary params, HashMap paramRequete) throws Exception {
        // extrait parametres : dates
        Date dateDebut = (Date) paramRequete.get("dateDebut");
        String dateDebutStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.getDateOnly(dateDebut));
        // Same rule as the stored version: a start date of 1 January removes the lower bound from
        // both the entry and the emargement filters.
        if (dateDebutStr.substring(4).equals("0101"))
            // si premier jour de l'annee, on ne met pas de critere debut car ce sera tout le temps le cas
            dateDebutStr = null;

        Date dateFin = (Date) paramRequete.get("dateFin");
        if (dateFin == null)
            dateFin = ZDateUtil.getMinOf2Dates(ZDateUtil.getTodayAsCalendar().getTime(), ZDateUtil.getLastDayOfYear(getExercice().exeExercice()));
        String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));

        // extrait parametres : exercice
        EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
        // exeOrdre is the exercice year, not its key; it only feeds the two header parameters,
        // while condExer still uses the primary key.
        int exeOrdre = exercice.exeExercice().intValue();

        // construction des criteres SQL
        String condExer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "ecr.exe_ordre", new NSArray(exercice));
        String condGestion = "";
        String condCompta = buildConditionFromPrimaryKeyAndValues(ec, "comOrdre", "ecr.com_ordre", new NSArray(comptabilite));
        String condCompte = buildCriteresPlanco("ecd.pco_num", (String) paramRequete.get("planco"));

        // Extractions des données SACD
        String sacd = getSacd(paramRequete);
        params.takeValueForKey(sacd, "SACD");

        // Extraction des données de gestion
        condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete), "ecd.", null);
        params.takeValueForKey(getCode(paramRequete), "GESTION");

        params.takeValueForKey(String.valueOf(exeOrdre), "JOURNAL_EXERCICE");
        params.takeValueForKey(String.valueOf(exeOrdre), "EXER");
        params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateDebut), "DATE_DEBUT");
        params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "JOUR_EDS");
        // Stores the already shifted end bound, the day after dateFin.
        params.takeValueForKey(dateFinStr, "JOUR_EDS_YYYYMMDD");
        params.takeValueForKey(comptabilite.comLibelle(), "COMPTA");

        Boolean solde = (Boolean) paramRequete.get("solde");

        // The left join on emargements makes lines without any emargement give montant minus zero.
        // nvl then falls back to ecd_montant when rae_dyn is null. emd_ordre is kept in each UNION
        // branch so that two emargement details with equal amounts on the same line are not merged
        // into one.
        String req = " select distinct ecd_ordre, ecd_index, ecr_numero, ecr_date, ecr_libelle, ecd_credit, ecd_debit, ecd_reste_emarger, ecd_libelle, ecd_montant, "
                        + "      ges_code, exe_ordre, pco_num, pco_libelle, tot_debit, tot_credit, conv_numero "
                        + " from (   "
                        + " select ecd.ecd_ordre, ecd.ecd_index, ecr.ecr_numero, ecr.ecr_date_saisie as ecr_date, ecr.ecr_libelle, ecd.ecd_credit, ecd.ecd_debit, "
                        + "           nvl(reste_emarger_dyn.rae_dyn, ecd.ecd_montant) as ecd_reste_emarger, ecd.ecd_libelle, ecd.ecd_montant, ecd.ges_code, ecd.exe_ordre, ecd.pco_num, pco.pco_libelle, "
                        + "          x.tot_debit, x.tot_credit, ac.ope_numero as conv_numero "
                        + "    from gfc.ecriture ecr "
                        + "    inner join gfc.ecriture_detail ecd on (ecr.ecr_ordre = ecd.ecr_ordre) "
                        + "    inner join gfc.plan_comptable_exer pco on (ecd.pco_num = pco.pco_num and ecd.exe_ordre=pco.exe_ordre) "
                        + "    left join gfc.v_ope_numero_et_libelle ac on (ecd.id_ope_operation = ac.id_ope_operation) "
                        + "    inner join ( "
                        + "      select c.com_ordre, ecd.exe_ordre, ecd.pco_num, sum(ecd.ecd_debit) as tot_debit, sum(ecd.ecd_credit) as tot_credit "
                        + "        from gfc.comptabilite c "
                        + "       inner join gfc.ecriture ecr on (ecr.com_ordre = c.com_ordre) "
                        + "       inner join gfc.ecriture_detail ecd on (ecd.ecr_ordre = ecr.ecr_ordre) "
                        + "       where ecr.ecr_numero <> 0 "
                        + "         and to_char(ecr.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "' "
                        + (dateDebutStr != null ? "and to_char(ecr.ecr_date_saisie,'YYYYMMDD') >= '" + dateDebutStr + "' " : "")
                        + "         and " + condExer
                        + "         and " + condCompta
                        + "         and " + condCompte
                        + "         and " + predicatTypeOperationHorsBalanceSortie("ecr")
                        + (condGestion.length() != 0 ? " and " + condGestion : "")
                        + "       group by c.com_ordre, ecd.exe_ordre, ecd.pco_num "
                        + "    ) x on (ecr.com_ordre = x.com_ordre and ecd.exe_ordre = x.exe_ordre and ecd.pco_num = x.pco_num) "
                        + "    inner join ( "
                        + "      select ecd.ecd_ordre, ecd.ecd_montant - nvl(sum(ema_ecd_total_mt_emarge.ecd_total_mt_emarge), 0) as rae_dyn "
                        + "        from gfc.ecriture_detail ecd "
                        + "   left join ( "
                        + "        select emd_ecd_mts_emarges.emd_ecd_ordre as emd_ecd_ordre, sum(emd_ecd_mts_emarges.emd_ecd_mt_emarge) as ecd_total_mt_emarge "
                        + "          from ( "
                        + "            select emd.emd_ordre as emd_ordre, emd.ecd_ordre_source as emd_ecd_ordre, sum(emd.emd_montant) as emd_ecd_mt_emarge "
                        + "              from gfc.emargement_detail emd "
                        + "              join gfc.emargement ema on emd.ema_ordre = ema.ema_ordre "
                        + "             where ema.ema_etat = 'VALIDE' "
                        + (dateDebutStr != null ? " and to_char(ema.ema_date,'YYYYMMDD') > '" + dateDebutStr + "' " : "")  // ne retient pas les emargements de la date de debut
                        + "               and to_char(ema.ema_date,'YYYYMMDD') < '" + dateFinStr + "' "   // on prend les emargements de la date de fin puisqu'on part des totaux de la fin de journée
                        + "             group by emd.emd_ordre, emd.ecd_ordre_source "
                        + "            union "
                        + "            select emd.emd_ordre as emd_ordre, emd.ecd_ordre_destination as emd_ecd_ordre, sum(emd.emd_montant) as emd_ecd_mt_emarge "
                        + "              from gfc.emargement_detail emd "
                        + "              join gfc.emargement ema on emd.ema_ordre = ema.ema_ordre "
                        + "             where ema.ema_etat = 'VALIDE' "
                        + (dateDebutStr != null ? " and to_char(ema.ema_date,'YYYYMMDD') > '" + dateDebutStr + "' " : "")
                        + "               and to_char(ema.ema_date,'YYYYMMDD') < '" + dateFinStr + "' "
                        + "             group by emd.emd_ordre, emd.ecd_ordre_destination "
                        + "          ) emd_ecd_mts_emarges "
                        + "         group by emd_ecd_mts_emarges.emd_ecd_ordre "
                        + "        ) ema_ecd_total_mt_emarge on ecd.ecd_ordre = ema_ecd_total_mt_emarge.emd_ecd_ordre "
                        + "    group by ecd.ecd_ordre, ecd.ecd_montant"
                        + ") reste_emarger_dyn on ecd.ecd_ordre = reste_emarger_dyn.ecd_ordre "
                        + "   where ecr.ecr_numero <> 0 "
                        + (solde.booleanValue() ? "and reste_emarger_dyn.rae_dyn <> 0 " : "")
                        + "     and to_char(ecr.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "' "
                        + (dateDebutStr != null ? " and to_char(ecr.ecr_date_saisie, 'YYYYMMDD') >= '" + dateDebutStr + "' " : "")
                        + "     and " + predicatTypeOperationHorsBalanceSortie("ecr")
                        + ") " + (condGestion.length() != 0 ? " where " : "")
                        + (condGestion.length() != 0 ? condGestion.replaceAll("ecd.", "") : "");

        // Same ORDER BY choice as the stored version, so both builders sort identically.
        final String tri = (String) comboBoxModeleTri.getSelectedItem();
        if (MDL_TRI_LIBELLE.equals(tri)) {
            req = req + " order by pco_num, ecd_libelle";
        } else if (MDL_TRI_MONTANT.equals(tri)) {
            req = req + " order by pco_num, ecd_montant, ecr_numero, ecd_index";
        } else if (MDL_TRI_GESTION.equals(tri)) {
            req = req + " order by pco_num, ges_code, ecr_numero, ecd_index";
        } else {
            req = req + " order by pco_num, ecr_numero, ecd_index";
        }

        return req;
    }

    /**
     * Spreadsheet export through the template file; it ignores the selected report model and uses
     * only the query and the parameters built by buildSql.
     */
    private final void imprimerXls() {

        try {
            LOGGER.debug("" + myFilters);

            myFilters.put("planco", null);
            // Same account precondition as imprimer; without pcoNum no query is built.
            if (myFilters.get("pcoNum") == null) throw new DefaultClientException("Vous devez spécifier un compte.");
            myFilters.put("planco", myFilters.get("pcoNum"));

            NSMutableDictionary dico = new NSMutableDictionary();
            String req = buildSql(getEditingContext(), dico, myFilters);

            String filePath = imprimerReportByThreadJXls2(getEditingContext(), myApp.temporaryDir, dico, JXLSFILENAME_DEV_SOLDE, JXLSFILENAME_DEV_SOLDE, req, getMyDialog(), null);
            if (filePath != null) myApp.openPdfFile(filePath);

        } catch (Exception e1) {
            showErrorDialog(e1);
        }
    }

    /**
     * Tabular export: the header labels and the column names are parallel arrays, so header i
     * labels column i, and both must change together.
     */
    private final void imprimerXls2() {

        try {
            NSArray headers = new NSArray(new Object[]{"Compte", "Libelle compte", "Numero", "Date", "Gestion", "Libelle ecriture", "Debit", "Credit", "Reste a emarger", "N° convention", "Libelle detail"});
            NSArray champs = new NSArray(new Object[]{"PCO_NUM", "PCO_LIBELLE", "ECR_NUMERO", "ECR_DATE", "GES_CODE", "ECR_LIBELLE", "ECD_DEBIT", "ECD_CREDIT", "ECD_RESTE_EMARGER", "CONV_NUMERO", "ECD_LIBELLE"});

            // Debit, credit and remaining amount are the columns that get summed; the names must
            // match upper-case column names in champs.
            NSArray keysToSum = new NSArray(new Object[]{"ECD_DEBIT", "ECD_CREDIT", "ECD_RESTE_EMARGER"});

            myFilters.put("planco", null);
            if (myFilters.get("pcoNum") == null) throw new DefaultClientException("Vous devez spécifier un compte.");
            myFilters.put("planco", myFilters.get("pcoNum"));

            NSMutableDictionary dico = new NSMutableDictionary();
            // The query is built into a fresh dictionary, so report parameters from a previous run
            // are not reused.
            String sqlQuery = buildSql(getEditingContext(), dico, myFilters);

            exportXlsTab(headers, champs, keysToSum, dico, sqlQuery);

        } catch (Exception e) {
            showErrorDialog(e);
        }
    }

    /**
     * @see org.zalmerix.gfc.app.compta.client.impression.ZKarukeraImprCtrl#initFilters()
     */
    protected final void initFilters() {
        // configuration des filtres ecritures eux-mêmes
        myFilters.put("exercice", myApp.appUserInfo().getCurrentExercice());
        // The default start is 1 January, so unless the operator changes it, the builders apply no
        // lower date bound.
        myFilters.put("dateDebut", ZDateUtil.getFirstDayOfYear(getExercice().exeExercice().intValue()));
        // Same end-date default as the fallback in the builders: the earlier of today and the
        // exercice's last day.
        myFilters.put("dateFin", ZDateUtil.getMinOf2Dates(ZDateUtil.getTodayAsCalendar().getTime(), ZDateUtil.getLastDayOfYear(getExercice().exeExercice())));
        myFilters.put("comptabilite", comptabilite);
        myFilters.put("modele", MODELE3);
        myFilters.put("solde", Boolean.TRUE);

    }

    /**
     * Affiche la fenetre d'impression
     */
    public final void openDialog(final Window dial) {
        // The dialog is stored before initFilters so getMyDialog returns it while printing;
        // dispose in finally releases it both after open returns and after an error.
        ZKarukeraDialog win = createModalDialog(dial);
        setMyDialog(win);
        try {
            initFilters();

            // The panel refreshes from the freshly seeded filters, and then the account lookup
            // button refreshes its own data.
            myPanel.updateData();
            myPanel.getPcoSelectButton().updateData();

            win.open();

        } catch (Exception e) {
            showErrorDialog(e);
        } finally {
            win.dispose();
        }
    }

    /**
     * Prefixes the alias, so "ecr" gives "ecr.top_ordre NOT IN (87, 88) ".
     */
    private String predicatTypeOperationHorsBalanceSortie(String ecritureAliasSql) {
        return ecritureAliasSql + PREDICAT_TYPE_OPERATION_HORS_BALANCE_SORTIE;
    }

    /**
     * Gives the panel the account lookup listener and model inherited from the base class, the
     * combo models, both export actions and the solde checkbox listener.
     */
    private final class DevSoldePanelListener extends ZKarukeraImprPanelListener implements DevSoldePanel.IDevSoldePanelListener {

        public ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener() {
            return pcoLookupListener;
        }

        public ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel() {
            return pcoLookupModel;
        }

        /**
         * @see org.zalmerix.gfc.app.compta.client.impression.ui.DevSoldePanel.IDevSoldePanelListener#getModelesModel()
         */
        public ComboBoxModel getModelesModel() {
            return modeleModel;
        }

        public Action actionImprimerXls() {
            return actionImprimerXls;
        }

        public ComboBoxModel comboModeleTri() {
            return comboBoxModeleTri;
        }

        public Action actionImprimerXls2() {
            return actionImprimerXls2;
        }

        public ActionListener getCheckSoldeListener() {
            return cbBoxSoldeListener;
        }

    }

    /**
     * Action labelled Excel that runs the template-based spreadsheet export.
     */
    public final class ActionXls extends AbstractAction {

        public ActionXls() {
            super("Excel");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("excel_16"));
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Export Excel");
            this.setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            imprimerXls();
        }
    }

    /**
     * Action labelled Excel (*) that runs the tabular export with summed columns.
     */
    public final class ActionXls2 extends AbstractAction {

        public ActionXls2() {
            super("Excel (*)");
            this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("excel_16"));
            this.putValue(AbstractAction.SHORT_DESCRIPTION, "Export Excel tabulaire");
            this.setEnabled(true);
        }

        public void actionPerformed(ActionEvent e) {
            imprimerXls2();
        }
    }

    /**
     * Stores the checkbox state as an autoboxed Boolean under SOLDE_KEY; the builders read it on
     * the next print, so it takes effect without reopening the dialog.
     */
    private final class CheckBoxSoldeListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            myFilters.put(SOLDE_KEY, myPanel.getCheckBoxSolde().isSelected());
        }

    }

}
