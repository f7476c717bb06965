/*
 * Declares the callbacks a draft-detail editor needs: reading the current detail list, reacting
 * when a line is added or removed, and signalling that the data changed.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui;

import java.util.List;

import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireData;

/**
 * Model requis pour la gestion du brouillard des details compta/budget
 */
public interface IBrouillardComptaBudgetaireSaisieMdl {

	List<BrouillardDetailComptaBudgetaireData> getBrouillardDetails();

	void onAjoutBrouillardDetail();

	void onSuppressionBrouillardDetail(BrouillardDetailComptaBudgetaireData currentBrouillardDetail);

	void onDataChanged();

}
