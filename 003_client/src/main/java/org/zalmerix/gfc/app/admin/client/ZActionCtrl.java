/*
 * Builds and holds the client's actions, each keyed by a string id, in two dictionaries. Default
 * actions (quit, help, about, log viewer, analytic codes) are created for every user. User actions
 * are created by reflection, one for each function record the finder returns for this application.
 * For each such record, the inner class named "Action" plus the record's internal id is
 * instantiated. Lookups check the default actions first and then the user actions, and callers
 * enable or disable actions by id or by lists of ids. Most administration actions run the same
 * sequence: set the wait cursor, open an admin controller on the application's editing context,
 * show any exception in an error dialog, and clear the cursor.
 */
package org.zalmerix.gfc.app.admin.client;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.KeyStroke;

import org.zalmerix.gfc.app.admin.client.canal.ctrl.CanalAdminCtrl;
import org.zalmerix.gfc.app.admin.client.canal.ctrl.CanalAdminRCtrl;
import org.zalmerix.gfc.app.admin.client.codeService.ctrl.CodeServiceAdminCtrl;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.admin.client.destin.ctrl.DestinAdminCtrl;
import org.zalmerix.gfc.app.admin.client.destin.ctrl.LienNatureOrigineCompteCtrl;
import org.zalmerix.gfc.app.admin.client.exercices.ctrl.ExercicesAdminCtrl;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.imdgp.ctrl.ImDgpAdminCtrl;
import org.zalmerix.gfc.app.admin.client.imtaux.ctrl.ImTauxAdminCtrl;
import org.zalmerix.gfc.app.admin.client.lbud.ctrl.LBudAdminCtrl;
import org.zalmerix.gfc.app.admin.client.metier.EOFonction;
import org.zalmerix.gfc.app.admin.client.nature.ctrl.NatureAdminCtrl;
import org.zalmerix.gfc.app.admin.client.originerecette.ctrl.OrigineRecetteAdminCtrl;
import org.zalmerix.gfc.app.admin.client.utilisateurs.ctrl.UtilisateurAdminCtrl;
import org.zalmerix.zutil.client.exceptions.InitException;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZActionCtrl {
	
	/**
	 * Used only to log a failure while building the user actions.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ZActionCtrl.class);
	
	private ApplicationClient myApp;	
	/**
	 * defaultActionDico is keyed by each action's getActionId(), and userActionDico by the
	 * function's fonIdInterne(); both are filled once, from the constructor.
	 */
	private NSMutableDictionary defaultActionDico,userActionDico;
	
	/**
	 * Ids of the default actions; an action built with one of these ids is stored under it in
	 * defaultActionDico.
	 */
	public static final String ID_QUITTER = "LC0001";
	public static final String ID_AIDE = "LC0002";
	public static final String ID_APROPOS = "LC0003";

	public static final String ID_AIDE_SITEWEB = "LC0026";
	public static final String ID_AIDE_LOGVIEWER = "LC0021";
	public static final String ID_CANAL = "LC0030";

//	ZACTION ADMINISTRATION
	public static final String IDU_GFCADMIN = "GFCADMIN";
	/**
	 * Function ids; for an id to become a user action, the inner class must be named after it,
	 * e.g. ADUTA gives ActionADUTA. ADCANAL and ADCANALR have no such class here;
	 * ActionCodeAnalytique reads them as rights.
	 */
	public static final String IDU_ADUTA = "ADUTA";
	public static final String IDU_ADUTORG = "ADUTORG";
	public static final String IDU_TOUTORG = "TOUTORG";

	public static final String IDU_ADORGAN = "ADORGAN";
	public static final String IDU_ADACTLOD = "ADACTLOD";
	public static final String IDU_ADACTLOR = "ADACTLOR";
	public static final String IDU_ADLNOC = "ADLNOC";
	public static final String IDU_ADNATU = "ADNATU";
	public static final String IDU_ADCODESERV = "ADCODESERV";	
	public static final String IDU_ADCANAL = "ADCANAL";	
	public static final String IDU_ADCANALR = "ADCANALR";	
	public static final String IDU_ADEXER = "ADEXER";	
	
	
	// IMPUTATION
	public static final String IDU_IMADTAUX = "IMADTAUX";
	public static final String IDU_IMADDGP = "IMADDGP";
	
	
	/**
	 * Function ids that are skipped when user actions are built, so no class lookup is tried for
	 * them and they are never reported as unsupported.
	 */
	private static final ArrayList FONCTIONS_SANS_ACTION = new ArrayList();

    static {
        FONCTIONS_SANS_ACTION.add(IDU_TOUTORG);
        FONCTIONS_SANS_ACTION.add(IDU_GFCADMIN);
    }

	
	
	
	/**
	 * Builds both dictionaries at once, so the application's editing context must already be
	 * usable, since initUserActionDico queries through it.
	 */
	public ZActionCtrl(ApplicationClient app)	{
		super();
		myApp = app;
		initAllActionDico();
	}
	
	
	public final void quitter() {
		myApp.quitter();
	}
	
	/**
	 * Each element is cast to String. An id with no user action is skipped, after
	 * getUserActionbyId logs it at verbose level.
	 */
	public final void setUserActionsWithIdListEnabled(NSArray enabledList, boolean b) {
		for(int i=0;i<enabledList.count();i++) {
			setUserActionEnabledById((String)enabledList.objectAtIndex(i) , b);
		}
	}
	
	public final void setUserActionEnabledById(String id, boolean b) {
		if (getUserActionbyId(id) != null) {
		    getUserActionbyId(id).setEnabled(b);
		}
	}

	/**
	 * Walks the key array of userActionDico, so it reaches every user action that was created,
	 * whatever its id.
	 */
	public final void setAllUserActionsEnabled(boolean b) {
		setUserActionsWithIdListEnabled(userActionDico.allKeys(),b );		
	}

	public final void setAllDefaultActionsEnabled(boolean b) {
		setDefaultActionsWithIdListEnabled(defaultActionDico.allKeys(),b );
	}
	
	/**
	 * An id that is not a default action is ignored.
	 */
	public final void setDefaultActionEnabledById(String id,boolean b) {
		if (getDefaultActionbyId(id) !=null) {
			getDefaultActionbyId(id).setEnabled(b);
		}				
	}
	
	public final void setDefaultActionsWithIdListEnabled(NSArray enabledList, boolean b) {
		for(int i=0;i<enabledList.count();i++) {
			setDefaultActionEnabledById((String)enabledList.objectAtIndex(i),b );
		}		
	}
	
	/**
	 * Each action is stored under its own id, so two actions with the same id would leave only the
	 * later one. ActionCodeAnalytique is registered here for every user, whatever their rights.
	 */
	private final void initDefaultActionDico() {
		defaultActionDico = new NSMutableDictionary();
		ArrayList list = new ArrayList();

		list.add(new ActionQuitter());
		list.add(new ActionAide());
		list.add(new ActionAbout());
		list.add(new ActionAIDE_LOGVIEWER());
		list.add(new ActionCodeAnalytique());
		
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			ZAction element = (ZAction) iter.next();
			defaultActionDico.takeValueForKey(element, element.getActionId());			
		}			
	}

	
	/**
	 * @throws Exception
	 */
	private final void initUserActionDico()  throws Exception {
		try {
			userActionDico = new NSMutableDictionary();
			
			// Every function record that the finder returns for this application; each one is a
			// candidate for a user action.
			NSArray res = EOsFinder.getAllFonctionsForApp(myApp.editingContext());
					
			String erreurs = "";
			for(int i=0;i<res.count();i++) {
				EOFonction tmpfonc = (EOFonction)res.objectAtIndex(i);
				// The ids in FONCTIONS_SANS_ACTION are skipped, which keeps them out of the error
				// list.
				if (FONCTIONS_SANS_ACTION.indexOf(tmpfonc.fonIdInterne()) < 0)	{
                    try {
                        // The nested class is looked up by its binary name, e.g. id ADNATU gives
                        // "...ZActionCtrl$ActionADNATU".
                        Class tmpClass = Class.forName(getClass().getName()+"$Action"+tmpfonc.fonIdInterne() );
                        // An inner (non-static) class constructor takes the enclosing instance as
                        // a hidden first parameter, so the signature is (ZActionCtrl, EOFonction)
                        // and the arguments are {this, tmpfonc}.
                        Class[] consParamClasses= {getClass(),EOFonction.class};
                        Constructor constructor = tmpClass.getDeclaredConstructor(consParamClasses );
                        Object[] params ={this,tmpfonc};
                        
                        ZAction tmpaction = (ZAction) constructor.newInstance(params);
                        // Any reflection failure other than ClassNotFoundException is caught only
                        // by the outer block, which rethrows it, so functions after it in the list
                        // get no action.
                        userActionDico.takeValueForKey(tmpaction, tmpfonc.fonIdInterne());
                    }
                    catch( java.lang.ClassNotFoundException e) { //on memorise les erreurs, mais ca n'est pas
                                                                    //bloquant puisque l'option ne fera rien quand on appuiera dessus...
                        erreurs = erreurs + tmpfonc.fonIdInterne() + ",";
                    }
                }
			}
								
			// The ids with no class are gathered as "ID1,ID2,". The actions that did resolve are
			// already registered, so this exception only reports what was skipped.
			if (erreurs.length() > 0) {
				throw new InitException("Des fonctions sont définies dans la base de données mais non prises en charge par l'application (ca peut etre normal) : "+erreurs);
			}
			
		} catch (Exception e) {
			throw e;
		}
	}

	
	
	/**
	 * The default actions are built first, so they exist even if building the user actions fails.
	 * The dictionary is created before the query, so it is never null, though it may be partly
	 * filled.
	 */
	private void initAllActionDico() {
		initDefaultActionDico();
		try {
			initUserActionDico();
		} catch (Exception e) {
			// The exception is logged and not rethrown, so the constructor always finishes.
			LOGGER.error(e.getMessage(), e);
		}
	}
	
/**
	 * Cherche une action dans List des actions par défaut, puis dans la liste des actions autorisées.
	 * @param id
	 * @return
	 */
	public final ZAction getActionbyId(String id) {
		// When a default action and a user action share an id, the default one is returned.
		ZAction tmp = getDefaultActionbyId(id);
		if (tmp != null) {
			return tmp;
		}
		return getUserActionbyId(id);
	}
	
	public final ZAction getDefaultActionbyId(String id) {

		// The key is checked for presence first, and null is returned for an unknown id.
		if (defaultActionDico.allKeys().indexOfObject(id) != NSArray.NotFound) {
			return (ZAction)defaultActionDico.valueForKey(id);
		}
		return null;
	}
	

	
	/**
	 * Returns null for an id that has no action: one the user lacks, one with no class, or one in
	 * FONCTIONS_SANS_ACTION.
	 */
	public final ZAction getUserActionbyId(String id) {
		if (userActionDico.allKeys().indexOfObject(id) != NSArray.NotFound) {
			return (ZAction)userActionDico.valueForKey(id);
		}
		else {
			ZLogger.verbose("UserAction non trouvee:"+id);
		}
		
		return null;
	}
	
	
	
	/** 
	 * @return Returns the defaultActionDico.
	 */
	public final NSMutableDictionary getDefaultActionDico() {
		// Returns the field itself, so any change to it alters what the getters return.
		return defaultActionDico;
	}
	/** 
	 * @return Returns the userActionDico.
	 */
	public final NSMutableDictionary getUserActionDico() {
		return userActionDico;
	}
	
	
//	 -------------------------------------------------- //
//	---------------------------------------------------------- //
//	---------------- LISTE DES ACTIONS ---------------------------- //
//	 -------------------------------------------------------- //
//	 -------------------------------------------------- //
	
/**
 * Quitte l'application
 *
 */
	public final class ActionQuitter extends ZAction.ZActionNavig {
		/**
		 * Uses the exit_16 icon and the shortcut Ctrl+Q.
		 */
		public ActionQuitter() {
			super(ID_QUITTER,"Quitter");
			putValue(SMALL_ICON, ZIcon.getIconForName("exit_16"));
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("control Q"));
		}
		
		 /**
		  * Runs the base ZActionNavig handling before delegating to the application's quitter().
		  */
		 public void actionPerformed(java.awt.event.ActionEvent e) {	
			super.actionPerformed(e);
			quitter();
		}
	
	}
	
	public final class ActionAide extends ZAction.ZActionNavig {
		public ActionAide() {
			super(ID_AIDE,"Aide");
		}
		
		 public void actionPerformed(java.awt.event.ActionEvent e) {	
			super.actionPerformed(e);
			//TODO : Aide et doc
			
		}
	
	}
	public class ActionAbout extends ZAction.ZActionNavig {
		private final static String TITRE = "A propos...";
    	public ActionAbout() {
    		super(ID_APROPOS,TITRE);
    	}
		/**
		 * Runs the base handling, then asks the application to show its about dialog.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {	
			super.actionPerformed(e);
			myApp.showAboutDialog();
		}
	}
	
	public final class ActionAIDE_LOGVIEWER extends ZAction.ZActionNavig {
        private static final String TITRE = "Visualiseur de logs";

        public ActionAIDE_LOGVIEWER() {
			super(ID_AIDE_LOGVIEWER,TITRE);
			
		}
		/**
		 * Runs the base handling, then asks the application to show its log viewer.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {	
			super.actionPerformed(e);
			myApp.showLogViewer();			
		}
	
	}

	/**
	 * ACTION ADUTA : Accès à l'administration des utilisateurs
	 */
	public final class ActionADUTA extends ZAction.ZActionAdministration {
		/**
		 * Built only by reflection in initUserActionDico, from the function record that grants it.
		 */
		public ActionADUTA(EOFonction fonc) {
			super(fonc);		
		}
		
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		// The wait cursor is set inside the try and cleared in finally, so it is reset even when
		// the controller fails. Errors are shown in a dialog with no parent.
		try {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
			// A new controller is built on each click, on the application's shared editing
			// context.
			UtilisateurAdminCtrl dial = new UtilisateurAdminCtrl(myApp.editingContext()); 
			dial.openDialog(myApp.getMainFrame(),true);
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
		}
	}
	
	/**
	 * ACTION ADORGAN : Accès à l'administration de l'organigramme budgétaire
	 */
	public final class ActionADORGAN extends ZAction.ZActionAdministration {
		public ActionADORGAN(EOFonction fonc) {
			super(fonc);		
		}
		
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		try {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
			// Same sequence as ActionADUTA; opens LBudAdminCtrl.
			LBudAdminCtrl dial = new LBudAdminCtrl(myApp.editingContext()); 
			dial.openDialog(myApp.getMainFrame(),true);
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
		}
	}
	
	/**
	 * ACTION IMADTAUX : Accès à l'administration des taux
	 */
	public final class ActionIMADTAUX extends ZAction.ZActionAdministration {
		public ActionIMADTAUX(EOFonction fonc) {
			super(fonc);		
		}
		
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		try {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
			// Same sequence; opens ImTauxAdminCtrl.
			ImTauxAdminCtrl dial = new ImTauxAdminCtrl(myApp.editingContext()); 
			dial.openDialog(myApp.getMainFrame(),true);
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
		}
	}
	
	/**
	 * ACTION IMADDGP : Accès à l'administration des DGP
	 */
	public final class ActionIMADDGP extends ZAction.ZActionAdministration {
		public ActionIMADDGP(EOFonction fonc) {
			super(fonc);		
		}
		
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		try {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
			// Same sequence; opens ImDgpAdminCtrl.
			ImDgpAdminCtrl dial = new ImDgpAdminCtrl(myApp.editingContext()); 
			dial.openDialog(myApp.getMainFrame(),true);
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
		}
	}

	/**
	 * ACTION ADCODESERV : Accès aux gestion des codes de service
	 */
	public final class ActionADCODESERV extends ZAction.ZActionAdministration {
		private static final long serialVersionUID = 1L;

		public ActionADCODESERV(EOFonction fonc) {
			super(fonc);		
		}
		
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		try {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
			// Same sequence; opens CodeServiceAdminCtrl.
			CodeServiceAdminCtrl dial = new CodeServiceAdminCtrl(myApp.editingContext()); 
			dial.openDialog(myApp.getMainFrame(),true);
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
		}
	}	
	

	/**
	 * ACTION ADACTLOD : Accès à l'administration des fonctions liées à la dépense
	 */
	public final class ActionADACTLOD extends ZAction.ZActionAdministration {
		public ActionADACTLOD(EOFonction fonc) {
			super(fonc);		
		}
		
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		try {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
			// Same sequence; opens DestinAdminCtrl.
			DestinAdminCtrl dial = new DestinAdminCtrl(myApp.editingContext()); 
			dial.openDialog(myApp.getMainFrame(),true);
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
		}
	}


	
	
	/**
	 * ACTION ADUTORG : non disponible, affiche simplement "N/A"
	 */
	public final class ActionADUTORG extends ZAction.ZActionAdministration {
		public ActionADUTORG(EOFonction fonc) {
			super(fonc);		
		}
		
	 /**
	  * Opens no controller and does not set the wait cursor; it only shows an information dialog.
	  */
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		try {
				CommonDialogs.showInfoDialog(null,"N/A");
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		}
		}
	}
	
	/**
	 * Unlike the other administration actions, it keeps its function record, because its
	 * controller takes that record as an argument.
	 */
	public final class ActionADLNOC extends ZAction.ZActionAdministration {
		EOFonction curFonc;
		public ActionADLNOC(EOFonction fonc) {
			super(fonc);
			curFonc = fonc;
		}
		
		 public void actionPerformed(java.awt.event.ActionEvent e) {	
			 super.actionPerformed(e);			
			 try {
				 ((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
				 // Passes the stored function record to the controller along with the editing
				 // context.
				 LienNatureOrigineCompteCtrl dial = new LienNatureOrigineCompteCtrl(myApp.editingContext(),curFonc); 
				 dial.openDialog(myApp.getMainFrame(),true);
			 } catch (Exception e1) {
				 CommonDialogs.showErrorDialog(null,e1);				
			 } finally {
				 ((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
			 }
		 }
			 	
	
	}
		
	

	/**
	 * ACTION ADACTLOR : Accès à l'administration des fonctions des fonctions liées à la recette
	 */
	public final class ActionADACTLOR extends ZAction.ZActionAdministration {
		public ActionADACTLOR(EOFonction fonc) {
			super(fonc);		
		}
		
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		try {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
			// Same sequence; opens OrigineRecetteAdminCtrl.
			OrigineRecetteAdminCtrl dial = new OrigineRecetteAdminCtrl(myApp.editingContext()); 
			dial.openDialog(myApp.getMainFrame(),true);
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
		}
	}
	
	
	public final class ActionADNATU extends ZAction.ZActionAdministration {
		public ActionADNATU(EOFonction fonc) {
			super(fonc);		
		}
		
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		try {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
			// Same sequence; opens NatureAdminCtrl.
			NatureAdminCtrl dial = new NatureAdminCtrl(myApp.editingContext()); 
			dial.openDialog(myApp.getMainFrame(),true);
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
		}
	}
	
	/**
	 * Ouvre la gestion complète ou restreinte des codes analytiques selon les droits de l'utilisateur.
	 */
public class ActionCodeAnalytique extends ZAction.ZActionAdministration {
		/**
		 * Built from a fixed id and label rather than a function record, since it is a default
		 * action.
		 */
		public ActionCodeAnalytique() {
			super(ID_CANAL,"Gestion des codes analytiques");		
		}
		
	 /**
	  * Unlike the other actions here, it does not call super.actionPerformed.
	  */
	 public void actionPerformed(java.awt.event.ActionEvent e) {					 
		try {
				((ZFrame)myApp.getMainFrame()).setWaitCursor(true);			
				// Full rights (ADCANAL) are checked first, so a user with both rights gets
				// CanalAdminCtrl. A user with neither right gets no dialog; only the cursor
				// toggles.
				if (myApp.appUserInfo().isFonctionAutoriseeByFonID(IDU_ADCANAL)) {
					CanalAdminCtrl dial = new CanalAdminCtrl(myApp.editingContext()); 
					dial.openDialog(myApp.getMainFrame(),true);
				} else if (myApp.appUserInfo().isFonctionAutoriseeByFonID(IDU_ADCANALR)) {
					CanalAdminRCtrl dial = new CanalAdminRCtrl(myApp.editingContext()); 
					dial.openDialog(myApp.getMainFrame(),true);
				}
			
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
	}
}

	public final class ActionADEXER extends ZAction.ZActionAdministration {
		public ActionADEXER(EOFonction fonc) {
			super(fonc);		
		}
		
	 public void actionPerformed(java.awt.event.ActionEvent e) {	
		 super.actionPerformed(e);			 
		try {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(true);								
			// Same sequence; opens ExercicesAdminCtrl.
			ExercicesAdminCtrl dial = new ExercicesAdminCtrl(myApp.editingContext()); 
			dial.openDialog(myApp.getMainFrame(),true);
		} catch (Exception e1) {
			CommonDialogs.showErrorDialog(null,e1);				
		} finally {
			((ZFrame)myApp.getMainFrame()).setWaitCursor(false);
		}
		}
	}
	
	

}
