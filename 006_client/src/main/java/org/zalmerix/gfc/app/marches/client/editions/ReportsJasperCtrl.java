/*
 * Prints named Jasper reports. Each print method creates a new ToolsCocktailReports on the
 * application and passes it a fixed report name with the caller's parameter dictionary. Any
 * exception is caught and recorded both in the application's log tool and through SLF4J. Nothing
 * is rethrown, so callers get no failure signal. The class keeps no per-report state, and one
 * instance is cached statically.
 */
package org.zalmerix.gfc.app.marches.client.editions;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSDictionary;

import org.zalmerix.application.client.tools.ToolsCocktailReports;
import org.zalmerix.gfc.app.marches.client.ApplicationClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReportsJasperCtrl {
	private static final Logger LOGGER = LoggerFactory.getLogger(ReportsJasperCtrl.class);
	
	/**
	 * Each constant is the report name that exactly one print method passes to
	 * imprimerReportParametres.
	 */
	private static final String JASPER_NAME_EXECUTION = "executions";
	private static final String JASPER_NAME_MARCHES_EN_COURS = "listeMarchesEnCours";
	private static final String JASPER_NAME_MARCHES_EXERCICE = "listeMarches";
	private static final String JASPER_NAME_CODES_NOMENCLATURES = "liste_cn";
	private static final String JASPER_NAME_DETAIL_MARCHE = "detailMarche";
	private static final String JASPER_NAME_SAPICS_EXECUTION_LOT = "executionLot";
	private static final String JASPER_NAME_SAPICS_EXECUTION_LOT_FOU_EXER = "executionLotFouexer";
	
	private static ReportsJasperCtrl sharedInstance;
	/**
	 * The application instance whose log tool receives report errors and which is handed to each
	 * new report tool.
	 */
	private ApplicationClient NSApp = (ApplicationClient)ApplicationClient.sharedApplication();

	/**
	 * The editing context argument is neither stored nor used.
	 */
	public ReportsJasperCtrl(EOEditingContext editingContext)	{
	}

	/**
	 * The first call creates the instance, and later calls return it whatever context they pass.
	 */
	public static ReportsJasperCtrl sharedInstance(EOEditingContext editingContext)	{
		if (sharedInstance == null) {
			sharedInstance = new ReportsJasperCtrl(editingContext);
		}
		return sharedInstance;
	}

	/**
	 * Prints the executions report. A fresh report tool per call means nothing carries over
	 * between prints.
	 */
	public void printMarchesExecutions(NSDictionary parametres) {
		try {
			ToolsCocktailReports myReport = new ToolsCocktailReports(NSApp);
			myReport.imprimerReportParametres(JASPER_NAME_EXECUTION, parametres);
		} catch (Exception e) {
			// Failure is reported to the application's log tool with the exception message, then
			// logged with its stack trace.
			NSApp.getToolsCocktailLogs().addLogMessage(this,"Exception", e.getMessage(), true);
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Prints the single-contract detail report. Its parameter content is set entirely by the
	 * caller.
	 */
	public void printDetailMarche(NSDictionary parametres) {
		try {
			ToolsCocktailReports myReport = new ToolsCocktailReports(NSApp);
			myReport.imprimerReportParametres(JASPER_NAME_DETAIL_MARCHE, parametres);
		} catch (Exception e) {
			NSApp.getToolsCocktailLogs().addLogMessage(this,"Exception", e.getMessage(), true);
			LOGGER.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Prints the list of contracts, using the listeMarches report name.
	 */
	public void printListeMarches(NSDictionary parametres) {
		try {
			ToolsCocktailReports myReport = new ToolsCocktailReports(NSApp);
			myReport.imprimerReportParametres(JASPER_NAME_MARCHES_EXERCICE, parametres);
		} catch (Exception e) {
			NSApp.getToolsCocktailLogs().addLogMessage(this,"Exception", e.getMessage(), true);
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Prints the contracts-in-progress list. It handles errors the same way as the other print
	 * methods.
	 */
	public void printListeMarchesEnCours(NSDictionary parametres) {
		try {
			ToolsCocktailReports myReport = new ToolsCocktailReports(NSApp);
			myReport.imprimerReportParametres(JASPER_NAME_MARCHES_EN_COURS, parametres);
		} catch (Exception e) {
			NSApp.getToolsCocktailLogs().addLogMessage(this,"Exception", e.getMessage(), true);
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Prints the lot execution report. Its name constant differs from the supplier/year variant
	 * below only in the suffix.
	 */
	public void printSapicsExecutionLot(NSDictionary parametres) {
		try {
			ToolsCocktailReports myReport = new ToolsCocktailReports(NSApp);
			myReport.imprimerReportParametres(JASPER_NAME_SAPICS_EXECUTION_LOT, parametres);
		} catch (Exception e) {
			NSApp.getToolsCocktailLogs().addLogMessage(this,"Exception", e.getMessage(), true);
			LOGGER.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Prints the lot execution report broken down with the Fouexer suffix in its name.
	 */
	public void printSapicsExecutionLotFouExer(NSDictionary parametres) {
		try {
			ToolsCocktailReports myReport = new ToolsCocktailReports(NSApp);
			myReport.imprimerReportParametres(JASPER_NAME_SAPICS_EXECUTION_LOT_FOU_EXER, parametres);
		} catch (Exception e) {
			NSApp.getToolsCocktailLogs().addLogMessage(this,"Exception", e.getMessage(), true);
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Prints the list of nomenclature codes under the liste_cn report name.
	 */
	public void printListeCodesNomenclatures(NSDictionary parametres) {
		try {
			ToolsCocktailReports myReport = new ToolsCocktailReports(NSApp);
			myReport.imprimerReportParametres(JASPER_NAME_CODES_NOMENCLATURES, parametres);
		} catch (Exception e) {
			NSApp.getToolsCocktailLogs().addLogMessage(this,"Exception", e.getMessage(), true);
			LOGGER.error(e.getMessage(), e);
		}
	}

}
