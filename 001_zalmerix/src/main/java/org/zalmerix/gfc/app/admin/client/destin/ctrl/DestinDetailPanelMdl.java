/*
 * Backs the detail panel of a destination: the form's map, document listener and window come from
 * the controller, and the annualisation table has one row per exercice. getData refills three maps
 * keyed by exercice from the selected destination's annual records, and the table reads its three
 * checkbox columns from them. A checkbox edit turns its row index into an exercice through the
 * panel's display group and calls the matching controller activate or deactivate method, returning
 * that method's result. selectionChanged enables the successor panel only where the destination is
 * active.
 */
package org.zalmerix.gfc.app.admin.client.destin.ctrl;

import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.DocumentListener;

import org.zalmerix.gfc.app.admin.client.destin.ui.DestinDetailPanel;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepenseExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;

/**
 * Modèle du détail d'une destination : le formulaire, et l'annualisation (une ligne par exercice, cases activée,
 * saisie budgétaire et édition du budget).
 */
public class DestinDetailPanelMdl implements DestinDetailPanel.IDestinDetailPanelMdl {

	private final DestinAdminCtrl ctrl;
	/**
	 * Loaded once, in the constructor, and not reloaded afterwards, so the table rows stay the
	 * same for the life of this model.
	 */
	private final NSArray allExercices;
	/**
	 * Boolean per EOExercice; these maps are only filled by getData and are refilled on each call.
	 */
	private final Map caseACocherExercice = new HashMap();
	private final Map caseACocherBudgetable = new HashMap();
	private final Map caseACocherEditionBudget = new HashMap();

	public DestinDetailPanelMdl(DestinAdminCtrl ctrl) {
		this.ctrl = ctrl;
		allExercices = EOsFinder.getAllExercices(ctrl.getEditingContext());
	}

	@Override
	public Map getMap() {
		return ctrl.getMapDestination();
	}

	@Override
	public DocumentListener getDocListener() {
		return ctrl.getFormDocumentListener();
	}

	@Override
	public Window getWindow() {
		return ctrl.getMyDialog();
	}

	@Override
	public void onUserEditing() {
		// Any edit in the form puts the controller into edit mode.
		ctrl.switchEditMode(true);
	}

	/** Le successeur se choisit sur un exercice où la destination est active. */
	@Override
	public void selectionChanged() {
		EODestinationDepense destination = ctrl.getSelectedDestination();
		EOExercice exercice = getExerciceSelectionne();
		// A successor exists only on an active destination's annual record, so it is reloaded only
		// in that case.
		boolean reprisePossible = destination != null && exercice != null && destination.estActiveSur(exercice);
		if (reprisePossible) {
			ctrl.getDestinRepriseCtrl().updateDataDestinReprise();
		}
		// When reprise is not possible the panel is disabled but keeps showing its previous
		// content.
		ctrl.getDestinRepriseCtrl().getPanel().setEnabled(reprisePossible);
	}

	@Override
	public void onDbClick() {
	}

	@Override
	public Map caseACocherExercice() {
		return caseACocherExercice;
	}

	@Override
	public Map caseACocherBudgetable() {
		return caseACocherBudgetable;
	}

	@Override
	public Map caseACocherEditionBudget() {
		return caseACocherEditionBudget;
	}

	/** Les exercices, et les cases de la destination sélectionnée sur chacun. */
	@Override
	public NSArray getData() {
		EODestinationDepense destination = ctrl.getSelectedDestination();
		if (destination == null) {
			// With no selection the maps keep their previous values.
			return null;
		}
		for (int i = 0; i < allExercices.count(); i++) {
			EOExercice exercice = (EOExercice) allExercices.objectAtIndex(i);
			EODestinationDepenseExercice info = destination.infosAnnualisees(exercice);
			// Example: an exercice without an annual record gives false, false, false; with a
			// record, active is true and the other two copy saisieBudgetaire and editionBudget.
			caseACocherExercice.put(exercice, Boolean.valueOf(info != null));
			caseACocherBudgetable.put(exercice, info == null ? Boolean.FALSE : info.saisieBudgetaire());
			caseACocherEditionBudget.put(exercice, info == null ? Boolean.FALSE : info.editionBudget());
		}
		return allExercices;
	}

	private EOExercice exerciceDeLaLigne(int row) {
		// The row index is read against displayedObjects, so it must follow the display group's
		// order, not allExercices.
		return (EOExercice) ctrl.adminPanel().getDestinationDetailPanel().getDetailAnnualisationPanel().getMyDisplayGroup().displayedObjects().objectAtIndex(row);
	}

	@Override
	public boolean onSetActiveExercice(Object value, int row) {
		EOExercice exercice = exerciceDeLaLigne(row);
		// Only Boolean.TRUE activates; false or null deactivates.
		return Boolean.TRUE.equals(value) ? ctrl.onActiverDestinationSurExercice(exercice) : ctrl.onDesactiverDestinationSurExercice(exercice);
	}

	@Override
	public boolean onSetSaisieBudgetaire(Object value, int row) {
		EOExercice exercice = exerciceDeLaLigne(row);
		return Boolean.TRUE.equals(value) ? ctrl.onActiverDestinationEnSaisieBudgetaire(exercice) : ctrl.onDesactiverDestinationEnSaisieBudgetaire(exercice);
	}

	@Override
	public boolean onSetEditionBudget(Object value, int row) {
		EOExercice exercice = exerciceDeLaLigne(row);
		return Boolean.TRUE.equals(value) ? ctrl.onActiverDestinationEnEditionBudget(exercice) : ctrl.onDesactiverDestinationEnEditionBudget(exercice);
	}

	/** L'exercice de la ligne sélectionnée (la première sans sélection), null sans ligne. */
	@Override
	public EOExercice getExerciceSelectionne() {
		NSArray exercices = ctrl.adminPanel().getDestinationDetailPanel().getDetailAnnualisationPanel().getMyDisplayGroup().displayedObjects();
		int row = ctrl.adminPanel().getDestinationDetailPanel().getDetailAnnualisationPanel().selectedRowIndex();
		// Example: with no selected row (-1) the index becomes 0, the first exercice; an empty
		// list gives null.
		return exercices.count() == 0 ? null : (EOExercice) exercices.objectAtIndex(Math.max(row, 0));
	}

	@Override
	public Component getDestinReprisePanel() {
		// The same panel instance whose enabled state selectionChanged sets.
		return ctrl.getDestinRepriseCtrl().getPanel();
	}
}
