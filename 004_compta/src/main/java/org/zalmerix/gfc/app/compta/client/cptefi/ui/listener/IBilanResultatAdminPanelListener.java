/*
 * Callbacks a bilan/résultat admin panel uses: the Swing actions behind its buttons, notice of
 * selection changes and double clicks, and access to the current EOAdmExercice and its controller.
 */
package org.zalmerix.gfc.app.compta.client.cptefi.ui.listener;

import javax.swing.Action;

import org.zalmerix.fwkcktlgfccompta.client.metier.EOAdmExercice;
import org.zalmerix.gfc.app.compta.client.cptefi.ctrl.BilanResultatAdminCtrl;

public interface IBilanResultatAdminPanelListener {

	Action actionImporterModele();

	Action actionExporter();
	
	Action actionRecopieNMoins1();

	Action actionEnregistrer();

	Action actionAnnuler();
	
	Action actionImprimer();
	
	Action actionClose();
	
	void onSelectionChanged();
	
	void onDbClick();
	
	EOAdmExercice getExercice();

	BilanResultatAdminCtrl getBilanResultatAdminCtrl();
	
}
