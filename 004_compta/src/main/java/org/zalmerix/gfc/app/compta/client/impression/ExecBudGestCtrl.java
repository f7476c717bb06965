/*
 * Prints the budget execution report, for expenses or revenue, as a PDF for the chosen exercise.
 * The constructor fills two combo models, and an inner listener passes them to the panel.
 * openDialog puts default filters in myFilters before the panel refreshes. imprimer then reads
 * those filters and takes one of two paths. Exercises before 2007 query the COMPTEFI views. Later
 * exercises aggregate gfc.v_budget_lolf_exec and can do so with or without grouping by UB. The SQL
 * text and report parameters are passed to the inherited threaded printing method, and the
 * resulting file is opened when a path comes back.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.impression.ui.ExecBudGestPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ZFileUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecBudGestCtrl extends ZKarukeraImprCtrl {

    private static final Logger LOGGER = LoggerFactory.getLogger(ExecBudGestCtrl.class);

    private final String WINDOW_TITLE = "Impression de l'exécution du budget de gestion";
    private final Dimension WINDOW_SIZE = new Dimension(550, 200);

    private ExecBudGestPanel myPanel;

    private final String MODELE1 = "Dépenses";
    private final String MODELE2 = "Recettes";

    private final String MODELECONSO1 = "Consolidé";
    private final String MODELECONSO2 = "Non consolidé (= par UB)";

    private DefaultComboBoxModel modeleModel; // pour le modèle dépenses/recettes
    private DefaultComboBoxModel consolidationModel; // pour la consolidation

    /**
     * Turns a combo label into the DEPENSE or RECETTE code that the printing methods test;
     * imprimer looks up the "modele" filter here.
     */
    private final Map modelesMap = new HashMap(2);
    private final Map consolidationModelMap = new HashMap(2);

    public static final String DEPENSE = "DEPENSE";
    public static final String RECETTE = "RECETTE";

    public static final String JASPERFILENAME_EXECBUDGEST_DEP = "budgest_dep.jasper";
    public static final String JASPERFILENAME_EXECBUDGEST_REC = "budgest_rec.jasper";

    public static final String JASPERFILENAME_EXECBUDGEST_DEP2007 = "comptefi_budgetgestionexec.jasper";
    public static final String JASPERFILENAME_EXECBUDGEST_COMP_DEP2007 = "comptefi_budgetgestionexec_comp.jasper";

    /**
     * getExercice() is already read here, so the exercise year fixes the consolidation choices
     * once. For example, with 2006 only "Consolidé" is offered, and with 2007 or later both
     * options appear.
     */
    public ExecBudGestCtrl(EOEditingContext editingContext) throws Exception {
        super(editingContext);

        modeleModel = new DefaultComboBoxModel();
        modeleModel.addElement(MODELE1);
        modeleModel.addElement(MODELE2);

        modelesMap.put(MODELE1, DEPENSE);
        modelesMap.put(MODELE2, RECETTE);

        consolidationModel = new DefaultComboBoxModel();
        consolidationModel.addElement(MODELECONSO1);
        if (getExercice().exeExercice().intValue() >= 2007) {
            consolidationModel.addElement(MODELECONSO2);
        }

        myPanel = new ExecBudGestPanel(new ExecBudGestPanelListener());

    }

    /**
     * Chooses the SQL and report layout from the exercise year. For years from 2007 on, the
     * consolidated flag is true only when the "modeleconso" filter equals the "Consolidé" label. A
     * null path skips opening a PDF, and any exception is shown in an error dialog instead of
     * being thrown.
     */
    protected final void imprimer() {

        try {
            LOGGER.debug(""+myFilters);

            // An empty dictionary; each printing method adds its report parameters to its own
            // copy.
            final NSMutableDictionary dico = new NSMutableDictionary();
            
            String filePath;
            if (getExercice().exeExercice().intValue() < 2007) {
                filePath = imprimerExecGestBudDep(getEditingContext(),
                    myApp.temporaryDir, dico, myFilters, getMyDialog(), (String) modelesMap.get(myFilters.get("modele")));
            } else {
                filePath = imprimerExecGestBudDep2007(getEditingContext(), myApp.temporaryDir, dico, myFilters,
                    getMyDialog(), (String) modelesMap.get(myFilters.get("modele")), (MODELECONSO1.equals(myFilters.get("modeleconso"))));
            }
            if (filePath !=null) {
            myApp.openPdfFile(filePath);
            }
        } catch (Exception e1) {
            showErrorDialog(e1);
        }

    }

    /**
     * The defaults are the "Dépenses" model and the consolidated mode, with the user's current
     * exercise and the inherited comptabilite.
     */
    protected final void initFilters() {
        myFilters.put("exercice", myApp.appUserInfo().getCurrentExercice());
        myFilters.put("comptabilite", comptabilite);
        myFilters.put("modele", MODELE1);
        myFilters.put("modeleconso", MODELECONSO1);
    }

    public final void openDialog(final Window dial) {

        // The dialog is registered before initFilters and the panel update so that they and later
        // printing can reach it through getMyDialog().
        final ZKarukeraDialog win = createModalDialog(dial);
        setMyDialog(win);

        try {

            initFilters();
            myPanel.updateData();
            win.open();

        } catch (Exception e) {
            showErrorDialog(e);
        }
        finally {
            // The dialog is disposed here whether open returns normally or an exception was shown.
            win.dispose();
        }
    }
    public void doBeforeOpen() {
       
        
    }

    
    /**
     * Hands the panel this controller's combo models and the inherited account (pco) map and
     * lookup objects, so the panel and the controller work on the same instances.
     */
    private final class ExecBudGestPanelListener extends ZKarukeraImprPanelListener implements ExecBudGestPanel.IExecBudGestPanelListener {
        public Map getPcoMap() {
            return pcoMap;
        }

        public ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener() {
            return pcoLookupListener;
        }

        public ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel() {
            return pcoLookupModel;
        }

        public ComboBoxModel getModelesModel() {
            return modeleModel;
        }

        public ComboBoxModel getModelesConsoModel() {
            return consolidationModel;
        }

    }

   

    protected String getActionId() {
        return null;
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
     * Used for exercises before 2007. It throws DefaultClientException when the filter map is null
     * or empty. The "exercice" entry must hold an EOAdmExercice, because its year is read without
     * a null check.
     */
    public final String imprimerExecGestBudDep(EOEditingContext ec, String temporaryDir, NSDictionary parametres,
        HashMap paramRequete, Window win, String modeleJasper) throws Exception {

        if ((paramRequete == null) || (paramRequete.size() == 0)) {
            throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
        }

        final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
        // The column is exe_ordre here because the COMPTEFI views expose that name; the 2007 query
        // filters on "exercice" instead.
        String condExer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre",
            "exe_ordre", new NSArray(exercice));
        String condGestion = "";

        NSMutableDictionary params = new NSMutableDictionary(parametres);

        String sacd = getSacd(paramRequete);
        params.takeValueForKey(sacd, "SACD");

        // The agregat and gestion code give a condition on the ub column. An empty result adds no
        // clause, which is why the " and " joins below are conditional.
        condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete),
            getCodeGestion(paramRequete), "", "ub");
        params.takeValueForKey(getCode(paramRequete), "GESTION");
        // JOURNAL_EXERCICE and EXER both receive the same year string.
        params.takeValueForKey(exercice.exeExercice().toString(), "JOURNAL_EXERCICE");

        params.takeValueForKey(exercice.exeExercice().toString(), "EXER");

        //DEPENSE ou RECETTE
        String req = "";
        // Any value other than DEPENSE, including null, selects the revenue view and the revenue
        // report.
        if (DEPENSE.equals(modeleJasper)) {
            req = "select EXE_ORDRE, null as ges_code, DST_CODE, DST_LIB, SSDST_CODE, SSDST_LIB, sum(SUM_DEP10) SUM_DEP10, "
                + "sum(SUM_DEP20) SUM_DEP20, sum(SUM_DEP30) SUM_DEP30 from COMPTEFI.V_SITU_EXEBUDGDEP where " + condExer
                + ((condGestion.length() == 0) ? "" : " and " + condGestion)
                + " group by EXE_ORDRE, DST_CODE, DST_LIB, SSDST_CODE, SSDST_LIB "
                + " order by EXE_ORDRE, DST_CODE, DST_LIB, SSDST_CODE, SSDST_LIB";
        }
        else {
            req = "select EXE_ORDRE, null as ges_code, DST_CODE, DST_LIB, SSDST_CODE, SSDST_LIB, sum(SUM_REC1) SUM_REC1, "
                + "sum(SUM_REC2) SUM_REC2 from comptefi.V_SITU_EXEBUDGREC where " + condExer
                + ((condGestion.length() == 0) ? "" : " and " + condGestion)
                + " group by EXE_ORDRE, DST_CODE, DST_LIB, SSDST_CODE, SSDST_LIB "
                + " order by EXE_ORDRE, DST_CODE, DST_LIB, SSDST_CODE, SSDST_LIB";
        }

        // The output file name comes from the chosen report name without its extension, for
        // example budgest_dep for expenses.
        String jasper = (DEPENSE.equals(modeleJasper)) ? JASPERFILENAME_EXECBUDGEST_DEP : JASPERFILENAME_EXECBUDGEST_REC;
        return imprimerReportByThreadPdf(ec, temporaryDir, params, jasper, getFileNameWithExtension(
            ZFileUtil.removeExtension(jasper), 1), req, win, null);

    }

    /**
     * Used for exercises from 2007 on. It reads and checks the filter map in the same way as the
     * older method, and it also passes the DEPENSE or RECETTE code as the NATURE report parameter.
     */
    public final String imprimerExecGestBudDep2007(EOEditingContext ec, String temporaryDir, NSDictionary parametres,
        HashMap paramRequete, Window win, String modeleJasper, boolean consolide) throws Exception {

        if ((paramRequete == null) || (paramRequete.size() == 0)) {
            throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
        }

        final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
        String condExer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "exercice",
            new NSArray(exercice));
        String condGestion = "";

        NSMutableDictionary params = new NSMutableDictionary(parametres);

        String sacd = getSacd(paramRequete);
        params.takeValueForKey(sacd, "SACD");

        condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete),
            getCodeGestion(paramRequete), "", "ub");
        params.takeValueForKey(getCode(paramRequete), "GESTION");
        params.takeValueForKey(modeleJasper, "NATURE");
        params.takeValueForKey(exercice.exeExercice().toString(), "JOURNAL_EXERCICE");

        params.takeValueForKey(exercice.exeExercice().toString(), "EXER");

        // The inner query groups montant into three columns by masse: '1' gives fonctionnement,
        // '2' gives investissement and '3' gives personnel. Rows with any other masse count toward
        // none of them.
        String req0 = "\tselect lolf_code_pere, lolf_libelle_pere, tcd_libelle,BUDGET,ub,exercice,code_lolf,libelle_lolf,type_credit,nature, "
            + " sum(case when masse='1' then montant else 0 end) fonctionnement, "
            + " sum(case when masse='2' then montant else 0 end) investissement,"
            + " sum(case when masse='3' then montant else 0 end) personnel "
            + " from gfc.v_budget_lolf_exec "
            + " group by lolf_code_pere, lolf_libelle_pere, tcd_libelle,BUDGET,ub,exercice,code_lolf,libelle_lolf,type_credit,nature ";

        //DEPENSE ou RECETTE
        String req = "";
        // The outer query keeps only 'execution' rows of the chosen nature and adds TOTAL as the
        // sum of the three columns. When consolide is false, "ub," is inserted in the select,
        // group by and order by parts, so the output has one row per UB and LOLF code. When it is
        // true, the UBs are summed together.
        req =
            "select exercice,lolf_code_pere, lolf_libelle_pere, code_lolf,libelle_lolf,nature, "
                + (consolide ? "" : "ub,")
                    + " sum(fonctionnement) fonctionnement, "
                    + " sum(investissement) investissement, "
                    + " sum(personnel) personnel, "
                + " sum(fonctionnement+investissement+personnel) TOTAL "
                + " from ( "
                + req0
                + ") where "
                + condExer
                + ((condGestion.length() == 0) ? "" : " and " + condGestion)
                + " and budget = 'execution' "
                + " and nature='"
                + modeleJasper
                + "' "
                + " group by nature, "
                + (consolide ? "" : "ub,")
                + "lolf_code_pere, lolf_libelle_pere, exercice,code_lolf,libelle_lolf "
                + " order by nature, "
                + (consolide ? "" : "ub,")
                + "lolf_code_pere, lolf_libelle_pere, exercice,code_lolf";

        // The consolidated flag decides which report layout is used. The output file name is built
        // from the consolidated report name in both cases.
        return imprimerReportByThreadPdf(ec, temporaryDir,
            params,
            consolide ? JASPERFILENAME_EXECBUDGEST_DEP2007 : JASPERFILENAME_EXECBUDGEST_COMP_DEP2007, getFileNameWithExtension(
                ZFileUtil.removeExtension(JASPERFILENAME_EXECBUDGEST_DEP2007), 1), req, win, null);

    }

}
