/*
 * Model for the list of receipt natures. getData gives the table the natures the controller loaded
 * when it was built. A selection change goes back to the controller, which refreshes the
 * annualised table.
 */
package org.zalmerix.gfc.app.admin.client.nature.ctrl;

import com.webobjects.foundation.NSArray;

import java.util.Map;

import org.zalmerix.gfc.app.admin.client.nature.ui.NatureRecettesPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NatureRecettesMdl implements NatureRecettesPanel.INatureRecettesMdl {
	private static final Logger LOGGER = LoggerFactory.getLogger(NatureRecettesMdl.class);

	private NatureRecettesCtrl ctrl;
	private NatureRecettesPanel.INatureRecettesInfosAnnualiseesMdl natureRecettesInfosAnnualisees;
	
	public NatureRecettesMdl(NatureRecettesCtrl ctrl) {
		this.ctrl = ctrl;
		
		// Built once, with the same controller, so the annualised model reads the selection
		// through the same controller this list reports to.
		this.natureRecettesInfosAnnualisees = new NatureRecettesInfosAnnualiseesMdl(ctrl);
	}

	private NatureRecettesCtrl controlleur() {
		return ctrl;
	}
	
	public Map getMap() {
		return null;
	}

	public void selectionChanged() {
		controlleur().onSelectionNatureRecettesChanged();
	}

	public NSArray getData() throws Exception {
		return controlleur().getToutesLesNaturesRecettes();
	}

	public void onDbClick() {
	}

	public NatureRecettesPanel.INatureRecettesInfosAnnualiseesMdl getNatureRecettesInfosAnnualisees() {
		return natureRecettesInfosAnnualisees;
	}

}
