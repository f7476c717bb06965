/*
 * Model for the expense-nature table. getData returns the controller's cached list of all natures,
 * and a selection change asks NatureDepensesCtrl to reload the per-exercice table. The
 * NatureDepensesInfosAnnualiseesMdl for that second table is created once here, and the same
 * instance is returned on every call.
 */
package org.zalmerix.gfc.app.admin.client.nature.ctrl;

import com.webobjects.foundation.NSArray;

import java.util.Map;

import org.zalmerix.gfc.app.admin.client.nature.ui.NatureDepensesPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NatureDepensesMdl implements NatureDepensesPanel.INatureDepensesMdl {

	private static final Logger LOGGER = LoggerFactory.getLogger(NatureDepensesMdl.class);


	private NatureDepensesCtrl ctrl;

	private NatureDepensesPanel.INatureDepensesInfosAnnualiseesMdl natureDepensesInfosAnnualisees;

	
	public NatureDepensesMdl(NatureDepensesCtrl ctrl) {
		this.ctrl = ctrl;
		// It is built with the same controller, so both tables go through NatureDepensesCtrl for
		// the selection and the data.
		natureDepensesInfosAnnualisees = new NatureDepensesInfosAnnualiseesMdl(ctrl);
	}
	
	
	private NatureDepensesCtrl controlleur() {
		return ctrl;
	}

	
	public Map getMap() {
		return null;
	}


	@Override
	public void selectionChanged() {
		controlleur().onSelectionNatureDepensesChanged();
	}

	
	@Override
	public NSArray getData() throws Exception {
		return controlleur().getToutesLesNaturesDepenses();
	}


	@Override
	public void onDbClick() {

	}
	
	
	@Override
	public NatureDepensesPanel.INatureDepensesInfosAnnualiseesMdl getNatureDepensesInfosAnnualisees() {
		return natureDepensesInfosAnnualisees;
	}


}
