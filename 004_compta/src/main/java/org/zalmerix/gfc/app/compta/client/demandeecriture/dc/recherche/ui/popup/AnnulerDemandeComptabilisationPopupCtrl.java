package org.zalmerix.gfc.app.compta.client.demandeecriture.dc.recherche.ui.popup;

import org.zalmerix.gfc.app.compta.client.common.ctrl.RejeterObjetGestionUiCtrl;

/**
 * Saisie du motif de l'annulation d'une demande de comptabilisation (fenêtre modale, résultat 1
 * si validée).
 */
public class AnnulerDemandeComptabilisationPopupCtrl extends RejeterObjetGestionUiCtrl {

	public AnnulerDemandeComptabilisationPopupCtrl(String titre) {
		super(titre);
	}

	@Override
	protected String libelleMotif() {
		return "Motif de l'annulation :";
	}
}
