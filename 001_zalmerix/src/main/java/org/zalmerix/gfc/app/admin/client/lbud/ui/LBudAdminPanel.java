/*
 * Builds the budget-organisation screen entirely from one ILBudAdminMdl: the tree model, renderer,
 * combo model, search field model, detail model and every button Action are read from it in the
 * constructor, so the panel keeps no data of its own. The exercise combo hands its choices to the
 * model's listener, and the buttons run the model's Actions. Controllers reach the tree, the two
 * filters and the detail panel through the getters. On updateData the panel asks each part to
 * reread the model.
 */
package org.zalmerix.gfc.app.admin.client.lbud.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

import org.zalmerix.zutil.client.tree.ZTree;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;

/**
 * Écran de l'organigramme budgétaire : exercice et recherche en haut, l'arbre des entités budgétaires et ses actions à
 * gauche, le détail de l'entité sélectionnée à droite, Enregistrer, Annuler et Fermer en bas.
 */
public class LBudAdminPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Ce que l'écran affiche et déclenche. */
	public interface ILBudAdminMdl {
		Action actionAjouter();

		Action actionSupprimer();

		Action actionSrchFilter();

		Action actionSave();

		Action actionCancel();

		Action actionClose();

		TreeModel getTreeModel();

		TreeCellRenderer getTreeCellRenderer();

		ComboBoxModel getExercicesComboModel();

		Map getMapFilter();

		ActionListener getExerciceFilterListener();

		ZTextField.IZTextFieldModel getTreeSrchModel();

		LBudDetailPanel.ILBudDetailPanelMdl getDetailPanelMdl();

		/** L'état de l'entité sélectionnée sur l'exercice choisi. */
		String getMessage();
	}

	private final ILBudAdminMdl mdl;
	private final ZTree treeLbud;
	private final ZFormPanel exerFilter;
	private final ZFormPanel srchFilter;
	private final LBudDetailPanel lbudDetailPanel;
	/**
	 * Starts as a single space rather than empty text, so the status line keeps its height before
	 * the first message arrives.
	 */
	private final JLabel message = new JLabel(" ");

	public LBudAdminPanel(ILBudAdminMdl mdl) {
		super(new BorderLayout());
		this.mdl = mdl;
		treeLbud = new ZTree(mdl.getTreeModel());
		treeLbud.setCellRenderer(mdl.getTreeCellRenderer());
		treeLbud.setShowsRootHandles(true);
		// The exercise combo gets the model's filter map, the key "exercice" and the model's
		// listener, so choosing an exercise reaches the model through that listener.
		exerFilter = ZFormPanel.buildLabelComboBoxField("Exercice", mdl.getExercicesComboModel(), mdl.getMapFilter(), "exercice", mdl.getExerciceFilterListener());
		srchFilter = ZFormPanel.buildLabelField("Rechercher", mdl.getTreeSrchModel());
		// The search button is added inside the search form panel, so it sits right after the
		// search field in the toolbar.
		srchFilter.add(new JButton(mdl.actionSrchFilter()));
		lbudDetailPanel = new LBudDetailPanel(mdl.getDetailPanelMdl());

		JToolBar barre = new JToolBar();
		barre.setFloatable(false);
		barre.add(exerFilter);
		barre.add(srchFilter);

		JPanel arbre = new JPanel(new BorderLayout());
		JScrollPane defilement = new JScrollPane(treeLbud);
		defilement.setPreferredSize(new Dimension(350, 400));
		arbre.add(defilement, BorderLayout.CENTER);
		arbre.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(List.of(mdl.actionAjouter(), mdl.actionSupprimer()))), BorderLayout.SOUTH);
		JSplitPane centre = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, arbre, lbudDetailPanel);
		// The divider at 350 matches the scroll pane's preferred width of 350, so the tree opens
		// at exactly that width.
		centre.setDividerLocation(350);

		JPanel bas = new JPanel(new BorderLayout());
		bas.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		bas.add(message, BorderLayout.CENTER);
		bas.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(List.of(mdl.actionSave(), mdl.actionCancel(), mdl.actionClose()))), BorderLayout.EAST);

		add(barre, BorderLayout.NORTH);
		add(centre, BorderLayout.CENTER);
		add(bas, BorderLayout.SOUTH);
	}

	public ZTree getTreeLbud() {
		return treeLbud;
	}

	public JComponent getExerFilter() {
		return exerFilter;
	}

	public JComponent getSrchFilter() {
		return srchFilter;
	}

	public LBudDetailPanel getLbudDetailPanel() {
		return lbudDetailPanel;
	}

	/** Relit l'état de l'entité sélectionnée. */
	public void updateDataMsg() {
		message.setText(mdl.getMessage());
	}

	@Override
	public void updateData() throws Exception {
		srchFilter.updateData();
		lbudDetailPanel.updateData();
		updateDataMsg();
		// Only a repaint: nodes added or removed must be announced through the tree model (for
		// example a reload), since this call rebuilds nothing.
		treeLbud.repaint();
	}
}
