/*
 * Provides the shared machinery for print screens: a modal dialog around the subclass's panel, a
 * filter map that the panel, the account lookup and the origin selector all write into, and
 * helpers that turn account ranges or entity lists into SQL conditions. Printing runs on a
 * background thread that asks the server to build the report, while a modal waiting dialog blocks
 * the caller. A Timer task polls the server every half second for the result and for progress,
 * then wakes the thread through a lock shared by every instance. The thread writes the file or
 * keeps the bytes, and then hides the dialog, which returns control to the caller.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.OperatingSystemHelper;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.ExportFactoryClient;
import org.zalmerix.gfc.app.compta.client.GFCComptaClientParamManager;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ctrl.ZEOSelectionDialog;
import org.zalmerix.gfc.app.compta.client.common.structure.Agregat;
import org.zalmerix.gfc.app.compta.client.common.structure.GroupNodeStructure;
import org.zalmerix.gfc.app.compta.client.common.structure.IAgregat;
import org.zalmerix.gfc.app.compta.client.common.structure.NatureDocument;
import org.zalmerix.gfc.app.compta.client.common.structure.NodeStructureAnnualise;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.finders.EOsFinder;
import org.zalmerix.gfc.app.compta.client.finders.ZFinderException;
import org.zalmerix.gfc.app.compta.client.impression.ui.ZKarukeraImprPanel;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaComptabilite;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaOrigine;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaTypeOperation;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DataCheckException;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZWaitingPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZWaitingPanelDialog;
import org.zalmerix.zutil.client.wo.ZEOComboBoxModel;
import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.gfc.app.compta.common.zutil.ZStringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controleur de base des impressions : construit la fenetre et le panel d'impression, gere les filtres, la liste des comptes,
 * les agrégats et le lancement des impressions en tache de fond.
 */
public abstract class ZKarukeraImprCtrl extends CommonCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZKarukeraImprCtrl.class);
	
	/**
	 * Preferred size of the account selection window, returned by PcoLookupModel.getPreferredSize.
	 */
	protected final Dimension PCOWINDOW_SIZE = new Dimension(300, 350);

	/**
	 * The panel gets these same instances through ZKarukeraImprPanelListener, so the buttons it
	 * shows trigger fermer and imprimer here.
	 */
	protected final ActionClose actionClose = new ActionClose();
	protected final ActionImprimer actionImprimer = new ActionImprimer();

	/**
	 * Current print criteria, keyed by the *_FILTER_KEY constants and by "pcoNum", "gesCode" and
	 * "agregat". The panel listener hands out this same map, not a copy, so panel edits and
	 * controller reads share one state; resetFilter empties it.
	 */
	protected final HashMap<String, Object> myFilters = new HashMap<String, Object>();

	public final static String KEY_AGREGEE = "KEY_AGREGE";

	/**
	 * Keys of entries in myFilters; the origin selector writes ORIGINE_FILTER_KEY and reads
	 * TYPE_OPERATION_FILTER_KEY to pick which origins to offer.
	 */
	public final static String MODELE_FILTER_KEY = "modele";
	public final static String NIVEAU_FILTER_KEY = "niveau";
	public final static String EXERCICE_FILTER_KEY = "exercice";
	public final static String COMPTABILITE_FILTER_KEY = "comptabilite";
	public final static String DATE_FIN_FILTER_KEY = "dateFin";
	public final static String DATE_DEBUT_FILTER_KEY = "dateDebut";
	public final static String TYPE_OPERATION_FILTER_KEY = "typeOperation";
	public final static String ORIGINE_FILTER_KEY = "origine";


	/**
	 * Evaluated once, after super(editingContext) has returned and before the rest of the
	 * constructor body runs.
	 */
	protected final EOComptaComptabilite comptabilite = getComptabilite();
	/**
	 * One display group per operation type, filled lazily by createOrigineDialog so that reopening
	 * the origin picker for the same type reuses it.
	 */
	private final HashMap dispayGroupsOrigine = new HashMap();
	protected final PcoLookupModel pcoLookupModel;
	protected final PcoLookupListener pcoLookupListener = new PcoLookupListener();
	/**
	 * Maps display text to account, in the order getPcoValides returned the accounts. The lookup
	 * list shows these keys and PcoLookupListener.setNewValue receives one back.
	 */
	protected HashMap pcoMap;

	private ImpressionComptableAgregatsCtrl agregatCtrl; // liste d'agrégats utilisée

	private ZEOComboBoxModel typeOperationsModel = null;
	private ZEOComboBoxModel typeJournalModel = null;
	
	protected ActionSrchOrigine actionSelectOrigine = new ActionSrchOrigine();

	private IAgregatsDatabaseCtrl agregatsDatabaseCtrl;

	/**
	 * Caller-supplied identifier, only stored here and returned by getCurrentImpression.
	 */
	private String currentImpression = null;

	/**
	 * @param editingContext Ec parent.
	 */
	public ZKarukeraImprCtrl(EOEditingContext editingContext) throws Exception {
		// Delegates with no current print and with the aggregate authorisation check switched on.
		this(editingContext, null);

	}

	/**
	 * @param editingContext Ec parent.
	 * @param currentImpression impression courante
	 */
	public ZKarukeraImprCtrl(EOEditingContext editingContext, String currentImpression) throws Exception {
		this(editingContext, currentImpression, true);

	}

	public ZKarukeraImprCtrl(EOEditingContext editingContext, String currentImpression, boolean checkAutorisationsSurAgregats) throws Exception {
		super(editingContext);

		this.currentImpression = currentImpression;

		revertChanges();

		NSArray pcos = getPcoValides();
		// Comptes indexés par leur libellé d'affichage (numéro + libellé)
		pcoMap = new LinkedHashMap(pcos.count());

		// Each key is extendWithChars(pcoNum, " ", 15, false) followed by a space and the label.
		// If two accounts give the same key, the later one replaces the earlier value but keeps
		// the first one's position in the LinkedHashMap.
		for (int i = 0; i < pcos.count(); i++) {
			EOComptaPlanComptableExer element = (EOComptaPlanComptableExer) pcos.objectAtIndex(i);
			pcoMap.put(ZStringUtil.extendWithChars(element.pcoNum(), " ", 15, false) + " " + element.pcoLibelle(), element);
		}
		LOGGER.info(pcoMap.size() + "");

		// Must come after pcoMap is assigned, because PcoLookupModel calls pcoMap.keySet() in its
		// constructor; being a live view, that set also reflects later entries.
		pcoLookupModel = new PcoLookupModel();

		// This runs inside the base constructor, so getAgregatCtrl calls the subclass's
		// getActionId and getNatureDocument before the subclass's own field initialisers have run;
		// those overrides must not rely on subclass fields. Passing false skips the check.
		if (checkAutorisationsSurAgregats) {
			getAgregatCtrl().checkAutorisations();
		}

	}

	/**
	 * Subclass hook run by ActionImprimer; the imprimerReportByThread* and imprimerTBByThread
	 * helpers below do the background work.
	 */
	protected abstract void imprimer();

	/**
	 * Goes into the Context built by getContext, which sets up the aggregate controller.
	 */
	protected abstract String getActionId();

	/**
	 * Must return the same panel on every call: createModalDialog configures it through several
	 * separate calls and then installs it as the content pane.
	 */
	protected abstract ZKarukeraPanel myPanel();

	/**
	 * Used as the panel's preferred size in createModalDialog and returned by defaultDimension.
	 */
	protected abstract Dimension getWindowSize();

	protected abstract String getWindowTitle();

	protected abstract void initFilters();

	/**
	 * Lets the user pick an .xlsx target, has ExportFactoryClient run sqlQuery into it with the
	 * given columns, headers, sums and dictionary, copies the result into the client temporary
	 * directory, and offers to open the chosen file. When the file chooser returns null, nothing
	 * happens.
	 */
	protected void exportXlsTab(final NSArray headers, final NSArray champs, final NSArray keysToSum, NSMutableDictionary dico, final String sqlQuery) throws Exception {
		final ExportFactoryClient exportFactoryClient = new ExportFactoryClient();
		final File file = exportFactoryClient.showFileSelectDialog("xlsx", "Fichier Excel");

		if (file != null) {
			final ZKarukeraDialog dialog = getMyDialog();

			// From here on, the dialog title is the label that getLibelleForFilePath returns on
			// this controller, so later file names follow the title rather than the name argument.
			_libelleForFilePath = dialog.getTitle();
			exportFactoryClient.exportToExcelFromSQL(dialog, file, champs, headers, keysToSum, sqlQuery, dico);

			final String horodatage = DateTimeFormatter.ofPattern("ddMMyyyy-HHmm").format(LocalDateTime.now());
			// getTemporaryDir() is joined directly to "GFC-Compta-", the ddMMyyyy-HHmm stamp and
			// the label; a dialog titled Balance gives a copy named
			// GFC-Compta-<stamp>-Balance.xlsx.
			final String prefix = String.format(((ApplicationClient) ApplicationClient.sharedApplication()).getTemporaryDir() + "GFC-Compta-%s-%s", horodatage, getLibelleForFilePath(""));
			final File tempFile = new File(prefix + ".xlsx");

			FileUtils.copyFile(file, tempFile);

			try {
				if (!file.exists()) {
					throw new Exception("Le fichier " + file.getAbsolutePath() + " n'existe pas.");
				}
			} catch (Exception e) {
				throw new Exception(e.getMessage());
			}

			// If the user refuses, only the opening is skipped; the file stays saved.
			if (!showConfirmationDialog("Confirmation", "Le fichier " + file.getAbsolutePath() + " a été enregistré. Souhaitez-vous l'ouvrir ?", "Non")) {
				return;
			}

			OperatingSystemHelper.openFile(file.getAbsolutePath());

		}

	}

	/**
	 * Null until exportXlsTab runs; while it is null, getLibelleForFilePath falls back to its
	 * argument.
	 */
	private String _libelleForFilePath;

	public String getLibelleForFilePath(String name) {
		if (_libelleForFilePath == null) {
			return name;
		} else {
			return _libelleForFilePath;
		}
	}

	/**
	 * Accounts of the current exercise, fetched with no extra qualifier; the constructor indexes
	 * them into pcoMap.
	 */
	protected final NSArray getPcoValides() {
		return EOPlanComptableExerFinder.getPlancoExerValidesWithQual(getEditingContext(), getExercice(), null, false);
	}

	/**
	 * Closes through the dialog's own onCloseClick, so createModalDialog must have registered the
	 * dialog first.
	 */
	private final void fermer() {
		getMyDialog().onCloseClick();
	}

	/**
	 * Builds the modal window with getWindowTitle. A parent that is not a Dialog is cast to Frame,
	 * so it must be a Frame or null.
	 */
	protected final ZKarukeraDialog createModalDialog(final Window dial) {
		ZKarukeraDialog win;

		if (dial instanceof Dialog) {
			win = new ZKarukeraDialog((Dialog) dial, getWindowTitle(), true);
		} else {
			win = new ZKarukeraDialog((Frame) dial, getWindowTitle(), true);
		}
		// The dialog is registered before the panel's initGUI, so anything that calls getMyDialog
		// during set-up, such as PcoLookupModel.getMyWindow, finds it.
		setMyDialog(win);
		myPanel().setMyDialog(win);
		myPanel().setPreferredSize(getWindowSize());
		myPanel().initGUI();
		win.setContentPane(myPanel());
		// pack runs after the content pane is set, so the dialog takes the size from the panel's
		// preferred size, which comes from getWindowSize.
		win.pack();

		return win;
	}

	public final class ActionClose extends AbstractAction {
		public ActionClose() {
			super("Fermer");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(ActionEvent e) {
			fermer();
		}
	}

	/**
	 * Print button; runs the subclass's imprimer on the thread that fires the action.
	 */
	public final class ActionImprimer extends AbstractAction {
		public ActionImprimer() {
			super("Imprimer");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileprint_16"));
			setEnabled(true);
		}

		public void actionPerformed(ActionEvent e) {
			imprimer();
		}
	}

	/**
	 * Formats a gestion or a plain code as "SACD " followed by the code, so code 905 gives "SACD
	 * 905", and anything else as an empty string. It returns a new buffer and leaves toAppendTo
	 * untouched; parseObject always returns null.
	 */
	public final class SACDFormat extends Format {
		public SACDFormat() {
			super();
		}

		public Object parseObject(String source, ParsePosition pos) {
			return null;
		}

		public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
			if (obj instanceof EOComptaGestion) {
				return new StringBuffer("SACD " + ((EOComptaGestion) obj).gesCode());
			} else if (obj instanceof String) {
				return new StringBuffer("SACD " + (String) obj);
			} else {
				return new StringBuffer("");
			}

		}

	};

	// Gestion de la liste des comptes

	private class PcoLookupListener implements ZLookupButton.IZLookupButtonListener {

		/**
		 * Adds the chosen account's number to the comma-separated "pcoNum" filter. With "401"
		 * already set, picking account 512 gives "401,512"; with no filter it gives "512". A value
		 * that is not a key of pcoMap leaves the text unchanged, but it is still stored and the
		 * panel still refreshed.
		 */
		public void setNewValue(Object res) {
			EOComptaPlanComptableExer tmp = (EOComptaPlanComptableExer) pcoMap.get(res);
			String s = (String) myFilters.get("pcoNum");
			if (tmp != null) {
				if (s != null && s.length() > 0) {
					s = s + "," + tmp.pcoNum();
				} else {
					s = tmp.pcoNum();
				}
			}

			LOGGER.info("PcoLookupListener.setNewValue() = " + s);

			myFilters.put("pcoNum", s);
			try {
				// Refresh errors are only logged, so the filter change stays even if the panel
				// fails to redraw.
				myPanel().updateData();
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}
		}

		public void onTextHasChanged() {
		}

		public void onDbClick() {
		}

	};

	/**
	 * Supplies the lookup button with pcoMap's display texts. The collection is the map's live key
	 * set, so it lists accounts in pcoMap's insertion order.
	 */
	private class PcoLookupModel implements ZLookupButton.IZLookupButtonModel {
		private final Collection pcosTmp;

		public PcoLookupModel() {
			super();
			pcosTmp = pcoMap.keySet();
		}

		public Collection getDatas() {
			return pcosTmp;
		};

		public String getActionDescription() {
			return "Sélectionner un compte";
		}

		public ImageIcon getIcon() {
			return ZIcon.getIconForName("jumelles");
		}

		/**
		 * The lookup popup is parented to the dialog registered by createModalDialog.
		 */
		public Window getMyWindow() {
			return getMyDialog();
		}

		public String getTitle() {
			return "Sélectionnez un compte";
		}

		public Dimension getPreferredSize() {
			return PCOWINDOW_SIZE;
		}

	}


	/**
	 * Cree et montre une fenetre d'attente pour une tache ReportFactoryPrintWaitThread en tache de fond.
	 * @param ec EC utilisee pour la requete.
	 * @param temporaryDir Utiliser ApplicationClient.temporaryDir
	 * @param jasperFileName
	 * @param metadata
	 * @param pdfFileName
	 * @param sqlQuery
	 * @param win Fenetre parente
	 * @return filePath sur le disque client
	 * @throws Exception
	 */
	protected final String imprimerReportByThreadPdf(final EOEditingContext ec, final String temporaryDir, final NSDictionary metadata, final String jasperFileName, final String pdfFileName, final String sqlQuery, final Window win, final String customJasperId) throws Exception {
		// The three wrappers fix the format to FORMATPDF, FORMATJXLS or FORMATJXLS2. They pass
		// through the overloads that default printIfEmpty to FALSE and withDs to false, ending in
		// the full imprimerReportByThread.
		return imprimerReportByThread(ec, temporaryDir, metadata, jasperFileName, pdfFileName, sqlQuery, win, FORMATPDF, customJasperId);
	}

	protected final String imprimerReportByThreadJXls(final EOEditingContext ec, final String temporaryDir, final NSDictionary metadata, final String jasperFileName, final String pdfFileName, final String sqlQuery, final Window win, final String customJasperId) throws Exception {
		return imprimerReportByThread(ec, temporaryDir, metadata, jasperFileName, pdfFileName, sqlQuery, win, FORMATJXLS, customJasperId);
	}

	protected final String imprimerReportByThreadJXls2(final EOEditingContext ec, final String temporaryDir, final NSDictionary metadata, final String jasperFileName, final String pdfFileName, final String sqlQuery, final Window win, final String customJasperId) throws Exception {
		return imprimerReportByThread(ec, temporaryDir, metadata, jasperFileName, pdfFileName, sqlQuery, win, FORMATJXLS2, customJasperId);
	}

	protected final String imprimerReportByThread(final EOEditingContext ec, final String temporaryDir, final NSDictionary metadata, final String jasperFileName, final String pdfFileName, final String sqlQuery, final Window win, final int format, final String customJasperId) throws Exception {
		return imprimerReportByThread(ec, temporaryDir, metadata, jasperFileName, pdfFileName, sqlQuery, win, format, customJasperId, Boolean.FALSE);
	}

	protected final String imprimerReportByThread(final EOEditingContext ec, final String temporaryDir, final NSDictionary metadata, final String jasperFileName, final String pdfFileName, final String sqlQuery, final Window win, final int format, final String customJasperId,
			final Boolean printIfEmpty) throws Exception {
		return imprimerReportByThread(ec, temporaryDir, metadata, jasperFileName, pdfFileName, sqlQuery, win, format, customJasperId, printIfEmpty, false);
	}


	/**
	 * Impression d'un tableau budgetaire au format XLS en tache de fond.
	 * @param ec
	 * @param reportName
	 * @param metadata
	 * @param win Fenetre parente
	 * @return les donnees du fichier genere
	 */
	protected final NSData imprimerTBByThreadJXls(final EOEditingContext ec, final String reportName, final NSDictionary<String, String> metadata, final ZKarukeraDialog win) throws Exception {
		// Uses FORMATXLS, the only format ReportFactoryPrintTBWaitThread accepts; the result is
		// the raw file content, not a path.
		NSData res = imprimerTBByThread(ec, reportName, metadata, win, FORMATXLS);
		return res;
	}

	/**
	 * Impression d'un tableau budgetaire en tache de fond.
	 * @param ec
	 * @param reportName
	 * @param metadata
	 * @param win Fenetre parente
	 * @param format
	 * @return les donnees du fichier genere
	 */
	protected final NSData imprimerTBByThread(final EOEditingContext ec, final String reportName, final NSDictionary<String, String> metadata, final Dialog win, final int format) throws Exception {
		try {
			// Only one print runs per controller: a previous thread still alive is interrupted,
			// which also stops its polling timer, and is then dropped.
			if (printThread != null && printThread.isAlive()) {
				printThread.interrupt();
				printThread = null;
			}

			// This thread takes no SQL query, file path or custom id; it keeps the server's bytes
			// in memory.
			printThread = new ReportFactoryPrintTBWaitThread(ec, reportName, null, metadata, null, format, null, false);
			Action cancelAction = new ActionCancelImpression(ec);


			ZWaitingPanel.ZWaitingPanelListener waitingListener = new ZWaitingPanel.ZWaitingPanelListener() {

				public Action cancelAction() {
					return cancelAction;
				}

			};

			// win is declared as Dialog, so this check only rejects null. It runs after the thread
			// is created but before it is started.
			if (!(win instanceof Dialog)) {
				throw new DefaultClientException("Fenetre parente non définie.");
			}

			waitingDialog = new ZWaitingPanelDialog(waitingListener, (Dialog) win, ZIcon.getIconForName("sandglass"));
			waitingDialog.setTitle("Veuillez patienter...");
			waitingDialog.setTopText("Veuillez patienter ...");
			waitingDialog.setBottomText("Construction de l'état...");
			// Because the dialog is modal, setVisible(true) below blocks this caller until the
			// print thread's finally block hides it.
			waitingDialog.setModal(true);

			printThread.start();
			// The first check covers a failure already recorded before the dialog is shown; the
			// second, after the modal dialog returns, covers failures during the print.
			if (printThread.getLastException() != null) {
				printThread.interrupt();
				throw printThread.getLastException();
			}
			waitingDialog.setVisible(true);
			if (printThread.getLastException() != null) {
				printThread.interrupt();
				throw printThread.getLastException();
			}

			return ((ReportFactoryPrintTBWaitThread) printThread).getData();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			// An empty-report error from the server is cut down to the text after
			// "CktlReportingExceptionRapportVide :", so the user sees only the server's
			// explanation. Any other failure is wrapped with "Impossible d'imprimer. " and keeps
			// the original as its cause.
			if (e.getMessage() != null && e.getMessage().contains("CktlReportingExceptionRapportVide")) {
				String message = e.getMessage()
						.substring(e.getMessage().indexOf("CktlReportingExceptionRapportVide :") + "CktlReportingExceptionRapportVide :".length());
				throw new Exception(message);
			} else {
				throw new Exception("Impossible d'imprimer. " + e.getMessage(), e);
			}
		}
	}


	/**
	 * Thread d'impression d'un tableau budgetaire : les donnees sont conservees en memoire.
	 */
	public class ReportFactoryPrintTBWaitThread extends ReportFactoryPrintWaitThread {
		/**
		 * Bytes from the server, set by run once the wait task has them; null before then and
		 * after a failure.
		 */
		private NSData data;

		public ReportFactoryPrintTBWaitThread(final EOEditingContext ec, final String jasperFileName, final String sqlQuery, final NSDictionary<String, String> metadata, final String pfilepath,
				final int format, final String customJasperId, final Boolean printIfEmpty) {
			super(ec, jasperFileName, sqlQuery, metadata, pfilepath, format, customJasperId, printIfEmpty);
		}

		/**
		 * (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		public void run() {
			// Polls from one second after start and then every 500 ms. After requesting the budget
			// table, it waits on the shared lock until the task reports data or an error. Any
			// format other than FORMATXLS is recorded as an unsupported-format error.
			try {
				setScruteur(new Timer());
				setWaitTask(new ReportFactoryPrintWaitTask(get_ec()));


				getScruteur().scheduleAtFixedRate(getWaitTask(), 1000, 500);

				switch (get_format()) {
				case FORMATXLS:
				    LOGGER.info("ZKarukeraImprCtrl.ReportFactoryPrintTBWaitThread.run() JXLS pour tableau budgetaire");
					ServerProxy.clientSideRequestPrintTB(get_ec(), get_jasperFileName(), get_metadata(), get_format());
					synchronized (getStateLock()) {
						try {
							// Once the task holds data, it repeats notifyAll on every tick, so a
							// notification sent before this wait begins is sent again on the next
							// tick.
							getStateLock().wait();
							LOGGER.info("ReportFactoryPrintTBWaitThread.run() state delocke");
							setData(getWaitTask().getDatas());
							if (getData() == null) {
								if (getWaitTask().getLastException() != null) {
									throw getWaitTask().getLastException();
								} else {
									throw new Exception("Erreur : le resultat est null");
								}
							} else {
								getScruteur().cancel();
							}
						} catch (InterruptedException e1) {
							LOGGER.error(e1.getMessage(), e1);
							// An interruption, from ActionCancelImpression or from a new print,
							// ends the wait and records this message as lastException.
							throw new DefaultClientException("Impression interrompue.");
						} finally {
							getScruteur().cancel();
						}
					}
					break;
				default:
					throw new Exception("Le format " + get_format() + " n'est pas pris en charge.");
				}

			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				// Errors are stored rather than thrown, and the caller reads them through
				// getLastException after the dialog closes.
				setLastException(e);
			} finally {
				// The dialog is copied into a local because waitingDialog is static and the next
				// print reassigns it.
				final ZWaitingPanelDialog dialogToHide = waitingDialog;
				SwingUtilities.invokeLater(() -> dialogToHide.setVisible(false));
			}
		}

		@Override
		protected void csrPrintCall(final EOEditingContext ec, final String jasperFileName, final String sqlQuery, final NSDictionary metadata, final String customJasperId, final Boolean printIfEmpty) {
			throw new RuntimeException("La méthode \"org.zalmerix.gfc.app.compta.client.impression.ZKarukeraImprCtrl.ReportFactoryPrintTBWaitThread.csrPrintCall(EOEditingContext, String, String, NSDictionary, String, Boolean))\" ne doit pas être utilisé dans ce contexte");
		}

		public NSData getData() {
			return data;
		}

		public void setData(final NSData data) {
			this.data = data;
		}

	}


	/**
	 * Cree et montre une fenetre d'attente pour une tache ReportFactoryPrintWaitThread en tache de fond.
	 * @param ec EC utilisee pour la requete.
	 * @param temporaryDir Utiliser ApplicationClient.temporaryDir
	 * @param jasperFileName
	 * @param metadata
	 * @param pdfFileName
	 * @param sqlQuery
	 * @param win Fenetre parente
	 * @return filePath sur le disque client
	 * @throws Exception
	 */
	protected final String imprimerReportByThread(final EOEditingContext ec, String temporaryDir, final NSDictionary metadata, final String jasperFileName, final String pdfFileName, final String sqlQuery, final Window win, final int format, final String customJasperId,
			final Boolean printIfEmpty, final boolean withDs) throws Exception {
		// Builds the target path, adds USE_DECIMAL to a copy of metadata, and starts a print
		// thread, the data-source variant when withDs is true. It then blocks on the modal waiting
		// dialog until the thread hides it and returns the path the thread wrote to.
		try {
			if (printThread != null && printThread.isAlive()) {
				printThread.interrupt();
				printThread = null;
			}
			String filePath = "";
			// Adds a trailing separator so the directory and the file name never run together.
			if (!temporaryDir.endsWith(File.separator)) {
				temporaryDir = temporaryDir.concat(File.separator);
			}
			String horodatage = "";
			// pdfFileName "bilan.pdf" gives <tempdir>/GFC-COMPTA-<ddMMyyyy-HHmm>-bilan.pdf. A name
			// that already contains today's ddMMyyyy gets no stamp, giving
			// <tempdir>/GFC-COMPTA-bilan.pdf.
			if (!isPdfFileNameDejaHorodate(pdfFileName)) {
				horodatage = "-" + DateTimeFormatter.ofPattern("ddMMyyyy-HHmm").format(LocalDateTime.now());
			}
			filePath = String.format(temporaryDir + "%s%s-%s", "GFC-COMPTA", horodatage, pdfFileName);

			final File test = new File(filePath);

			// Two prints with the same name in the same minute map to the same path, so the old
			// file is removed first. If it cannot be deleted, the message asks the user to close
			// it.
			if (test.exists()) {
				if (!test.delete()) {
					throw new Exception("Impossible de supprimer le fichier temporaire " + filePath
							+ ". Il est vraissemblablement déjà ouvert, si c'est le cas, fermez-le avant de relancer l'impression.");
				}
			}

			NSMutableDictionary<String, String> params = new NSMutableDictionary<String, String>();
			params.putAll(metadata);
			// Copying into a new dictionary leaves the caller's metadata unchanged. USE_DECIMAL
			// comes from the functional parameter org.zalmerix.gfc.common.format.use.decimal.
			params.put("USE_DECIMAL", GFCComptaClientParamManager.instance().getParametreFonctionnel("org.zalmerix.gfc.common.format.use.decimal"));


			// withDs selects ReportFactoryPrintWaitThreadWithDataSource, whose PDF request is
			// clientSideRequestPrintAndWait instead of clientSideRequestPrintByThread; other
			// formats behave the same.
			if (!withDs) {
				printThread = new ReportFactoryPrintWaitThread(ec, jasperFileName, sqlQuery, params, filePath, format, customJasperId, printIfEmpty);
			} else {
				printThread = new ReportFactoryPrintWaitThreadWithDataSource(ec, jasperFileName, sqlQuery, params, filePath, format, customJasperId, printIfEmpty);
			}
			Action cancelAction = new ActionCancelImpression(ec);


			ZWaitingPanel.ZWaitingPanelListener waitingListener = new ZWaitingPanel.ZWaitingPanelListener() {

				public Action cancelAction() {
					return cancelAction;
				}

			};

			// Unlike imprimerTBByThread, a Frame parent is also accepted; any other window, or
			// null, is rejected before the thread starts.
			if (win instanceof Dialog) {
				waitingDialog = new ZWaitingPanelDialog(waitingListener, (Dialog) win, ZIcon.getIconForName("sandglass"));
			} else if (win instanceof Frame) {
				waitingDialog = new ZWaitingPanelDialog(waitingListener, (Frame) win, ZIcon.getIconForName("sandglass"));
			} else {
				throw new DefaultClientException("Fenetre parente non définie.");
			}
			waitingDialog.setTitle("Veuillez patienter...");
			waitingDialog.setTopText("Veuillez patienter ...");
			waitingDialog.setBottomText("Construction de l'état...");
			waitingDialog.setModal(true);

			printThread.start();
			if (printThread.getLastException() != null) {
				printThread.interrupt();
				throw printThread.getLastException();
			}
			waitingDialog.setVisible(true);
			if (printThread.getLastException() != null) {
				printThread.interrupt();
				throw printThread.getLastException();
			}

			// This is the path computed above; if no exception was recorded, the thread has
			// written the report there.
			return printThread.getFilePath();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			if (e.getMessage() != null && e.getMessage().contains("CktlReportingExceptionRapportVide")) {
				String message = e.getMessage()
						.substring(e.getMessage().indexOf("CktlReportingExceptionRapportVide :") + "CktlReportingExceptionRapportVide :".length());
				throw new Exception(message);
			} else {
				throw new Exception("Impossible d'imprimer. " + e.getMessage(), e);
			}
		}
	}

	/**
	 * Verifie si le nom du fichier pdf contient déjà un horodatage
	 * @param pdfFileName
	 * @return
	 */
	private boolean isPdfFileNameDejaHorodate(String pdfFileName) {
		// Certains libellés embarquent déjà la date du jour au format ddMMyyyy
		return pdfFileName.contains(DateTimeFormatter.ofPattern("ddMMyyyy").format(LocalDateTime.now()));
	}

	/**
	 * Asks the server to stop the report it is building for this editing context; the local thread
	 * is interrupted separately.
	 */
	private void killCurrentPrintTask(EOEditingContext ec) {
		ServerProxy.clientSideRequestPrintKillCurrentTask(ec);
	}

	/**
	 * Static, so one monitor is shared by every print controller: print threads wait on it and
	 * wait tasks notify it.
	 */
	private static Integer stateLock = new Integer(0);
	/** Fenetre d'attente pour tache de fond */
	protected static ZWaitingPanelDialog waitingDialog;
	/** Thread utilise pour imprimer un report */
	protected ReportFactoryPrintWaitThread printThread;

	private Integer getStateLock() {
		return stateLock;
	}

	/**
	 * Tache periodique pour superviser le thread principal
	 */
	private class ReportFactoryPrintWaitTask extends TimerTask {
		private EOEditingContext _ec;
		/**
		 * Set once the server returns the file; later ticks skip the fetch and only notify again.
		 */
		private NSData datas;
		private Exception lastException;
		private NSDictionary dictionary;

		public ReportFactoryPrintWaitTask(final EOEditingContext ec) {
			super();
			_ec = ec;
		}

		/**
		 * On each tick, the task either fetches the file and notifies once it has arrived, or,
		 * while nothing is ready, reads the progress dictionary into the waiting dialog. A failure
		 * of the fetch is stored in lastException and also wakes the print thread.
		 */
		@Override
		public void run() {
			LOGGER.info("Attente report...");
			Thread.yield();

			try {
				if (datas == null) {
					datas = ServerProxy.clientSideRequestPrintDifferedGetPdf(_ec);
				}
				if (datas != null) {
					synchronized (ZKarukeraImprCtrl.this.getStateLock()) {
						ZKarukeraImprCtrl.this.getStateLock().notifyAll();
					}
				} else {
					// Verification de l'avancement du report
					try {
						dictionary = ServerProxy.clientSideRequestGetPrintProgression(_ec);

						int _pageNum = -1;
						int _pageCount = -1;
						boolean dataSourceCreated = false;
						boolean reportBuild = false;
						boolean reportExported = false;
						if (dictionary != null) {
							if (waitingDialog != null) {
								String etat = null;
								// PAGE_NUM 12, PAGE_TOTAL_COUNT 40, REPORT_BUILD true and
								// REPORT_EXPORTED false give a bar at 12 of 40 and the text
								// "Création du fichier 40 page(s)..."; a count of -1 drops the
								// page part. Exported is tested before built and built before data
								// source, so the latest stage wins.
								_pageNum = (int) ((Integer) dictionary.valueForKey("PAGE_NUM")).intValue();
								_pageCount = ((Integer) dictionary.valueForKey("PAGE_TOTAL_COUNT")).intValue();
								dataSourceCreated = ((Boolean) dictionary.valueForKey("DATASOURCE_CREATED")).booleanValue();
								reportBuild = ((Boolean) dictionary.valueForKey("REPORT_BUILD")).booleanValue();
								reportExported = ((Boolean) dictionary.valueForKey("REPORT_EXPORTED")).booleanValue();
								if (reportExported) {
									LOGGER.info("reportExported");
									waitingDialog.getMyProgressBar().setIndeterminate(true);
									waitingDialog.getMyProgressBar().setStringPainted(false);
									etat = "Téléchargement du fichier " + (_pageCount == -1 ? "" : _pageCount + " page(s)") + "...";
								} else if (reportBuild) {
									LOGGER.info("reportBuild");
									etat = "Création du fichier " + (_pageCount == -1 ? "" : _pageCount + " page(s)") + "...";
									waitingDialog.getMyProgressBar().setIndeterminate(false);
									waitingDialog.getMyProgressBar().setMinimum(0);
									waitingDialog.getMyProgressBar().setMaximum(_pageCount);
									waitingDialog.getMyProgressBar().setValue(_pageNum);
								} else if (dataSourceCreated) {
									waitingDialog.getMyProgressBar().setIndeterminate(true);
									waitingDialog.getMyProgressBar().setStringPainted(false);
									etat = "Construction de l'état...";
								} else {
									waitingDialog.getMyProgressBar().setIndeterminate(true);
									waitingDialog.getMyProgressBar().setStringPainted(false);
									etat = "Construction de l'état...";
								}

								waitingDialog.setBottomText(etat);

								Thread.yield();
							}
						}
					} catch (Exception e0) {
						LOGGER.error(e0.getMessage(), e0);
						LOGGER.info("Erreur lors de la recuperation de la progression : " + e0.getMessage());
					}
				}
			} catch (Exception e) {
				lastException = e;
				synchronized (ZKarukeraImprCtrl.this.getStateLock()) {
					ZKarukeraImprCtrl.this.getStateLock().notifyAll();
				}
			}
		}

		public NSData getDatas() {
			return datas;
		}

		public Exception getLastException() {
			return lastException;
		}
	}

	/**
	 * Print thread whose PDF request is clientSideRequestPrintAndWait; everything else is
	 * inherited from ReportFactoryPrintWaitThread.
	 */
	public class ReportFactoryPrintWaitThreadWithDataSource extends ReportFactoryPrintWaitThread {

		public ReportFactoryPrintWaitThreadWithDataSource(final EOEditingContext ec, final String jasperFileName, final String sqlQuery, final NSDictionary metadata, final String pfilepath, final int format, final String customJasperId,
				final Boolean printIfEmpty) {
			super(ec, jasperFileName, sqlQuery, metadata, pfilepath, format, customJasperId, printIfEmpty);
		}

		@Override
		protected void csrPrintCall(final EOEditingContext ec, final String jasperFileName, final String sqlQuery, final NSDictionary metadata, final String customJasperId, final Boolean printIfEmpty) {
			ServerProxy.clientSideRequestPrintAndWait(ec, jasperFileName, sqlQuery, metadata);
		}

	}

	/**
	 * Thread d'impression de report : lance la construction
	 *
	 */
	public class ReportFactoryPrintWaitThread extends Thread {
		/**
		 * Inputs for one report request, set in the constructor and read by run and, through the
		 * get_ accessors, by ReportFactoryPrintTBWaitThread.
		 */
		private EOEditingContext _ec;
		private String _jasperFileName;
		private String _sqlQuery;
		private NSDictionary _metadata;
		private String filePath;
		/**
		 * Set when run fails and read by the caller after the waiting dialog returns; null on
		 * success.
		 */
		private Exception lastException;
		private ReportFactoryPrintWaitTask waitTask;
		/**
		 * Timer that drives waitTask; cancelled when the wait ends and by interrupt.
		 */
		private Timer scruteur;

		private final int _format;
		private final String _customJasperId;
		private final Boolean _printIfEmpty;

		public ReportFactoryPrintWaitThread(final EOEditingContext ec, final String jasperFileName, final String sqlQuery, final NSDictionary metadata, final String pfilepath, final int format, final String customJasperId, final Boolean printIfEmpty) {
			_ec = ec;
			_jasperFileName = jasperFileName;
			_sqlQuery = sqlQuery;
			_metadata = metadata;
			filePath = pfilepath;
			_format = format;
			_customJasperId = customJasperId;
			_printIfEmpty = printIfEmpty;
		}

		/**
		 * (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		public void run() {
			// Starts the polling task, sends the request that _format selects, then waits on the
			// shared lock for the task's result and writes it to filePath.
			try {
				scruteur = new Timer();
				waitTask = new ReportFactoryPrintWaitTask(_ec);

				scruteur.scheduleAtFixedRate(waitTask, 1000, 500);

				// FORMATPDF goes through csrPrintCall so that subclasses can swap the server call;
				// FORMATXLS and any unknown code fall to the default
				// clientSideRequestPrintByThread.
				switch (_format) {
				case FORMATPDF:
					LOGGER.info("ZKarukeraImprCtrl.ReportFactoryPrintWaitThread.run() PDF");
					csrPrintCall(_ec, _jasperFileName, _sqlQuery, _metadata, _customJasperId, _printIfEmpty);
					break;
				case FORMATJXLS:
				    LOGGER.info("ZKarukeraImprCtrl.ReportFactoryPrintWaitThread.run() JXLS");
					ServerProxy.clientSideRequestPrintByThreadJXls(_ec, _jasperFileName, _sqlQuery, _metadata, _customJasperId);
					break;
				case FORMATJXLS2: {
				    LOGGER.info("ZKarukeraImprCtrl.ReportFactoryPrintWaitThread.run() JXLS");
					ServerProxy.clientSideRequestPrintAndWait(_ec, _jasperFileName, _sqlQuery, _metadata);
					break;
				}
				default:

					ServerProxy.clientSideRequestPrintByThread(_ec, _jasperFileName, _sqlQuery, _metadata, _customJasperId, _printIfEmpty);
					break;
				}

				synchronized (ZKarukeraImprCtrl.this.getStateLock()) {
					try {
						// The task repeats its notify on every tick once data is there, so this
						// wait is woken even if the first notify came before it started.
						getStateLock().wait(); // attente du print
						LOGGER.info("ReportFactoryPrintWaitThread.run() state delocke");
						NSData datas;
						datas = waitTask.getDatas();
						// Without data, the task's recorded error is rethrown, or a generic one if
						// the task recorded none.
						if (datas == null) {
							if (waitTask.getLastException() != null) {
								throw waitTask.getLastException();
							} else {
								throw new Exception("Erreur : le resultat est null");
							}
						} else {
							try {
								// Any write failure is rethrown with a message telling the user
								// another file may be open; the stream is closed even when the
								// write fails.
								final FileOutputStream fileOutputStream = new FileOutputStream(filePath);
								try {
									datas.writeToStream(fileOutputStream);
								} finally {
									fileOutputStream.close();
								}
							} catch (Exception exception) {
								throw new Exception("Impossible d'ecrire le fichier PDF sur le disque. Vérifiez qu'un autre fichier n'est pas déjà ouvert.\n" + exception.getMessage());
							}

							// Vérifier si le fichier a été créé
							try {
								File tmpFile = new File(filePath);
								if (!tmpFile.exists()) {
									throw new Exception("Le fichier " + filePath + " n'existe pas.");
								}
							} catch (Exception e) {
								throw new Exception(e.getMessage());
							}
						}
						// The timer is cancelled here and again in finally, so polling stops on
						// success, on error and on interruption alike.
						scruteur.cancel();
					} catch (InterruptedException e1) {
						LOGGER.error(e1.getMessage(), e1);
						throw new DefaultClientException("Impression interrompue.");
					} finally {
						scruteur.cancel();
					}
				}
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				lastException = e;
			} finally {
				// Hiding the modal waiting dialog is what lets the caller's setVisible(true)
				// return. It runs in finally, so a failed print also releases the caller. It is
				// queued on the event thread, so it also applies when the print ends before the
				// dialog is shown.
				final ZWaitingPanelDialog dialogToHide = waitingDialog;
				SwingUtilities.invokeLater(() -> dialogToHide.setVisible(false));
			}
		}

		/**
		 * Permet de choisir entre une impression selon l'appel clientSideRequestPrintByThread ou clientSideRequestPrintAndWait
		 * @param ec
		 * @param jasperFileName
		 * @param sqlQuery
		 * @param metadata
		 * @param customJasperId
		 * @param printIfEmpty
		 */
		protected void csrPrintCall(final EOEditingContext ec, final String jasperFileName, final String sqlQuery, final NSDictionary metadata, final String customJasperId, final Boolean printIfEmpty) {
			ServerProxy.clientSideRequestPrintByThread(ec, jasperFileName, sqlQuery, metadata, customJasperId, printIfEmpty);
		}

		/**
		 * (non-Javadoc)
		 * @see java.lang.Thread#interrupt()
		 */
		public void interrupt() {
			// No further ticks are scheduled once the timer is cancelled; the interrupt then ends
			// the wait in run with "Impression interrompue.".
			if (scruteur != null) {
				scruteur.cancel();
			}
			super.interrupt();
		}

		public String getFilePath() {
			return filePath;
		}

		public Exception getLastException() {
			return lastException;
		}

		/**
		 * These accessors serve ReportFactoryPrintTBWaitThread, which overrides run but needs the
		 * same inputs, timer and task.
		 */
		public EOEditingContext get_ec() {
			return _ec;
		}

		public void set_ec(final EOEditingContext _ec) {
			this._ec = _ec;
		}

		public String get_jasperFileName() {
			return _jasperFileName;
		}

		public void set_jasperFileName(final String _jasperFileName) {
			this._jasperFileName = _jasperFileName;
		}

		public String get_sqlQuery() {
			return _sqlQuery;
		}

		public void set_sqlQuery(final String _sqlQuery) {
			this._sqlQuery = _sqlQuery;
		}

		public NSDictionary get_metadata() {
			return _metadata;
		}

		public void set_metadata(final NSDictionary _metadata) {
			this._metadata = _metadata;
		}

		public ReportFactoryPrintWaitTask getWaitTask() {
			return waitTask;
		}

		public void setWaitTask(final ReportFactoryPrintWaitTask waitTask) {
			this.waitTask = waitTask;
		}

		public Timer getScruteur() {
			return scruteur;
		}

		public void setScruteur(final Timer scruteur) {
			this.scruteur = scruteur;
		}

		public int get_format() {
			return _format;
		}

		public String get_customJasperId() {
			return _customJasperId;
		}

		public Boolean get_printIfEmpty() {
			return _printIfEmpty;
		}

		public void setFilePath(final String filePath) {
			this.filePath = filePath;
		}

		public void setLastException(Exception lastException) {
			this.lastException = lastException;
		}

	}

	// Gestion des criteres dans l'impression

	private final String buildPossibleLikeCritere(final String field, final String cond) {
		// Turns '*' into the SQL wildcard and doubles single quotes: field pco_num with "512*"
		// gives pco_num LIKE '512%', and with "O'B" gives pco_num='O''B'.
		final String cond2 = cond.replace('*', '%').replace("'", "''");
		return field + (cond.indexOf("*") == -1 ? ("='" + cond2 + "'") : (" LIKE '" + cond2 + "'"));
	}

	/**
	 * Parses a list of accounts or ranges, separated by commas or semicolons, into OR-ed SQL
	 * conditions; null gives an empty string.
	 */
	protected final String buildCriteresPlanco(final String field, final String cond) throws Exception {
		NSMutableArray quals = new NSMutableArray();

		if (cond == null) {
			return "";
		} else {
			// Field pco_num with "401-409;512*" gives ((pco_num>='401' and pco_num<='409') OR
			// pco_num LIKE '512%'). A part with two dashes such as "4-5-6" is rejected, and "401-"
			// splits to a single bound and becomes pco_num='401'.
			String[] plages = cond.split("[,;]");

			for (int i = 0; i < plages.length; i++) {
				String plage = plages[i];
				String[] bornes = plage.split("-");
				if (bornes.length > 2) {
					throw new DataCheckException("Erreur dans la spécification de la plage de compte. Veuillez vérifier vos critères.");

				} else if (bornes.length == 1) {
					quals.addObject(buildPossibleLikeCritere(field, bornes[0].trim()));
				} else if (bornes.length == 2) {
					// Bounds compare as text, so the range "4-5" also matches longer numbers such
					// as 41 or 4999, which sort between '4' and '5'.
					quals.addObject("(" + field + ">='" + bornes[0].trim().replace("'", "''") + "' and " + field + "<='" + bornes[1].trim().replace("'", "''") + "')");
				}
			}
			String res = "(" + quals.componentsJoinedByString(" OR ") + ")";
			return res;
		}
	}


	/**
	 * Annulation de l'impression en cours
	 */
	private final class ActionCancelImpression extends AbstractAction {
		EOEditingContext _ec;

		public ActionCancelImpression(final EOEditingContext ec) {
			super("Annuler");
			this.putValue(AbstractAction.SHORT_DESCRIPTION, "Interrompre l'impression");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
			_ec = ec;
		}

		/**
		 * Serves as the waiting dialog's cancel button. printThread is assigned before this action
		 * is built in both print methods, so it targets the current print; a thread that has
		 * already finished is left alone.
		 */
		public void actionPerformed(ActionEvent e) {
			if (printThread.isAlive()) {
				killCurrentPrintTask(_ec);
				printThread.interrupt();
			}
		}
	}

	/**
	 * Name "Balance" with FORMATPDF gives <ddMMyyyy-HHmm>-Balance.pdf, unless exportXlsTab has set
	 * a label, which then replaces the name.
	 */
	protected final String getFileNameWithExtension(final String name, final int format) {
		final String horodatage = DateTimeFormatter.ofPattern("ddMMyyyy-HHmm").format(LocalDateTime.now());
		final String prefix = String.format("%s-%s", horodatage, getLibelleForFilePath(name));
		return prefix + "." + getExtensionForFormat(format);
	}

	/**
	 * Format codes shared by the print threads, the print helpers and getExtensionForFormat.
	 */
	public static final int FORMATXLS = 0;
	public static final int FORMATPDF = 1;
	public static final int FORMATJXLS = 2;
	public static final int FORMATJXLS2 = 3;

	/**
	 * FORMATXLS and FORMATJXLS both give "xls" and FORMATPDF gives "pdf"; FORMATJXLS2 and any
	 * other code give an empty string.
	 */
	private final String getExtensionForFormat(final int format) {
		String res = "";
		switch (format) {
		case FORMATXLS:
			res = "xls";
			break;
		case FORMATPDF:
			res = "pdf";
			break;
		case FORMATJXLS:
			res = "xls";
			break;
		default:
			break;
		}

		return res;

	}

	/**
	 * Builds "(attr = k1 or attr = k2 ...)" from each object's server-side primary key value under
	 * keyNameInEos, with one server call per object; keys 12 and 15 give (attr = 12 or attr = 15).
	 * Values are not quoted, and an empty array gives an empty string without parentheses.
	 */
	protected static final String buildConditionFromPrimaryKeyAndValues(final EOEditingContext ec, final String keyNameInEos, final String attributeName, final NSArray eos) {
		String res = "";

		for (int i = 0; i < eos.count(); i++) {
			EOEnterpriseObject element = (EOEnterpriseObject) eos.objectAtIndex(i);
			if (res.length() > 0) {
				res += " or ";
			}
			res += attributeName + " = " + ServerProxy.serverPrimaryKeyForObject(ec, element).valueForKey(keyNameInEos);
		}

		if (eos.count() > 0) {
			res = "(" + res + ")";
		}

		return res;

	}


	/**
	 * These three expose getWindowSize, myPanel and getWindowTitle under the names
	 * defaultDimension, mainPanel and title.
	 */
	public Dimension defaultDimension() {
		return getWindowSize();
	}

	public ZAbstractPanel mainPanel() {
		return myPanel();
	}

	public String title() {
		return getWindowTitle();
	}

	/** listener du panel d'impression */
	public class ZKarukeraImprPanelListener implements ZKarukeraImprPanel.IZKarukeraImprlListener {

		/**
		 * Hands the panel the controller's own action instances and the live filter map, not
		 * copies, so whatever the panel sets is what the controller's methods read from myFilters.
		 */
		public ZKarukeraImprPanelListener() {
		}

		public Action actionImprimer() {
			return actionImprimer;
		}

		public Action actionClose() {
			return actionClose;
		}

		// Filtres

		public HashMap getFilters() {
			return myFilters;
		}

		public IAgregatsCtrl getAgregatCtrl() {
			return ZKarukeraImprCtrl.this.getAgregatCtrl();
		}

		public ZEOComboBoxModel typeOperationsModel() {
			return typeOperationsModel;
		}

		public ZEOComboBoxModel typeJournalModel() {
			return typeJournalModel;
		}

		public Action actionSelectOrigine() {
			return actionSelectOrigine;
		}

	}

	/**
	 * Clears the shared map in place, so a panel holding it through getFilters also sees it empty.
	 */
	public final void resetFilter() {
		myFilters.clear();
	}

	public IAgregatsCtrl getAgregatCtrl() {
		try {
			// Created lazily with a fresh Context. A construction failure is shown to the user and
			// null is returned, leaving the field empty so that the next call tries again.
			if (agregatCtrl == null) {
				agregatCtrl = new ImpressionComptableAgregatsCtrl(getContext());
			}
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			showErrorDialog(e);
			return null;
		}
		return agregatCtrl;
	}

	public Context getContext() {
		// Builds a new Context on each call from getNatureDocument and the subclass's getActionId.
		return new Context(getNatureDocument(), getActionId());
	}

	public NatureDocument getNatureDocument() {
		// Returns a new instance on every call; getCode, getCodeGestion and getSacd take the
		// projection type from it.
		return new NatureDocumentImpression(true, true, true, true, true);
	}

	public IAgregatsDatabaseCtrl getAgregatDatabaseCtrl() {
		try {
			// Same lazy pattern as getAgregatCtrl: a failure is shown, null is returned, and the
			// next call retries.
			if (agregatsDatabaseCtrl == null) {
				agregatsDatabaseCtrl = new AgregatsDatabaseCtrl();
			}

		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			showErrorDialog(e);
			return null;
		}
		return agregatsDatabaseCtrl;
	}


	// Origine
	private final ZEOSelectionDialog createOrigineDialog(final EOComptaTypeOperation top) {
		// Builds the origin picker for an operation type, reusing the display group cached for
		// that type; with a null type the dialog gets no display group.
		EODisplayGroup dg2 = null;

		if (top != null) {
			if (dispayGroupsOrigine.get(top) == null) {
				EODisplayGroup dg = new EODisplayGroup();
				NSArray res = null;

				dg.setObjectArray(res);

				dispayGroupsOrigine.put(top, dg);
			}
			dg2 = (EODisplayGroup) dispayGroupsOrigine.get(top);
		}

		final Vector filterFields = new Vector(2, 0);
		filterFields.add("oriLibelle");

		final Vector myColsTmp = new Vector(2, 0);

		final ZEOTableModelColumn col1 = new ZEOTableModelColumn(dg2, "oriLibelle", "Libellé");
		myColsTmp.add(col1);

		ZEOSelectionDialog dialog = new ZEOSelectionDialog(getMyDialog(), "Sélection d'une origine", dg2, myColsTmp, "Veuillez sélectionner une origine dans la liste", filterFields);

		// The typed text is wrapped in '*' on both sides and applied to oriLibelle with " like
		// %@".
		dialog.setFilterPrefix("*");
		dialog.setFilterSuffix("*");
		dialog.setFilterInstruction(" like %@");

		return dialog;
	}

	private final EOComptaOrigine selectOrigineIndDialog(final EOComptaTypeOperation top) {
		// Shows the origin picker under a wait cursor. On validation it stores the first selected
		// origin in myFilters, or null when nothing is selected; cancelling leaves the filter
		// unchanged.
		setWaitCursor(true);

		EOComptaOrigine res = null;

		final ZEOSelectionDialog origineDialog = createOrigineDialog(top);

		// 1 : validation de la selection
		if (origineDialog.open() == 1) {
			NSArray selections = origineDialog.getSelectedEOObjects();
			if (selections == null || selections.count() == 0) {
				res = null;
			} else {
				res = (EOComptaOrigine) selections.objectAtIndex(0);
			}
			myFilters.put(ORIGINE_FILTER_KEY, res);
		}
		setWaitCursor(false);
		return res;
	}

	private final class ActionSrchOrigine extends AbstractAction {
		public ActionSrchOrigine() {
			super("");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
		}

		public void actionPerformed(ActionEvent e) {
			// Offers origins for the type operation currently in the filters, then refreshes the
			// panel's origin display; myPanel must be a ZKarukeraImprPanel for the cast below.
			selectOrigineIndDialog((EOComptaTypeOperation) myFilters.get(TYPE_OPERATION_FILTER_KEY));
			((ZKarukeraImprPanel) myPanel()).updateOrigine();

		}

	}

	protected void initTypeOperationsModel() {
		try {
			// Builds the combo model of public operation types with a "Toutes" entry. If the
			// finder fails, the error is only logged and the model keeps its previous value.
			final NSArray typeOperations = EOsFinder.getTypeOperationsPubliques(getEditingContext());
			typeOperationsModel = new ZEOComboBoxModel(typeOperations, "topLibelle", "Toutes", null);
		} catch (ZFinderException e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	public String getCode(final Map<String, ?> map) {
		// Label, under the current projection type, of the aggregate that getCodeGestion picks
		// from the map.
		final IAgregat agregat = getCodeGestion(map);
		return agregat.getLibelle(getNatureDocument().getTypeProjection());
	}

	public IAgregat getCodeGestion(final Map<String, ?> map) {
		// Returns null for an empty "gesCode" list and the aggregate itself for a single entry.
		// For several entries it returns a GroupNodeStructure built only from those that are
		// NodeStructureAnnualise, dropping the others.
		List<IAgregat> agregats = (List<IAgregat>) map.get("gesCode");
		final String str = agregats.stream().map(a -> a.description(getNatureDocument().getTypeProjection())).collect(Collectors.joining(","));
		LOGGER.debug("Codes Gestion :" + str);
		if (agregats.isEmpty()) {
			return null;
		} else if (agregats.size() > 1) {
			return new GroupNodeStructure(agregats.stream().filter(a -> a instanceof NodeStructureAnnualise).map(a -> (NodeStructureAnnualise) a).collect(Collectors.toList()), "");
		} else {
			return agregats.get(0);
		}
	}

	public Agregat getAgregat(final Map<String, ?> map) {
		return (Agregat) map.get("agregat");
	}

	public IAgregat getCodeGestionOfFilter() {
		return getCodeGestion(myFilters);
	}

	public Agregat getAgregatOfFilter() {
		return getAgregat(myFilters);
	}

	public String getCurrentImpression() {
		return currentImpression;
	}

	public String getSacd(final HashMap paramRequete) {
		// Joins the aggregate's label and, when "gesCode" yields an aggregate, its projection
		// label, separated by a space.
		return getAgregat(paramRequete).getLibelle() + " " + (getCodeGestion(paramRequete) == null ? "" : getCodeGestion(paramRequete).getLibelle(getNatureDocument().getTypeProjection()));
	}
}
