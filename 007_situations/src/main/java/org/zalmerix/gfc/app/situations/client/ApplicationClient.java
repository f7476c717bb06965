/*
 * Client side of a distributed desktop application that runs against a server session, opens its
 * windows and offers shared helpers to them. On class load the Java version is checked and, above
 * Java 8, all modules are opened to each other; the constructor then configures logging from
 * properties sent by the server and sets the application identifiers. After the connection is set
 * up the debug flag is read from a parameter and the privilege list is built from the user's
 * functions; initMonApplication then checks access and opens the main panel. The other windows are
 * opened on demand and centred against that panel. The remaining methods handle files, dates, CSV
 * text and remote calls that invoke named methods on the server "session" through the distributed
 * object store.
 */
package org.zalmerix.gfc.app.situations.client;

import com.webobjects.eoapplication.EOFrameController;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;
import com.webobjects.eointerface.EOActionAssociation;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.eointerface.EOMasterDetailAssociation;
import com.webobjects.eointerface.EOTableAssociation;
import com.webobjects.eointerface.EOTableColumnAssociation;
import com.webobjects.eointerface.EOTextAssociation;
import com.webobjects.eointerface.EOValueSelectionAssociation;
import com.webobjects.eointerface.swing.EOTextArea;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;
import com.webobjects.foundation.NSTimestampFormatter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.burningwave.core.assembler.StaticComponentContainer;
import org.zalmerix.application.client.ApplicationCocktail;
import org.zalmerix.application.client.eof.EOUtilisateurFonction;
import org.zalmerix.fwkcktllogging.common.slf4j.CktlSlf4JConfigurator;
import org.zalmerix.fwkcktlwebapp.common.util.StringCtrl;
import org.zalmerix.gfc.app.situations.client.eof.modele.Situation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Application object that overrides the hooks of ApplicationCocktail (connection, privileges,
 * initialisation, default actions) and keeps references to the window controllers so they can be
 * shown, placed and closed later.
 */
public class ApplicationClient extends org.zalmerix.application.client.ApplicationCocktail {

	private final static Logger LOGGER = LoggerFactory.getLogger(ApplicationClient.class);

	/**
	 * Passed to setNAME_APP in the constructor and used as the title of the main panel's frame;
	 * the internal name below goes to setTYAPSTRID.
	 */
	public static final String APPLICATIONFINALNAME = "gfc-Situations";
	public static final String APPLICATIONINTERNALNAME = "GFCSITUATIONS";
	/**
	 * Built on the first ouvrirListeDocuments call and then reused; while it is null,
	 * windowListeDocuments and fermerListeDocuments return without doing anything.
	 */
	private SituationsInterfaceController monSituationsInterfaceController;
    /**
     * Replaced by a new controller on every ouvrirSaisieCriteres call, so only the most recent
     * criteria window is reachable from here.
     */
    private CritereCtrl monCritereCtrl;
    private PanneauPrincipal monPanneauPrincipal ;
    /**
     * Built on the first ouvrirAdmSituation call and reused afterwards.
     */
    private AdmSituation admSituation;

    
	public static final String defaultEncoding = "ISO-8859-1";
	/**
	 * Holds the category privileges built by creationDesPrivileges, read and written only through
	 * getMesPrivilegesSituation and setMesPrivilegesSituation.
	 */
	private NSArray mesPrivilegesDepense;
	private NSArray listeCategorieAutorisee;
	/**
	 * Set to true by creationDesPrivileges when one of the user's functions is SITU_ADM, and reset
	 * to false at the start of each rebuild.
	 */
	public boolean droitAdministration;
	
	/**
	 * Gates addDebugMessage. It stays false until connectionWasEstablished reads APP_DEBUG_CLIENT,
	 * so debug messages sent before then are dropped.
	 */
	public boolean afficheDebugClient;
	public String newline = System.getProperty("line.separator");

	// Ouvre les modules Java aux frameworks au-dela de Java 8
	static {
	    // Runs once when the class is loaded, before any instance is built, so the module exports
	    // are in place before the constructor runs.
	    checkMajorJavaVersionAndConfigureModulesIfNecessary();
	}

	public ApplicationClient() {
		super();
        // Logging is configured first, from properties fetched from the server, so that later log
        // calls use that configuration.
        CktlSlf4JConfigurator.enableBridgesAndConfigure(logClientProperties());
		setTYAPSTRID(APPLICATIONINTERNALNAME);
		setNAME_APP(APPLICATIONFINALNAME);
		setWithLogs(true);
	}
	
    private static File getLogFile() {
    	return CktlSlf4JConfigurator.getLogFile();
    }

    private Properties logClientProperties() {
    	// Stateless remote call on the server session that returns the logging properties as text.
    	// A fresh editing context is created only to reach the parent object store.
    	String lcLogClientPropertiesStr = (String) ((EODistributedObjectStore )new EOEditingContext().parentObjectStore()).invokeStatelessRemoteMethodWithKeyPath("session", "clientSideRequestLogClientProperties", null, null);
    	Properties lcLogClientProperties = new Properties();
    	try {
    		// Parsed in standard Properties format; if loading fails the error is logged and the
    		// properties read up to that point are returned.
    		lcLogClientProperties.load(new StringReader(lcLogClientPropertiesStr));
    	} catch(IOException e) {
    		LOGGER.error(e.getMessage(), e);
    	}

    	return lcLogClientProperties;
    }
    
	/**
	 * Returns false when the file does not exist or when anything is thrown while reading or
	 * sending. The whole file is read into memory and sent as a single attachment under its own
	 * name.
	 */
	public boolean envoyerMail(NSDictionary leObjet,String pathfile) {
		try {		
			File f = new File(pathfile);
			if (f.exists()) {
				NSData mesDatas = new NSData(f.toURL());
				String fileName = f.getName();
				addDebugMessage("leObjet="+leObjet);
				addDebugMessage("mesDatas="+mesDatas);
				addDebugMessage("filename="+fileName);
				getToolsCocktailSystem().envoyerMail(leObjet, mesDatas, fileName);
			} else {
				return false;
			}
		}	catch (Throwable exception)	{			
			addLogMessage("Erreur","Envoi mail exception : "+exception.getMessage());
			return false;			
		}
		return true;
	}
	public void afficheAPropos() {
		if (monPanneauPrincipal == null) {
			return;
		}
		monPanneauPrincipal.afficheAPropos();		
	}
    /**
     * Order matters here: the debug flag is set before creationDesPrivileges runs, so the
     * privilege debug messages appear when debugging is on.
     */
    protected void connectionWasEstablished() {
		super.connectionWasEstablished();
		EOTextAssociation.setDefaultBackgroundColors(Color.WHITE,Color.ORANGE);
		// The rows fetched from ca_Organ are only counted for the log line.
		NSArray lesOrgans = getToolsCocktailEOF().fetchArrayWithNomTableWithQualifierWithSort("ca_Organ",null,null,true,true);
		addLogMessage("INFO",lesOrgans.count() + " lignes dans la table ORGAN");
		afficheDebugClient=false;
		try {
		    // A missing parameter makes equals throw, and the catch below turns that into "no
		    // debug". Only the exact value YES turns debugging on.
		    if ((getApplicationParametre("APP_DEBUG_CLIENT").equals("YES"))){
		    	addLogMessage("INFO","la variable APP_DEBUG_CLIENT est positionne a YES"+newline+"le debug client est activ\u00e9!!");
		    	afficheDebugClient=true;
		    }
		    else {
		    	addLogMessage("INFO","la variable APP_DEBUG_CLIENT n'a pas ete positionne"+newline+"pas de debug client!!");
		    	afficheDebugClient=false;		    	    
			}
		}
		catch (Exception ex) {
			addLogMessage("ATTENTION","la variable APP_DEBUG_CLIENT n'a pas ete positionne"+newline+"pas de debug client!!");
			afficheDebugClient=false;
		}

		this.creationDesPrivileges();
		addDebugMessage("getMesPrivilegesSituation="+getMesPrivilegesSituation());		
		addDebugMessage("editingContext()="+getAppEditingContext());		
	}
	
	/**
	 * For each user function, SITU_ADM raises the admin flag. Any other function adds a Privileges
	 * built from its category, unless containsObject finds one already in the list. For example,
	 * the functions [category A, category A, SITU_ADM] give the admin flag plus a single A entry,
	 * provided two Privileges of the same category compare equal.
	 */
	public void creationDesPrivileges() 
	{
		super.creationDesPrivileges();
		// A copy is taken, so the loop below walks a fixed snapshot of the user's functions.
		NSArray lesUtilisateurFonctions = new NSArray((NSArray) getMesUtilisateurFonction());
		NSMutableArray tempPrivileges = new NSMutableArray();
		addDebugMessage("creationDesPrivileges");
		addDebugMessage("lesUtilisateurFonctions="+lesUtilisateurFonctions);
		// The list is registered before the loop so that getMesPrivilegesSituation, inside the
		// condition, reads the list as it is being filled; otherwise the duplicate check would see
		// the previous list.
		setMesPrivilegesSituation(tempPrivileges);
		// The flag is cleared first, so a repeated call only reflects the functions currently
		// held.
		setPrivilegeAdministration(false);
		for (int i = 0; i < lesUtilisateurFonctions.count(); i++) 
		{
            EOUtilisateurFonction maFonction = (EOUtilisateurFonction)lesUtilisateurFonctions.objectAtIndex(i);
            if (maFonction.fonction().fonIdInterne().equals(Privileges.SITU_ADM) || !getMesPrivilegesSituation().containsObject(new Privileges(maFonction.fonction().fonCategorie()))) 
            {
            	// The admin function sets the flag and is never added as a category privilege; it
            	// is tested whatever categories are already in the list.
            	if ( maFonction.fonction().fonIdInterne().equals(Privileges.SITU_ADM)) 
            	{
            		setPrivilegeAdministration(true);
            	}
            	else {
            		addDebugMessage("tempPrivileges="+tempPrivileges);
               		tempPrivileges.addObject(new Privileges(maFonction.fonction().fonCategorie()));
            		addDebugMessage("tempPrivileges="+tempPrivileges);

            	}
           }
        }
        setMesPrivilegesSituation(tempPrivileges);
        addDebugMessage("mesPrivSitu="+getMesPrivilegesSituation());

	}
	
    public NSArray getListeCategorieAutorisee() {
    	return listeCategorieAutorisee;
    }
    
    
    public void setListeCategorieAutorisee(NSArray liste) {
    	listeCategorieAutorisee = liste;
    }
    public boolean getPrivilegeAdministration() {
    	return droitAdministration;
    }
    
    
    public void setPrivilegeAdministration(boolean adm) {
    	droitAdministration = adm;
    }
    
    
	private void setMesPrivilegesSituation(NSMutableArray mesPrivilegesSituation) {
		this.mesPrivilegesDepense = mesPrivilegesSituation;
	}
	
	public NSArray getMesPrivilegesSituation() {
		return mesPrivilegesDepense;
	}

    /**
     * Always logs at info level, whatever the debug flag, as "[dd/mm/yyyy - hh:mm:ss]  - type :
     * message".
     */
    public void addLogMessage(String errorType, String message) {
        NSTimestampFormatter formatter = new NSTimestampFormatter("%d/%m/%Y - %H:%M:%S");
        LOGGER.info( "[" + formatter.format(new NSTimestamp()) + "]  - " + errorType + " : " + message);
    }

    /**
     * Same format as addLogMessage with the type fixed to DEBUG, but only when afficheDebugClient
     * is true.
     */
    public void addDebugMessage(String message) {
    	if (afficheDebugClient()) {
    		NSTimestampFormatter formatter = new NSTimestampFormatter("%d/%m/%Y - %H:%M:%S");
    		LOGGER.info( "[" + formatter.format(new NSTimestamp()) + "]  - DEBUG : " + message);
    	}
    }
    
    public boolean afficheDebugClient() {
    	return afficheDebugClient;
    }

    /**
     * Takes the action list from the parent class and drops its first entry before returning it.
     */
    protected NSArray<?> defaultActions() {
        NSArray<?> defaultActions = super.defaultActions();

        defaultActions.remove(0);

        return defaultActions;
    }

    /**
     * The access check runs after the parent initialisation, which supplies the user's functions.
     * A user with no SITU_GFCSITUATIONS function gets a message and quit is called.
     */
    public void initMonApplication() {
        super.initMonApplication();

        if(!estAutoriseAAccederApplication()) {
            fenetreDeDialogueInformation("Vous n'\u00eates pas autoris\u00e9 \u00e0 acc\u00e9der \u00e0 cette application.");
            quit();
        }

        setQuitsOnLastWindowClose(true);

        monPanneauPrincipal = new PanneauPrincipal(getAppEditingContext());
        EOFrameController.runControllerInNewFrame(monPanneauPrincipal, APPLICATIONFINALNAME);
    }

    /**
     * Returns true as soon as one function has the internal id SITU_GFCSITUATIONS, and false for
     * an empty list.
     */
    private boolean estAutoriseAAccederApplication() {
        final List<EOUtilisateurFonction> fonctions = getMesUtilisateurFonction();

        for (final EOUtilisateurFonction fonction : fonctions) {
            if(fonction.fonction().fonIdInterne().equals(Privileges.SITU_GFCSITUATIONS)) return true;
        }

        return false;
    }

	
	/**
	 * The controller and its frame are created once; later calls only re-centre and show the same
	 * window.
	 */
	public void ouvrirListeDocuments() {
		addDebugMessage("ouvrirListeDocuments");
		if (monSituationsInterfaceController == null) {
			monSituationsInterfaceController = new SituationsInterfaceController(getAppEditingContext());
			EOFrameController.runControllerInNewFrame(monSituationsInterfaceController, "Liste des documents");
		}
		Window window = windowListeDocuments();
		centrerFenetre(window);
		window.show();

	}
	
	public void fermerListeDocuments() {
		addDebugMessage("fermerListeDocuments");
		if (monSituationsInterfaceController == null) {return;}
		addDebugMessage("supercontroller"+monSituationsInterfaceController.supercontroller());
		EOFrameController win = (EOFrameController) monSituationsInterfaceController.supercontroller();
		if (win == null) {
			return;
		}
		win.deactivateWindow();
	}
	/**
	 * A new criteria controller and frame are created on every call, then placed beside the
	 * document list.
	 */
	public void ouvrirSaisieCriteres() {
		addDebugMessage("ouvrirSaisieCriteres");
		monCritereCtrl = new CritereCtrl(getAppEditingContext());
		EOFrameController.runControllerInNewFrame(monCritereCtrl, "Choix des criteres");
		afficherFenetreSaisieCritereACoteFenetreListeDocuments();
	}

	/**
	 * Puts the criteria window against the right edge of the list window, at the same top. For
	 * example, a list window at x=100 with width 600 puts the criteria window at x=700. It does
	 * nothing while either window is missing.
	 */
	public void afficherFenetreSaisieCritereACoteFenetreListeDocuments() {
		if (windowListeDocuments() == null) {return;}
		if (windowSaisieCriteres() == null) {return;}
		int x = windowListeDocuments().getBounds().x;
		int y = windowListeDocuments().getBounds().y;
		int width = windowListeDocuments().getBounds().width;
		windowSaisieCriteres().setLocation(x+width,y);
		windowSaisieCriteres().show();
	}
	
	/**
	 * Returns null until ouvrirListeDocuments has built the controller; otherwise it returns the
	 * window of the frame controller that hosts it.
	 */
	public Window windowListeDocuments() {
		if (monSituationsInterfaceController == null) {return null;}
		EOFrameController win = (EOFrameController) monSituationsInterfaceController.supercontroller();
		return win.window();
	}
	
	public Window windowSaisieCriteres() {
		if (monCritereCtrl == null) {return null;}
		EOFrameController win = (EOFrameController) monCritereCtrl.supercontroller();
		return win.window();
	}
	
	public void fermerSaisieCriteres() {
		addDebugMessage("fermerSaisieCriteres");
		if (monCritereCtrl == null) {return;}
		addDebugMessage("supercontroller"+monCritereCtrl.supercontroller());
		EOFrameController win =  (EOFrameController)  monCritereCtrl.supercontroller();
		if (win == null) {
			return;
		}
		win.deactivateWindow();
	}
	
    /**
     * Same lazy pattern as the document list: the first call builds the controller in a new frame,
     * and every call centres and shows it.
     */
    public void ouvrirAdmSituation(){
		addDebugMessage("ouvrirAdmSituation");
		if (admSituation == null) {
			admSituation = new AdmSituation();
			EOFrameController.runControllerInNewFrame(admSituation, "Gestion des Editions");
		}
		Window window = windowAdmSituation();
		centrerFenetre(window);
		windowAdmSituation().show();
    }
    
    
    public Window windowAdmSituation() {
		if (admSituation == null) {return null;}
		EOFrameController win = (EOFrameController) admSituation.supercontroller();
		return win.window();
    }
	
	public SituationsInterfaceController interfaceController() {
		return monSituationsInterfaceController;
	}

	/**
	 * Returns the row selected in the document list's display group, or null when that group is
	 * absent; the group is redisplayed before returning.
	 */
	public Situation getCurrentSituation() {
		if (monSituationsInterfaceController.displayGroup() == null) {
			return null;
		}
		Situation maSitu = (Situation) monSituationsInterfaceController.displayGroup().selectedObject();
		monSituationsInterfaceController.displayGroup().redisplay();
		return maSitu;
	}
	
	/**
	 * Splits the bytes, decoded with the platform default charset, into rows on "##" and then into
	 * cells on "||". For example, "a||b##c||d" becomes [[a, b], [c, d]].
	 */
	public NSArray nsdataToNSDico(NSData data) {
		String tmp = new String(data.bytes());
		NSArray tmpArray = new NSArray(NSArray.componentsSeparatedByString(tmp,"##"));
		NSMutableArray result = new NSMutableArray();
		for (int i = 0;i<tmpArray.count();i++) {
			result.addObject(NSArray.componentsSeparatedByString((String)tmpArray.objectAtIndex(i),"||"));
		}
		return result;
	}
	
	/**
	 * "a||b##c||d" becomes "a";"b" newline "c";"d", because a leading and a trailing quote are added and the
	 * separators are replaced.
	 */
	public String nsdataToCsvString(NSData data){
		// The bytes are decoded with the platform default charset before the separators are
		// replaced.
		String tmp = new String(data.bytes());
		tmp = "\""+tmp+"\"";
        tmp = StringCtrl.replace(tmp,"##","\"\n\"");
		tmp = StringCtrl.replace(tmp,"||","\";\"");
		return tmp;
	}
	
	
	/**
	 * Builds a suffix from the current time with no zero padding. Calendar months start at 0,
	 * hence the +1: day 5, month index 2, 9:07:03 gives "-5.3.<year>-9h7m3".
	 */
	public String returnTempStringName() {
		Calendar currentTime =
			Calendar.getInstance();
		String lastModif = "-"+currentTime.get(Calendar.DAY_OF_MONTH)+"."+(currentTime.get(Calendar.MONTH)+1)+"."+currentTime.get(Calendar.YEAR)+"-"+currentTime.get(Calendar.HOUR_OF_DAY)+"h"+currentTime.get(Calendar.MINUTE)+"m"+currentTime.get(Calendar.SECOND);
		return lastModif;
	}
	
	
	/**
	 * Null arguments fall back to the defaults below. A null or empty font name becomes "Default",
	 * a null style becomes 0 and a null or zero size becomes 12.
	 */
	public void initialiseEOTextArea(EOTextArea leChamp, String fontName, Integer style, Integer size,Boolean actif,Boolean clean,Color colorActif,Color colorDesactif) {
		final String defaultFontName = "Default";
		final Integer defaultStyle = new Integer(0);
		final Integer defaultSize = new Integer(12);
		final Boolean defaultActif = Boolean.TRUE;
		final Boolean defaultClean = Boolean.FALSE;
		final Color defaultColorActif = Color.white;
		final Color defaultColorDesactif = Color.lightGray;
		
		if (fontName == null || fontName.equals("")) {
			fontName = defaultFontName;
		}
		
		if (style == null) {
			style = defaultStyle;
		}
		
		if (size == null || size.intValue() == 0) {
			size = defaultSize;
		}
		
	
		// Returns only after the font values are normalised, and before any field is touched, when
		// no text area is given.
		if (leChamp == null) {return;}
		JTextArea textArea = leChamp.textArea();
		Font theFont = new Font(fontName,style.intValue(),size.intValue());	
		
		if (actif == null ) {
			actif = defaultActif;
		}
		
		if (clean == null) {
			clean = defaultClean;
		}

		// When clean is true, both the Swing text area and its wrapper are emptied.
		if ( clean == true ) {
			textArea.setText(null);
			leChamp.setText(null);
		}
		
		if (colorActif == null) {
			colorActif = defaultColorActif;
		}
			
		if (colorDesactif == null) {
			colorDesactif = defaultColorDesactif;
		}		
			

		// The font and black text are applied in both branches; only the background depends on
		// actif.
		if (actif == true ) {
			textArea.setFont(theFont);
			textArea.setForeground(Color.black);
			textArea.setBackground(colorActif);
		} else {
			textArea.setFont(theFont);
			textArea.setForeground(Color.black);
			textArea.setBackground(colorDesactif);
		}
		
				
		// Both components become editable or read-only together, following actif.
		textArea.setEditable(actif);
		leChamp.setEditable(actif);
		textArea.setEnabled(false);
		leChamp.setEnabled(false);			
				
	}
	
    /**
     * Reads exactly the number of bytes the file reports as its length. A missing file throws
     * FileNotFoundException, and the stream is closed in every case.
     */
    public NSData nsDataFromFile(String filePath) throws FileNotFoundException, IOException	{
		File theFile = new File(filePath);
		FileInputStream stream = new FileInputStream(theFile);
		try {
			return new NSData(stream, (int)theFile.length());
		} finally {
			stream.close();
		}
	}	
	
	
	/**
	 * Every line, including the last, is followed by the platform line separator held in newline.
	 * A read error is logged and gives null, while a missing file throws from the FileReader
	 * constructor.
	 */
	public String stringFromFile(String filePath) throws FileNotFoundException, IOException	{
		FileReader theFile = new FileReader(filePath);
		String str;
		String completString = "";
		try {
			BufferedReader reader = new BufferedReader(theFile);
			str = reader.readLine();
			while (str != null) {
				completString = completString+str+newline;
				str = reader.readLine();
			}
			return(completString);
		} catch (IOException e) {
			addLogMessage("ERREUR","IOException : "+e);
			return null;
		} finally {
			theFile.close();
		}
	}	
	
	
	public boolean fileExist(String filePath) {
		File theFile = new File(filePath);
		if (!theFile.exists()) {
			return false;
		}
		return true;
	}


	/**
	 * Shows the chooser over a new frame with the chooser's own button text. It returns the
	 * selected file, or null when the dialog is cancelled or closed.
	 */
	public File choisirFichier(JFileChooser fc){
		File file;
		if (fc.showDialog(new JFrame(),null) == JFileChooser.APPROVE_OPTION) {
			addDebugMessage("file="+fc.getSelectedFile());
			file = fc.getSelectedFile();
		} else {
			file = null;
		}
		return file;

	}
	
		
	/**
	 * The three choosers below differ only in extension, description and title; each one ends in
	 * choisirFichier.
	 */
	public File choisirFichierJasper(){
		JFileChooser fc = new JFileChooser();
		ExampleFileFilter filter = new ExampleFileFilter();
		filter.addExtension("jasper");
		filter.setDescription("JASPER Files");
		fc.setFileFilter(filter);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setDialogTitle("Selectionner un fichier JASPERREPORTS :");
		fc.setApproveButtonText("Choisir ce fichier");
		return choisirFichier(fc);
	}
	
	public File choisirFichierSQL(){
		JFileChooser fc = new JFileChooser();
		ExampleFileFilter filter = new ExampleFileFilter();
		filter.addExtension("sql");
		filter.setDescription("SQL Files");
		fc.setFileFilter(filter);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setDialogTitle("Selectionner un fichier SQL :");
		fc.setApproveButtonText("Choisir ce fichier");
		return choisirFichier(fc);
	}
	
	public File choisirFichierExcel(){
		JFileChooser fc = new JFileChooser();
		ExampleFileFilter filter = new ExampleFileFilter();
		filter.addExtension("xls");
		filter.setDescription("Excel Files");
		fc.setFileFilter(filter);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setDialogTitle("Selectionner un fichier EXCEL :");
		fc.setApproveButtonText("Choisir ce fichier");
		return choisirFichier(fc);
	}
	

	/**
	 * Returns null for a null pattern. Any exception while formatting, for example a null date, is
	 * logged and also gives null.
	 */
	public String dateToString (java.util.Date  date, String dateFormat) {
		if (dateFormat == null) {
			return null;
		}
		SimpleDateFormat formatter = new java.text.SimpleDateFormat(dateFormat);
		String dateString;
		try {
			dateString = formatter.format(date);
		} catch (Exception ex) {
			addLogMessage("Erreur dateToString :",ex.getMessage());
			dateString = null;
		}
		return dateString;
	}
	
	public String dateToString (java.util.Date  date) {
		return dateToString(date, "dd/MM/yyyy");
	}
	
	
	/**
	 * The parsed date is kept only when formatting it again with the same pattern gives back the
	 * input. With "dd/MM", "31/02" parses leniently to another day and "1/2" reformats as "01/02",
	 * so both give null. A parse failure is logged and gives null.
	 */
	public java.util.Date stringToDate(String sDate,String dateFormat) {
		java.util.Date date = null;
		if (dateFormat == null || dateFormat.trim().length() == 0) {
			return null;
		}
		try {
			SimpleDateFormat formatter = new java.text.SimpleDateFormat(dateFormat);
			date = formatter.parse(sDate);
			if ( sDate.equals(dateToString(date,dateFormat)) ) {
				return date;
			} else {
				return null;
			}
		} catch (Exception exception) {
			addLogMessage("Erreur stringToDate :",exception.getMessage());
		}
		return date;
	}
	
	
	public java.util.Date stringToDate(String dateString) {
		return stringToDate(dateString,"dd/MM/yyyy");
	}
	
	/**
	 * Keeps the same millisecond value as the given date.
	 */
	public java.sql.Date dateToSqlDate(Date date) {
		java.sql.Date sqlDate = new java.sql.Date(date.getTime());
		return sqlDate;
	}


	/**
	 * True only when the string parses as dd/MM/yyyy and reformats to exactly the same text.
	 * Unparsable input makes both conversions return null, which gives false.
	 */
	public boolean isValid( String dateString ) {
		String formatted = dateToString(stringToDate(dateString));
		return formatted != null && formatted.equals(dateString);
	}	
	

	/**
	 * The folder from REP_BASE_XLS_PATH_LOCAL is tried first, then the one from REP_BASE_XLS_PATH.
	 * Existence is checked on the server, and null is returned when the file is found in neither.
	 */
	public String xlsFileInServeur(String fileName){
		String localXLSFile = genererNomCompletFichier(fileName,"REP_BASE_XLS_PATH_LOCAL");
	
		String xlsFile = genererNomCompletFichier(fileName,"REP_BASE_XLS_PATH");
		String completFileName = null;
		addDebugMessage("xlsFileInServeur "+fileName);
		if (localXLSFile == null || fileExistInServeurDirectory(localXLSFile.toString()) == false ) {
			addDebugMessage("xlsFileInServeur:  fichier : "+localXLSFile+" pas trouve");
			if (xlsFile == null || fileExistInServeurDirectory(xlsFile.toString()) == false) {
				addDebugMessage("xlsFileInServeur:  fichier : "+xlsFile+" pas trouve");			
				return null;
			} else {
				completFileName = xlsFile.toString();
			}
		} else {
			completFileName = localXLSFile.toString();
		}
		return completFileName ;
	}

	/**
	 * Joins the folder parameter and the file name with exactly one slash added when needed. For
	 * example, "/data/xls" and "a.xls" give "/data/xls/a.xls". Returns null when the parameter is
	 * missing.
	 */
	private String genererNomCompletFichier(String xlstemplate,String paramKey){
		String fullName = getApplicationParametre(paramKey);
		if (fullName == null) {
			return null;
		}
		if (fullName.endsWith("/") == false) {
			fullName = fullName+"/";
		}
		fullName = fullName+xlstemplate;
		return fullName;		
	}
	

	/**
	 * Resolves the path with xlsFileInServeur, then asks the server session for the file bytes;
	 * returns null when no path was found.
	 */
	public NSData getXLSFileFromServeur(String fileName) {
		String completFileName = null;
		addDebugMessage("getXLSFileFromServeur "+fileName);
		completFileName  = xlsFileInServeur(fileName);
		if (completFileName == null) {
			return null;
		} else {
			return (NSData) ((EODistributedObjectStore)getAppEditingContext().parentObjectStore()).invokeRemoteMethodWithKeyPath(getAppEditingContext(), "session", "clientSideRequestGetFileFromServeur", new Class[] {String.class}, new Object[] {completFileName}, true);
		}		
	}

	/**
	 * Each remote helper from here down calls a named method on the server "session" key path,
	 * passing the argument types and values, and casts the result to the expected type.
	 */
	public Boolean saveFileInServeurDirectory(String completFileName,NSData mesDatas) {
		addDebugMessage("saveFileInServeurDirectory**");
		return (Boolean) ((EODistributedObjectStore)getAppEditingContext().parentObjectStore()).invokeRemoteMethodWithKeyPath(getAppEditingContext(), "session", "clientSideRequestSaveFileInServeurDirectory", new Class[] {String.class,NSData.class}, new Object[] {completFileName,mesDatas}, true);
	}
	public NSData getFileFromServeurResouces(String fileName){
		addDebugMessage("getFileFromServeurResouces :"+fileName);
		return (NSData) ((EODistributedObjectStore)getAppEditingContext().parentObjectStore()).invokeRemoteMethodWithKeyPath(getAppEditingContext(), "session", "clientSideRequestGetFileFromServeurResouces", new Class[] {String.class}, new Object[] {fileName}, true);		
	}
	public Boolean fileExistInServeurDirectory(String completFileName) {
		addDebugMessage("fileExistInServeurDirectory :"+completFileName);
		return (Boolean) ((EODistributedObjectStore)getAppEditingContext().parentObjectStore()).invokeRemoteMethodWithKeyPath(getAppEditingContext(), "session", "clientSideRequestFileExistInServeurDirectory", new Class[] {String.class}, new Object[] {completFileName}, true);
	}

	public Boolean fileExistInServeurResourcesDirectory(String fileName) {
		addDebugMessage("fileExistInServeurResourcesDirectory :"+fileName);
		return (Boolean) ((EODistributedObjectStore)getAppEditingContext().parentObjectStore()).invokeRemoteMethodWithKeyPath(getAppEditingContext(), "session", "clientSideRequestFileExistInServeurResourcesDirectory", new Class[] {String.class}, new Object[] {fileName}, true);		
	}
	
	/**
	 * Tells each observer of the display group that its subject changed. Only the exact class
	 * names listed match, so subclasses are skipped. A master-detail observer also triggers a
	 * recursive pass over its detail display group.
	 */
	public void informObservingAssociations(EODisplayGroup aTable) {
		NSArray observingAssociations = aTable.observingAssociations();
		int nbAssociations;
		if ((nbAssociations = observingAssociations.count()) > 0) {         
			for (int i=0; i<nbAssociations; i++) {
				if (observingAssociations.objectAtIndex(i).getClass().getName().equals("com.webobjects.eointerface.EOTableAssociation")) {
					((EOTableAssociation)observingAssociations.objectAtIndex(i)).subjectChanged();
				}
				if (observingAssociations.objectAtIndex(i).getClass().getName().equals("com.webobjects.eointerface.EOMasterDetailAssociation")) {
					EOMasterDetailAssociation anAssociation = (EOMasterDetailAssociation)observingAssociations.objectAtIndex(i);
					anAssociation.subjectChanged();
					EODisplayGroup detailGroup=(EODisplayGroup)anAssociation.object();
					informObservingAssociations(detailGroup);
				}
				if (observingAssociations.objectAtIndex(i).getClass().getName().equals("com.webobjects.eointerface.EOTextAssociation")) {
					((EOTextAssociation)observingAssociations.objectAtIndex(i)).subjectChanged();
				}
				if (observingAssociations.objectAtIndex(i).getClass().getName().equals("com.webobjects.eointerface.EOActionAssociation")) {
					((EOActionAssociation)observingAssociations.objectAtIndex(i)).subjectChanged();
				}
				if (observingAssociations.objectAtIndex(i).getClass().getName().equals("com.webobjects.eointerface.EOTableColumnAssociation")) {
					((EOTableColumnAssociation)observingAssociations.objectAtIndex(i)).subjectChanged();
				}
				if (observingAssociations.objectAtIndex(i).getClass().getName().equals("com.webobjects.eointerface.EOValueSelectionAssociation")) {
					((EOValueSelectionAssociation)observingAssociations.objectAtIndex(i)).subjectChanged();
				}
			}
		}
	}

	public String getApplicationVersion() {
		return (String) ((EODistributedObjectStore)getAppEditingContext().parentObjectStore()).invokeRemoteMethodWithKeyPath(getAppEditingContext(), "session", "clientSideRequestVersion", new Class[0], new Object[0], true);
	}
	
	
	/**
	 * Static, so it builds its own editing context to reach the server without an application
	 * instance.
	 */
	public static String getApplicationFinalName() {
		EOEditingContext edc = new EOEditingContext();
		return (String) ((EODistributedObjectStore)edc.parentObjectStore()).invokeRemoteMethodWithKeyPath(edc, "session", "clientSideRequestFinalName", new Class[0], new Object[0], true);
	}
	
	public static String getApplicationInternalName() {
		EOEditingContext edc = new EOEditingContext();
		return (String) ((EODistributedObjectStore)edc.parentObjectStore()).invokeRemoteMethodWithKeyPath(edc, "session", "clientSideRequestInternalName", new Class[0], new Object[0], true);
	}
	
	
	/**
	 * Delegates to getApplicationProperty from the parent class.
	 */
	public String getApplicationParametre(String key) {
		return getApplicationProperty(key);
	}
	
	
	/**
	 * Always true.
	 */
	public boolean utiliseLoginSecurise() {
		return true;
	}
	
	/**
	 * Turns the java.version property into a major number. "1.8.0_292" takes the single character
	 * after "1." and gives 8; "11.0.2" is cut at the first dot and gives 11; "17-ea" is cut at the
	 * dash and gives 17; a plain "21" is parsed as it is.
	 */
	private static int getMajorJavaVersion() {
	    String version = System.getProperty("java.version");
	
	    if(version.startsWith("1.")) {
            version = version.substring(2, 3);
	    } else {
            int dotIndex = version.indexOf(".");
            int dashIndex = version.indexOf("-");
        
            if(dotIndex != -1) {
                version = version.substring(0, dotIndex);
            } else if (dashIndex != -1) {
                version = version.substring(0, dashIndex);
            }
	    }
	    
	    return Integer.parseInt(version);
	}
	
	/**
	 * A failure is only logged, so class loading and startup carry on without the exports.
	 */
	private static void enableModuleExports() {
	    try {
	        StaticComponentContainer.Modules.exportAllToAll(); 

	        LOGGER.info("Successfully exported all modules to all modules using Burningwave Core.");
	    } catch (Exception e) {
	        LOGGER.error("Failed to export modules: " + e.getMessage());
	    }
	}
	
    private static void checkMajorJavaVersionAndConfigureModulesIfNecessary() {
        if(getMajorJavaVersion() > 8) {
            enableModuleExports();
        }
    }

	/**
	 * The window is packed first so its size is known, then centred on the screen configuration of
	 * the main panel's parent. This requires monPanneauPrincipal, which exists only after
	 * initMonApplication.
	 */
	public void centrerFenetre(final Window window) {
		window.pack();
		new FenetreDimensionneurEtPositionneur(window, monPanneauPrincipal.component().getParent().getGraphicsConfiguration()).centrer();
	}

}
