/*
 * Specialises the draft-detail grid for revenue. It shows only the REC amount pair, offers the
 * year's revenue imputations in the imputation column, and keys that referential by the revenue
 * label. With the REC flag set, the parent skips the destination column and its list, so column 2
 * here is the label column.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import org.zalmerix.application.client.swing.jtable.BeanTableModelColumnInfo;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeCorrectionService;
import org.zalmerix.gfc.app.compta.common.command.brouillard.BrouillardDetailComptaBudgetaireData;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaBudgetairePourDCrRepresentation;

/**
 * Saisie des détails d'un brouillard budgétaire de recette : imputation (EB, opération, origine, nature, section) choisie
 * dans le référentiel de l'exercice, libellé et montants de recette en saisie.
 */
public class BrouillardComptaBudgetaireRecetteSaisiePanel extends BrouillardComptaBudgetaireSaisiePanel {

	private static final long serialVersionUID = 1L;

	public BrouillardComptaBudgetaireRecetteSaisiePanel(IBrouillardComptaBudgetaireSaisieMdl model) {
		// Only the REC flag is set; Lombok leaves the AE and CP flags false, though this override
		// of colonnes() ignores them anyway.
		super(model, BrouillardComptaBudgetaireSaisiePanelConfigurator.builder().isAfficherRec(true).build());
	}

	@Override
	protected List<BeanTableModelColumnInfo> colonnes() {
		final List<BeanTableModelColumnInfo> colonnes = new ArrayList<>();
		// Column 1 must stay the imputation column: the parent's table listener and combo editor
		// are bound to that index.
		colonnes.add(new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireData.INDEX, "N°", Integer.valueOf(SwingConstants.RIGHT), Integer.valueOf(15)));
		colonnes.add(new BeanTableModelColumnInfo(BrouillardDetailComptaBudgetaireData.EB_OPE_ORIGINE_NATURE_SECTION_REC_LIB, "Imputation", Integer.valueOf(SwingConstants.LEFT), Integer.valueOf(250), true, null));
		// Sits at index 2, the parent's destination index. The parent's REC check is what keeps
		// label edits from being read as destinations.
		colonnes.add(colonneLibelle());
		colonnes.add(colonneMontant(BrouillardDetailComptaBudgetaireData.REC_DEBIT, "Débit Rec"));
		colonnes.add(colonneMontant(BrouillardDetailComptaBudgetaireData.REC_CREDIT, "Crédit Rec"));
		return colonnes;
	}

	@Override
	protected List<BrouillardDetailComptaBudgetaireData> imputations(DemandeCorrectionService service, Integer exercice) {
		final List<BrouillardDetailComptaBudgetaireData> res = new ArrayList<>();
		// Each revenue representation is wrapped through the data class constructor. The copy step
		// in the parent then takes the origin, nature and section identifiers from these objects.
		for (BrouillardDetailComptaBudgetairePourDCrRepresentation imputation : service.chargerImputationsRecette(exercice)) {
			res.add(new BrouillardDetailComptaBudgetaireData(imputation));
		}
		return res;
	}

	@Override
	protected String imputation(BrouillardDetailComptaBudgetaireData detail) {
		// String.valueOf turns a null label into the key "null". Two imputations with equal labels
		// collapse into one entry in the parent's map, the later one winning.
		return String.valueOf(detail.getEbOpeOrigineNatureSectionRecLib());
	}
}
