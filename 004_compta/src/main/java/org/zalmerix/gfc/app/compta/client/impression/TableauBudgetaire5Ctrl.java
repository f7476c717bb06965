/*
 * Budget table controller that installs its own panel and sets the default exercice, end date and
 * comptabilite filters. Its listener keeps the inherited behaviour but answers false to detail by
 * code gestion and true to the end-of-operations date.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.impression.ui.TableauBudgetaire5Panel;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableauBudgetaire5Ctrl extends TableauBudgetaireCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(TableauBudgetaire5Ctrl.class);

	public TableauBudgetaire5Ctrl(EOEditingContext editingContext, String currentImpression, boolean showDateField)  throws Exception {
		super(editingContext, currentImpression, showDateField);
		// The panel is installed through setMyPanel after the parent constructor runs, with a
		// listener bound to this controller.
		setMyPanel(new TableauBudgetaire5Panel(new TableauBudgetaire5PanelListener()));
	}

	@Override
	protected void initFilters() {
		myFilters.put("exercice", getExercice());
		// dateFin is the last day of the exercice year, even while that year is still running.
		myFilters.put("dateFin", ZDateUtil.getLastDayOfYear(getExercice().exeExercice()));
		myFilters.put("comptabilite", comptabilite);
	}

	public class TableauBudgetaire5PanelListener extends TableauBudgetairePanelListener implements TableauBudgetaire5Panel.ITableauBudgetaire5PanelListener {

		@Override
		public Boolean isDetailParCodeGestion() {
			return Boolean.FALSE;
		}

		@Override
		public Boolean isDateFinOperations() {
			return Boolean.TRUE;
		}

	}
}
