/*
 * Runs a modal dialog in which the user picks a programme or action from a tree of spending
 * destinations, or of revenue origins when the flag passed in is false. The constructor builds the
 * models that the TreeSelectPanel reads through DestinSelectMdl, then fills the tree with
 * updateTreeModelFull, expands the first level and preselects any destination it was given.
 * Selection changes refresh the panel, and the search field cycles through matches using a shared
 * ignore list. The Ok and Cancel actions close the dialog with modal result 1 or 0, and the caller
 * then reads getSelectedDestin.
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
import org.zalmerix.gfc.app.admin.client.destin.ctrl.DestinTreeMdl;
import org.zalmerix.gfc.app.admin.client.destin.ctrl.DestinTreeNode;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EODestinationDepense;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.zutil.client.ZDateUtil;
import org.zalmerix.zutil.client.logging.ZLogger;
import org.zalmerix.zutil.client.ui.IZDataCompModel;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DestinSelectCtrl extends CommonCtrl implements DestinTreeNode.IDestinTreeNodeDelegate {
	private static final Logger LOGGER = LoggerFactory.getLogger(DestinSelectCtrl.class);
    private static final String TITLE = "Sélection d'un programme ou action";
	/**
	 * Deepest destination level, returned by lastNiveau.
	 */
	private static final int LAST_NIVEAU_DESTIN = 5;
    /**
     * Key under which the search text field model stores its text in treeSrchFilterMap;
     * onTreeFilterSrch reads the same key.
     */
    private static final String TREE_SRCH_STR_KEY = "srchStr";

    private final Dimension SIZE = new Dimension(450, 500);

    private final TreeSelectPanel mainPanel;
    private final ActionOk actionOk = new ActionOk();
    private final ActionCancel actionCancel = new ActionCancel();
    private final ActionSrchFilter actionSrchFilter = new ActionSrchFilter();

    private final DestinSelectMdl objSelectMdl;

   private final DestinTreeMdl destinTreeMdl;
    private final DestinTreeCellRenderer destinTreeCellRenderer;
 
    private final ZTextField.DefaultTextFieldModel treeSrchFilterMdl;
    /**
     * Backing map for treeSrchFilterMdl, so the text the user types can be read back by key.
     */
    private final Map treeSrchFilterMap = new HashMap();

    /**
     * Nodes already shown by the current search, so the next search on the same text moves on to a
     * later match.
     */
    private final ArrayList nodesToIgnoreInSrch = new ArrayList();
    /**
     * Text of the previous search; a different text starts a new round and empties
     * nodesToIgnoreInSrch.
     */
    private String lastSrchTxt = null;

    private EOQualifier qualDates;
    private final EOExercice currentExercice;
    private final LabelSelectedMdl labelSelectedMdl;
    private boolean _isDepense = false;

    /**
     * When true, updateTreeModelFull restricts the root node to the year after currentExercice,
     * and fails if that year has no exercice.
     */
    private boolean seulementEbActivesSurNPlus1;
	private EOQualifier exerciceQualifier;

    
    /**
     * Opens the selector with no exercice qualifier and without the next-year restriction.
     */
    public DestinSelectCtrl(EOEditingContext editingContext, EOExercice exer, EODestinationDepense destin, boolean isDepense) {
    	this(editingContext, exer, destin, isDepense, null, false);
    }
    
    public DestinSelectCtrl(EOEditingContext editingContext, EOExercice exer, EODestinationDepense destin, boolean isDepense, EOQualifier exerciceQualifier, boolean seulementEbActivesSurNPlus1) {
        super(editingContext);
        
        this.exerciceQualifier = exerciceQualifier;
        this.seulementEbActivesSurNPlus1 = seulementEbActivesSurNPlus1;
        
        _isDepense = isDepense;
        currentExercice = exer;

        // Every model must exist before mainPanel is created, because the panel reads them through
        // objSelectMdl.
        treeSrchFilterMdl = new ZTextField.DefaultTextFieldModel(treeSrchFilterMap, TREE_SRCH_STR_KEY);
        labelSelectedMdl = new LabelSelectedMdl();
     
        destinTreeMdl = new DestinTreeMdl(null, true);
        destinTreeCellRenderer = new DestinTreeCellRenderer();
        objSelectMdl = new DestinSelectMdl();

        mainPanel = new TreeSelectPanel(objSelectMdl);
        // Errors raised while refreshing on a selection change are shown in a dialog instead of
        // reaching the Swing event thread.
        mainPanel.getTree().addTreeSelectionListener(new TreeSelectionListener() {

            public void valueChanged(TreeSelectionEvent e) {
                try {
                    onSelectionChanged();
                } catch (Exception e1) {
                    showErrorDialog(e1);
                }
            }
        });

        // The panel has no selection yet, so this first fill only builds the root and its first
        // level; the reload that follows makes the first-level nodes show.
        updateTreeModelFull();
        // HACK On recharge le tree apres affichage du modèle vide , car sinon, la selection du premier noeud ne s'affiche pas
        destinTreeMdl.reload();
        expandPremierNiveau();

        // Preselects the given destination only if findDestination locates a path to it; otherwise
        // the tree is left with no selection.
        if (destin != null) {
            final TreePath path = destinTreeMdl.findDestination(destin);
            if (path != null) {
                mainPanel.getTree().setSelectionPath(path);
                mainPanel.getTree().scrollPathToVisible(path);
            }
        }

    }

    /**
     * Asks the panel to refresh its data, which includes the selected-label model, each time the
     * tree selection changes.
     */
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
     * Rebuilds the tree from the root destination and keeps the user's selection, and its expanded
     * state, across the rebuild.
     */
    public void updateTreeModelFull() {
        TreePath oldPath = null;
        boolean expanded = false;

        if (mainPanel != null) {
            if (mainPanel.getTree() != null) {
                oldPath = mainPanel.getTree().getSelectionPath();
                // The expanded state of the old path is read before the root is replaced, because
                // replacing it resets the tree.
                expanded = mainPanel.getTree().isExpanded(oldPath);
            }
        }

        final EODestinationDepense selected = getSelectedDestin();
        final EODestinationDepense rootDestin = getObjectRoot();

        ZLogger.verbose("destination = " + rootDestin);

        // The root node gets this controller as its delegate, so accept and lastNiveau apply while
        // the tree is built.
        final DestinTreeNode rootNode = destinTreeMdl.createNode(null, rootDestin, this);
        
        EOKeyValueQualifier destinationDepenseExercicePlus1Qualifier = null;
        if (seulementEbActivesSurNPlus1) {
        	// For example, exercice 2024 gives 2025; checkExistenceExercice throws if 2025 has not
        	// been created, so the tree is never filtered on a missing year.
        	Integer exercicePlus1AsInteger = currentExercice.exeExercice().intValue() + 1;
        	checkExistenceExercice(exercicePlus1AsInteger);
        	destinationDepenseExercicePlus1Qualifier = new EOKeyValueQualifier("exercice.exeExercice", EOQualifier.QualifierOperatorEqual, exercicePlus1AsInteger);
        	rootNode.setExerciceQualifier(destinationDepenseExercicePlus1Qualifier);
        }   
        

        destinTreeMdl.setRoot(rootNode);
        // Invalidating the root and then each direct child forces their contents to reload on the
        // next access.
        destinTreeMdl.invalidateNode(rootNode);

        // HACK Pour ne provoquer la reouverture que du premier noeud
        final Enumeration children = rootNode.children();
        while (children.hasMoreElements()) {
            final DestinTreeNode element = (DestinTreeNode) children.nextElement();
            element.invalidateNode();
        }

        expandPremierNiveau();

        if (selected != null) {
            // Tries to find the same destination in the new tree and falls back to the old path
            // when it is gone.
            TreePath path = destinTreeMdl.findDestination(selected);
            if (path == null) {
                path = oldPath;
            }
            ZLogger.debug("path = " + path);
            mainPanel.getTree().setSelectionPath(path);
            mainPanel.getTree().scrollPathToVisible(path);

            // On reopen si le path était déjà encours d'expansion
            if (path.equals(oldPath) && expanded) {
                mainPanel.getTree().expandPath(path);
            }
        }

        // Passes the current date qualifier to the model after the rebuild, so the new nodes are
        // checked against it.
        destinTreeMdl.setQualDates(qualDates);
    }

    /**
     * Looks up the exercice whose exeOrdre equals the given year and throws a GfcException naming
     * that year when none exists.
     */
    private void checkExistenceExercice(Integer exercicePlus1AsInteger) {
		EOKeyValueQualifier eoExercicePlus1Qualifier = new EOKeyValueQualifier("exeOrdre", EOQualifier.QualifierOperatorEqual, exercicePlus1AsInteger);
		EOExercice fetchExercicePlus1 = EOExercice.fetchByQualifier(getEditingContext(), eoExercicePlus1Qualifier);
		if (fetchExercicePlus1 == null) {
			throw new GfcException("Sélection impossible car l'exercice " + exercicePlus1AsInteger + " n'est pas créé");
		}
	}

	/**
	 * Reports level 5 as the deepest destination level.
	 */
	public int lastNiveau() {
        return LAST_NIVEAU_DESTIN;
    }

    /**
     * Builds a qualifier that keeps nodes whose opening and closing dates overlap the given year;
     * a nil date counts as unbounded. For 2024 the bounds are 1 January 2024 and the last day of
     * 2024 shifted by addDHMS(…, 1, 0, 0, 0). A null exercice clears the filter.
     */
    private void updateQualsDateOrgan(EOExercice lastexer) {
        ZLogger.debug("lastExer = " + lastexer);
        NSArray args;
        String stringQualifier;
        if (lastexer != null) {
            final Date firstDayOfYear = ZDateUtil.getFirstDayOfYear(lastexer.exeExercice().intValue());
            final Date lastDayOfYear = ZDateUtil.addDHMS(ZDateUtil.getLastDayOfYear(lastexer.exeExercice().intValue()), 1, 0, 0, 0);

            ZLogger.debug("firstDayOfYear = " + firstDayOfYear);
            ZLogger.debug("lastDayOfYear = " + lastDayOfYear);

            stringQualifier = "(ouverture=nil or ouverture<%@) and (fermeture=nil or fermeture>=%@)";
            // Argument order follows the placeholders: the upper bound is tested against ouverture
            // and the lower bound against fermeture.
            args = new NSArray(new Object[]{
                    lastDayOfYear, firstDayOfYear
            });

            qualDates = EOQualifier.qualifierWithQualifierFormat(stringQualifier, args);
        } else {
            qualDates = null;
        }
        destinTreeMdl.setQualDates(qualDates);
    }

    /**
     * The root is the single record at niveau -1, taken from DestinationDepense for spending and
     * from OrigineRecette for revenue, and cast to EODestinationDepense in both cases.
     */
    public final EODestinationDepense getObjectRoot() {
        EODestinationDepense destination = null;
        if (_isDepense) {
            destination = (EODestinationDepense) EOsFinder.fetchObject(getEditingContext(), "DestinationDepense", "niveau=" + -1, null, null, false);
        } else {
            destination = (EODestinationDepense) EOsFinder.fetchObject(getEditingContext(), "OrigineRecette", "niveau=" + -1, null, null, false);
        }

        return destination;
    }

    /**
     * Returns null when nothing is selected; otherwise returns the object attached to the selected
     * node.
     */
    public EODestinationDepense getSelectedDestin() {
        final DestinTreeNode node = getSelectedNode();
        if (node == null) {
            return null;
        }
        return (EODestinationDepense) node.getAssociatedObject();
    }

    public DestinTreeNode getSelectedNode() {
        // Guards against calls made before the panel or its tree exists.
        if (mainPanel == null || mainPanel.getTree() == null) {
            return null;
        }
        return (DestinTreeNode) mainPanel.getTree().getLastSelectedPathComponent();
    }

    private void onCancel() {
        // The caller tells cancel (0) from validation (1) by this modal result once the dialog is
        // hidden.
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
     * Adapter through which TreeSelectPanel gets this controller's actions, renderer, tree model,
     * search model and selected-label model.
     */
    private final class DestinSelectMdl implements TreeSelectPanel.ITreeSelectMdl {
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
            return destinTreeCellRenderer;
        }

        public TreeModel getSelectionTreeModel() {
            return destinTreeMdl;
        }

        public ZTextField.IZTextFieldModel getTreeSrchModel() {
            return treeSrchFilterMdl;
        }

        public IZDataCompModel getLabelSelectedMdl() {
            return labelSelectedMdl;
        }

    }

    /**
     * Label Selected Model.
     */
    private final class LabelSelectedMdl implements IZDataCompModel {

        /**
         * Shows the long label of the selected destination, or an empty string when nothing is
         * selected; setValue ignores input because the label is read-only.
         */
        public Object getValue() {
            return (getSelectedDestin() == null ? "" : getSelectedDestin().getLongString());
        }

        public void setValue(Object value) {
        }

    }

    /**
     * Action dannulation de la saisie.
     */
    protected final class ActionCancel extends AbstractAction {

        public ActionCancel() {
            super("Annuler");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_cancel_16"));
        }

        public void actionPerformed(ActionEvent e) {
            onCancel();
        }
    }

    /**
     * Action de validation de la saisie.
     */
    protected final class ActionOk extends AbstractAction {

        public ActionOk() {
            super("Ok");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("button_ok_16"));
        }

        public void actionPerformed(ActionEvent e) {
            onOk();
        }

    }

    /**
     * Action de la barre de filtre de recherche.
     */
    private final class ActionSrchFilter extends AbstractAction {
        public ActionSrchFilter() {
            super("");
            putValue(AbstractAction.SHORT_DESCRIPTION, "Rechercher/suivant");
            putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("find_16"));
        }

        public void actionPerformed(ActionEvent e) {
            onTreeFilterSrch();
        }
    }

    /**
     * Searches for the next node matching the text. Repeating the same text skips the nodes
     * already found; for example, pressing search twice on "AB" first selects one match and then
     * the following one. Changing the text, or leaving it null, clears the skip list.
     */
    public void onTreeFilterSrch() {
        final String str = (String) treeSrchFilterMap.get(TREE_SRCH_STR_KEY);
        if ((str == null) || (!str.equals(lastSrchTxt))) {
            ZLogger.verbose("Nouvelle recherche = " + str);
            nodesToIgnoreInSrch.clear();
            lastSrchTxt = str;
        }

        ZLogger.verbose("recherche de = " + str);
        // When find returns null, the selection and the ignore list are left unchanged.
        final DestinTreeNode node = destinTreeMdl.find(null, str, nodesToIgnoreInSrch);
        if (node != null) {
            final TreePath path = new TreePath(destinTreeMdl.getPathToRoot(node));
            mainPanel.getTree().setSelectionPath(path);
            mainPanel.getTree().scrollPathToVisible(path);

            // On le rajoute pour que la prochaine fois, on puisse avancer
            nodesToIgnoreInSrch.add(node);
        }
    }

    /**
     * Renderer de l'arbre.
     *
     * @see DestinSelectCtrl#destinTreeCellRenderer
     */
    public class DestinTreeCellRenderer extends DefaultTreeCellRenderer {
        /**
         * Icons are loaded once per renderer and reused for every cell.
         */
        private final Icon ICON_LEAF_NORMAL;
        private final Icon ICON_CLOSED_NORMAL;
        private final Icon ICON_OPEN_NORMAL;

        public DestinTreeCellRenderer() {
            ICON_LEAF_NORMAL = ZIcon.getIconForName("folder_16_leaf_normal");
            ICON_CLOSED_NORMAL = ZIcon.getIconForName("folder_16_closed_normal");
            ICON_OPEN_NORMAL = ZIcon.getIconForName("folder_16_open_normal");
        }

        /**
         * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean,
         *      boolean, boolean, int, boolean)
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                                                      boolean hasFocus) {
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

            // Cells without a destination keep the node title; otherwise the label is the code in
            // bold, two non-breaking spaces, then the abbreviation.
            final DestinTreeNode node = (DestinTreeNode) value;
            String titre = node.getTitle();

            if (node.getDestination() != null) {
                titre = "<b>" + node.getDestination().code() + "</b>" + "&nbsp;&nbsp;" + node.getDestination().abreviation();
            }

            // Nodes that fail the model's qualifier are shown struck through instead of being
            // hidden.
            if (!node.isMatchingQualifier()) {
                setText("<html><strike>" + titre + "<strike>" + "</html>");
            } else {
                setText("<html>" + titre + "</html>");
            }

            if (leaf) {
                setIcon(ICON_LEAF_NORMAL);
            } else {
                if (expanded) {
                    setIcon(ICON_OPEN_NORMAL);
                } else {
                    setIcon(ICON_CLOSED_NORMAL);
                }
            }
            // Uses the same icon for disabled cells, so a disabled cell keeps its folder icon.
            setDisabledIcon(getIcon());

            return this;
        }
    }

    /**
     * Lets every destination into the tree; filtering comes only from the exercice and date
     * qualifiers.
     */
    @Override
    public boolean accept(EODestinationDepense destination) {
        return true;
    }

}
