/*
 * Builds the development-of-balances filters from listener-supplied models: a model combo bound to
 * the modele filter, a sort combo, from and to dates, an account lookup, the non-zero-balance
 * checkbox and the agregat block. updateData refreshes the base fields, then mirrors the solde
 * filter into the checkbox. Two XLS actions are added to the panel.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;
import org.zalmerix.gfc.app.compta.client.zutil.ui.ZLookupButton;

/**
 * Filtres du développement des soldes : modèle, tri, période, comptes, soldes seuls, agrégat.
 */
public class DevSoldePanel extends ZKarukeraImprPanel {

	private static final long serialVersionUID = 1L;

	private final IDevSoldePanelListener listener;
	private final JCheckBox checkBoxSolde = new JCheckBox("Comptes non soldés seulement");

	public DevSoldePanel(IDevSoldePanelListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	protected JComponent[] buildFiltres() {
		// The checkbox is not bound to the filter map, so its state reaches the controller only
		// through this listener.
		checkBoxSolde.addActionListener(listener.getCheckSoldeListener());
		return new JComponent[] {ZFormPanel.buildLabelComboBoxField("Modèle ", listener.getModelesModel(), listener.getFilters(), "modele", null),
				ZFormPanel.buildLabelField("Tri ", new JComboBox(listener.comboModeleTri())), buildDateField("Du ", "dateDebut"), buildDateField("Au ", "dateFin"),
				buildCompteFields(listener.getLookupButtonCompteModel(), listener.getLookupButtonCompteListener()), ZFormPanel.buildLabelField("", checkBoxSolde),
				buildAgregatFields()};
	}

	@Override
	protected Action[] actionsSupplementaires() {
		return new Action[] {listener.actionImprimerXls(), listener.actionImprimerXls2()};
	}

	@Override
	public void updateData() throws Exception {
		super.updateData();
		// Only Boolean TRUE ticks the box; null or any other value leaves it cleared.
		checkBoxSolde.setSelected(Boolean.TRUE.equals(listener.getFilters().get("solde")));
	}

	public JCheckBox getCheckBoxSolde() {
		return checkBoxSolde;
	}

	public interface IDevSoldePanelListener extends IZKarukeraImprlListener {
		ZLookupButton.IZLookupButtonListener getLookupButtonCompteListener();

		ZLookupButton.IZLookupButtonModel getLookupButtonCompteModel();

		ComboBoxModel getModelesModel();

		Action actionImprimerXls();

		ComboBoxModel comboModeleTri();

		Action actionImprimerXls2();

		ActionListener getCheckSoldeListener();
	}
}
