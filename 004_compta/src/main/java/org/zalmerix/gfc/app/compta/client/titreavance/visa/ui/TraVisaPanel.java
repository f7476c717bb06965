/*
 * Extends AbstractTraPanel with Viser and Rejeter actions and a brouillard of the selected TRA.
 * onBeforeShow builds the GUI. updateData loads the model's list into the result table, then calls
 * updateDetails. updateDetails refreshes the brouillard and sets both actions' enabled state from
 * the selection. brouillardPanel exists only after initGUI, so updateData and updateDetails must
 * not run before it.
 */
package org.zalmerix.gfc.app.compta.client.titreavance.visa.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.BrouillardComptaGeneralePanel;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.gfc.app.compta.client.titreavance.common.ui.AbstractTraPanel;

/**
 * Visa des titres de recette d'avance : filtres en haut, liste des TRA à viser et brouillard du TRA sélectionné au
 * centre, boutons rejeter, viser et fermer en bas.
 */
public class TraVisaPanel extends AbstractTraPanel {

	private static final long serialVersionUID = 1L;

	private final ITraVisaMdl model;
	/**
	 * Rebuilt on each initGUI from the model's brouillard model.
	 */
	private BrouillardComptaGeneralePanel brouillardPanel;

	/**
	 * Delegates to the model. Its enabled state is set only by updateDetails.
	 */
	private final Action actionViser = new AbstractAction("Viser") {
		{
			putValue(SMALL_ICON, ZIcon.getIconForName("ok_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionViser();
		}
	};
	private final Action actionRejeter = new AbstractAction("Rejeter") {
		{
			putValue(SMALL_ICON, ZIcon.getIconForName("delete_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionRejeter();
		}
	};

	/**
	 * The controller implements this. It adds the two actions and the brouillard source to the
	 * base TRA model.
	 */
	public interface ITraVisaMdl extends ITraMdl {
		void onActionViser();

		void onActionRejeter();

		BrouillardComptaGeneralePanel.IBrouillardComptaGenePanelMdl getBrouillardMdl();
	}

	public TraVisaPanel(ITraVisaMdl model) {
		super(model);
		// The layout is set here so that initGUI can place components by BorderLayout region.
		setLayout(new BorderLayout());
		this.model = model;
	}

	@Override
	public void onBeforeShow() {
		super.onBeforeShow();
		initGUI();
	}

	@Override
	public void initGUI() {
		super.initGUI();
		// initGUI is called on the brouillard before it is placed in the split pane.
		brouillardPanel = new BrouillardComptaGeneralePanel(model.getBrouillardMdl());
		brouillardPanel.initGUI();
		JSplitPane centre = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
				ZUiUtil.encloseInPanelWithTitle("Titres de recette d'avance", null, ZConst.BG_COLOR_TITLE, createTraList(), null, null),
				ZUiUtil.encloseInPanelWithTitle("Brouillard", null, ZConst.BG_COLOR_TITLE, brouillardPanel, null, null));
		// Gives the TRA list 60% of any extra height and the brouillard the rest.
		centre.setResizeWeight(0.6);
		JPanel boutons = new JPanel(new BorderLayout());
		// Buttons sit at the right, left to right: Rejeter, Viser, then the inherited close
		// action. searchFormPanel also comes from AbstractTraPanel.
		boutons.add(ZKarukeraPanel.buildHorizontalButtonsFromActions(Arrays.asList(actionRejeter, actionViser, actionClose)), BorderLayout.EAST);
		add(searchFormPanel, BorderLayout.NORTH);
		add(centre, BorderLayout.CENTER);
		add(boutons, BorderLayout.SOUTH);
		// Sets the initial state: with no selected TRA, both actions start disabled.
		updateDetails();
	}

	@Override
	public void updateData() {
		traResultsTable.getBeanTableModel().setData(model.listeTras());
		updateDetails();
	}

	/** Le brouillard et les boutons suivent le TRA sélectionné. */
	public void updateDetails() {
		// A brouillard failure is shown to the user, but the buttons are still updated afterwards.
		try {
			brouillardPanel.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		}
		actionViser.setEnabled(model.getSelectedTra() != null);
		actionRejeter.setEnabled(model.getSelectedTra() != null);
	}
}
