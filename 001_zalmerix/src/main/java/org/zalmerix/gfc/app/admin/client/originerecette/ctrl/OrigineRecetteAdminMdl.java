/*
 * Adapts the controller to what the origins admin panel reads: most getters forward straight to
 * the controller, while this model owns the tree actions and the search state. The search keeps
 * the last text and the nodes already hit, so each press of the search button can move to a
 * further match, and a new text or clearSrchFilter starts over. The enabled state of Ajouter,
 * Supprimer and Imprimer changes only when refreshActions is called, since the actions do not
 * watch the controller themselves. The hide checkbox is the one action exposed with its concrete
 * type, so callers can read isSelected.
 */
package org.zalmerix.gfc.app.admin.client.originerecette.ctrl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.originerecette.ui.OrigineRecetteAdminPanel;
import org.zalmerix.gfc.app.admin.client.originerecette.ui.OrigineRecetteDetailPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;

/**
 * Modèle de l'écran des origines de recettes : les actions de l'arbre (ajouter, supprimer, imprimer, rechercher,
 * masquer les origines hors exercice) et ce que le panneau lit du contrôleur.
 */
public class OrigineRecetteAdminMdl implements OrigineRecetteAdminPanel.IOrigineRecetteAdminMdl {

	private final OrigineRecetteAdminCtrl ctrl;
	private final Action actionAjouter = new ActionAjouter();
	private final Action actionSupprimer = new ActionSupprimer();
	private final Action actionImprimer = new ActionImprimer();
	private final Action actionSrchFilter = new ActionSrchFilter();
	private final ActionHideNonFilteredNodes actionHideNonFilteredNodes = new ActionHideNonFilteredNodes();
	/**
	 * Nodes already selected for the current search text; the list is handed to find on every
	 * search and grows by one per hit.
	 */
	private final ArrayList<OrigineRecetteTreeNode> nodesToIgnoreInSrch = new ArrayList<>();
	/**
	 * Text of the previous search, compared with the current text to decide whether the hit list
	 * must be emptied.
	 */
	private String lastSrchTxt;

	public OrigineRecetteAdminMdl(OrigineRecetteAdminCtrl ctrl) {
		this.ctrl = ctrl;
	}

	/** Ajouter, supprimer et imprimer ne sont possibles qu'hors modification. */
	public void refreshActions() {
		actionAjouter.setEnabled(!ctrl.isEditing());
		// Deleting also needs a selected origin that is not the root.
		actionSupprimer.setEnabled(!ctrl.isEditing() && ctrl.getSelectedOrigine() != null && !ctrl.getSelectedOrigine().isRacine());
		actionImprimer.setEnabled(!ctrl.isEditing());
	}

	/** Vide la recherche dans l'arbre. */
	public void clearSrchFilter() {
		// The field value, the hit list and the remembered text are reset together, so the next
		// search starts with no exclusions.
		ctrl.getTreeSrchFilterMdl().setValue(null);
		nodesToIgnoreInSrch.clear();
		lastSrchTxt = null;
	}

	public OrigineRecetteDetailPanelMdl origineDetailPanelMdl() {
		return ctrl.getOrigineRecetteDetailPanelMdl();
	}

	public ActionHideNonFilteredNodes actionHideNonFilteredNodes() {
		return actionHideNonFilteredNodes;
	}

	/**
	 * Sélectionne la prochaine origine dont l'abréviation contient le texte cherché ; un nouveau texte repart du
	 * début.
	 */
	private void onTreeFilterSrch() {
		String texte = ctrl.getTreeSearchString();
		// A null text always resets the list, even when the previous text was null too, because
		// the null test short-circuits the comparison. For example, searching "VEN" twice: the
		// first call empties the list, selects node A and records it; the second call keeps [A]
		// and gets whatever find returns with A excluded. When find returns null, nothing is
		// selected and the list stays as it is, so later presses with the same text behave the
		// same until the text changes or clearSrchFilter runs.
		if (texte == null || !texte.equals(lastSrchTxt)) {
			nodesToIgnoreInSrch.clear();
			lastSrchTxt = texte;
		}
		OrigineRecetteTreeNode node = ctrl.getOrigineRecetteTreeMdl().find(null, texte, nodesToIgnoreInSrch);
		if (node != null) {
			// The selection needs the full path from the root; scrollPathToVisible also expands
			// the ancestors, so a match inside a collapsed branch still shows.
			TreePath path = new TreePath(ctrl.getOrigineRecetteTreeMdl().getPathToRoot(node));
			ctrl.adminPanel().getTreeOrigine().setSelectionPath(path);
			ctrl.adminPanel().getTreeOrigine().scrollPathToVisible(path);
			nodesToIgnoreInSrch.add(node);
		}
	}

	@Override
	public Action actionAjouter() {
		return actionAjouter;
	}

	@Override
	public Action actionSupprimer() {
		return actionSupprimer;
	}

	@Override
	public Action actionImprimer() {
		return actionImprimer;
	}

	@Override
	public Action actionSrchFilter() {
		return actionSrchFilter;
	}

	@Override
	public Action actionHideNonFiltered() {
		return actionHideNonFilteredNodes;
	}

	@Override
	public Action actionSave() {
		return ctrl.actionSave();
	}

	@Override
	public Action actionCancel() {
		return ctrl.actionCancel();
	}

	@Override
	public Action actionClose() {
		return ctrl.actionClose();
	}

	@Override
	public TreeModel getTreeModel() {
		return ctrl.getOrigineRecetteTreeMdl();
	}

	@Override
	public TreeCellRenderer getTreeCellRenderer() {
		return ctrl.getOrigineTreeCellRenderer();
	}

	@Override
	public ComboBoxModel getExercicesComboModel() {
		return ctrl.getExercicesComboModel();
	}

	@Override
	public Map getMapFilter() {
		return ctrl.getMapFilter();
	}

	@Override
	public ActionListener getExerciceFilterListener() {
		return ctrl.getExerciceFilterListener();
	}

	@Override
	public ZTextField.IZTextFieldModel getTreeSrchModel() {
		return ctrl.getTreeSrchFilterMdl();
	}

	@Override
	public OrigineRecetteDetailPanel.IOrigineRecetteDetailPanelMdl getDetailPanelMdl() {
		return ctrl.getOrigineRecetteDetailPanelMdl();
	}

	/** L'état de l'origine sélectionnée sur l'exercice choisi. */
	@Override
	public String getMessage() {
		// No selection or the root gives an empty string, which clears the message label.
		if (ctrl.getSelectedOrigine() == null || ctrl.getSelectedOrigine().isRacine()) {
			return "";
		}
		// Gives text like "<long string> : inactive sur l'exercice <exeExercice>", depending on
		// estActiveSur for the exercice chosen in the filter.
		return ctrl.getSelectedOrigine().getLongString() + (ctrl.getSelectedOrigine().estActiveSur(ctrl.getSelectedExercice()) ? " : active" : " : inactive")
				+ " sur l'exercice " + ctrl.getSelectedExercice().exeExercice();
	}

	private final class ActionAjouter extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionAjouter() {
			super("Ajouter", ZIcon.getIconForName("plus_16"));
			putValue(SHORT_DESCRIPTION, "Ajouter une origine sous l'origine sélectionnée");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ctrl.onAjouter();
		}
	}

	private final class ActionSupprimer extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionSupprimer() {
			super("Supprimer", ZIcon.getIconForName("remove_16"));
			putValue(SHORT_DESCRIPTION, "Supprimer l'origine sélectionnée");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ctrl.onSupprimer();
		}
	}

	private final class ActionImprimer extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionImprimer() {
			super("Imprimer");
			putValue(SHORT_DESCRIPTION, "Imprimer les origines de recettes");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ctrl.onImprimer();
		}
	}

	private final class ActionSrchFilter extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionSrchFilter() {
			// Empty name, so a button built from this action shows only the icon.
			super("", ZIcon.getIconForName("find_16"));
			putValue(SHORT_DESCRIPTION, "Rechercher/suivant");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onTreeFilterSrch();
		}
	}

	/** Case à cocher : l'arbre ne montre que les origines actives sur l'exercice choisi. */
	public final class ActionHideNonFilteredNodes extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionHideNonFilteredNodes() {
			super("Masquer les origines non actives sur l'exercice");
			// Starts unchecked; SELECTED_KEY keeps a JCheckBox built from this action in step with
			// the value.
			putValue(SELECTED_KEY, Boolean.FALSE);
		}

		public boolean isSelected() {
			// A missing or non-Boolean value counts as unchecked.
			return Boolean.TRUE.equals(getValue(SELECTED_KEY));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Each toggle makes the controller rebuild the whole tree model, which can read the
			// new state through isSelected.
			ctrl.updateTreeModelFull();
		}
	}
}
