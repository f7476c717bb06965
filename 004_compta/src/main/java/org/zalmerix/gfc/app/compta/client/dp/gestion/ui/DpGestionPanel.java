/*
 * Management screen for DPs, built on the shared DP search panel. It adds an "eligible conso CP"
 * checkbox to the first filter row and an état combo to the second, then shows a titled results
 * table and a bottom action bar. The filter widgets write straight into
 * model.getFiltreRecherche(). updateData copies model.listeDps() into the table and toggles two
 * warning panels. updateBoutons enables the three DP actions from model flags, but only when a DP
 * is selected. Beyond initGUI, nothing here calls updateData or updateBoutons, so after a search
 * or a selection change the controller has to call them.
 */
package org.zalmerix.gfc.app.compta.client.dp.gestion.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.admin.TypeEtat;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ZConst;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraPanel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.IZDataCompModel;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZUiUtil;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.gfc.app.compta.client.ZIcon;
import org.zalmerix.gfc.app.compta.client.dp.common.ui.AbstractDpPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DpGestionPanel extends AbstractDpPanel {
	private static final Logger LOGGER = LoggerFactory.getLogger(DpGestionPanel.class);
	private static final long serialVersionUID = 1L;
	/**
	 * Wrapped in HTML so that the tooltip breaks over three lines at the br tags.
	 */
	private static final String TOOL_TIP_ELIGIBILITE_CONSO_CP = "<html>Si coché, la recherche affichera seulement les DP pour lesquelles <br> "
			+ "la consommation de CP peut être déclenchée manuellement. <br> "
			+ "Ce filtre peut-être coûteux en temps.</html>";

	/**
	 * The same object that is passed to super, kept with its narrower type so the gestion
	 * callbacks and flags can be reached without casts.
	 */
	private final IDpGestionMdl model;

	private static final String TITLE_ACTION_ANNULER_VISA = "Annuler Visa";
	private static final String DESC_ACTION_ANNULER_VISA = "Annuler le visa de la demande de paiement";

	private static final String TITLE_ACTION_MODIFIER_MODE_PAIEMENT_RIB = "Mode de paiement";
	private static final Object DESC_ACTION_MODIFIER_MODE_PAIEMENT_RIB = "Modifier le mode de paiement et le RIB";

	private static final String TITLE_ACTION_CONSOMMER_CP = "Consommer les CP";
	private static final String DESC_ACTION_CONSOMMER_CP = "Consommer les CP de la demande de paiement";

	private Action actionAnnulerVisa = new ActionAnnulerVisa();
	private Action actionModifierModePaiementRib = new ActionModifierModePaiementRib();
	private Action actionConsommerLesCP = new ActionConsommerLesCP();


	/**
	 * Interface de communication entre le controleur et la vue
	 */
	public interface IDpGestionMdl extends AbstractDpPanel.IDpMdl {

		void onActionAnnulerVisa();

		void onActionModifierModePaiementRib();

		boolean isActionModifierModePaiementActive();

		boolean isActionAnnulerVisaActive();

		boolean isActionConsommerLesCPActive();

		void onActionConsommerLesCP();
	}

	/**
	 * Constructeur.
	 * @param model
	 */
	public DpGestionPanel(IDpGestionMdl model) {
		super(model);
		// Set here because initGUI places children in the NORTH, CENTER and SOUTH regions.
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
		// The parent's setup runs first, then the inherited search form and results list are
		// placed.
		super.initGUI();
		JPanel dpsPanel = ZUiUtil.encloseInPanelWithTitle("Demandes de paiement", null, ZConst.BG_COLOR_TITLE, createDpList(), null, null);
		this.add(searchFormPanel, BorderLayout.NORTH);
		this.add(dpsPanel, BorderLayout.CENTER);
		this.add(buildDpActionsPanel(), BorderLayout.SOUTH);
		// Fills the table and sets the button state from whatever the model currently holds.
		updateData();
		updateBoutons();
	}

	@Override
	protected List<Component> buildFiltreLigne1(IDpFiltreRechercheMdl filtreRechercheMdl) {
		// Copies into a fresh list so the parent's list is never modified, and so the add works
		// even if that list cannot be changed.
		List<Component> ligne = new ArrayList<>(super.buildFiltreLigne1(filtreRechercheMdl));
		ligne.add(getEligibiliteConsoCpPanel());

		return ligne;
	}

	@Override
	protected List<Component> buildFiltreLigne2(IDpFiltreRechercheMdl filtreRechercheMdl) {
		List<Component> ligne = new ArrayList<>(super.buildFiltreLigne2(filtreRechercheMdl));
		ligne.add(getEtatPanel());
		return ligne;
	}

	@Override
	public void updateData() {
		// listeDps() is called twice, so the displayed count matches the table only if both calls
		// return the same list. The maximum-results warning appears only when the model reports
		// that the limit was reached.
		dpResultsTable.getBeanTableModel().setData(model.listeDps());
		warnSearchMaxResultsPanel.setNbResultats((long) model.listeDps().size());
		warnSearchMaxResultsPanel.setVisible(model.isMaxNbResultatsAtteint());
		warnSearchDpEligibleConsoCPPanel.setVisible(model.isFiltreEligibleConsoCPAndResultatsContientDPNonEligibleConsoDP());
	}

	/**
	 * Everything is disabled first, so with no selected DP all three actions stay off. actionClose
	 * is never touched here and stays enabled.
	 */
	public void updateBoutons() {
		actionAnnulerVisa.setEnabled(false);
		actionModifierModePaiementRib.setEnabled(false);
		actionConsommerLesCP.setEnabled(false);
		if (model.getSelectedDp() != null) {
			actionAnnulerVisa.setEnabled(model.isActionAnnulerVisaActive());
			actionModifierModePaiementRib.setEnabled(model.isActionModifierModePaiementActive());
			actionConsommerLesCP.setEnabled(model.isActionConsommerLesCPActive());
		}
	}

	private JPanel buildDpActionsPanel() {
		ArrayList<Action> actions = new ArrayList<>();
		actions.add(actionConsommerLesCP);
		actions.add(actionModifierModePaiementRib);
		actions.add(actionAnnulerVisa);
		actions.add(actionClose);

		JPanel p = new JPanel(new BorderLayout());

		ArrayList<JComponent> comps = new ArrayList<>();
		comps.add(getButton(actionConsommerLesCP));
		comps.add(getButton(actionModifierModePaiementRib));
		comps.add(getButton(actionAnnulerVisa));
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
		button.setMinimumSize(new Dimension(97, 25));
		return button;
	}

	private ZFormPanel getEtatPanel() {
		// The leading null entry means "no état filter" and clears the filter when chosen.
		final TypeEtat[] codes = {null, TypeEtat.VALIDE, TypeEtat.VISE, TypeEtat.REJETE_AGENT_COMPTABLE, TypeEtat.PAYE};

		final ComboBoxModel cbModel = new DefaultComboBoxModel<>(codes);
		final ActionListener cbListener = new EtatComboBoxListener(cbModel);
		return ZFormPanel.buildLabelComboBoxField("Etat", cbModel, new HashMap(), "key", cbListener);
	}

	private ZFormPanel getEligibiliteConsoCpPanel() {
		return ZFormPanel.buildLabelCheckBoxField("Eligible consommation CP", new EligibiliteConsoCpModel(), TOOL_TIP_ELIGIBILITE_CONSO_CP);
	}

	/**
	 * Listener sur la combo des états.
	 */
	public class EtatComboBoxListener implements ActionListener {
		private ComboBoxModel cbModel;

		EtatComboBoxListener(ComboBoxModel cbModel) {
			this.cbModel = cbModel;
			// DefaultComboBoxModel selects its first element, which is null. Building the panel
			// therefore resets any existing état filter to null.
			select();
		}

		public void actionPerformed(ActionEvent e) {
			select();
		}
		private void select() {
			TypeEtat typeEtat = (TypeEtat) cbModel.getSelectedItem();
			String typeEtatLibelle = null;
			if (typeEtat != null) {
				typeEtatLibelle = typeEtat.getLibelle();
			}
			model.getFiltreRecherche().setTypeEtatLibelle(typeEtatLibelle);
		}
	}

	/**
	 * Binds the checkbox to the filter's eligibleConsoCp flag. setValue casts to Boolean, so the
	 * checkbox must pass a Boolean or null.
	 */
	private class EligibiliteConsoCpModel implements IZDataCompModel {

		public Object getValue() {
			return model.getFiltreRecherche().isEligibleConsoCp();
		}

		public void setValue(Object value) {
			model.getFiltreRecherche().setEligibleConsoCp((Boolean) value);
		}
	}


	/**
	 * Forwards to the controller; enablement comes from isActionAnnulerVisaActive through
	 * updateBoutons.
	 */
	private class ActionAnnulerVisa extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionAnnulerVisa() {
			super(TITLE_ACTION_ANNULER_VISA);
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("undo_16"));
			putValue(Action.SHORT_DESCRIPTION, DESC_ACTION_ANNULER_VISA);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionAnnulerVisa();
		}
	}

	/**
	 * Uses the same undo_16 icon as the annuler visa action, and relies on
	 * isActionConsommerLesCPActive for its enablement.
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
	 * Edits the mode de paiement and RIB of the selected DP through the controller.
	 */
	private class ActionModifierModePaiementRib extends AbstractAction {

		private static final long serialVersionUID = 1L;

		ActionModifierModePaiementRib() {
			super(TITLE_ACTION_MODIFIER_MODE_PAIEMENT_RIB);
			putValue(Action.SMALL_ICON, ZIcon.getIconForName("edit_16"));
			putValue(Action.SHORT_DESCRIPTION, DESC_ACTION_MODIFIER_MODE_PAIEMENT_RIB);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			model.onActionModifierModePaiementRib();
		}
	}

}
