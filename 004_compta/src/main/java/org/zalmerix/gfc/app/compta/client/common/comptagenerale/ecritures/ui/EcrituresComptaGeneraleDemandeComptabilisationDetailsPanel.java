/*
 * Adapts a request model whose entries come wrapped with their details to the master/detail entry
 * panel, which works on bare entries. The list of entries is mapped down to each wrapper's inner
 * entry. A selected bare entry is mapped back to its wrapper before it reaches the request model.
 * Detail lines and the balance provider are passed through unchanged.
 */
package org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui;

import java.util.List;
import java.util.stream.Collectors;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance.IZPanelBalanceProvider;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleAvecDetailsRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcritureComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.ecriture.EcrituresDetailsComptaGeneraleRepresentation;

/**
 * Écritures de comptabilité générale nées d'une demande de comptabilisation (chacune avec ses
 * lignes) : la vue maître/détail des écritures, sur les écritures portées par la demande.
 */
public class EcrituresComptaGeneraleDemandeComptabilisationDetailsPanel extends EcrituresComptaGeneraleMasterDetailsPanel {

	private static final long serialVersionUID = 1L;

	public EcrituresComptaGeneraleDemandeComptabilisationDetailsPanel(final IEcrituresComptaGeneraleDemandeComptabilisationDetailsMdl model) {
		// The anonymous model reads the request model on each call, so it always reflects the
		// request model's current state.
		super(new IEcrituresComptaGeneraleMasterDetailsMdl() {
			@Override
			public List<EcritureComptaGeneraleRepresentation> getEcrituresComptaGenerale() {
				// A null list stays null; otherwise the order of the wrappers is kept, one entry
				// per wrapper.
				return model.getEcrituresComptaGenerale() == null ? null
						: model.getEcrituresComptaGenerale().stream().map(EcritureComptaGeneraleAvecDetailsRepresentation::getEcriture).collect(Collectors.toList());
			}

			@Override
			public List<EcrituresDetailsComptaGeneraleRepresentation> getEcritureDetailsComptaGenerale() {
				return model.getEcritureDetailsComptaGenerale();
			}

			@Override
			public void onSelectionEcritureComptaGenerale(EcritureComptaGeneraleRepresentation ecriture) {
				// The match is by identity (==), so it finds the wrapper only if getEcriture
				// returns the same object given out by the mapping above; with no match, or a null
				// selection, null is passed on.
				model.onSelectionEcritureComptaGenerale(ecriture == null ? null
						: model.getEcrituresComptaGenerale().stream().filter(e -> e.getEcriture() == ecriture).findFirst().orElse(null));
			}

			@Override
			public IZPanelBalanceProvider getBalanceEcritureComptaGeneraleProvider() {
				return model.getBalanceEcritureComptaGeneraleProvider();
			}
		});
	}

	/** Le modèle du panneau. */
	public interface IEcrituresComptaGeneraleDemandeComptabilisationDetailsMdl {
		List<EcritureComptaGeneraleAvecDetailsRepresentation> getEcrituresComptaGenerale();

		List<EcrituresDetailsComptaGeneraleRepresentation> getEcritureDetailsComptaGenerale();

		/**
		 * Receives the wrapper of the selected entry, or null when nothing is selected or no
		 * wrapper matches.
		 */
		void onSelectionEcritureComptaGenerale(EcritureComptaGeneraleAvecDetailsRepresentation ecriture);

		IZPanelBalanceProvider getBalanceEcritureComptaGeneraleProvider();
	}
}
