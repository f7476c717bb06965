/*
 * Lets the user pick one analytic code from a lazily loaded tree whose root is the level-0 code,
 * and hands the choice back through the dialog that CommonCtrl.openDialog opens. The class is both
 * the delegate of the tree nodes and the model of a TreeSelectPanel, which reads the tree model,
 * renderer, search field model and Ok/Cancel actions from it once, at construction. A node's
 * children load when it is expanded or when a search visits it. The search button walks the tree
 * depth-first and, for unchanged text, skips each match already shown, so repeated clicks step
 * through the matches. Ok closes with result 1 only once a code is selected.
 */
package org.zalmerix.gfc.app.admin.client.common.ctrl;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.canal.ctrl.CanalTreeNode;
import org.zalmerix.gfc.app.admin.client.common.ui.TreeSelectPanel;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOCodeAnalytique;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.ui.IZDataCompModel;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;

/**
 * Sélection d'un code analytique dans l'arbre des codes (recherche par code, suivant à chaque clic).
 */
public class CanalSelectCtrl extends CommonCtrl implements CanalTreeNode.ICanalTreeNodeDelegate, TreeSelectPanel.ITreeSelectMdl {

	private static final String TITLE = "Sélection d'un code analytique";
	private static final String TREE_SRCH_STR_KEY = "srchStr";
	private static final int LAST_NIVEAU_CANAL = 4;

	/**
	 * asksAllowsChildren is true, so a node counts as a leaf from getAllowsChildren rather than
	 * from its child count; this lets unloaded nodes show an expand handle before their children
	 * exist.
	 */
	private final DefaultTreeModel canalTreeMdl = new DefaultTreeModel(null, true);
	/**
	 * Holds the search text under TREE_SRCH_STR_KEY: the text field model writes into it and
	 * onTreeFilterSrch reads from it.
	 */
	private final Map treeSrchFilterMap = new HashMap();
	private final ZTextField.DefaultTextFieldModel treeSrchFilterMdl = new ZTextField.DefaultTextFieldModel(treeSrchFilterMap, TREE_SRCH_STR_KEY);
	/**
	 * Matches already selected for lastSrchTxt; the list is emptied whenever the search text
	 * differs from lastSrchTxt.
	 */
	private final List<CanalTreeNode> nodesToIgnoreInSrch = new ArrayList<>();
	private String lastSrchTxt;
	private final Action actionOk = new ActionSelect("Ok", "button_ok_16", 1);
	private final Action actionCancel = new ActionSelect("Annuler", "button_cancel_16", 0);
	private final AbstractAction actionSrchFilter = new AbstractAction("", ZIcon.getIconForName("find_16")) {
		private static final long serialVersionUID = 1L;

		{
			putValue(SHORT_DESCRIPTION, "Rechercher/suivant");
		}

		public void actionPerformed(ActionEvent e) {
			onTreeFilterSrch();
		}
	};
	private final TreeSelectPanel mainPanel;

	/** L'exercice n'intervient pas dans le choix ; le code donné est sélectionné s'il est dans l'arbre. */
	public CanalSelectCtrl(EOEditingContext editingContext, EOExercice exer, EOCodeAnalytique canal) {
		super(editingContext);
		// The root wraps the code fetched with canNiveau=0 and is loaded at once, so the first
		// level shows without an expansion.
		CanalTreeNode racine = new CanalTreeNode(null, (EOCodeAnalytique) EOsFinder.fetchObject(editingContext, EOCodeAnalytique.ENTITY_NAME, "canNiveau=0", null, null, false), this);
		racine.invalidateNode();
		canalTreeMdl.setRoot(racine);
		mainPanel = new TreeSelectPanel(this);
		// Overrides the panel's default of a hidden root.
		mainPanel.getTree().setRootVisible(true);
		// Each selection change refreshes the label that shows the selected code.
		mainPanel.getTree().addTreeSelectionListener(e -> mainPanel.updateData());
		mainPanel.getTree().addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				// Loads a node's children the first time it is expanded.
				charger((CanalTreeNode) event.getPath().getLastPathComponent());
			}

			public void treeCollapsed(TreeExpansionEvent event) {
			}
		});
		if (canal != null) {
			// findCanal loads every node it visits, so preselecting a code deep in the tree loads
			// every branch searched before it.
			TreePath path = findCanal(racine, canal.canCode());
			mainPanel.getTree().setSelectionPath(path);
		}
	}

	/**
	 * Loads a node once: while isLoaded is false it calls invalidateNode on it, then reload(node)
	 * tells the JTree that the structure below that node changed, so the new children are drawn.
	 */
	private void charger(CanalTreeNode node) {
		if (!node.isLoaded()) {
			node.invalidateNode();
			canalTreeMdl.reload(node);
		}
	}

	/** Le chemin du premier nœud (en profondeur) dont le code contient le texte, hors des nœuds déjà trouvés. */
	private TreePath find(CanalTreeNode node, String texte) {
		charger(node);
		// Pre-order: the node is tested before its children, so a parent whose title contains the
		// text is found before any of its descendants.
		if (!nodesToIgnoreInSrch.contains(node) && node.getTitle().contains(texte)) {
			return node.buildTreePath();
		}
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			TreePath path = find((CanalTreeNode) e.nextElement(), texte);
			if (path != null) {
				return path;
			}
		}
		return null;
	}

	/** Le chemin du nœud dont le code est exactement celui donné. */
	private TreePath findCanal(CanalTreeNode node, String code) {
		charger(node);
		EOCodeAnalytique c = node.getCodeAnalytique();
		if (c != null && code.equals(c.canCode())) {
			return node.buildTreePath();
		}
		for (Enumeration e = node.children(); e.hasMoreElements();) {
			TreePath path = findCanal((CanalTreeNode) e.nextElement(), code);
			if (path != null) {
				return path;
			}
		}
		return null;
	}

	/**
	 * Example: for text "12" with matching nodes A then B in depth-first order, the first click
	 * selects A and records it, the second selects B, and a third finds nothing and leaves the
	 * selection alone; typing other text empties the list and starts again from the root.
	 */
	private void onTreeFilterSrch() {
		String texte = (String) treeSrchFilterMap.get(TREE_SRCH_STR_KEY);
		// A null text also empties the list, and the search below is skipped.
		if (texte == null || !texte.equals(lastSrchTxt)) {
			nodesToIgnoreInSrch.clear();
			lastSrchTxt = texte;
		}
		TreePath path = texte == null ? null : find((CanalTreeNode) canalTreeMdl.getRoot(), texte);
		if (path != null) {
			mainPanel.getTree().setSelectionPath(path);
			mainPanel.getTree().scrollPathToVisible(path);
			// Recording the match makes the next click with the same text go past it.
			nodesToIgnoreInSrch.add((CanalTreeNode) path.getLastPathComponent());
		}
	}

	public EOCodeAnalytique getSelectedCodeAnalytique() {
		// With no selection this returns null, which is what blocks the Ok action.
		CanalTreeNode node = (CanalTreeNode) mainPanel.getTree().getLastSelectedPathComponent();
		return node == null ? null : node.getCodeAnalytique();
	}

	@Override
	public int lastNiveau() {
		return LAST_NIVEAU_CANAL;
	}

	@Override
	public boolean accept(EOCodeAnalytique codeAnalytique) {
		return true;
	}

	@Override
	public Action actionOk() {
		return actionOk;
	}

	@Override
	public Action actionCancel() {
		return actionCancel;
	}

	@Override
	public AbstractAction actionSrchFilter() {
		return actionSrchFilter;
	}

	@Override
	public TreeModel getSelectionTreeModel() {
		return canalTreeMdl;
	}

	@Override
	public TreeCellRenderer getLbudTreeCellRenderer() {
		// A new renderer on each call; a node with no code shows an empty label.
		return new DefaultTreeCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				EOCodeAnalytique canal = ((CanalTreeNode) value).getCodeAnalytique();
				setText(canal == null ? "" : canal.getLongString());
				return this;
			}
		};
	}

	@Override
	public ZTextField.IZTextFieldModel getTreeSrchModel() {
		return treeSrchFilterMdl;
	}

	@Override
	public IZDataCompModel getLabelSelectedMdl() {
		// Read-only label model: getValue recomputes from the current selection, and setValue
		// ignores its input.
		return new IZDataCompModel() {
			public Object getValue() {
				return getSelectedCodeAnalytique() == null ? "" : getSelectedCodeAnalytique().getLongString();
			}

			public void setValue(Object value) {
			}
		};
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return new Dimension(450, 500);
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	/** Ok (résultat 1, un code doit être choisi) ou Annuler (résultat 0). */
	private final class ActionSelect extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private final int resultat;

		ActionSelect(String nom, String icone, int resultat) {
			super(nom, ZIcon.getIconForName(icone));
			this.resultat = resultat;
		}

		public void actionPerformed(ActionEvent e) {
			// Ok without a selected code does nothing and the dialog stays open.
			if (resultat == 1 && getSelectedCodeAnalytique() == null) {
				return;
			}
			// Hiding the modal dialog makes setVisible(true) in openDialog return, and openDialog
			// then returns this result.
			getMyDialog().setModalResult(resultat);
			getMyDialog().setVisible(false);
		}
	}
}
