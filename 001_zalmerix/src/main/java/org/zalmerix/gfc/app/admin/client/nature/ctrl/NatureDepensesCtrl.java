/*
 * Controller for the expense-nature tab. It loads every exercice and every expense nature once at
 * construction and shows them in a NatureDepensesPanel driven by NatureDepensesMdl. Activation
 * changes become factory calls for the nature selected in the table. NatureAdminCtrl embeds this
 * panel, calls onCancel and performs the save; no method here reloads the two cached lists.
 */
package org.zalmerix.gfc.app.admin.client.nature.ctrl;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.factory.EONatureDepensesFactory;
import org.zalmerix.gfc.app.admin.client.finders.EOsFinder;
import org.zalmerix.gfc.app.admin.client.metier.EOExercice;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepenses;
import org.zalmerix.gfc.app.admin.client.metier.EONatureDepensesExercice;
import org.zalmerix.gfc.app.admin.client.nature.ui.NatureDepensesPanel;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NatureDepensesCtrl extends CommonCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(NatureDepensesCtrl.class);


	private EOEditingContext editingContext;
	private EONatureDepensesFactory natureDepensesFactory;

	
	private NatureDepensesPanel depensesPanel;

	private NatureDepensesPanel.INatureDepensesMdl depensesMdl;

	private NSArray allExercices;
	private NSArray allNaturesDepenses;

	
	public NatureDepensesCtrl(EOEditingContext editingContext) {
		super(editingContext);

		this.editingContext = editingContext;

		natureDepensesFactory = new EONatureDepensesFactory(null);

		// The field must already be set, because the finder uses it directly and editingContext()
		// returns it for loading the natures.
		allExercices = chargerTousLesExercices();
		allNaturesDepenses = natureDepensesFactory.chargerNaturesDepenses(editingContext());

		// The model is built before the panel because the panel is built from it; depensesPanel
		// stays null until the panel constructor returns.
		depensesMdl = new NatureDepensesMdl(this);
		depensesPanel = new NatureDepensesPanel(depensesMdl);
	}


	private NSArray chargerTousLesExercices() {
		return EOsFinder.getAllExercices(editingContext);
	}
	
	
	/**
	 * Indexes the selected nature's per-exercice rows by their exercice, relying on EOExercice
	 * equality for lookups. If two rows share an exercice the later one wins, and no rows give an
	 * empty map.
	 */
	public Map<EOExercice, EONatureDepensesExercice> recupererInfosAnnualiseesParExercice(EONatureDepenses natureDepensesSelectionnee) {
		NSArray infosAnnualisees = natureDepensesFactory.chargerInfosAnnualisees(editingContext, natureDepensesSelectionnee);
		Map<EOExercice, EONatureDepensesExercice> infosAnnualiseesParExercice = new HashMap<EOExercice, EONatureDepensesExercice>();
		for (int i = 0; i < infosAnnualisees.count(); i++) {
			EONatureDepensesExercice natureDepensesExerciceTmp = (EONatureDepensesExercice) infosAnnualisees.objectAtIndex(i);
			infosAnnualiseesParExercice.put(natureDepensesExerciceTmp.toExercice(), natureDepensesExerciceTmp);
		}
		return infosAnnualiseesParExercice;
	}
	
	
	/**
	 * Uses the current table selection. An error is shown to the user and not rethrown, so the
	 * caller cannot tell that the call failed.
	 */
	public void activerExercice(EOExercice exercice) {
		EONatureDepenses natureDpensesSelectionnee = getNatureDepensesSelectionne();
		try {
			natureDepensesFactory.activerNatureDepensesSurExercice(editingContext, natureDpensesSelectionnee, exercice);
		}
		catch (Exception exception) {
			showErrorDialog(exception);
		}
	}
	
	
	public void desactiverExercice(EOExercice exercice) {
		EONatureDepenses natureDpensesSelectionnee = getNatureDepensesSelectionne();
		try {
			natureDepensesFactory.desactiverNatureDepensesSurExercice(editingContext, natureDpensesSelectionnee, exercice);
		}
		catch (Exception exception) {
			showErrorDialog(exception);
		}
	}
	

	/**
	 * Reloads the per-exercice table for the newly selected nature; the wait cursor is reset on
	 * both the success and the error path.
	 */
	public void onSelectionNatureDepensesChanged() {
		setWaitCursor(true);
		try {
			depensesPanel.getDepensesInfosAnnualiseesTablePanel().updateData();
			setWaitCursor(false);
		}
		catch (Exception exception) {
			setWaitCursor(false);
			showErrorDialog(exception);
		}
	}


	/**
	 * Reverts pending changes and then invalidates the cached expense natures; the
	 * allNaturesDepenses list itself is kept as it is.
	 */
	public void onCancel() {
		getEditingContext().revert();
		invalidateAllObjects();
	}


	private void invalidateAllObjects() {
		invalidateEOObjects(getEditingContext(), allNaturesDepenses);
	}

	
	// Getters généraux

	@Override
	public String title() {
		// No title or size of its own: this controller only supplies a panel that NatureAdminCtrl
		// places in its window.
		return null;
	}


	@Override
	public Dimension defaultDimension() {
		return null;
	}


	@Override
	public ZAbstractPanel mainPanel() {
		return depensesPanel;
	}

	// Accesseurs

	public NSArray getTousLesExercices() {
		return allExercices;
	}
	
	
	public NSArray getToutesLesNaturesDepenses() {
		return allNaturesDepenses;
	}
	
	
	/**
	 * Null while depensesPanel is not yet assigned, which is the case during the panel's
	 * constructor; otherwise it is the table's selected row, which may itself be null.
	 */
	public EONatureDepenses getNatureDepensesSelectionne() {
		if (getDepensesPanel() == null)
			return null;
		return (EONatureDepenses) getDepensesPanel().getDepensesTablePanel().selectedObject(); 
	}


	public NatureDepensesPanel.INatureDepensesMdl getDepensesMdl() {
		return depensesMdl;
	}


	public NatureDepensesPanel getDepensesPanel() {
		return depensesPanel;
	}


	public EOEditingContext editingContext() {
		return editingContext;
	}

	
}
