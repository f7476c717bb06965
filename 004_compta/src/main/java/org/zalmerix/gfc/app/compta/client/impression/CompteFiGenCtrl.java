/*
 * Produces the financial statements of an exercise, chosen by an impression ID, in three forms:
 * PDF reports from compiled Jasper templates, spreadsheet tables filled from templates, and CSV
 * extractions fetched from the EPN service. imprimer dispatches on the current impression ID and
 * passes each branch a base parameter dictionary and the filter map myFilters, which initFilters
 * seeds with exercise, end date and accounting. Cadre 4, SIG and the tableau de financement can
 * first rerun a stored procedure behind a modal waiting dialog and then query the tables it fills,
 * so the recompute ends before the query starts. Bilan, compte de résultat and the TB9/TB10 tables
 * open a second dialog of actions, each of which prints and opens its own file.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.structure.Agregat;
import org.zalmerix.gfc.app.compta.client.common.structure.NatureDocument;
import org.zalmerix.gfc.app.compta.client.common.structure.ProjectionComptable;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.ListeActionGenCtrl;
import org.zalmerix.gfc.app.compta.client.impression.ui.CompteFiGenPanel;
import org.zalmerix.gfc.app.compta.client.metier.epn.EpnService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZWaitingPanelDialog;
import org.zalmerix.gfc.app.compta.common.enumeration.epn.EpnFormatFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnRangFichier;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeDocument;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;
import org.zalmerix.gfc.app.compta.common.representation.epn.EpnFichierGenereRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.TypeOperationRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompteFiGenCtrl extends ZKarukeraImprCtrl {

	/**
	 * Texts shown in the modal waiting dialog while a stored procedure recomputes a statement.
	 */
	private static final String MSG_VEUILLEZ_PATIENTER = "Veuillez patienter...";
	private static final String MSG_CALCULS_EN_COURS = "Calculs en cours...";
	/**
	 * Keys under which imprimerTAB and the other printers store values in the report parameter
	 * dictionary.
	 */
	private static final String DATE_FIN_KEY = "DATE_FIN";
	private static final String DATE_DEBUT_KEY = "DATE_DEBUT";
	private static final String OPERATIONS_KEY = "OPERATIONS";
	private static final String ID_TYPE_OPERATION_KEY = "ID_TYPE_OPERATION";
	private static final String OPERATION_ITEM_COMBO = "ITEM";
	private static final String EXE_ORDRE_KEY = "EXE_ORDRE";
	private static final String GES_CODE_KEY = "GES_CODE";
	private static final String SACD_KEY = "SACD";
	private static final Logger LOGGER = LoggerFactory.getLogger(CompteFiGenCtrl.class);
    /**
     * Fixed size returned by getWindowSize for the dialog that openDialog creates.
     */
    private final Dimension windowSize = new Dimension(550, 200);
    /**
     * Panel that supplies the selected currency and the optional date field; set by either
     * constructor or by setMyPanel.
     */
    private CompteFiGenPanel myPanel;

    
    // Définition des ID des impressions	
    public static final String CADRE4_ID 	= "CADRE4";
    public static final String CADRE4_TITLE = "Cadre 4 - Execution du budget";
    public static final String CADRE5_ID 	= "CADRE5";
    public static final String CADRE5_TITLE = "Cadre 5";
    public static final String SIG_ID 	= "SIG";
    public static final String SIG_TITLE = "Soldes intermédiaires de gestion";
    public static final String BILAN_ID 	= "Bilan";
    public static final String BILAN_TITLE = "Bilan";
    public static final String TB2_ID 		= "TB2";
    public static final String TB2_TITLE 	= "Tableau des autorisations budgétaires en exécution (ABE)";
    public static final String TB4_ID 		= "TB4";
    public static final String TB4_TITLE 	= "Tableau d'équilibre financier en exécution (EFE)";
    public static final String TB5_ID 		= "TB5";
    public static final String TB5_TITLE 	= "Tableau des opérations pour comptes de tiers";
    public static final String TB6_1_ID 	= "TB6 1";
    public static final String TB6_1_TITLE 	= "Evolution de la situation patrimoniale en droits constatés 1";
    public static final String TB6_2_ID 	= "TB6 2";
    public static final String TB6_2_TITLE 	= "Evolution de la situation patrimoniale en droits constatés 2";
    public static final String TB7_ID 		= "TB7";
    public static final String TB7_TITLE 	= "Plan de trésorerie";
    public static final String TB8_ID 		= "TB8";
    public static final String TB8_TITLE 	= "Tableau des opérations liées aux recettes fléchées";
    public static final String TB9_ID 		= "TB9";
    public static final String TB9_TITLE 	= "Tableau des opérations pluriannuelles";
    public static final String TB10_ID 		= "TB10";
    public static final String TB10_TITLE 	= "Tableau détaillé des opérations pluriannuelles";
    
    public static final String CPTERESULTAT_ID = "cpteresultat";
    public static final String CPTERESULTAT_TITLE = "Compte de résultat";
    
    public final static String CADRE6_ID	= "CADRE6";
    public static final String CADRE6_TITLE = "Cadre 6 - Balance des comptes de valeur inactives";

    public static final String CAF_ID 	= "CAF";
    public static final String CAF_TITLE = "Détermination de la capacité d'autofinancement";

	public final static String TAB_FINANCEMENT_ID = "TAB_FINANCEMENT";
    public static final String TAB_FINANCEMENT_TITLE = "Tableau de financement global";
    
	public final static String LISTE_OP_ID = "LISTE_OP";
    public static final String LISTE_OP_TITLE = "Liste des ordres de paiement";
    
    // Définition des fichiers JASPER pour les editions
    private static final String JASPERFILENAME_CADRE4 = "cadre4.jasper";
    /**
     * Compiled Jasper templates for the PDF statements; the bilan and the compte de résultat each
     * use two, one per side.
     */
    private static final String JASPERFILENAME_CADRE5 = "cadre5_sql.jasper";
    public  static final String JASPERFILENAME_CADRE6 = "cadre6_sql.jasper";
    private static final String JASPERFILENAME_SIG = "comptefi_sig.jasper";
    private static final String JASPERFILENAME_CPTERESULTAT_CHARGES ="compte_resultat_charges.jasper";
    private static final String JASPERFILENAME_CPTERESULTAT_PRODUITS ="compte_resultat_produits.jasper";
    private static final String JASPERFILENAME_BILAN_ACTIF ="bilan_actif.jasper";
    private static final String JASPERFILENAME_BILAN_PASSIF ="bilan_passif.jasper";
    private static final String JASPERFILENAME_CAF_RESULTAT = "caf_resultat.jasper";
    private static final String JASPERFILENAME_FRNG = "frng.jasper";

    
    // Définition des templates utilisés pour les tableaux
    private static final String TEMPLATE_NAME_TB5 = "tb5.xls";
    /**
     * Spreadsheet templates for imprimerTBByThreadJXls; the extension taken from each name becomes
     * the extension of the output, so TB9 dépense yields an .xlsx file and the others .xls files.
     */
    private static final String TEMPLATE_NAME_TB7 = "tb7.xls";
    private static final String TEMPLATE_NAME_TB8 = "tb8.xls";
    private static final String TEMPLATE_NAME_TB9_DEP = "tb9_dep.xlsx";
    private static final String TEMPLATE_NAME_TB9_REC = "tb9_rec.xls";
    private static final String TEMPLATE_NAME_TB10_DEP = "tb10_dep.xls";
    private static final String TEMPLATE_NAME_TB10_REC = "tb10_rec.xls";
    
    /**
     * File-name prefixes for saved tables and extractions; the current date as ddMMyyyy and an
     * extension are appended.
     */
    private static final String EXTRACTION_FILENAME_TB2= "TB2_Autorisation_budgetaire_en_execution_";
    private static final String EXTRACTION_FILENAME_TB4= "TB4_Tableau_equilibre_financier_en_execution_";
    private static final String EXTRACTION_FILENAME_TB5= "TB5_Operations_compte_tiers_";
    private static final String EXTRACTION_FILENAME_TB6_1= "TB6_Evolution_situation_patrimoniale_1_";
    private static final String EXTRACTION_FILENAME_TB6_2= "TB6_Evolution_situation_patrimoniale_2_";
    private static final String EXTRACTION_FILENAME_TB7= "TB7_Plan_Tresorerie_";
    private static final String EXTRACTION_FILENAME_TB8= "TB8_Operations_recettes_flechees_";
    private static final String EXTRACTION_FILENAME_TB9_DEP = "TB9_Operations_pluriannuelles_Dépense_";
    private static final String EXTRACTION_FILENAME_TB9_REC = "TB9_Operations_pluriannuelles_Recette_";
    private static final String EXTRACTION_FILENAME_TB10_DEP= "TB10_Operations_pluriannuelles_Dépense_";
    private static final String EXTRACTION_FILENAME_TB10_REC = "TB10_Operations_pluriannuelles_Recette_";
    /**
     * Pairs of (template, file-name prefix). A null template marks TB2, TB4 and the two TB6
     * tables, which go through genererCsvFromEpn; the pairs with a template go through
     * imprimerTAB.
     */
    private static final Pair<String, String> TB2 = Pair.of(null, EXTRACTION_FILENAME_TB2);
    private static final Pair<String, String> TB4 = Pair.of(null, EXTRACTION_FILENAME_TB4);
    private static final Pair<String, String> TB6_1 = Pair.of(null, EXTRACTION_FILENAME_TB6_1);
    private static final Pair<String, String> TB6_2 = Pair.of(null, EXTRACTION_FILENAME_TB6_2);
    private static final Pair<String, String> TB5 = Pair.of(TEMPLATE_NAME_TB5, EXTRACTION_FILENAME_TB5);
    private static final Pair<String, String> TB7 = Pair.of(TEMPLATE_NAME_TB7, EXTRACTION_FILENAME_TB7);
    private static final Pair<String, String> TB8 = Pair.of(TEMPLATE_NAME_TB8, EXTRACTION_FILENAME_TB8);
    private static final Pair<String, String> TB9_DEP = Pair.of(TEMPLATE_NAME_TB9_DEP, EXTRACTION_FILENAME_TB9_DEP);
    private static final Pair<String, String> TB9_REC = Pair.of(TEMPLATE_NAME_TB9_REC, EXTRACTION_FILENAME_TB9_REC);
    private static final Pair<String, String> TB10_DEP = Pair.of(TEMPLATE_NAME_TB10_DEP, EXTRACTION_FILENAME_TB10_DEP);
    private static final Pair<String, String> TB10_REC = Pair.of(TEMPLATE_NAME_TB10_REC,EXTRACTION_FILENAME_TB10_REC);
    private static final String JASPERFILENAME_LISTE_OP = "liste_op.jasper";
    /**
     * Title per impression ID, read by getWindowTitle; an ID with no entry gives a null title.
     */
    private static final Map<String, String> impressionTitles = new LinkedHashMap<>();
    /**
     * EPN service taken from the registry once per controller and used only by genererCsvFromEpn.
     */
    private EpnService epnService = ServicesRegistry.epnService();
	/**
	 * Whether openDialog enables the panel's date field.
	 */
	private boolean _showDateField;
	/**
	 * Created lazily by getAgregatCtrl; read it through that method so that it exists before use.
	 */
	protected IAgregatsCtrl<?> _agregatCtrl;
    
    static {
		// Filled once at class load, before any instance asks for a window title.
		impressionTitles.put(CADRE4_ID, CADRE4_TITLE);
		impressionTitles.put(CADRE5_ID, CADRE5_TITLE);
		impressionTitles.put(CADRE6_ID, CADRE6_TITLE);
		impressionTitles.put(SIG_ID, SIG_TITLE);
		impressionTitles.put(CPTERESULTAT_ID, CPTERESULTAT_TITLE);
		impressionTitles.put(BILAN_ID, BILAN_TITLE);
		impressionTitles.put(CAF_ID, CAF_TITLE);
        impressionTitles.put(TAB_FINANCEMENT_ID, TAB_FINANCEMENT_TITLE);
        impressionTitles.put(LISTE_OP_ID, LISTE_OP_TITLE);
		impressionTitles.put(TB2_ID, TB2_TITLE);
		impressionTitles.put(TB4_ID, TB4_TITLE);
        impressionTitles.put(TB5_ID, TB5_TITLE);
        impressionTitles.put(TB6_1_ID, TB6_1_TITLE);
        impressionTitles.put(TB6_2_ID, TB6_2_TITLE);
        impressionTitles.put(TB8_ID, TB8_TITLE);
        impressionTitles.put(TB7_ID, TB7_TITLE);
        impressionTitles.put(TB9_ID, TB9_TITLE);
        impressionTitles.put(TB10_ID, TB10_TITLE);
   }

	/**
	 * Builds its own panel wired to the inner listener; the dialog itself is created later, by
	 * openDialog.
	 */
	public CompteFiGenCtrl(EOEditingContext editingContext, String _currentImpression, boolean showDateField) throws Exception {
		super(editingContext, _currentImpression);
        myPanel = new CompteFiGenPanel(new CompteFiGenPanelListener());
        _showDateField = showDateField;
	}

	/**
	 * @see org.zalmerix.gfc.app.compta.client.impression.ZKarukeraImprCtrl#getNatureDocument()
	 */
	@Override
	public NatureDocument getNatureDocument() {
		// Builds a new descriptor from five fixed flags on every call.
		return new NatureDocumentImpression(true, true, true, false, true);
	}

	@Override
	public IAgregatsCtrl getAgregatCtrl() {
		// Creates the agregat controller on the first call and reuses it afterwards. If creation
		// fails, the error is logged and shown and null is returned; the field stays null, so the
		// next call tries again.
		try {
			if (_agregatCtrl == null) {
				_agregatCtrl = new ImpressionComptableAgregatsCtrl(getContext());
			}
			
			return _agregatCtrl;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			showErrorDialog(e);
		}
		return null;
	}

	/**
	 * Variant that takes a ready-made panel; unlike the first constructor, it creates no
	 * CompteFiGenPanel and no listener.
	 */
	public CompteFiGenCtrl(EOEditingContext editingContext, String _currentImpression, boolean showDateField, CompteFiGenPanel panel) throws Exception {
		super(editingContext, _currentImpression);
		myPanel = panel;
		_showDateField = showDateField;
	}

	/**
	 * Impression des editions
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void imprimer() {
		try {
			LOGGER.debug("" + myFilters);			
			// Base parameters shared by every statement; each printer that adds keys copies this
			// dictionary first, so keys added for one statement never reach it.
			NSMutableDictionary dico = new NSMutableDictionary();

			// The currency code is added only when a currency is selected; otherwise the reports
			// receive no currencyCode key.
			final Currency selectedCurrency = this.myPanel.getSelectedDevise();
			if (selectedCurrency != null) {
				dico.takeValueForKey(selectedCurrency.getCurrencyCode(), "currencyCode");
			}
			// Only the Cadre 4, Cadre 5, Cadre 6 and SIG branches return a path here; the other
			// branches open or save their own output, or return null, which is ignored.
			String filePath=null;
			
			// Dispatch on the current impression ID; an ID that matches no branch produces nothing
			// and opens nothing.
			if (CADRE4_ID.equals(getCurrentImpression())) {
				filePath = imprimerCadre4(getEditingContext(), myApp.temporaryDir, dico , myFilters, getMyDialog());
			} else if (CADRE5_ID.equals(getCurrentImpression())) {
				filePath = imprimerCadre5(getEditingContext(), myApp.temporaryDir, dico , myFilters, getMyDialog());
			} else if (CADRE6_ID.equals(getCurrentImpression())) {
				filePath = imprimerCadre6(getEditingContext(), myApp.temporaryDir, dico , myFilters, getMyDialog());
			} else if (SIG_ID.equals(getCurrentImpression())) {
				filePath = imprimerSIG(getEditingContext(), myApp.temporaryDir, dico , myFilters, getMyDialog());
			} else if (CPTERESULTAT_ID.equals(getCurrentImpression())) {
				imprimerCPTERESULTAT(getEditingContext(), myApp.temporaryDir, dico , myFilters, getMyDialog());
			} else if (BILAN_ID.equals(getCurrentImpression())) {
				imprimerBILAN(getEditingContext(), myApp.temporaryDir, dico , myFilters, getMyDialog());
			} else if (CAF_ID.equals(getCurrentImpression())) {
				imprimerCAF(getEditingContext(), myApp.temporaryDir, dico , myFilters, getMyDialog());
			} else if (TAB_FINANCEMENT_ID.equals(getCurrentImpression())) {
				imprimerTAB_FINANCEMENT(getEditingContext(), myApp.temporaryDir, dico , myFilters, getMyDialog());
			} else if (TB2_ID.equals(getCurrentImpression())) {
				genererCsvFromEpn(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog(),TB2 );
			} else if (TB4_ID.equals(getCurrentImpression())) {
				genererCsvFromEpn(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog(),TB4 );
			} else if (TB5_ID.equals(getCurrentImpression())) {
				imprimerTAB(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog(), TB5);
			} else if (TB6_1_ID.equals(getCurrentImpression())) {
				genererCsvFromEpn(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog(),TB6_1 );
			} else if (TB6_2_ID.equals(getCurrentImpression())) {
				genererCsvFromEpn(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog(),TB6_2 );
			} else if (TB7_ID.equals(getCurrentImpression())) {
				imprimerTAB(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog(), TB7);
			} else if (TB8_ID.equals(getCurrentImpression())) {
				imprimerTAB(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog(), TB8);
			} else if (TB9_ID.equals(getCurrentImpression())) {
				imprimerTAB9(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog());
			} else if (TB10_ID.equals(getCurrentImpression())) {
				imprimerTAB10(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog());
			} else if (LISTE_OP_ID.equals(getCurrentImpression())) {
				throw new RuntimeException("GBCP - Impression non implémentée !");
			}
			
			if (filePath!=null) {
				myApp.openPdfFile(filePath);
			}
			
		} catch (Exception e1) {
			// Any failure of the chosen printer, including a null or empty filter map, ends in an
			// error dialog instead of propagating.
			showErrorDialog(e1);
		} 
	}

	@Override
	protected void initFilters() {
		// Seeds the filter map that every printer reads: the user's current exercise, an end date
		// and the accounting.
		myFilters.put("exercice", myApp.appUserInfo().getCurrentExercice());
		// The end date is the earlier of today and the last day of the exercise's year: the last
		// day of that year for a past exercise, and today for the running one.
		myFilters.put("dateFin", ZDateUtil.getMinOf2Dates(ZDateUtil.getTodayAsCalendar().getTime(), ZDateUtil.getLastDayOfYear(getExercice().exeExercice())));
		myFilters.put("comptabilite", comptabilite);
	}
	
	public final void openDialog(Window dial) {
		// The dialog is registered with setMyDialog before filters and panel data are loaded,
		// because the printers pass getMyDialog() as the parent window.
		final ZKarukeraDialog win = createModalDialog(dial);
		setMyDialog(win);
		try {
			// The panel may have no date field; when it has one, the field is enabled only if the
			// constructor flag asked for it.
			if (this.myPanel.getDateSaisieMaxField() != null) {
				this.myPanel.getDateSaisieMaxField().setEnabled(_showDateField);
			}

			// initFilters runs at every opening, so reopening resets the exercise and the end date
			// to their defaults.
			initFilters();
			myPanel.updateData();
			win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			// dispose runs in finally, so the window is released both after open returns and when
			// setup throws.
			win.dispose();
		}
	}				

	
    /**
     * Declares no members: all listener behaviour comes from ZKarukeraImprPanelListener, which
     * also satisfies the panel's listener interface.
     */
    public class CompteFiGenPanelListener extends ZKarukeraImprPanelListener implements CompteFiGenPanel.ICompteFiGenPanelListener {
    }

	@Override
	protected String getActionId() {
		return null;
	}

	@Override
	public ZKarukeraPanel myPanel() {
		return myPanel;
	}
	/**
	 * Replaces the panel after construction; imprimer and openDialog use whichever panel is set
	 * when they run.
	 */
	public void setMyPanel(CompteFiGenPanel panel) {
		this.myPanel = panel;
	}

	@Override
	protected Dimension getWindowSize() {
		return windowSize;
	}

	@Override
	protected String getWindowTitle() {
		// Looks the current impression ID up in impressionTitles; an ID missing from the map
		// yields null.
		return impressionTitles.get(getCurrentImpression());
	}
	
	@SuppressWarnings("unchecked")
	private String imprimerCadre4(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, ZKarukeraDialog win) throws Exception {

		// Each printer first rejects a null or empty filter map, because it reads the exercise and
		// the end date from that map.
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		// SQL condition on exe_ordre for the selected exercise, built from its primary key.
		final String condexer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "exe_ordre", new NSArray(exercice));
		Date dateFin = (Date) paramRequete.get("dateFin");

		NSMutableDictionary params = new NSMutableDictionary(parametres);
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		// End date shown on the report, formatted dd/MM/yyyy.
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");
		final String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, SACD_KEY);

		final Agregat niveau = getAgregat(paramRequete);
		
		// The code gestion label under the document's projection is compared with ges_code in the
		// query below.
		final String vGescode = getCodeGestion(paramRequete).getLibelle(getNatureDocument().getTypeProjection());
		
		// The procedure is recomputed only on Oui; otherwise the report reads the figures left by
		// the previous run.
		if (myApp.showConfirmationDialog("Question", 
				"Voulez-vous calculer le cadre 4 : Execution du budget ?\n (Si vous répondez Non, l'impression s'effectuera avec les valeurs calculées précédemment) ", 
				"Oui")) {
			
			NSMutableDictionary dicoProc = new NSMutableDictionary();
			// Procedure arguments: the exercise year under 10_exeordre, plus the agregat and code
			// gestion entries that cptefiBuildStoredProcParams adds.
			dicoProc.takeValueForKey(exercice.exeExercice(), "10_exeordre");
			getAgregatDatabaseCtrl().cptefiBuildStoredProcParams(niveau, getCodeGestion(paramRequete), dicoProc);
			// Worker that runs the stored procedure off the event thread and then hides the
			// waiting dialog, on success or failure alike; hiding the dialog ends the modal wait
			// below.
			Thread t = new Thread(){
				public void run(){
					try {
						ServerProxy.clientSideRequestExecuteStoredProcedureNamed(ec, "comptefi.prepare_EXECUTION_BUDGET", dicoProc);
						waitingDialog.setVisible(false);
					}
					catch (Exception e) {
						waitingDialog.setVisible(false);
						myApp.showErrorDialog(e);
					}
				}
			};
			waitingDialog = new ZWaitingPanelDialog(null, win,  ZIcon.getIconForName("sandglass"));
			waitingDialog.setTitle(MSG_VEUILLEZ_PATIENTER);
			waitingDialog.setTopText(MSG_VEUILLEZ_PATIENTER);
			waitingDialog.setBottomText(MSG_CALCULS_EN_COURS);
			waitingDialog.setModal(true);
			// The worker starts only once the dialog has opened, so it cannot hide the dialog
			// before setVisible(true) has shown it.
			waitingDialog.addWindowListener(new WindowAdapter() {
				public void windowOpened(WindowEvent we) {
					t.start();
				}
			});
			// Because the dialog is modal, this call blocks until the worker hides it; the report
			// query below therefore runs only after the recompute has finished or failed.
			waitingDialog.setVisible(true);
		}


		// Reads the rows the procedure wrote for this exercise and code gestion, in EXBUD_ORDRE
		// order.
		String req = "select EXBUD_ORDRE, EXE_ORDRE, GES_CODE, GROUPE1, GROUPE2, EXBUD_LIB_DEP, EXBUD_DEP, EXBUD_LIB_REC, EXBUD_REC from comptefi.EXECUTION_BUDGET ";
		req += " where " + condexer + " and ges_code='"+ vGescode + "' order by EXBUD_ORDRE";

		return imprimerReportByThread(ec, temporaryDir, params, JASPERFILENAME_CADRE4, "comptefi_cadre4.pdf", req, win, 1, null, Boolean.TRUE);
	}
	
	@SuppressWarnings("unchecked")
	private String imprimerCadre5(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, ZKarukeraDialog win) throws Exception {

		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final String condexer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "exe_ordre", new NSArray(exercice));
		Date dateFin = (Date) paramRequete.get("dateFin");
		// The day after the end date, as yyyyMMdd. With the strict less-than in condDate, every
		// entry saisie on the end date itself is included: for an end date D the bound is D+1, so
		// D at 23:59 passes and D+1 at 00:00 does not.
		String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS( ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));

		NSMutableDictionary params = new NSMutableDictionary(parametres);
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");
		final String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, SACD_KEY);
		// Agregat and code gestion filter; an empty string means no restriction, and the
		// and-clause is then left out.
		final String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete),"", null);

		String condDate = " to_char(ecr_date_saisie,'YYYYMMDD') < '"+dateFinStr+"' "; 
		String subCondition = condexer +" and " + condDate
				+ (condGestion.length() == 0 ? "" : " and " + condGestion);
		// The budget views exclude accounts starting with 186, 187 and 181; the non-budget
		// subquery keeps the plain condition.
		String subConditionBudg = subCondition + " and substr(pco_num,1,3)<>'186'  and substr(pco_num,1,3)<>'187' and substr(pco_num,1,3)<>'181'";
		String subConditionNonBudg = subCondition ;
		
		// Lists accounts of classes 1, 2 and 3, plus 481 and 50. The 186, 187 and 181 accounts are
		// dropped only when inclure18 is exactly Boolean.FALSE; a missing value keeps them.
		String condComptes = ("  ((substr(pco.pco_num,1,1) in ('1','2','3') "  
				+ "          or pco.pco_num like '481%' "
				+ "           or pco.pco_num like '50%' "
				+ "    )");
		if (Boolean.FALSE.equals(paramRequete.get("inclure18"))) {
			condComptes +=       " and substr(pco.pco_num,1,3)<>'186' "
			        + " and substr(pco.pco_num,1,3)<>'187' and substr(pco.pco_num,1,3)<>'181'" ;	
		}

		// Closes the outer parenthesis opened at the start of condComptes, inside which the
		// optional exclusion sits.
		condComptes += "   )";	
		
		// One row per listed account: man, orv, red and tit sum amounts from the four COMPTEFI
		// views. ecr sums validated entries outside journal type 2 that are either linked to no
		// mandat or titre detail or on 186/187 accounts, plus linked lines whose account differs
		// from the mandat or titre account and from that account prefixed with 18. bal sums all
		// such validated entries up to the bound. total_debit = man + red + ecr debit: man 100,
		// red 20 and ecr debit 5 give 125.
		final String req ="  select " + ServerProxy.serverPrimaryKeyForObject(ec, exercice).valueForKey("exeOrdre") + " as exe_ordre, " +
				" pco.pco_num, pcoe.pco_libelle, "
				+ " nvl(man.ecd_montant,0) as man_mont, nvl(orv.ecd_montant,0) as orv_mont, " +
				"          nvl(red.ecd_montant,0) as red_mont, nvl(tit.ecd_montant,0) as tit_mont, " +
				"          nvl(ecr.ecd_debit,0)  as debit,  nvl(ecr.ecd_credit,0) as credit, "
				+ "            nvl(man.ecd_montant,0) + nvl(red.ecd_montant,0) + nvl(ecr.ecd_debit,0) as total_debit,  "
				+ "           nvl(orv.ecd_montant,0) + nvl(tit.ecd_montant,0) + nvl(ecr.ecd_credit,0) as total_credit,"
				+ "          nvl(bal.exe_debit,0) as bal_debit, nvl(bal.exe_credit,0) as bal_credit"
				+ "    from gfc.plan_comptable pco, gfc.plan_comptable_exer pcoe, "
				+ "            (select pco_num, nvl(sum(ecd_montant),0) as ecd_montant from COMPTEFI.V_ECR_MANDATS_DEBITS where " + subConditionBudg + " group by pco_num) man,     " 
				+ "         (select pco_num, nvl(sum(ecd_montant),0) as ecd_montant from COMPTEFI.V_ECR_OR_CREDITS  where " + subConditionBudg + " group by pco_num) orv,  "
				+ "         (select pco_num, nvl(sum(ecd_montant),0) as ecd_montant from COMPTEFI.V_ECR_REDUCTIONS_DEBITS where  " + subConditionBudg +" group by pco_num) red,"
				+ "        (select pco_num, nvl(sum(ecd_montant),0) as ecd_montant from COMPTEFI.V_ECR_TITRES_CREDITS where  " + subConditionBudg +"  group by pco_num) tit,   "
				+ "       (select pco_num, nvl(sum(ecd_debit),0) as ecd_debit, nvl(sum(ecd_credit),0) as ecd_credit from  (" 
				+ "SELECT ed.exe_ordre, e.ecr_date_saisie, ed.ges_code, ed.pco_num, "
				+ "      ed.ecd_libelle, ecd_debit, ecd_credit, ed.ecr_ordre, e.ecr_libelle " 
				+ " FROM gfc.ecriture_detail ed, "
				+ "      gfc.ecriture e, "
				+ "      gfc.mandat_detail_ecriture mde, "
				+ "      gfc.titre_detail_ecriture tde"
				+ " WHERE ed.ecd_ordre = mde.ecd_ordre(+)"
				+ "   AND ed.ecd_ordre = tde.ecd_ordre(+)"
				+ "   AND (((mde.ecd_ordre IS NULL) "
				+ "   AND tde.ecd_ordre IS NULL " 
				+ " ) "
				+ "   or (ed.pco_num like '186%' or ed.pco_num like '187%')"
				+ "   )" 
				+ "   AND ed.ecr_ordre = e.ecr_ordre"
				+ "   AND SUBSTR (e.ecr_etat, 1, 1) = 'V'"
				+ "   AND e.tjo_ordre <> 2"
				+ " UNION ALL" 
				+ " SELECT ed.exe_ordre, e.ecr_date_saisie, ed.ges_code, ed.pco_num, "
				+ "      ed.ecd_libelle, ecd_debit, ecd_credit, ed.ecr_ordre, e.ecr_libelle " 
				+ " FROM gfc.ecriture_detail ed,"
				+ "      gfc.ecriture e,"
				+ "      gfc.mandat_detail_ecriture mde,"
				+ "      gfc.mandat m"
				+ " WHERE ed.ecd_ordre = mde.ecd_ordre"
				+ "   AND mde.man_id = m.man_id"
				+ "   AND ed.ecr_ordre = e.ecr_ordre"
				+ "   AND SUBSTR (e.ecr_etat, 1, 1) = 'V'"
				+ "   AND e.tjo_ordre <> 2"
				+ "   AND m.pco_num <> ed.pco_num AND ed.pco_num<>'18'||m.pco_num " 
				+ " UNION ALL "
				+ " SELECT ed.exe_ordre, e.ecr_date_saisie, ed.ges_code, ed.pco_num, "
				+ "      ed.ecd_libelle, ecd_debit, ecd_credit, ed.ecr_ordre, e.ecr_libelle " 
				+ " FROM gfc.ecriture_detail ed,"
				+ "      gfc.ecriture e,"
				+ "      gfc.titre_detail_ecriture mde,"
				+ "	   gfc.titre m"
				+ " WHERE ed.ecd_ordre = mde.ecd_ordre"
				+ "   AND mde.tit_id = m.tit_id"
				+ "   AND ed.ecr_ordre = e.ecr_ordre"
				+ "   AND SUBSTR (e.ecr_etat, 1, 1) = 'V'"
				+ " AND e.tjo_ordre <> 2"
				+ "   AND m.pco_num <> ed.pco_num AND ed.pco_num<>'18'||m.pco_num " 
				+ ") where  " + subConditionNonBudg + " " + " group by pco_num) ecr,"
				+ "     (select pco_num, nvl(sum(exe_debit),0) as exe_debit, nvl(sum(exe_credit),0) as exe_credit from (" 
				+ "        select e.exe_ordre, ges_code, ecd.pco_num, sum(ecd_debit) as exe_debit, sum(ecd_credit) as exe_credit " 
				+ "        FROM gfc.ecriture_detail ecd," 
				+ "         gfc.ecriture e"
				+ "         where " + condDate
				+       " and e.exe_ordre="+ ServerProxy.serverPrimaryKeyForObject(ec, exercice).valueForKey("exeOrdre")
				+ "            and e.ecr_ordre = ecd.ecr_ordre "
	            	+ "                  and e.tjo_ordre<>2"
	            	+ "              and substr(e.ecr_etat,1,1)='V'"
				+ " group by e.exe_ordre, ges_code, ecd.pco_num"
				+ "     )  " + (condGestion.length() == 0 ? "" : " where " + condGestion) + " "
				+ " group by pco_num) bal"								
				+ "   where      " + condComptes + " " +
                	
		    		" and pco.pco_num=pcoe.pco_num and pcoe.exe_ordre="  + ServerProxy.serverPrimaryKeyForObject(ec, exercice).valueForKey("exeOrdre") + " "
				+" and pco.pco_num = ecr.pco_num(+) "
				+"         and pco.pco_num = man.pco_num(+) "
				+"         and pco.pco_num = orv.pco_num(+) "
				+"         and pco.pco_num = red.pco_num(+) "
				+"         and pco.pco_num = tit.pco_num(+) "
				+"         and pco.pco_num = bal.pco_num(+) "
				+"         and (man.ecd_montant <>0 or "
				+"              orv.ecd_montant <>0 or "
				+"       red.ecd_montant <>0 or"
				+"           tit.ecd_montant <>0 or"
				+"           ecr.ecd_debit <>0 or"
				+"         ecr.ecd_credit <>0 or"
				+"        bal.exe_debit <>0 or"
				+"         bal.exe_credit <>0"
				+"   )  "
				+"       order by pco.pco_num";

		// The outer joins (+) keep accounts that are missing from a subquery, and nvl turns their
		// amounts into 0. Only accounts with at least one non-zero amount are printed, ordered by
		// account number.
		return imprimerReportByThreadPdf(ec, temporaryDir, params,  JASPERFILENAME_CADRE5, "cadre5.pdf", req, win, null);
	}
	
	@SuppressWarnings("unchecked")
	private String imprimerCadre6(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, ZKarukeraDialog win) throws Exception {

		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final String condexer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "exe_ordre", new NSArray(exercice));
		Date dateFin = (Date) paramRequete.get("dateFin");
		// Same day-after bound as Cadre 5, so the whole end date is included.
		String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS( ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));

		NSMutableDictionary params = new NSMutableDictionary(parametres);
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");
		final String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, SACD_KEY);
		final String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete),"", null);

		String condDate = " to_char(ecr_date_saisie,'YYYYMMDD') < '"+dateFinStr+"' "; 
		// Only accounts starting with 85 are listed.
		String condComptes = "  pco_num like '85%'  " ;

		
		// Journal type 18 entries fill the *_exe columns and type 2 entries fill the *_be columns;
		// both are summed per exercise, code gestion and account, then totalled. The solde goes to
		// the side that is larger in absolute value, with ties going to debit: debit 300 and
		// credit 120 give debit_solde 180 and credit_solde 0. The join to plan_comptable_exer adds
		// each account's label for that exercise.
		String req = "select x.exe_ordre, x.ges_code, x.pco_num, pco.pco_libelle, x.debit_be, x.debit_exe, x.debit_total, "
				+ "      credit_be, credit_exe, credit_total, "
				+ "       (case when abs(debit_total)>=abs(credit_total) then debit_total-credit_total else 0 end) as debit_solde , "
				+ "       (case when abs(credit_total)>abs(debit_total) then credit_total-debit_total else 0 end) as credit_solde "
				+ "  from ( "
				+ "select exe_ordre, ges_code, pco_num, sum(debit_be) debit_be, sum(debit_exe) debit_exe, sum(debit_be)+sum(debit_exe) debit_total,"
				+ "      sum(credit_be) credit_be, sum(credit_exe) credit_exe, sum(credit_be)+sum(credit_exe) credit_total"
				+ " from (       "
				+ "        select e.exe_ordre, ecd.ges_code, pco_num, 0 as debit_be, sum(ecd_debit) debit_exe, 0 as credit_be, sum(ecd_credit) credit_exe"
				+ "      from gfc.ecriture_detail ecd inner join gfc.ecriture e on (ecd.ecr_ordre=e.ecr_ordre)"
				+ "    where substr(e.ecr_etat,1,1)='V' "                     
				+ "    and e.tjo_ordre=18"
				+ "    and " + condDate
				+ "   group by e.exe_ordre, ecd.ges_code, pco_num"

				+ " union"
				
				+ "      select e.exe_ordre, ecd.ges_code, pco_num, sum(ecd_debit) as debit_be, 0 debit_exe, sum(ecd_credit) as credit_be, 0 credit_exe"
				+ "      from gfc.ecriture_detail ecd inner join gfc.ecriture e on (ecd.ecr_ordre=e.ecr_ordre)"
				+ "    where substr(e.ecr_etat,1,1)='V'" 
				+ "    and e.tjo_ordre=2"
				+ "   and " + condDate
				+ "   group by e.exe_ordre, ecd.ges_code, pco_num "
				+  " ) x "
		
				+  " where " + condexer  + " and " + condComptes + (condGestion.length() == 0 ? "" : " and " + condGestion + " ")
				+  "group by exe_ordre, ges_code, pco_num ) x inner join gfc.plan_comptable_exer pco on x.pco_num=pco.pco_num and x.exe_ordre=pco.exe_ordre";

		return imprimerReportByThread(ec, temporaryDir, params, JASPERFILENAME_CADRE6, "cadre6.pdf", req, win, 1, null, Boolean.TRUE);
	}



	//Calcul des soldes intermédiaires de gestion
	@SuppressWarnings("unchecked")
	private String imprimerSIG(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, ZKarukeraDialog win) throws Exception {
		
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final String condexer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "exe_ordre", new NSArray(exercice));
		Date dateFin = (Date) paramRequete.get("dateFin");

		NSMutableDictionary params = new NSMutableDictionary(parametres);
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");
		final String sacd = getSacd(paramRequete);

		final Agregat niveau = getAgregat(paramRequete);
		// Code gestion value chosen by the agregat controller for this agregat; the query below
		// filters comptefi.SIG on it.
		final String vGescode = getAgregatCtrl().cptefiGetGescodeParamForAgregat(niveau, getCodeGestion(paramRequete));

		params.takeValueForKey(sacd, SACD_KEY);

		// Same confirm-then-recompute sequence as Cadre 4, here with comptefi.prepare_SIG.
		if (myApp.showConfirmationDialog("Question", 
				"Voulez-vous recalculer les soldes intermédiaires de gestion ?\n (Si vous répondez Non, l'impression s'effectuera avec les valeurs calculées précédemment) ", 
				"Oui")) {

			NSMutableDictionary dicoProc = new NSMutableDictionary();
			dicoProc.takeValueForKey(exercice.exeExercice(), "10_exeordre");
			getAgregatDatabaseCtrl().cptefiBuildStoredProcParams(niveau, getCodeGestion(paramRequete), dicoProc);
			Thread t = new Thread(){
				public void run(){
					try {
						ServerProxy.clientSideRequestExecuteStoredProcedureNamed(ec, "comptefi.prepare_SIG", dicoProc);
						waitingDialog.setVisible(false);
					}
					catch (Exception e) {
						waitingDialog.setVisible(false);
						myApp.showErrorDialog(e);
					}
				}
			};
			waitingDialog = new ZWaitingPanelDialog(null, win,  ZIcon.getIconForName("sandglass"));
			waitingDialog.setTitle(MSG_VEUILLEZ_PATIENTER);
			waitingDialog.setTopText(MSG_VEUILLEZ_PATIENTER);
			waitingDialog.setBottomText(MSG_CALCULS_EN_COURS);
			waitingDialog.setModal(true);
			waitingDialog.addWindowListener(new WindowAdapter() {
				public void windowOpened(WindowEvent we) {
					t.start();
				}
			});
			waitingDialog.setVisible(true);
		}

		// Pivots comptefi.SIG: SIG_MONTANT goes to PRODUIT or CHARGE according to GROUPE2, and
		// SIG_MONTANT_ANT goes to PRODUIT_ANT or CHARGE_ANT according to GROUPE_ANT; the amounts
		// are then summed per line. A row with GROUPE2 'produits', GROUPE_ANT 'charges' and
		// amounts 40 and 30 gives PRODUIT 40 and CHARGE_ANT 30.
		final String req = "SELECT SIG_ID, EXE_ORDRE, GES_CODE, GROUPE1, GROUPE2, SIG_LIBELLE, SUM(PRODUIT) PRODUIT, SUM(CHARGE) CHARGE,SUM(PRODUIT_ANT) PRODUIT_ANT, SUM(CHARGE_ANT) CHARGE_ANT "
				+ "FROM (SELECT SIG_ID, EXE_ORDRE, GES_CODE, GROUPE1, GROUPE2, SIG_LIBELLE, SIG_MONTANT PRODUIT, 0 CHARGE,0 PRODUIT_ANT, 0 CHARGE_ANT "
				+ "FROM (SELECT * FROM comptefi.SIG) "
				+ "WHERE GROUPE2='produits' and ges_code = '" + vGescode + "' and " + condexer + " "
				+ " union all "
				+ " SELECT SIG_ID, EXE_ORDRE, GES_CODE, GROUPE1, GROUPE2, SIG_LIBELLE, 0 PRODUIT, 0 CHARGE, SIG_MONTANT_ANT PRODUIT_ANT, 0 CHARGE_ANT "
				+ "FROM (SELECT * FROM comptefi.SIG) "
				+ "WHERE GROUPE_ANT ='produits' and ges_code = '" + vGescode + "' and " + condexer + " "
				+ " union all"
				+ " SELECT SIG_ID, EXE_ORDRE, GES_CODE, GROUPE1, GROUPE2, SIG_LIBELLE, 0 PRODUIT, SIG_MONTANT CHARGE, "
				+ "   0 PRODUIT_ANTERIEUR, 0 CHARGE_ANT "
				+ "  FROM (SELECT * FROM comptefi.SIG) "
				+ "WHERE GROUPE2='charges' and ges_code = '" + vGescode + "' and " + condexer + " "
				+ " union all "
				+ " SELECT SIG_ID, EXE_ORDRE, GES_CODE, GROUPE1, GROUPE2, SIG_LIBELLE, 0 PRODUIT, 0 CHARGE, "
				+ "   0 PRODUIT_ANT, SIG_MONTANT_ANT CHARGE_ANT "
				+ " FROM (SELECT * FROM comptefi.SIG) "
				+ "WHERE GROUPE_ANT='charges' and ges_code = '" + vGescode + "' and " + condexer + " "
				+ " ) "
				+ "GROUP BY SIG_ID, EXE_ORDRE, GES_CODE, GROUPE1, GROUPE2, SIG_LIBELLE "
				+ "ORDER BY sig_id";

		return imprimerReportByThread(ec, temporaryDir, params,  JASPERFILENAME_SIG, "comptefi_sig.pdf", req, win, 1, null, Boolean.TRUE);
	}


	@SuppressWarnings("unchecked")
	private String imprimerBILAN(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, final ZKarukeraDialog win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		Date dateFin = (Date) paramRequete.get("dateFin");
		final NSMutableDictionary params = new NSMutableDictionary(parametres);
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");
		final String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, SACD_KEY);

		final Agregat niveau = getAgregat(paramRequete);
		final String vGescode = getAgregatCtrl().cptefiGetGescodeParamForAgregat(niveau, getCodeGestion(paramRequete));

		// The bilan reports get no query string, only these parameters and the ones set above;
		// both actions below share this one dictionary.
		params.takeValueForKeyPath(vGescode, GES_CODE_KEY);
		params.takeValueForKey(exercice.exeExercice(), EXE_ORDRE_KEY);
		

		// Each action prints one side and opens the PDF when a path comes back. actionPerformed
		// cannot throw checked exceptions, so errors are shown here instead.
		AbstractAction actionActif =new AbstractAction("Actif") {
			public void actionPerformed(ActionEvent e) {
				try {
					String jasperFileName = JASPERFILENAME_BILAN_ACTIF;
					String res = imprimerReportByThread(ec, temporaryDir, params,  jasperFileName,
							"cpte_bilan_actif.pdf",null, win, 1, null, Boolean.TRUE, true);
					if (res!=null) {
						myApp.openPdfFile(res);
					}
				} catch (Exception e1) {
					myApp.showErrorDialog(e1);
				}
			}
		};

		AbstractAction actionPassif =new AbstractAction("Passif") {
			public void actionPerformed(ActionEvent e) {
				try {
					String jasperFileName = JASPERFILENAME_BILAN_PASSIF;
					String res = imprimerReportByThread(ec, temporaryDir, params,  jasperFileName,
							"cpte_bilan_passif.pdf",null, win, 1, null, Boolean.TRUE, true);
					if (res!=null) {
						myApp.openPdfFile(res);
					}
				} catch (Exception e1) {
					myApp.showErrorDialog(e1);
				}
			}
		};
		
		// Nothing is printed until the user picks a side in the action dialog that opens over win.
		List<AbstractAction> actions = new ArrayList<>();
		actions.add(actionActif);
		actions.add(actionPassif);

		ListeActionGenCtrl listeActionGenCtrl = 
				new ListeActionGenCtrl(ec, actions,"Impression du bilan");
		listeActionGenCtrl.openDialog(win);

		// null tells imprimer that it has no file to open.
		return null;
	}


	@SuppressWarnings("unchecked")
	private String imprimerCPTERESULTAT(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, final ZKarukeraDialog win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		Date dateFin = (Date) paramRequete.get("dateFin");
		final NSMutableDictionary params = new NSMutableDictionary(parametres);
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");

		final String sacd = getSacd(paramRequete);

		final Agregat niveau = getAgregat(paramRequete);
		
		final String vGescode = getAgregatCtrl().cptefiGetGescodeParamForAgregat(niveau, getCodeGestion(paramRequete));

		params.takeValueForKey(sacd, SACD_KEY);
		params.takeValueForKeyPath(vGescode, GES_CODE_KEY);
		
		params.takeValueForKey(exercice.exeExercice(), EXE_ORDRE_KEY);
		
		// Same two-action pattern as the bilan, with one report per side of the compte de
		// résultat; Charges is listed before Produits.
		AbstractAction actionProduits =new AbstractAction("Produits") {
			public void actionPerformed(ActionEvent e) {
				try {
					String jasperFileName = JASPERFILENAME_CPTERESULTAT_PRODUITS;
					String res = imprimerReportByThread(ec, temporaryDir, params,  jasperFileName,
							"compte_resultat_produits.pdf",null, win, 1, null, Boolean.TRUE, true);
					if (res!=null) {
						myApp.openPdfFile(res);
					}
				} catch (Exception e1) {
					myApp.showErrorDialog(e1);
				}
			}
		};

		AbstractAction actionCharges =new AbstractAction("Charges") {
			public void actionPerformed(ActionEvent e) {
				try {
					String jasperFileName = JASPERFILENAME_CPTERESULTAT_CHARGES;
					String res = imprimerReportByThread(ec, temporaryDir, params,  jasperFileName,
							"compte_resultat_charges.pdf",null, win, 1, null, Boolean.TRUE, true);
					if (res!=null) {
						myApp.openPdfFile(res);
					}
				} catch (Exception e1) {
					myApp.showErrorDialog(e1);
				}
			}
		};
		
		List<AbstractAction> actions = new ArrayList<>();
		actions.add(actionCharges);
		actions.add(actionProduits);

		ListeActionGenCtrl listeActionGenCtrl = 
				new ListeActionGenCtrl(ec, actions,"Impression du compte de résultat");
		listeActionGenCtrl.openDialog(win);

		return null;
	}
	
	@SuppressWarnings("unchecked")
	private String imprimerCAF(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, final ZKarukeraDialog win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		
		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final NSMutableDictionary params = new NSMutableDictionary(parametres);
		final Agregat niveau = getAgregat(paramRequete);
		// The SACD label here is the agregat label, a space, and the code gestion label under the
		// projection, or just the agregat label and a trailing space when no code gestion is
		// selected; unlike the other statements, it does not come from getSacd.
		final String sacd = niveau.getLibelle() +" " + (getCodeGestion(paramRequete) == null ? "" : getCodeGestion(paramRequete).getLibelle(getAgregatCtrl().natureDocument().getTypeProjection()));
		params.takeValueForKey(sacd, SACD_KEY);

		final String vGescode = getAgregatCtrl().cptefiGetGescodeParamForAgregat(niveau, getCodeGestion(paramRequete));
		
		params.takeValueForKey(sacd, SACD_KEY);
		params.takeValueForKeyPath(vGescode, GES_CODE_KEY);
		
		params.takeValueForKey(exercice.exeExercice(), EXE_ORDRE_KEY);

		// Printed and opened here, with no EXER or DATE_OPERATIONS parameter; report errors are
		// shown here and never reach imprimer's catch.
		try {
			String res = imprimerReportByThread(ec, temporaryDir, params,  JASPERFILENAME_CAF_RESULTAT,
				"caf_resultat.pdf",null, win, 1, null, Boolean.TRUE, true);
			if (res!=null) {
				myApp.openPdfFile(res);
			}
		} catch (Exception e1) {
			myApp.showErrorDialog(e1);
		}

		return null;
	}


	/**
	 * Imprimer Tableau de financement global
	 * @param ec
	 * @param temporaryDir
	 * @param parametres
	 * @param paramRequete
	 * @param win
	 * @throws Exception
	 */
	@SuppressWarnings({ "unchecked", "resource" })
	private void imprimerTAB_FINANCEMENT(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, ZKarukeraDialog win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final String condexer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "exe_ordre", new NSArray(exercice));
		final Date dateFin = (Date) paramRequete.get("dateFin");
		
		final NSMutableDictionary params = new NSMutableDictionary(parametres);
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");
		final String sacd = getSacd(paramRequete);
		final Agregat niveau = getAgregat(paramRequete);
		final String vGescode = getAgregatCtrl().cptefiGetGescodeParamForAgregat(niveau, getCodeGestion(paramRequete));
		params.takeValueForKey(sacd, SACD_KEY);

		
		// Same confirm-then-recompute sequence as Cadre 4, here with
		// comptefi.prepare_VARIATION_FRNG; the message warns that it can take long.
		if (myApp.showConfirmationDialog("Question", 
				"Voulez-vous recalculer le tableau de financement global ?\n L'opération peut être longue.\n(Si vous répondez Non, l'impression s'effectuera avec les valeurs calculées précédemment) ", 
				"Oui")) {
			NSMutableDictionary dicoProc = new NSMutableDictionary();
			dicoProc.takeValueForKey(exercice.exeExercice(), "10_exeordre");
			getAgregatDatabaseCtrl().cptefiBuildStoredProcParams(niveau, getCodeGestion(paramRequete), dicoProc);
			Thread t = new Thread(){
				public void run(){
					try {
						ServerProxy.clientSideRequestExecuteStoredProcedureNamed(ec, "comptefi.prepare_VARIATION_FRNG", dicoProc);
						waitingDialog.setVisible(false);
					}
					catch (Exception e) {
						waitingDialog.setVisible(false);
						myApp.showErrorDialog(e);
					}
				}
			};
			waitingDialog = new ZWaitingPanelDialog(null, win,  ZIcon.getIconForName("sandglass"));
			waitingDialog.setTitle(MSG_VEUILLEZ_PATIENTER);
			waitingDialog.setTopText(MSG_VEUILLEZ_PATIENTER);
			waitingDialog.setBottomText(MSG_CALCULS_EN_COURS);
			waitingDialog.setModal(true);
			waitingDialog.addWindowListener(new WindowAdapter() {
				public void windowOpened(WindowEvent we) {
					t.start();
				}
			});
			waitingDialog.setVisible(true);
		}
		

		try {
			// Reads the rows the procedure left in comptefi.frng for this code gestion and
			// exercise, in FRNG_ORDRE order; the PDF is opened here because this method returns
			// nothing.
			String req = "select * from comptefi.frng where ges_code = '" + vGescode + "' and  " + condexer + " order by FRNG_ORDRE";
			String res = imprimerReportByThread(ec, temporaryDir, params,  JASPERFILENAME_FRNG,
					"frng.pdf", req, win, 1, null, Boolean.TRUE);
			if (res!=null) {
				myApp.openPdfFile(res);
			}
		} catch (Exception e1) {
			myApp.showErrorDialog(e1);
		} 
		
		
	}

	/**Imprimer une operation pluriannuelle*/
	private void imprimerTAB9(final EOEditingContext ec, final String temporaryDir, NSMutableDictionary parametres,
							  HashMap paramRequete, final ZKarukeraDialog win) throws Exception {
		// Offers the dépense and recette parts of TB9 as two actions, each running imprimerTAB
		// with its own template and file prefix.
		choixAvantImprimerTAB(ec, temporaryDir, parametres, paramRequete, win,"Opérations pluriannuelles", Pair.of("Partie dépense", TB9_DEP), Pair.of("Partie recette", TB9_REC));
	}

	/**Imprimer le détail une operation pluriannuelle*/
	private void imprimerTAB10(final EOEditingContext ec, final String temporaryDir, NSMutableDictionary parametres,
							   HashMap paramRequete, final ZKarukeraDialog win) throws Exception {
		// Same as TB9, with the TB10 templates for AE/CP execution and for receipts.
		choixAvantImprimerTAB(ec, temporaryDir, parametres, paramRequete, win, "Détail des opérations pluriannuelles", Pair.of("Exécution AE et CP", TB10_DEP), Pair.of("Exécution des recettes", TB10_REC));
	}

	/**Permet de choisir le titre à imprimer*/
	@SuppressWarnings("unchecked")
	private void choixAvantImprimerTAB(EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres,
									   HashMap paramRequete, ZKarukeraDialog win,
									   String titreAction,
									   Pair<String, ?>... actions) {
		// Turns each (label, report pair) into an action named by the label; the right-hand side
		// is cast to the (template, prefix) pair that imprimerTAB expects. The caller's parametres
		// are passed as they are, since imprimerTAB copies them.
		List<AbstractAction> listeActions = Arrays.asList(actions).stream()
				.map(action -> new AbstractAction((String) action.getLeft()) {
					public void actionPerformed(ActionEvent e) {
						try {
							imprimerTAB(ec, temporaryDir, parametres, paramRequete, win, (Pair<String, String>) action.getRight());
						} catch (Exception e1) {
							myApp.showErrorDialog(e1);
						}
					}
				})
				.collect(Collectors.toList());

		ListeActionGenCtrl listeActionGenCtrl =
				new ListeActionGenCtrl(ec, listeActions, titreAction);
		listeActionGenCtrl.openDialog(win);
	}

	@SuppressWarnings("unchecked")
	private void genererCsvFromEpn(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, final ZKarukeraDialog win, Pair<String, String> reportInfo) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");

		// All projections of the selected code gestion are sent as one comma-joined list of codes:
		// codes A and B give "A,B".
		List<ProjectionComptable> projections = getAgregatCtrl().getProjections(getCodeGestion(paramRequete));
		final String vGescode = projections.stream().map(projection -> projection.getCodeGestion().getCode()).collect(Collectors.joining(","));
		
		// The agregat in the filter map picks the document type: the aggregated first level gives
		// ETAT_AGREGE, and any other level gives ETAT_DETAILLE.
		EpnTypeDocument epnTypeDocument = ((Agregat) paramRequete.get("agregat")).getNiveauAgregat().equals(Agregat.NiveauAgregat.NIVEAU1_AGREGE)
				? EpnTypeDocument.ETAT_AGREGE
				: EpnTypeDocument.ETAT_DETAILLE;
		
		// Requested with rank 07 and the CSV format, covering the start date through the end of
		// the end date, which setDateFinAMinuit moves to 23:59:59.
		EpnFichierGenereRepresentation genererFichierEpn = epnService.genererFichierEpnCf(exercice.exeExercice(), 
				(EpnTypeExtraction) paramRequete.get("EpnTypeExtraction"),
				vGescode, 
				epnTypeDocument,
				EpnRangFichier.RANG_07,
				EpnFormatFichier.CSV,
				(Date) paramRequete.get("dateDebut"),
				setDateFinAMinuit((Date) paramRequete.get("dateFin")));
		// Temporary file name: the prefix from reportInfo, today's date as ddMMyyyy, and .csv.
		String filePath = myApp.temporaryDir + File.separator + reportInfo.getRight() + getCurrentDateAsString() + ".csv";
		
		// try-with-resources closes the stream before the file is offered to the user.
		try (FileOutputStream fos = new FileOutputStream(filePath)) {
			fos.write(genererFichierEpn.getFileAsBytes());
		}
		
		// The user saves or opens the file; the temporary copy is then deleted, and a failed
		// delete raises no error.
		myApp.saveAsAndOpenFile(getMyDialog(),filePath);
		FileUtils.deleteQuietly(new File(filePath));

	}
	
	private void imprimerTAB(EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres,
							 HashMap paramRequete, ZKarukeraDialog win, Pair<String, String> reportInfo) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final NSMutableDictionary params = new NSMutableDictionary(parametres);

		// Codes are joined the same way as in genererCsvFromEpn.
		List<ProjectionComptable> projections = getAgregatCtrl().getProjections(getCodeGestion(paramRequete));
		final String vGescode = projections.stream().map(projection -> projection.getCodeGestion().getCode()).collect(Collectors.joining(","));
		final String sacd = getSacd(paramRequete);
		
		params.takeValueForKey(sacd, SACD_KEY);
		params.takeValueForKeyPath(vGescode, GES_CODE_KEY);
		params.takeValueForKey(exercice.exeExercice(), EXE_ORDRE_KEY);
		// The start date is passed unchanged; the end date is moved to 23:59:59 so that the range
		// covers that whole day.
		final Date dateDebut = (Date) paramRequete.get("dateDebut");
		params.takeValueForKey(dateDebut, DATE_DEBUT_KEY);

		Date dateFin = (Date) paramRequete.get("dateFin");
		dateFin = setDateFinAMinuit(dateFin);
		params.takeValueForKey(dateFin, DATE_FIN_KEY);
		setParamsForOperations(params, paramRequete);

		final TypeOperationRepresentation tor = (TypeOperationRepresentation) paramRequete.get("typeOperation");
		// A missing operation type, or one with id -1, sends null instead of an id.
		params.takeValueForKey( (tor == null || tor.getId()==-1L ? null : tor.getId()), ID_TYPE_OPERATION_KEY);
		try {
			// Fills the template named on the left of reportInfo with params; a null result writes
			// and opens nothing.
			NSData res = imprimerTBByThreadJXls(ec, reportInfo.getLeft(),  params, win);
			if (res!=null) {
				// Output name: prefix, ddMMyyyy date and the template's extension, so tb9_dep.xlsx
				// yields an .xlsx file.
				String filePath = myApp.temporaryDir + File.separator + reportInfo.getRight() + getCurrentDateAsString() + "."+ getReportExtension(reportInfo.getLeft());
				res.writeToFile(filePath);
				myApp.saveAsAndOpenFile(getMyDialog(),filePath);
				FileUtils.deleteQuietly(new File(filePath));
			}
		} catch (Exception e1) {
			myApp.showErrorDialog(e1);
		} 
	}

	/**
	 * Adds 23 h 59 min 59 s to the given date and returns null unchanged. A date at midnight lands
	 * at 23:59:59 the same day; a date that already carries a time moves further, so 10:00 becomes
	 * 09:59:59 the next day.
	 */
	private Date setDateFinAMinuit(Date dateFin) {

		if (dateFin != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(dateFin);
			// Calendar.add rolls the larger fields over, so passing midnight advances the day.
			cal.add(Calendar.HOUR_OF_DAY, 23);
			cal.add(Calendar.MINUTE, 59);
			cal.add(Calendar.SECOND, 59);
			dateFin = cal.getTime();
		}
		return dateFin;
	}

	/**
	 * Returns the text after the last dot: tb7.xls gives xls. A name with no dot is returned
	 * whole, and a name made only of dots gives null.
	 */
	private String getReportExtension(String reportName) {
		String[] tab = reportName.split("\\.");
		return tab.length > 0 ? tab[tab.length-1] : null;
	}

	/**
	 * Today's date as two-digit day, two-digit month and four-digit year with no separators, used
	 * as a file-name suffix.
	 */
	private String getCurrentDateAsString() {
		LocalDateTime now = LocalDateTime.now();
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("ddMMyyyy");
		String formatDateTime = now.format(formatter);
		return formatDateTime;
	}

	/**
	 * Ajoute les parametres pour les operations
	 */
	private void setParamsForOperations(NSMutableDictionary params, HashMap paramRequete) {
		// The OPERATIONS filter holds OperationSelectionWrapper items; when it is absent, neither
		// OPERATIONS nor ITEM is set in params.
		final List<OperationSelectionWrapper> operationIds = (List<OperationSelectionWrapper>) paramRequete.get(OPERATIONS_KEY);
		// Operation ids joined by commas: operations 12 and 15 give "12,15".
		final String operationIdsStr = Objects.isNull(operationIds) ? null : operationIds.stream().map(ope->String.valueOf(ope.getOperationId())).collect(Collectors.joining(","));

		if (Objects.isNull(operationIdsStr)) {
			return;
		} else {
			// A first item with no numero is treated as a choice by name: OPERATIONS is set to
			// null and ITEM gets the item's name. Otherwise ITEM is set to null and OPERATIONS
			// gets the id list; an empty list takes this path and sends an empty string.
			if (operationIds.stream().findFirst().isPresent() && Objects.isNull(operationIds.stream().findFirst().get().getNumero())) {
				params.takeValueForKey(null, OPERATIONS_KEY);
				params.takeValueForKey(operationIds.stream().findFirst().get().getName(), OPERATION_ITEM_COMBO);
			} else {
				params.takeValueForKey(operationIdsStr, OPERATIONS_KEY);
				params.takeValueForKey(null, OPERATION_ITEM_COMBO);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void imprimerLISTE_OP(final EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, ZKarukeraDialog win) throws Exception {

		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final String condExer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "e.exe_ordre", new NSArray(exercice));
		Date dateFin = (Date) paramRequete.get("dateFin");
		String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS( ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));

		NSMutableDictionary params = new NSMutableDictionary(parametres);
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "JOUR_FIN");

		final String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, "SACD");
		final String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete),"", null);

		String req = " " +
				"SELECT   o.exe_ordre, o.odp_numero, o.odp_date, o.odp_libelle, o.odp_ht, o.odp_tva, o.odp_ttc, ecd_debit, "
				+ "ed.pco_num, gfc.api_planco.get_pco_libelle(ed.pco_num, ed.exe_ordre) as pco_libelle, " +
				"(f.adr_nom || ' ' || f.adr_prenom) AS fournisseur_nom, e.ecr_date_saisie, ed.ges_code, "
				+ "nvl(org.org_lib, ed.ges_code) AS ges_lib " +
				"FROM gfc.ordre_de_paiement o, gfc.odpaiem_detail_ecriture od,  " +
				"gfc.ecriture_detail ed, gfc.ecriture e,  " +
				"(select fou_ordre, max(adr_ordre) adr_ordre from gfc.v_fournisseur f group by fou_ordre) x, gfc.v_fournisseur f, "
				+ "(select exe_ordre, org_ub,  org_lib from gfc.adm_eb_exer org where org_niv=2) org "
				+ "WHERE ed.ecr_ordre = e.ecr_ordre " +
				"AND o.odp_ordre = od.odp_ordre " +
				"AND od.ecd_ordre = ed.ecd_ordre " +
				"AND o.fou_ordre = f.fou_ordre  " +
				"AND ed.ges_code = org.org_ub(+) "  +
				"  AND ed.exe_ordre = org.exe_ordre (+) "+
				"AND ed.exe_ordre = o.exe_ordre " +
				"AND " + condExer +
				"AND SUBSTR (e.ecr_etat, 1, 1) = 'V' " +
				"AND (odp_etat = 'PAYE' OR odp_etat = 'VISE') " +
				"and ed.ecd_sens='D' " +
				" and x.fou_ordre=f.fou_ordre and f.adr_ordre=x.adr_ordre " +
				" and to_char(ecr_date_saisie,'YYYYMMDD') < '"+dateFinStr+"' " +

				" UNION ALL" +
				" select o.exe_ordre, o.man_numero as odp_numero, b.bor_date_creation as odp_date, 'Remboursement Etudiant' as odp_libelle, o.man_ht as odp_ht, o.man_tva as odp_tva, "
				+ "o.man_ttc as odp_ttc, ecd_debit, ed.pco_num, gfc.api_planco.get_pco_libelle (ed.pco_num,ed.exe_ordre) AS pco_libelle, "+
				"(f.adr_nom || ' ' || f.adr_prenom) AS fournisseur_nom,  e.ecr_date_saisie, ed.ges_code, NVL (org.org_lib, ed.ges_code) AS ges_lib" +
				"  FROM gfc.mandat o, "  +
				"    gfc.depense d,  "  +
				"   gfc.bordereau b,"  +
				" gfc.type_bordereau tb," +
				" gfc.mandat_detail_ecriture od," +
				" gfc.ecriture_detail ed," +
				" gfc.ecriture e," +
				" (SELECT   fou_ordre, MAX (adr_ordre) adr_ordre" +
				"      FROM gfc.v_fournisseur f" +
				" GROUP BY fou_ordre) x," +
				" gfc.v_fournisseur f," +
				" (SELECT exe_ordre, org_ub, org_lib" +
				"   FROM gfc.adm_eb_exer org" +
				"  WHERE org_niv = 2) org" +
				" WHERE ed.ecr_ordre = e.ecr_ordre " +
				"  and o.man_id=d.man_id" +
				" and o.bor_id=b.bor_id " +
				"  and b.tbo_ordre=tb.tbo_ordre" +
				" and tb.tbo_type='BTRU'" +
				" AND o.man_id = od.man_id" +
				" AND od.ecd_ordre = ed.ecd_ordre" +
				" AND o.fou_ordre = f.fou_ordre" +
				" AND ed.ges_code = org.org_ub(+)" +
				" AND ed.exe_ordre = org.exe_ordre(+)" +
				" AND ed.exe_ordre = o.exe_ordre" +
				" AND " + condExer +
				" AND SUBSTR (e.ecr_etat, 1, 1) = 'V'" +
				" AND (man_etat = 'PAYE' OR man_etat = 'VISE')" +
				" AND ed.ecd_sens = 'D'" +
				" AND x.fou_ordre = f.fou_ordre" +
				" AND f.adr_ordre = x.adr_ordre" +
				" and to_char(ecr_date_saisie,'YYYYMMDD') < '"+dateFinStr+"' " +
				
			" ORDER BY ges_code, pco_num, odp_numero";
			
			
		req = "select * from (" + req + ") x ";
		req += (condGestion.length() > 0 ? " where " : "") + condGestion + " ORDER BY ges_code, pco_num, odp_numero";	

		try {
			String res = imprimerReportByThread(ec, temporaryDir, params,  JASPERFILENAME_LISTE_OP,
					"liste_op.jasper.pdf", req, win, 1, null, Boolean.TRUE);
			if (res!=null) {
				myApp.openPdfFile(res);
			}
		} catch (Exception e1) {
			myApp.showErrorDialog(e1);
		} 
		
	}
}
