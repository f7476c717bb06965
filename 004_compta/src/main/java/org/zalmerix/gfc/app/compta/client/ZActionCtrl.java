/*
 * Builds and holds the application's Swing actions in two dictionaries. One holds a fixed set of
 * default actions created directly. The other holds one action per accounting function read from
 * the database, created by reflection from the nested class whose name ends with that function's
 * internal id. The constructor fills both dictionaries once. refreshActions then sets each
 * action's enabled state from the user's rights and the current exercise's state, and
 * checkActionWithExeStat applies the same state test before execution. Most actions open a screen
 * through ouvrir, which shows a wait cursor and turns any failure into an error dialog.
 */
package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.KeyStroke;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.visa.VisaTitreDialog;
import org.zalmerix.gfc.app.compta.client.administration.ctrl.GestionSaisieCtrl;
import org.zalmerix.gfc.app.compta.client.administration.ctrl.ModePaiementAdminCtrl;
import org.zalmerix.gfc.app.compta.client.administration.ctrl.TypesRetenueAdminCtrl;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.CompteFiCtrl;
import org.zalmerix.gfc.app.compta.client.bs.ctrl.BalanceSortieMainCtrl;
import org.zalmerix.gfc.app.compta.client.infocentre.ctrl.EpnCtrl;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZEOSelectionDialog;
import org.zalmerix.gfc.app.compta.client.comptapaye.ctrl.ComptaPayeWebviewUiCtrl;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.BilanResultatAdminCtrl;
import org.zalmerix.gfc.app.compta.client.cptefi.support.TypeDescripteur;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ctrl.DCRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.recherche.ctrl.DCrRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ctrl.DCrSelectionObjetGestionUiCtrl;
import org.zalmerix.gfc.app.compta.client.demandeecriture.priseencharge.recherche.ctrl.DPCRechercheWebviewUiCtrl;
import org.zalmerix.gfc.app.compta.client.demandeversement.DverRechercheCtrl;
import org.zalmerix.gfc.app.compta.client.demat.ctrl.DematWebviewUiCtrl;
import org.zalmerix.gfc.app.compta.client.ecritures.EcritureSrchCtrl;
import org.zalmerix.gfc.app.compta.client.dp.gestion.ctrl.DpGestionUiCtrl;
import org.zalmerix.gfc.app.compta.client.dp.visa.ctrl.DpVisaUiCtrl;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.impression.BalanceCtrl;
import org.zalmerix.gfc.app.compta.client.impression.DevSoldeCtrl;
import org.zalmerix.gfc.app.compta.client.impression.ResteRecouvrerCtrl;
import org.zalmerix.gfc.app.compta.client.impression.SitFourDepenseCtrl;
import org.zalmerix.gfc.app.compta.client.impression.SitfFourRecetteCtrl;
import org.zalmerix.gfc.app.compta.client.impression.ToutEmargementCtrl;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmFonction;
import org.zalmerix.gfc.app.compta.client.opecomptetiers.OperationCompteTiersRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.client.paiement.ctrl.PaiementCtrl;
import org.zalmerix.gfc.app.compta.client.pco.PcoRechercheCtrl;
import org.zalmerix.gfc.app.compta.client.rapprochements.ctrl.RapprochementRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.client.encaissement.ctrl.EncaissementRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.client.relances.ctrl.RelanceRechercheCtrl;
import org.zalmerix.gfc.app.compta.client.recouvrement.ctrl.RecouvrementSrchCtrl;
import org.zalmerix.gfc.app.compta.client.relances.ctrl.TypeRelanceAdminCtrl;
import org.zalmerix.gfc.app.compta.client.titreavance.visa.ctrl.TraVisaUiCtrl;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.zutil.client.exceptions.InitException;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Les actions de l'application : les actions par défaut et une action par fonction de la
 * comptabilité, la classe imbriquée ZActionCtrl$Action + fonIdInterne. Une action est active si
 * l'utilisateur a sa fonction et si l'état de l'exercice en cours la permet.
 */
public class ZActionCtrl {

	/**
	 * Receives the initialization failure caught by the constructor, including the list of
	 * unsupported function ids.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ZActionCtrl.class);

	/**
	 * Ids of the default actions; they are the keys of defaultActionDico, so getActionbyId finds
	 * these actions under these strings.
	 */
	public static final String ID_QUITTER = "LC0001";
	public static final String ID_APROPOS = "LC0003";
	public static final String ID_CHANGER_EXERCICE = "LC0004";
	public static final String ID_AIDE_LOGVIEWER = "LC0021";
	public static final String ID_OPERATIONS_COMPTE_TIERS = "ALIAS_OPCT";

	/**
	 * Set once by the constructor; every action reaches the editing context, the main frame and
	 * the dialogs through it.
	 */
	private final ApplicationClient myApp;
	/**
	 * defaultActionDico maps each default action's getActionId() to the action; userActionDico
	 * maps each function's fonIdInterne to its action. Both hold ZAction values, and their getters
	 * return them as is.
	 */
	private NSMutableDictionary defaultActionDico, userActionDico;

	/**
	 * Default actions are built first. A failure while building user actions is only logged, so
	 * construction completes. userActionDico is assigned before any step that can throw, so it is
	 * never null afterwards.
	 */
	public ZActionCtrl(ApplicationClient app) {
		myApp = app;
		initDefaultActionDico();
		try {
			initUserActionDico();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	private void initDefaultActionDico() {
		defaultActionDico = new NSMutableDictionary();
		// Six default actions, none tied to a database function, so only the exercise state
		// enables them. If two of them had the same id, only the later one would stay in the
		// dictionary.
		for (ZAction action : Arrays.asList(new ActionQuitter(), new ActionAbout(), new ActionLC0004(), new ActionAIDE_LOGVIEWER(), new ActionALIAS_OPCT(), new ActionALIAS_DPC_COMPTAPAYE())) {
			defaultActionDico.takeValueForKey(action, action.getActionId());
		}
	}

	/**
	 * Une action par fonction de la comptabilité dont la classe existe ; les autres fonctions (droits
	 * sans écran) sont signalées dans le journal.
	 */
	private void initUserActionDico() throws Exception {
		// Assigned before the fetch, so the dictionary exists even when the fetch or a later step
		// throws.
		userActionDico = new NSMutableDictionary();
		// Only functions whose application type is the accounting one; each row yields at most one
		// action.
		NSArray fonctions = ZFinder.fetchArray(myApp.editingContext(), EOAdmFonction.ENTITY_NAME, "tyapId = %@",
				new NSArray(EOAdmFonction.TYPE_APPLICATION_COMPTA), null, false);
		// Collects the ids of functions with no matching class, each followed by a comma; two
		// missing ids A and B give "A,B,".
		String erreurs = "";
		for (Object objet : fonctions) {
			EOAdmFonction fonction = (EOAdmFonction) objet;
			try {
				// The class name is this class's binary name plus "$Action" plus the internal id,
				// so fonIdInterne PAGE resolves to the nested class ActionPAGE. Renaming a nested
				// class cuts it off from its function.
				Class<?> classe = Class.forName(getClass().getName() + "$Action" + fonction.fonIdInterne());
				// The nested classes are inner, non-static classes, so their constructor takes the
				// enclosing ZActionCtrl as a hidden first parameter, followed by the
				// EOAdmFonction.
				Constructor<?> constructeur = classe.getDeclaredConstructor(getClass(), EOAdmFonction.class);
				// Stored under fonIdInterne, the same key refreshActions passes to
				// isFonctionAutoriseeByActionID.
				userActionDico.takeValueForKey(constructeur.newInstance(this, fonction), fonction.fonIdInterne());
			} catch (ClassNotFoundException e) {
				// Only a missing class is tolerated, and the loop goes on. Any other reflection
				// failure leaves the method at that function, and the functions after it get no
				// action.
				erreurs = erreurs + fonction.fonIdInterne() + ",";
			}
		}
		// Thrown only after the loop, so every supported function already has its action; the
		// constructor catches it and logs the list.
		if (erreurs.length() > 0) {
			throw new InitException("Des fonctions sont définies dans la base de données mais non prises en charge par l'application (ca peut etre normal) : " + erreurs);
		}
	}

	/**
	 * Active chaque action selon les fonctions de l'utilisateur et l'état de l'exercice en cours.
	 */
	public void refreshActions(AppUserInfo userInfo) {
		// May be null; isExecutableSurExercice then allows every action.
		EOAdmExercice exercice = userInfo.getCurrentExercice();
		// Default actions have no function right to check, only the exercise state.
		for (Object action : defaultActionDico.values()) {
			((ZAction) action).setEnabled(isExecutableSurExercice((ZAction) action, exercice));
		}
		for (Object id : userActionDico.allKeys()) {
			ZAction action = getUserActionbyId((String) id);
			// A user action needs both the user's right on its function id and an allowed exercise
			// state. When the right is missing, && skips the state test.
			action.setEnabled(userInfo.isFonctionAutoriseeByActionID((String) id) && isExecutableSurExercice(action, exercice));
		}
	}

	private static boolean isExecutableSurExercice(ZAction action, EOAdmExercice exercice) {
		// && binds tighter than ||, so the test reads: no exercise, or any state flag that is true
		// paired with its matching permission. For example, on a closed exercise, an action whose
		// canExecuteOnExerciceClos is false is refused unless another state flag of that exercise
		// is also true with its permission.
		return exercice == null
				|| exercice.estOuvert() && action.canExecuteOnExerciceOuvert()
				|| exercice.estClos() && action.canExecuteOnExerciceClos()
				|| exercice.estPreparation() && action.canExecuteOnExercicePreparation()
				|| exercice.estRestreint() && action.canExecuteOnExerciceRestreint();
	}

	/**
	 * @throws DefaultClientException si l'état de l'exercice en cours ne permet pas l'action.
	 */
	public static void checkActionWithExeStat(ZAction action) throws Exception {
		// Static, so it reads the current exercise through the application singleton rather than
		// through myApp.
		EOAdmExercice exercice = ApplicationClient.applicationClient().appUserInfo().getCurrentExercice();
		if (!isExecutableSurExercice(action, exercice)) {
			// Reached only with a non-null exercise, since a null exercise makes the test above
			// true.
			throw new DefaultClientException("L'action « " + action.getValue(Action.NAME) + " » n'est pas permise sur l'exercice " + exercice.exeExercice() + ".");
		}
	}

	/**
	 * Cherche une action dans la liste des actions par défaut, puis dans celle des fonctions.
	 */
	public final ZAction getActionbyId(String id) {
		// Default actions take precedence: an id present in both dictionaries resolves to the
		// default action. The result is null when neither dictionary holds the id.
		ZAction tmp = getDefaultActionbyId(id);
		if (tmp != null) {
			return tmp;
		}
		return getUserActionbyId(id);
	}

	public final ZAction getDefaultActionbyId(String id) {
		return (ZAction) defaultActionDico.valueForKey(id);
	}

	public final ZAction getUserActionbyId(String id) {
		return (ZAction) userActionDico.valueForKey(id);
	}

	/**
	 * Returns the dictionary itself, so changes made by callers affect later lookups and
	 * refreshActions.
	 */
	public final NSMutableDictionary getDefaultActionDico() {
		return defaultActionDico;
	}

	public final NSMutableDictionary getUserActionDico() {
		return userActionDico;
	}

	/** Ouvre l'écran du contrôleur devant la fenêtre principale, curseur d'attente pendant l'ouverture. */
	private void ouvrir(EcranAOuvrir ecran) {
		// Set before the screen's controller is built, and reset in finally even when opening
		// fails.
		myApp.getMainFrame().setWaitCursor(true);
		try {
			ecran.ouvrir();
		} catch (Exception e) {
			// Errors, checked or not, become an error dialog here, so actionPerformed never
			// propagates them.
			myApp.showErrorDialog(e);
		} finally {
			myApp.getMainFrame().setWaitCursor(false);
		}
	}

	/**
	 * Unlike Runnable, this lets the lambdas passed to ouvrir throw checked exceptions, which
	 * ouvrir then catches.
	 */
	private interface EcranAOuvrir {
		void ouvrir() throws Exception;
	}

	// ---------------- LISTE DES ACTIONS ----------------

	public final class ActionQuitter extends ZAction.ZActionNavig {
		/**
		 * The icon and the Control-Q shortcut are stored as Action properties, read by the Swing
		 * components bound to this action.
		 */
		public ActionQuitter() {
			super(ID_QUITTER, "Quitter");
			putValue(SMALL_ICON, ZIcon.getIconForName("exit_16"));
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("control Q"));
		}

		/**
		 * Calls the parent first, as every overriding actionPerformed in this class does, then
		 * asks the application to quit.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			myApp.quitter();
		}
	}

	public final class ActionAbout extends ZAction.ZActionNavig {
		public ActionAbout() {
			super(ID_APROPOS, "A propos...");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			myApp.showAboutDialog();
		}
	}

	public final class ActionAIDE_LOGVIEWER extends ZAction.ZActionNavig {
		public ActionAIDE_LOGVIEWER() {
			super(ID_AIDE_LOGVIEWER, "Visualiseur de logs");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			myApp.showLogViewer();
		}
	}

	/**
	 * Change l'exercice en cours : choix parmi les exercices.
	 */
	public final class ActionLC0004 extends ZAction.ZActionNavig {
		/**
		 * Shortcut Control-E, with a tooltip distinct from the label.
		 */
		public ActionLC0004() {
			super(ID_CHANGER_EXERCICE, "Changer d'exercice");
			putValue(SHORT_DESCRIPTION, "Changer l'exercice en cours");
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("control E"));
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			// Lists every exercise, whatever its state, in a two-column table of year and status,
			// each column of width 80.
			EODisplayGroup exercices = new EODisplayGroup();
			exercices.setObjectArray(EOsFinder.getAllExercices(myApp.editingContext()));
			List<ZEOTableModelColumn> colonnes = Arrays.asList(new ZEOTableModelColumn(exercices, "exeExercice", "Exercice", 80),
					new ZEOTableModelColumn(exercices, "exeStat", "Statut", 80));
			ZEOSelectionDialog dialog = new ZEOSelectionDialog(myApp.getMainFrame(), "Changer d'exercice", exercices, colonnes,
					"Choisissez l'exercice de travail", null);
			dialog.setLocationRelativeTo(myApp.getMainFrame());
			// The exercise changes only when the user confirms with a selection. Cancelling, or
			// confirming with nothing selected, keeps the current exercise.
			if (dialog.open() == ZEOSelectionDialog.MROK && dialog.getSelectedEOObject() != null) {
				myApp.changeCurrentExercice((EOAdmExercice) dialog.getSelectedEOObject());
			}
		}
	}

	/**
	 * Gestion des opérations pour compte de tiers.
	 */
	public final class ActionALIAS_OPCT extends ZAction.ZActionAdministration {
		/**
		 * Default action with a fixed id and label rather than a database function, so
		 * refreshActions never checks a user right for it.
		 */
		public ActionALIAS_OPCT() {
			super(ID_OPERATIONS_COMPTE_TIERS, "Gestion des opérations pour compte de tiers");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new OperationCompteTiersRechercheUiCtrl(myApp.editingContext()).openDialog(myApp.getMainWindow(), true));
		}
	}

	/**
	 * ACTION ADBILAN : paramétrage des formules du bilan.
	 */
	public final class ActionADBILAN extends ZAction.ZActionConsultation {
		/**
		 * Like every function action, built only by reflection in initUserActionDico, with its
		 * EOAdmFonction.
		 */
		public ActionADBILAN(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			// ADBILAN and ADCPTRESULTAT share BilanResultatAdminCtrl; only the TypeDescripteur
			// decides which statement's formulas are edited.
			ouvrir(() -> new BilanResultatAdminCtrl(myApp.editingContext(), TypeDescripteur.BILAN).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION ADCPTRESULTAT : paramétrage des formules du compte de résultat.
	 */
	public final class ActionADCPTRESULTAT extends ZAction.ZActionConsultation {
		public ActionADCPTRESULTAT(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new BilanResultatAdminCtrl(myApp.editingContext(), TypeDescripteur.COMPTE_RESULTAT).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION IMPR007 : impression du plan comptable de l'exercice en cours.
	 */
	public final class ActionIMPR007 extends ZAction.ZActionImpr {
		public ActionIMPR007(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			// Runs inside ouvrir, so a missing PDF or a server failure ends in the error dialog.
			ouvrir(() -> {
				NSMutableDictionary metadata = new NSMutableDictionary();
				// The report needs the exercise's database key. The server returns the primary-key
				// dictionary of the current exercise, and its exeOrdre becomes EXE_ORDRE.
				metadata.takeValueForKey(ServerProxy.serverPrimaryKeyForObject(myApp.editingContext(), myApp.appUserInfo().getCurrentExercice()).valueForKey("exeOrdre"), "EXE_ORDRE");
				// ReportFactoryClient writes the PDF into myApp.temporaryDir as plancomptable.pdf
				// and returns its absolute path, which is then opened.
				myApp.openPdfFile(ReportFactoryClient.imprimerPlanComptable(myApp.editingContext(), myApp.temporaryDir, metadata));
			});
		}
	}

	/**
	 * ACTION RAPPRO : recherche et annulation des rapprochements.
	 */
	public final class ActionRAPPRO extends ZAction.ZActionTresorerie {
		public ActionRAPPRO(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new RapprochementRechercheUiCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION RECDEMAT : dématérialisation des factures de recette, dans le navigateur.
	 */
	public final class ActionRECDEMAT extends ZAction.ZActionTresorerie {
		public ActionRECDEMAT(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DematWebviewUiCtrl().openDialog(myApp.getMainFrame(), true, true));
		}
	}

	/**
	 * ACTION PADVER : gestion des demandes de versement (PADVERO : la même, en saisie ordonnateur).
	 */
	public final class ActionPADVER extends ZAction.ZActionTresorerie {
		/**
		 * PADVER and PADVERO open the same screen; having two separate actions lets either
		 * function right enable it.
		 */
		public ActionPADVER(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DverRechercheCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	public final class ActionPADVERO extends ZAction.ZActionTresorerie {
		public ActionPADVERO(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DverRechercheCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/** Droits des demandes de versement (saisie comptable, visa, annulation), lus par leurs écrans. */
	public final class ActionPADVERSA extends ZAction.ZActionTresorerie {
		/**
		 * No actionPerformed. The class exists so that reflection finds it: the function gets an
		 * action whose enabled state follows the user's right, and its id is not reported as
		 * unsupported.
		 */
		public ActionPADVERSA(EOAdmFonction fonc) {
			super(fonc);
		}
	}

	/**
	 * Same pattern as ActionPADVERSA: an action with no behavior, present only to carry its
	 * function's right.
	 */
	public final class ActionPADVERVI extends ZAction.ZActionTresorerie {
		public ActionPADVERVI(EOAdmFonction fonc) {
			super(fonc);
		}
	}

	/**
	 * Same pattern as ActionPADVERSA: an action with no behavior, present only to carry its
	 * function's right.
	 */
	public final class ActionPADVERSU extends ZAction.ZActionTresorerie {
		public ActionPADVERSU(EOAdmFonction fonc) {
			super(fonc);
		}
	}

	/**
	 * ACTION DC : recherche des demandes de comptabilisation.
	 */
	public final class ActionDC extends ZAction.ZActionJournal {
		public ActionDC(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DCRechercheUiCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION ADGE : codes gestion et agrégats de l'exercice.
	 */
	public final class ActionADGE extends ZAction.ZActionAdministration {
		public ActionADGE(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new GestionSaisieCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION PAMP : modes de paiement.
	 */
	public final class ActionPAMP extends ZAction.ZActionAdministration {
		public ActionPAMP(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new ModePaiementAdminCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION ADREL : types de relance.
	 */
	public final class ActionADREL extends ZAction.ZActionAdministration {
		public ActionADREL(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new TypeRelanceAdminCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION ADRET : types de retenue.
	 */
	public final class ActionADRET extends ZAction.ZActionAdministration {
		public ActionADRET(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new TypesRetenueAdminCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION PAPC : plan comptable de l'exercice en cours.
	 */
	public final class ActionPAPC extends ZAction.ZActionAdministration {
		public ActionPAPC(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new PcoRechercheCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION COCE : consultation des écritures.
	 */
	public final class ActionCOCE extends ZAction.ZActionJournal {
		public ActionCOCE(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new EcritureSrchCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION PAGE : paiement des demandes de paiement et de versement visées.
	 */
	public final class ActionPAGE extends ZAction.ZActionTresorerie {
		public ActionPAGE(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new PaiementCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION DCR : demandes de correction.
	 */
	public final class ActionDCR extends ZAction.ZActionJournal {
		public ActionDCR(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DCrRechercheUiCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}
	/**
	 * ACTION IMPR003 : impression, balances.
	 */
	public final class ActionIMPR003 extends ZAction.ZActionImpr {
		public ActionIMPR003(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new BalanceCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION IMPR004 : impression, développement des soldes.
	 */
	public final class ActionIMPR004 extends ZAction.ZActionImpr {
		public ActionIMPR004(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DevSoldeCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION IMPR005 : impression, tous les émargements.
	 */
	public final class ActionIMPR005 extends ZAction.ZActionImpr {
		public ActionIMPR005(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new ToutEmargementCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION IMPR009 : impression, restes à recouvrer.
	 */
	public final class ActionIMPR009 extends ZAction.ZActionImpr {
		public ActionIMPR009(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new ResteRecouvrerCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION IMPR014 : impression, situation d'un fournisseur (dépenses).
	 */
	public final class ActionIMPR014 extends ZAction.ZActionImpr {
		public ActionIMPR014(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new SitFourDepenseCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION IMPR015 : impression, situation d'un débiteur (recettes).
	 */
	public final class ActionIMPR015 extends ZAction.ZActionImpr {
		public ActionIMPR015(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new SitfFourRecetteCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION OUTBS : balance de sortie (bilan de clôture) de l'exercice en cours, quel que soit son état.
	 */
	public final class ActionOUTBS extends ZAction.ZActionConsultation {
		public ActionOUTBS(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new BalanceSortieMainCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION DPC : recherche des demandes de prise en charge, dans le navigateur.
	 */
	public final class ActionDPC extends ZAction.ZActionTresorerie {
		public ActionDPC(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DPCRechercheWebviewUiCtrl().openDialog(myApp.getMainFrame(), true, true));
		}
	}

	/**
	 * Comptabilisation de la paye, dans le navigateur.
	 */
	public final class ActionALIAS_DPC_COMPTAPAYE extends ZAction.ZActionTresorerie {
		/**
		 * Its id is a literal rather than one of the ID_ constants, but it is still the key under
		 * which getActionbyId finds this action.
		 */
		public ActionALIAS_DPC_COMPTAPAYE() {
			super("ALIAS_DPC_COMPTAPAYE", "Comptabilisation de la paye");
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			// The same browser-screen call as ActionDPC, but as a default action, so only the
			// exercise state enables it.
			ouvrir(() -> new ComptaPayeWebviewUiCtrl().openDialog(myApp.getMainFrame(), true, true));
		}
	}

	/**
	 * ACTION RECHDP : gestion des demandes de paiement.
	 */
	public final class ActionRECHDP extends ZAction.ZActionVisa {
		public ActionRECHDP(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DpGestionUiCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION VIDE : visa des demandes de paiement.
	 */
	public final class ActionVIDE extends ZAction.ZActionVisa {
		public ActionVIDE(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DpVisaUiCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION VITRA : visa des titres de recette d'avance.
	 */
	public final class ActionVITRA extends ZAction.ZActionVisa {
		public ActionVITRA(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new TraVisaUiCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION ENCAISS : recherche, saisie et consultation des encaissements.
	 */
	public final class ActionENCAISS extends ZAction.ZActionTresorerie {
		public ActionENCAISS(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new EncaissementRechercheUiCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION RELANCE : relances des recettes.
	 */
	public final class ActionRELANCE extends ZAction.ZActionTresorerie {
		public ActionRELANCE(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new RelanceRechercheCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION PRELEV : recouvrements (prélèvements) déjà générés.
	 */
	public final class ActionPRELEV extends ZAction.ZActionTresorerie {
		public ActionPRELEV(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new RecouvrementSrchCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION EPN : remontées infocentre EPN de l'exercice en cours, quel que soit son état (chaque rang vérifie le sien :
	 * balances et compte financier sur un exercice restreint ou clos).
	 */
	public final class ActionEPN extends ZAction.ZActionImpr {
		/**
		 * Exists in userActionDico only when the database holds a function with the internal id
		 * EPN for the accounting application type.
		 */
		public ActionEPN(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new EpnCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION OUTCFI : étapes du compte financier, quel que soit l'état de l'exercice (l'écriture de solde des classes 6 et 7
	 * ne se valide pas sur un exercice ouvert).
	 */
	public final class ActionOUTCFI extends ZAction.ZActionImpr {
		public ActionOUTCFI(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new CompteFiCtrl(myApp.editingContext()).openDialog(myApp.getMainFrame()));
		}
	}

	/**
	 * ACTION DCRSAGENE : saisie d'une demande de correction.
	 */
	public final class ActionDCRSAGENE extends ZAction.ZActionJournal {
		public ActionDCRSAGENE(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			ouvrir(() -> new DCrSelectionObjetGestionUiCtrl().openDialog(myApp.getMainFrame(), true));
		}
	}

	/**
	 * ACTION VIRE : visa des titres de recette.
	 */
	public final class ActionVIRE extends ZAction.ZActionVisa {
		public ActionVIRE(EOAdmFonction fonc) {
			super(fonc);
		}

		public void actionPerformed(java.awt.event.ActionEvent e) {
			super.actionPerformed(e);
			// Unlike the other function actions, this one builds the dialog itself and shows it
			// with setVisible; errors while building it still reach ouvrir's error dialog.
			ouvrir(() -> new VisaTitreDialog(myApp.getMainFrame(), "Visa des titres de recette", true).setVisible(true));
		}
	}
}
