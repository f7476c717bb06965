/*
 * Shows the emargements of one DP and lets the user pick the ones whose CP should be consumed. The
 * GUI is built in onBeforeShow: an instruction label on top, a selection panel built from the same
 * model and titled with the DP number in the centre, and a toolbar with two buttons below. The
 * panel holds no state of its own. The buttons forward to IConsommationCPMdl callbacks, and the
 * consume button is enabled only while the model's set of selected emargements is non-empty.
 */
package org.zalmerix.gfc.app.compta.client.dp.gestion.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.listener.TableCellListener;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.common.representation.dp.DPEmargementsPourConsoCPRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsommationCPPanel extends ZKarukeraPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(ConsommationCPPanel.class);

	private static final String MSG_SELECT_EMARGEMENTS = "Sélectionnez les émargements pour lesquels vous voulez consommer les CP.";
	private static final String TITLE_TABLE_EMARGEMENTS = "Emargements sur les écritures de visa de la {0}"; 

	private static final String TITLE_ACTION_CLOSE = "Fermer";

	private static final String TITLE_ACTION_CONSOMMER_CP = "Effectuer la conso de CP";
	private static final String DESC_ACTION_CONSOMMER_CP = "Effectuer la conso de CP correspondant aux montants des émargements sélectionnés";

	/**
	 * Marked transient, so a serialized copy of the panel comes back without its controller.
	 */
	private transient IConsommationCPMdl model;

	private ActionClose actionClose = new ActionClose();
	private ActionConsommerLesCP actionConsommerLesCP = new ActionConsommerLesCP();


	/**
	 * Contract between this panel and its controller. Of its members, this class itself calls only
	 * the two action callbacks, getDpNum and selectedEmargements.
	 */
	public interface IConsommationCPMdl {
		void onActionConsommerLesCP();
		void onActionClose();
		List<DPEmargementsPourConsoCPRepresentation.EmargementPourConsoCPRepresentation> getAllEmargements();
		
		Set<DPEmargementsPourConsoCPRepresentation.EmargementPourConsoCPRepresentation> selectedEmargements();
		TableCellListener.ActionTableCellListener getTableCellListener();

		Long getDpId();
		void setDpId(Long toString);

		boolean isEmargementEligible(int index);

		String getDpNum();
		void setDpNum(String string);

		void onSelectionEmargementChanged();
	}

	public ConsommationCPPanel(IConsommationCPMdl model) {
		this.model = model;
	}

	@Override
	public void onBeforeShow() {
		super.onBeforeShow();
		// The layout and the three regions are rebuilt on each onBeforeShow call, so the title
		// picks up the DP number current at that moment.
		initGUI();
	}

	public void initGUI() {
		setLayout(new BorderLayout());
		add(createTopText(), BorderLayout.NORTH);
		add(createPanelPrincipal(), BorderLayout.CENTER);
		add(createBottomToolbar(), BorderLayout.SOUTH);
		
		// Sets the initial state: with an empty selection the consume action starts disabled.
		updateButtons();
	}

	/**
	 * Intentionally empty, since there is nothing here to refresh.
	 */
	@Override
	public void updateData() throws Exception {
	}
	
	/**
	 * Nothing in this class calls this after a selection change, so whatever handles selection
	 * changes must call it to keep the consume button in step.
	 */
	public void updateButtons() {
		actionConsommerLesCP.setEnabled(!model.selectedEmargements().isEmpty());
	}

	private Component createTopText() {
		final JLabel label = new JLabel(MSG_SELECT_EMARGEMENTS);
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 10));
		panel.add(label);
		return panel;
	}
	
	private Component createPanelPrincipal() {
		SelectionPourConsommationCPPanel selectionPanel = new SelectionPourConsommationCPPanel(model);
		selectionPanel.initGUI();
		
		// The DP number fills the {0} placeholder; for example "123" gives "Emargements sur les
		// écritures de visa de la 123". It is read once, so a later setDpNum does not change the
		// title until the GUI is rebuilt.
		String title = MessageFormat.format(TITLE_TABLE_EMARGEMENTS, model.getDpNum());
		JPanel panelEma = ZUiUtil.encloseInPanelWithTitle(title, null, ZConst.BG_COLOR_TITLE, selectionPanel, null, null);
		
		return panelEma;
	}

	/**
	 * A separator runs along the top, the buttons sit at the east edge, and an empty centre panel
	 * takes the spare width so the buttons stay right-aligned.
	 */
	private Component createBottomToolbar() {
		JPanel p = new JPanel(new BorderLayout());

		ArrayList<JComponent> comps = new ArrayList<>();
		comps.add(getButton(actionConsommerLesCP));
		comps.add(getButton(actionClose));
		JPanel pBtn = ZKarukeraPanel.buildHorizontalPanelOfComponent(comps);
		pBtn.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

		p.add(pBtn, BorderLayout.EAST);
		p.add(new JSeparator(), BorderLayout.NORTH);
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		return p;
	}

	/**
	 * Button text is left-aligned, with a 97x25 minimum size so that short labels still get a
	 * uniform width.
	 */
	protected JButton getButton(Action action) {
		JButton button = new JButton(action);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		button.setMinimumSize(new Dimension(97, 25));
		return button;
	}
	
	
	/**
	 * Only forwards to the model; the enabled state is driven by updateButtons.
	 */
	private class ActionConsommerLesCP extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionConsommerLesCP() {
			super(TITLE_ACTION_CONSOMMER_CP);
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("undo_16"));
			putValue(Action.SHORT_DESCRIPTION, DESC_ACTION_CONSOMMER_CP);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionConsommerLesCP();
		}
	}

	/**
	 * Closing is entirely up to the controller's onActionClose.
	 */
	private class ActionClose extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionClose() {
			super(TITLE_ACTION_CLOSE);
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionClose();
		}
	}

}
