/*
 * Holds an encaissement being entered and its draft lines, checks them and turns them into a
 * creation command. Deleted lines stay in detailsBrouillard, flagged by isSupprime. The other
 * methods work on the filtered list from getDetailsBrouillardsNonSupprimes, so the checks and the
 * command ignore deleted lines. validerPourInsertion is meant to run before toEncaissementCommand,
 * which checks nothing itself. Null debit or credit amounts count as zero throughout, through
 * montant.
 */
package org.zalmerix.gfc.app.compta.client.encaissement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.date.CktlGFCDate;
import org.zalmerix.gfc.app.compta.client.ApplicationClient;
import org.zalmerix.gfc.app.compta.client.zutil.exceptions.DefaultClientException;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailEncaissementData;
import org.zalmerix.gfc.app.compta.common.command.encaissement.CreerEncaissementCommand;
import org.zalmerix.gfc.app.compta.common.command.encaissement.CreerEncaissementCommand.DetailEncaissement;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.EncaissementRepresentation;

/**
 * L'encaissement de l'écran de saisie et les lignes de son brouillard (une ligne supprimée reste dans la liste,
 * marquée).
 */
@Getter
public class EncaissementEditionData {

	private final EncaissementRepresentation encaissement;
	private final List<BrouillardDetailEncaissementData> detailsBrouillard;

	public EncaissementEditionData(EncaissementRepresentation encaissement) {
		this(encaissement, new ArrayList<>());
	}

	public EncaissementEditionData(EncaissementRepresentation encaissement, List<BrouillardDetailEncaissementData> detailsBrouillard) {
		this.encaissement = encaissement;
		// The list is copied, so adding or removing lines later does not touch the caller's list;
		// the one-argument constructor starts from an empty list.
		this.detailsBrouillard = new ArrayList<>(detailsBrouillard);
	}

	public List<BrouillardDetailEncaissementData> getDetailsBrouillardsNonSupprimes() {
		// Builds a new list on each call, in the original order; changes to it are not reflected
		// in detailsBrouillard.
		return detailsBrouillard.stream().filter(d -> !d.isSupprime()).collect(Collectors.toList());
	}

	/** La dernière ligne non supprimée, null s'il n'y en a pas. */
	public BrouillardDetailEncaissementData findLastBrouillardPrecedentNonSupprime() {
		List<BrouillardDetailEncaissementData> details = getDetailsBrouillardsNonSupprimes();
		return details.isEmpty() ? null : details.get(details.size() - 1);
	}

	/**
	 * @throws DefaultClientException sans libellé, sans tiers, avec moins de deux lignes, une ligne sans compte, code
	 *             gestion ou montant, ou un brouillard déséquilibré.
	 */
	public void validerPourInsertion() throws DefaultClientException {
		if (StringUtils.isBlank(encaissement.getLibelle())) {
			throw new DefaultClientException("Le libellé de l'encaissement est obligatoire.");
		}
		if (encaissement.getPersonneTiersId() == null) {
			throw new DefaultClientException("Le débiteur de l'encaissement est obligatoire.");
		}
		// Checks stop at the first failure: label, then third party, then line count, then each
		// line in order, then balance.
		List<BrouillardDetailEncaissementData> details = getDetailsBrouillardsNonSupprimes();
		if (details.size() < 2) {
			throw new DefaultClientException("L'écriture de l'encaissement doit avoir au moins deux lignes.");
		}
		BigDecimal debit = BigDecimal.ZERO;
		BigDecimal credit = BigDecimal.ZERO;
		for (BrouillardDetailEncaissementData detail : details) {
			// A line is refused when debit plus credit is zero: debit null and credit null give 0
			// + 0 and fail, while debit 100 with a null credit gives 100 and passes.
			if (StringUtils.isBlank(detail.getPcoNum()) || StringUtils.isBlank(detail.getGesCode()) || montant(detail.getDebit()).add(montant(detail.getCredit())).signum() == 0) {
				throw new DefaultClientException("La ligne " + detail.getIndex() + " doit avoir une imputation, un code gestion et un montant.");
			}
			debit = debit.add(montant(detail.getDebit()));
			credit = credit.add(montant(detail.getCredit()));
		}
		// compareTo is used rather than equals so that scale is ignored and 100.0 balances 100.00.
		// Example: a debit line of 150 against credit lines of 100 and 50 gives debit 150 and
		// credit 150, which is accepted.
		if (debit.compareTo(credit) != 0) {
			throw new DefaultClientException("L'écriture n'est pas équilibrée (débit " + debit + ", crédit " + credit + ").");
		}
	}

	/** La commande de création : l'encaissement, ses lignes non supprimées et les titres qu'elles rapprochent. */
	public CreerEncaissementCommand toEncaissementCommand(CktlGFCDate dateJourComptable) {
		// The accounting id comes from the current user session, not from the encaissement; the
		// encaissement date sent is the representation's creation date.
		return CreerEncaissementCommand.builder()
				.exercice(encaissement.getExercice())
				.source(encaissement.getSource())
				.comptabiliteId(ApplicationClient.applicationClient().appUserInfo().getCurrentComptabilite().comOrdre().longValue())
				.infoNumTitre(encaissement.getInfoNumTitre())
				.infoNumFacture(encaissement.getInfoNumFacture())
				.libelle(encaissement.getLibelle())
				.commentaire(encaissement.getCommentaire())
				.personneTiersId(encaissement.getPersonneTiersId())
				.modeEncaissement(encaissement.getModeEncaissement())
				.dateEncaissement(encaissement.getDateCreation())
				.dateJourComptable(dateJourComptable)
				.detailsEncaissement(getDetailsBrouillardsNonSupprimes().stream().map(d -> DetailEncaissement.builder()
						.debit(d.getDebit())
						.credit(d.getCredit())
						.sens(montant(d.getDebit()).signum() != 0 ? DetailEncaissement.Sens.DEBIT : DetailEncaissement.Sens.CREDIT)
						.gesCode(d.getGesCode())
						.libelle(d.getLibelle())
						.pcoNum(d.getPcoNum())
						.operationId(d.getOpeId())
						.idEcritureDetailTitreARapprocher(d.getTitrePourRapprochement() == null ? null : d.getTitrePourRapprochement().getEcritureDetailId())
						.build()).collect(Collectors.toList()))
				.build();
	}

	private static BigDecimal montant(BigDecimal montant) {
		// Maps null to zero so that sums and sign tests never meet a null.
		return montant == null ? BigDecimal.ZERO : montant;
	}
}
