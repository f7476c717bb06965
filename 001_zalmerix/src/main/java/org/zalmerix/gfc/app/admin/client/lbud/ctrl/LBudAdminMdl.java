/*
 * Backs the budget-organisation tree screen. It owns the add, delete and search actions and the
 * detail-panel model, and it forwards every other panel query to the controller: the tree model,
 * renderer, exercise combo, filters, and the save, cancel and close actions. refreshActions
 * decides which actions are enabled from the controller's edit state and selection, then passes
 * the refresh on to the detail model. The search keeps the last text searched and the nodes
 * already shown, so repeated clicks with the same text move through successive matches.
 */
package org.zalmerix.gfc.app.admin.client.lbud.ctrl;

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
import org.zalmerix.gfc.app.admin.client.lbud.ui.LBudAdminPanel;
import org.zalmerix.gfc.app.admin.client.lbud.ui.LBudDetailPanel;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.zutil.client.ui.forms.ZTextField;

/**
 * Modèle de l'écran de l'organigramme budgétaire : les actions de l'arbre (ajouter, supprimer, rechercher), le modèle du
 * détail et ce que le panneau lit du contrôleur.
 */
public class LBudAdminMdl implements LBudAdminPanel.ILBudAdminMdl {

	private final LBudAdminCtrl ctrl;
	private final LBudDetailPanelMdl lbudDetailPanelMdl;
	private final Action actionAjouter = new ActionAjouter();
	private final Action actionSupprimer = new ActionSupprimer();
	private final Action actionSrchFilter = new ActionSrchFilter();
	/**
	 * Nodes already selected for the current search text; they are handed to find so each new
	 * click can land on a later match.
	 */
	private final ArrayList<LBudTreeNode> nodesToIgnoreInSrch = new ArrayList<>();
	/**
	 * Text of the previous search; a different or null text empties the remembered list and the
	 * search restarts.
	 */
	private String lastSrchTxt;

	public LBudAdminMdl(LBudAdminCtrl ctrl) {
		this.ctrl = ctrl;
		// The same detail model instance is returned by both lbudDetailPanelMdl and
		// getDetailPanelMdl, so the controller and the panel share its state.
		lbudDetailPanelMdl = new LBudDetailPanelMdl(ctrl);
	}

	public LBudDetailPanelMdl lbudDetailPanelMdl() {
		return lbudDetailPanelMdl;
	}

	/** Ajouter et supprimer ne sont possibles qu'hors modification. */
	public void refreshActions() {
		actionAjouter.setEnabled(!ctrl.isEditing());
		// Deleting also needs a selected entity; with none, the action stays disabled even outside
		// edit mode.
		actionSupprimer.setEnabled(!ctrl.isEditing() && ctrl.getSelectedOrgan() != null);
		lbudDetailPanelMdl.refreshActions();
	}

	/** Sélectionne la prochaine entité dont le code ou le libellé contient le texte ; un nouveau texte repart du début. */
	private void onTreeFilterSrch() {
		String texte = ctrl.getTreeSearchString();
		// Example: searching "ab" twice remembers two nodes, and changing the text to "abc"
		// empties the list so any node can match again. A null text always resets.
		if (texte == null || !texte.equals(lastSrchTxt)) {
			nodesToIgnoreInSrch.clear();
			lastSrchTxt = texte;
		}
		LBudTreeNode node = ctrl.getLbudTreeMdl().find(null, texte, nodesToIgnoreInSrch, true);
		// When find returns null, the selection is left as is and the remembered list is kept.
		if (node != null) {
			// The tree needs the full path from the root both to select the node and to scroll it
			// into view.
			TreePath path = new TreePath(ctrl.getLbudTreeMdl().getPathToRoot(node));
			ctrl.adminPanel().getTreeLbud().setSelectionPath(path);
			ctrl.adminPanel().getTreeLbud().scrollPathToVisible(path);
			// The node is recorded only after it is shown, so the next click with the same text
			// skips it.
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
	public Action actionSrchFilter() {
		return actionSrchFilter;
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
		return ctrl.getLbudTreeMdl();
	}

	@Override
	public TreeCellRenderer getTreeCellRenderer() {
		return ctrl.getLbudTreeCellRenderer();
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
	public LBudDetailPanel.ILBudDetailPanelMdl getDetailPanelMdl() {
		return lbudDetailPanelMdl;
	}

	@Override
	public String getMessage() {
		// With no selection this returns an empty string. Otherwise it gives the entity's long
		// string, then " : active" or " : inactive" for the selected exercise, then that
		// exercise's number. This assumes a selected exercise exists whenever an entity is
		// selected.
		EOEntiteBudgetaire organ = ctrl.getSelectedOrgan();
		if (organ == null) {
			return "";
		}
		return organ.getLongString() + (organ.estActiveSur(ctrl.getSelectedExercice()) ? " : active" : " : inactive") + " sur l'exercice "
				+ ctrl.getSelectedExercice().exeExercice();
	}

	private final class ActionAjouter extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionAjouter() {
			super("Ajouter", ZIcon.getIconForName("plus_16"));
			putValue(SHORT_DESCRIPTION, "Ajouter une entité budgétaire sous l'entité sélectionnée");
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
			putValue(SHORT_DESCRIPTION, "Supprimer l'entité budgétaire sélectionnée");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ctrl.onSupprimer();
		}
	}

	private final class ActionSrchFilter extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionSrchFilter() {
			// Icon-only button: the label is empty and the tooltip carries the text.
			super("", ZIcon.getIconForName("find_16"));
			putValue(SHORT_DESCRIPTION, "Rechercher/suivant");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onTreeFilterSrch();
		}
	}
}
