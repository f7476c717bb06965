/*
 * Searches the recouvrements of the current exercise, optionally bounded by number, creation date
 * and amount. From the selected one, the user can print its content or save its direct-debit file,
 * and a wizard creates a SEPA SDD recouvrement. The panel reaches the filter map, the result array
 * and every action through SrchListener. rechercher replaces the array and asks the view to
 * redraw. setMyDialog must run before the window is used, because it builds the panel GUI and sets
 * which selection-dependent actions are enabled.
 */
package org.zalmerix.gfc.app.compta.client.recouvrement.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.ExportFactoryClient;
import org.zalmerix.gfc.app.compta.client.ReportFactoryClient;
import org.zalmerix.gfc.app.compta.client.ServerProxy;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.finders.ZFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaRecouvrement;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.recouvrement.ui.RecouvrementSrchPanel;

/**
 * Recherche des recouvrements déjà générés de l'exercice en cours : impression de leur contenu, enregistrement de leur
 * fichier de prélèvements, création d'un recouvrement SEPA SDD. L'impression du bordereau et l'émargement du relevé
 * ne sont pas disponibles.
 */
public class RecouvrementSrchCtrl extends CommonCtrl {

	private static final String TITLE = "Recouvrements";
	private static final Dimension WINDOW_DIMENSION = new Dimension(950, 550);

	/**
	 * Filled by the panel through getFilters and read by rechercher under the keys
	 * recoNumeroMin/Max, recoDateCreationMin/Max and recoMontantMin/Max; an absent or null entry
	 * means that bound is not applied.
	 */
	private final HashMap<String, Object> filters = new HashMap<>();
	private final RecouvrementSrchPanel view = new RecouvrementSrchPanel(new SrchListener());
	/**
	 * Each action runs its method reference when clicked; the constructor enables an action only
	 * when a handler is given.
	 */
	private final Action actionSrch = new ActionRecouvrement("Rechercher", "find_16", this::rechercher);
	private final Action actionClose = new ActionRecouvrement("Fermer", "fileclose_16", this::onClose);
	private final Action actionNewRecouvrementSepaSdd = new ActionRecouvrement("Nouveau recouvrement SEPA SDD", "filenew_16", this::nouveauRecouvrementSepaSdd);
	private final Action actionImprimerContenu = new ActionRecouvrement("Imprimer le contenu", "print_16", this::imprimerContenu);
	private final Action actionEnregistrerFichier = new ActionRecouvrement("Enregistrer le fichier", "filesave_16", this::enregistrerFichier);
	/**
	 * Built with a null handler, so this action and the next are disabled from construction and
	 * their buttons cannot be used.
	 */
	private final Action actionImprimerBordereau = new ActionRecouvrement("Imprimer le bordereau", "print_16", null);
	private final Action actionEmargerReleve = new ActionRecouvrement("Emarger le relevé", "emarger_16", null);
	/**
	 * Starts empty so the panel can draw its table before any search; rechercher replaces the
	 * whole array rather than modifying it.
	 */
	private NSArray recouvrements = NSArray.EmptyArray;

	public RecouvrementSrchCtrl(EOEditingContext editingContext) {
		super(editingContext);
	}

	@Override
	public void setMyDialog(ZKarukeraDialog dial) {
		// The dialog is handed to the view before initGUI, and onSelectionChanged runs last so the
		// print and save actions match the selection from the start.
		super.setMyDialog(dial);
		view.setMyDialog(dial);
		view.initGUI();
		onSelectionChanged();
	}

	private void rechercher() {
		NSMutableArray<Object> args = new NSMutableArray<>();
		args.addObject(getExercice());
		// The qualifier starts with the exercise, and each non-null filter appends its clause
		// while its value is added to args in the same order, keeping %@ placeholders and
		// arguments aligned; e.g. only recoNumeroMin=10 and recoMontantMax=500 give "exercice = %@
		// and recoNumero >= %@ and recoMontant <= %@" with args [exercice, 10, 500].
		StringBuilder condition = new StringBuilder("exercice = %@");
		for (String[] borne : new String[][] { { "recoNumeroMin", "recoNumero >= %@" }, { "recoNumeroMax", "recoNumero <= %@" }, { "recoDateCreationMin", "recoDateCreation >= %@" },
				{ "recoDateCreationMax", "recoDateCreation <= %@" }, { "recoMontantMin", "recoMontant >= %@" }, { "recoMontantMax", "recoMontant <= %@" } }) {
			if (filters.get(borne[0]) != null) {
				condition.append(" and ").append(borne[1]);
				args.addObject(filters.get(borne[0]));
			}
		}
		try {
			// Results come sorted by ascending number; if the fetch throws, the assignment is
			// skipped, so the previous array stays and the view is not refreshed.
			recouvrements = ZFinder.fetchArray(getEditingContext(), EOComptaRecouvrement.ENTITY_NAME, condition.toString(), args,
					new NSArray(EOSortOrdering.sortOrderingWithKey(EOComptaRecouvrement.RECO_NUMERO_KEY, EOSortOrdering.CompareAscending)), true);
			view.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/** L'assistant de création d'un recouvrement SEPA SDD ; la recherche est relancée à son retour. */
	private void nouveauRecouvrementSepaSdd() {
		new RecouvrementSepaSddCtrl(getEditingContext()).openDialog(getMyDialog(), true);
		// The search runs again so the list reflects what the wizard did.
		rechercher();
	}

	private Object recoOrdre(EOEnterpriseObject recouvrement) {
		// Asks the server for the object's primary-key dictionary and returns its recoOrdre entry,
		// which identifies the recouvrement to the report and to the recouvrement service.
		return ServerProxy.serverPrimaryKeyForObject(getEditingContext(), recouvrement).valueForKey("recoOrdre");
	}

	private void imprimerContenu() {
		try {
			NSMutableDictionary<String, Object> metadata = new NSMutableDictionary<>();
			// Only reachable with a selection, because onSelectionChanged disables this action
			// otherwise; the report receives the key under RECO_ORDRE, writes its PDF to the
			// temporary directory and the file is opened.
			metadata.takeValueForKey(recoOrdre(view.getSelectedObject()), "RECO_ORDRE");
			myApp.openPdfFile(ReportFactoryClient.imprimerContenuRecouvrement(getEditingContext(), myApp.temporaryDir, metadata));
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	/** Le fichier de prélèvements du recouvrement, lu sur le serveur, enregistré où l'utilisateur le choisit. */
	private void enregistrerFichier() {
		try {
			// The content is fetched before the file chooser opens, so a server error is shown
			// without asking for a destination.
			String contenu = ServicesRegistry.recouvrementService().contenuFichier(((Number) recoOrdre(view.getSelectedObject())).longValue());
			File fichier = new ExportFactoryClient().showFileSelectDialog("txt", "Fichier de prélèvements");
			// A null file means the user cancelled and nothing is written.
			if (fichier != null) {
				// Encoded as ISO-8859-1, so characters outside that charset become '?';
				// Files.write with no options creates the file or truncates an existing one.
				Files.write(fichier.toPath(), contenu.getBytes(StandardCharsets.ISO_8859_1));
				showInfoDialog("Le fichier " + fichier.getAbsolutePath() + " est enregistré.");
			}
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	private void onSelectionChanged() {
		// Called by the panel through SrchListener; only the print-content and save-file actions
		// depend on the selection.
		boolean selection = view.getSelectedObject() != null;
		actionImprimerContenu.setEnabled(selection);
		actionEnregistrerFichier.setEnabled(selection);
	}

	private static final class ActionRecouvrement extends AbstractAction {
		private final Runnable traitement;

		ActionRecouvrement(String nom, String icone, Runnable traitement) {
			super(nom);
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName(icone));
			this.traitement = traitement;
			setEnabled(traitement != null);
		}

		public void actionPerformed(ActionEvent e) {
			traitement.run();
		}
	}

	/**
	 * The panel's only view of this controller: it returns the shared action instances, so
	 * enabling changes made here show on the panel's buttons.
	 */
	private final class SrchListener implements RecouvrementSrchPanel.IRecouvrementSrchPanelListener {
		public Action actionClose() {
			return actionClose;
		}

		public Action actionNewRecouvrementSepaSdd() {
			return actionNewRecouvrementSepaSdd;
		}

		public Action actionEmargerReleve() {
			return actionEmargerReleve;
		}

		public Action actionImprimerContenuRecouvrement() {
			return actionImprimerContenu;
		}

		public Action actionImprimerBordereau() {
			return actionImprimerBordereau;
		}

		public Action actionEnregistrerFichier() {
			return actionEnregistrerFichier;
		}

		public NSArray getRecouvrements() {
			return recouvrements;
		}

		public HashMap getFilters() {
			return filters;
		}

		public Action actionSrch() {
			return actionSrch;
		}

		public void onSelectionChanged() {
			RecouvrementSrchCtrl.this.onSelectionChanged();
		}
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_DIMENSION;
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return view;
	}

	@Override
	public String title() {
		return TITLE;
	}
}
