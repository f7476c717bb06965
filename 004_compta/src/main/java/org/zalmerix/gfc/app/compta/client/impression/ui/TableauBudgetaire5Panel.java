/*
 * Filters for budget table 5, the same as the shared budget-table panel; its listener interface
 * adds no method.
 */
package org.zalmerix.gfc.app.compta.client.impression.ui;

/**
 * Filtres du tableau budgétaire 5.
 */
public class TableauBudgetaire5Panel extends TableauBudgetairePanel {

	private static final long serialVersionUID = 1L;

	public TableauBudgetaire5Panel(ITableauBudgetaire5PanelListener listener) {
		super(listener);
	}

	public interface ITableauBudgetaire5PanelListener extends ITableauBudgetairePanelListener {
	}
}
