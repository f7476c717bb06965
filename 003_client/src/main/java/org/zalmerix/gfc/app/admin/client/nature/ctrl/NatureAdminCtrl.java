/*
 * Drives the dialog that administers expense and revenue natures. Two sub-controllers share one
 * editing context, and their panels are wrapped in a NatureAdminPanel. On save, it scans the
 * context's pending inserts and deletes of NatureDepensesExercice and NatureRecettesExercice rows
 * and sends a before/after business event for each through EvenementMetierService. It then commits
 * everything with one saveChanges under the context lock. An insert is reported as inactive to
 * active, a delete as active to inactive, and closing reverts all pending changes.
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
import org.zalmerix.gfc.app.admin.client.event.beans.content.NatureModifieeContent;
import org.zalmerix.gfc.app.admin.client.event.metier.nature.reader.ReaderNatureDepensesExerciceAvantModification;
import org.zalmerix.gfc.app.admin.client.event.metier.nature.reader.ReaderNatureRecettesExerciceAvantModification;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepensesExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettes;
import org.zalmerix.gfc.app.admin.client.metier.EONatureRecettesExercice;
import org.zalmerix.gfc.app.admin.client.nature.ui.NatureAdminPanel;
import org.zalmerix.gfc.schema.event.beans.v20.content.Content20;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NatureAdminCtrl extends ModifCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(NatureAdminCtrl.class);
	
	/**
	 * Returned by title() and defaultDimension() as the dialog caption and its default 860 by 550
	 * pixel size.
	 */
	private static final String TITLE = "Administration des natures de dépenses et de recettes";
	private static final Dimension SIZE = new Dimension(860, 550);

	private NatureAdminPanel adminPanel;
	private NatureAdminPanel.INatureAdminMdl adminMdl;	
	
	private NatureDepensesCtrl depensesCtrl;
	private NatureRecettesCtrl recettesCtrl;
	
	private Action actionSave;
	private Action actionClose;
	private Action actionCancel;
	private Action actionExport;
	
	/**
	 * @param editingContext
	 */
	public NatureAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		initActions();
		
		// Both sub-controllers get the same editing context. One saveChanges in onSave therefore
		// commits edits from both the expense and revenue panels, and
		// insertedObjects/deletedObjects cover both.
		depensesCtrl = new NatureDepensesCtrl(editingContext);
		recettesCtrl = new NatureRecettesCtrl(editingContext);
		
		// The model must exist before initAdminPanel, which passes it to the panel constructor
		// along with the sub-controllers' panels. Both sub-controllers must be built first as
		// well.
		adminMdl = new NatureAdminMdl(this);
		initAdminPanel();
	}
	
	/**
	 * Le conteneur de l'ensemble des pannels de natures
	 */
	private void initAdminPanel() {
		adminPanel = new NatureAdminPanel(adminMdl, depensesCtrl.getDepensesPanel(),
				recettesCtrl.getRecettesPanel());
	}
	
	/**
	 * Init
	 */
	private void initActions() {
		actionSave = new ActionSave();
		actionClose = new ActionClose();
		actionCancel = new ActionCancel();
		actionExport = new ActionExport();
	}
	
	@Override
	public void onClose() {
		// Reverting discards every unsaved insert, delete and update in the shared context before
		// the dialog closes, so none of them is carried into a later save on that context.
		getEditingContext().revert();
		getMyDialog().onCloseClick();
	}
	
	@Override
	protected void onCancel() {
		// Nothing happens unless the user confirms. Failures while cancelling or refreshing are
		// shown in an error dialog instead of being thrown.
		if (showConfirmationDialog("Confirmation", "Souhaitez-vous vraiment annuler vos modifications en dépenses et recettes ?", "Non"))
			try {
				depensesCtrl.onCancel();
				adminPanel.updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
	}

	@Override
	public boolean onSave() {
		boolean resultat = false;
		// The finally block resets the wait cursor whether the save succeeds or fails.
		setWaitCursor(true);
		
		try {
			// Runs before the lock is taken, so an exception here reaches the error dialog without
			// the context ever being locked.
			checkBeforeSave();
			
			try {
				// Events are built before saveChanges because they are read from insertedObjects()
				// and deletedObjects(), which EOF empties once the changes are saved.
				getEditingContext().lock();
				
				gererEnvoiEvenementsNaturesModifiees();
				
				getEditingContext().saveChanges();
				
				ZLogger.debug("Modifications enregistrées");
				
			} catch (Exception e) {
				// The failure path unlocks before rethrowing and the success path unlocks below,
				// so each path releases the lock exactly once. The outer catch then shows the
				// error and returns false.
				getEditingContext().unlock();
				throw e;
			}
			getEditingContext().unlock();
			// The panel is refreshed only after a successful commit.
			adminPanel.updateData();
			resultat = true;

		} catch (Exception e) {
			showErrorDialog(e);
			resultat = false;
		}
		finally {
			setWaitCursor(false);
		}
		
		return resultat;
	}
	
	/**
	 * On constitue les évents émis, qu'il y ait eu ajout de nature en dépense ou en recette, ou suppression.
	 * 
	 * @throws Exception quand échec
	 */
	private void gererEnvoiEvenementsNaturesModifiees() throws Exception {

		// The connected user's persId is attached to every event sent in this pass.
		final Integer persId = getUser().getUtilisateur().personne_persId();
		
		// NatureDepensesExercice - POST
		List<EONatureDepensesExercice> naturesDepensesExercicesActivees = getEntitiesFromEditingContext(
				getEditingContext().insertedObjects(), "NatureDepensesExercice");
		if (!naturesDepensesExercicesActivees.isEmpty()) {

		    EONatureDepensesExercice natureDepensesExercice;
		    NatureModifieeContent oldNatureModifieeContent;
		    NatureModifieeContent newNatureModifieeContent;
		    EONatureDepenses natureDepenses;
			
			// An inserted year row means the nature was not active for that year before. Example:
			// inserting the row for nature X in year E sends old (E, X, label, false, "DEPENSE")
			// and new (E, X, label, true, "DEPENSE").
			for (final EONatureDepensesExercice ndex : naturesDepensesExercicesActivees) {

				natureDepensesExercice = ndex;
				
				natureDepenses = natureDepensesExercice.toNatureDepenses(); 
				
				// old
				oldNatureModifieeContent = buildNatureDepenseModifieeContent(
						natureDepensesExercice.toExercice().exeExercice(),
						natureDepenses, false);
				
				// new
				newNatureModifieeContent = buildNatureDepenseModifieeContent(
						natureDepensesExercice.toExercice().exeExercice(),
						natureDepenses, true
				);
				
				envoiEvenementNatureModifiee(persId, oldNatureModifieeContent, newNatureModifieeContent);
			}
		}
		
		// NatureDepensesExercice - DELETE
		List<EONatureDepensesExercice> naturesDepensesExercicesDesactivees = getEntitiesFromEditingContext(
				getEditingContext().deletedObjects(), "NatureDepensesExercice");
		if (!naturesDepensesExercicesDesactivees.isEmpty()) {
			
			ReaderNatureDepensesExerciceAvantModification reader;

		    Integer exercice;
		    EONatureDepenses natureDepenses;
		    NatureModifieeContent oldNatureModifieeContent;
		    NatureModifieeContent newNatureModifieeContent;
		    
			// Deletion is the mirror of insertion: old has actif true and new has false. Year and
			// nature come through a reader built on the deleted row rather than through
			// toExercice()/toNatureDepenses() as in the insertion branch.
			for (final EONatureDepensesExercice ndex : naturesDepensesExercicesDesactivees) {
				
				reader = new ReaderNatureDepensesExerciceAvantModification(ndex);
				
				exercice = reader.exercice();
				
				natureDepenses = reader.natureDepenses();
				
				// old
				oldNatureModifieeContent = buildNatureDepenseModifieeContent(exercice, natureDepenses, true);
				
				// new
				newNatureModifieeContent = buildNatureDepenseModifieeContent(exercice, natureDepenses, false);
				
				envoiEvenementNatureModifiee(persId, oldNatureModifieeContent, newNatureModifieeContent);
			}
		}
		
		// NatureRecettesExercice - POST
		List<EONatureRecettesExercice> naturesRecettesExercicesActivees = getEntitiesFromEditingContext(
				getEditingContext().insertedObjects(), "NatureRecettesExercice");
		// Same as the expense insertion branch, but for revenue rows, tagged "RECETTE".
		if (!naturesRecettesExercicesActivees.isEmpty()) {
			
		    EONatureRecettes natureRecettes;
		    NatureModifieeContent oldNatureModifieeContent;
		    NatureModifieeContent newNatureModifieeContent;
		    
			for (final EONatureRecettesExercice nrex : naturesRecettesExercicesActivees) {
				
				natureRecettes = nrex.toNatureRecettes(); 
				
				// old
				oldNatureModifieeContent = buildNatureRecetteModifieeContent(
						nrex.toExercice().exeExercice(), natureRecettes, false);
				
				// new
				newNatureModifieeContent = buildNatureRecetteModifieeContent(
						nrex.toExercice().exeExercice(), natureRecettes, true);
				
				envoiEvenementNatureModifiee(persId, oldNatureModifieeContent, newNatureModifieeContent);
			}
		}

		// NatureRecettesExercice - DELETE
		List<EONatureRecettesExercice> naturesRecettesExercicesDesactivees = getEntitiesFromEditingContext(
				getEditingContext().deletedObjects(), "NatureRecettesExercice");
		// Same as the expense deletion branch, reading year and nature through the revenue reader.
		if (!naturesRecettesExercicesDesactivees.isEmpty()) {
			
			ReaderNatureRecettesExerciceAvantModification reader;
			
			Integer exercice;
			EONatureRecettes natureRecettes;
			NatureModifieeContent oldNatureModifieeContent;
			NatureModifieeContent newNatureModifieeContent;
			
			for (final EONatureRecettesExercice nrex : naturesRecettesExercicesDesactivees) {
				
				reader = new ReaderNatureRecettesExerciceAvantModification(nrex);
				
				exercice = reader.exercice();
				
				natureRecettes = reader.natureRecettes();
				
				// old
				oldNatureModifieeContent = buildNatureRecetteModifieeContent(exercice, natureRecettes, true);
				
				// new
				newNatureModifieeContent = buildNatureRecetteModifieeContent(exercice, natureRecettes, false);

				envoiEvenementNatureModifiee(persId, oldNatureModifieeContent, newNatureModifieeContent);
			}
		}

	}
	
	/**
	 * @param objects
	 * @param entityName le nom de l'entité à récupérer
	 * @return Les entités d'un type parmi les objets donnés de l'EC
	 */
	private <T> List<T> getEntitiesFromEditingContext(NSArray<EOEnterpriseObject> objects,
			String entityName) {

		// Objects are matched on the exact entity name string, and each match is cast unchecked to
		// T. A caller whose T does not fit the name gets a ClassCastException only when an element
		// is used. Empty input yields an empty list, which the callers skip.
		List<T> result = new ArrayList<T>();
		
		for (final EOEnterpriseObject eo : objects)
			if (entityName.equals(eo.entityName()))
				result.add((T) eo);
		
		return result;
	}
	
	/**
	 * @param exercice
	 * @param natureDepenses
	 * @param actif
	 * @return Le contenu pour un évent de nature de dépenses modifiée
	 */
	private NatureModifieeContent buildNatureDepenseModifieeContent(Integer exercice, 
			EONatureDepenses natureDepenses,
			boolean actif) {
		
		// Only the code and label of the nature are carried, plus the year, the flag and the
		// "DEPENSE" tag.
		return buildNatureModifieeContent(exercice, 
				natureDepenses.code(), 
				natureDepenses.libelle(),
				actif, 
				"DEPENSE");
	}
	
	/**
	 * @param exercice 
	 * @param natureRecettes
	 * @param actif
	 * @return Le contenu pour un évent de nature de recettes modifiée
	 */
	private NatureModifieeContent buildNatureRecetteModifieeContent(Integer exercice, 
			EONatureRecettes natureRecettes, 
			boolean actif) {
		
		// The revenue counterpart of the expense builder, tagged "RECETTE".
		return buildNatureModifieeContent(exercice, 
				natureRecettes.code(), 
				natureRecettes.libelle(), 
				actif,
				"RECETTE");
	}
	
	/**
	 * @param exercice
	 * @param code
	 * @param libelle
	 * @param actif
	 * @param type "DEPENSE" ou "RECETTE"
	 * @return Le contenu d'un évenement de nature modifiée
	 */
	private NatureModifieeContent buildNatureModifieeContent(
			Integer exercice,
			String code,
			String libelle,
			boolean actif,
			String type) {
		
		// Old and new contents built for one row differ only in actif, since code, label, year and
		// type come from the same nature and year.
		return new NatureModifieeContent(exercice, code, libelle, actif, type);
	}
	
	/**
	 * Construit un event content et envoie l'évenement de modif d'une nature
	 * 
	 * @param persId Le persId de l'utilisateur
	 * @param oldNatureModifieeContent 
	 * @param newNatureModifieeContent 
	 * @throws Exception quand échec 
	 */
	private void envoiEvenementNatureModifiee(Integer persId,
			NatureModifieeContent oldNatureModifieeContent,
			NatureModifieeContent newNatureModifieeContent) throws Exception {
		
		// Each call sends exactly one event pairing the previous and new state. An exception here
		// propagates to onSave, which stops the remaining events and skips saveChanges.
		Content20<NatureModifieeContent> content = new Content20<NatureModifieeContent>();
		content.setAncienneValeur(oldNatureModifieeContent);
		content.setNouvelleValeur(newNatureModifieeContent);
	
		EvenementMetierService.getInstance().sendEventNatureModifiee(
				content, 
				persId,
				getEditingContext());
	}
	
	private void onExport() {
		showinfoDialogFonctionNonImplementee();
	}
	
	/**
	 * @throws Exception Quand échec
	 */
	private void checkBeforeSave() throws Exception {
		
	}
	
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
		return adminPanel;
	}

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
	
	public NatureAdminPanel getAdminPanel() {
		return adminPanel;
	}
	
	public NatureAdminPanel.INatureAdminMdl getAdminMdl() {
		return adminMdl;
	}
	
	/**
	 * Labelled "Export" with the download_16 icon; triggering it calls onExport.
	 */
	private final class ActionExport extends AbstractAction {
		public ActionExport() {
			putValue(Action.NAME, "Export");
			putValue(Action.SHORT_DESCRIPTION, "Exporter");
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("download_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onExport();
		}
	}
	
}
