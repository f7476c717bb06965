/*
 * Groups the four models that one budgetary draft type of a correction-request entry needs: the
 * editable draft lines, their debit/credit balance, the entries of the object being corrected, and
 * the entries of the correction itself. A subclass picks the type by supplying the lines, the add
 * action, a line's debit and credit, and the two entry lists; the shared models only call those
 * hooks. No model keeps a copy of the data: each call reads the controller's current model, so
 * values follow every reload. Deleting a line goes straight to the controller's model, and any
 * data change asks the controller to update the balance.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ctrl;

import java.math.BigDecimal;
import java.util.List;
import java.util.function.Function;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.EcrituresComptaBudgetairePanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.TotauxBudgetairesPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui.IBrouillardComptaBudgetaireSaisieMdl;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireData;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.montant.Montant;
import org.zalmerix.gfc.app.compta.common.representation.dcr.DemandeCorrectionRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaBudgetaireRepresentation;

/**
 * Modèles internes de la saisie d'une demande de correction pour un type de brouillard budgétaire (AE, CP ou REC) :
 * brouillard saisi, sa balance, écritures de l'objet corrigé et écritures de la correction. Ils lisent la saisie
 * courante du controller, donc restent justes après chaque rechargement.
 */
abstract class DCrSaisieModels {

	protected final DCrSaisieUiCtrl ctrl;

	/**
	 * Field initialisers run before the constructor assigns ctrl; this works because the models
	 * read ctrl and the hooks only when they are called later, not when they are built.
	 */
	protected final IBrouillardComptaBudgetaireSaisieMdl modelBrouillard = new BrouillardMdl();
	protected final BalanceMdl modelBalance = new BalanceMdl();
	/**
	 * When the request has no object to correct, this yields null without calling ecrituresObjet,
	 * and getEcrituresComptaBudgetaire turns that null into an empty list.
	 */
	protected final EcrituresMdl modelEcrituresObjet = new EcrituresMdl(dcr -> dcr.getObjetEtTypeAuditACorriger() == null ? null : ecrituresObjet(dcr));
	protected final EcrituresMdl modelEcrituresDCr = new EcrituresMdl(this::ecrituresDCr);

	DCrSaisieModels(DCrSaisieUiCtrl ctrl) {
		this.ctrl = ctrl;
	}

	/** Détails non supprimés de ce type. */
	protected abstract List<BrouillardDetailComptaBudgetaireData> details();

	protected abstract void ajouter();

	protected abstract BigDecimal debit(BrouillardDetailComptaBudgetaireData detail);

	protected abstract BigDecimal credit(BrouillardDetailComptaBudgetaireData detail);

	protected abstract List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresObjet(DemandeCorrectionRepresentation dcr);

	protected abstract List<EcrituresDetailsComptaBudgetaireRepresentation> ecrituresDCr(DemandeCorrectionRepresentation dcr);

	/**
	 * A null list gives zero and null amounts are skipped; for example, amounts 10, null and 5.50
	 * add up to 15.50. Lines are typed as Object, so each caller casts them.
	 */
	private static BigDecimal somme(List<?> lignes, Function<Object, BigDecimal> montant) {
		BigDecimal total = BigDecimal.ZERO;
		if (lignes != null) {
			for (Object ligne : lignes) {
				BigDecimal m = montant.apply(ligne);
				total = m == null ? total : total.add(m);
			}
		}
		return total;
	}

	private class BrouillardMdl implements IBrouillardComptaBudgetaireSaisieMdl {

		@Override
		public List<BrouillardDetailComptaBudgetaireData> getBrouillardDetails() {
			return details();
		}

		@Override
		public void onAjoutBrouillardDetail() {
			ajouter();
		}

		@Override
		public void onSuppressionBrouillardDetail(BrouillardDetailComptaBudgetaireData currentBrouillardDetail) {
			// Deletion is the same for every budgetary type, so it needs no hook.
			ctrl.getModel().onSuppressionBrouillardDetail(currentBrouillardDetail);
		}

		@Override
		public void onDataChanged() {
			ctrl.updateBalanceBrouillardData();
		}
	}

	/** Balance débit/crédit du brouillard saisi. */
	class BalanceMdl implements ZPanelBalance.IZPanelBalanceProvider {

		@Override
		public BigDecimal getDebitValue() {
			return somme(details(), d -> debit((BrouillardDetailComptaBudgetaireData) d));
		}

		@Override
		public BigDecimal getCreditValue() {
			return somme(details(), d -> credit((BrouillardDetailComptaBudgetaireData) d));
		}

		public boolean isEquilibre() {
			// compareTo ignores scale, so 10.0 against 10.00 counts as balanced, where equals
			// would not.
			return getDebitValue().compareTo(getCreditValue()) == 0;
		}
	}

	private class EcrituresMdl implements EcrituresComptaBudgetairePanel.IEcrituresComptaBudgetairePanelMdl {

		private final Function<DemandeCorrectionRepresentation, List<EcrituresDetailsComptaBudgetaireRepresentation>> ecritures;

		EcrituresMdl(Function<DemandeCorrectionRepresentation, List<EcrituresDetailsComptaBudgetaireRepresentation>> ecritures) {
			this.ecritures = ecritures;
		}

		@Override
		public List<EcrituresDetailsComptaBudgetaireRepresentation> getEcrituresComptaBudgetaire() {
			List<EcrituresDetailsComptaBudgetaireRepresentation> lignes = ecritures.apply(ctrl.getModel().getDemandeCorrectionLue());
			// Never returns null, so the panels can iterate the result directly.
			return lignes == null ? List.of() : lignes;
		}

		@Override
		public TotauxBudgetairesPanel.TotauxBudgetairesPanelProvider getTotauxEcritureComptaBudgetaireProvider() {
			// Totals are recomputed from a fresh read each time the provider is called. All six
			// AE, CP and REC totals are computed whichever type this model handles.
			return () -> {
				List<EcrituresDetailsComptaBudgetaireRepresentation> l = getEcrituresComptaBudgetaire();
				return TotauxBudgetairesPanel.TotauxBudgetairesPanelBean.builder()
						.aeDebit(new Montant(somme(l, e -> ((EcrituresDetailsComptaBudgetaireRepresentation) e).getMontantDebitAe())))
						.aeCredit(new Montant(somme(l, e -> ((EcrituresDetailsComptaBudgetaireRepresentation) e).getMontantCreditAe())))
						.cpDebit(new Montant(somme(l, e -> ((EcrituresDetailsComptaBudgetaireRepresentation) e).getMontantDebitCp())))
						.cpCredit(new Montant(somme(l, e -> ((EcrituresDetailsComptaBudgetaireRepresentation) e).getMontantCreditCp())))
						.recDebit(new Montant(somme(l, e -> ((EcrituresDetailsComptaBudgetaireRepresentation) e).getMontantDebitRec())))
						.recCredit(new Montant(somme(l, e -> ((EcrituresDetailsComptaBudgetaireRepresentation) e).getMontantCreditRec())))
						.build();
			};
		}
	}
}
