/*
 * Administration dialog controller for expense and revenue natures. It builds an expenses
 * sub-controller and a revenues sub-controller on the same editing context it received, and places
 * their panels in one NatureAdminPanel. The panel reaches this controller's Swing actions through
 * NatureAdminMdl. Saving locks the context and turns each inserted or deleted
 * NatureDepensesExercice and NatureRecettesExercice object into a business event with an old and a
 * new activation state, then commits and refreshes the panel. Closing the window discards pending
 * changes instead of saving them.
 */
package org.zalmerix.gfc.app.admin.client.nature.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOEnterpriseObject;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.ModifCtrl;
import org.zalmerix.gfc.app.admin.client.event.EvenementMetierService;
import org.zalmerix.gfc.app.admin.client.event.beans.content.naturemodifiee.Nature;
import org.zalmerix.gfc.app.admin.client.event.beans.content.naturemodifiee.NatureModifieeContent;
import org.zalmerix.gfc.app.admin.client.event.metier.nature.reader.ReaderNatureDepensesExerciceAvantModification;
import org.zalmerix.gfc.app.admin.client.event.metier.nature.reader.ReaderNatureRecettesExerciceAvantModification;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepensesExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice;
import org.zalmerix.gfc.app.admin.client.nature.ui.NatureAdminPanel;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Contrôleur d'administration des natures de dépenses et de recettes
 */
public class NatureAdminCtrl extends ModifCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(NatureAdminCtrl.class);

	private static final String TITLE = "Administration des natures de dépenses et de recettes";
	/**
	 * Default window size of 860 by 550 pixels, returned by defaultDimension.
	 */
	private static final Dimension SIZE = new Dimension(860, 550);

	private NatureAdminPanel adminPanel;
	/**
	 * Model handed to the panel; it forwards action lookups back to this controller.
	 */
	private NatureAdminPanel.INatureAdminMdl adminMdl;

	private NatureDepensesCtrl depensesCtrl;
	private NatureRecettesCtrl recettesCtrl;

	private Action actionSave;
	private Action actionClose;
	private Action actionCancel;
	private Action actionExport;


	public NatureAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);

		// Actions are created before the model and panel, so the accessors the model forwards to
		// do not return null.
		initActions();

		depensesCtrl = new NatureDepensesCtrl(editingContext);
		recettesCtrl = new NatureRecettesCtrl(editingContext);

		// The model and then the panel come last: initAdminPanel dereferences both sub-controllers
		// and passes adminMdl, so running it earlier would pass null or throw
		// NullPointerException.
		adminMdl = new NatureAdminMdl(this);
		initAdminPanel();
	}


	private void initAdminPanel() {
		adminPanel = new NatureAdminPanel(adminMdl, depensesCtrl.getDepensesPanel(), recettesCtrl.getRecettesPanel());
	}


	private void initActions() {
		actionSave = new ActionSave();
		actionClose = new ActionClose();
		actionCancel = new ActionCancel();
		actionExport = new ActionExport(); 
	}
	

	@Override
	public void onClose() {
		// Pas de possibilité de sauver en fermeture de la fenêtre
		getEditingContext().revert();
		getMyDialog().onCloseClick();
	}


	@Override
	protected void onCancel() {
		// Acts only when the user confirms. depensesCtrl.onCancel reverts the editing context and
		// invalidates the cached expense natures, then the whole panel reloads; a failure is shown
		// in an error dialog rather than propagated.
		if (showConfirmationDialog("Confirmation", "Souhaitez-vous vraiment annuler vos modifications en dépenses et recettes ?", "Non")) {
			try {
				depensesCtrl.onCancel();
				adminPanel.updateData();
			}
			catch (Exception e) {
				showErrorDialog(e);
			}
		}
	}


	/**
	 * @see org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl#onSave()
	 */
	@Override
	public boolean onSave() {
		boolean resultat = false;
		// Returns true only when the commit succeeded. Any exception from the check, the event
		// sending or saveChanges is shown in a dialog and yields false, and the finally block
		// always restores the cursor.
		setWaitCursor(true);
		try {
			checkBeforeSave();
			try {
				// Events are sent before saveChanges because they are derived from the context's
				// insertedObjects and deletedObjects, which describe the pending changes. If event
				// sending throws, saveChanges is never reached and nothing is committed.
				getEditingContext().lock();
				gererEnvoiEvenementsNaturesModifiees();
				getEditingContext().saveChanges();
				ZLogger.debug("Modifications enregistrées");						
			}
			catch (Exception e) {
				// Unlock here and rethrow, so a failure still releases the lock before the outer
				// catch reports it.
				getEditingContext().unlock();
				throw e;
			}
			// On success the lock is released before the panel reloads from the committed state.
			getEditingContext().unlock();
			adminPanel.updateData();			
			resultat = true;
		}
		catch (Exception exception) {
			showErrorDialog(exception);
			resultat = false;
		}
		finally {
			setWaitCursor(false);
		}
		return resultat;
	}


	/**
	 * Publishes one event per changed activation row, in four passes: inserted expense rows,
	 * deleted expense rows, inserted revenue rows, then deleted revenue rows. An insertion is
	 * reported as going from inactive to active, and a deletion from active to inactive. For
	 * example, an inserted NatureDepensesExercice yields an old Nature(exercice, code, libelle,
	 * false, "DEPENSE") and a new one with true. The first failing send aborts the remaining
	 * passes.
	 */
	private void gererEnvoiEvenementsNaturesModifiees() throws Exception {
		// The same person id, taken from the connected user, is attached to every event.
		Integer persId = getUser().getUtilisateur().personne_persId();

		// GESTION DES ACTIVATIONS DE NATURES DE DEPENSE
		List<EONatureDepensesExercice> naturesDepensesExercicesActivees = getEntitiesFromEditingContext(getEditingContext().insertedObjects(), "NatureDepensesExercice");
		if (!naturesDepensesExercicesActivees.isEmpty()) {
			for (EONatureDepensesExercice natureDepensesExercice : naturesDepensesExercicesActivees) {
				EONatureDepenses natureDepenses = natureDepensesExercice.toNatureDepenses();
				Nature oldNatureModifieeContent = buildNatureDepenseModifieeContent(natureDepensesExercice.toExercice().exeExercice(), natureDepenses, false);
				Nature newNatureModifieeContent = buildNatureDepenseModifieeContent(natureDepensesExercice.toExercice().exeExercice(), natureDepenses, true);
				envoiEvenementNatureModifiee(persId, oldNatureModifieeContent, newNatureModifieeContent);
			}
		}
		// GESTION DES DESACTIVATIONS DE NATURES DE DEPENSE
		List<EONatureDepensesExercice> naturesDepensesExercicesDesactivees = getEntitiesFromEditingContext(getEditingContext().deletedObjects(), "NatureDepensesExercice");
		if (!naturesDepensesExercicesDesactivees.isEmpty()) {
			for (EONatureDepensesExercice natureDepensesExercice : naturesDepensesExercicesDesactivees) {
				// For a deleted row, the exercice and nature come from the reader built on it,
				// while inserted rows read toExercice and toNatureDepenses directly.
				ReaderNatureDepensesExerciceAvantModification reader = new ReaderNatureDepensesExerciceAvantModification(natureDepensesExercice);
				Integer exercice = reader.exercice();
				EONatureDepenses natureDepenses = reader.natureDepenses();
				Nature oldNatureModifieeContent = buildNatureDepenseModifieeContent(exercice, natureDepenses, true);
				Nature newNatureModifieeContent = buildNatureDepenseModifieeContent(exercice, natureDepenses, false);
				envoiEvenementNatureModifiee(persId, oldNatureModifieeContent, newNatureModifieeContent);
			}
		}

		// GESTION DES ACTIVATIONS DE NATURES DE RECETTES
		List<EONatureRecettesExercice> naturesRecettesExercicesActivees = getEntitiesFromEditingContext(getEditingContext().insertedObjects(), "NatureRecettesExercice");
		if (!naturesRecettesExercicesActivees.isEmpty()) {
			for (EONatureRecettesExercice natureRecettesExercice : naturesRecettesExercicesActivees) {
				EONatureRecettes natureRecettes = natureRecettesExercice.toNatureRecettes();
				Nature oldNatureModifieeContent = buildNatureRecetteModifieeContent(natureRecettesExercice.toExercice().exeExercice(), natureRecettes, false);
				Nature newNatureModifieeContent = buildNatureRecetteModifieeContent(natureRecettesExercice.toExercice().exeExercice(), natureRecettes, true);
				envoiEvenementNatureModifiee(persId, oldNatureModifieeContent, newNatureModifieeContent);
			}
		}
		// GESTION DES DESACTIVATIONS DE NATURES DE RECETTES
		List<EONatureRecettesExercice> naturesRecettesExercicesDesactivees = getEntitiesFromEditingContext(getEditingContext().deletedObjects(), "NatureRecettesExercice");
		if (!naturesRecettesExercicesDesactivees.isEmpty()) {
			for (EONatureRecettesExercice natureRecettesExercice : naturesRecettesExercicesDesactivees) {
				ReaderNatureRecettesExerciceAvantModification reader = new ReaderNatureRecettesExerciceAvantModification(natureRecettesExercice);
				Integer exercice = reader.exercice();
				EONatureRecettes natureRecettes = reader.natureRecettes();
				Nature oldNatureModifieeContent = buildNatureRecetteModifieeContent(exercice, natureRecettes, true);
				Nature newNatureModifieeContent = buildNatureRecetteModifieeContent(exercice, natureRecettes, false);
				envoiEvenementNatureModifiee(persId, oldNatureModifieeContent, newNatureModifieeContent);
			}
		}		
	}


	/**
	 * Keeps the objects whose entityName equals the given name exactly, in array order, and an
	 * empty array gives an empty list. The cast to T is unchecked, so the caller must pass the
	 * entity name matching the element type it expects, or a ClassCastException appears later when
	 * an element is used.
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> getEntitiesFromEditingContext(NSArray<EOEnterpriseObject> objects, String entityName) {
		List<T> result = new ArrayList<T>();
		for (EOEnterpriseObject object : objects) {
			if (entityName.equals(object.entityName())) {
				result.add((T) object);
			}
		}
		return result;
	}


	/**
	 * The type tag "DEPENSE" separates expense events from the "RECETTE" ones built below; each
	 * event carries only the exercice, code, label and activation flag.
	 */
	private Nature buildNatureDepenseModifieeContent(Integer exercice, EONatureDepenses natureDepenses, boolean actif) {
		return buildNatureModifieeContent(exercice, natureDepenses.code(), natureDepenses.libelle(), actif, "DEPENSE");
	}
	

	private Nature buildNatureRecetteModifieeContent(Integer exercice, EONatureRecettes natureRecettes, boolean actif) {
		return buildNatureModifieeContent(exercice, natureRecettes.code(), natureRecettes.libelle(), actif, "RECETTE");
	}


	private Nature buildNatureModifieeContent(Integer exercice, String code, String libelle, boolean actif, String type) {
		return new Nature(exercice, code, libelle, actif, type);
	}


	/**
	 * Pairs the before and after states and sends them through the EvenementMetierService
	 * singleton with the editing context being saved; exceptions propagate to onSave, which then
	 * skips saveChanges.
	 */
	private void envoiEvenementNatureModifiee(Integer persId, Nature oldNatureModifieeContent, Nature newNatureModifieeContent) throws Exception {
		NatureModifieeContent content = new NatureModifieeContent(oldNatureModifieeContent, newNatureModifieeContent);
		EvenementMetierService.getInstance().sendEventNatureModifiee(content, persId, getEditingContext());
	}

	
	private void onExport() {
		showinfoDialogFonctionNonImplementee();
	}
	

	/**
	 * Called by onSave before the context is locked; an exception thrown here aborts the save and
	 * is shown in an error dialog.
	 */
	private void checkBeforeSave() throws Exception {

	}


	// Getters généraux

	@Override
	public String title() {
		return TITLE;
	}


	@Override
	public Dimension defaultDimension() {
		return SIZE;
	}


	@Override
	public ZAbstractPanel mainPanel() {
		// Non-null once the constructor has run, since initAdminPanel is its last step.
		return adminPanel;
	}

	// Accesseurs

	public Action actionSave() {
		return actionSave;
	}


	public Action actionClose() {
		return actionClose;
	}


	public Action actionCancel() {
		return actionCancel;
	}


	public Action actionExport() {
		return actionExport;
	}

	

	/**
	 * Swing action exposed through actionExport(); it sets its label, tooltip and download_16
	 * icon, and calls onExport when triggered.
	 */
	private final class ActionExport extends AbstractAction {

		public ActionExport() {
			putValue(AbstractAction.NAME, "Export");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Exporter");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("download_16"));
		}


		public void actionPerformed(ActionEvent e) {
			onExport(); 
		}
	}

	
	public NatureAdminPanel getAdminPanel() {
		return adminPanel;
	}


	public NatureAdminPanel.INatureAdminMdl getAdminMdl() {
		return adminMdl;
	}


}
