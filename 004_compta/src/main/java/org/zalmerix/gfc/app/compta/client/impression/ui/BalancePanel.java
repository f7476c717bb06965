/*
 * Builds the balance print filters from combo models and listeners that the controller supplies
 * through IBalancePanelListener. A date field is bound to the dateFin filter, and the shared
 * agregat fields follow. Because the controller owns the models, it can preselect an item before
 * the dialog opens. A second XLS action is added to the panel's actions.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.forms.ZFormPanel;

/**
 * Filtres de l'impression des balances : type de balance, classe de comptes, type d'opérations, date de fin,
 * agrégat.
 */
public class BalancePanel extends ZKarukeraImprPanel {

	private static final long serialVersionUID = 1L;

	private final IBalancePanelListener listener;

	public BalancePanel(IBalancePanelListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	protected JComponent[] buildFiltres() {
		// Returned in this order: balance type, account class and operation type combos, then the
		// date, then the agregat block.
		return new JComponent[] {ZFormPanel.buildLabelField("Type de balance ", combo(listener.typeBalanceModel(), listener.typeBalanceListener())),
				ZFormPanel.buildLabelField("Classe ", combo(listener.classeCompteModel(), listener.classeCompteListener())),
				ZFormPanel.buildLabelField("Opérations (balance OPE) ", combo(listener.typeOperationModel(), listener.typeOperationListener())),
				buildDateField("Jusqu'au ", "dateFin"), buildAgregatFields()};
	}

	/**
	 * Each call makes a new JComboBox on the controller's model; a null listener is accepted and
	 * simply not attached.
	 */
	private static JComboBox combo(DefaultComboBoxModel model, ActionListener actionListener) {
		JComboBox combo = new JComboBox(model);
		if (actionListener != null) {
			combo.addActionListener(actionListener);
		}
		return combo;
	}

	@Override
	protected Action[] actionsSupplementaires() {
		return new Action[] {listener.actionImprimerXls2()};
	}

	public interface IBalancePanelListener extends IZKarukeraImprlListener {
		DefaultComboBoxModel classeCompteModel();

		ActionListener classeCompteListener();

		DefaultComboBoxModel typeBalanceModel();

		ActionListener typeBalanceListener();

		ActionListener typeOperationListener();

		DefaultComboBoxModel typeOperationModel();

		Action actionImprimerXls2();
	}
}
