/*
 * Builds the application's Swing menu bar. The constructor takes the shared ApplicationClient and
 * its action controller, builds ten top-level menus, then adds them to the bar in a fixed
 * left-to-right order. Most entries come from affecteActionByIDToMenu, which looks up a ZAction by
 * string ID and leaves it out when the controller returns null, so each menu shows only the
 * actions the controller hands back. The accounting submenu is filled from the IMainMenuModel and
 * reports the user's pick back through it. Inner AbstractAction classes open dialogs or reports
 * themselves and send any exception to the application's error dialog.
 */
package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.administration.ConnectedUsersCtrl;
import org.zalmerix.gfc.app.admin.client.common.ctrl.ZWaitingThread;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.BilanResultatAdminCtrl;
import org.zalmerix.gfc.app.compta.client.cptefi.support.TypeDescripteur;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.opecomptetiers.OperationCompteTiersRechercheUiCtrl;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZWaitingPanelDialog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MainMenu extends JMenuBar {
	private static final Logger LOGGER = LoggerFactory.getLogger(MainMenu.class);
	
	private static final String MENU_FICHIER = "Fichier";
	private static final String MENU_JOURNAL = "Journal";
	private static final String MENU_PAIEMENTS = "Paiements";
	private static final String MENU_RECOUVREMENTS = "Recouvrements";
	private static final String MENU_VISA = "Visa";
	private static final String MENU_ADMINISTRATION = "Administration";
	private static final String MENU_COMPTA_PAYE = "Comptabilisation de la paye";

	private static final String MENU_IMPRESSIONS = "Impressions";
	private static final String MENU_OUTILS = "Outils";
	private static final String MENU_AIDE = "?";

	private static final String SMENU_COMPTABILITES = "Comptabilité";

	/**
	 * Read by every builder, so this and myActionCtrl must be assigned before buildAllMenu runs.
	 */
	private final ApplicationClient myApp;
	private final ZActionCtrl myActionCtrl;

	private JMenu menuFichier;
	private JMenu menuJournal;
	private JMenu menuPaiement;
	private JMenu menuRecouvrement;
	private JMenu menuVisa;
	private JMenu menuComptaPaye;
	private JMenu menuImpressions;
	private JMenu menuAdmin;
	private JMenu menuOutils;
	private JMenu menuAide;

	/**
	 * Used by buildMenuComptabilites while the Fichier menu is built, so the constructor stores it
	 * before anything else.
	 */
	private final IMainMenuModel myModel;
	
	/**
	 * Supplies the accounting entities listed under 'Comptabilité' and receives the one the user
	 * clicks; getComptabilites must return a non-null array because the builder calls count() on
	 * it.
	 */
	public interface IMainMenuModel {
		
		NSArray getComptabilites();
		
		void onComptabiliteSelected(EOComptaComptabilite comptabilite);
	}

	public MainMenu(IMainMenuModel model) {
		myModel = model;

		myApp = (ApplicationClient) EOApplication.sharedApplication();
		myActionCtrl = myApp.getMyActionsCtrl();
		
		// Only fills the menu fields; the add calls below must come after it, since every field is
		// null until then.
		buildAllMenu();
		
		// The order of these add calls sets the order on screen; the order of the build calls in
		// buildAllMenu has no effect on it.
		add(menuFichier);
		add(menuJournal);
		add(menuPaiement);
		add(menuRecouvrement);
		add(menuVisa);
		add(menuComptaPaye);
		add(menuImpressions);
		add(menuAdmin);
		add(menuOutils);
		add(menuAide);
	}

	/**
	 * Reassigns the ten fields only and adds nothing to the bar, so calling it again after
	 * construction changes the fields but not the menus already shown.
	 */
	public final void buildAllMenu() {
		menuFichier = buildMenuFichier();
		menuVisa = buildMenuVisa();
		menuJournal = buildMenuJournal();
		menuOutils = buildMenuOutils();
		menuComptaPaye = buildMenuComptaPaye();
		menuImpressions = buildMenuImpressions();
		menuAdmin = buildMenuAdministration();
		menuAide = buildMenuAide();
		menuPaiement = buildMenuPaiement();
		menuRecouvrement = buildMenuRecouvrements();
	}

	/**
	 * Construit le menu 'Journal'
	 */
	public JMenu buildMenuJournal() {
		final JMenu menuComptabilite = new JMenu(MENU_JOURNAL);

		affecteActionByIDToMenu("COCE", menuComptabilite);

		// If "COCE" has no action, the menu opens with this separator.
		menuComptabilite.addSeparator();
		
		affecteActionByIDToMenu("COEM", menuComptabilite);
		affecteActionByIDToMenu("DC", menuComptabilite);
		affecteActionByIDToMenu("DCR", menuComptabilite);
		affecteActionByIDToMenu("DCRSAGENE", menuComptabilite);
		return menuComptabilite;
	}

	public JMenu buildMenuPaiement() {
		final JMenu m = new JMenu(MENU_PAIEMENTS);
		try {
			// At most one of the two payment entries is added: "PADVER" when the user holds that
			// function, otherwise "PADVERO" if held. If the check throws DefaultClientException,
			// neither is added and the menu still gets "PARE" and "PAGE".
			if (myApp.appUserInfo().isFonctionAutoriseeByActionID(myApp.getMyActionsCtrl(), "PADVER")) {
				affecteActionByIDToMenu("PADVER", m);
			} else
			if (myApp.appUserInfo().isFonctionAutoriseeByActionID(myApp.getMyActionsCtrl(), "PADVERO")) {
				affecteActionByIDToMenu("PADVERO", m);
			}
		} catch (DefaultClientException e) {}
		affecteActionByIDToMenu("PARE", m);
		affecteActionByIDToMenu("PAGE", m);
		return m;
	}

	/**
	 * Construit le menu 'Outils'
	 */
	public JMenu buildMenuOutils() {
		final JMenu menuOutilsTmp = new JMenu(MENU_OUTILS);

		// Ajout du bandeau pour Changement Exercice
		JLabel labelChangementExer = new JLabel("Outils Changement exercice");
		final Box boxChangementExer = Box.createVerticalBox();
		// A Box paints no background unless it is opaque, so without this line the title colour
		// would not show behind the heading label.
		boxChangementExer.setOpaque(true);
		boxChangementExer.setBackground(ZConst.BG_COLOR_TITLE);
		boxChangementExer.add(labelChangementExer);
		// Glue takes up the spare vertical space below the label in the heading box.
		boxChangementExer.add(Box.createGlue());
		menuOutilsTmp.add(boxChangementExer);

		// Boutons changement exercice
		menuOutilsTmp.add(new ActionAnalyseProblemes());
		// ActionAnalyseProblemes, added just above, does not go through the controller, so that
		// entry is present whatever the controller returns.
		affecteActionByIDToMenu("OUTBS", menuOutilsTmp);
		affecteActionByIDToMenu("OUTBE", menuOutilsTmp);

		// Ajout du bandeau pour Remontees Infocentre
		JLabel labelEPN = new JLabel("Outils Remontées Infocentre EPN");
		final Box boxEPN = Box.createVerticalBox();
		boxEPN.setOpaque(true);
		boxEPN.setBackground(ZConst.BG_COLOR_TITLE);
		boxEPN.add(labelEPN);
		boxEPN.add(Box.createGlue());
		// Second heading, built the same way as the first, placed above the "EPN" and "OUTCFI"
		// entries.
		menuOutilsTmp.add(boxEPN);
		// Remontées Infocentre
		affecteActionByIDToMenu("EPN", menuOutilsTmp);

		affecteActionByIDToMenu("OUTCFI", menuOutilsTmp);

		return menuOutilsTmp;
	}

	public JMenu buildMenuComptaPaye() {
		final JMenu menu = new JMenu(MENU_COMPTA_PAYE);
		affecteActionByIDToMenu("DPC", menu);
		affecteActionByIDToMenu("ALIAS_DPC_COMPTAPAYE", menu);
		return menu;
	}

	public JMenu buildMenuRecouvrements() {

		final JMenu menu = new JMenu(MENU_RECOUVREMENTS);

		affecteActionByIDToMenu("SRCH02", menu);
		affecteActionByIDToMenu("SEPASDD", menu);
		affecteActionByIDToMenu("PRELEV", menu);
		affecteActionByIDToMenu("ENCAISS", menu);
		affecteActionByIDToMenu("RELANCE", menu);
		affecteActionByIDToMenu("RAPPRO", menu);

		// Checked once while the menu is built; a later change to this setting does not add or
		// remove the entry.
		if (myApp.isDematFactureRecettesEnabled()) {
			affecteActionByIDToMenu("RECDEMAT", menu);
		}

		return menu;

	}

	public JMenu buildMenuAide() {
		final JMenu menuAideTmp = new JMenu(MENU_AIDE);
		affecteActionByIDToMenu("LC0021", menuAideTmp);
		// Added directly, like the analysis action in Outils, so it does not depend on the action
		// controller.
		menuAideTmp.add(new ActionConnectedUsers());
		menuAideTmp.addSeparator();
		affecteActionByIDToMenu("LC0003", menuAideTmp);
		return menuAideTmp;
	}

	public JMenu buildMenuImpressions() {
		final JMenu menuImpressionsTmp = new JMenu(MENU_IMPRESSIONS);

		affecteActionByIDToMenu("IMPR007", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR008", menuImpressionsTmp);
		affecteActionByIDToMenu("LC0011", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR009", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR015", menuImpressionsTmp);
		menuImpressionsTmp.addSeparator();

		affecteActionByIDToMenu("IMPR001", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR002", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR003", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR004", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR005", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR010", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR011", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR012", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR013", menuImpressionsTmp);
		affecteActionByIDToMenu("IMPR014", menuImpressionsTmp);
		affecteActionByIDToMenu("LC0027", menuImpressionsTmp);

		return menuImpressionsTmp;
	}

	public JMenu buildMenuFichier() {
		final JMenu menuFichierTmp = new JMenu(MENU_FICHIER);

		affecteActionByIDToMenu("LC0004", menuFichierTmp);
		// The accounting submenu sits between "LC0004" and the separator and reads the model at
		// this point.
		menuFichierTmp.add(buildMenuComptabilites());
		menuFichierTmp.addSeparator();
		affecteActionByIDToMenu("LC0001", menuFichierTmp);

		return menuFichierTmp;
	}

	private final JMenu buildMenuComptabilites() {
		final NSArray comptabilites = myModel.getComptabilites();

		final JMenu menuComptabilites = new JMenu(SMENU_COMPTABILITES);
		// Makes the radio items mutually exclusive, so at most one accounting entity shows as
		// selected.
		final ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < comptabilites.count(); i++) {
			final EOComptaComptabilite element = (EOComptaComptabilite) comptabilites.objectAtIndex(i);
			final JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem();
			// The label joins the entity's libellé and its gestion code; for example "Main" with
			// code "01" gives "Main (01)".
			final Action action = new AbstractAction(element.comLibelle() + " (" + element.gestion().gesCode() + ")") {
				public void actionPerformed(ActionEvent e) {
					myModel.onComptabiliteSelected(element);
					// Runs after the model has handled the choice; the ButtonGroup then clears the
					// previous selection.
					menuItem.setSelected(true);
				}
			};
			menuItem.setAction(action);
			menuComptabilites.add(menuItem);
			group.add(menuItem);
			// Preselects the item whose entity equals the current one in appUserInfo; if none
			// match, no item starts selected.
			if (element.equals(myApp.appUserInfo().getCurrentComptabilite())) {
				menuItem.setSelected(true);
			}
		}

		return menuComptabilites;
	}

	public JMenu buildMenuVisa() {
		final JMenu menuVisaTmp = new JMenu(MENU_VISA);

		affecteActionByIDToMenu("RECHDP", menuVisaTmp);

		menuVisaTmp.addSeparator();

		affecteActionByIDToMenu("VIDE", menuVisaTmp);

		affecteActionByIDToMenu("VIRE", menuVisaTmp);
		
		affecteActionByIDToMenu("VITRA", menuVisaTmp);

		menuVisaTmp.addSeparator();

		affecteActionByIDToMenu("SCOL", menuVisaTmp);
		return menuVisaTmp;
	}
	
	public JMenu buildMenuAdministration() {
		final JMenu menuAdminTmp = new JMenu(MENU_ADMINISTRATION);

		affecteActionByIDToMenu("ADCO", menuAdminTmp);
		affecteActionByIDToMenu("ADGE", menuAdminTmp);
		menuAdminTmp.addSeparator();

		affecteActionByIDToMenu("ALIAS_OPCT", menuAdminTmp);
		affecteActionByIDToMenu("PAPC", menuAdminTmp);
		affecteActionByIDToMenu("PAMP", menuAdminTmp);
		affecteActionByIDToMenu("PAMR", menuAdminTmp);

		affecteActionByIDToMenu("ADREL", menuAdminTmp);
		affecteActionByIDToMenu("ADRET", menuAdminTmp);
		affecteActionByIDToMenu("BDFCAL", menuAdminTmp);
		affecteActionByIDToMenu("ADBILAN", menuAdminTmp);
		affecteActionByIDToMenu("ADCPTRESULTAT", menuAdminTmp);
		return menuAdminTmp;
	}

	/**
	 * Adds one menu item per ID found; a null lookup adds nothing, and separators placed around it
	 * by the callers stay where they are.
	 */
	private void affecteActionByIDToMenu(String id, JMenu menu) {
		final ZAction tmpAction = myActionCtrl.getActionbyId(id);
		if (tmpAction != null) {
			final JMenuItem item = menu.add(tmpAction);
			// A JMenuItem built from an Action copies the action's short description as its
			// tooltip; setting it to null removes that tooltip.
			item.setToolTipText(null);
		}
	}
	
	/**
	 * Connected users for help menu
	 */
	private final class ActionConnectedUsers extends AbstractAction {
		ActionConnectedUsers() {
			super("Utilisateurs connectés");
		}

		public void actionPerformed(ActionEvent e) {
			// A new controller is built on each click from the application's editing context. It
			// is created outside the try, so only failures while opening the dialog reach the
			// error dialog.
			ConnectedUsersCtrl win = new ConnectedUsersCtrl(myApp.editingContext());
			try {
				win.openDialog(myApp.getMainWindow());
			} catch (Exception e1) {
				myApp.showErrorDialog(e1);
			}
		}
	}
	
	/**
	 * Operation compte tiers edition
	 */
	private final class ActionOperationCompteTiers extends AbstractAction {
		ActionOperationCompteTiers() {
			super("Gestion des opérations pour compte de tiers");
		}
		
		public void actionPerformed(ActionEvent e) {
			try {
				// Unlike ActionConnectedUsers, construction sits inside the try, so an exception
				// thrown while building the search controller is also shown to the user.
				final OperationCompteTiersRechercheUiCtrl win = new OperationCompteTiersRechercheUiCtrl(myApp.editingContext());
				win.openDialog(myApp.getMainWindow(), true);
			} catch (Exception e1) {
				myApp.showErrorDialog(e1);
			}
		}
	}
	
	
	/**
	 * Analyse des problemes de données pour le menu outils
	 */
	private final class ActionAnalyseProblemes extends AbstractAction {
		/**
		 * Constructeur
		 */
		ActionAnalyseProblemes() {
			super("Analyse des problèmes de données");
			// The icon is shown next to the label in the Outils menu.
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("executable_16"));
		}

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(final ActionEvent e) {
			try {
				final HashMap<String, Object> paramRequete = new HashMap<String, Object>();

				// The report receives the current exercise under the key "exercice".
				paramRequete.put("exercice", myApp.appUserInfo().getCurrentExercice());
				// The report call returns the path of the generated file, or null; only a non-null
				// path is opened as a PDF.
				final String filePath = ReportFactoryClient.imprimerZanalyseProbleme(myApp.editingContext(), myApp.temporaryDir, new NSMutableDictionary(), paramRequete, myApp.getMainFrame(), true);
				if (filePath != null) {
					myApp.openPdfFile(filePath);
				}

			} catch (Exception e1) {
				myApp.showErrorDialog(e1);
			}
		}
	}

	
	/**
	 * Test de l'administration du bilan
	 */
	private final class ActionTest extends AbstractAction {
		/**
		 * Constructeur
		 */
		public ActionTest() {
			super("Test Bilan");
		}

		/**
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(final ActionEvent e) {
			try {
				// Opens the balance-sheet/result administration controller with the BILAN
				// descriptor, on the main frame.
				final BilanResultatAdminCtrl bp = new BilanResultatAdminCtrl(myApp.getEditingContext(), TypeDescripteur.BILAN);
				bp.openDialog(myApp.getMainFrame());

			} catch (Exception e1) {
				myApp.showErrorDialog(e1);
			}
		}
	}

	private final class ActionTestThread extends AbstractAction {
		public ActionTestThread() {
			super("Test thread");
		}

		public void actionPerformed(final ActionEvent e) {
			try {
				// The dialog is made non-modal below, so showing it from mainTaskStart does not
				// block the waiting thread.
				final ZWaitingPanelDialog waitingPanelDialog = new ZWaitingPanelDialog(null, myApp.getMainFrame(), ZIcon.getIconForName("sandglass"));
				waitingPanelDialog.setTitle("Veuillez patienter...");
				waitingPanelDialog.setTopText("Veuillez patienter ...");
				waitingPanelDialog.setBottomText("Génération des fichiers en cours");
				waitingPanelDialog.getMyProgressBar().setIndeterminate(false);
				waitingPanelDialog.setModal(false);
				// Each beat asks the server for the current progress and shows it both in the
				// bottom text and in the progress bar. mainTaskStart sets the bar maximum to 50,
				// shows the dialog and starts the server task with 30 * 1000 = 30000. The task
				// counts as finished once progress reaches 50, which matches that maximum.
				final ZWaitingThread.DefaultZHeartBeatListener defaultZHeartBeatListener = new ZWaitingThread.DefaultZHeartBeatListener() {
					Integer progress;

					public void onBeat() {
						progress = (Integer) ServerProxy.clientSideRequestTestThreadProgress(myApp.editingContext());
						LOGGER.info("Progress = " + progress);
						waitingPanelDialog.setBottomText("Traitement de " + progress);
						waitingPanelDialog.getMyProgressBar().setValue(progress.intValue());
					}

					public void mainTaskStart() {
						waitingPanelDialog.getMyProgressBar().setMaximum(50);
						waitingPanelDialog.setVisible(true);
						ServerProxy.clientSideRequestTestThread(myApp.editingContext(), new Integer(30 * 1000));
					}

					public boolean isMainTaskFinished() {
						return progress.longValue() >= 50;
					}
				};
				ZWaitingThread waitingThread = new ZWaitingThread(1 * 1000, 500, defaultZHeartBeatListener);
				try {
					waitingThread.start();
					// Blocks until something notifies the state lock, then hides the dialog; wait
					// must be called while holding the lock's monitor, hence the synchronized
					// block.
					synchronized (waitingThread.getStateLock()) {
						waitingThread.getStateLock().wait();
						waitingPanelDialog.setVisible(false);
						LOGGER.info("tout fini");
					}
				} catch (Exception e0) {
					// Rethrown so that the outer catch shows it in the error dialog, after the
					// finally block has run.
					throw e0;
				} finally {
					// Interrupts the waiting thread however the wait ended, whether normally or by
					// an exception.
					waitingThread.interrupt();
				}
			} catch (Exception e1) {
				myApp.showErrorDialog(e1);
			}
		}
	}

}
