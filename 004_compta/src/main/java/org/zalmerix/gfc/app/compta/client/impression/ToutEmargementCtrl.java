/*
 * Builds and runs the "tout émargement" listing. For one account, within a date range, exercise,
 * accounting and optional gestion scope, it lists each validated entry line with each validated
 * lettering (émargement) that pairs it with another line, next to totals per account and gestion
 * code. openDialog seeds the shared myFilters map through initFilters and shows the panel, and the
 * panel's Excel action reaches imprimerXls2. Each of the three print paths checks that an account
 * was chosen, copies it to the "planco" key and calls buildSql. buildSql fills a parameter
 * dictionary for the report header and returns the SQL text, and both go to inherited report or
 * export methods.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.impression.ui.ToutEmargementPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaEmargement;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ToutEmargementCtrl extends ZKarukeraImprCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(ToutEmargementCtrl.class);

	/**
	 * Used by imprimerXls as both the template name and the output file name passed to the JXls
	 * export.
	 */
	public static final String JXLSFILENAME_TOUT_EMARGEMENT = "toutemargement.xlsx";
	/**
	 * Compiled Jasper report that imprimer feeds with the SQL from buildSql.
	 */
	private static final String JASPERFILENAME_TOUTEMARGEMENT = "tout_emarg_sql.jasper";

	private final String WINDOW_TITLE = "Impression des \u00e9margements (tout \u00e9margement)";
	private final Dimension WINDOW_SIZE = new Dimension(550, 200);

	private ToutEmargementPanel myPanel;

	/**
	 * Returned by getActionId for the inherited controller.
	 */
	private final String ACTION_ID = "IMPR005";
	
	/**
	 * A single instance, handed to the panel through
	 * ToutEmargementPanelListener.actionImprimerXls.
	 */
	private final ActionXls actionImprimerXls = new ActionXls();

	/**
	 * The panel gets the inner listener, so it reads this controller's account lookup model,
	 * account map and Excel action. It must exist before openDialog calls updateData on it.
	 */
	public ToutEmargementCtrl(EOEditingContext ec) throws Exception {
		super(ec);
		myPanel = new ToutEmargementPanel(new ToutEmargementPanelListener());
	}

	/**
	 * Fills params with the report header values and returns the query text, with every filter
	 * spliced into the SQL as a literal. It throws DefaultClientException when paramRequete is
	 * null or empty. Keys read directly are dateDebut, dateFin, comptabilite, exercice and planco,
	 * plus whatever the inherited getSacd, getAgregat, getCodeGestion and getCode read.
	 */
	private final String buildSql(EOEditingContext ec, String temporaryDir, NSMutableDictionary params, HashMap paramRequete) throws Exception {		
		
		if (paramRequete == null || paramRequete.size() == 0)
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");

		Date dateDebut = (Date) paramRequete.get("dateDebut");
		Date dateFin = (Date) paramRequete.get("dateFin");

		// The end bound becomes exclusive: dateFin is cut to midnight and moved forward one day
		// before formatting. An entry saved at any time on the last day therefore still passes the
		// strict "<" test in condSqlDate. For example, end day D at 17:45 becomes midnight of D,
		// then D+1, and the SQL keeps dates below D+1.
		String dateDebutStr = new SimpleDateFormat("yyyyMMdd").format(dateDebut);
		String dateFinStr = new SimpleDateFormat("yyyyMMdd")
				.format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));
		EOComptaComptabilite comptabilite = (EOComptaComptabilite) paramRequete.get("comptabilite");
		EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		
		// Restricts the entry alias e2 to the chosen exercise here, and to the chosen accounting
		// just below, through the inherited helper.
		String condExercice = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "e2.exe_ordre", new NSArray(exercice));
		String condGestion = "";

		String condCompta = buildConditionFromPrimaryKeyAndValues(ec, "comOrdre", "e2.com_ordre",
				new NSArray(comptabilite));

		// Account criterion on the line alias ecd2, taken from the pcoNum that the callers copy
		// into "planco". An empty result adds no account test.
		String condCompte = buildCriteresPlanco("ecd2.pco_num", (String) paramRequete.get("planco"));
		
		String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, "SACD");
		// Gestion scope condition for the "ecd2." prefix. An empty string means no gestion
		// restriction and is skipped when condsql is assembled.
		condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete), "ecd2.", null);

		params.takeValueForKey(getCode(paramRequete), "GESTION");

		// EXERCICE and EXER carry the same year string.
		params.takeValueForKey(exercice.exeExercice().toString(), "EXERCICE");
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateDebut), "JOUR_DEBUT");
		// JOUR_FIN shows the end date as chosen, not the day-after bound used in the SQL.
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "JOUR_FIN");
		params.takeValueForKey(comptabilite.comLibelle(), "COMPTA");

		// Dates are compared as yyyyMMdd strings. Their text order matches calendar order because
		// each part is fixed width and zero padded.
		String condSqlDate = " to_char(e2.ecr_date_saisie,'YYYYMMDD') >= '" + dateDebutStr
				+ "' and to_char(e2.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "' ";
		
		// Keeps entries whose state begins with the first letter of "VALIDE" and whose number is
		// positive. condsql goes into every subquery, but condSqlDate goes only into y, k and z2,
		// so lettering counterparts in z1 are not limited to the date range.
		String condsql = " substr(e2.ecr_etat,1,1)='" + "VALIDE".substring(0, 1) + "'  and e2.ecr_numero > 0 ";

		// The account test is added only when a criterion exists; the callers require pcoNum
		// before reaching here.
		if (condCompte != null && condCompte.length() > 0)
			condsql += "and " + condCompte;

		condsql += "and " + condExercice + "and " + condCompta;

		condsql += (condGestion.length() != 0 ? " and " + condGestion : "");
		
		// y sums debit and credit per account and gestion code over the selected lines. k sums the
		// amount still to letter, multiplied by SIGN of the debit or of the credit, so each line
		// counts on its own side. For example, a line with debit 100, credit 0 and 40 left adds 40
		// to cumul_reste_debit and nothing to cumul_reste_credit. The outer WHERE joins z to y and
		// k on account and gestion code.
		String req = "SELECT       z.pco_num, z.ecr_numero_1, z.ecr_numero_index_1, z.ecr_date_saisie, z.ecd_ordre_1, z.ges_code_1, y.cumul_debit, y.cumul_credit, z.ecd_libelle_1, z.ecd_montant_1,        z.ecd_debit_1, z.ecd_credit_1, z.ecr_numero_objet_gestion_1, z.opct_code_1,        z.ecd_ordre_2, z.ecr_numero_2, z.ecr_numero_index_2, z.ecr_numero_objet_gestion_2, z.opct_code_2,        z.emd_montant, z.ema_numero, z.ecd_reste_emarger, k.cumul_reste_debit, k.cumul_reste_credit "
			+ "     FROM (SELECT ecd2.pco_num, ecd2.ges_code, "
			+ "                  SUM (ecd2.ecd_debit) AS cumul_debit, "
			+ "                  SUM (ecd2.ecd_credit) AS cumul_credit "
			+ "             FROM gfc.ecriture_detail ecd2, gfc.ecriture e2 "
			+ "            WHERE ecd2.ecr_ordre = e2.ecr_ordre "
			+ " and " + condSqlDate + " and " + condsql			
			+ "         GROUP BY ecd2.pco_num, ecd2.ges_code) y, "
			+ "         (SELECT   ecd2.pco_num, ecd2.ges_code, "
			+ "                   SUM (ecd2.ecd_reste_emarger * SIGN (ecd2.ecd_debit) ) cumul_reste_debit, " 
			+ "                   SUM (ecd2.ecd_reste_emarger * SIGN (ecd2.ecd_credit)) cumul_reste_credit "
			+ "              FROM gfc.ecriture_detail ecd2, gfc.ecriture e2 "
			+ "             WHERE ecd2.ecr_ordre = e2.ecr_ordre "
			+ " and " + condSqlDate + " and " + condsql			
			+ "         GROUP BY ecd2.pco_num, ecd2.ges_code) k, "
		    + "         ( "
		    + "                 select z2.pco_num, z2.ecr_numero_source ecr_numero_1, z2.ecr_numero_source_index as ecr_numero_index_1, z2.opct_code_source as opct_code_1, "
		    + "                z2.ecr_date_saisie, z2.ecd_ordre ecd_ordre_1, z2.ges_code ges_code_1, z2.ecd_libelle_1, z2.numero_objet_gestion_source as ecr_numero_objet_gestion_1, "
		    + "                z2.ecd_montant_1, z2.ecd_debit ecd_debit_1, z2.ecd_credit ecd_credit_1, "
		    + "                z1.ecd_ordre_2, z1.ecr_numero_2, z1.ecr_numero_index_2, z1.ecr_numero_objet_gestion_2, z1.opct_code_2, "
		    + "                z1.emd_montant, z1.ema_numero, z2.ecd_reste_emarger "
			+ "          from "
			+ "           ( "
			+ "                         SELECT ecd2.pco_num, e2.ecr_numero ecr_numero_1, "
			+ "                                ecd2.ecd_ordre ecd_ordre_1, ecd2.ges_code ges_code_1, "
			+ "                                NVL (ecd2.ecd_libelle, e2.ecr_libelle) ecd_libelle_1, "
			+ "                                ecd2.ecd_montant ecd_montant_1, ecd2.ecd_debit ecd_debit_1, "
			+ "                                ecd2.ecd_credit ecd_credit_1, x.ecd_ordre ecd_ordre_2, "
			+ "                                x.ecr_numero ecr_numero_2, x.ecr_numero_index as ecr_numero_index_2, "
			+ "                                x.numero_objet_gestion as ecr_numero_objet_gestion_2, x.opct_code as opct_code_2, "
			+ "                                x.emd_montant, x.ema_numero, ecd2.ecd_reste_emarger "
			+ "                         FROM (SELECT emd1.emd_ordre, ecd1.ecd_ordre, e1.ecr_numero, e1.ecr_numero || ' / ' || ecd1.ecd_index as ecr_numero_index, "
			+ "                                      e1.numero_objet_gestion, opct.code as opct_code, emd1.emd_montant, ema1.ema_numero "
			+ "                                 FROM gfc.ecriture_detail ecd1 "
			+ "                                 JOIN gfc.emargement_detail emd1 on emd1.ecd_ordre_destination = ecd1.ecd_ordre "
			+ "                                 JOIN gfc.ecriture e1 on e1.ecr_ordre = ecd1.ecr_ordre "
			+ "                                 JOIN gfc.emargement ema1 on ema1.ema_ordre = emd1.ema_ordre "
			+ "                            LEFT JOIN gfc.ref_ope_compte_tiers opct on ecd1.id_ref_ope_compte_tiers = opct.id_ref_ope_compte_tiers "
			+ "                                WHERE  '"+EOComptaEmargement.emaEtatValide.substring(0, 1)+"' = substr(ema1.ema_etat,1,1) "
			+ "                             ) x "
			+ "                          JOIN gfc.emargement_detail emd2 on emd2.emd_ordre = x.emd_ordre "
			+ "                          JOIN gfc.ecriture_detail ecd2 on ecd2.ecd_ordre = emd2.ecd_ordre_source "
			+ "                          JOIN gfc.ecriture e2 on ecd2.ecr_ordre = e2.ecr_ordre "
			+ "                        WHERE " +condsql
			+ "                      UNION "
			+ "                       SELECT ecd2.pco_num, e2.ecr_numero ecr_numero_1, "
			+ "                              ecd2.ecd_ordre ecd_ordre_1, ecd2.ges_code ges_code_1, "
			+ "                              NVL (ecd2.ecd_libelle, e2.ecr_libelle) ecd_libelle_1, "
			+ "                              ecd2.ecd_montant ecd_montant_1, ecd2.ecd_debit ecd_debit_1, "
			+ "                              ecd2.ecd_credit ecd_credit_1, x.ecd_ordre ecd_ordre_2, "
			+ "                              x.ecr_numero ecr_numero_2, x.ecr_numero_index as ecr_numero_index_2, " 
			+ "                              x.numero_objet_gestion as ecr_numero_objet_gestion_2, x.opct_code as opct_code_2, "
			+ "                              x.emd_montant, x.ema_numero, ecd2.ecd_reste_emarger "
			+ "                        FROM (SELECT emd1.emd_ordre, ecd1.ecd_ordre, e1.ecr_numero, e1.ecr_numero || ' / ' || ecd1.ecd_index as ecr_numero_index, "
			+ "                                     e1.numero_objet_gestion, opct.code as opct_code, emd1.emd_montant, ema1.ema_numero "
			+ "                                FROM gfc.ecriture_detail ecd1 "
			+ "                                JOIN gfc.emargement_detail emd1 on emd1.ecd_ordre_source = ecd1.ecd_ordre "
			+ "                                JOIN gfc.ecriture e1 on e1.ecr_ordre = ecd1.ecr_ordre "
			+ "                                JOIN gfc.emargement ema1 on ema1.ema_ordre = emd1.ema_ordre " 
			+ "                           LEFT JOIN gfc.ref_ope_compte_tiers opct on ecd1.id_ref_ope_compte_tiers = opct.id_ref_ope_compte_tiers  "
			+ "                               WHERE '"+EOComptaEmargement.emaEtatValide.substring(0, 1)+"' = substr(ema1.ema_etat,1,1) " 
			+ "                            ) x "
			+ "                         JOIN gfc.emargement_detail emd2 on emd2.emd_ordre = x.emd_ordre "
			+ "                         JOIN gfc.ecriture_detail ecd2 on ecd2.ecd_ordre = emd2.ecd_ordre_destination "
			+ "                         JOIN gfc.ecriture e2 on ecd2.ecr_ordre = e2.ecr_ordre "
			+ "                        WHERE " +condsql
			+ "         ) z1,          "
			+ "          ( "			
			+ "                SELECT ecd2.pco_num, e2.ecr_numero ecr_numero_source, e2.ecr_numero || ' / ' || ecd2.ecd_index as ecr_numero_source_index, " 
			+ "                      e2.ecr_date_saisie, e2.numero_objet_gestion as numero_objet_gestion_source, "
			+ "                      ecd2.ecd_ordre, ecd2.ges_code, "
			+ "                      NVL (ecd2.ecd_libelle, e2.ecr_libelle) ecd_libelle_1, "
			+ "                      ecd2.ecd_montant ecd_montant_1, ecd2.ecd_debit, "
			+ "                      ecd2.ecd_credit, ecd2.ecd_reste_emarger, "
			+ "                      opct.code as opct_code_source "
			+ "                 FROM gfc.ecriture e2 "
			+ "                JOIN gfc.ecriture_detail ecd2 on ecd2.ecr_ordre = e2.ecr_ordre "
			+ "            LEFT JOIN gfc.ref_ope_compte_tiers opct on ecd2.id_ref_ope_compte_tiers = opct.id_ref_ope_compte_tiers"
			+ "                WHERE " + condSqlDate + " and " + condsql			
			+ "         ) z2 "
			+ "            where z2.ecd_ordre = z1.ecd_ordre_1 (+) "
			+ "          ) z "
			+ "   WHERE z.pco_num = y.pco_num "
			+ "     AND z.ges_code_1 = y.ges_code "
			+ "     AND z.pco_num = k.pco_num "
			+ "     AND z.ges_code_1 = k.ges_code "
			+ "ORDER BY pco_num, ges_code_1, ecr_numero_1, ecd_ordre_1, ecr_numero_2";

			// In z1 the UNION takes the selected line as lettering source in one branch and as
			// destination in the other, so it is paired whichever side it sits on. The Oracle (+)
			// join keeps z2 lines with no lettering, with null counterpart columns. A line
			// lettered several times repeats once per counterpart.
			return req;
	}

	
	/**
	 * PDF path: overrides the inherited print hook and runs the Jasper report.
	 */
	protected final void imprimer() {
				
			try {
				LOGGER.debug(""+myFilters);

				// planco is cleared first so that a missing account leaves no earlier value
				// behind. The check then stops with a user message before any SQL is built.
				myFilters.put("planco", null);
				
				if (myFilters.get("pcoNum") == null)
					throw new DefaultClientException("Vous devez spécifier un compte.");
				myFilters.put("planco", myFilters.get("pcoNum"));
				NSMutableDictionary dico = new NSMutableDictionary();
				// dico is filled by buildSql and passed with the SQL as report parameters.
				String req = buildSql(getEditingContext(), myApp.temporaryDir, dico, myFilters);
				String filePath = imprimerReportByThread(getEditingContext(), myApp.temporaryDir, dico, JASPERFILENAME_TOUTEMARGEMENT, getFileNameWithExtension("toutemargement", 1), req, getMyDialog(), 1, null);

				// A null path is skipped, so nothing is opened when no file was produced.
				if (filePath != null)
					myApp.openPdfFile(filePath);
			}

			catch (Exception e1) {
				showErrorDialog(e1);
			}

	}

	/**
	 * Same preparation as imprimer, but the SQL and dictionary feed the JXls template, and the
	 * result goes to saveAsAndOpenFile.
	 */
	private final void imprimerXls() {	
			try {
				LOGGER.debug(""+myFilters);

				myFilters.put("planco", null);
				
				if (myFilters.get("pcoNum") == null)
					throw new DefaultClientException("Vous devez spécifier un compte.");
				myFilters.put("planco", myFilters.get("pcoNum"));
				NSMutableDictionary dico = new NSMutableDictionary();
				String req = buildSql(getEditingContext(), myApp.temporaryDir, dico, myFilters);
				String filePath = imprimerReportByThreadJXls2(getEditingContext(), myApp.temporaryDir, dico, JXLSFILENAME_TOUT_EMARGEMENT , JXLSFILENAME_TOUT_EMARGEMENT, req, getMyDialog(), null);

				myApp.saveAsAndOpenFile(getMyDialog(), filePath);
			}

			catch (Exception e1) {
				showErrorDialog(e1);
			}

	}

	
	/**
	 * Run by the panel's Excel action. It exports the query rows as a plain table described by
	 * column lists instead of a template.
	 */
	private final void imprimerXls2() {
		try {
			// headers and champs are matched by position, fifteen each, so a column added to one
			// list needs its partner at the same index in the other. The champs entries are the
			// upper-case aliases of the outer SELECT.
			NSArray headers = new NSArray(new Object[] { "Ecriture", "Date", "Gestion", "Libellé", "Compte", "Debit", "Credit", "Reste à émarger", "Num Objet de gestion", "Opération pour compte de tiers", "Numéro emargement", "Montant émargé", "Numéro écriture", "Num Objet de gestion", "Opération pour compte de tiers" });
			NSArray champs = new NSArray(new Object[] { "ECR_NUMERO_INDEX_1", "ECR_DATE_SAISIE", "GES_CODE_1", "ECD_LIBELLE_1", "PCO_NUM", "ECD_DEBIT_1", "ECD_CREDIT_1","ECD_RESTE_EMARGER","ECR_NUMERO_OBJET_GESTION_1","OPCT_CODE_1","EMA_NUMERO", "EMD_MONTANT","ECR_NUMERO_INDEX_2","ECR_NUMERO_OBJET_GESTION_2","OPCT_CODE_2" });
			// Only the line-1 debit and credit columns are named for totals.
			NSArray keysToSum = new NSArray(new Object[] { "ECD_DEBIT_1", "ECD_CREDIT_1" });

			LOGGER.debug(""+myFilters);

			myFilters.put("planco", null);
			
			if (myFilters.get("pcoNum") == null)
				throw new DefaultClientException("Vous devez spécifier un compte.");
			myFilters.put("planco", myFilters.get("pcoNum"));

			NSMutableDictionary dico = new NSMutableDictionary();
			String sqlQuery = buildSql(getEditingContext(), myApp.temporaryDir, dico, myFilters);
			// Errors from the account check, from buildSql or from the export all end in
			// showErrorDialog.
			exportXlsTab(headers, champs, keysToSum, dico, sqlQuery);

		}
		catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Seeds the defaults the panel shows. The period runs from the first day of the exercise's
	 * year to the earlier of today and that year's last day, so a past exercise ends at year end
	 * and the current one at today.
	 */
	protected final void initFilters() {
		
		myFilters.put("dateDebut", ZDateUtil.getFirstDayOfYear(getExercice().exeExercice().intValue()));

		myFilters.put("exercice", getExercice());
		
		myFilters.put("dateFin", ZDateUtil.getMinOf2Dates(ZDateUtil.getTodayAsCalendar().getTime(), ZDateUtil.getLastDayOfYear(getExercice().exeExercice())));
		// comptabilite is the inherited field value.
		myFilters.put("comptabilite", comptabilite);

	}

	/**
	 * Builds a modal dialog around the panel and refreshes the panel and its account lookup button
	 * from the seeded filters before opening it.
	 */
	public final void openDialog(Window dial) {

		ZKarukeraDialog win = createModalDialog(dial);
		setMyDialog(win);

		try {
			initFilters();

			myPanel.updateData();
			myPanel.getPcoSelectButton().updateData();

			win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			
			// The dialog is disposed whether opening succeeds or initFilters or an update throws.
			win.dispose();
		}
	}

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
	 * Connects the panel to this controller's Excel action and to the inherited account map,
	 * lookup listener and lookup model.
	 */
	private final class ToutEmargementPanelListener extends ZKarukeraImprPanelListener implements ToutEmargementPanel.IToutEmargementPanelListener {
		public Action actionImprimerXls() {
			return actionImprimerXls;
		}

		public Map getPcoMap() {
			return pcoMap;
		}

		public ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener() {
			return pcoLookupListener;
		}

		public ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel() {
			return pcoLookupModel;
		}

	}

	/**
	 * Labelled "Excel" with the excel_16 icon, and enabled at creation.
	 */
	public final class ActionXls extends AbstractAction {
		public ActionXls() {
			super("Excel");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("excel_16"));
			setEnabled(true);
		}
		/**
		 * Calls imprimerXls2, the column-list export, not the template-based imprimerXls.
		 */
		public void actionPerformed(ActionEvent e) {
			imprimerXls2();
		}
	}

	
	
}
