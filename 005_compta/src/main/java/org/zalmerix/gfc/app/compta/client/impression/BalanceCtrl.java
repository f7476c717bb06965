/*
 * Builds and prints the accounting balance reports, as PDF through Jasper templates or as Excel
 * through JXLS workbooks. A modal dialog collects filters into the inherited myFilters map:
 * exercise, end date, comptabilité, account class and balance type. The PDF or Excel action then
 * dispatches on the "typeBalance" entry to one of six SQL builders. Each builder reads the
 * filters, writes the labels the report prints into a fresh NSMutableDictionary, and returns an
 * Oracle query string. The wrappers hand that query and dictionary to the inherited threaded
 * runner and open the file path it returns. openDialog fills the filters before refreshing the
 * panel, and the combo models and listeners owned here reach BalancePanel through the inner
 * listener class.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ClassesComboBoxModel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.impression.ui.BalancePanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.client.zutil.ZFileUtil;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Impression des balances OPE ou comptables
 */
public class BalanceCtrl extends ZKarukeraImprCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(BalanceCtrl.class);
	private static final String WINDOW_TITLE = "Impression de la balance";
	private static final Dimension WINDOW_SIZE = new Dimension(650, 270);
	private static final String ACTION_ID = "IMPR003";

	/**
	 * Panel built in the constructor from a BalancePanelListener; returned by myPanel() and
	 * refreshed by openDialog before the dialog opens.
	 */
	protected final BalancePanel myPanel;
	/**
	 * Account-class combo model; its selected class is copied into the "classeCompte" filter by
	 * initFilters and by ClasseCompteListener.
	 */
	private final ClassesComboBoxModel classesModel;
	/**
	 * Listener handed to the panel for the class combo; it keeps the "classeCompte" filter in step
	 * with the selection.
	 */
	private final ClasseCompteListener classeCompteListener;
	/**
	 * Balance-type combo model whose selection becomes the "typeBalance" filter that imprimer and
	 * imprimerXls dispatch on; it is initialised at declaration, before the constructor body, so
	 * the lambda below and the constructor can already use it.
	 */
	protected final TypeBalanceModel typeBalanceModel = new TypeBalanceModel();
	/**
	 * Operation-type combo model; buildSqlOPE reads its selection directly at print time to decide
	 * which journal labels to keep.
	 */
	private final TypeOperationModel typeOperationModel = new TypeOperationModel();
	/**
	 * On each balance-type change, stores the new type in the filters and resets the
	 * "typeOperation" entry to the "Toutes" text, the same text as BALANCE_OPE_TOUTES.
	 */
	private final ActionListener typeBalanceListener = e -> {
		myFilters.put("typeBalance", typeBalanceModel.getSelectedItem());
		myFilters.put("typeOperation", "Toutes");
	};

	/**
	 * Balance-type labels, shown in TypeBalanceModel and compared with the "typeBalance" filter in
	 * both dispatch methods, so one constant drives both the displayed text and the choice of
	 * builder.
	 */
	public static final String BALANCE_OPE = "Balance OPE";
	public static final String BALANCE_GEN = "Balance Générale";
	public static final String BALANCE_GEN_CS = "Balance Générale consolidée";
	public static final String BALANCE_RECAP_GRAND_LIVRE = "Balance Récapitulative des comptes du grand livre";
	public static final String BALANCE_VALEUR_INACTIVE = "Balance des comptes de valeur inactive";
	public static final String BALANCE_AUXILIAIRE = "Balance auxiliaire";

	/**
	 * Operation-type labels listed by TypeOperationModel; buildSqlOPE treats the first as no
	 * filter, the second as the IN list, and any other selection as the NOT IN list.
	 */
	public static final String BALANCE_OPE_TOUTES = "Toutes";
	public static final String BALANCE_OPE_BUDGETAIRES = "Budgétaires";
	public static final String BALANCE_OPE_NON_BUDGETAIRES = "Non budgétaires";

	// Jasper
	private static final String JASPERFILENAME_BALANCE_GEN = "balancegen.jasper";
	/**
	 * Jasper template names handed to imprimerReportByThreadPdf; for the last three the PDF file
	 * name is derived from the template name without its extension.
	 */
	private static final String JASPERFILENAME_BALANCE_OPE = "balanceope.jasper";
	private static final String JASPERFILENAME_BALANCE_GEN_CS = "balanceGCSG.jasper";
	private static final String JASPERFILENAME_BALANCE_RECAP_GRANDLIVRE = "balance_recap_comptes_grandlivre.jasper";
	private static final String JASPERFILENAME_BALANCE_VALEUR_INACTIVE = "balance_valeur_inactive.jasper";
	private static final String JASPERFILENAME_BALANCE_AUXILIAIRE = "balance_auxiliaire.jasper";
	// JXLS
	private static final String JXLSFILENAME_BALANCE_OPE = "balance_ope.xlsx";
	/**
	 * JXLS workbook names; each imprimerJXls wrapper passes the same name as both template and
	 * output file name.
	 */
	private static final String JXLSFILENAME_BALANCE_GEN = "balance_gen.xlsx";
	private static final String JXLSFILENAME_BALANCE_GEN_CS = "balance_gencs.xlsx";
	private static final String JXLSFILENAME_BALANCE_RECAP_GRANDLIVRE = "balance_recap_comptes_grandlivre.xlsx";
	private static final String JXLSFILENAME_BALANCE_VALEUR_INACTIVE = "balance_valeur_inactive.xlsx";
	private static final String JXLSFILENAME_BALANCE_AUXILIAIRE = "balance_auxiliaire.xlsx";

	/**
	 * Operation-type condition shared by every builder; it starts with a dot so
	 * predicatTypeOperationHorsBalanceSortie can put a table alias in front of it.
	 */
	private static final String PREDICAT_TYPE_OPERATION_HORS_BALANCE_SORTIE = ".top_ordre NOT IN (87, 88) ";
	
	/**
	 * Excel action handed to the panel through BalancePanelListener; each trigger runs
	 * imprimerXls.
	 */
	private final ActionXls2 actionImprimerXls2 = new ActionXls2();
	
	public BalanceCtrl(EOEditingContext editingContext) throws Exception {
		super(editingContext);

		classesModel = new ClassesComboBoxModel();
		classeCompteListener = new ClasseCompteListener();
		// Preselects the all-classes entry; initFilters later copies getSelectedClasse() from this
		// model into the filters.
		classesModel.setSelectedItem("Toutes les classes");
		// OPE is the starting balance type, so initFilters stores it and both dispatchers first
		// reach the OPE builders.
		typeBalanceModel.setSelectedItem(BALANCE_OPE);
		// Built last so that the models and listeners the BalancePanelListener returns are already
		// assigned, not null, whenever the panel asks for them.
		myPanel = new BalancePanel(new BalancePanelListener());
	}

	@Override
	protected final void imprimer() {
		// PDF dispatch on the "typeBalance" filter: each of the six labels maps to one wrapper.
		// Any other value, null included, shows an error dialog instead of printing, because each
		// test calls equals on the constant.
		if (BALANCE_OPE.equals(myFilters.get("typeBalance")))
			imprimerOPE();
		else if (BALANCE_GEN.equals(myFilters.get("typeBalance")))
			imprimerGEN();
		else if (BALANCE_GEN_CS.equals(myFilters.get("typeBalance")))
			imprimerGEN_CS();
		else if (BALANCE_RECAP_GRAND_LIVRE.equals(myFilters.get("typeBalance")))
			imprimerBalanceRecapGrandLivre();
		else if (BALANCE_VALEUR_INACTIVE.equals(myFilters.get("typeBalance")))
			imprimerBalanceValeurInactive();
		else if (BALANCE_AUXILIAIRE.equals(myFilters.get("typeBalance")))
			imprimerBalanceAuxiliaire();
		else
			showErrorDialog(new DefaultClientException("Impression non implémentée"));
	}

	protected final void imprimerXls() {
		// Excel counterpart of imprimer, called by ActionXls2; the tests come in a different
		// order, but each label matches only one branch, so the result is the same.
		if (BALANCE_OPE.equals(myFilters.get("typeBalance")))
			imprimerJXlsOPE();
		else if (BALANCE_GEN.equals(myFilters.get("typeBalance")))
			imprimerJXlsGEN();
		else if (BALANCE_GEN_CS.equals(myFilters.get("typeBalance")))
			imprimerJXlsGENCS();
		else if (BALANCE_RECAP_GRAND_LIVRE.equals(myFilters.get("typeBalance")))
			imprimerJXlsRecapGrandLivre();
		else if (BALANCE_AUXILIAIRE.equals(myFilters.get("typeBalance")))
			imprimerJXlsBalanceAuxiliaire();
		else if (BALANCE_VALEUR_INACTIVE.equals(myFilters.get("typeBalance")))
			imprimerJXlsValeurInactive();
		else
			showErrorDialog(new DefaultClientException("Impression non implémentée"));
	}

	/**
	 * Builds the general balance query, one row per exercise, gestion code and account, and fills
	 * params with SACD, GESTION, EXERCICE, DATE_BALANCE and COMPTA for the report. A null or empty
	 * filter map is rejected with a DefaultClientException. The exercise and comptabilité are
	 * dereferenced, so both must be present in the map.
	 */
	private String buildSqlGen(EOEditingContext ec, NSMutableDictionary params, HashMap paramRequete) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		// Récupération des parametres passes par l'utilisateur
		final Date dateFin = (Date) paramRequete.get("dateFin");
		// The end bound is the day after dateFin at midnight, formatted yyyyMMdd and compared as
		// text with a strict <. For a dateFin on day D at 15:30 the bound is D+1, so every entry
		// saisie during D is kept whatever its time. yyyyMMdd strings sort in the same order as
		// the dates they encode, which is what makes the text comparison valid.
		String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));
		final EOComptaComptabilite comptabilite = (EOComptaComptabilite) paramRequete.get("comptabilite");
		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		// The class arrives as a string and is parsed here, so a non-numeric value throws
		// NumberFormatException; a null value means no class condition at all.
		final Integer classeCompte = paramRequete.get("classeCompte") != null ? Integer.valueOf((String) paramRequete.get("classeCompte")) : null;
		// The exercise and comptabilité conditions come from the inherited helper, which is given
		// the key name, the qualified SQL column and a one-element array.
		final String cond = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "ecriture.exe_ordre", new NSArray(exercice));
		final String condCompta = buildConditionFromPrimaryKeyAndValues(ec, "comOrdre", "ecriture.com_ordre", new NSArray(comptabilite));

		String condCompte = null;

		if (classeCompte != null) {
			// Prefix match on the account number: class 4 gives pco_num like'4%', which keeps
			// accounts 401, 4111 and every other account starting with 4.
			condCompte = " ecriture_detail.pco_num like'" + classeCompte + "%' ";
		}

		// The SACD label goes to the report only; the gestion filter is applied through
		// condGestion below.
		String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, "SACD");

		// The condition is built on columns prefixed with ecriture_detail.; an empty result adds
		// nothing, because its length is tested before it is appended to the query.
		final String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete), "ecriture_detail.", null); 
		params.takeValueForKey(getCode(paramRequete), "GESTION");	// envoyer l'info au report
		params.takeValueForKey(exercice.exeExercice().toString(), "EXERCICE");

		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_BALANCE");
		params.takeValueForKey(comptabilite.comLibelle(), "COMPTA");

		// Journal type 18 and accounts starting with 85 are left out here;
		// buildSqlBalanceValeurInactive selects precisely the 85 accounts, from journal type 18
		// plus type 2.
		String condTypeJournal = " type_journal.tjo_ordre<>18";
		String condComptes = "  pco_num not like '85%'  ";

		// Aggregates entries whose state starts with "V" ("VALIDE".substring(0, 1)), with a
		// positive number and a saisie date before the bound. Rows of journal type 2 feed the _be
		// columns and all other rows feed the _exe columns. solde_debit and solde_credit keep only
		// the positive side of debit minus credit: debits 500 and credits 300 give solde_debit 200
		// and solde_credit 0, and equal totals give 0 on both.
		String req = "select SUBSTR(ECRITURE_DETAIL.pco_num, 1, 1) AS classe,substr(ecriture_detail.pco_num, 1, 2) as chapitre,ecriture_detail.ges_code,ecriture_detail.pco_num,ecriture_detail.exe_ordre,gfc.cpt_api_planco.get_pco_libelle(ecriture_detail.pco_num, ecriture_detail.exe_ordre) as pco_libelle ,SUM(ECRITURE_DETAIL.ecd_debit) ecd_debit,SUM(ECRITURE_DETAIL.ecd_credit) ecd_credit,sum(decode(ecriture.tjo_ordre, 2, ecd_debit, 0)) ecd_debit_be,sum(decode(ecriture.tjo_ordre, 2, ecd_credit, 0)) ecd_credit_be,sum(decode(ecriture.tjo_ordre, 2, 0, ecd_debit)) ecd_debit_exe,sum(decode(ecriture.tjo_ordre, 2, 0, ecd_credit)) ecd_credit_exe, decode(sign(SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit)), 1, SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit), 0  ) solde_debit,decode(sign(SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit)), -1, SUM (ecriture_detail.ecd_credit)-SUM (ecriture_detail.ecd_debit), 0  ) solde_credit  from gfc.ecriture, gfc.ecriture_detail, gfc.type_journal where ecriture.ecr_ordre = ecriture_detail.ecr_ordre and ecriture.tjo_ordre=type_journal.tjo_ordre  and  " + condTypeJournal + " and " + predicatTypeOperationHorsBalanceSortie("ecriture") + " and " + condComptes + "and to_char(ecriture.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "' and ecriture.ecr_numero > 0     and substr(ecriture.ecr_etat,1,1)='" + "VALIDE".substring(0, 1) + "' " + (condGestion.length() != 0 ? " and " + condGestion : "");
		// Only a Boolean.TRUE flag also excludes entries with TOP_ORDRE 12; a null or false
		// avantSolde6_7 leaves them in.
		if (paramRequete.get("avantSolde6_7") != null && Boolean.TRUE.equals(paramRequete.get("avantSolde6_7"))) {
			req += " and ecriture.TOP_ORDRE<>12 ";
		}
		if (condCompte != null && condCompte.length() > 0) {
			req += " and " + condCompte;
		}
		// The exercise and comptabilité conditions are always appended, so both must produce a
		// valid SQL condition.
		req += " and " + cond + " and " + condCompta;
		// Grouping keeps ges_code, so one account used under several gestion codes yields several
		// rows, sorted by exercise, class, gestion code, chapter and account.
		req += " GROUP BY SUBSTR(ECRITURE_DETAIL.pco_num, 1, 1),substr(ecriture_detail.pco_num, 1, 2),ECRITURE_DETAIL.ges_code,ECRITURE_DETAIL.pco_num,ECRITURE_DETAIL.exe_ordre order by exe_ordre, classe, ges_code, chapitre, pco_num";
		// Only this builder logs its finished query, at info level.
		LOGGER.info(req);
		return req;
	}

	/**
	 * Consolidated variant of buildSqlGen with the same filters and report parameters. ges_code is
	 * neither selected nor grouped, so the amounts of every gestion code admitted by the gestion
	 * condition are summed per account. The exercise condition targets the joined adm_exercice
	 * alias ex rather than ecriture.
	 */
	private String buildSqlGEN_CS(EOEditingContext ec, NSMutableDictionary params, HashMap paramRequete) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		// Récupération des parametres passes par l'utilisateur
		final Date dateFin = (Date) paramRequete.get("dateFin");
		String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));
		final EOComptaComptabilite comptabilite = (EOComptaComptabilite) paramRequete.get("comptabilite");
		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final Integer classeCompte = paramRequete.get("classeCompte") != null ? Integer.valueOf((String) paramRequete.get("classeCompte")) : null;

		// Filters on ex.exe_ordre, which the join ecriture.exe_ordre=ex.exe_ordre ties back to the
		// entry.
		final String cond = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "ex.exe_ordre", new NSArray(exercice));
		final String condCompta = buildConditionFromPrimaryKeyAndValues(ec, "comOrdre", "ecriture.com_ordre", new NSArray(comptabilite));

		String condCompte = null;

		if (classeCompte != null) {
			condCompte = " ecriture_detail.pco_num like'" + classeCompte + "%'";
		}

		String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, "SACD");

		final String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete), "ecriture_detail.", null); 
		params.takeValueForKey(getCode(paramRequete), "GESTION");	// envoyer l'info au report
		params.takeValueForKey(exercice.exeExercice().toString(), "EXERCICE");

		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_BALANCE");
		params.takeValueForKey(comptabilite.comLibelle(), "COMPTA");

		String condTypeJournal = " type_journal.tjo_ordre<>18";
		String condComptes = "  pco_num not like '85%'  ";

		// Same aggregates and exclusions as the general balance, including the journal type 2
		// split between the _be and _exe columns. Here the gestion condition is appended after the
		// exercise and comptabilité conditions rather than inside the base string.
		String req = "select SUBSTR(ECRITURE_DETAIL.pco_num, 1, 1) AS classe,substr(ecriture_detail.pco_num, 1, 2) as chapitre,ecriture_detail.pco_num,ecriture_detail.exe_ordre,gfc.cpt_api_planco.get_pco_libelle(ecriture_detail.pco_num, ecriture_detail.exe_ordre) as pco_libelle ,SUM(ECRITURE_DETAIL.ecd_debit) ecd_debit,SUM(ECRITURE_DETAIL.ecd_credit) ecd_credit,sum(decode(ecriture.tjo_ordre, 2, ecd_debit, 0)) ecd_debit_be,sum(decode(ecriture.tjo_ordre, 2, ecd_credit, 0)) ecd_credit_be,sum(decode(ecriture.tjo_ordre, 2, 0, ecd_debit)) ecd_debit_exe,sum(decode(ecriture.tjo_ordre, 2, 0, ecd_credit)) ecd_credit_exe, decode(sign(SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit)), 1, SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit), 0  ) solde_debit,decode(sign(SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit)), -1, SUM (ecriture_detail.ecd_credit)-SUM (ecriture_detail.ecd_debit), 0  ) solde_credit  from gfc.ecriture, gfc.ecriture_detail, gfc.type_journal, gfc.adm_exercice ex where ecriture.ecr_ordre = ecriture_detail.ecr_ordre   and ecriture.exe_ordre=ex.exe_ordre and ecriture.tjo_ordre=type_journal.tjo_ordre  and  " + condTypeJournal + " and " + predicatTypeOperationHorsBalanceSortie("ecriture") + " and " + condComptes + "and to_char(ecriture.ecr_date_saisie, 'YYYYMMDD') < '" + dateFinStr + "' and ecriture.ecr_numero > 0     and substr(ecriture.ecr_etat,1,1)='" + "VALIDE".substring(0, 1) + "' ";
		if (paramRequete.get("avantSolde6_7") != null && Boolean.TRUE.equals(paramRequete.get("avantSolde6_7"))) {
			req += " and ecriture.TOP_ORDRE<>12 ";
		}
		if (condCompte != null && condCompte.length() > 0) {
			req += " and " + condCompte;
		}
		req += " and " + cond + " and " + condCompta;
		req += condGestion.length() != 0 ? " and " + condGestion : "";
		// One row per exercise and account; chapter is the two-character prefix of the account
		// number, for example 41 for account 4111.
		req += " GROUP BY SUBSTR(ECRITURE_DETAIL.pco_num, 1, 1),substr(ecriture_detail.pco_num, 1, 2),ECRITURE_DETAIL.pco_num,ECRITURE_DETAIL.exe_ordre  order by exe_ordre, classe,chapitre, pco_num";
		return req;
	}

	/**
	 * Builds the OPE query, which also fills parametres, then passes the template, the output name
	 * and the query to the inherited threaded PDF runner. It returns the path that runner yields;
	 * the callers open nothing when that path is null.
	 */
	private String imprimerBalanceope(EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, Window win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		final String req = buildSqlOPE(ec, parametres, paramRequete);
		return imprimerReportByThreadPdf(ec, temporaryDir, parametres, JASPERFILENAME_BALANCE_OPE, "balanceope.pdf", req, win, null);
	}

	/**
	 * Same flow as imprimerBalanceope, with the general-balance query and template.
	 */
	private String imprimerBalanceGEN(EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, Window win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		final String req = buildSqlGen(ec, parametres, paramRequete);
		return imprimerReportByThreadPdf(ec, temporaryDir, parametres, JASPERFILENAME_BALANCE_GEN, "balancegen.pdf", req, win, null);
	}

	/**
	 * Same flow, with the consolidated query and template and a fixed PDF name.
	 */
	private String imprimerBalanceGEN_CS(EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, Window win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}
		final String req = buildSqlGEN_CS(ec, parametres, paramRequete);
		return imprimerReportByThreadPdf(ec, temporaryDir, parametres, JASPERFILENAME_BALANCE_GEN_CS, "balancegencs.pdf", req, win, null);
	}

	/**
	 * The output name is the template name without its extension, passed to
	 * getFileNameWithExtension with argument 1.
	 */
	private String imprimerBalanceRecapGrandLivre(EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, Window win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		final String req = buildSqlRecapGrandLivre(ec, parametres, paramRequete);
		return imprimerReportByThreadPdf(ec, temporaryDir, parametres, JASPERFILENAME_BALANCE_RECAP_GRANDLIVRE, getFileNameWithExtension(ZFileUtil.removeExtension(JASPERFILENAME_BALANCE_RECAP_GRANDLIVRE), 1), req, win, null);
	}

	/**
	 * Same flow for the 85-account balance; the output is named from the template name in the same
	 * way.
	 */
	private String imprimerBalanceValeurInactive(EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, Window win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		final String req = buildSqlBalanceValeurInactive(ec, parametres, paramRequete);
		return imprimerReportByThreadPdf(ec, temporaryDir, parametres, JASPERFILENAME_BALANCE_VALEUR_INACTIVE, getFileNameWithExtension(ZFileUtil.removeExtension(JASPERFILENAME_BALANCE_VALEUR_INACTIVE), 1), req, win, null);
	}

	/**
	 * Same flow for the per-supplier balance; the output is named from the template name in the
	 * same way.
	 */
	private String imprimerBalanceAuxiliaire(EOEditingContext ec, String temporaryDir, NSMutableDictionary parametres, HashMap paramRequete, Window win) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		final String req = buildSqlBalanceAuxiliaire(ec, parametres, paramRequete);
		return imprimerReportByThreadPdf(ec, temporaryDir, parametres, JASPERFILENAME_BALANCE_AUXILIAIRE, getFileNameWithExtension(ZFileUtil.removeExtension(JASPERFILENAME_BALANCE_AUXILIAIRE), 1), req, win, null);
	}

	/**
	 * Builds a per-class summary. An inner query computes per-account totals like buildSqlGen, but
	 * without the journal-type 18 and 85-account exclusions and without ges_code. The outer query
	 * then regroups those totals by exercise and account class.
	 */
	private String buildSqlRecapGrandLivre(EOEditingContext ec, NSMutableDictionary params, HashMap paramRequete) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		// Récupération des parametres passes par l'utilisateur
		final Date dateFin = (Date) paramRequete.get("dateFin");
		String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));
		final EOComptaComptabilite comptabilite = (EOComptaComptabilite) paramRequete.get("comptabilite");
		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final Integer classeCompte = paramRequete.get("classeCompte") != null ? Integer.valueOf((String) paramRequete.get("classeCompte")) : null;

		// As in the consolidated balance, the exercise is matched through the joined adm_exercice
		// alias ex.
		final String cond = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "ex.exe_ordre", new NSArray(exercice));
		final String condCompta = buildConditionFromPrimaryKeyAndValues(ec, "comOrdre", "ecriture.com_ordre", new NSArray(comptabilite));

		String condCompte = null;

		if (classeCompte != null) {
			condCompte = " ecriture_detail.pco_num like'" + classeCompte + "%'";
		}

		String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, "SACD");

		final String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete), "ecriture_detail.", null); 
		params.takeValueForKey(getCode(paramRequete), "GESTION");	// envoyer l'info au report
		params.takeValueForKey(exercice.exeExercice().toString(), "EXERCICE");

		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_BALANCE");
		params.takeValueForKey(comptabilite.comLibelle(), "COMPTA");

		String req = "select SUBSTR(ECRITURE_DETAIL.pco_num, 1, 1) AS classe,substr(ecriture_detail.pco_num, 1, 2) as chapitre,ecriture_detail.pco_num,ecriture_detail.exe_ordre,gfc.cpt_api_planco.get_pco_libelle(ecriture_detail.pco_num, ecriture_detail.exe_ordre) as pco_libelle "
				+ ",SUM(ECRITURE_DETAIL.ecd_debit) ecd_debit,SUM(ECRITURE_DETAIL.ecd_credit) ecd_credit,sum(decode(ecriture.tjo_ordre, 2, ecd_debit, 0)) ecd_debit_be,sum(decode(ecriture.tjo_ordre, 2, ecd_credit, 0)) ecd_credit_be"
				+ ",sum(decode(ecriture.tjo_ordre, 2, 0, ecd_debit)) ecd_debit_exe,sum(decode(ecriture.tjo_ordre, 2, 0, ecd_credit)) ecd_credit_exe, decode(sign(SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit)), 1, SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit), 0  ) solde_debit"
				+ ",decode(sign(SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit)), -1, SUM (ecriture_detail.ecd_credit)-SUM (ecriture_detail.ecd_debit), 0  ) solde_credit  from gfc.ecriture , gfc.ecriture_detail ,gfc.type_journal ,gfc.adm_exercice ex where ecriture.ecr_ordre = ecriture_detail.ecr_ordre  and ecriture.exe_ordre=ex.exe_ordre  and ecriture.tjo_ordre=type_journal.tjo_ordre "
				+ " and to_char(ecriture.ecr_date_saisie, 'YYYYMMDD') < '" + dateFinStr + "'  and ecriture.ecr_numero > 0  and " + predicatTypeOperationHorsBalanceSortie("ecriture") + " and substr(ecriture.ecr_etat,1,1)='" + "VALIDE".substring(0, 1) + "' ";
		if (paramRequete.get("avantSolde6_7") != null && Boolean.TRUE.equals(paramRequete.get("avantSolde6_7"))) {
			req += " and ecriture.TOP_ORDRE<>12 ";
		}
		if (condCompte != null && condCompte.length() > 0) {
			req += " and " + condCompte;
		}
		req += " and " + cond + " and " + condCompta;
		req += condGestion.length() != 0 ? " and " + condGestion : "";
		// The inner query stops here, without ORDER BY, because it is wrapped next as subquery x.
		// The outer query sums the totals by class and labels each class with get_pco_libelle on
		// its one-digit number. The soldes are summed per account, not netted per class: account A
		// with debit 500 and credit 300 adds 200 to solde_debit, and account B with debit 100 and
		// credit 400 adds 300 to solde_credit. The class therefore shows 200 and 300 rather than a
		// net credit of 100.
		req += " GROUP BY SUBSTR(ECRITURE_DETAIL.pco_num, 1, 1),substr(ecriture_detail.pco_num, 1, 2),ECRITURE_DETAIL.pco_num,ECRITURE_DETAIL.exe_ordre ";
		// Classe de compte
		req = "select x.exe_ordre, x.classe,gfc.cpt_api_planco.get_pco_libelle(x.classe, x.exe_ordre) as pco_libelle, sum(ecd_debit) ecd_debit, sum(ecd_credit) ecd_credit, sum(ecd_debit_be) ecd_debit_be, sum(ecd_credit_be) ecd_credit_be, sum(ecd_debit_exe) ecd_debit_exe, sum(ecd_credit_exe) ecd_credit_exe, "
				+ " sum (decode ( sign(abs(ecd_debit)-abs(ecd_credit)) , -1, 0, ecd_debit-ecd_credit ) ) solde_debit, sum (decode ( sign(abs(ecd_credit)-abs(ecd_debit)) , -1, 0, ecd_credit-ecd_debit ) ) solde_credit " + " from (" + req + ")x "
				+ "group by x.exe_ordre, x.classe ORDER BY exe_ordre, classe";
		return req;
	}

	/**
	 * Builds the balance of accounts starting with 85, per exercise, gestion code and account.
	 * Unlike the other builders it fills EXER and DATE_OPERATIONS instead of EXERCICE and
	 * DATE_BALANCE. It takes no comptabilité, class or avantSolde6_7 filter.
	 */
	private String buildSqlBalanceValeurInactive(EOEditingContext ec, NSMutableDictionary params, HashMap paramRequete) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		final String condexer = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "exe_ordre", new NSArray(exercice));
		final Date dateFin = (Date) paramRequete.get("dateFin");
		final String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));
		params.takeValueForKey(exercice.exeExercice().toString(), "EXER");
		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_OPERATIONS");
		final String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, "SACD");
		// The prefix is empty because the condition is applied to the unqualified columns of
		// subquery x, not to a joined table.
		final String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete), "", null); 
		params.takeValueForKey(getCode(paramRequete), "GESTION");	// envoyer l'info au report

		final String condDate = " to_char(ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "' ";
		// Journal type 18 feeds the _exe columns; a second branch restricted to journal type 2
		// feeds the _be columns.
		final String condTypeJournal = " e.tjo_ordre=18";
		final String condComptes = "  pco_num like '85%'  ";

		// The two UNION branches are summed per exercise, gestion code and account, and the totals
		// are then compared by absolute value. Debit 700 against credit 200 gives debit_solde 500
		// and credit_solde 0. Equal totals give 0 on both, because the >= test sends them to
		// debit_total minus credit_total. The exercise, 85-account and gestion conditions are
		// applied after the union, on x.
		String req = "select exe_ordre, ges_code, pco_num, gfc.cpt_api_planco.get_pco_libelle(pco_num, exe_ordre) as pco_libelle, debit_be, debit_exe, debit_total, "
				+ "      credit_be, credit_exe, credit_total, "
				+ "       (case when abs(debit_total)>=abs(credit_total) then debit_total-credit_total else 0 end) as debit_solde "
				+ "       ,(case when abs(credit_total)>abs(debit_total) then credit_total-debit_total else 0 end) as credit_solde "
				+ "  from ( "
				+ "select exe_ordre, ges_code, pco_num, sum(debit_be) debit_be, sum(debit_exe) debit_exe, sum(debit_be)+sum(debit_exe) debit_total, "
				+ "      sum(credit_be) credit_be, sum(credit_exe) credit_exe, sum(credit_be)+sum(credit_exe) credit_total "
				+ "from ( "
				+ "       select e.exe_ordre, ecd.ges_code, pco_num, 0 as debit_be, sum(ecd_debit) debit_exe, 0 as credit_be, sum(ecd_credit) credit_exe " + "     from gfc.ecriture_detail ecd, gfc.ecriture e "
				+ "    where ecd.ecr_ordre=e.ecr_ordre " + "    and substr(e.ecr_etat,1,1)='V' " + "    and  " + condTypeJournal + " and " + condDate + "  " + "  group by e.exe_ordre, ecd.ges_code, pco_num "
				+ " union  " + "     select e.exe_ordre, ecd.ges_code, pco_num, sum(ecd_debit) as debit_be, 0 debit_exe, sum(ecd_credit) as credit_be, 0 credit_exe "
				+ "     from gfc.ecriture_detail ecd, gfc.ecriture e " + "    where ecd.ecr_ordre=e.ecr_ordre " + "    and substr(e.ecr_etat,1,1)='V' " + "    and e.tjo_ordre=2  and " + condDate
				+ "  " + "  group by e.exe_ordre, ecd.ges_code, pco_num " + ") x " + " where " + condexer + " and " + condComptes + (condGestion.length() > 0 ? " and " + condGestion : "") + " "
				+ "group by exe_ordre, ges_code, pco_num )" + "order by exe_ordre, ges_code, pco_num";
		return req;

	}

	/**
	 * Builds a per-supplier balance of accounts starting with 4. Four UNION ALL branches attach a
	 * fou_ordre to entry lines through different link tables, and the outer query adds the
	 * supplier code and name and the account label. The comptabilité only labels the report
	 * through COMPTA.
	 */
	private String buildSqlBalanceAuxiliaire(EOEditingContext ec, NSMutableDictionary params, HashMap paramRequete) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		// Récupération des parametres passes par l'utilisateur
		final Date dateFin = (Date) paramRequete.get("dateFin");
		String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));

		final EOComptaComptabilite comptabilite = (EOComptaComptabilite) paramRequete.get("comptabilite");
		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");

		// The exercise is matched on the entry line (ecd.exe_ordre), and the gestion condition is
		// built for the same alias ecd.
		final String condExercice = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "ecd.exe_ordre", new NSArray(exercice));
		final String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, "SACD");
		final String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete), "ecd.", null); 
		params.takeValueForKey(getCode(paramRequete), "GESTION");
		params.takeValueForKey(exercice.exeExercice().toString(), "EXERCICE");

		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_BALANCE");
		params.takeValueForKey(comptabilite.comLibelle(), "COMPTA");

		// Only account numbers starting with 4 enter any of the four branches.
		final String condCompte = " ecd.pco_num like'4%'";

		// The branches cover lines linked through audit_ecriture to dep_sf, whose dep_ej gets its
		// fou_ordre from a commande or an attribution; lines linked through audit_ecriture to
		// dep_dp; lines linked to TITRE; and lines linked to dver_demande_versement. Rows are not
		// regrouped after the union, so an account and supplier found in two branches give two
		// rows. The supplier join is an inner join, so a fou_ordre missing from v_fournis_light
		// drops its row. The (+) outer join on plan_comptable_exer leaves the label null when the
		// account is absent.
		String req = "select x.exe_ordre, x.pco_num, pco.pco_libelle," + "f.fou_ordre, f.fou_code, f.nom adr_nom, nvl(f.prenom, ' ') adr_prenom, debit, credit, solde_debiteur," + "solde_crediteur from  "
				+ " ( SELECT\n" + "            ecd.exe_ordre,\n" + "            ecd.pco_num,\n" + "            ej.fou_ordre,\n" + "            SUM(ecd.ecd_debit) debit,\n" + "            SUM(ecd.ecd_credit) credit,\n"
				+ "            DECODE(sign(SUM(ecd.ecd_debit) - SUM(ecd.ecd_credit) ),1,SUM(ecd.ecd_debit) - SUM(ecd.ecd_credit),0) solde_debiteur,\n"
				+ "            DECODE(sign(SUM(ecd.ecd_credit) - SUM(ecd.ecd_debit) ),1,SUM(ecd.ecd_credit) - SUM(ecd.ecd_debit),0) solde_crediteur\n" + "        FROM\n"
				+ "            gfc.ecriture_detail ecd\n" + "            JOIN gfc.ecriture e ON e.ecr_ordre = ecd.ecr_ordre\n"
				+ "            JOIN gfc.audit_ecriture mde ON mde.id_cpt_ecriture_detail = ecd.ecd_ordre\n"
				+ "            JOIN gfc.dep_sf m ON m.id_dep_sf = mde.id_dep_sf\n" + "            join (\n"
				+ "                select ej.id_dep_ej, fou_ordre from gfc.commande comm inner join gfc.dep_ej ej on comm.comm_id=ej.ID_COMMANDE\n"
				+ "                union all\n"
				+ "                select ej.id_dep_ej, fou_ordre from gfc.attribution att  inner join gfc.dep_ej ej on att.ATT_ORDRE=ej.ID_ATTRIBUTION\n"
				+ "            ) ej on ej.id_dep_ej = m.id_dep_ej\n" + "        WHERE\n" + " to_char(e.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "'  and " + condExercice + "  and "
				+ condCompte + "  and " + predicatTypeOperationHorsBalanceSortie("e") + " " + (condGestion.length() != 0 ? " and " + condGestion : "")
				+ "        GROUP BY\n" + "            ecd.exe_ordre,\n" + "            ecd.pco_num,\n" + "            ej.fou_ordre " + "UNION ALL "
				+ "select ecd.exe_ordre, ecd.pco_num, fou_ordre,  "
				+ "sum(ecd.ecd_debit) debit, sum(ecd.ecd_credit) credit, "
				+ "decode (sign(sum(ecd.ecd_debit)-sum(ecd.ecd_credit) ),1,sum(ecd.ecd_debit)-sum(ecd.ecd_credit),0 ) solde_debiteur, " + "decode (sign(sum(ecd.ecd_credit)-sum(ecd.ecd_debit) ),1,sum(ecd.ecd_credit)-sum(ecd.ecd_debit),0 ) solde_crediteur  "
				+ "from   gfc.ecriture_detail ecd \r\n" + "            join gfc.ecriture e on e.ecr_ordre=ecd.ecr_ordre\r\n"
				+ "            join gfc.audit_ecriture mde on mde.ID_CPT_ECRITURE_DETAIL=ecd.ecd_ordre\r\n"
				+ "            join gfc.dep_dp m on m.id_dep_dp=mde.id_dep_dp " + "where   to_char(e.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "'  and " + " " + condExercice + "  and " + " "
				+ condCompte + "  and " + predicatTypeOperationHorsBalanceSortie("e") + " " + (condGestion.length() != 0 ? " and " + condGestion : "") + "group by ecd.exe_ordre, ecd.pco_num, fou_ordre "
				// les titres de recettes
				+ "union all " + "select ecd.exe_ordre, ecd.pco_num, fou_ordre,  "
				+ "sum(ecd.ecd_debit) debit, sum(ecd.ecd_credit) credit, "
				+ "decode (sign(sum(ecd.ecd_debit)-sum(ecd.ecd_credit) ),1,sum(ecd.ecd_debit)-sum(ecd.ecd_credit),0 ) solde_debiteur, " + "decode (sign(sum(ecd.ecd_credit)-sum(ecd.ecd_debit) ),1,sum(ecd.ecd_credit)-sum(ecd.ecd_debit),0 ) solde_crediteur  "
				+ "from  gfc.ecriture_detail ecd, gfc.ecriture e, gfc.TITRE_detail_ecriture mde, gfc.TITRE m " + "where  e.ecr_ordre=ecd.ecr_ordre and ecd.ecd_ordre=mde.ECD_ORDRE and m.tit_id=mde.tit_id "
				+ "and to_char(e.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "'  and " + " " + condExercice + "  and " + " " + condCompte + "  and "
				+ predicatTypeOperationHorsBalanceSortie("e") + " " + (condGestion.length() != 0 ? " and " + condGestion : "") + "group by ecd.exe_ordre, ecd.pco_num, fou_ordre " + "UNION ALL "
				// les dver
				+ "select ecd.exe_ordre, ecd.pco_num, fou_ordre,  " + "sum(ecd.ecd_debit) debit, sum(ecd.ecd_credit) credit, "
				+ "decode (sign(sum(ecd.ecd_debit)-sum(ecd.ecd_credit) ),1,sum(ecd.ecd_debit)-sum(ecd.ecd_credit),0 ) solde_debiteur, "
				+ "decode (sign(sum(ecd.ecd_credit)-sum(ecd.ecd_debit) ),1,sum(ecd.ecd_credit)-sum(ecd.ecd_debit),0 ) solde_crediteur  " + "from  gfc.ecriture_detail ecd, gfc.ecriture e, gfc.dver_ecriture_detail mde, gfc.dver_demande_versement m "
				+ "where  e.ecr_ordre=ecd.ecr_ordre and ecd.ecd_ordre=mde.ECD_ORDRE  and m.ID_DVER_DEMANDE_VERSEMENT=mde.ID_DVER_DEMANDE_VERSEMENT  "
				+ "and to_char(e.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "'  and " + condExercice + "  and " + condCompte + "  and " + predicatTypeOperationHorsBalanceSortie("e") + " " + (condGestion.length() != 0 ? " and " + condGestion : "")
				+ " group by ecd.exe_ordre, ecd.pco_num, fou_ordre " + ") x, gfc.v_fournis_light f, gfc.plan_comptable_exer pco " + "where  x.fou_ordre=f.fou_ordre and x.pco_num=pco.pco_num(+) and x.exe_ordre=pco.exe_ordre(+) "
				+ "order by pco_num,fou_code";

		return req;
	}

	/**
	 * Builds the OPE balance, one row per exercise, gestion code and account. It excludes journal
	 * types 18 and 2 as well as the shared operation types. Each row's compta comes from
	 * gestion_exercice: ETABLISSEMENT when pco_num_185 is null, otherwise SACD followed by the
	 * gestion code.
	 */
	private String buildSqlOPE(EOEditingContext ec, NSMutableDictionary params, HashMap paramRequete) throws Exception {
		if (paramRequete == null || paramRequete.size() == 0) {
			throw new DefaultClientException("Aucun objet n'a été passé au moteur d'impression");
		}

		// Récupération des parametres passes par l'utilisateur
		final Date dateFin = (Date) paramRequete.get("dateFin");
		String dateFinStr = new SimpleDateFormat("yyyyMMdd").format(ZDateUtil.addDHMS(ZDateUtil.getDateOnly(dateFin), 1, 0, 0, 0));
		final EOComptaComptabilite comptabilite = (EOComptaComptabilite) paramRequete.get("comptabilite");
		final EOAdmExercice exercice = (EOAdmExercice) paramRequete.get("exercice");
		// Unlike buildSqlGen, the class is used as text without being parsed.
		final String classeCompte = (String) paramRequete.get("classeCompte");

		final String cond = buildConditionFromPrimaryKeyAndValues(ec, "exeOrdre", "ecriture.exe_ordre", new NSArray(exercice));
		final String condCompta = buildConditionFromPrimaryKeyAndValues(ec, "comOrdre", "ecriture.com_ordre", new NSArray(comptabilite));

		String condCompte = null;

		if (classeCompte != null) {
			condCompte = " ecriture_detail.pco_num like'" + classeCompte + "%'";
		}

		String sacd = getSacd(paramRequete);
		params.takeValueForKey(sacd, "SACD");

		final String condGestion = getAgregatDatabaseCtrl().buildSqlConditionForAgregat(getAgregat(paramRequete), getCodeGestion(paramRequete), "ecriture_detail.", null); 
		params.takeValueForKey(getCode(paramRequete), "GESTION");	// envoyer l'info au report

		// OPERATIONS starts as an empty label with no journal-label condition, and that is what a
		// Toutes selection keeps.
		String condOperations = "";
		params.takeValueForKey("", "OPERATIONS");	// envoyer l'info au report
		
		final String condOperationsBudgetaires = " and type_journal.tjo_libelle IN ('JOURNAL EXERCICE VISA DP','JOURNAL EXERCICE VISA TITRE','JOURNAL EXERCICE REIMPUTATION','JOURNAL EXERCICE VISA PRESTATION INTERNE','JOURNAL EXERCICE SALAIRES') ";
		final String condOperationsNonBudgetaires = " and type_journal.tjo_libelle NOT IN ('JOURNAL EXERCICE VISA DP','JOURNAL EXERCICE VISA TITRE','JOURNAL EXERCICE REIMPUTATION','JOURNAL EXERCICE VISA PRESTATION INTERNE','JOURNAL EXERCICE SALAIRES') ";

		// The choice is read from typeOperationModel itself, not from the "typeOperation" filter.
		// Budgétaires keeps the five listed journal labels, and any other selection except Toutes
		// takes the complementary NOT IN list.
		if (!BALANCE_OPE_TOUTES.equals(typeOperationModel.getSelectedItem())) {
			if (BALANCE_OPE_BUDGETAIRES.equals(typeOperationModel.getSelectedItem())) {
				params.takeValueForKey("Opérations budgétaires", "OPERATIONS");	// envoyer l'info au report
				condOperations = " and type_journal.tjo_libelle IN ('JOURNAL EXERCICE VISA DP','JOURNAL EXERCICE VISA TITRE','JOURNAL EXERCICE REIMPUTATION','JOURNAL EXERCICE VISA PRESTATION INTERNE','JOURNAL EXERCICE SALAIRES') ";
			} else {
				params.takeValueForKey("Opérations non budgétaires", "OPERATIONS");	// envoyer l'info au report
				condOperations = " and type_journal.tjo_libelle NOT IN ('JOURNAL EXERCICE VISA DP','JOURNAL EXERCICE VISA TITRE','JOURNAL EXERCICE REIMPUTATION','JOURNAL EXERCICE VISA PRESTATION INTERNE','JOURNAL EXERCICE SALAIRES') ";
			}
		}

		params.takeValueForKey(exercice.exeExercice().toString(), "EXERCICE");	// envoyer l'info au report

		params.takeValueForKey(new SimpleDateFormat("dd/MM/yyyy").format(dateFin), "DATE_BALANCE");
		params.takeValueForKey(comptabilite.comLibelle(), "COMPTA");

		String condTypeJournal = " type_journal.tjo_ordre<>18 and type_journal.tjo_ordre<>2";

		// The compta decode is repeated in the GROUP BY because Oracle requires every
		// non-aggregated select expression to appear there.
		String req = "select SUBSTR(ECRITURE_DETAIL.pco_num, 1, 1) AS classe,SUM(ECRITURE_DETAIL.ecd_credit) ecd_credit,SUM(ECRITURE_DETAIL.ecd_debit) ecd_debit,  ecriture_detail.ges_code, ecriture_detail.pco_num, ecriture_detail.exe_ordre, "
				+ "     gfc.cpt_api_planco.get_pco_libelle(ecriture_detail.pco_num, ecriture_detail.exe_ordre) as pco_libelle, " + " decode(ge.pco_num_185, null,'ETABLISSEMENT', 'SACD '||  ge.ges_code) compta, "
				+ " decode(sign(SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit)), 1, SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit), 0  ) solde_debit, "
				+ "decode(sign(SUM (ecriture_detail.ecd_debit)-SUM (ecriture_detail.ecd_credit)), -1, SUM (ecriture_detail.ecd_credit)-SUM (ecriture_detail.ecd_debit), 0  ) solde_credit from " + "gfc.ecriture, "
				+ "gfc.ecriture_detail, " + "gfc.type_journal, " + "gfc.gestion_exercice ge "
				+ "where ecriture_detail.ges_code=ge.ges_code and ecriture_detail.exe_ordre=ge.exe_ordre and ecriture.ecr_ordre = ecriture_detail.ecr_ordre and ecriture.tjo_ordre=type_journal.tjo_ordre and "
				+ "to_char(ecriture.ecr_date_saisie,'YYYYMMDD') < '" + dateFinStr + "' and ecriture.ecr_numero > 0     and substr(ecriture.ecr_etat,1,1)='" + "VALIDE".substring(0, 1) + "'  and "
				+ condTypeJournal + " and " + predicatTypeOperationHorsBalanceSortie("ecriture") + (condGestion.length() != 0 ? " and " + condGestion : "") + condOperations;
		// Same TOP_ORDRE 12 exclusion as the other builders, applied only for a Boolean.TRUE flag.
		if (paramRequete.get("avantSolde6_7") != null && Boolean.TRUE.equals(paramRequete.get("avantSolde6_7"))) {
			req += " and ecriture.TOP_ORDRE<>12 ";
		}
		if (condCompte != null && condCompte.length() > 0) {
			req += "and " + condCompte;
		}
		req += "and " + cond + " and " + condCompta;
		req += " GROUP BY SUBSTR(ECRITURE_DETAIL.pco_num, 1, 1),ECRITURE_DETAIL.ges_code,ECRITURE_DETAIL.pco_num,ECRITURE_DETAIL.exe_ordre,  decode(ge.pco_num_185, null,'ETABLISSEMENT', 'SACD '||  ge.ges_code) order by exe_ordre, classe, ges_code, pco_num";

		return req;
	}

	/**
	 * Runs the OPE PDF from the live filters with a fresh parameter dictionary on each call, so no
	 * label from an earlier print carries over. A null path opens nothing. Any exception, the
	 * empty-filter guard included, is shown in an error dialog instead of reaching the Swing
	 * caller.
	 */
	private final void imprimerOPE() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);
			final NSMutableDictionary dico = new NSMutableDictionary();
			final String filePath = imprimerBalanceope(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog());
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
	}

	/**
	 * Same wrapper pattern for the general balance.
	 */
	private final void imprimerGEN() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);

			final NSMutableDictionary dico = new NSMutableDictionary();
			final String filePath = imprimerBalanceGEN(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog());
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
	}

	/**
	 * Same wrapper pattern for the consolidated general balance.
	 */
	private final void imprimerGEN_CS() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);

			final NSMutableDictionary dico = new NSMutableDictionary();
			final String filePath = imprimerBalanceGEN_CS(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog());
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
	}

	/**
	 * Same wrapper pattern for the per-class summary.
	 */
	private final void imprimerBalanceRecapGrandLivre() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);

			final NSMutableDictionary dico = new NSMutableDictionary();
			final String filePath = imprimerBalanceRecapGrandLivre(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog());
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Same wrapper pattern for the 85-account balance.
	 */
	private final void imprimerBalanceValeurInactive() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);

			final NSMutableDictionary dico = new NSMutableDictionary();
			final String filePath = imprimerBalanceValeurInactive(getEditingContext(), myApp.temporaryDir, dico, myFilters, getMyDialog());
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Same wrapper pattern for the per-supplier balance.
	 */
	private final void imprimerBalanceAuxiliaire() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);

			final NSMutableDictionary dico = new NSMutableDictionary();
			final String filePath = imprimerBalanceAuxiliaire(getEditingContext(), myApp.temporaryDir, dico, myFilters,getMyDialog());
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
	}

	/**
	 * Puts a table alias in front of the shared predicate: "e" gives e.top_ordre NOT IN (87, 88)
	 * with a trailing space, so callers can append the next clause directly.
	 */
	private String predicatTypeOperationHorsBalanceSortie(String ecritureAliasSql) {
		return ecritureAliasSql + PREDICAT_TYPE_OPERATION_HORS_BALANCE_SORTIE;
	}

	private final void checkFilters() {
	}

	@Override
	protected final void initFilters() {

		// Resets the filters for a new dialog: the current exercise, today as start date, and as
		// end date the earlier of today and the last day of the exercise year. A past exercise
		// therefore ends on its own last day, while the current one ends today. The class and
		// balance type are taken from the combo selections as they stand.
		myFilters.put("exercice", myApp.appUserInfo().getCurrentExercice());
		myFilters.put("dateDebut", ZDateUtil.getTodayAsCalendar().getTime());
		myFilters.put("dateFin", ZDateUtil.getMinOf2Dates(ZDateUtil.getTodayAsCalendar().getTime(), ZDateUtil.getLastDayOfYear(getExercice().exeExercice())));
		myFilters.put("comptabilite", comptabilite);
		myFilters.put("classeCompte", classesModel.getSelectedClasse());
		myFilters.put("typeBalance", typeBalanceModel.getSelectedItem());
	}

	/**
	 * Creates the modal dialog and registers it, so that the print methods can pass it to the
	 * runners as their window. It fills the filters before refreshing the panel, then opens the
	 * dialog. The finally block disposes the dialog whether open returns normally or an exception
	 * was shown.
	 */
	public final void openDialog(final Window dial) {
		final ZKarukeraDialog win = createModalDialog(dial);
		setMyDialog(win);
		try {
			initFilters();
			myPanel().updateData();
			win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			win.dispose();
		}
	}

	/**
	 * Gives BalancePanel the models, listeners and Excel action owned by the controller. The
	 * operation-type combo gets its model but a null listener, so its selection reaches the query
	 * only when buildSqlOPE reads the model.
	 */
	private final class BalancePanelListener extends ZKarukeraImprPanelListener implements BalancePanel.IBalancePanelListener {
		public DefaultComboBoxModel classeCompteModel() {
			return classesModel;
		}

		public ActionListener classeCompteListener() {
			return classeCompteListener;
		}

		public DefaultComboBoxModel typeBalanceModel() {
			return typeBalanceModel;
		}

		public ActionListener typeBalanceListener() {
			return typeBalanceListener;
		}

		@Override
		public ActionListener typeOperationListener() {
			return null;
		}

		@Override
		public DefaultComboBoxModel typeOperationModel() {
			return typeOperationModel;
		}

		@Override
		public Action actionImprimerXls2() {
			return actionImprimerXls2;
		}

	}
	/**
	 * Lists the six balance labels in display order. Because they are the same constants the
	 * dispatchers test, every entry reaches both a PDF and an Excel branch, and
	 * DefaultComboBoxModel selects the first one added, OPE.
	 */
	private final class TypeBalanceModel extends DefaultComboBoxModel {
		public TypeBalanceModel() {
			super();
			addElement(BALANCE_OPE);
			addElement(BALANCE_GEN);
			addElement(BALANCE_GEN_CS);
			addElement(BALANCE_RECAP_GRAND_LIVRE);
			addElement(BALANCE_AUXILIAIRE);
			addElement(BALANCE_VALEUR_INACTIVE);
		}
	}

	/**
	 * Three operation-type labels; DefaultComboBoxModel selects the first one added, so Toutes is
	 * the initial choice and buildSqlOPE starts with no journal-label filter.
	 */
	private final class TypeOperationModel extends DefaultComboBoxModel {
		public TypeOperationModel() {
			super();
			addElement(BALANCE_OPE_TOUTES);
			addElement(BALANCE_OPE_BUDGETAIRES);
			addElement(BALANCE_OPE_NON_BUDGETAIRES);
		}
	}

	/**
	 * Copies the chosen class into the "classeCompte" filter read by every builder that takes a
	 * class; getSelectedClasse supplies the value, which may be null for no class filter.
	 */
	private final class ClasseCompteListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			myFilters.put("classeCompte", classesModel.getSelectedClasse());
		}
	}

	/**
	 * Copies the operation-type selection into the "typeOperation" filter.
	 */
	private final class TypeOperationListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			myFilters.put("typeOperation", typeOperationModel.getSelectedItem());
		}
	}
	
	@Override
	protected String getActionId() {
		return ACTION_ID;
	}

	@Override
	protected ZKarukeraPanel myPanel() {
		return myPanel;
	}

	@Override
	protected Dimension getWindowSize() {
		return WINDOW_SIZE;
	}

	@Override
	protected String getWindowTitle() {
		return WINDOW_TITLE;
	}



	/**
	 * Excel OPE: builds the query into a fresh dictionary, then runs the JXLS template through the
	 * inherited threaded runner, with the template name also used as output name. The returned
	 * path is opened with openPdfFile, as the PDF results are.
	 */
	private final void imprimerJXlsOPE() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);
			final NSMutableDictionary dico = new NSMutableDictionary();
			final String req = buildSqlOPE(getEditingContext(), dico, myFilters);
			final String filePath = imprimerReportByThreadJXls2(getEditingContext(), myApp.temporaryDir, dico, JXLSFILENAME_BALANCE_OPE, JXLSFILENAME_BALANCE_OPE, req, getMyDialog(), null);
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
	}

	/**
	 * Same Excel flow for the general balance.
	 */
	private final void imprimerJXlsGEN() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);
			final NSMutableDictionary dico = new NSMutableDictionary();
			final String req = buildSqlGen(getEditingContext(), dico, myFilters);
			final String filePath = imprimerReportByThreadJXls2(getEditingContext(), myApp.temporaryDir, dico, JXLSFILENAME_BALANCE_GEN, JXLSFILENAME_BALANCE_GEN, req, getMyDialog(), null);
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
	}

	/**
	 * Same Excel flow for the consolidated balance.
	 */
	private final void imprimerJXlsGENCS() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);

			final NSMutableDictionary dico = new NSMutableDictionary();
			final String req = buildSqlGEN_CS(getEditingContext(), dico, myFilters);
			final String filePath = imprimerReportByThreadJXls2(getEditingContext(), myApp.temporaryDir, dico, JXLSFILENAME_BALANCE_GEN_CS, JXLSFILENAME_BALANCE_GEN_CS, req, getMyDialog(), null);
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
	}

	/**
	 * Same Excel flow for the per-class summary.
	 */
	private final void imprimerJXlsRecapGrandLivre() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);

			final NSMutableDictionary dico = new NSMutableDictionary();
			final String req = buildSqlRecapGrandLivre(getEditingContext(), dico, myFilters);
			final String filePath = imprimerReportByThreadJXls2(getEditingContext(), myApp.temporaryDir, dico, JXLSFILENAME_BALANCE_RECAP_GRANDLIVRE, JXLSFILENAME_BALANCE_RECAP_GRANDLIVRE, req, getMyDialog(), null);
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Same Excel flow for the 85-account balance; its dictionary carries EXER and DATE_OPERATIONS
	 * rather than EXERCICE and DATE_BALANCE.
	 */
	private final void imprimerJXlsValeurInactive() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);

			final NSMutableDictionary dico = new NSMutableDictionary();
			final String req = buildSqlBalanceValeurInactive(getEditingContext(), dico, myFilters);
			final String filePath = imprimerReportByThreadJXls2(getEditingContext(), myApp.temporaryDir, dico, JXLSFILENAME_BALANCE_VALEUR_INACTIVE, JXLSFILENAME_BALANCE_VALEUR_INACTIVE, req, getMyDialog(), null);
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/**
	 * Same Excel flow for the per-supplier balance.
	 */
	private final void imprimerJXlsBalanceAuxiliaire() {
		try {
			checkFilters();
			LOGGER.debug("" + myFilters);

			final NSMutableDictionary dico = new NSMutableDictionary();
			final String req = buildSqlBalanceAuxiliaire(getEditingContext(), dico, myFilters);
			final String filePath = imprimerReportByThreadJXls2(getEditingContext(), myApp.temporaryDir, dico, JXLSFILENAME_BALANCE_AUXILIAIRE, JXLSFILENAME_BALANCE_AUXILIAIRE, req, getMyDialog(), null);
			if (filePath != null)
				myApp.openPdfFile(filePath);
		} catch (Exception e1) {
			showErrorDialog(e1);
		}
	}
	
	
	/**
	 * Swing action labelled Excel, with the excel_16 icon, the Export Excel tooltip and enabled
	 * from the start; each trigger delegates to imprimerXls, which picks the JXLS wrapper from the
	 * "typeBalance" filter.
	 */
	public final class ActionXls2 extends AbstractAction {
		public ActionXls2() {
			super("Excel");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("excel_16"));
			this.putValue(AbstractAction.SHORT_DESCRIPTION, "Export Excel");
			this.setEnabled(true);
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			imprimerXls();
		}
	}
}
