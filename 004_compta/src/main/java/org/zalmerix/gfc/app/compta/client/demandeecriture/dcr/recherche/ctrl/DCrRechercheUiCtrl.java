/*
 * Controller for searching correction requests. It builds the panel from three sub-models
 * (filters, result list and detail) that the inherited search logic works with, and it sets the
 * inherited service to the entry-request service. Each search asks for correction requests on the
 * first page only. The inherited fields (service, filtreRecherche, currentDE and the detail
 * fields) are the state read and reset here.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.recherche.ctrl;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ctrl.DERechercheUiCtrl;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERechercheFiltresPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERechercheResultatDetailPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.common.recherche.ui.DERechercheResultatPanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.recherche.ui.DCrRecherchePanel;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ctrl.DCrSaisieUiCtrl;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.representation.demandeecriture.DemandeEcritureRepresentation;

/**
 * Recherche des demandes de correction de l'exercice et leur workflow.
 */
public class DCrRechercheUiCtrl extends DERechercheUiCtrl {

	private static final String TITLE = "Recherche des demandes de correction";
	/** Nombre maximal de demandes rapportées par une recherche. */
	private static final int NB_MAX_RESULTATS = 200;

	/**
	 * The filters model keeps the inherited behaviour unchanged.
	 */
	private final DERechercheFiltresMdl filtresMdl = new DERechercheFiltresMdl() {
	};
	private final DERechercheResultatMdl resultatMdl = new DERechercheResultatMdl() {
		/** Consulter ou double-clic : la saisie de la demande, modifiable tant qu'elle est en cours de saisie. */
		@Override
		public void onDbClick() {
			// Nothing happens without a selected request. After the entry dialog is opened for it,
			// the search runs again with the same request so the list and details show its current
			// state.
			if (currentDE != null) {
				new DCrSaisieUiCtrl(currentDE.getId()).openDialog(getMyDialog(), true);
				filtresMdl.onActionSearch(currentDE);
			}
		}
	};
	private final DERechercheResultatDetailMdl detailMdl = new DERechercheResultatDetailMdl();
	private final DCrRecherchePanel panel;

	public DCrRechercheUiCtrl() {
		// The service must be set before any search runs, because rechercherDE calls it.
		service = ServicesRegistry.demandeEcritureService();
		panel = new DCrRecherchePanel(new DERechercheMdl() {
			public DERechercheFiltresPanel.IDERechercheFiltresMdl getDERechercheFiltresMdl() {
				return filtresMdl;
			}

			public DERechercheResultatPanel.IDERechercheResultatMdl getDERechercheResultatMdl() {
				return resultatMdl;
			}

			public DERechercheResultatDetailPanel.IDERechercheResultatDetailMdl getDERechercheResultatDetailMdl() {
				return detailMdl;
			}
		});
	}

	@Override
	protected PagedRepresentation<DemandeEcritureRepresentation> rechercherDE() {
		// Only page 0 of size NB_MAX_RESULTATS is asked for, so requests past the 200th are never
		// listed; this controller fetches no further pages.
		return service.rechercherDemandeCorrection(filtreRecherche, new PageRequest(0, NB_MAX_RESULTATS));
	}

	@Override
	protected void clearCurrentSelection() {
		// The three selection fields are cleared together so the detail views show nothing left
		// over from the previously selected request.
		currentDE = null;
		currentDEDetails = null;
		currentEcritureComptaGeneraleDetails = null;
	}

	@Override
	public DCrRecherchePanel mainPanel() {
		return panel;
	}

	@Override
	public String title() {
		return TITLE;
	}
}
