/*
 * Drives the exercices window. Its inner model supplies the panel with every exercice from
 * EOsFinder and with the state labels, and it enables the next-state action only while a row is
 * selected. onEtatSuivant moves the selected exercice one step along the ETATS order after the
 * user confirms, saves at once and reloads the table. If saving fails, it reverts the editing
 * context and shows the error.
 */
package org.zalmerix.gfc.app.admin.client.exercices.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.exercices.ui.ExercicesAdminPanel;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;

/**
 * Administration des exercices : la liste des exercices et de leur état ; un exercice passe à l'état suivant de sa
 * vie (préparation, ouvert, restreint, clos), enregistré aussitôt.
 */
public class ExercicesAdminCtrl extends CommonCtrl {

	private static final String TITLE = "Administration des exercices";
	private static final Dimension WINDOW_SIZE = new Dimension(450, 350);

	/** Les états d'un exercice (exeStat), dans l'ordre où il les prend. */
	private static final Map<String, String> ETATS = new LinkedHashMap<>();

	static {
		ETATS.put("P", "Préparation");
		ETATS.put("O", "Ouvert");
		ETATS.put("R", "Restreint");
		ETATS.put("C", "Clos");
	}

	private final ActionEtatSuivant actionEtatSuivant = new ActionEtatSuivant();
	private final ActionClose actionClose = new ActionClose();
	private final ExercicesAdminPanel mainPanel;

	public ExercicesAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
		mainPanel = new ExercicesAdminPanel(new ExercicesAdminPanelModel());
	}

	/** L'état qui suit celui-ci, null pour un exercice clos. */
	private static String etatSuivant(String etat) {
		List<String> etats = new ArrayList<>(ETATS.keySet());
		// "O" has rank 1, so the result is "R"; "C" is last and gives null; a code that is not in
		// the map gives rank -1, which also returns null.
		int rang = etats.indexOf(etat);
		return rang < 0 || rang == etats.size() - 1 ? null : etats.get(rang + 1);
	}

	private void onEtatSuivant() {
		// Not null here, because the action is enabled only while a row is selected.
		EOExercice exercice = mainPanel.getSelectedExercice();
		String suivant = etatSuivant(exercice.exeStat());
		// A null next state covers both a closed exercice and an unknown state code, and both get
		// the closed message.
		if (suivant == null) {
			showInfoDialog("L'exercice " + exercice.exeExercice() + " est clos : son état ne change plus.");
			return;
		}
		if (!showConfirmationDialog("Confirmation", "Passer l'exercice " + exercice.exeExercice() + " de l'état " + ETATS.get(exercice.exeStat())
				+ " à l'état " + ETATS.get(suivant) + " ?", "Non")) {
			// If the user declines, nothing is changed.
			return;
		}
		try {
			exercice.setExeStat(suivant);
			getEditingContext().saveChanges();
			// The table is reloaded only after a successful save, so it shows the stored state.
			mainPanel.updateData();
		} catch (Exception e) {
			// revert discards every unsaved change in the shared editing context, not just the
			// state that was set above.
			getEditingContext().revert();
			showErrorDialog(e);
		}
	}

	private final class ExercicesAdminPanelModel implements ExercicesAdminPanel.IExercicesAdminPanelModel {

		public NSArray getData() {
			return EOsFinder.getAllExercices(getEditingContext());
		}

		public void selectionChanged() {
			// mainPanel can still be null if a selection event fires while the panel is being
			// built inside the constructor.
			actionEtatSuivant.setEnabled(mainPanel != null && mainPanel.getSelectedExercice() != null);
		}

		/**
		 * A double-click does nothing.
		 */
		public void onDbClick() {
		}

		public String libelleEtat(EOExercice exercice) {
			// An unknown state code is shown as the raw code.
			return ETATS.getOrDefault(exercice.exeStat(), exercice.exeStat());
		}

		public Action actionEtatSuivant() {
			return actionEtatSuivant;
		}

		public Action actionClose() {
			return actionClose;
		}
	}

	private final class ActionEtatSuivant extends AbstractAction {

		public ActionEtatSuivant() {
			super("État suivant");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Passer l'exercice sélectionné à l'état suivant");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("rightarrow_16"));
			// Disabled until selectionChanged sees a selected exercice.
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			onEtatSuivant();
		}
	}

	private final class ActionClose extends AbstractAction {

		public ActionClose() {
			super("Fermer");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(ActionEvent e) {
			// Closes the dialog that CommonCtrl holds for this controller.
			getMyDialog().onCloseClick();
		}
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_SIZE;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}
}
