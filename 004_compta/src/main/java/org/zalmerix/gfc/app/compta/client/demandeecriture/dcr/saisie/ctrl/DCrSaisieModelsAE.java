/*
 * Binds the shared models to the AE draft. It uses the entered request's AE lines that are not
 * deleted, the controller model's AE add action, each line's AE debit and credit, and the AE
 * entries of both the corrected object and the correction. The four getters expose the models to
 * the panels and return the same instance on every call.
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
 * Modèles de la saisie d'une demande de correction pour le brouillard AE.
 */
public class DCrSaisieModelsAE extends DCrSaisieModels {

	DCrSaisieModelsAE(DCrSaisieUiCtrl ctrl) {
		super(ctrl);
	}

	@Override
	protected List<BrouillardDetailComptaBudgetaireData> details() {
		// Reads the entered request on each call, so a request loaded again after a reload shows
		// at once.
		return ctrl.getModel().getDemandeCorrectionSaisie().getBrouillardDetailsAeNonSupprimes();
	}

	@Override
	protected void ajouter() {
		ctrl.getModel().onAjoutBrouillardDetailAe();
	}

	@Override
	protected BigDecimal debit(BrouillardDetailComptaBudgetaireData detail) {
		return detail.getAeDebit();
	}

	@Override
	protected BigDecimal credit(BrouillardDetailComptaBudgetaireData detail) {
		return detail.getAeCredit();
	}

	@Override
	protected List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresObjet(DemandeCorrectionRepresentation dcr) {
		// Only reached when the request has an object to correct, because the parent checks for
		// null first.
		return dcr.getObjetEtTypeAuditACorriger().getEcrituresDetailsComptaBudgetaireACorrigerAE();
	}

	@Override
	protected List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDCr(DemandeCorrectionRepresentation dcr) {
		return dcr.getEcrituresDetailsComptaBudgetaireDeCorrectionAE();
	}

	public IBrouillardComptaBudgetaireSaisieMdl getModelAe() {
		return modelBrouillard;
	}

	public BalanceMdl getModelBrouillardBalanceAe() {
		return modelBalance;
	}

	public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getModelEcritureObjAe() {
		return modelEcrituresObjet;
	}

	public EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl getModelEcritureDCrAE() {
		return modelEcrituresDCr;
	}
}
