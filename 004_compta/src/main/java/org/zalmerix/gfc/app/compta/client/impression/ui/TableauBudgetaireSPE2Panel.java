/*
 * Filters for the SPE2 budget table, with nothing added to the shared budget-table panel; its
 * listener interface is empty too.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

/**
 * Filtres du tableau budgétaire SPE2.
 */
public class TableauBudgetaireSPE2Panel extends TableauBudgetairePanel {

	private static final long serialVersionUID = 1L;

	public TableauBudgetaireSPE2Panel(ITableauBudgetaireSPE2PanelListener listener) {
		super(listener);
	}

	public interface ITableauBudgetaireSPE2PanelListener extends ITableauBudgetairePanelListener {
	}
}
