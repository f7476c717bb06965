/*
 * Backs the destinations admin panel: it owns the tree toolbar actions and passes every other
 * panel query straight through to DestinAdminCtrl. Add, duplicate, delete, print and the hide
 * checkbox only forward to controller handlers, while refreshActions recomputes which of them are
 * enabled from the controller's edit mode and selection. The search keeps state between clicks
 * (the previous text and the nodes already found), so repeated presses step through the matches
 * depth-first. clearSrchFilter resets that state together with the search field. getMessage builds
 * the status text for the selected destination on the selected exercice.
 */
package org.zalmerix.gfc.app.admin.client.destin.ctrl;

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
import org.zalmerix.gfc.app.admin.client.destin.ui.DestinAdminPanel;
import org.zalmerix.gfc.app.admin.client.destin.ui.DestinDetailPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;

/**
 * Modèle de l'écran des destinations de dépenses : les actions de l'arbre (ajouter, dupliquer, supprimer, imprimer,
 * rechercher, masquer les destinations hors exercice) et ce que le panneau lit du contrôleur.
 */
public class DestinAdminMdl implements DestinAdminPanel.IDestinAdminMdl {

	/**
	 * All data, handlers and selections come from this controller; the model's own state is only
	 * the search state below.
	 */
	private final DestinAdminCtrl ctrl;
	private final Action actionAjouter = new ActionAjouter();
	private final Action actionDupliquer = new ActionDupliquer();
	private final Action actionSupprimer = new ActionSupprimer();
	private final Action actionImprimer = new ActionImprimer();
	private final Action actionSrchFilter = new ActionSrchFilter();
	/**
	 * Kept with its concrete type so that callers of actionHideNonFilteredNodes() can reach
	 * isSelected().
	 */
	private final ActionHideNonFilteredNodes actionHideNonFilteredNodes = new ActionHideNonFilteredNodes();
	/**
	 * Nodes already returned for the current text; find skips them, so each press moves to the
	 * next match. It only grows until the text changes or clearSrchFilter runs, so once every
	 * match is in it, further presses with the same text find nothing and leave the selection as
	 * it is.
	 */
	private final ArrayList<DestinTreeNode> nodesToIgnoreInSrch = new ArrayList<>();
	/**
	 * Text of the previous search, compared with the current text to tell a new search from a
	 * "next" press.
	 */
	private String lastSrchTxt;

	public DestinAdminMdl(DestinAdminCtrl ctrl) {
		this.ctrl = ctrl;
	}

	/** Ajouter, dupliquer, supprimer et imprimer ne sont possibles qu'hors modification. */
	public void refreshActions() {
		actionAjouter.setEnabled(!ctrl.isEditing());
		// False both with no selection and on the root, so duplicate and delete can never target
		// the root node.
		boolean selection = ctrl.getSelectedDestination() != null && !ctrl.getSelectedDestination().isRacine();
		actionDupliquer.setEnabled(!ctrl.isEditing() && selection);
		actionSupprimer.setEnabled(!ctrl.isEditing() && selection);
		actionImprimer.setEnabled(!ctrl.isEditing());
	}

	/** Vide la recherche dans l'arbre. */
	public void clearSrchFilter() {
		// The ignored nodes and the previous text are reset along with the field, so the next
		// search starts again at the first match.
		ctrl.getTreeSrchFilterMdl().setValue(null);
		nodesToIgnoreInSrch.clear();
		lastSrchTxt = null;
	}

	public ActionHideNonFilteredNodes actionHideNonFilteredNodes() {
		return actionHideNonFilteredNodes;
	}

	/**
	 * Sélectionne la prochaine destination dont l'abréviation contient le texte cherché ; un nouveau texte repart du
	 * début.
	 */
	private void onTreeFilterSrch() {
		String texte = ctrl.getTreeSearchString();
		// A changed or null text empties the ignore list. Example: "AB" selects the first node A
		// whose abbreviation contains "AB"; a second press with "AB" ignores A and selects the
		// next match B; typing "ABC" starts over from the root.
		if (texte == null || !texte.equals(lastSrchTxt)) {
			nodesToIgnoreInSrch.clear();
			lastSrchTxt = texte;
		}
		// A null start node makes find begin at the root; matching is a case-sensitive substring
		// test on the abbreviation.
		DestinTreeNode node = ctrl.getDestinTreeMdl().find(null, texte, nodesToIgnoreInSrch);
		if (node != null) {
			// getPathToRoot gives the nodes from the root down to the match, which
			// scrollPathToVisible needs to expand collapsed parents and bring the node into view.
			TreePath path = new TreePath(ctrl.getDestinTreeMdl().getPathToRoot(node));
			ctrl.adminPanel().getTreeDestination().setSelectionPath(path);
			ctrl.adminPanel().getTreeDestination().scrollPathToVisible(path);
			// Recorded only after it is selected, so a search with no match leaves the list
			// unchanged.
			nodesToIgnoreInSrch.add(node);
		}
	}

	@Override
	public Action actionAjouter() {
		return actionAjouter;
	}

	@Override
	public Action actionDupliquer() {
		return actionDupliquer;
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
		return ctrl.getDestinTreeMdl();
	}

	@Override
	public TreeCellRenderer getTreeCellRenderer() {
		return ctrl.getDestinTreeCellRenderer();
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
	public DestinDetailPanel.IDestinDetailPanelMdl getDetailPanelMdl() {
		return ctrl.getDestinDetailPanelMdl();
	}

	/** L'état de la destination sélectionnée sur l'exercice choisi. */
	@Override
	public String getMessage() {
		// No selection or the root yields an empty message, which blanks the status line.
		if (ctrl.getSelectedDestination() == null || ctrl.getSelectedDestination().isRacine()) {
			return "";
		}
		// Gives "<long string> : active sur l'exercice <exeExercice>" or the same text with
		// "inactive", depending on estActiveSur for the exercice chosen in the controller.
		return ctrl.getSelectedDestination().getLongString() + (ctrl.getSelectedDestination().estActiveSur(ctrl.getSelectedExercice()) ? " : active" : " : inactive")
				+ " sur l'exercice " + ctrl.getSelectedExercice().exeExercice();
	}

	private final class ActionAjouter extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionAjouter() {
			super("Ajouter", ZIcon.getIconForName("plus_16"));
			putValue(SHORT_DESCRIPTION, "Ajouter une destination sous la destination sélectionnée");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ctrl.onAjouter();
		}
	}

	private final class ActionDupliquer extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionDupliquer() {
			super("Dupliquer");
			putValue(SHORT_DESCRIPTION, "Créer sous la destination sélectionnée une sous-destination à chaque niveau");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ctrl.onDupliquer();
		}
	}

	private final class ActionSupprimer extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionSupprimer() {
			super("Supprimer", ZIcon.getIconForName("remove_16"));
			putValue(SHORT_DESCRIPTION, "Supprimer la destination sélectionnée");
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
			putValue(SHORT_DESCRIPTION, "Imprimer les destinations de dépenses");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			ctrl.onImprimer();
		}
	}

	private final class ActionSrchFilter extends AbstractAction {
		private static final long serialVersionUID = 1L;

		/**
		 * Icon-only button; each press runs the next step of the search.
		 */
		ActionSrchFilter() {
			super("", ZIcon.getIconForName("find_16"));
			putValue(SHORT_DESCRIPTION, "Rechercher/suivant");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			onTreeFilterSrch();
		}
	}

	/** Case à cocher : l'arbre ne montre que les destinations actives sur l'exercice choisi. */
	public final class ActionHideNonFilteredNodes extends AbstractAction {
		private static final long serialVersionUID = 1L;

		ActionHideNonFilteredNodes() {
			super("Masquer les destinations non actives sur l'exercice");
			// Starts unselected, so the tree initially shows every destination.
			putValue(SELECTED_KEY, Boolean.FALSE);
		}

		public boolean isSelected() {
			// A toggle button bound to this action keeps SELECTED_KEY updated; a missing value
			// counts as unchecked.
			return Boolean.TRUE.equals(getValue(SELECTED_KEY));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Each toggle triggers a full rebuild of the tree by the controller rather than
			// filtering the nodes here.
			ctrl.updateTreeModelFull();
		}
	}
}
