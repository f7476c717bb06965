/*
 * Sets up the EPN table controller for the SPE2 extraction type. The constructor passes SPE2 to
 * the parent and then installs an SPE2 panel. initFilters fills the shared filter map with the
 * year span of the current exercise, the exercise itself, the accounting and the extraction type.
 */
package org.zalmerix.gfc.app.compta.client.impression;

import com.webobjects.eocontrol.EOEditingContext;

import org.zalmerix.gfc.app.compta.client.impression.ui.TableauBudgetaireSPE2Panel;
import org.zalmerix.gfc.app.compta.client.zutil.ZDateUtil;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.enums.comptagenerale.epn.EpnTypeExtraction;

public class TableauBudgetaireSPE2Ctrl extends TableauEpnCtrl {

	public TableauBudgetaireSPE2Ctrl(EOEditingContext editingContext, String currentImpression, boolean showDateField)
			throws Exception {
		super(editingContext, currentImpression, showDateField, EpnTypeExtraction.SPE2);
		// This runs after the parent constructor has already installed its generic panel, so this
		// panel replaces it.
		setMyPanel(new TableauBudgetaireSPE2Panel(new TableauBudgetaireSPE2PanelListene()));
	}

	@Override
	protected void initFilters() {
		myFilters.put("dateDebut", ZDateUtil.getFirstDayOfYear(getExercice().exeExercice().intValue()));
		myFilters.put("exercice", getExercice());
		myFilters.put("dateFin", ZDateUtil.getLastDayOfYear(getExercice().exeExercice()));
		myFilters.put("comptabilite", comptabilite);
		// The key is the same string as TableauEpnCtrl.TYPE_EXTRACTION_KEY. The value is SPE2
		// unless setTypeExtraction has changed it since construction.
		myFilters.put("EpnTypeExtraction", getTypeExtraction());
	}
	
	
	/**
	 * Adds no members. It inherits the CSV action and the two false flags, and gives the SPE2
	 * panel a listener of its own interface.
	 */
	public class TableauBudgetaireSPE2PanelListene 
	extends TableauEpnCtrl.TableauBudgetairePanelListener 
	implements TableauBudgetaireSPE2Panel.ITableauBudgetaireSPE2PanelListener {

	}
}
