/*
 * Runs a modal dialog in which the user picks a revenue origin (EOOrigineRecette) from a tree. The
 * constructor builds the models and the panel, hooks a tree selection listener, builds the tree
 * with updateTreeModelFull, then expands the first level and preselects the given origin. The
 * search action walks the tree for the typed text, and each further click moves to the next match.
 * Ok and Cancel set the dialog's modal result to 1 or 0 and hide it. An optional mode limits the
 * tree to origins of the next exercice and fails if that exercice does not exist.
 */
package org.zalmerix.gfc.app.admin.client.common.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOKeyValueQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.foundation.NSArray;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JTree;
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
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EOOrigineRecette;
import org.zalmerix.gfc.app.admin.client.originerecette.ctrl.OrigineRecetteTreeMdl;
import org.zalmerix.gfc.app.admin.client.originerecette.ctrl.OrigineRecetteTreeNode;
import org.zalmerix.zutil.client.ZDateUtil;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.ui.IZDataCompModel;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the delegate for every tree node it creates, since it passes itself to createNode; its
 * lastNiveau and accept methods answer those nodes.
 */
public class OrigineRecetteSelectCtrl extends CommonCtrl implements OrigineRecetteTreeNode.IOrigineRecetteTreeNodeDelegate {
	private static final Logger LOGGER = LoggerFactory.getLogger(OrigineRecetteSelectCtrl.class);

	private static final String TITLE = "Sélection d'un programme ou action";
	/**
	 * Deepest level reported to the tree nodes through lastNiveau.
	 */
	private static final int LAST_NIVEAU_DESTIN = 5;
	/**
	 * Key under which the search field model stores the typed text in treeSrchFilterMap;
	 * onTreeFilterSrch reads the text back from the same map with this key.
	 */
	private static final String TREE_SRCH_STR_KEY = "srchStr";
	private final Dimension SIZE = new Dimension(450, 500);
	
	private final TreeSelectPanel mainPanel;
	private final ActionOk actionOk = new ActionOk();
	private final ActionCancel actionCancel = new ActionCancel();
	private final ActionSrchFilter actionSrchFilter = new ActionSrchFilter();

	private final OrigineSelectMdl objSelectMdl;
	private final OrigineRecetteTreeMdl origineTreeMdl;
	private final OrigineTreeCellRenderer origineTreeCellRenderer;
	private final ZTextField.DefaultTextFieldModel treeSrchFilterMdl;

	private final Map treeSrchFilterMap = new HashMap();
	/**
	 * Nodes already returned by the current search; find skips them, so repeated clicks step
	 * through the matches. The list is cleared when the search text changes.
	 */
	private final ArrayList nodesToIgnoreInSrch = new ArrayList();
	private String lastSrchTxt = null;

	// Filtre sur les dates d'ouverture/fermeture des origines
	private EOQualifier qualDates;

	private final EOExercice currentExercice;
	private final LabelSelectedMdl labelSelectedMdl;
	private boolean _isRecette = false;
	
	/**
	 * When true, the root node gets a qualifier on exercice N+1, and building the tree throws if
	 * that exercice is missing.
	 */
	private boolean seulementOriginesRecettesActivesSurNPlus1;
	private EOQualifier exerciceQualifier;

	/**
	 * @param editingContext Editing context
	 * @param exer exercice
	 * @param origineRecette L'origine à sélectionner par défaut, peut être null.
	 */
	public OrigineRecetteSelectCtrl(EOEditingContext editingContext, EOExercice exer, EOOrigineRecette origineRecette, boolean isDepense) {
		// Uses no exercice qualifier and leaves the N+1 restriction off; the boolean argument is
		// passed on as isRecette.
		this(editingContext, exer, origineRecette, isDepense, null, false);
	}

	public OrigineRecetteSelectCtrl(EOEditingContext editingContext, EOExercice exercice, EOOrigineRecette origine, boolean isRecette, EOQualifier exerciceQualifier,boolean seulementOriginesRecettesActivesSurNPlus1) {
		super(editingContext);
		this.exerciceQualifier = exerciceQualifier;
		this.seulementOriginesRecettesActivesSurNPlus1 = seulementOriginesRecettesActivesSurNPlus1;
		_isRecette = isRecette;
		this.currentExercice = exercice;

		// The text field writes into treeSrchFilterMap, so the map holds the current search text.
		treeSrchFilterMdl = new ZTextField.DefaultTextFieldModel(treeSrchFilterMap, TREE_SRCH_STR_KEY);

		labelSelectedMdl = new LabelSelectedMdl();
		// The tree model receives its root node later, in updateTreeModelFull.
		origineTreeMdl = new OrigineRecetteTreeMdl(null, true);
		origineTreeCellRenderer = new OrigineTreeCellRenderer();
		objSelectMdl = new OrigineSelectMdl();
		// The panel must exist before the listener is added and before updateTreeModelFull runs,
		// because both read mainPanel.getTree().
		mainPanel = new TreeSelectPanel(objSelectMdl);


		// Each selection change refreshes the panel data, including the label fed by
		// LabelSelectedMdl. Errors are shown in a dialog and are not passed on to Swing.
		mainPanel.getTree().addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				try {
					onSelectionChanged();
				} catch (Exception ex) {
					showErrorDialog(ex);
				}
			}
		});
		// Order matters: build the root and children, reload so the tree shows them, expand level
		// 1, and only then select the requested origin.
		updateTreeModelFull();
		origineTreeMdl.reload();
		expandPremierNiveau();

		// If the origin is not found in the tree, no node is selected and no error is raised.
		if (origine != null) {
			TreePath path = origineTreeMdl.findOrigine(origine);
			if (path != null) {
				mainPanel.getTree().setSelectionPath(path);
				mainPanel.getTree().scrollPathToVisible(path);
			}
		}
	}

	private void onSelectionChanged() {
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
	 * Mise à jour du modèle
	 */
	public void updateTreeModelFull() {
		
		// The selection and its expanded state are captured before the root is replaced, so they
		// can be restored after the rebuild.
		TreePath oldPath = null;
		boolean expanded = false;

		if (mainPanel != null && mainPanel.getTree() != null) {
			oldPath = mainPanel.getTree().getSelectionPath();
			expanded = mainPanel.getTree().isExpanded(oldPath);
		}
		EOOrigineRecette selected = getSelectedOrigine();
		EOOrigineRecette _root = getObjectRoot();
		
		ZLogger.verbose("organroot = " + _root);
		
		OrigineRecetteTreeNode rootNode = origineTreeMdl.createNode(null, _root, this);
		
		EOKeyValueQualifier origineRecetteExercicePlus1Qualifier = null;
		
		// Example: for exercice 2023 the target is 2024. checkExistenceExercice throws
		// GfcException if 2024 is not found, which aborts the rebuild before setRoot. Otherwise
		// the root node carries the qualifier exercice.exeExercice = 2024.
		if (seulementOriginesRecettesActivesSurNPlus1) {
			Integer exercicePlus1AsInteger = currentExercice.exeExercice().intValue() + 1;
			checkExistenceExercice(exercicePlus1AsInteger);
			origineRecetteExercicePlus1Qualifier = new EOKeyValueQualifier("exercice.exeExercice",
					EOQualifier.QualifierOperatorEqual, exercicePlus1AsInteger);
			rootNode.setExerciceQualifier(origineRecetteExercicePlus1Qualifier);
		}		
		
		origineTreeMdl.setRoot(rootNode);
		// Only the root and its first-level children are invalidated here; deeper nodes are not
		// touched.
		origineTreeMdl.invalidateNode(rootNode);
		Enumeration en = rootNode.children();
		while (en.hasMoreElements()) {
			OrigineRecetteTreeNode element = (OrigineRecetteTreeNode) en.nextElement();
			element.invalidateNode();
		}

		expandPremierNiveau();

		// The previous selection is looked up in the new tree. If it is missing, the old path is
		// used again. Its expansion is restored only when that same path is reselected and was
		// expanded before.
		if (selected != null) {
			TreePath path = origineTreeMdl.findOrigine(selected);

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

		// qualDates stays null unless updateQualsDateOrgan has set it.
		origineTreeMdl.setQualDates(qualDates);
	}

	/**
	 * Looks up the exercice whose exeOrdre equals the given year and throws GfcException, with the
	 * year in the message, if none is fetched.
	 */
	private void checkExistenceExercice(Integer exercicePlus1AsInteger) {
		EOKeyValueQualifier eoExercicePlus1Qualifier = new EOKeyValueQualifier("exeOrdre", EOQualifier.QualifierOperatorEqual, 
				exercicePlus1AsInteger);
		EOExercice fetchExercicePlus1 = EOExercice.fetchByQualifier(getEditingContext(), eoExercicePlus1Qualifier );
		if (fetchExercicePlus1 == null) {
			throw new GfcException("Sélection impossible car l'exercice " + exercicePlus1AsInteger + " n'est pas créé");
		}
	}
	

	@Override
	public int lastNiveau() {
		return LAST_NIVEAU_DESTIN;
	}

	/**
	 * Mise à jour du qualifier des dates pour ne pas voir les organs à sélectionner
	 */
	private void updateQualsDateOrgan(EOExercice lastexer) {
		ZLogger.debug("lastExer = " + lastexer);
		if (lastexer != null) {
			Date firstDayOfYear = ZDateUtil.getFirstDayOfYear(lastexer.exeExercice().intValue());
			// The end bound is the year's last day shifted by addDHMS with a first argument of 1,
			// which widens the strict "<" comparison on ouverture.
			Date lastDayOfYear = ZDateUtil.addDHMS(ZDateUtil.getLastDayOfYear(lastexer.exeExercice().intValue()), 1, 0, 0, 0);
			ZLogger.debug("firstDayOfYear = " + firstDayOfYear);
			ZLogger.debug("lastDayOfYear = " + lastDayOfYear);
			qualDates = EOQualifier.qualifierWithQualifierFormat("(ouverture=nil or ouverture<%@) and (fermeture=nil or fermeture>=%@)",
					new NSArray(new Object[] {
							lastDayOfYear, firstDayOfYear
					}));
		}
		else {
			qualDates = null;
		}
		origineTreeMdl.setQualDates(qualDates);
	}

	/**
	 * Fetches the OrigineRecette at niveau -1, which becomes the tree root; the same condition is
	 * used whatever _isRecette holds.
	 */
	public final EOOrigineRecette getObjectRoot() {
		
		EOOrigineRecette origineRoot;
		
		if (_isRecette) {
			origineRoot = (EOOrigineRecette) EOsFinder.fetchObject(getEditingContext(), "OrigineRecette", "niveau=-1", null, null, false);			
		} else {
			origineRoot = (EOOrigineRecette) EOsFinder.fetchObject(getEditingContext(), "OrigineRecette", "niveau=-1", null, null, false);			
		}
		
		return origineRoot;
	}

	/**
	 * Returns null when no node is selected.
	 */
	public EOOrigineRecette getSelectedOrigine() {
		OrigineRecetteTreeNode node = getSelectedNode();
		if (node == null) {
			return null;
		}
		return (EOOrigineRecette) node.getAssociatedObject();
	}

	/**
	 * Returns null until the panel and its tree exist.
	 */
	public OrigineRecetteTreeNode getSelectedNode() {
		if (mainPanel != null && mainPanel.getTree() != null) {
			return (OrigineRecetteTreeNode) mainPanel.getTree().getLastSelectedPathComponent();
		}
		return null;
	}

	/**
	 * Modal result 0 means cancel; onOk uses 1.
	 */
	private void onCancel() {
		getMyDialog().setModalResult(0);
		getMyDialog().hide();
	}

	private void onOk() {
		getMyDialog().setModalResult(1);
		getMyDialog().hide();
	}

	@Override
	public Dimension defaultDimension() {
		return SIZE;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return mainPanel;
	}

	@Override
	public String title() {
		return TITLE;
	}

	/**
	 * Feeds TreeSelectPanel the actions, renderer, tree model, search model and label model owned
	 * by the outer controller.
	 */
	private final class OrigineSelectMdl implements TreeSelectPanel.ITreeSelectMdl {

		public Action actionCancel() {
			return actionCancel;
		}

		public Action actionOk() {
			return actionOk;
		}

		public AbstractAction actionSrchFilter() {
			return actionSrchFilter;
		}

		public TreeCellRenderer getLbudTreeCellRenderer() {
			return origineTreeCellRenderer;
		}

		public TreeModel getSelectionTreeModel() {
			return origineTreeMdl;
		}

		public ZTextField.IZTextFieldModel getTreeSrchModel() {
			return treeSrchFilterMdl;
		}

		public IZDataCompModel getLabelSelectedMdl() {
			return labelSelectedMdl;
		}
	}

	private final class LabelSelectedMdl implements IZDataCompModel {

		/**
		 * The label shows the selected origin's long string, or an empty string when nothing is
		 * selected.
		 */
		public Object getValue() {
			return (getSelectedOrigine() == null) ? "" : getSelectedOrigine().getLongString();
		}

		public void setValue(Object value) {
		}
	}

	protected final class ActionCancel extends AbstractAction {
		
		public ActionCancel() {
			putValue(AbstractAction.NAME, "Annuler");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
		}

		public void actionPerformed(ActionEvent e) {
			onCancel();
		}
	}

	protected final class ActionOk extends AbstractAction {
		public ActionOk() {
			putValue(AbstractAction.NAME, "Ok");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_ok_16"));
		}

		public void actionPerformed(ActionEvent e) {
			onOk();
		}
	}

	private final class ActionSrchFilter extends AbstractAction {
		public ActionSrchFilter() {
			putValue(AbstractAction.NAME, "");
			putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher/suivant");
			putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
		}

		public void actionPerformed(ActionEvent e) {
			onTreeFilterSrch();
		}
	}

	/**
	 * Example: the user types "ABC" and clicks twice. The first click sees new text, clears the
	 * ignore list, selects the first match and adds it to the list. The second click keeps the
	 * list, so find returns the next match. After the last match, node is null and the selection
	 * stays the same until the text changes. A null text clears the list on every click.
	 */
	public void onTreeFilterSrch() {
		String str = (String) treeSrchFilterMap.get(TREE_SRCH_STR_KEY);
		if (str == null || !str.equals(lastSrchTxt)) {
			ZLogger.verbose("Nouvelle recherche = " + str);
			nodesToIgnoreInSrch.clear();
			lastSrchTxt = str;
		}
		ZLogger.verbose("recherche de = " + str);
		OrigineRecetteTreeNode node = origineTreeMdl.find(null, str, nodesToIgnoreInSrch);
		if (node != null) {
			TreePath path = new TreePath(origineTreeMdl.getPathToRoot(node));
			mainPanel.getTree().setSelectionPath(path);
			mainPanel.getTree().scrollPathToVisible(path);
			nodesToIgnoreInSrch.add(node);
		}
	}

	public class OrigineTreeCellRenderer extends DefaultTreeCellRenderer {
		private final Icon ICON_LEAF_NORMAL = ZIcon.getIconForName("folder_16_leaf_normal");
		private final Icon ICON_CLOSED_NORMAL = ZIcon.getIconForName("folder_16_closed_normal");
		private final Icon ICON_OPEN_NORMAL = ZIcon.getIconForName("folder_16_open_normal");

		public OrigineTreeCellRenderer() {
		}

		
		/**
		 * Renders each node as HTML with its code in bold, two non-breaking spaces, then its
		 * abbreviation; nodes without an origin keep their title. Nodes failing
		 * isMatchingQualifier are struck through. The icon depends on whether the node is a leaf
		 * and whether it is expanded.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean _hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, _hasFocus);
			OrigineRecetteTreeNode node = (OrigineRecetteTreeNode) value;
			String titre = node.getTitle();
			if (node.getOrigine() != null) {
				titre = "<b>" + node.getOrigine().code() + "</b>" + "&nbsp;&nbsp;" + node.getOrigine().abreviation();
			}
			if (!node.isMatchingQualifier()) {
				setText("<html><strike>" + titre + "<strike>" + "</html>");
			}
			else {
				setText("<html>" + titre + "</html>");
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
			// The disabled icon copies the chosen icon, so a disabled tree shows the same folder
			// image.
			setDisabledIcon(getIcon());
			return this;
		}
	}
	
	
	/**
	 * Every origin is accepted.
	 */
	@Override
	public boolean accept(EOOrigineRecette origine) {
		return true;
	}



}
