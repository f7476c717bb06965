package org.zalmerix.gfc.app.compta.client;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EODataSource;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedDataSource;
import com.webobjects.foundation.NSArray;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.log4j.MDC;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.DateService;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.IComptaGuiSwingApplication;
import org.zalmerix.gfc.app.compta.common.GFCComptaParametresApplicatifsKeys;
import org.zalmerix.gfc.app.compta.common.GfcComptaConstantes;
import org.zalmerix.gfc.app.compta.client.common.ui.CommonDialogs;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinderException;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.admin.EOAdmFonction;
import org.zalmerix.gfc.app.compta.client.remotecall.ServerCallReferentiel;
import org.zalmerix.gfc.app.compta.client.support.rest.GfcComptaHttpClientHolder;
import org.zalmerix.gfc.app.compta.client.zutil.ui.Colors;
import org.zalmerix.zutil.client.logging.ZLogger;

/**
 * L'application cliente de la comptabilité : son contexte d'édition est celui des écrans qui n'en
 * reçoivent pas d'autre ; elle porte le client HTTP des services REST et l'identifiant de
 * corrélation de la session. A son démarrage : l'utilisateur connecté, l'exercice ouvert et la
 * première comptabilité, les actions, puis la fenêtre principale (menus, barre d'outils).
 */
public class ApplicationClient extends EOApplication implements IComptaGuiSwingApplication {

	/** Propriété système qui active les traces des factories (-Dorg.zalmerix.gfc.compta.showTrace=true). */
	public static final String SHOW_TRACE_PROPERTY = "org.zalmerix.gfc.compta.showTrace";
	/** Paramètre fonctionnel : « true » pour un établissement aux dispositions financières des EPSCP. */
	public static final String PARAM_EPSCP = "org.zalmerix.gfc.compta.dispositions.financieres.epscp";
	/** Version quand le jar n'en porte pas (lancement depuis les classes compilées). */
	public static final String DEFAULT_VERSION = "1.0.0";
	/** Paramètre du chemin de l'application web d'envoi des factures de recette dématérialisées. */
	public static final String PARAM_DEMAT_FACTURES_PATH = "org.zalmerix.gfc.front.envoi-factures-dematerialisees.path";
	private static final String TITRE = "GFC - Comptabilité";

	/** Dossier des fichiers produits (éditions). */
	public final String temporaryDir = System.getProperty("java.io.tmpdir");

	/** Objets partagés entre écrans (titres sélectionnés pour le visa, ...), par clé. */
	private static final Map<String, Object> STORED_OBJECTS = new ConcurrentHashMap<>();

	private final EOEditingContext editingContext = new EOEditingContext();
	private final String correlationId = UUID.randomUUID().toString();
	private GfcComptaHttpClientHolder comptaLocalHttpClientHolder;
	private final DateService dateService = CktlGFCDate::now;
	private final AppUserInfo appUserInfo = new AppUserInfo();
	private ZActionCtrl myActionsCtrl;
	private Superviseur mainFrame;

	public ApplicationClient() {
		super();
	}

	@Override
	public void finishInitialization() {
		super.finishInitialization();
		MDC.put("correlationId", correlationId);
		appUserInfo.initInfo(editingContext);
		ZLogger.info("Connexion de " + appUserInfo.getLogin());
		EOAdmExercice exercice;
		try {
			exercice = EOsFinder.getExerciceParStatut(editingContext, EOAdmExercice.EXE_STAT_OUVERT);
			NSArray comptabilites = EOsFinder.getAllComptabilites(editingContext);
			appUserInfo.setCurrentComptabilite(comptabilites.count() > 0 ? (EOComptaComptabilite) comptabilites.objectAtIndex(0) : null);
		} catch (ZFinderException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
		appUserInfo.setCurrentExercice(exercice);
		myActionsCtrl = new ZActionCtrl(this);

		mainFrame = new Superviseur(TITRE + " - " + appUserInfo.getLogin());
		mainFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		mainFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				quitter();
			}
		});
		mainFrame.initGUI();
		changeCurrentExercice(exercice);
		mainFrame.setVisible(true);
	}

	/**
	 * L'exercice de travail : les actions, le libellé et la couleur de l'exercice suivent son état.
	 */
	public void changeCurrentExercice(EOAdmExercice exercice) {
		appUserInfo.setCurrentExercice(exercice);
		myActionsCtrl.refreshActions(appUserInfo);
		mainFrame.myToolBar.updateExerciceLabel(exercice);
		mainFrame.myToolBar.updateExerciceLabelBackground(couleurExercice(exercice));
		ZLogger.info("Exercice en cours : " + exercice.exeExercice());
	}

	private static Color couleurExercice(EOAdmExercice exercice) {
		if (exercice.estClos()) {
			return Colors.red_100.asColor();
		}
		if (exercice.estPreparation()) {
			return Colors.amber_100.asColor();
		}
		return exercice.estRestreint() ? Colors.deep_orange_100.asColor() : Colors.green_100.asColor();
	}

	public void changeCurrentComptabilite(EOComptaComptabilite comptabilite) {
		appUserInfo.setCurrentComptabilite(comptabilite);
		ZLogger.info("Comptabilité en cours : " + comptabilite.comLibelle());
	}

	public ZActionCtrl getMyActionsCtrl() {
		return myActionsCtrl;
	}

	public ZAction getActionbyId(String id) {
		return myActionsCtrl.getActionbyId(id);
	}

	/**
	 * @return la fonction de l'action, null pour une action sans fonction.
	 */
	public EOAdmFonction getFonctionByActionId(String id) {
		ZAction action = getActionbyId(id);
		return action == null ? null : action.getFonctionAssociee();
	}

	public ZFrame getMainFrame() {
		return mainFrame;
	}

	public Window getMainWindow() {
		return mainFrame;
	}

	public String getTemporaryDir() {
		return temporaryDir;
	}

	public void quitter() {
		quit();
	}

	public void showAboutDialog() {
		EODialogs.runInformationDialog("A propos...", TITRE + "\nVersion " + getApplicationVersionRaw());
	}

	/** Les messages du journal du client. */
	public void showLogViewer() {
		JTextArea texte = new JTextArea(String.join("\n", ZLogger.messages()));
		texte.setEditable(false);
		texte.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
		JDialog visualiseur = new JDialog(mainFrame, "Visualiseur de logs");
		visualiseur.setContentPane(new JScrollPane(texte));
		visualiseur.setSize(700, 450);
		visualiseur.setLocationRelativeTo(mainFrame);
		visualiseur.setVisible(true);
	}

	public void showErrorDialog(Throwable e) {
		showErrorDialog(e, mainFrame);
	}

	public void showErrorDialog(Throwable e, Window parent) {
		CommonDialogs.showErrorDialog(parent, e);
	}

	public void showInfoDialog(String message) {
		EODialogs.runInformationDialog("Information", message);
	}

	/**
	 * @return true si l'utilisateur répond Oui.
	 */
	public boolean showConfirmationDialog(String titre, String message, String reponseParDefaut) {
		return CommonDialogs.showConfirmationDialog(titre, message, reponseParDefaut);
	}

	/** Ouvre le PDF avec le lecteur du poste ; sans lecteur, le chemin est journalisé. */
	public void openPdfFile(String path) {
		ZLogger.info("Edition : " + path);
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			try {
				Desktop.getDesktop().open(new File(path));
			} catch (IOException e) {
				showErrorDialog(e);
			}
		}
	}

	/** Propose d'enregistrer le fichier produit ailleurs, puis l'ouvre. */
	public void saveAsAndOpenFile(Window parent, String path) throws IOException {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setSelectedFile(new File(new File(path).getName()));
		if (fileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
			path = Files.copy(new File(path).toPath(), fileChooser.getSelectedFile().toPath(), StandardCopyOption.REPLACE_EXISTING).toString();
		}
		openPdfFile(path);
	}

	/** La date des écritures passées aujourd'hui. */
	public Date getDateJourneeComptable() {
		return new Date();
	}

	public EODataSource getDatasourceForEntity(EOEditingContext ec, String entityName) {
		return new EODistributedDataSource(ec, entityName);
	}

	/**
	 * @return vrai si l'envoi des factures de recette dématérialisées est paramétré.
	 */
	public boolean isDematFactureRecettesEnabled() {
		return GFCComptaClientParamManager.instance().getParametreFonctionnel(PARAM_DEMAT_FACTURES_PATH) != null;
	}

	public boolean isFeatureEnabled(GFCComptaParametresApplicatifsKeys.Feature feature) {
		return Boolean.parseBoolean(GFCComptaClientParamManager.instance().getParametreApplicatif(
				MessageFormat.format(GFCComptaParametresApplicatifsKeys.COMPTA_FEATURES_PATTERN, feature.name())));
	}

	public static ApplicationClient applicationClient() {
		return (ApplicationClient) EOApplication.sharedApplication();
	}

	public EOEditingContext editingContext() {
		return editingContext;
	}

	public EOEditingContext getEditingContext() {
		return editingContext();
	}

	/**
	 * @return l'utilisateur connecté, son exercice et sa comptabilité en cours.
	 */
	public AppUserInfo appUserInfo() {
		return appUserInfo;
	}

	public AppUserInfo getUserInfo() {
		return appUserInfo();
	}

	/**
	 * @return vrai si l'établissement applique les dispositions financières des EPSCP (paramètre
	 *         de l'exercice en cours).
	 */
	public boolean isEpscp() {
		return Boolean.parseBoolean(GFCComptaClientParamManager.instance().getParametreFonctionnel(PARAM_EPSCP, appUserInfo.getCurrentExerciceAsInt()));
	}

	/**
	 * @return vrai si l'établissement est une fondation universitaire (réponse du serveur pour
	 *         l'exercice en cours et l'utilisateur).
	 */
	public boolean isFondationUniversitaire() {
		return Boolean.TRUE.equals(ServerCallReferentiel.clientSideRequestIsFondationUniversitaire(editingContext,
				appUserInfo.getCurrentExercice(), appUserInfo.getUtilisateur(), null));
	}

	/**
	 * @return le nom de l'application (l'origine des événements publiés).
	 */
	public String getApplicationName() {
		return GfcComptaConstantes.APPLICATION_NAME;
	}

	/**
	 * @return la version du jar de l'application, ou {@link #DEFAULT_VERSION} hors d'un jar.
	 */
	public String getApplicationVersionRaw() {
		String version = ApplicationClient.class.getPackage() == null ? null : ApplicationClient.class.getPackage().getImplementationVersion();
		return version == null ? DEFAULT_VERSION : version;
	}

	/**
	 * @return la source de la date du jour (l'horloge du poste).
	 */
	public DateService getDateService() {
		return dateService;
	}

	/**
	 * @return vrai si les factories doivent tracer leurs opérations.
	 */
	public static boolean wantShowTrace() {
		return Boolean.getBoolean(SHOW_TRACE_PROPERTY);
	}

	public static Object storedEOObjectsForKey(String key) {
		return STORED_OBJECTS.get(key);
	}

	public static void setStoredObjectForKey(Object object, String key) {
		if (object == null) {
			STORED_OBJECTS.remove(key);
		} else {
			STORED_OBJECTS.put(key, object);
		}
	}

	public static void removeStoredObjectForKey(String key) {
		STORED_OBJECTS.remove(key);
	}

	public static boolean containsStoredObjectForKey(String key) {
		return STORED_OBJECTS.containsKey(key);
	}

	/**
	 * @return l'identifiant de corrélation des appels de cette session de l'application.
	 */
	public String getCorrelationId() {
		return correlationId;
	}

	/**
	 * @return le client HTTP des services REST, créé au premier appel.
	 */
	public synchronized GfcComptaHttpClientHolder getComptaLocalHttpClientHolder() {
		if (comptaLocalHttpClientHolder == null) {
			comptaLocalHttpClientHolder = new GfcComptaHttpClientHolder(editingContext);
		}
		return comptaLocalHttpClientHolder;
	}
}
