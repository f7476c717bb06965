/*
 * Runs a modal Swing dialog for setting up the calculation formulas of either the balance sheet or
 * the income statement of the selected exercice. The TypeDescripteur given to the constructor
 * picks which one. The constructor fetches the default descriptor record through
 * DescripteurService, parses its JSON into a Descripteur and builds the matching panel. That panel
 * reaches the controller's actions and state only through an inner listener. Save, cancel, N-1
 * copy and import each send or refetch the record and then call updateData on the panel. The
 * formulesEditees flag drives the enabling of save and cancel and blocks closing. Static Jackson
 * helpers do all JSON conversion.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ctrl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.OperatingSystemHelper;
import org.zalmerix.gfc.app.compta.client.ExportFactoryClient;
import org.zalmerix.gfc.app.compta.client.ReportFactoryClient;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.cptefi.support.Descripteur;
import org.zalmerix.gfc.app.compta.client.cptefi.support.TypeDescripteur;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.listener.IBilanResultatAdminPanelListener;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.panel.BilanAdminPanel;
import org.zalmerix.gfc.app.compta.client.cptefi.ui.panel.CompteResultatAdminPanel;
import org.zalmerix.gfc.app.compta.client.metier.cptefi.DescripteurService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZAbstractPanel;
import org.zalmerix.gfc.app.compta.common.command.CptGenerationDescripteurCommand;
import org.zalmerix.gfc.app.compta.common.representation.epn.CptGenerationDescripteurRepresentation;

/**
 * Relies on inherited members for the editing context, the selected exercice, the application
 * object myApp, the wait cursor and the info, error and confirmation dialogs.
 */
public class BilanResultatAdminCtrl extends CommonCtrl {
	
	/**
	 * Used both as the panel's preferred size before packing and as the value returned by
	 * defaultDimension.
	 */
	private static final Dimension WINDOW_DIMENSION = new Dimension(1366, 768);

	private TypeDescripteur typeDescripteur;
	private String title;
	private ZKarukeraPanel mainPanel;
	/**
	 * Built from the enum constant name, and used in the closed-exercice message.
	 */
	private String libelle;
	
	/**
	 * Each action is created once and handed to the panel through the listener, so refreshActions
	 * can toggle the same save and cancel instances the panel received.
	 */
	private final BilanResultatAdminCtrl.ActionClose actionClose = new BilanResultatAdminCtrl.ActionClose();
	private final ActionImprimer actionImprimer = new ActionImprimer();
	private final ActionEnregistrer actionEnregistrer = new ActionEnregistrer();
	private final ActionAnnuler actionAnnuler = new ActionAnnuler();
	private final ActionImporterModele actionImporterModele = new ActionImporterModele();
	private final ActionExporter actionExporter = new ActionExporter();
	private final ActionRecopieNMoins1 actionRecopieNMoins1 = new ActionRecopieNMoins1();
	
	/**
	 * Initialised with the fields, before the constructor body runs, so buildPanel can already
	 * pass it to the panel.
	 */
	private final BilanResultatAdminPanelListener listener = new BilanResultatAdminPanelListener();
	private ZKarukeraDialog win;
	
	private DescripteurService descripteurService = ServicesRegistry.descripteurService();
	/**
	 * Last record read from or returned by the server; its id, title, exercice, creation data,
	 * lock version and hash are copied into every command built here.
	 */
	private CptGenerationDescripteurRepresentation cptGenerationDescripteurRepresentation;
	/**
	 * Object form of the record's JSON; save, N-1 copy and export serialize this instance again.
	 */
	private Descripteur descripteur;
	
	/**
	 * Set to true by the listener when a formula changes, and cleared after construction, save and
	 * cancel; it is not touched by N-1 copy or import.
	 */
	public boolean formulesEditees = false;
   
	/**
	 * 
	 * @param editingContext
	 * @param typeDescripteur
	 */
	public BilanResultatAdminCtrl(EOEditingContext editingContext, TypeDescripteur typeDescripteur) {
		
		super(editingContext);
		this.typeDescripteur = typeDescripteur;
		
		this.title = buildTitle(typeDescripteur);
		this.libelle = buildLibelle(typeDescripteur);
		// Needs getExercice to already return an exercice, because its year is the lookup key; it
		// must run before buildPanel so descripteur is set when the panel is created.
		fetchDescripteur();
		mainPanel = buildPanel(typeDescripteur);
		
		// The flag is reset after the inherited revert, so the dialog starts with no pending
		// formula edits.
		revertChanges();
		formulesEditees = false;
	}
	
	private String buildTitle(TypeDescripteur typeDescripteur) {
		// Any type other than BILAN gets the income statement title.
		return isBilan(typeDescripteur) ? "Paramétrage du bilan" : "Paramétrage du compte de résultat";
	}
	
	private ZKarukeraPanel buildPanel(TypeDescripteur typeDescripteur) {
		return isBilan(typeDescripteur) ? new BilanAdminPanel(listener) : new CompteResultatAdminPanel(listener);
	}

	/**
	 * @param typeDescripteur
	 * @return le libellé (bilan / compte de résultat)
	 */
	private String buildLibelle(TypeDescripteur typeDescripteur) {
		// For BILAN this keeps the first letter and lowercases the rest, giving "Bilan".
		return typeDescripteur.name().charAt(0) + typeDescripteur.name().substring(1).toLowerCase();
	}

	/**
	 * @param typeDescripteur type de descripteur (bilan / compte de résultat)
	 * @return vrai si type bilan, faux si compte de résultat
	 */
	private boolean isBilan(TypeDescripteur typeDescripteur) {
		return TypeDescripteur.BILAN.equals(typeDescripteur);
	}
	
	
	/** Récupère le descripteur du bilan / compte de résultat sur l'exercice selectionné */
	private void fetchDescripteur() {

		// The record is looked up by the exercice year and the enum constant name used as a type
		// string.
		cptGenerationDescripteurRepresentation = descripteurService.getDefaultDescripteurRepresentation(getExercice().exeExercice(), typeDescripteur.name());
		// A malformed JSON payload surfaces here as an unchecked GfcException.
		descripteur = (Descripteur) getObjectFromJson(cptGenerationDescripteurRepresentation.getDescripteur(), Descripteur.class);
	}

	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	public String title() {
		return title;
	}

	private void initGUI() {
		mainPanel.initGUI();
	}
	

	/**
	 * Order matters: the dialog is registered on the controller and panel, and the preferred size
	 * is set before initGUI and pack so that pack sizes the window from it; afterPack runs once
	 * the layout exists.
	 */
	private final ZKarukeraDialog createModalDialog(Frame dial) {
		win= new ZKarukeraDialog(dial, title, true);
		setMyDialog(win);
		mainPanel.setMyDialog(win);
		mainPanel.setPreferredSize(WINDOW_DIMENSION);
		initGUI();
		win.setContentPane(mainPanel);
		win.pack();
		mainPanel.afterPack();
		return win;
	}
	/**
	 * Ouvre le dialog modal de paramétrage du bilan / compte de résultat
	 * @param dial
	 */
	public final void openDialog(Frame dial) {
		ZKarukeraDialog dialog = createModalDialog(dial);
		// Appends the exercice year to the base title, as in "Paramétrage du bilan - " followed by
		// the year.
		dialog.setTitle(dialog.getTitle() + " - " + getExercice().exeExercice().intValue());
		try {
			// For a closed exercice only an information message is shown here; the dialog still
			// opens.
			if (getExercice().estClos()) {
				showInfoDialog("L'exercice "+ getExercice().exeExercice().intValue()
						+" est clos, vous ne pouvez plus modifier les formules de calcul du "+ libelle +".");
			}
			mainPanel.updateData();
			dialog.open();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			// The dialog is disposed however open ends, including after an error shown in the
			// catch.
			dialog.dispose();
		}
	}
	
	
	/**
	 * Save and cancel are enabled exactly when formulesEditees is true.
	 */
	private final void refreshActions() {
		actionEnregistrer.setEnabled(formulesEditees);
		actionAnnuler.setEnabled(formulesEditees);
	}

	/**
	 * Adapter handed to the panel: it returns the controller's action instances and exercice, and
	 * reports formula changes back into formulesEditees.
	 */
	private class BilanResultatAdminPanelListener implements IBilanResultatAdminPanelListener {
		
		@Override
		public Action actionClose() {
			return actionClose;
		}
		
		@Override
		public Action actionImprimer() {
			return actionImprimer;
		}
		
		@Override
		public void onSelectionChanged() {
			// Called by the formula table model once a formula has actually changed, so the
			// formulas are marked as edited.
			formulesEditees = true;
			refreshActions();
		}

		/**
		 * Double-clicks in the panel have no effect.
		 */
		@Override
		public void onDbClick() {
		}

		@Override
		public EOAdmExercice getExercice() {
			return BilanResultatAdminCtrl.this.getExercice();
		}

		@Override
		public Action actionAnnuler() {
			return actionAnnuler;
		}

		@Override
		public Action actionEnregistrer() {
			return actionEnregistrer;
		}

		@Override
		public Action actionImporterModele() {
			return actionImporterModele;
		}

		@Override
		public Action actionExporter() {
			return actionExporter;
		}

		@Override
		public Action actionRecopieNMoins1() {
			return actionRecopieNMoins1;
		}

		@Override
		public BilanResultatAdminCtrl getBilanResultatAdminCtrl() {
			return BilanResultatAdminCtrl.this;
		}
	}
	
	
	/**
	 * Unlike the other editing actions, it has no try/catch here because onImporterModele shows
	 * its own errors.
	 */
	private final class ActionImporterModele extends AbstractAction {

		public ActionImporterModele() {
			super("Importer modèle");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Importer un nouveau modèle.");
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onImporterModele();
		}
	}
	
	private final class ActionExporter extends AbstractAction {

		public ActionExporter() {
			super("Exporter");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("exportdgcp_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Exporter le paramétrage au format JSON.");
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Errors from the export are shown in a dialog instead of escaping the Swing event
			// handler.
			try {
				BilanResultatAdminCtrl.this.onExport();
			} catch (Exception exception) {
				BilanResultatAdminCtrl.this.showErrorDialog(exception);
			}
		}

	}
	
	private final class ActionRecopieNMoins1 extends AbstractAction {

		public ActionRecopieNMoins1() {
			super("Recopie N-1");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Recopier les données N-1.");
			setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			try {
				// Errors from the server call or JSON parsing are shown in an error dialog.
				BilanResultatAdminCtrl.this.onRecopieNMoins1();
			} catch (Exception exception) {
				BilanResultatAdminCtrl.this.showErrorDialog(exception);
			}
		}

	}

	private final class ActionEnregistrer extends AbstractAction {

		public ActionEnregistrer() {
			super("Enregistrer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Enregistrer les modifications.");
			// Starts disabled; refreshActions turns it on once a formula has been edited.
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {			
			try {
				BilanResultatAdminCtrl.this.onEnregistrer();
			} catch (Exception exception) {
				BilanResultatAdminCtrl.this.showErrorDialog(exception);
			}
		}

	}

	private final class ActionAnnuler extends AbstractAction {		
		
		public ActionAnnuler() {
			super("Annuler");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Annuler les modifications.");
			// Starts disabled for the same reason as the save action.
			setEnabled(false);
		}

		@Override
		public void actionPerformed(ActionEvent e) {			
			try {
				BilanResultatAdminCtrl.this.onAnnuler();
			} catch (Exception exception) {
				BilanResultatAdminCtrl.this.showErrorDialog(exception);
			}
		}

	}

	private final class ActionImprimer extends AbstractAction {
		
		public ActionImprimer() {
			super("Imprimer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileprint_16"));
			putValue(AbstractAction.SHORT_DESCRIPTION, "Imprimer le paramétrage du "+ BilanResultatAdminCtrl.this.libelle +" compte financier");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onImprimer();
		}
	}
	
	public final class ActionClose extends AbstractAction {

		public ActionClose() {
			super("Fermer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(ActionEvent e) {
			onFermer();
		}
	}
	
	/**
	 * Closing is refused while the formulas are edited or the editing context holds pending
	 * changes.
	 */
	private void onFermer() {
		// Pending changes in the editing context block closing as well as formula edits.
		if(formulesEditees || this.getEditingContext().hasChanges()) {
			showInfoDialog("Vous avez des modifications non enregistrées, veuillez les enregistrer ou les annuler.");
		} else {
			this.getEditingContext().revert();
			win.onCloseClick();
		}
	}

	/**
	 * Builds the update command from the last fetched record, replacing only the descriptor JSON,
	 * the modifying user and the type.
	 */
	private void onEnregistrer() throws Exception {
		CptGenerationDescripteurCommand command = new CptGenerationDescripteurCommand();
		command.setCptGenerationDescripteurId(cptGenerationDescripteurRepresentation.getCptGenerationDescripteurId());
		command.setTitre(cptGenerationDescripteurRepresentation.getTitre());
		command.setExeOrdre(cptGenerationDescripteurRepresentation.getExeOrdre());
		command.setDescripteur(getJsonFromObject(descripteur));
		command.setDateCreation(cptGenerationDescripteurRepresentation.getDCreation());
		// Carries the lock version read at the last fetch, not a freshly read one.
		command.setLockVersion(cptGenerationDescripteurRepresentation.getLockVersion());
		command.setDateModification("MAJ_SERVEUR");
		command.setPersIdCreation(cptGenerationDescripteurRepresentation.getPersIdCreation());
		// The modifier is the current application user, while the creator is kept from the record.
		command.setPersIdModification(myApp.appUserInfo().getPersId().longValue());
		command.setDefaut(cptGenerationDescripteurRepresentation.isDefaut());
		command.setTypeDescripteur(typeDescripteur.name());
		command.setHashFile(cptGenerationDescripteurRepresentation.getHashFile());
		
		descripteurService.majCptGenerationDescripteurCmd(command);
		
		// Refetches after the update so that later commands start from the stored record rather
		// than the values just sent.
		fetchDescripteur();
		
		mainPanel.updateData();
		formulesEditees = false;
		refreshActions();
	}

	/** Exporte le paramétrage dans un fichier JSON */
	private void onExport() throws Exception {

		ExportFactoryClient exportFactoryClient = new ExportFactoryClient();
		// A null file means the selection was cancelled, and then nothing is written.
		File file = exportFactoryClient.showFileSelectDialog("json", "Fichier JSON");
		if (file != null) {
			Path path = file.toPath();
			
			try {
				// The JSON is written with the platform's default charset via getBytes.
				Files.write(path, getJsonFromObject(descripteur).getBytes());
				if (!Files.exists(path)) {
					throw new GfcException("Le fichier " + path.toAbsolutePath().toString() + " n'existe pas.");
				}
			} catch(Exception e) {
				// Any failure, including the existence check above, is rethrown as a GfcException
				// that keeps only the message.
				throw new GfcException(e.getMessage());
			}
			
			if (!showConfirmationDialog("Confirmation", "Le fichier " + path.toAbsolutePath().toString() + " a été enregistré. Souhaitez-vous l'ouvrir ?", "Non")) {
				return;
			} else {
				// The saved file is opened with the operating system only when the user confirms.
				OperatingSystemHelper.openFile(path.toAbsolutePath().toString());
			}
		}
	}

	/**
	 * Charge le descripteur de l'exercice précédent
	 * @throws Exception
	 */
	private void onRecopieNMoins1() throws Exception {

		// Sends the same identity fields as the save command, with the current descriptor, and
		// lets the server fill in the previous exercice's data.
		CptGenerationDescripteurCommand command = new CptGenerationDescripteurCommand();
		command.setCptGenerationDescripteurId(cptGenerationDescripteurRepresentation.getCptGenerationDescripteurId());
		command.setTitre(cptGenerationDescripteurRepresentation.getTitre());
		command.setExeOrdre(cptGenerationDescripteurRepresentation.getExeOrdre());
		command.setDescripteur(getJsonFromObject(descripteur));
		command.setDateCreation(cptGenerationDescripteurRepresentation.getDCreation());
		command.setPersIdCreation(cptGenerationDescripteurRepresentation.getPersIdCreation());
		command.setPersIdModification(myApp.appUserInfo().getPersId().longValue());
		command.setTypeDescripteur(typeDescripteur.name());
		command.setHashFile(cptGenerationDescripteurRepresentation.getHashFile());
		command.setLockVersion(cptGenerationDescripteurRepresentation.getLockVersion());

		// The returned record replaces the current one, so later saves use its id and lock
		// version.
		cptGenerationDescripteurRepresentation = descripteurService.dataRecoveryNMoins1(command);
		descripteur = (Descripteur) getObjectFromJson(cptGenerationDescripteurRepresentation.getDescripteur(), Descripteur.class);
		// The flag is not changed here, so save and cancel keep whatever state they had before the
		// copy.
		mainPanel.updateData();
	}
	
	/**
	 * Importer un modèle
	 */
	private void onImporterModele() {

		// The wait cursor is set before the chooser opens, and it is reset both on cancel and in
		// the finally block.
		setWaitCursor(true);
		JFileChooser fileChooser = new JFileChooser();
		((BasicFileChooserUI)fileChooser.getUI()).getNewFolderAction().setEnabled(false);
		fileChooser.setMultiSelectionEnabled(false);
		// Only files with the json extension are listed.
		fileChooser.setFileFilter(new FileNameExtensionFilter("Fichiers Descripteur", "json", "json"));

		if (fileChooser.showOpenDialog(getMyDialog()) != JFileChooser.APPROVE_OPTION) {
			setWaitCursor(false);
			return;
		}
		
		try {
			File fileDescripteur = fileChooser.getSelectedFile();
			
			// A missing file, a directory or an unreadable file each stop the import with a client
			// error shown by the catch below.
			if (!fileDescripteur.exists()) {
				throw new DefaultClientException("Le fichier n'existe pas.");
			}
			if (!fileDescripteur.isFile()) {
				throw new DefaultClientException("Le fichier n'existe pas.");
			}
			if (!fileDescripteur.canRead()) {
				throw new DefaultClientException("Impossible de lire le fichier.");
			}
			
			// Parsing into Descripteur and serializing again sends JSON in the shape of the
			// Descripteur mapping, not the raw file text.
			Descripteur descripteurFile = (Descripteur) getObjectFromJsonFile(new BufferedReader(new FileReader(fileDescripteur)), Descripteur.class);
			String json = getJsonFromObject(descripteurFile);
			CptGenerationDescripteurCommand command = new CptGenerationDescripteurCommand();
			// No descriptor id is copied into this command, and the title gets a " (importé)"
			// suffix.
			command.setTitre(cptGenerationDescripteurRepresentation.getTitre() + " (importé)");
			// The target exercice comes from the file's metadata, not from the exercice selected
			// in the dialog.
			command.setExeOrdre(descripteurFile.getMetadata().getExercice());
			command.setDescripteur(json);
			command.setLockVersion(this.cptGenerationDescripteurRepresentation.getLockVersion());
			command.setPersIdCreation(myApp.appUserInfo().getPersId().longValue());
			command.setPersIdModification(myApp.appUserInfo().getPersId().longValue());
			command.setTypeDescripteur(typeDescripteur.name());
				
			// The user's answer decides whether the server also copies the N-1 data into the
			// imported descriptor.
			boolean withDataRecovery = showConfirmationDialog("Import nouveau descripteur", "Souhaitez-vous récupérer les données N-1 sur cet import ?", "Non");
			
			CptGenerationDescripteurRepresentation cptGenerationDescripteurMerged = descripteurService.importDescripteur(command, withDataRecovery, getExercice().exeExercice());
			// When the server result belongs to the displayed exercice, it replaces the record on
			// screen. For another exercice, only a success message naming that exercice is shown.
			if (cptGenerationDescripteurRepresentation.getExeOrdre().equals(cptGenerationDescripteurMerged.getExeOrdre())) {
				cptGenerationDescripteurRepresentation = cptGenerationDescripteurMerged;
				descripteur = (Descripteur) getObjectFromJson(cptGenerationDescripteurRepresentation.getDescripteur(), Descripteur.class);
				mainPanel.updateData();
			}
			else {
				showInfoDialog(String.format("L'import du nouveau descripteur pour l'exercice %s a été effectué avec succès.", cptGenerationDescripteurMerged.getExeOrdre()));
			}
		} catch(Exception e) {
			setWaitCursor(false);
			showErrorDialog(e);
		} finally {

			setWaitCursor(false);
		}
	}

	/**
	 * Annuler les modifications
	 * @throws Exception
	 */
	private void onAnnuler() throws Exception {
		// Discards local edits by reloading the record from the server.
		fetchDescripteur();
		mainPanel.updateData();
		formulesEditees = false;
		refreshActions();
	}
	
	/**
	 * Imprimer le descripteur
	 */
	private void onImprimer() {
		try {
			NSMutableDictionary dico = new NSMutableDictionary();
			// The report parameter EXE_ORDRE comes from the primary key of the application user's
			// current exercice, not from getExercice.
			dico.takeValueForKey(ServerProxy.serverPrimaryKeyForObject(getEditingContext(),myApp.appUserInfo().getCurrentExercice()).valueForKey("exeOrdre"), "EXE_ORDRE");
	        String filePath = null;
			// The report is chosen by the same BILAN test that picked the panel.
			if(isBilan(typeDescripteur)) {
				filePath = ReportFactoryClient.imprimerBilanFormules(myApp.editingContext(), myApp.temporaryDir,dico);
			} else {
				filePath =  ReportFactoryClient.imprimerCompteResultatFormules(myApp.editingContext(), myApp.temporaryDir,dico);
			}
			
			// A null path means no report file was produced, and nothing is opened.
			if (filePath != null) {
				myApp.openPdfFile(filePath);
			}
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	
	/**
	 * One ObjectMapper with default settings is shared by every helper below; by Jackson default,
	 * unknown JSON properties make reading fail.
	 */
	private static ObjectMapper mapper = new ObjectMapper();

	public static <T> T getObjectFromGenericMap(Map<Object, Object> genericMap, Class<T> clazz) {
		// Converts a map into the target class through the mapper, without producing a JSON
		// string.
		return mapper.convertValue(genericMap, clazz);
	}

	public static <T> T getGenericMapFromJson(String json, TypeReference<HashMap<Object, Object>> type) {
		try {
			// Unchecked cast: the caller's T must accept the HashMap that the TypeReference
			// produces.
			return (T) mapper.readValue(json, type);
		} catch (IOException e) {
			throw new GfcException(e);
		}
	}

	/**
	 * IOExceptions are wrapped in GfcException, which needs no throws clause, so callers see an
	 * unchecked error.
	 */
	public static <T> String getJsonFromObject(T obj) {
		try {
			return mapper.writer().writeValueAsString(obj);
		} catch (IOException e) {
			throw new GfcException(e);
		}
	}

	public static <T> T getObjectFromJsonFile(BufferedReader json, Class<T> clazz) {
		try {
			return mapper.readValue(json, clazz);
		} catch (IOException e) {
			throw new GfcException(e);
		}
	}

	public static <T> T getObjectFromJson(String json, Class<T> clazz) {
		try {
			return mapper.readValue(json, clazz);
		} catch (IOException e) {
			throw new GfcException(e);
		}
	}

	/**
	 * Returns the same instance that save, N-1 copy and export serialize, so changes made through
	 * it are what those operations send.
	 */
	public Descripteur getDescripteur() {
		return descripteur;
	}
}
