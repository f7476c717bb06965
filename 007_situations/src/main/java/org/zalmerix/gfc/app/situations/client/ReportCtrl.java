/*
 * Builds the outputs of a Situation record on the client and can open or mail them. PDF reports go
 * through the application's Jasper report tools. Plain Excel exports run the record's SQL through
 * the application and write the rows with ToolsExcel. JXLS exports either call the Excel tools
 * directly or, in the second variant, start the job on the server session and poll it until it
 * ends or times out. Each SQL path first stores the current exercise as CA_EXER and expands
 * $P{CA_...} placeholders through replaceParametres; the application's transaction log is opened,
 * updated and finished around the long steps.
 */
package org.zalmerix.gfc.app.situations.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.zalmerix.application.client.tools.EmailCocktail;
import org.zalmerix.application.client.tools.ToolsExcel;
import org.zalmerix.fwkcktlwebapp.common.util.services.FileName;
import org.zalmerix.gfc.app.situations.client.eof.modele.Situation;
import org.zalmerix.gfc.app.situations.common.support.FileNamingService;
import org.zalmerix.gfc.app.situations.common.support.JxlsResultBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestion de la generation des editions
 */
public class ReportCtrl  {
	/**
	 * Receives the full stack traces; the user-facing messages go through the application's log
	 * tools instead.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ReportCtrl.class);

	/**
	 * Client application that every method relies on for reports, SQL results, transaction-log
	 * display, mailing and remote calls.
	 */
	private ApplicationClient app;
	/**
	 * Shared helper that builds the date-stamped names used for PDF, xls, JXLS and CSV outputs.
	 */
	private FileName fileName = new FileName();

	/**
	 * Constructeur.
	 */
	public ReportCtrl() {
		// The shared application must be an ApplicationClient, or this cast throws and the
		// controller cannot be built.
		app = (ApplicationClient)EOApplication.sharedApplication();
	}

	/**
	 * Action Imprimer : impression de la situSql selectionnee.
	 * 
	 * @param anEO
	 * @param parameters
	 * @param ouvrirDocumentPDF
	 * @param envoyerMail
	 * @param destinataire
	 */
	public void actionGenererPdf(Situation anEO, NSDictionary parameters, boolean ouvrirDocumentPDF, boolean envoyerMail, String destinataire)	{
		// The caller must pass a mutable dictionary, or this cast throws. majParametres returns
		// the same instance, so the CA_EXER value added on the next lines also reaches the report.
		NSMutableDictionary majParametres = majParametres((NSMutableDictionary)parameters);
		String file = null;
	
		//on rajoute l'exercice comme parametre
		parameters.takeValueForKey(new Double(app.getCurrentExercice().exeOrdre().intValue()),"CA_EXER");
		app.addDebugMessage(" parameters="+majParametres);
		
		// A record without a Jasper file name ends the action with only a debug message; no dialog
		// is shown and no file is produced.
		if (anEO.situInfileJasper() == null || anEO.situInfileJasper().equals(""))  {
			app.addDebugMessage(" situJasper vide");
			return;
		}
		
		//suppression de l'extension s'il y en a une
		String inFileJasper = anEO.situInfileJasper();
		inFileJasper=OutilsFichier.cleanFileNameExt(inFileJasper);
		
		String titreRapport = "cocktail_"+OutilsFichier.cleanFileNamePrefix(inFileJasper);

		try	{
			// Mail is only sent on the branch that saves without opening, because only that call
			// returns the generated file path.
			if (ouvrirDocumentPDF) {
				app.getToolsCocktailReports().imprimerReportParametres(inFileJasper,majParametres,fileName.getNameWithCurrentDate(titreRapport));
			} else {
				file = app.getToolsCocktailReports().imprimerReportParametresSansOuvrir(inFileJasper,majParametres,fileName.getNameWithCurrentDate(titreRapport));
				app.addDebugMessage("file="+file);
				if (envoyerMail) {
					envoyerMail(file, anEO, majParametres, destinataire);
				}
			}
		} catch (Throwable e) {
			// Any failure, including errors, is logged with its stack trace and reported through
			// the application's log tools; the action then simply returns.
			LOGGER.error(e.getMessage(), e);
			app.getToolsCocktailLogs().addLogMessage(this,"Exception",e.getMessage(),true);
		}
	}

	/**
	 * Action Genererer un fichier xls
	 */
	public void actionGenererXls(Situation anEO, NSDictionary parameters, boolean ouvrirDocumentXLS, boolean envoyerMail, String destinataire)	{
		String fileNameLocal = null;

		app.addDebugMessage("anEO=" + anEO);
		app.addDebugMessage(" situSql=" + anEO.situInsqlCommand());
		app.addDebugMessage(" situSQLProjection=" + anEO.situInsqlProjection());
		app.addDebugMessage(" situExcelType=" + anEO.situInsqlExceltype());

		// Each of the three fields is needed: the SQL text, the comma-separated projection used as
		// column keys and headers, and the comma-separated column types.
		if (anEO.situInsqlCommand() == null || anEO.situInsqlProjection() == null || anEO.situInsqlExceltype() == null )	{
			app.addDebugMessage(" situSql ou situSQLProjection ou situExcelType vide");
			return;
		}
		if (anEO.situInsqlCommand().equals("") || anEO.situInsqlProjection().equals("") || anEO.situInsqlExceltype().equals(""))		{
			app.addDebugMessage(" situSql ou situSQLProjection ou situExcelType vide");
			return;
		}
		
		//on rajoute l'exercice comme parametre
		parameters.takeValueForKey(app.getCurrentExercice().exeOrdre(),"CA_EXER");
		
		// Opens the progress log whose steps are shown with the values 10 to 100; it is finished
		// and closed after the export succeeds, and only finished on failure.
		app.ceerTransactionLog();
		app.afficherUnLogDansTransactionLog("DEBUT....",10);
		
		app.afficherUnLogDansTransactionLog("Traitement du fichier EXCEL ...",20);
		try {
			//valeurs renvoyees sous forme d'un tableau de dictionnaires
			app.afficherUnLogDansTransactionLog("Recupération des donnees ...",30);
			// The SQL is expanded first, then the application runs it with the projection split on
			// commas. The returned bytes are later turned back into dictionaries by
			// nsdataToNSDico.
			NSData mesDatas = new NSData(app.getSQlResult(replaceParametres(parameters,anEO.situInsqlCommand()),NSArray.componentsSeparatedByString(anEO.situInsqlProjection(), ",")));          

			app.afficherUnLogDansTransactionLog("Recupération des donnees ...OK",30);
			app.afficherUnLogDansTransactionLog("Generation du fichier EXCEL temporaire...",100);

			// génération du fichier Excel

			String tempDir = System.getProperty("java.io.tmpdir");
			// Appends a separator when the temp directory lacks one, so the date-stamped name is
			// joined as a file inside it.
			if (!tempDir.endsWith(File.separator)) {
				tempDir += File.separator;
			}
			fileNameLocal = tempDir + fileName.getNameWithCurrentDate("export");
			ToolsExcel monExportExcel = new ToolsExcel(app);
			// The returned name replaces the one passed in, and it is this returned path that is
			// opened and mailed afterwards.
			fileNameLocal = monExportExcel.exportTo(fileNameLocal, 
					NSArray.componentsSeparatedByString(anEO.situInsqlProjection(),","),	//les informations a exporter 
					NSArray.componentsSeparatedByString(anEO.situInsqlExceltype(),","),		//les types des informations a recuperer
					NSArray.componentsSeparatedByString(anEO.situInsqlProjection(),","),    //les entetes des informations a exporter
					app.nsdataToNSDico(mesDatas),ToolsExcel.TYPE_NSDICTIONARY);

			app.afficherUnLogDansTransactionLog("Generation du fichier : " + fileNameLocal +"...OK",100);
			app.finirTransactionLog();
			app.fermerTransactionLog();

			if (ouvrirDocumentXLS) {
				app.getToolsCocktailSystem().openFile(fileNameLocal );
			}
		} catch (Exception e) {
			// On failure the method returns here, so no mail is sent for a failed export.
			app.getToolsCocktailLogs().addLogMessage(this,"Exception",e.getMessage(),true);
			app.afficherUnLogDansTransactionLog("probleme !!"+e.getMessage(),0);
			app.finirTransactionLog();
			return;
		}

		if (envoyerMail) {
			envoyerMail(fileNameLocal, anEO, parameters, destinataire);
		}
	}

	/**
	 * Mise a jour des parametres pour le rapport : a surcharger
	 * 
	 * @param parameters
	 * @return
	 */
	private NSMutableDictionary majParametres(NSMutableDictionary parameters) {
		return parameters;
	}
	/**
	 * Recup et mettre dans une chaine les valeurs des parametres de la chaine situInsqlCommand
	 * 
	 * @param parameters
	 * @param s
	 * @return
	 */
	private String replaceParametres(Map parameters, String s) {
		String result = s;
		String param = "";
		String valeur="";

		// Loops until no $P{CA_ remains. Each pass replaces the first placeholder. For example,
		// "WHERE e = $P{CA_EXER}" with CA_EXER mapped to 7 becomes "WHERE e = '7'".
		while (result.indexOf("$P{CA_")!=-1) {
			app.addDebugMessage("index $P{CA_ trouve...");
			// The regex cuts the text around the first $P{CA_word} into at most two parts. When
			// the first $P{CA_ is not followed by word characters and a closing brace, only one
			// part comes back and the text is returned as it stands.
			String[] resultSplit = result.split("\\$P\\{CA_\\w*\\}",2);
			if (!(resultSplit.length > 1)) {
				app.addLogMessage("Erreur", "$P{CA_.+} non trouve dans la requete");
				return result;
			}
			app.addDebugMessage ("avant param $P..." + resultSplit[0]);
			app.addDebugMessage ("apres param $P..." + resultSplit[1]);
			// The +3 skips "$P{" so i1 points at "CA_". The key read up to the next brace
			// therefore keeps its CA_ prefix, which is how parameters such as CA_EXER are looked
			// up.
			int i1 = result.indexOf("$P{CA_") + 3;
			int i2 = result.indexOf("}", i1);
			app.addDebugMessage("indexOf..." + i1 + ":" + i2);
			if (i1 == -1 || i2==-1) {
				app.addLogMessage("Erreur", "CA_ ou } non trouve dans la requete");
				return result;
			}
			param =result.substring(i1,i2);
			app.addDebugMessage("param..." + param);
			if (param != null && !param.equals("")) {
				if (parameters.get(param) == null) {
					// A missing parameter becomes the quoted SQL wildcard '%' instead of failing
					// the query.
					valeur="'%'";
				} else {
					// les apostrophes sont doublees pour rester dans le litteral SQL
					valeur =  "'"+ String.valueOf(parameters.get(param)).replace("'", "''")+ "'";
				}
			} else {
				app.addLogMessage("Erreur","parametre "+ param + " est null");
				return result;
			}
			// The text before the placeholder, the quoted value and the text after it are joined,
			// and the loop looks again at the new text. For example, the value a'b is inserted as
			// 'a''b'.
			result = resultSplit[0] + valeur +resultSplit[1];
			app.addDebugMessage("result..." + result);
		}
		return result;
	}

	/**
	 * Action Genererer un fichier avec JXLS
	 * 
	 * 
	 * @param anEO
	 * @param parameters
	 * @param ouvrirDocumentXLS
	 * @param envoyerMail
	 * @param destinataire
	 */
	public void actionGenererJxls(Situation anEO, NSDictionary parameters, boolean ouvrirDocumentXLS, boolean envoyerMail, String destinataire) {
		String file = null;
		parameters.takeValueForKey(app.getCurrentExercice().exeOrdre(),"CA_EXER");
		String infileExcel;
		// Both the template name and the SQL are required. Each missing one is logged and
		// explained to the user in a dialog before returning.
		if (anEO.situInfileExcel() == null || anEO.situInfileExcel().equals(""))  {
			app.addLogMessage("Erreur"," fichier Excel introuvable : situInfileExcel vide");
			EODialogs.runInformationDialog("ATTENTION", "Pour export JXLS : il faut creer un fichier template XLS et l'importer");
			return;
		}
		infileExcel=anEO.situInfileExcel();
		if (anEO.situInsqlCommand() == null || anEO.situInsqlCommand().equals(""))  {
			app.addLogMessage("Erreur"," commande SQL non saisie : situInsqlCommand vide");
			EODialogs.runInformationDialog("ATTENTION", "Pour export JXLS : il faut definir une requete SQL qui sera importee dans le fichier template SQL");
			return;
		}

		//verifier s'il y en a un dans le serveur
		if (app.xlsFileInServeur(infileExcel)==null){
			// When the template is found in neither configured directory, the dialog names the
			// values of both REP_BASE_XLS_PATH_LOCAL and REP_BASE_XLS_PATH so the user can check
			// them.
			EODialogs.runErrorDialog("ERREUR","Le Fichier :"+ infileExcel+app.newline+"n'est ni dans REP_BASE_XLS_PATH_LOCAL : "+app.getApplicationParametre("REP_BASE_XLS_PATH_LOCAL")+app.newline+"ni dans REP_BASE_XLS_PATH : "+app.getApplicationParametre("REP_BASE_XLS_PATH"));
			app.addLogMessage("PROBLEME :", "Fichier "+infileExcel+" introuvable ni dans REP_BASE_XLS_PATH_LOCAL ni dans REP_BASE_XLS_PATH");
			return;
		}
		String laRequete = replaceParametres(parameters,anEO.situInsqlCommand());
	
		app.addDebugMessage(laRequete);
		
		if (laRequete == null ) {
			return;
		}
		try {
			// Drops the first four and last nine characters of the template name. A name shorter
			// than thirteen characters throws here, and the catch below reports it.
			String titreRapport = "cocktail_"+infileExcel.substring(4,infileExcel.length()-9);
			//si on genere le document puis on va l'ouvrir automatiquement
			if (ouvrirDocumentXLS) {
				// As in the PDF action, the opening branch returns no path, so mail is only
				// possible when the document is saved without being opened.
				app.getToolsCocktailExcel().exportWithJxls(infileExcel,laRequete,fileName.getNameWithCurrentDate(titreRapport));
			} else {
				file = app.getToolsCocktailExcel().exportWithJxlsSansOuvrir(infileExcel,laRequete,fileName.getNameWithCurrentDate(titreRapport));
				app.addDebugMessage("file="+file);
				if (envoyerMail) {
					envoyerMail(file, anEO, parameters, destinataire);
				}
			}
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			app.getToolsCocktailLogs().addLogMessage(this,"Exception",e.getMessage(),true);
		}
	}

	/**
	 * Envoi par mail du fichier joint
	 * 
	 * @param file
	 * @param anEO
	 * @param parameters
	 * @param destinataire
	 */
	public void envoyerMail(String file, Situation anEO, Map parameters, String destinataire) {
		app.addDebugMessage("file="+file);

		// Each early exit below also finishes the transaction log, so a caller that opened it is
		// not left with an unfinished log.
		if (file==null) {
			app.afficherUnLogDansTransactionLog("fichier genere vide...",100);
			app.finirTransactionLog();
			return;
		}

		//construction du message
		NSDictionary userInfos = app.getUserInfos();
		// The sender comes from the "email" entry of the current user's infos; without it no mail
		// is built.
		String expediteur = (String)userInfos.valueForKey("email");

		if (expediteur==null) {
			app.afficherUnLogDansTransactionLog("email de l'expediteur vide...",100);
			app.finirTransactionLog();
			return;
		}

		if (destinataire==null) {
			app.afficherUnLogDansTransactionLog("email du destinataire vide...",100);
			app.finirTransactionLog();
			return;
		}

		try {
			app.afficherUnLogDansTransactionLog("essai envoi mail...",100);

			// The body quotes the situation's label between double quotes, with the application's
			// newline between lines; the file is attached by app.envoyerMail.
			EmailCocktail monEmail =new EmailCocktail(
					expediteur,
					destinataire,
					"Extraction automatique d'une edition Situations",				
					"Bonjour"+app.newline+
					"Veuillez trouver ci-joint l'extraction suivante : "+app.newline+'"'+
					anEO.situLibelle()+'"'+
					app.newline+
					app.newline+
					"Cordialement."
			);
			app.envoyerMail(monEmail,file);

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			app.afficherUnLogDansTransactionLog("problème !!"+e.getMessage(),0);
			app.getToolsCocktailLogs().addLogMessage(this,"Exception",e.getMessage(),true);
			app.finirTransactionLog();
			return;
		}

		// The confirmation dialog and the final log lines are reached only when sending did not
		// throw.
		EODialogs.runInformationDialog("INFO", "Mail envoyé à : "+destinataire);
		app.afficherUnLogDansTransactionLog("MAIL ENVOYE!!",100);
		app.afficherUnLogDansTransactionLog("FIN...",100);
		app.finirTransactionLog();
	}

	/**
	 * Choisir un directory
	 * 
	 * @param data
	 */
	public void choisirDirectory(NSData data) {
		JFileChooser fc = new JFileChooser();
		// Limits the chooser to directories, because the file name is generated here rather than
		// typed by the user.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);  
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setDialogTitle("Selectionner un repertoire pour enregistrer le fichier genere :");
		fc.setApproveButtonText("Enregistrer dans ce repertoire");

		int returnVal = fc.showDialog(new JFrame(), null);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			try {
				// The file is named by the date-stamped "export" name plus .csv, inside the chosen
				// directory.
				File f = new File(fc.getSelectedFile() + File.separator + fileName.getNameWithCurrentDate("export") + ".csv" );

				LOGGER.info("Recupération du fichier CSV ...OK");

				// When a file of that name already exists, createNewFile returns false and nothing
				// is written or reported.
				if (f.createNewFile()) {
					FileOutputStream fileOutputStream = new FileOutputStream (f);
					try {
						// The CSV text from nsdataToCsvString is written with the platform default
						// charset.
						fileOutputStream.write(app.nsdataToCsvString(data).getBytes());
					} finally {
						fileOutputStream.close();
					}
				}
			} catch (Exception e) {
				LOGGER.error("Exception"+e.getMessage(), e);
				EODialogs.runErrorDialog("ERREUR", "Impossible d'enregistrer le fichier CSV : " + e.getMessage());
			}
		}

		fc.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				JFileChooser fc = (JFileChooser)evt.getSource();
				LOGGER.info("evt="+evt);
				LOGGER.info("source="+evt.getSource());
				LOGGER.info("fc="+fc);

			}
		}
				);
	}

	/**
	 * Genere un fichier JXLS.
	 * 
	 * @param situation
	 * @param parameters
	 * @param ouvrirDocumentXLS
	 * @param envoyerMail
	 * @param destinataire
	 */
	public void actionGenererSimpleJxls2(Situation situation, Map<String, Object> parameters, boolean ouvrirDocumentXLS, boolean envoyerMail, String destinataire) {
		
		// CA_EXER is stored in the map so that replaceParametres can substitute it in the SQL. A
		// null SQL or template name is not checked here and ends in the catch below.
		parameters.put("CA_EXER",app.getCurrentExercice().exeOrdre());
		
		String fileXls = situation.situInfileExcel();
		String sql = situation.situInsqlCommand();
		try {
			// The timestamp is added to the template name, so the saved file keeps a name close to
			// the template's.
			String exportFileName = new FileNamingService().addTimestampToEnd(fileXls);
			
			app.ceerTransactionLog();
			app.afficherUnLogDansTransactionLog("INITIALISATION....",10);
			
			String laRequete = replaceParametres(parameters, sql);

			app.afficherUnLogDansTransactionLog("GENERATION....",20);
			
			NSData res = generateXls2(fileXls, laRequete);
			
			app.afficherUnLogDansTransactionLog("CREATION FICHIER.... " + exportFileName,75);

			// A null result means an error, an empty edition, or a stopped or unfinished job;
			// generateXls2 has already logged the first two cases.
			if(res != null) {
				app.afficherUnLogDansTransactionLog("FIN...",100);
				String filePath = saveToUserHomeDir(res, exportFileName);
				app.addDebugMessage("Fichier : " + filePath);
				// The log is finished and closed only when the document is opened. On the mail
				// path, envoyerMail finishes it.
				if (ouvrirDocumentXLS) {
					app.getToolsCocktailSystem().openFile(filePath);
					app.finirTransactionLog();
					app.fermerTransactionLog();
				}
				if (envoyerMail) {
					envoyerMail(filePath, situation, parameters, destinataire);
				}
			} else  {
				app.afficherUnLogDansTransactionLog("PAS DE DONNEES...",100);
				app.finirTransactionLog();
			}
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			app.getToolsCocktailLogs().addLogMessage(this,"Exception",e.getMessage(),true);
			app.afficherUnLogDansTransactionLog("problème !!"+e.getMessage(),0);
			app.finirTransactionLog();
		}
	}


	/**
	 * Starts the report on the server session and polls every two seconds until the job reaches a
	 * final state or the time limit is reached. The bean returned by the launch call itself is
	 * never inspected.
	 */
	private NSData generateXls2(String fileXls, String laRequete) throws InterruptedException, Exception,
			IOException {
		JxlsResultBean resultBean = launchExcelReport(fileXls, laRequete);

		// The limit is in milliseconds: nbTimeOut() times 3000. For example, 20 gives 60000 ms,
		// announced as "1 minute(s)", and reached after 30 polls.
		int timeoutReport = app.nbTimeOut()*50*60;
		int pingReport = 2*1000;	// Milisecondes
		int timeout = 0;
			
		int temps = timeoutReport;
		
		String messageOld = "\n Information : Delai maximal de " + milisecondeToString(temps) + "." ;
		app.afficherUnLogDansTransactionLog(messageOld,0);
		messageOld = "\n Information : Expiration dans " + milisecondeToString(temps) + ".";
		String messageNew = messageOld;
		app.afficherUnLogDansTransactionLog(messageOld,0);

		while(true) {
			Thread.sleep(pingReport);	// 2 sec
			timeout += pingReport;
			temps -= pingReport;
			messageOld = messageNew;
			messageNew = "\n Information : Expiration dans " + milisecondeToString(temps) + ".";
			resultBean = getCurrentExcelReport();
			// TERMINE, ERREUR and VIDE are the only states that end polling early; any other state
			// updates the countdown line with the job's progress.
			if(JxlsResultBean.JxlsResultState.TERMINE.equals(resultBean.getState()) || JxlsResultBean.JxlsResultState.ERREUR.equals(resultBean.getState()) || JxlsResultBean.JxlsResultState.VIDE.equals(resultBean.getState())) {
				break;
			}
			app.rafficherUnLogDansTransactionLog(messageOld, messageNew, resultBean.getProgress());
			
			if(timeout >= timeoutReport) {
				// When the limit is reached, the server is asked to interrupt the job, and the
				// state it returns decides the outcome below.
				resultBean = interruptCurrentExcelReport();
				break;
			}
		}
		// Only TERMINE yields data; any other state left after an interruption falls through and
		// returns null.
		NSData res = null;
		if(JxlsResultBean.JxlsResultState.ERREUR.equals(resultBean.getState())) {
			app.afficherUnLogDansTransactionLog("Erreur lors de la génération.",100);
			app.afficherUnLogDansTransactionLog(" " + resultBean.getErrorMessage(),100);
			app.finirTransactionLog();
			return null;
		} else if(JxlsResultBean.JxlsResultState.VIDE.equals(resultBean.getState())) {
			app.afficherUnLogDansTransactionLog("EDITION VIDE !!",100);
			app.afficherUnLogDansTransactionLog("FIN...",100);
			app.finirTransactionLog();
			return null;
		} else if(JxlsResultBean.JxlsResultState.TERMINE.equals(resultBean.getState())) {
			res = resultBean.getData();
		}
		return res;
	}

	private JxlsResultBean interruptCurrentExcelReport() {
		
		// The call goes through the distributed object store to the sessionJxlsRemoteCall object
		// of the server session, with no arguments and without pushing pending editing-context
		// changes.
		NSDictionary<String, Object> result2 = (NSDictionary<String, Object>) (((EODistributedObjectStore) app.getAppEditingContext().parentObjectStore()).invokeRemoteMethodWithKeyPath(app.getAppEditingContext(), "session." + "sessionJxlsRemoteCall", "clientSideRequestInterruptCurrentExcelReport", null, null, false));
		
		return new JxlsResultBean(result2);
	}

	@SuppressWarnings("unchecked")
	private JxlsResultBean getCurrentExcelReport() {
		
		NSDictionary<String, Object> result1 = (NSDictionary<String, Object>) (((EODistributedObjectStore) app.getAppEditingContext().parentObjectStore()).invokeRemoteMethodWithKeyPath(app.getAppEditingContext(), "session." + "sessionJxlsRemoteCall", "clientSideRequestGetCurrentExcelReport", null, null, false));
		
		return new JxlsResultBean(result1);
	}

	@SuppressWarnings("unchecked")
	private JxlsResultBean launchExcelReport(String fileXls, String laRequete) {

		String file = app.xlsFileInServeur(fileXls);
		
		// The server receives the expanded SQL and the template path resolved by xlsFileInServeur.
		// Unlike the polling calls, the final true asks the store to push pending editing-context
		// changes before the call.
		NSDictionary<String, Object> result = (NSDictionary<String, Object>) (((EODistributedObjectStore) app.getAppEditingContext().parentObjectStore()).invokeRemoteMethodWithKeyPath(app.getAppEditingContext(), "session." + "sessionJxlsRemoteCall", "clientSideRequestLaunchExcelReport", new Class[]{String.class,String.class}, new Object[] {laRequete,file}, true));
		
		return new JxlsResultBean(result);
	}

	/**
	 * Formats a duration for the countdown. For example, 90000 gives "1 minute(s) et 30
	 * seconde(s)", 120000 gives "2 minute(s)", and 45000 gives "45 secondes".
	 */
	private String milisecondeToString(int ms) {
		if(ms == 0) {
			return "0 seconde";
		}
		int sec = ms / 1000;
		int minutes = sec / 60;
		if(minutes == 0) {
			return sec + " secondes";
		}
		sec = sec % 60;
		if(sec != 0) {
			return minutes + " minute(s) et " + sec + " seconde(s)";
		} else {
			return minutes + " minute(s)";
		}
	}


	/**
	 * Enregistre un fichier dans le répertoire temporaire de l'OS.
	 * @param datas
	 * @param fileName
	 * @return Chemin vers le fichier.
	 * @throws IOException
	 */
	public String saveToUserHomeDir(NSData datas, String fileName) throws IOException {
		// on enregistre le fichier dans le répertoire temporaire

		String targetDir = System.getProperty("java.io.tmpdir");
		// Adds a trailing separator when the temp directory lacks one, so the name lands inside
		// that directory.
		if (!targetDir.endsWith(File.separator)) {
			targetDir += File.separator;
		}
		File f = new File(targetDir + fileName);
		
		// If the file already exists, nothing is written and only an error is logged. The path is
		// returned in both cases.
		if (f.createNewFile()) {
			FileOutputStream fileOutputStream = new FileOutputStream (f);
			try {
				datas.writeToStream(fileOutputStream);
			} finally {
				fileOutputStream.close();
			}
			LOGGER.debug(f.getPath() + " cree");
		} else {
			LOGGER.error(f.getPath()+" : impossible de créer le fichier");
		}
		return f.getAbsolutePath();
	}
}
