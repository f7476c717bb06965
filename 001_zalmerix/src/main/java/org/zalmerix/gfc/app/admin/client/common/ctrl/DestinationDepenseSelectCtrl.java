/*
 * Shows a modal dialog with a tree of budget entities, lets the user pick one, and closes it with
 * an Ok or Cancel result. The constructor builds the tree model under the level-0 entity, adds
 * selection and expansion listeners, expands the first level and preselects the given entity if
 * the model finds it. Expanding a node that is not loaded invalidates it in the model. Each
 * selection change refreshes the panel, including the label that shows the entity's long string.
 * The search action looks for the typed text and remembers earlier hits, so repeated clicks step
 * through the matches.
 */
package org.zalmerix.gfc.app.admin.client.common.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.common.ui.TreeSelectPanel;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.lbud.ctrl.LBudTreeMdl;
import org.zalmerix.gfc.app.admin.client.lbud.ctrl.LBudTreeNode;
import org.zalmerix.gfc.app.admin.client.metier.EOEntiteBudgetaire;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.ui.IZDataCompModel;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Sélection d'une ligne budgétaire.
 *
 */
public class DestinationDepenseSelectCtrl extends CommonCtrl implements LBudTreeNode.ILBudTreeNodeDelegate {
	private static final Logger LOGGER = LoggerFactory.getLogger(DestinationDepenseSelectCtrl.class);

	private static final String TITLE = "Sélection d'une ligne budgétaire";
	private final Dimension SIZE = new Dimension(450, 500);

	private final TreeSelectPanel mainPanel;

	private static final String TREE_SRCH_STR_KEY = "srchStr";

	private final ActionOk actionOk = new ActionOk();
	private final ActionCancel actionCancel = new ActionCancel();
	private final ActionSrchFilter actionSrchFilter = new ActionSrchFilter();

	private final LbudSelectMdl lbudSelectMdl;
	private final LBudTreeMdl lBudTreeMdl;
	private final LBudTreeCellRenderer lBudTreeCellRenderer;

	private final ZTextField.DefaultTextFieldModel treeSrchFilterMdl;

	/**
	 * Backing store of the search text field, read by onTreeFilterSrch under TREE_SRCH_STR_KEY.
	 */
	private final Map treeSrchFilterMap = new HashMap();
	/**
	 * Nodes already found for the current search text. They are passed to find so each click lands
	 * on a new match, and the list is cleared when the text changes.
	 */
	private final ArrayList nodesToIgnoreInSrch = new ArrayList();
	private String lastSrchTxt = null;
	/**
	 * Handed to the root node and to the tree model on every full rebuild.
	 */
	private EOQualifier qualDatesOrgan;
	private final EOExercice currentExercice;
	
	private final LabelOrganMdl labelOrganMdl;

	/**
	 * When true, the root node is restricted to entities of the following exercise, and the
	 * rebuild fails if that exercise does not exist.
	 */
	private boolean seulementEbActivesSurNPlus1;
	private EOQualifier exerciceQualifier;
	
	

	/**
	 * Uses no extra exercise qualifier and no following-exercise restriction.
	 */
	public DestinationDepenseSelectCtrl(EOEditingContext editingContext, EOExercice exer, EOEntiteBudgetaire organ) {
		this(editingContext, exer, organ, null, false);		
	}
	
	/**
	 * Fields read by updateTreeModelFull (the restriction flag and currentExercice) are set before
	 * it is called. The organ argument may be null, in which case nothing is preselected.
	 */
	public DestinationDepenseSelectCtrl(EOEditingContext editingContext, EOExercice exer, EOEntiteBudgetaire organ, EOQualifier exerciceQualifier, boolean seulementEbActivesSurNPlus1) {
		super(editingContext);
		this.exerciceQualifier = exerciceQualifier;
		this.seulementEbActivesSurNPlus1 = seulementEbActivesSurNPlus1;
		this.currentExercice = exer;
		
		treeSrchFilterMdl = new ZTextField.DefaultTextFieldModel(treeSrchFilterMap, TREE_SRCH_STR_KEY);
		labelOrganMdl = new LabelOrganMdl();
		// The model starts with no root; updateTreeModelFull installs one.
		lBudTreeMdl = new LBudTreeMdl(null, true, exerciceQualifier);
		lBudTreeCellRenderer = new LBudTreeCellRenderer() ;
		lbudSelectMdl = new LbudSelectMdl();
		mainPanel = new TreeSelectPanel(lbudSelectMdl);
		
		// Listener à la sélection dans l'arbre
		mainPanel.getTree().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				try {
					onOrganSelectionChanged();
				} catch (Exception e1) {
					showErrorDialog(e1);
				}
			}
		});

		// Listener à l'expansion de l'arbre
		mainPanel.getTree().addTreeExpansionListener(new TreeExpansionListener() {

			@Override
			public void treeCollapsed(TreeExpansionEvent event) {

			}

			// The wait cursor is reset on both the normal and the error path, so a failing
			// expansion does not leave it stuck.
			@Override
			public void treeExpanded(TreeExpansionEvent e) {
				try {
					setWaitCursor(true);
					TreePath path = e.getPath();
					onNodeExpanded((LBudTreeNode) path.getLastPathComponent());
					setWaitCursor(false);
				} catch (Exception e1) {
					setWaitCursor(false);
					showErrorDialog(e1);
				}
			}
		});

	
		// No node is selected yet at this point, so the rebuild has no selection to restore.
		updateTreeModelFull();
		lBudTreeMdl.reload();
		expandPremierNiveau();
		// If findOrgan returns null, the tree stays without a selection.
		if (organ != null) {
			TreePath path = lBudTreeMdl.findOrgan(organ);
			if (path != null) {
				mainPanel.getTree().setSelectionPath(path);
				mainPanel.getTree().scrollPathToVisible(path);
			}
		}

	}

	private void onOrganSelectionChanged() {
		try {
			ZLogger.verbose("onOrganSelectionChanged");
			mainPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	private void expandPremierNiveau() {
		mainPanel.getTree().expandAllObjectsAtLevel(1, true);
	}

	/**
	 * Only unloaded nodes are invalidated, so re-expanding a loaded node keeps its current
	 * children.
	 */
	private final void onNodeExpanded(LBudTreeNode lbudTreeNode) {
		if (lbudTreeNode != null) {
			if (!lbudTreeNode.isLoaded()) {
				lBudTreeMdl.invalidateNode(lbudTreeNode);
			}
		}
	}

	
	/**
	 * Replaces the whole tree with a fresh root, then restores the previous selection and its
	 * expanded state where possible.
	 */
	public void updateTreeModelFull() {
		TreePath oldPath = null;
		boolean expanded = false;
		
		if (mainPanel != null && mainPanel.getTree() != null) {
			oldPath = mainPanel.getTree().getSelectionPath();
			// JTree.isExpanded returns false for a null path, so an empty selection simply means
			// "not expanded".
			expanded = mainPanel.getTree().isExpanded(oldPath);
		}
		
		final EOEntiteBudgetaire selectedOrgan = getSelectedOrgan();
		final EOEntiteBudgetaire organRoot = getOrganRoot();
		ZLogger.verbose("organroot = " + organRoot);

		LBudTreeNode rootNode = lBudTreeMdl.createNode(null, organRoot, this);
		
		if (seulementEbActivesSurNPlus1) {

			// An exercise value N gives N + 1, which becomes the exeOrdre filter on the root node.
			final Integer exercicePlus1AsInteger = currentExercice.exeExercice().intValue() + 1;
			// Throws a GfcException before the qualifiers and root are set when no exercise with
			// that exeOrdre exists.
			checkExistenceExercice(exercicePlus1AsInteger);
			final EOKeyValueQualifier entiteBudgetaireExercicePlus1Qualifier = new EOKeyValueQualifier("exeOrdre",
					EOKeyValueQualifier.QualifierOperatorEqual, exercicePlus1AsInteger);
			
			rootNode.setExerciceQualifier(entiteBudgetaireExercicePlus1Qualifier);			
		}
		
		rootNode.setQualifier(qualDatesOrgan);
		lBudTreeMdl.invalidateNode(rootNode);
		lBudTreeMdl.setRoot(rootNode);
		// The first-level children are invalidated too, not only the root.
		Enumeration en = rootNode.children();
		while (en.hasMoreElements()) {
			LBudTreeNode element = (LBudTreeNode) en.nextElement();
			element.invalidateNode();
		}
		expandPremierNiveau();
		// selectedOrgan is non-null only when there was a selection, so oldPath is non-null here
		// and the fallback path can't be null. The path is re-expanded only if it is unchanged and
		// was expanded before.
		if (selectedOrgan != null) {
			TreePath path = lBudTreeMdl.findOrgan(selectedOrgan);
			if (path == null) {
				path = oldPath;
			}
			ZLogger.debug("path = " + path);
			mainPanel.getTree().setSelectionPath(path);
			mainPanel.getTree().scrollPathToVisible(path);
			if (path.equals(oldPath) && expanded) {
				mainPanel.getTree().expandPath(path);
			}
		}
		lBudTreeMdl.setQualDatesEb(qualDatesOrgan);
	}

	/**
	 * Fetches the exercise whose exeOrdre equals the given value and rejects the request if none
	 * exists.
	 */
	private void checkExistenceExercice(Integer exercicePlus1AsInteger) {
		final EOKeyValueQualifier eoExercicePlus1Qualifier = 
				new EOKeyValueQualifier("exeOrdre", EOKeyValueQualifier.QualifierOperatorEqual, exercicePlus1AsInteger);
		final EOExercice fetchExercicePlus1 = EOExercice.fetchByQualifier(getEditingContext(), eoExercicePlus1Qualifier);
		if (fetchExercicePlus1 == null) {
			throw new GfcException("Sélection impossible car l'exercice " + exercicePlus1AsInteger + " n'est pas créé"); 
		}
	}
	
	public final EOEntiteBudgetaire getOrganRoot() {
		// The root is the EntiteBudgetaire matching "orgNiveau=0".
		EOEntiteBudgetaire organRoot = (EOEntiteBudgetaire) EOsFinder.fetchObject(getEditingContext(), "EntiteBudgetaire", "orgNiveau=0", null, null, false);
		return organRoot;
	}

	/**
	 * Returns null when no node is selected.
	 */
	public EOEntiteBudgetaire getSelectedOrgan() {
		LBudTreeNode node = getSelectedNode();
		if (node == null) {
			return null;
		}
		return node.getOrgan();
	}

	/**
	 * Reads the last component of the current selection path and returns null when the panel or
	 * tree is absent.
	 */
	public LBudTreeNode getSelectedNode() {
		if (mainPanel != null && mainPanel.getTree() != null) {
			return (LBudTreeNode) mainPanel.getTree().getLastSelectedPathComponent();
		}
		return null;
	}

	
	/**
	 * Modal result 0 means cancel.
	 */
	private void onCancel() {
		getMyDialog().setModalResult(0);
		getMyDialog().hide();
	}

	/**
	 * Modal result 1 means a node was accepted; the caller reads it through getSelectedOrgan.
	 */
	private void onOk() {
		getMyDialog().setModalResult(1);
		getMyDialog().hide();
	}

	
	public Dimension defaultDimension() {
		return SIZE;
	}

	
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	
	public String title() {
		return TITLE;
	}

	/**
	 * Adapter through which TreeSelectPanel gets this controller's actions, renderer, tree model,
	 * search field model and label model.
	 */
	private final class LbudSelectMdl implements TreeSelectPanel.ITreeSelectMdl {

		@Override
		public Action actionCancel() {
			return actionCancel;
		}

		@Override
		public Action actionOk() {
			return actionOk;
		}

		@Override
		public AbstractAction actionSrchFilter() {
			return actionSrchFilter;
		}

		@Override
		public TreeCellRenderer getLbudTreeCellRenderer() {
			return lBudTreeCellRenderer;
		}

		@Override
		public TreeModel getSelectionTreeModel() {
			return lBudTreeMdl;
		}

		@Override
		public ZTextField.IZTextFieldModel getTreeSrchModel() {
			return treeSrchFilterMdl;
		}

		@Override
		public IZDataCompModel getLabelSelectedMdl() {
			return labelOrganMdl;
		}
		
	}
	

	/**
	 * The label shows the selected entity's long string, or an empty string if nothing is
	 * selected. setValue ignores input because the label is read-only.
	 */
	private final class LabelOrganMdl implements IZDataCompModel {

		public Object getValue() {
			return getSelectedOrgan() == null ? "" : getSelectedOrgan().getLongString();
		}

		public void setValue(Object value) {
			
		}
		
	}
	
	protected final class ActionCancel extends AbstractAction {
		public ActionCancel() {
			this.putValue(AbstractAction.NAME, "Annuler");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
		}

		public void actionPerformed(ActionEvent e) {
			onCancel();
		}
	}

	protected final class ActionOk extends AbstractAction {
		public ActionOk() {
			this.putValue(AbstractAction.NAME, "Ok");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_ok_16"));
		}

		public void actionPerformed(ActionEvent e) {
			onOk();
		}
	}

	private final class ActionSrchFilter extends AbstractAction {
		public ActionSrchFilter() {
			this.putValue(AbstractAction.NAME, "");
			this.putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher/suivant");
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
		}

		public void actionPerformed(ActionEvent e) {
			onTreeFilterSrch();
		}
	}

	/**
	 * Example: typing "A" and clicking finds node X, selects it and adds X to the ignore list.
	 * Clicking again with "A" skips X and finds the next match. Changing the text, or a null text,
	 * clears the list first. When nothing matches, the list is left as it is.
	 */
	public void onTreeFilterSrch() {
		String str = (String) treeSrchFilterMap.get(TREE_SRCH_STR_KEY);
		if (str == null || (!str.equals(lastSrchTxt))) {
			ZLogger.verbose("Nouvelle recherche = " + str);
			nodesToIgnoreInSrch.clear();
			lastSrchTxt = str;
		}
		ZLogger.verbose("recherche de = " + str);
		LBudTreeNode node = lBudTreeMdl.find(null, str, nodesToIgnoreInSrch, true);
		if (node != null) {
			ZLogger.verbose("Trouve = " + node.getOrgan().getLongString());
			TreePath path = new TreePath(lBudTreeMdl.getPathToRoot(node));
			mainPanel.getTree().setSelectionPath(path);
			mainPanel.getTree().scrollPathToVisible(path);
			nodesToIgnoreInSrch.add(node);
		}
	}

	/**
	 * Draws nodes that fail their qualifier as struck-through HTML text. The icon is chosen from
	 * leaf, then expanded, then closed.
	 */
	public class LBudTreeCellRenderer extends DefaultTreeCellRenderer {
		private final Icon ICON_CLOSED_NORMAL = ZIcon.getIconForName("folder_16_closed_normal");

		private final Icon ICON_CLOSED_WARN = ZIcon.getIconForName("folder_16_closed_warn");

		private final Icon ICON_OPEN_NORMAL = ZIcon.getIconForName("folder_16_open_normal");

		private final Icon ICON_OPEN_WARN = ZIcon.getIconForName("folder_16_open_warn");

		private final Icon ICON_LEAF_NORMAL = ZIcon.getIconForName("folder_16_leaf_normal");

		private final Icon ICON_LEAF_WARN = ZIcon.getIconForName("folder_16_leaf_warn");

		public LBudTreeCellRenderer() {
			super();
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			LBudTreeNode node = (LBudTreeNode) value;

			if (node.isMatchingQualifier() == false) {
				setText("<html><strike>" + node.getTitle() + "<strike>" + "</html>");
			} else {
				setText(node.getTitle());
			}
			
			if (leaf) {
				setIcon(ICON_LEAF_NORMAL);
			}
			else {
				if (expanded) {
					setIcon(ICON_OPEN_NORMAL);
				}
				else {
					setIcon(ICON_CLOSED_NORMAL);
				}
			}

			 
			// Disabled nodes reuse the same icon instead of Swing's greyed-out default.
			setDisabledIcon(getIcon());
			return this;
		}
	}

	/**
	 * As tree node delegate, this controller reports no warnings for any entity.
	 */
	@Override
	public Object[] getOrganWarnings(EOEntiteBudgetaire organ) {
		return null;
	}

	/**
	 * Every entity is accepted, so the delegate hides nothing.
	 */
	@Override
	public boolean accept(EOEntiteBudgetaire organ) {
		return true;
	}
}
