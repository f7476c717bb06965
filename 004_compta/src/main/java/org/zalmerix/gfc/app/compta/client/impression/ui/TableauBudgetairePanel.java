/*
 * Budget-table filter panel that adds, on top of the inherited compte financier filters, a
 * spreadsheet print action taken from its listener.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

import javax.swing.Action;

/**
 * Filtres des tableaux budgétaires du compte financier, avec l'édition au format tableur.
 */
public class TableauBudgetairePanel extends CompteFiGenPanel {

	private static final long serialVersionUID = 1L;

	private final ITableauBudgetairePanelListener listener;

	public TableauBudgetairePanel(ITableauBudgetairePanelListener listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	protected Action[] actionsSupplementaires() {
		// Builds a new array on each call holding only the listener's spreadsheet action, so
		// exactly one extra button appears.
		return new Action[] {listener.actionImprimerXls()};
	}

	public interface ITableauBudgetairePanelListener extends ICompteFiGenPanelListener {
		Action actionImprimerXls();

		Boolean isDetailParCodeGestion();

		Boolean isDateFinOperations();
	}
}
