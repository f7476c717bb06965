/*
 * Feeds the shared correction-entry models the CP side of the request. The list of non-deleted
 * draft details, the add action, the CP debit and credit amounts, and both the entries to correct
 * and the correcting entries all come from their CP variants. The models built by the parent class
 * are exposed under CP-specific getter names.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ctrl;

import java.math.BigDecimal;
import java.util.List;

import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaBudgetairePanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui.IBrouillardComptaBudgetaireSaisieMdl;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireData;
import org.zalmerix.gfc.app.compta.common.representation.dcr.DemandeCorrectionRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaBudgetaireRepresentation;

/**
 * Modèles de la saisie d'une demande de correction pour le brouillard CP.
 */
public class DCrSaisieModelsCP extends DCrSaisieModels {

	/**
	 * Package-private, so only classes in this package build it. The controller is handed to the
	 * parent, which keeps it as `ctrl` for the hooks below.
	 */
	DCrSaisieModelsCP(DCrSaisieUiCtrl ctrl) {
		super(ctrl);
	}

	@Override
	protected List<BrouillardDetailComptaBudgetaireData> details() {
		// Only details not marked as deleted are returned, so deleted lines never reach the draft
		// list or the balance.
		return ctrl.getModel().getDemandeCorrectionSaisie().getBrouillardDetailsCpNonSupprimes();
	}

	@Override
	protected void ajouter() {
		ctrl.getModel().onAjoutBrouillardDetailCp();
	}

	@Override
	protected BigDecimal debit(BrouillardDetailComptaBudgetaireData detail) {
		return detail.getCpDebit();
	}

	@Override
	protected BigDecimal credit(BrouillardDetailComptaBudgetaireData detail) {
		return detail.getCpCredit();
	}

	@Override
	protected List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresObjet(DemandeCorrectionRepresentation dcr) {
		// Entries of the audited object that the request corrects, for the CP type.
		return dcr.getObjetEtTypeAuditACorriger().getEcrituresDetailsComptaBudgetaireACorrigerCP();
	}

	@Override
	protected List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDCr(DemandeCorrectionRepresentation dcr) {
		// Correcting entries carried by the request itself, for the CP type.
		return dcr.getEcrituresDetailsComptaBudgetaireDeCorrectionCP();
	}

	/**
	 * Same instance the parent built; the getters that follow add no state of their own.
	 */
	public IBrouillardComptaBudgetaireSaisieMdl getModelCp() {
		return modelBrouillard;
	}

	public BalanceMdl getModelBrouillardBalanceCp() {
		return modelBalance;
	}

	public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getModelEcritureObjCp() {
		return modelEcrituresObjet;
	}

	public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getModelEcritureDCrCp() {
		return modelEcrituresDCr;
	}
}
