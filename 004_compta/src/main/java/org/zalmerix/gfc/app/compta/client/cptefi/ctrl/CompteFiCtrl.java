/*
 * Builds and drives the non-modal window that lists the steps of the year-end financial account.
 * Each step is a Swing action that opens a report or balance controller, shows an information
 * message, or does nothing. The constructor creates the panel with a listener that hands it the
 * close action and the shared list of step actions. openDialog then builds the dialog around that
 * panel, recomputes every action's enabled state and opens it. refresh enables a step only when
 * both its own canEnable check and the user's right pass, and steps built on
 * ActionCpteFiApresSolde67 also need the class 6 and 7 closing entry for the current exercice.
 * refresh runs again after most steps finish, so enabled states are recomputed against the data as
 * it then stands.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ctrl;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.gfc.app.compta.client.AppUserInfo;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.panel.CompteFiPanel;
import org.zalmerix.gfc.app.compta.client.impression.BalanceCtrlCpteFi;
import org.zalmerix.gfc.app.compta.client.impression.BilanImprCtrl;
import org.zalmerix.gfc.app.compta.client.impression.CoherenceSoldeCtrlCpteFi;
import org.zalmerix.gfc.app.compta.client.impression.CompteFiGenCtrl;
import org.zalmerix.gfc.app.compta.client.impression.CompteResultatImprCtrl;
import org.zalmerix.gfc.app.compta.client.impression.DevSoldeCtrlCpteFi;
import org.zalmerix.gfc.app.compta.client.impression.TableauBudgetaire5Ctrl;
import org.zalmerix.gfc.app.compta.client.impression.TableauBudgetaire7Ctrl;
import org.zalmerix.gfc.app.compta.client.impression.TableauBudgetaire8Ctrl;
import org.zalmerix.gfc.app.compta.client.impression.TableauBudgetaireABECtrl;
import org.zalmerix.gfc.app.compta.client.impression.TableauBudgetaireCtrl;
import org.zalmerix.gfc.app.compta.client.impression.TableauBudgetaireEFECtrl;
import org.zalmerix.gfc.app.compta.client.impression.TableauBudgetaireOperationsPluriannuellesCtrl;
import org.zalmerix.gfc.app.compta.client.impression.TableauBudgetaireSPE1Ctrl;
import org.zalmerix.gfc.app.compta.client.impression.TableauBudgetaireSPE2Ctrl;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaEcriture;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;

/**
 * Controleur du compte financier
 */
public class CompteFiCtrl extends CommonCtrl {
	
    
	/**
	 * Used both as the panel's preferred size in createDialog and as the value returned by
	 * defaultDimension, so changing it affects both places.
	 */
	public static final Dimension WINDOW_DIMENSION  = new Dimension(750,200);
	/**
	 * Title passed to the dialog constructor in createDialog and also returned by title().
	 */
	public static final String     TITLE_NEW        = "Etapes du compte financier";

	// id + libelle
	public static final String ID_CPTEFI_VERIF_SOLDES_01          	= "Vérification des soldes";
	/**
	 * These labels are stored as each step's Action.NAME in its constructor, so editing one
	 * changes the text shown for that step.
	 */
	public static final String ID_CPTEFI_BAL_AVT_CLOT_SOLDE_02    	= "Balance avant clôture 6 & 7";
	public static final String ID_CPTEFI_DEP_BUD_DEST_03          	= "Dépenses budgétaires par destination";
	public static final String ID_CPTEFI_REC_BUD_ORIG_04          	= "Recettes budgétaires par origine";
	public static final String ID_CPTEFI_LIST_TIT_EJ_DP_05        	= "Liste des Titres, EJ et DP";
	public static final String ID_CPTEFI_SOLDES_COMPTES_06        	= "Solde des comptes de classe 6 & 7";
	public static final String ID_CPTEFI_BAL_DEF_07               	= "Balance définitive";
	public static final String ID_CPTEFI_BILAN_08                 	= "Bilan";
	public static final String ID_CPTEFI_COMPTE_RESULTAT_09       	= "Compte de résultat";
	public static final String ID_CPTEFI_SIG_10                   	= "Soldes intermédiaires de gestion";
	public static final String ID_CPTEFI_CAF_11                   	= "Détermination de la capacité d'autofinancement";
	public static final String ID_CPTEFI_EVOL_SPE1_12             	= "Evolution de la situation patrimoniale en droits constatés (SPE1)";
	public static final String ID_CPTEFI_TAB_ABE_13               	= "Tableau des autorisations budgétaires en exécution (ABE)";
	public static final String ID_CPTEFI_TAB_EFE_14               	= "Tableau d'équilibre financier en exécution (EFE)";
	public static final String ID_CPTEFI_TAB_SPE2_15              	= "Evolution de la situation patrimoniale en droits constatés (SPE2)";
	public static final String ID_CPTEFI_DEV_SOLDES_16            	= "Etat de développement des soldes";
	public static final String ID_CPTEFI_BAL_CPT_VAL_INACT_17     	= "Balance des comptes de valeurs inactives";
	public static final String ID_CPTEFI_SYNTH_BUD_COMPT_18       	= "Synthèse budgétaire et comptable";
	/**
	 * The TB labels carry no number. The table number the user sees comes from stringForBadge in
	 * the matching action class, for example "TB 5" for Action_CPTEFI_TB5.
	 */
	public static final String ID_CPTEFI_TB5       					= "Tableau des opérations pour comptes de tiers";
	public static final String ID_CPTEFI_TB7                    	= "Plan de trésorerie";
	public static final String ID_CPTEFI_TB8                    	= "Tableau des opérations liées aux recettes fléchées";
	public static final String ID_CPTEFI_TB9                    	= "Tableau des opérations pluriannuelles";
	public static final String ID_CPTEFI_TB10                    	= "Tableau détaillé des opérations pluriannuelles";

	// IDs Droits
	public static final String CFIPREPA = "CFIPREPA";
	/**
	 * These right identifiers are returned by getIdDroit and checked through
	 * appUserInfo.isFonctionAutoriseeByActionID. In the action list, CFIPREPA guards preparation
	 * steps, CFIETATSFI guards financial-statement steps, and each CFITB constant guards exactly
	 * one budget table.
	 */
	public static final String CFIETATSFI = "CFIETATSFI";
	public static final String CFITB2 = "CFITB2";
	public static final String CFITB4 = "CFITB4";
	public static final String CFITB5 = "CFITB5";
	public static final String CFITB7 = "CFITB7";
	public static final String CFITB8 = "CFITB8";
	public static final String CFITB9 = "CFITB9";
	public static final String CFITB10 = "CFITB10";
	
	/**
	 * Single close action handed to the panel through CompteFiPanelListener.
	 */
	private final ActionClose actionClose = new ActionClose();

	/**
	 * Created once in the constructor. Every createDialog call reuses this same instance and runs
	 * initGUI on it again.
	 */
	private final CompteFiPanel compteFiPanel;

	/**
	 * Fixed-size list built when the controller is constructed. The panel receives these same
	 * action instances, so the enabled flags set by refresh land on the objects the panel holds.
	 * The three ActionVide entries each carry one category and do nothing when fired. The order is
	 * kept exactly as written, which interleaves categories: two preparation steps come after the
	 * financial statements.
	 */
	private final List<ActionCpteFi> actions = Arrays.asList(
		// Onglets categories
		new ActionVide(CategorieAction.PREPARATION),
		new ActionVide(CategorieAction.ETATS_FINANCIERS),
		new ActionVide(CategorieAction.TABLEAUX_BUDGETAIRES),
		// Préparation
		new Action_CPTEFI_VERIF_SOLDES_01(CategorieAction.PREPARATION),
		new Action_CPTEFI_BAL_AVT_CLOT_SOLDE_02(CategorieAction.PREPARATION),
		new Action_CPTEFI_SOLDES_COMPTES_06(CategorieAction.PREPARATION),
		// États financiers
		new Action_CPTEFI_BAL_DEF_07(CategorieAction.ETATS_FINANCIERS),
		new Action_CPTEFI_BAL_CPT_VAL_INACT_17(CategorieAction.ETATS_FINANCIERS),
		new Action_CPTEFI_COMPTE_RESULTAT_09(CategorieAction.ETATS_FINANCIERS),
		new Action_CPTEFI_BILAN_08(CategorieAction.ETATS_FINANCIERS),
		new Action_CPTEFI_EVOL_SPE1_12(CategorieAction.ETATS_FINANCIERS),
		new Action_CPTEFI_TAB_SPE2_15(CategorieAction.ETATS_FINANCIERS),
		new Action_CPTEFI_DEV_SOLDES_16(CategorieAction.ETATS_FINANCIERS),
		// Préparation
		new Action_CPTEFI_CAF_11(CategorieAction.PREPARATION),
		new Action_CPTEFI_LIST_TIT_EJ_DP_05(CategorieAction.PREPARATION),
		// Tableaux budgétaires
		new Action_CPTEFI_TAB_ABE_13(CategorieAction.TABLEAUX_BUDGETAIRES),
		new Action_CPTEFI_DEP_BUD_DEST_03(CategorieAction.TABLEAUX_BUDGETAIRES),
		new Action_CPTEFI_REC_BUD_ORIG_04(CategorieAction.TABLEAUX_BUDGETAIRES),
		new Action_CPTEFI_TAB_EFE_14(CategorieAction.TABLEAUX_BUDGETAIRES),
		new Action_CPTEFI_TB5(CategorieAction.TABLEAUX_BUDGETAIRES),
		new Action_CPTEFI_TB7(CategorieAction.TABLEAUX_BUDGETAIRES),
		new Action_CPTEFI_TB8(CategorieAction.TABLEAUX_BUDGETAIRES),
		new Action_CPTEFI_TB9(CategorieAction.TABLEAUX_BUDGETAIRES),
		new Action_CPTEFI_TB10(CategorieAction.TABLEAUX_BUDGETAIRES),
			    
		new Action_CPTEFI_SYNTH_BUD_COMPT_18(CategorieAction.TABLEAUX_BUDGETAIRES)
	);
	
	/**
	 * Rights of the connected user, read once in the constructor and consulted by every
	 * hasPermission call.
	 */
	private final AppUserInfo appUserInfo;
	
	public CompteFiCtrl(EOEditingContext editingContext) {
		super(editingContext);

		// The panel is given a listener rather than the controller itself, so it can reach only
		// the close action and the action list.
		compteFiPanel  = new CompteFiPanel(new CompteFiPanelListener());

		// The shared application must be an ApplicationClient. Otherwise the cast throws
		// ClassCastException and the controller is never built.
		ApplicationClient app = (ApplicationClient)EOApplication.sharedApplication();
		appUserInfo = app.getUserInfo();
	}

	/**
	 * Builds a new dialog on each call, parented to the given window. A Dialog parent uses the
	 * Dialog constructor; any other window is cast to Frame, so a Window that is neither throws
	 * ClassCastException. The dialog is registered as myDialog before the panel receives it,
	 * because the panel is handed getMyDialog() rather than win directly.
	 */
	private ZKarukeraDialog createDialog(Window dial) {

		ZKarukeraDialog win;

		if (dial instanceof Dialog) {
			win = new ZKarukeraDialog((Dialog)dial, TITLE_NEW, true);
		}
		else {
			win = new ZKarukeraDialog((Frame)dial, TITLE_NEW, true);
		}

		setMyDialog(win);

		compteFiPanel.setMyDialog(getMyDialog());

		// initGUI runs after setMyDialog, so the panel already knows its dialog while it builds
		// its components. The preferred size is set afterwards so that pack() sizes the window
		// from it.
		compteFiPanel.initGUI();		
		compteFiPanel.setPreferredSize(WINDOW_DIMENSION);

		// The dialog is constructed as modal and switched to non-modal here, so while it is open
		// the other application windows stay usable.
		win.setModal(false);
		win.setContentPane(compteFiPanel);
		win.pack();

		return win;

	}

	public final void openDialog(Window dial)	{

		// revertChanges runs before the dialog is built and before refresh, so the enabled states
		// computed next reflect the editing context as it is after this call.
		revertChanges();

		ZKarukeraDialog win = createDialog(dial);
		// Repeats the registration already made inside createDialog; both calls point at the same
		// window.
		setMyDialog(win);
		try {
			// refresh runs before open, so the panel first appears with each action already
			// enabled or disabled. An exception from either call is shown in an error dialog
			// instead of propagating to the caller.
			refresh();
			win.open();
		} catch (Exception e) {
			showErrorDialog(e);
		}

	}

	/**
	 * Link through which the panel obtains its actions. It returns the controller's own fields, so
	 * the panel and refresh work on the same objects.
	 */
	private final class CompteFiPanelListener implements CompteFiPanel.ICompteFiPanelListener {

		@Override
		public Action actionClose() {
			return actionClose;
		}

		@Override
		public List<ActionCpteFi> actions() {
			return actions;
		}
	}

	public final class ActionClose extends AbstractAction {

		public ActionClose() {
			super("Fermer");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		/**
		 * Delegates to the dialog's cancel handling, so it relies on myDialog having been set by
		 * createDialog during openDialog.
		 */
		public void actionPerformed(ActionEvent e) {
			getMyDialog().onCancelClick();
		}

	}

	/**
	 * Groups the steps. libelle is the display text for each group.
	 */
	public enum CategorieAction {
		PREPARATION("Préparation"),
		ETATS_FINANCIERS("Etats financiers"),
		TABLEAUX_BUDGETAIRES("Tableaux budgétaires");

		private String libelle;

		public String getLibelle() {
			return libelle;
		}

		CategorieAction(String libelle) {
			this.libelle = libelle;
		}
	}

	/**
	 * Base class for every step. It holds the step's category, decides whether the step is
	 * available through canEnable and hasPermission, and names the right it needs through
	 * getIdDroit.
	 */
	public abstract class ActionCpteFi extends AbstractAction {

		private static final long serialVersionUID = 1L;

		private CategorieAction categorie;

		public CategorieAction getCategorie() {
			return categorie;
		}

		public void setCategorie(CategorieAction categorie) {
			this.categorie = categorie;
		}

		public ActionCpteFi(final CategorieAction categorie) {
			this.categorie = categorie;
		}

		// TODO :
		// S'abonner aux events pour activer/désactiver la modificabilité
		public boolean canEnable() {
			return true;
		}

		/**
		 * A null right id means the step needs no right. For example,
		 * Action_CPTEFI_DEP_BUD_DEST_03 returns null, so it passes this check for every user.
		 * Otherwise the decision is delegated to appUserInfo.
		 */
		public boolean hasPermission() {
			return (getIdDroit() == null) || appUserInfo.isFonctionAutoriseeByActionID(getIdDroit());
		}

		/**
		 * Returns one of the CFI right constants, or null when no right is required.
		 */
		public abstract String getIdDroit();
		
		/**
		 * Short badge label for the step, null by default. The budget-table steps override it, for
		 * example "TB 2" for the ABE table.
		 */
		public String stringForBadge() {
			return null;
		}
	}

	/**
	 * Base class for steps that need the class 6 and 7 closing entry for the current exercice.
	 * canEnable checks that the entry exists, and ecritureSolde repeats the check when the step is
	 * fired.
	 */
	private abstract class ActionCpteFiApresSolde67 extends ActionCpteFi {

		private static final long serialVersionUID = 1L;

		ActionCpteFiApresSolde67(final CategorieAction categorie) {
			super(categorie);
		}

		/**
		 * Vérifie que les classes 6 & 7 ont été soldées
		 */
		public boolean ecritureSolde() {

			// The DataCheckException is caught by this same method, which shows it and returns
			// false. The catch takes any exception, so a failure while querying the entries is
			// also shown and also yields false. Callers return immediately on false, skipping both
			// their report and refresh.
			try {
				if (!canEnable()) {
					throw new DataCheckException("Vous devez générer l'écriture de solde des classes 6 et 7 avant " +
							"de pouvoir utiliser cette fonction.");
				}

				return true;
			}
			catch (Exception e) {
				showErrorDialog(e);
				return false;
			}
		}

		@Override
		public boolean canEnable() {
			// Queries the closing entries for the current exercice on every call. Five instances
			// in the action list extend this class, so each refresh runs this query five times. A
			// null or empty result disables the step.
			final NSArray<EOComptaEcriture> ecrSolde = Soldes67Ctrl.getEcrituresSolde(getEditingContext(),
					getExercice());
			return ((ecrSolde != null) && (!ecrSolde.isEmpty()));
		}
	}

	/**
	 * Placeholder step with no name, no right and no behaviour. getIdDroit is null and canEnable
	 * keeps its default, so refresh always enables it.
	 */
	@SuppressWarnings("serial")
	public final class ActionVide extends ActionCpteFi {

		public ActionVide(final CategorieAction categorie) {
			super(categorie);
		}

		public void actionPerformed(ActionEvent e) {}

		@Override
		public String getIdDroit() {
			return null;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_VERIF_SOLDES_01 extends ActionCpteFi {

		Action_CPTEFI_VERIF_SOLDES_01(final CategorieAction categorie) {
			super(categorie);

			putValue(Action.NAME, ID_CPTEFI_VERIF_SOLDES_01);
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("executable_16"));
			putValue("ZDESCRIPTION", "Lancez cette vérification pour vous aider à détecter " +
					"des erreurs éventuelles dans les comptes.\n Cette vérification se base sur les indications " +
					"données dans le plan comptable, dans le champ \"Solde de ce compte\". Si le sens du solde ne " +
					"respecte pas ce qui est indiqué, une erreur sera affichée en face du compte sur cette édition. " +
					"Si aucune erreur n'est détectée, rien ne sera affiché.");
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final CoherenceSoldeCtrlCpteFi dial = new CoherenceSoldeCtrlCpteFi(myApp.editingContext());

				// The filters are filled before openDialog so that the report controller has the
				// current exercice and comptabilite when it opens.
				dial.getFilters().put("exercice", getExercice());
				dial.getFilters().put("comptabilite", getComptabilite());
				dial.getFilters().put("showall", Boolean.FALSE);

				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			// refresh runs even when the report failed, because the catch only displays the error
			// and does not return.
			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIPREPA;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_BAL_AVT_CLOT_SOLDE_02 extends ActionCpteFi {

		Action_CPTEFI_BAL_AVT_CLOT_SOLDE_02(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_BAL_AVT_CLOT_SOLDE_02);
			putValue("ZDESCRIPTION", "");
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final BalanceCtrlCpteFi dial = new BalanceCtrlCpteFi(myApp.editingContext());
				// The three balance steps share this controller and differ only in which of the
				// three flags is true. This one passes the first, Action_CPTEFI_BAL_DEF_07 passes
				// the second, and Action_CPTEFI_BAL_CPT_VAL_INACT_17 passes the third.
				dial.openDialogForCpteFiCadre1(getMyDialog(),true,false,false);
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIPREPA;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_DEP_BUD_DEST_03 extends ActionCpteFi {

		/**
		 * The same text serves as the ZDESCRIPTION value and as the message shown when the step is
		 * fired. This step opens no report.
		 */
		private String desc = "Etat disponible à partir de l'extraction \"Liste des écritures budgétaires\" de gfc-Situations. "
				+ "Mise en forme réalisée via une macro fournie sur le site Cocktail.";

		Action_CPTEFI_DEP_BUD_DEST_03(final CategorieAction categorie) {
			super(categorie);

			putValue(Action.NAME, ID_CPTEFI_DEP_BUD_DEST_03);
			putValue("ZDESCRIPTION", desc);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{
			showInfoDialog(desc);
			refresh();
		}

		/**
		 * Shares the "TB 3" badge with Action_CPTEFI_REC_BUD_ORIG_04, which behaves the same way.
		 */
		public String stringForBadge() {
			return "TB 3";
		}

		@Override
		public String getIdDroit() {
			return null;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_REC_BUD_ORIG_04 extends ActionCpteFi {

		private String desc = "Etat disponible à partir de l'extraction \"Liste des écritures budgétaires\" de gfc-Situations. "
				+ "Mise en forme réalisée via une macro fournie sur le site Cocktail.";

		Action_CPTEFI_REC_BUD_ORIG_04(final CategorieAction categorie) {
			super(categorie);

			putValue(Action.NAME, ID_CPTEFI_REC_BUD_ORIG_04);
			putValue("ZDESCRIPTION", desc);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{
			showInfoDialog(desc);
			refresh();
		}

		public String stringForBadge() {
			return "TB 3";
		}

		@Override
		public String getIdDroit() {
			return null;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_LIST_TIT_EJ_DP_05 extends ActionCpteFi {

		private String desc = "Etats disponibles à partir des extractions de gfc-Situations en Dépense et Recette.";

		Action_CPTEFI_LIST_TIT_EJ_DP_05(final CategorieAction categorie) {
			super(categorie);

			putValue(Action.NAME, ID_CPTEFI_LIST_TIT_EJ_DP_05);
			putValue("ZDESCRIPTION", desc);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{
			showInfoDialog(desc);
			refresh();
		}

		/**
		 * This step only shows its description. Unlike the two description-only budget steps, it
		 * still requires CFIPREPA, so users without that right see it disabled.
		 */
		@Override
		public String getIdDroit() {
			return CFIPREPA;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_SOLDES_COMPTES_06 extends ActionCpteFi {

		Action_CPTEFI_SOLDES_COMPTES_06(final CategorieAction categorie) {
			super(categorie);

			putValue(Action.SMALL_ICON, ZIcon.getIconForName("executable_16"));
			putValue(Action.NAME, ID_CPTEFI_SOLDES_COMPTES_06);
			putValue("ZDESCRIPTION", "");
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				// Opens Soldes67Ctrl, the class whose getEcrituresSolde decides when the later
				// steps are available. The refresh that follows re-reads those entries, so the
				// dependent steps become enabled as soon as the entries exist.
				final Soldes67Ctrl dial = new Soldes67Ctrl(myApp.editingContext());
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIPREPA;
		}

	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_BAL_DEF_07 extends ActionCpteFiApresSolde67 {

		Action_CPTEFI_BAL_DEF_07(final CategorieAction categorie) {
			super(categorie);

			putValue(Action.NAME, ID_CPTEFI_BAL_DEF_07);
			putValue("ZDESCRIPTION", "");
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			// The closing entry is checked again on click because the enabled flag is only as
			// current as the last refresh. If the check fails, the error is shown and nothing else
			// runs.
			if (!ecritureSolde()) {
				return;
			}

			try {
				final BalanceCtrlCpteFi dial = new BalanceCtrlCpteFi(myApp.editingContext());
				dial.openDialogForCpteFiCadre1(getMyDialog(),false,true,false);
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIETATSFI;
		}

	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_BILAN_08 extends ActionCpteFiApresSolde67 {

		Action_CPTEFI_BILAN_08(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_BILAN_08);
			putValue("ZDESCRIPTION", "");
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			if (!ecritureSolde()) {
				return;
			}

			try {
				final BilanImprCtrl dial = new BilanImprCtrl(myApp.editingContext(), "Bilan", false);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIETATSFI;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_COMPTE_RESULTAT_09 extends ActionCpteFiApresSolde67 {

		Action_CPTEFI_COMPTE_RESULTAT_09(final CategorieAction categorie) {
			super(categorie);

			putValue(Action.NAME, ID_CPTEFI_COMPTE_RESULTAT_09);
			putValue("ZDESCRIPTION", "");
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			if (!ecritureSolde()) {
				return;
			}

			try {
				final CompteResultatImprCtrl dial = new CompteResultatImprCtrl(myApp.editingContext(), "cpteresultat", false);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIETATSFI;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_SIG_10 extends ActionCpteFiApresSolde67 {

		private String desc = "Non disponible";

		Action_CPTEFI_SIG_10(final CategorieAction categorie) {
			super(categorie);

			putValue(Action.NAME, ID_CPTEFI_SIG_10);
			putValue("ZDESCRIPTION", desc);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			showInfoDialog(desc);

			if (!ecritureSolde()) {
				return;
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIETATSFI;
		}
	}

	/**
	 * Listed under PREPARATION and guarded by CFIPREPA. Because it extends
	 * ActionCpteFiApresSolde67, it is still disabled until the class 6 and 7 closing entry exists.
	 */
	@SuppressWarnings("serial")
	private final class Action_CPTEFI_CAF_11 extends ActionCpteFiApresSolde67 {

		Action_CPTEFI_CAF_11(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_CAF_11);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			if (!ecritureSolde()) {
				return;
			}

			try {
				final CompteFiGenCtrl dial = new CompteFiGenCtrl(myApp.editingContext(), "CAF", false);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIPREPA;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_EVOL_SPE1_12 extends ActionCpteFi {

		Action_CPTEFI_EVOL_SPE1_12(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_EVOL_SPE1_12);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final TableauBudgetaireSPE1Ctrl dial = new TableauBudgetaireSPE1Ctrl
						(myApp.editingContext(), "TB6 1", true);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIETATSFI;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_TAB_ABE_13 extends ActionCpteFi {

		Action_CPTEFI_TAB_ABE_13(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_TAB_ABE_13);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final TableauBudgetaireABECtrl dial = new TableauBudgetaireABECtrl
						(myApp.editingContext(), "TB2", true);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		public String stringForBadge() {
			return "TB 2";
		}

		@Override
		public String getIdDroit() {
			return CFITB2;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_TAB_EFE_14 extends ActionCpteFi {

		Action_CPTEFI_TAB_EFE_14(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_TAB_EFE_14);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final TableauBudgetaireEFECtrl dial = new TableauBudgetaireEFECtrl
						(myApp.editingContext(), "TB4", true);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		public String stringForBadge() {
			return "TB 4";
		}

		@Override
		public String getIdDroit() {
			return CFITB4;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_TAB_SPE2_15 extends ActionCpteFi {

		Action_CPTEFI_TAB_SPE2_15(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_TAB_SPE2_15);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final TableauBudgetaireSPE2Ctrl dial = new TableauBudgetaireSPE2Ctrl
						(myApp.editingContext(), "TB6 2", true);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIETATSFI;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_DEV_SOLDES_16 extends ActionCpteFi {

		Action_CPTEFI_DEV_SOLDES_16(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_DEV_SOLDES_16);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final DevSoldeCtrlCpteFi dial = new DevSoldeCtrlCpteFi(myApp.editingContext());
				// Unlike the other steps, this report is parented to the application's main frame
				// rather than to this steps dialog.
				dial.openDialog(myApp.getMainFrame());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIETATSFI;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_BAL_CPT_VAL_INACT_17 extends ActionCpteFi {

		Action_CPTEFI_BAL_CPT_VAL_INACT_17(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_BAL_CPT_VAL_INACT_17);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final BalanceCtrlCpteFi dial = new BalanceCtrlCpteFi(myApp.editingContext());
				dial.openDialogForCpteFiCadre1(getMyDialog(),false,false,true);
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		@Override
		public String getIdDroit() {
			return CFIETATSFI;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_SYNTH_BUD_COMPT_18 extends ActionCpteFiApresSolde67 {

		private String desc = "Non disponible";

		Action_CPTEFI_SYNTH_BUD_COMPT_18(final CategorieAction categorie) {
			super(categorie);

			putValue(Action.NAME, ID_CPTEFI_SYNTH_BUD_COMPT_18);
			putValue("ZDESCRIPTION", desc);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			// The message is shown first, then the closing entry is checked. Without the entry, an
			// error dialog follows and refresh is skipped.
			showInfoDialog(desc);

			if (!ecritureSolde()) {
				return;
			}

			refresh();

		}

		public String stringForBadge() {
			return "TSBC";
		}

		@Override
		public String getIdDroit() {
			// No right is required, but as an ActionCpteFiApresSolde67 this step stays disabled
			// until the closing entry exists.
			return null;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_TB5 extends ActionCpteFi {

		Action_CPTEFI_TB5(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_TB5);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final TableauBudgetaire5Ctrl dial = new TableauBudgetaire5Ctrl
						(myApp.editingContext(), "TB5", true);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		public String stringForBadge() {
			return "TB 5";
		}

		@Override
		public String getIdDroit() {
			return CFITB5;
		}
	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_TB7 extends ActionCpteFi {

		Action_CPTEFI_TB7(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_TB7);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final TableauBudgetaire7Ctrl dial = new TableauBudgetaire7Ctrl
						(myApp.editingContext(), "TB7", false);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		public String stringForBadge() {
			return "TB 7";
		}

		@Override
		public String getIdDroit() {
			return CFITB7;
		}

	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_TB8 extends ActionCpteFi {

		Action_CPTEFI_TB8(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_TB8);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				// Typed as the TableauBudgetaireCtrl base class, since only openDialog is called
				// on it.
				final TableauBudgetaireCtrl dial = new TableauBudgetaire8Ctrl
						(myApp.editingContext(), "TB8", false);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		public String stringForBadge() {
			return "TB 8";
		}

		@Override
		public String getIdDroit() {
			return CFITB8;
		}

	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_TB9 extends ActionCpteFi {

		Action_CPTEFI_TB9(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_TB9);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				// TB9 and TB10 use the same controller class and differ only in the code string
				// passed to it.
				final TableauBudgetaireCtrl dial = new TableauBudgetaireOperationsPluriannuellesCtrl
						(myApp.editingContext(), "TB9", false);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		public String stringForBadge() {
			return "TB 9";
		}

		@Override
		public String getIdDroit() {
			return CFITB9;
		}

	}

	@SuppressWarnings("serial")
	private final class Action_CPTEFI_TB10 extends ActionCpteFi {

		Action_CPTEFI_TB10(final CategorieAction categorie) {
			super(categorie);
			putValue(Action.NAME, ID_CPTEFI_TB10);
		}

		@Override
		public void actionPerformed(ActionEvent e)	{

			try {
				final TableauBudgetaireCtrl dial = new TableauBudgetaireOperationsPluriannuellesCtrl
						(myApp.editingContext(), "TB10", false);
				dial.openDialog(getMyDialog());
			}
			catch (Exception e1) {
				showErrorDialog(e1);
			}

			refresh();

		}

		public String stringForBadge() {
			return "TB 10";
		}

		@Override
		public String getIdDroit() {
			return CFITB10;
		}
	}

	/**
	 * Recomputes every action's enabled flag, which is true only when both canEnable and
	 * hasPermission are true. Worked case: a user without CFIETATSFI sees Action_CPTEFI_BILAN_08
	 * disabled even when the closing entry exists, while a user who holds CFIETATSFI still sees it
	 * disabled while no entry exists. canEnable is evaluated first, so the entry query runs even
	 * for users who lack the right.
	 */
	private void refresh() {
		actions.stream().forEach(action -> action.setEnabled(action.canEnable() && action.hasPermission()));
	}

	@Override
	public Dimension defaultDimension() {
		// The same constant sets the panel's preferred size in createDialog, so both stay aligned.
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		// Returns the single panel created in the constructor; no new panel is built per dialog.
		return compteFiPanel;
	}

	@Override
	public String title() {
		return TITLE_NEW;
	}
}
