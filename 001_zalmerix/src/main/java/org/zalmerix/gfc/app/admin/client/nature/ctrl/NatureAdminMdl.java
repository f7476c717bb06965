/*
 * Adapter that lets NatureAdminPanel reach the controller's Swing actions. Each action getter
 * forwards to the NatureAdminCtrl given at construction, so the panel and the controller use the
 * same Action objects. The expenses sub-model getter returns null, so the panel cannot obtain that
 * model from here.
 */
package org.zalmerix.gfc.app.admin.client.nature.ctrl;

import javax.swing.Action;

import org.zalmerix.gfc.app.admin.client.nature.ui.NatureAdminPanel;
import org.zalmerix.gfc.app.admin.client.nature.ui.NatureDepensesPanel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NatureAdminMdl implements NatureAdminPanel.INatureAdminMdl {

	private static final Logger LOGGER = LoggerFactory.getLogger(NatureAdminMdl.class);

	
	private NatureAdminCtrl ctrl;

	
	public NatureAdminMdl(NatureAdminCtrl ctrl) {
		this.ctrl = ctrl;
	}


	@Override
	public Action actionClose() {
		return ctrl.actionClose();
	}


	@Override
	public Action actionCancel() {
		return ctrl.actionCancel();
	}


	@Override
	public Action actionSave() {
		return ctrl.actionSave();
	}


	@Override
	public Action actionExport() {
		return ctrl.actionExport();
	}
	
	
	@Override
	public NatureDepensesPanel.INatureDepensesMdl getNatureDepensesMdl() {
		// On ne l'utilise pas pour le moment
		return null;
	}


}
