/*
 * Serves the title search panel of the reconciliation screens. It hands the panel its account and
 * management-code choices and the shared selection data, and turns search and page events into
 * service calls. Each fetched page is stored in the data with its index, then the selection is
 * cleared and the table redrawn. The panel must be passed to registerView before any search or
 * reset, since both redraw it. Screens override the double-click reaction and may override the
 * fetch.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.ctrl;

import java.util.List;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.fwkcktlgfcbridgegfcbase.common.GfcException;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaGestion;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.rapprochements.data.SelectionTitrePourRapprochementData;
import org.zalmerix.gfc.app.compta.client.rapprochements.ui.RechercheTitrePanel;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.TitrePourRapprochementRepresentation;

/**
 * Recherche des titres à rapprocher (panneau RechercheTitrePanel) : les filtres de la commande de recherche, une page de
 * résultats, la sélection. Les écrans précisent la recherche et la réaction au double clic.
 */
class RechercheTitreDelegate implements RechercheTitrePanel.IRechercheTitrePanelDelegate {

	private final List<EOComptaPlanComptableExer> pcoNums;
	private final List<EOComptaGestion> gestions;
	private final SelectionTitrePourRapprochementData data;
	private final int pageSize;
	/**
	 * Null until registerView is called.
	 */
	private RechercheTitrePanel view;

	RechercheTitreDelegate(List<EOComptaPlanComptableExer> pcoNums, List<EOComptaGestion> gestions, SelectionTitrePourRapprochementData data, int pageSize) {
		this.pcoNums = pcoNums;
		this.gestions = gestions;
		this.data = data;
		this.pageSize = pageSize;
	}

	@Override
	public void registerView(RechercheTitrePanel rechercheTitrePanel) {
		view = rechercheTitrePanel;
	}

	@Override
	public void onActionRechercherTitre() {
		afficherPage(0);
	}

	@Override
	public SelectionTitrePourRapprochementData getSelectionTitreData() {
		return data;
	}

	@Override
	public void onActionTitreResetRecherche() {
		data.resetRechercheTitre();
		try {
			view.updateData();
		} catch (Exception e) {
			// Rethrown unchecked as GfcException, as this method declares no checked exception.
			throw new GfcException(e);
		}
	}

	@Override
	public void onTitreChangementSelectionPage(Long selectedPage) {
		afficherPage(selectedPage.intValue());
	}

	@Override
	public List<EOComptaPlanComptableExer> getImputationsTiersSelectionnable() {
		return pcoNums;
	}

	@Override
	public List<EOComptaGestion> getAllGestions() {
		return gestions;
	}

	@Override
	public void onSelectionTitreChanged(TitrePourRapprochementRepresentation titre) {
		data.setSelection(titre);
	}

	@Override
	public void onDoubleClickTitre() {
	}

	/** La page demandée des titres qui répondent aux filtres. */
	protected PagedRepresentation<TitrePourRapprochementRepresentation> fetchEcritureDetailTitre(PageRequest pageRequest) {
		// The command is read from the data at each call, so filters edited in the panel apply to
		// the next page asked for.
		return ServicesRegistry.rapprochementService().rechercherTitre(data.getRechercheTitreCommand(), pageRequest);
	}

	private void afficherPage(int page) {
		// The fetch comes first, so if it throws, the page index, selection and table stay as they
		// were.
		data.setResultatRecherche(fetchEcritureDetailTitre(new PageRequest(page, pageSize)));
		data.setPageRechercheCourante(page);
		data.setSelection(null);
		view.updateTableData();
	}
}
