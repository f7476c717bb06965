/*
 * Client application: finishInitialization builds, in order, the editing context, the connected
 * user fetched through that context, the action controller with all default and user actions
 * enabled, the REST client holder, and the main window. The other methods expose these objects,
 * read application parameters, or open dialogs over the main window. Every getter returns null
 * until finishInitialization has run. A close request on the window goes through quitter rather
 * than the frame's own close handling.
 */
package org.zalmerix.gfc.app.admin.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eocontrol.EOEditingContext;

import java.awt.Desktop;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.MDC;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zalmerix.gfc.app.admin.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.admin.client.support.rest.GfcAdminHttpClientHolder;
import org.zalmerix.gfc.app.admin.common.GFCParametresApplicatifsKeys;
import org.zalmerix.gfc.app.admin.common.VersionCommon;
import org.zalmerix.zutil.client.logging.ZLogger;

/**
 * L'application cliente d'administration : à son démarrage, l'utilisateur connecté, ses actions (les actions par
 * défaut et une action par fonction qui lui est accordée), le client des services REST et la fenêtre principale
 * (menus et boutons).
 */
public class ApplicationClient extends EOApplication {

	private static final Logger LOGGER = LoggerFactory.getLogger(ApplicationClient.class);

	private static final String APPLICATION_NAME = "GFC-Admin";
	private static final String TITRE = "GFC - Administration";

	/** Dossier des fichiers produits (éditions). */
	public final String temporaryDir = System.getProperty("java.io.tmpdir");

	/**
	 * A random identifier for each run of the client, put into the log4j MDC at startup so that
	 * this session's log lines can be grouped.
	 */
	private final String correlationId = UUID.randomUUID().toString();
	private EOEditingContext editingContext;
	private AppUser appUserInfo;
	private ZActionCtrl myActionsCtrl;
	private GfcAdminHttpClientHolder httpClientHolder;
	private ZFrame mainFrame;

	public static ApplicationClient applicationClient() {
		return (ApplicationClient) sharedApplication();
	}

	@Override
	public void finishInitialization() {
		super.finishInitialization();
		// Set first, so that messages logged by the following startup steps on this thread carry
		// the id.
		MDC.put("correlationId", correlationId);
		editingContext = new EOEditingContext();
		// AppUser asks the server for login, persId and utlOrdre through this editing context, so
		// the context must be created before it.
		appUserInfo = new AppUser(editingContext);
		ZLogger.info("Connexion de " + appUserInfo.getLogin());
		myActionsCtrl = new ZActionCtrl(this);
		myActionsCtrl.setAllDefaultActionsEnabled(true);
		myActionsCtrl.setAllUserActionsEnabled(true);
		httpClientHolder = new GfcAdminHttpClientHolder(editingContext);

		mainFrame = new ZFrame(TITRE + " - " + appUserInfo.getLogin());
		// DO_NOTHING_ON_CLOSE hands the close button to the window listener, so every close
		// request ends in quitter instead of only hiding the frame.
		mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mainFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				quitter();
			}
		});
		mainFrame.setJMenuBar(new MainMenu());
		mainFrame.setContentPane(new MainMenuPanel());
		mainFrame.pack();
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
	}

	public EOEditingContext editingContext() {
		return editingContext;
	}

	public AppUser appUserInfo() {
		return appUserInfo;
	}

	public ZActionCtrl getMyActionsCtrl() {
		return myActionsCtrl;
	}

	public ZAction getActionbyId(String id) {
		return myActionsCtrl.getActionbyId(id);
	}

	public JFrame getMainFrame() {
		return mainFrame;
	}

	public Window getMainWindow() {
		return mainFrame;
	}

	public GfcAdminHttpClientHolder getHttpClientHolder() {
		return httpClientHolder;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	/** Le niveau de journal DEBUG du client trace aussi les échanges REST. */
	public boolean isRestDebugEnabled() {
		// True only when the LOG_LEVEL_CLIENT parameter reads DEBUG, in any letter case. A missing
		// parameter gives false, because equalsIgnoreCase called on the literal accepts null.
		return "DEBUG".equalsIgnoreCase(GFCAdminClientParamManager.instance().getParametreApplicatif(GFCParametresApplicatifsKeys.LOG_LEVEL_CLIENT));
	}

	/** Message aux utilisateurs affiché sur la fenêtre principale (paramètre de l'application, facultatif). */
	public String getDisplayMessageClient() {
		return GFCAdminClientParamManager.instance().getParametreApplicatif("org.zalmerix.gfc-admin.messageClient");
	}

	public String getApplicationName() {
		return APPLICATION_NAME;
	}

	public String getApplicationVersionRaw() {
		return VersionCommon.rawVersion();
	}

	public void quitter() {
		quit();
	}

	public void showAboutDialog() {
		CommonDialogs.showInfoDialog(mainFrame, TITRE + "\nVersion " + getApplicationVersionRaw());
	}

	/** Les messages du journal du client. */
	public void showLogViewer() {
		// Shows a snapshot of ZLogger's messages taken when the viewer opens, one per line.
		// Messages logged later do not appear in a viewer that is already open.
		JTextArea texte = new JTextArea(String.join("\n", ZLogger.messages()));
		texte.setEditable(false);
		texte.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
		JDialog visualiseur = new JDialog(mainFrame, "Visualiseur de logs");
		visualiseur.setContentPane(new JScrollPane(texte));
		visualiseur.setSize(700, 450);
		visualiseur.setLocationRelativeTo(mainFrame);
		visualiseur.setVisible(true);
	}

	/** Ouvre le PDF avec le lecteur du poste ; sans lecteur, le chemin est journalisé. */
	public void openPdfFile(String path) {
		ZLogger.info("Edition : " + path);
		// Opening needs both desktop support and the OPEN action. If either is missing, nothing
		// opens and only the logged path remains. An IOException raised while opening is shown in
		// an error dialog over the main frame.
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			try {
				Desktop.getDesktop().open(new File(path));
			} catch (IOException e) {
				CommonDialogs.showErrorDialog(mainFrame, e);
			}
		}
	}
}
