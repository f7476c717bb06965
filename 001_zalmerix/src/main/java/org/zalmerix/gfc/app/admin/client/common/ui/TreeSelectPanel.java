/*
 * Builds the tree choice screen from an ITreeSelectMdl: the search field and its button on top,
 * the scrolled tree in the centre, the selected-object label and the Ok and Cancel buttons at the
 * bottom. Every part is read from the model once, in the constructor, so what the model returns
 * later does not reach the panel. The owner reaches the tree through getTree to add listeners and
 * set the selection, and calls updateData to refresh the label.
 */
package org.zalmerix.gfc.app.admin.client.common.ui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

import org.zalmerix.zutil.client.tree.ZTree;
import org.zalmerix.zutil.client.ui.IZDataCompModel;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZLabel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;

/**
 * Choix d'un objet dans un arbre : recherche (suivant à chaque clic), l'arbre, l'objet choisi, OK et Annuler.
 */
public class TreeSelectPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Le modèle de l'arbre, son rendu, la recherche, le libellé de l'objet choisi et les actions. */
	public interface ITreeSelectMdl {
		Action actionOk();

		Action actionCancel();

		AbstractAction actionSrchFilter();

		TreeModel getSelectionTreeModel();

		TreeCellRenderer getLbudTreeCellRenderer();

		ZTextField.IZTextFieldModel getTreeSrchModel();

		IZDataCompModel getLabelSelectedMdl();
	}

	private final ZTree tree;
	private final ZLabel labelSelected;

	public TreeSelectPanel(ITreeSelectMdl mdl) {
		super(new BorderLayout());
		tree = new ZTree(mdl.getSelectionTreeModel());
		tree.setCellRenderer(mdl.getLbudTreeCellRenderer());
		// The root is hidden by default and the root handles keep top-level nodes expandable;
		// owners may show the root through getTree.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		labelSelected = new ZLabel(mdl.getLabelSelectedMdl());

		ZFormPanel recherche = ZFormPanel.buildLabelField("Rechercher", mdl.getTreeSrchModel());
		recherche.add(new JButton(mdl.actionSrchFilter()));

		// Ok comes before Cancel in the button row.
		List<Action> actions = new ArrayList<>();
		actions.add(mdl.actionOk());
		actions.add(mdl.actionCancel());
		JPanel bas = new JPanel(new BorderLayout());
		bas.setBorder(ZUiUtil.createMargin());
		bas.add(labelSelected, BorderLayout.CENTER);
		bas.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(actions)), BorderLayout.EAST);

		JScrollPane defilement = new JScrollPane(tree);
		defilement.setBorder(BorderFactory.createEtchedBorder());
		add(recherche, BorderLayout.NORTH);
		add(defilement, BorderLayout.CENTER);
		add(bas, BorderLayout.SOUTH);
	}

	public ZTree getTree() {
		return tree;
	}

	/** Relit le libellé de l'objet choisi. */
	@Override
	public void updateData() {
		// Only the label is refreshed; the tree's contents come from its model.
		labelSelected.updateData();
	}
}
