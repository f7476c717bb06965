/*
 * Builds the destination screen entirely from an IDestinAdminMdl: the model supplies every action,
 * the tree model and renderer, the exercice combo model with its filter map and listener, the
 * search field model and the detail panel model, so the panel holds no data of its own. The
 * constructor creates the tree, the two filter forms and the detail panel, then places the toolbar
 * at the top, the tree and detail split in the centre and the message with the closing buttons at
 * the bottom. The getters hand these components to whoever drives the screen, and updateData pulls
 * the current model state back into them.
 */
package org.zalmerix.gfc.app.admin.client.destin.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.ComboBoxModel;

import org.zalmerix.zutil.client.tree.ZTree;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.zalmerix.zutil.client.ui.ZUiUtil;
import org.zalmerix.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.zutil.client.ui.forms.ZTextField;

/**
 * Écran des destinations de dépenses : filtre d'exercice et recherche en haut, l'arbre des destinations et ses actions à
 * gauche, le détail de la destination sélectionnée à droite, Enregistrer, Annuler et Fermer en bas.
 */
public class DestinAdminPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	/** Ce que l'écran affiche et déclenche. */
	public interface IDestinAdminMdl {
		Action actionAjouter();

		Action actionDupliquer();

		Action actionSupprimer();

		Action actionImprimer();

		/**
		 * Backs the button placed just after the search field in the toolbar.
		 */
		Action actionSrchFilter();

		/**
		 * Backs the check box that follows the search field in the toolbar.
		 */
		Action actionHideNonFiltered();

		Action actionSave();

		Action actionCancel();

		Action actionClose();

		TreeModel getTreeModel();

		TreeCellRenderer getTreeCellRenderer();

		ComboBoxModel getExercicesComboModel();

		/**
		 * Map that the exercice combo box reads and writes under the key "exercice".
		 */
		Map getMapFilter();

		/**
		 * Listener given to the exercice combo box, so it is told when the chosen exercice
		 * changes.
		 */
		ActionListener getExerciceFilterListener();

		ZTextField.IZTextFieldModel getTreeSrchModel();

		/**
		 * Model shared by the detail panel and its annualisation table.
		 */
		DestinDetailPanel.IDestinDetailPanelMdl getDetailPanelMdl();

		/** L'état de la destination sélectionnée. */
		String getMessage();
	}

	private final IDestinAdminMdl mdl;
	private final ZTree treeDestination;
	private final ZFormPanel exerFilter;
	private final ZFormPanel srchFilter;
	private final DestinDetailPanel destinationDetailPanel;
	private final JLabel message = new JLabel(" ");

	public DestinAdminPanel(IDestinAdminMdl mdl) {
		super(new BorderLayout());
		this.mdl = mdl;
		treeDestination = new ZTree(mdl.getTreeModel());
		treeDestination.setCellRenderer(mdl.getTreeCellRenderer());
		// The root is hidden, so the handles keep the top-level destinations expandable.
		treeDestination.setRootVisible(false);
		treeDestination.setShowsRootHandles(true);
		// The combo box is bound to the "exercice" entry of the model's filter map and reports
		// changes to the model's listener.
		exerFilter = ZFormPanel.buildLabelComboBoxField("Exercice", mdl.getExercicesComboModel(), mdl.getMapFilter(), "exercice",
				mdl.getExerciceFilterListener());
		srchFilter = ZFormPanel.buildLabelField("Rechercher", mdl.getTreeSrchModel());
		srchFilter.add(new JButton(mdl.actionSrchFilter()));
		destinationDetailPanel = new DestinDetailPanel(mdl.getDetailPanelMdl());

		JToolBar barre = new JToolBar();
		barre.setFloatable(false);
		barre.add(exerFilter);
		barre.add(srchFilter);
		barre.add(new JCheckBox(mdl.actionHideNonFiltered()));

		// Tree on the left, detail on the right in a scroll pane, with the divider 420 pixels from
		// the left.
		JSplitPane centre = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, buildTreePanel(), new JScrollPane(destinationDetailPanel));
		centre.setDividerLocation(420);

		add(barre, BorderLayout.NORTH);
		add(centre, BorderLayout.CENTER);
		add(buildBottomPanel(), BorderLayout.SOUTH);
	}

	private JComponent buildTreePanel() {
		List<Action> actions = new ArrayList<>();
		actions.add(mdl.actionAjouter());
		actions.add(mdl.actionDupliquer());
		actions.add(mdl.actionSupprimer());
		actions.add(mdl.actionImprimer());
		JPanel p = new JPanel(new BorderLayout());
		JScrollPane defilement = new JScrollPane(treeDestination);
		defilement.setPreferredSize(new Dimension(400, 400));
		p.add(defilement, BorderLayout.CENTER);
		// Buttons below the tree, in the order add, duplicate, delete, print.
		p.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(actions)), BorderLayout.SOUTH);
		return p;
	}

	private JComponent buildBottomPanel() {
		List<Action> actions = new ArrayList<>();
		actions.add(mdl.actionSave());
		actions.add(mdl.actionCancel());
		actions.add(mdl.actionClose());
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		// The message takes the centre, so it gets all the width the buttons on the east side
		// leave free.
		p.add(message, BorderLayout.CENTER);
		p.add(ZUiUtil.buildBoxLine(ZUiUtil.getButtonListFromActionList(actions)), BorderLayout.EAST);
		return p;
	}

	public ZTree getTreeDestination() {
		return treeDestination;
	}

	public JComponent getExerFilter() {
		return exerFilter;
	}

	public JComponent getSrchFilter() {
		return srchFilter;
	}

	public DestinDetailPanel getDestinationDetailPanel() {
		return destinationDetailPanel;
	}

	/** Relit l'état de la destination sélectionnée. */
	public void updateDataMsg() {
		// Can be called on its own when only the state text changes, without reloading the fields.
		message.setText(mdl.getMessage());
	}

	@Override
	public void updateData() throws Exception {
		// The search field, the detail panel and the message are reloaded from the model, but the
		// tree is only repainted: any change to its nodes has to come through the tree model.
		srchFilter.updateData();
		destinationDetailPanel.updateData();
		updateDataMsg();
		treeDestination.repaint();
	}
}
