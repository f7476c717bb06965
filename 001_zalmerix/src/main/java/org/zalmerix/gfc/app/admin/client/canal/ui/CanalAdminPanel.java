/*
 * Lays out the analytic code screen from an ICanalAdminMdl. The tree uses the model's TreeModel
 * and renderer, with the masking checkbox above it and the Ajouter, Supprimer and Imprimer buttons
 * below. A split pane puts the CanalDetailPanel to the right. A bottom row holds a mode message
 * and the Save, Cancel and Close buttons. The controller reaches the tree and detail through the
 * getters.
 */
package org.zalmerix.gfc.app.admin.client.canal.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

import org.zalmerix.zutil.client.tree.ZTree;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;

/**
 * Écran des codes analytiques : l'arbre des codes et ses actions à gauche, le détail du code sélectionné et ses
 * entités budgétaires à droite, Enregistrer, Annuler et Fermer en bas.
 */
public class CanalAdminPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Ce que l'écran affiche et déclenche. */
	public interface ICanalAdminMdl extends CanalDetailPanel.ICanalDetailPanelMdl {
		TreeModel getTreeModel();

		TreeCellRenderer getTreeCellRenderer();

		Action actionAjouter();

		Action actionSupprimer();

		Action actionImprimer();

		/** Case à cocher : masquer les branches clôturées. */
		Action actionMasquer();

		Action actionSave();

		Action actionCancel();

		Action actionClose();
	}

	private final ZTree treeCanal;
	private final CanalDetailPanel canalDetailPanel;

	public CanalAdminPanel(ICanalAdminMdl mdl) {
		super(new BorderLayout());
		// The tree shows the controller's own model, so root changes and reloads made there appear
		// directly.
		treeCanal = new ZTree(mdl.getTreeModel());
		treeCanal.setCellRenderer(mdl.getTreeCellRenderer());
		treeCanal.setShowsRootHandles(true);
		canalDetailPanel = new CanalDetailPanel(mdl);

		JPanel arbre = new JPanel(new BorderLayout());
		JScrollPane defilement = new JScrollPane(treeCanal);
		defilement.setPreferredSize(new Dimension(320, 400));
		// The checkbox is bound to the action, so its checked state lives in the action's
		// SELECTED_KEY.
		arbre.add(new JCheckBox(mdl.actionMasquer()), BorderLayout.NORTH);
		arbre.add(defilement, BorderLayout.CENTER);
		arbre.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(List.of(mdl.actionAjouter(), mdl.actionSupprimer(), mdl.actionImprimer()))),
				BorderLayout.SOUTH);
		JSplitPane centre = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, arbre, canalDetailPanel);
		centre.setDividerLocation(330);

		JPanel bas = new JPanel(new BorderLayout());
		bas.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		// The message is chosen once, at construction. In normal mode a single space keeps the
		// label's height.
		bas.add(new JLabel(mdl.isModeRestreint() ? "Gestion restreinte : les codes publics ne sont pas modifiables." : " "), BorderLayout.CENTER);
		bas.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(List.of(mdl.actionSave(), mdl.actionCancel(), mdl.actionClose()))), BorderLayout.EAST);
		add(centre, BorderLayout.CENTER);
		add(bas, BorderLayout.SOUTH);
	}

	public ZTree getTreeCanal() {
		return treeCanal;
	}

	public CanalDetailPanel getCanalDetailPanel() {
		return canalDetailPanel;
	}

	@Override
	public void updateData() throws Exception {
		// Refreshes the detail from the controller's map and repaints the tree so edited codes and
		// labels show.
		canalDetailPanel.updateData();
		treeCanal.repaint();
	}
}
