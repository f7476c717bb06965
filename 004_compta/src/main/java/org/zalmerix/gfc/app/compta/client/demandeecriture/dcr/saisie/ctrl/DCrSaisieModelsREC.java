/*
 * Feeds the shared correction-entry models the REC side of the request. The list of non-deleted
 * draft details, the add action, the REC debit and credit amounts, and both the entries to correct
 * and the correcting entries all come from their REC variants. The models built by the parent
 * class are exposed under REC-specific getter names.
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
 * Modèles de la saisie d'une demande de correction pour le brouillard REC.
 */
public class DCrSaisieModelsREC extends DCrSaisieModels {

	/**
	 * Package-private, so only classes in this package build it. The controller is handed to the
	 * parent, which keeps it as `ctrl` for the hooks below.
	 */
	DCrSaisieModelsREC(DCrSaisieUiCtrl ctrl) {
		super(ctrl);
	}

	@Override
	protected List<BrouillardDetailComptaBudgetaireData> details() {
		// Only details not marked as deleted are returned, so deleted lines never reach the draft
		// list or the balance.
		return ctrl.getModel().getDemandeCorrectionSaisie().getBrouillardDetailsRecNonSupprimes();
	}

	@Override
	protected void ajouter() {
		// The model creates the new REC detail; this class only forwards the request.
		ctrl.getModel().onAjoutBrouillardDetailRec();
	}

	@Override
	protected BigDecimal debit(BrouillardDetailComptaBudgetaireData detail) {
		return detail.getRecDebit();
	}

	@Override
	protected BigDecimal credit(BrouillardDetailComptaBudgetaireData detail) {
		return detail.getRecCredit();
	}

	@Override
	protected List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresObjet(DemandeCorrectionRepresentation dcr) {
		// Entries of the audited object that the request corrects, for the REC type.
		return dcr.getObjetEtTypeAuditACorriger().getEcrituresDetailsComptaBudgetaireACorrigerREC();
	}

	@Override
	protected List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDCr(DemandeCorrectionRepresentation dcr) {
		// Correcting entries carried by the request itself, for the REC type.
		return dcr.getEcrituresDetailsComptaBudgetaireDeCorrectionREC();
	}

	public IBrouillardComptaBudgetaireSaisieMdl getModelRec() {
		return modelBrouillard;
	}

	public BalanceMdl getModelBrouillardBalanceRec() {
		return modelBalance;
	}

	public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getModelEcritureObjRec() {
		return modelEcrituresObjet;
	}

	public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getModelEcritureDCrRec() {
		return modelEcrituresDCr;
	}
}
