/*
 * Builds the screen for entering a payment request: a header form at the top, a ledger-line table
 * in the middle and Valider/Annuler buttons at the bottom. The ledger area stacks an add/remove
 * toolbar, the table and a balance panel. Every sub-panel and button takes its model from the
 * single IDverSaisiePanelMdl given to the constructor. The constructor only stores that model, so
 * initGUI must run before any update, lock or field-refresh call, since all of these use
 * components that initGUI creates.
 */
package org.zalmerix.gfc.app.compta.client.demandeversement.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.gfc.app.compta.client.ecritures.ui.BrouillardSaisiPanel;
import org.zalmerix.gfc.app.compta.client.saisie.SauvegardeTable;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailData;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DverSaisiePanel2 extends ZKarukeraPanel {

	private static final long serialVersionUID = 6632506581782707083L;
	private static final Logger LOGGER = LoggerFactory.getLogger(DverSaisiePanel2.class);
	private static final String TITRE_BROUILLARD_PANEL = "Brouillard de comptabilité générale";

	/**
	 * Single source of sub-models and actions; each sub-panel gets its model from here in initGUI,
	 * and both toolbar actions call back into it.
	 */
	private final IDverSaisiePanelMdl model;

	/**
	 * Stays null until initGUI runs; updateData, lockSaisieDver and the single-field refresh
	 * methods all go through it.
	 */
	private DverSaisieFormPanel saisieFormPanel;

	private BrouillardSaisiPanel<BrouillardDetailData> brouillardSaisiPanel;
	private ZPanelBalance brouillardBalance;
	private JLabel labelDragAndDrop;

	/**
	 * Held as fields so that setEnableBrouillardPanel can switch both buttons with the ledger;
	 * they are created in buildToolbarBrouillard during initGUI.
	 */
	private ActionOnAjoutBrouillardDetail boutonAjoutBrouillardDetail;
	private ActionOnSuppressionBrouillardDetail boutonSuppressionBrouillardDetail;

	public interface IDverSaisiePanelMdl {

		Action actionValider();

		Action actionAnnuler();

		DverSaisieFormPanel.IDverSaisieFormPanelMdl getSaisieFormPanelMdl();

		BrouillardSaisiPanel.IBrouillardSaisiMdl<BrouillardDetailData> getBrouillardSaisiMdl();
		
		ZPanelBalance.IZPanelBalanceProvider getBrouillardBalanceMdl();

	}

	public DverSaisiePanel2(IDverSaisiePanelMdl model) {
		this.model = model;
	}

	/**
	 * The form is built and initialised before the ledger area. Both are stacked in an inner
	 * panel, which fills the centre, with the button row below.
	 */
	public void initGUI() {
		saisieFormPanel = new DverSaisieFormPanel(model.getSaisieFormPanelMdl());
		saisieFormPanel.initGUI();

		JPanel brouillardPanel  = createBrouillardPanel();
		// Wraps the ledger area in a titled frame with the shared title background colour; the
		// form above it gets no such frame.
		JPanel brouillardPanelAvecTitre = ZUiUtil.encloseInPanelWithTitle(TITRE_BROUILLARD_PANEL, null, ZConst.BG_COLOR_TITLE, brouillardPanel, null, null);

		JPanel p = new JPanel(new BorderLayout());
		p.add(saisieFormPanel, BorderLayout.NORTH);
		p.add(brouillardPanelAvecTitre, BorderLayout.CENTER);

		setLayout(new BorderLayout());
		add(buildBottomPanel(), BorderLayout.SOUTH);
		add(p, BorderLayout.CENTER);
		
	}

	private JPanel createBrouillardPanel() {
		// The table is typed on BrouillardDetailData, and the class object is passed too. It
		// receives the payment-request save path and the read/write functions from
		// SauvegardeTable, which the table panel uses to store and reload its rows.
		brouillardSaisiPanel = new BrouillardSaisiPanel<BrouillardDetailData>(model.getBrouillardSaisiMdl(), BrouillardDetailData.class, SauvegardeTable.DEMANDES_VERSEMENT_PATH,
				SauvegardeTable.READ_BROUILLARD_DATA_FUNCTION, SauvegardeTable.WRITE_BROUILLARD_DETAIL_DATA_FUNCTION);
		brouillardSaisiPanel.initGUI();

		// The balance panel reads its figures from its own provider in the model, separate from
		// the table model.
		brouillardBalance = new ZPanelBalance(model.getBrouillardBalanceMdl(), true);
		brouillardBalance.initGUI();

		JPanel panel = new JPanel(new BorderLayout());

		// The toolbar is built here, so the action fields and the drop hint only exist once this
		// method has run.
		panel.add(buildToolbarBrouillard(), BorderLayout.NORTH);
		panel.add(brouillardSaisiPanel, BorderLayout.CENTER);
		panel.add(brouillardBalance, BorderLayout.SOUTH);
		
		return panel;
	}

	private JToolBar buildToolbarBrouillard() {
		boutonAjoutBrouillardDetail = new ActionOnAjoutBrouillardDetail();
		boutonSuppressionBrouillardDetail = new ActionOnSuppressionBrouillardDetail();
		labelDragAndDrop = new JLabel("Vous pouvez glisser/déposer un fichier Excel n'importe où sur ce tableau pour initier la saisie");
		// The 20-pixel left inset separates the hint text from the two icon buttons.
		labelDragAndDrop.setBorder(BorderFactory.createEmptyBorder(0, 20, 0, 0));
		labelDragAndDrop.setForeground(Color.BLUE);
		JToolBar toolbar = new JToolBar();
		// Fixed, non-floating toolbar; rollover is off, so the buttons keep their normal look.
		toolbar.setFloatable(false);
		toolbar.setRollover(false);
		toolbar.add(boutonAjoutBrouillardDetail);
		toolbar.add(boutonSuppressionBrouillardDetail);
		toolbar.add(labelDragAndDrop);
		return toolbar;
	}

	private JPanel buildBottomPanel() {
		List<Action> a = new ArrayList<Action>();

		// Valider is added before Annuler, and the list goes to the shared dialog helper that lays
		// the buttons out in a row.
		a.add(model.actionValider());
		a.add(model.actionAnnuler());

		JPanel p = new JPanel(new BorderLayout());
		p.add(ZKarukeraDialog.buildHorizontalButtonsFromActions(a));
		
		return p;
	}

	@Override
	public void updateData() throws Exception {
		// Refreshes the header form first, then the table, then the balance, so the balance is
		// redrawn last.
		saisieFormPanel.updateData();

		updateBrouillardSaisiPanel();
		updateBalanceBrouillardData();
	}

	private void updateBrouillardSaisiPanel() throws Exception {
		brouillardSaisiPanel.updateData();
	}

	public void updateBalanceBrouillardData() {
		brouillardBalance.updateData();
	}

	/**
	 * Ends a cell edit in progress, if there is one, and does nothing when the table is not
	 * editing.
	 */
	public void stopEditingBrouillard() {
		if (brouillardSaisiPanel.isEditing()) {
			brouillardSaisiPanel.stopEditing();
		}
	}

	/**
	 * The form and the ledger are locked together: locking the form also disables the ledger,
	 * its buttons and the drop hint, and unlocking it enables them again.
	 */
	public void lockSaisieDver(boolean locked) {
		saisieFormPanel.lockSaisieDver(locked);
		setEnableBrouillardPanel(!locked);
	}
	
	/**
	 * A disabled ledger also hides the drag-and-drop hint, so the hint only appears while entry is
	 * allowed.
	 */
	private void setEnableBrouillardPanel(boolean isEnabled) {
		boutonAjoutBrouillardDetail.setEnabled(isEnabled);
		boutonSuppressionBrouillardDetail.setEnabled(isEnabled);
		brouillardSaisiPanel.setEnabled(isEnabled);
		labelDragAndDrop.setVisible(isEnabled);
	}

	/**
	 * Refreshes the table and balance without touching the header form, for changes that affect
	 * only the ledger lines.
	 */
	public void updateDataBrouillard() throws Exception {
		updateBrouillardSaisiPanel();
		updateBalanceBrouillardData();
	}

	/**
	 * Refreshes only the TTC amount field, not the whole form, and does the same as the three
	 * methods below for their own field.
	 */
	public final void updateDataTTC() {
		saisieFormPanel.getMyMontantTTCField().updateData();
	}

	public void updateDataTVA() {
		saisieFormPanel.getMyMontantTVAField().updateData();
	}

	public void updateDataHT() {
		saisieFormPanel.getMyMontantHTField().updateData();
	}

	public void updateRibInfo() {
		saisieFormPanel.getMyRibInfoPanel().updateData();
	}

	private class ActionOnAjoutBrouillardDetail extends AbstractAction {

		ActionOnAjoutBrouillardDetail() {
			super();
			putValue(SHORT_DESCRIPTION, "Ajouter un détail");
			putValue(SMALL_ICON, ZIcon.getIconForName("plus_16"));
			this.setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Ends any open cell edit before the model adds a line, so the table is not mid-edit
			// when its rows change.
			stopEditingBrouillard();
			model.getBrouillardSaisiMdl().onAjoutBrouillardDetail();
		}
	}

	private class ActionOnSuppressionBrouillardDetail extends AbstractAction {

		ActionOnSuppressionBrouillardDetail() {
			super();
			putValue(SHORT_DESCRIPTION, "Supprimer ce détail");
			putValue(SMALL_ICON, ZIcon.getIconForName("moins_16"));
			this.setEnabled(true);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			stopEditingBrouillard();
			// The currently selected line is passed as the table reports it; the model decides
			// what to remove.
			model.getBrouillardSaisiMdl().onSuppressionBrouillardDetail(brouillardSaisiPanel.getSelectedDetail());
		}
	}

}
