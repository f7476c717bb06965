/*
 * Lets the user pick a payment mode for one payment request and, when that mode's domain is
 * VIREMENT, a RIB whose details are shown below. Everything goes through the
 * IModePaiementRibSurDpMdl passed in: it fills both combos, gets each selection through its
 * onSelect callbacks, and gets the Save and Close button clicks. The widgets are only built in
 * onBeforeShow, so updateData, which preselects the mode and RIB matching the request's stored
 * ids, needs initGUI to have run first. RibInfoPanel reads the account fields back through
 * RibInfoPanelListener, which exposes a RIB only while a VIREMENT-domain mode is selected.
 */
package org.zalmerix.gfc.app.compta.client.dp.gestion.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.gfc.app.compta.client.demandeversement.ui.RibInfoPanel;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.compta.Domaine;
import org.zalmerix.gfc.app.compta.common.representation.dp.RechercheDpRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.modepaiement.ModePaiementRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.rib.RibRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModePaiementRibSurDpPanel extends ZKarukeraPanel {

	private static final Logger LOGGER = LoggerFactory.getLogger(ModePaiementRibSurDpPanel.class);

	private static final String TITLE_PANEL = "Mode de paiements et RIB";
	private static final String TITLE_ACTION_CLOSE = "Fermer";
	private static final String TITLE_ACTION_SAVE = "Enregistrer";

	/**
	 * After the create methods run, both fields point to the combo built inside the form helper,
	 * not to the one created from the model's array.
	 */
	private JComboBox ribComboBox;
	private JComboBox modePaiementComboBox;

	/**
	 * Supplies the lists and the payment request, and receives every selection and button action
	 * of this panel.
	 */
	private final IModePaiementRibSurDpMdl model;
	private RibInfoPanel ribInfoPanel;

	private ActionClose actionClose = new ActionClose();
	private ActionSave actionSave = new ActionSave();

	public ModePaiementRibSurDpPanel(IModePaiementRibSurDpMdl model) {
		this.model = model;
	}

	/**
	 * getListeModePaiement and getListeRib are read when the combos are built and again on each
	 * updateData; getDemandePaiement supplies the mode and RIB ids to preselect.
	 */
	public interface IModePaiementRibSurDpMdl {

		void onActionClose();

		void onSelectModePaiement(ModePaiementRepresentation modePaiementRepresentation);

		void onSelectRib(RibRepresentation ribRepresentation);

		ModePaiementRepresentation[] getListeModePaiement();

		RibRepresentation[] getListeRib();

		void onActionSave();

		RechercheDpRepresentation getDemandePaiement();

	}

	/**
	 * The widgets are built here, not in the constructor, so the combo and RibInfoPanel fields
	 * stay null until this has run.
	 */
	@Override
	public void onBeforeShow() {
		super.onBeforeShow();

		initGUI();
	}

	public void initGUI() {
		setLayout(new BorderLayout());

		add(createPanelPrincipal(), BorderLayout.CENTER);
		add(createBottomToolbar(), BorderLayout.SOUTH);

		// A combo built from a non-empty array selects its first entry, so clearing both here
		// makes the form open with nothing chosen.
		ribComboBox.setSelectedItem(null);
		modePaiementComboBox.setSelectedItem(null);

	}

	/**
	 * setSelectedItem fires the combo's ActionListener, so preloading also runs the model's
	 * onSelect callbacks and the enable logic of ActionListenerSelectModePaiement. If no id
	 * matches, the combo keeps its current selection, which is null after initGUI.
	 */
	@Override
	public void updateData() throws Exception {
		for (ModePaiementRepresentation modePaiementRepresentation : model.getListeModePaiement()) {
			if (modePaiementRepresentation.getId().equals(model.getDemandePaiement().getModePaiementId())) {
				modePaiementComboBox.setSelectedItem(modePaiementRepresentation);
			}
		}
		// Only modes whose domaine equals the VIREMENT libelle carry a RIB, so in every other case
		// the RIB selection is left alone.
		if (modePaiementComboBox.getSelectedItem() != null && ((ModePaiementRepresentation) modePaiementComboBox.getSelectedItem()).getDomaine().equals(Domaine.VIREMENT.getLibelle())) {
			for (RibRepresentation ribRepresentation : model.getListeRib()) {
				if (ribRepresentation.getId().equals(model.getDemandePaiement().getRibId())) {
					ribComboBox.setSelectedItem(ribRepresentation);
				}
			}
			// This runs after the RIB is chosen so that the detail panel reads the new account
			// through RibInfoPanelListener.
			ribInfoPanel.updateData();
		}
	}

	/**
	 * Stacks three form rows, mode then RIB then the RIB details, inside a titled panel.
	 */
	private Component createPanelPrincipal() {
		JPanel principalContent = new JPanel();

		// This must exist before any combo event, because both selection listeners call
		// ribInfoPanel.updateData.
		ribInfoPanel = new RibInfoPanel(new RibInfoPanelListener());
		ribInfoPanel.initGui();

		ArrayList<Component[]> comps = new ArrayList<Component[]>();
		comps.add(new Component[] { createModePaiementPanel() });
		comps.add(new Component[] { createRibPanel() });
		comps.add(new Component[] { ribInfoPanel });

		principalContent = ZUiUtil.buildForm(comps);

		JPanel filtres = ZUiUtil.encloseInPanelWithTitle(TITLE_PANEL, null, ZConst.BG_COLOR_TITLE, principalContent, null, null);

		return filtres;
	}

	private Component createRibPanel() {
		ribComboBox = new JComboBox(model.getListeRib());

		// The combo created just above only provides its model. The field is then repointed to
		// child 1 of the form, the one after the label, so that later selection and setEnabled
		// calls reach the combo that is actually shown.
		ZFormPanel zForm = ZUiUtil.createPanelComboBoxWithLabel("RIB", ribComboBox.getModel(), new ActionListenerSelectRib(), new RibRenderer());
		// the form builds its own combo box on the same model
		ribComboBox = (JComboBox) zForm.getComponent(1);

		return zForm;
	}

	/**
	 * Built the same way as createRibPanel, but for the mode list.
	 */
	private JPanel createModePaiementPanel() {
		modePaiementComboBox = new JComboBox(model.getListeModePaiement());

		ZFormPanel zForm = ZUiUtil.createPanelComboBoxWithLabel("Mode de paiement", modePaiementComboBox.getModel(), new ActionListenerSelectModePaiement(),
				new ModePaiementRenderer());
		modePaiementComboBox = (JComboBox) zForm.getComponent(1);

		return zForm;
	}

	/**
	 * A mode in any domain other than VIREMENT clears and disables the RIB combo; a null or
	 * VIREMENT mode enables it again. Clearing the RIB fires ActionListenerSelectRib, so the model
	 * then gets onSelectRib(null).
	 */
	private class ActionListenerSelectModePaiement implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JComboBox cb = (JComboBox) e.getSource();
			ModePaiementRepresentation modePaiement = (ModePaiementRepresentation) cb.getSelectedItem();

			// The model learns the new mode before the RIB is cleared, so it sees the mode change
			// first and then the null RIB.
			model.onSelectModePaiement(modePaiement);

			if (modePaiement != null && !modePaiement.getDomaine().equals(Domaine.VIREMENT.getLibelle())) {
				ribComboBox.setSelectedItem(null);
				ribComboBox.setEnabled(false);
				ribInfoPanel.updateData();
			} else {
				ribComboBox.setEnabled(true);
			}

		}
	}

	/**
	 * Forwards each RIB selection to the model, including null when the mode listener clears it,
	 * then refreshes the details.
	 */
	private class ActionListenerSelectRib implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JComboBox cb = (JComboBox) e.getSource();
			RibRepresentation rib = (RibRepresentation) cb.getSelectedItem();

			model.onSelectRib(rib);

			ribInfoPanel.updateData();
		}
	}

	/**
	 * Shows a mode by its libelle, and a null entry as an empty string.
	 */
	private class ModePaiementRenderer extends BasicComboBoxRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String libelle = "";

			if (value != null) {
				libelle = ((ModePaiementRepresentation) value).getLibelle();
			}

			return super.getListCellRendererComponent(list, libelle, index, isSelected, cellHasFocus);
		}
	}

	/**
	 * Shows a RIB by its full RIB text, and a null entry as an empty string.
	 */
	private class RibRenderer extends BasicComboBoxRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			String libelle = "";

			if (value != null) {
				libelle = ((RibRepresentation) value).getRibComplet();
			}

			return super.getListCellRendererComponent(list, libelle, index, isSelected, cellHasFocus);
		}
	}

	/**
	 * Save and Close sit at the right under a separator, and the empty CENTER panel takes the rest
	 * of the width.
	 */
	private Component createBottomToolbar() {

		JPanel p = new JPanel(new BorderLayout());
		ArrayList<JComponent> comps = new ArrayList<JComponent>();
		comps.add(getButton(actionSave));
		comps.add(getButton(actionClose));

		JPanel pBtn = ZKarukeraPanel.buildHorizontalPanelOfComponent(comps);
		pBtn.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		p.add(pBtn, BorderLayout.EAST);
		p.add(new JSeparator(), BorderLayout.NORTH);
		p.add(new JPanel(new BorderLayout()), BorderLayout.CENTER);

		return p;
	}

	protected JButton getButton(Action action) {
		JButton button = new JButton(action);
		button.setHorizontalAlignment(SwingConstants.LEFT);
		// Each toolbar button gets the same 97 by 25 minimum size.
		button.setMinimumSize(new Dimension(97, 25));
		return button;
	}

	/**
	 * The label and 16-pixel icon are set once when the action is built; clicking only delegates
	 * to the model.
	 */
	private class ActionClose extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionClose() {
			super(TITLE_ACTION_CLOSE);
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(ActionEvent e) {
			model.onActionClose();
		}

	}

	/**
	 * Same as ActionClose, but delegates to onActionSave.
	 */
	private class ActionSave extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionSave() {
			super(TITLE_ACTION_SAVE);
			this.putValue(AbstractAction.SMALL_ICON, ZIcon.getIconForName("filesave_16"));
		}

		public void actionPerformed(ActionEvent e) {
			model.onActionSave();
		}

	}

	/**
	 * Every getter returns null when no VIREMENT-domain mode is selected or when no RIB is
	 * selected, so RibInfoPanel receives nulls in those cases.
	 */
	private final class RibInfoPanelListener implements RibInfoPanel.IRibInfoPanelListener {
		/**
		 * Reads the current combo state on every call and caches nothing; each getter calls it
		 * twice, once to test for null and once to read the field.
		 */
		private RibRepresentation currentRibSelected() {

			if (modePaiementComboBox.getSelectedItem() != null && ((ModePaiementRepresentation) modePaiementComboBox.getSelectedItem()).getDomaine().equals(Domaine.VIREMENT.getLibelle())) {
				return (RibRepresentation) ribComboBox.getSelectedItem();
			}

			return null;
		}

		@Override
		public String getRibGuichet() {
			if (currentRibSelected() != null) {
				return currentRibSelected().getCodeGuichet();
			}
			return null;
		}

		@Override
		public String getRibNumero() {
			if (currentRibSelected() != null) {
				return currentRibSelected().getNumeroCompte();
			}
			return null;
		}

		@Override
		public String getRibBanque() {
			if (currentRibSelected() != null) {
				return currentRibSelected().getCodeBanque();
			}
			return null;
		}

		@Override
		public String getRibCle() {
			if (currentRibSelected() != null) {
				return currentRibSelected().getCleRib();
			}
			return null;
		}

		@Override
		public String getRibBic() {
			if (currentRibSelected() != null) {
				return currentRibSelected().getCodeBic();
			}
			return null;
		}

		@Override
		public String getRibIban() {
			if (currentRibSelected() != null) {
				return currentRibSelected().getIban();
			}
			return null;
		}

		/**
		 * Returns the holder name as an Object, as the interface declares.
		 */
		@Override
		public Object getRibTitCo() {
			if (currentRibSelected() != null) {
				return currentRibSelected().getNomTitulaire();
			}
			return null;
		}

		@Override
		public String getRibAgence() {
			if (currentRibSelected() != null) {
				return currentRibSelected().getAgence();
			}
			return null;
		}
	}
}
