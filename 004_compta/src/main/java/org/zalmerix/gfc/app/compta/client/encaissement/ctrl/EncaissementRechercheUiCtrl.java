/*
 * Runs the encaissement search dialog. The panel calls back into RechercheDelegate, which reads
 * and updates the shared EncaissementRechercheData and triggers rechercher. rechercher fetches one
 * page from the encaissement service into data and asks the view to redraw. After the entry dialog
 * for a new encaissement, the current page is searched again. Choosing a payer only updates the
 * filter; the search runs when the user asks for it.
 */
package org.zalmerix.gfc.app.compta.client.encaissement.ctrl;

import java.awt.Dimension;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.fwkcktlgfccompta.client.metier.EOGrhumPersonne;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.PersonneSrchDialog;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.encaissement.EncaissementRechercheData;
import org.zalmerix.gfc.app.compta.client.encaissement.ui.EncaissementRecherchePanel;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.representation.encaissement.EncaissementRepresentation;

import com.webobjects.foundation.NSArray;

/**
 * Recherche des encaissements de l'exercice en cours : filtres, résultats paginés, saisie d'un nouvel encaissement,
 * consultation d'un encaissement.
 */
public class EncaissementRechercheUiCtrl extends CommonCtrl {

	private static final String TITLE = "Recherche des encaissements";
	private static final Dimension DIMENSION = new Dimension(1200, 600);
	/**
	 * Number of encaissements requested per page.
	 */
	private static final int PAGE_SIZE = 20;

	private final EncaissementRechercheData data;
	private final EncaissementRecherchePanel view;

	public EncaissementRechercheUiCtrl() {
		data = new EncaissementRechercheData(getExercice().exeExercice());
		view = new EncaissementRecherchePanel(new RechercheDelegate());
		view.initGUI();
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return view;
	}

	@Override
	public Dimension defaultDimension() {
		return DIMENSION;
	}

	@Override
	public void setMyDialog(ZKarukeraDialog dial) {
		super.setMyDialog(dial);
		// Passes the dialog to the panel as well, so both hold the same window.
		view.setMyDialog(dial);
	}

	private void rechercher(int page) {
		// When the service call fails, the error is shown and the previous result stays in data;
		// the finally block restores the cursor in every case.
		try {
			setWaitCursor(true);
			data.setResultat(ServicesRegistry.encaissementService().rechercherEncaissements(data.getFiltreRecherche(), new PageRequest(page, PAGE_SIZE)));
			view.updateData();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			setWaitCursor(false);
		}
	}

	private final class RechercheDelegate implements EncaissementRecherchePanel.IEncaissementRecherchePanelDelegate {

		@Override
		public PagedRepresentation<EncaissementRepresentation> getEncaissementListeData() {
			return data.getResultat();
		}

		@Override
		public void onSaisirEncaissement() {
			new EncaissementEditionUiCtrl().openDialog(getMyDialog());
			// After openDialog returns, reruns the search on the page currently shown, read from
			// the last result's page metadata.
			rechercher((int) data.getResultat().getPageMetadata().getPage());
		}

		@Override
		public void onOuvrirEncaissement(EncaissementRepresentation encaissement) {
			try {
				// Any exception from building or opening the entry dialog is shown rather than
				// propagated; the list is not searched again afterwards.
				new EncaissementEditionUiCtrl(encaissement).openDialog(getMyDialog());
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		@Override
		public void onChangementSelectionPage(Long selectedPage) {
			rechercher(selectedPage.intValue());
		}

		@Override
		public void onActionFermer() {
			onClose();
		}

		@Override
		public void onActionRechercher() {
			// A new search always restarts from the first page, index 0.
			rechercher(0);
		}

		/** Choix du tiers payeur parmi les débiteurs ; sans choix validé, le filtre sur le tiers est retiré. */
		@Override
		public String onActionSelectionnerTiers() {
			// The fetch callback returns an empty array for a null or blank filter, so nothing is
			// queried without input; otherwise the text is wrapped in * wildcards on both sides
			// and passed with 50 to fetchDebiteurs.
			PersonneSrchDialog dialog = new PersonneSrchDialog(getMyDialog(), "Sélection d'un tiers payeur", getEditingContext(),
					(ec, filtre) -> filtre == null || filtre.trim().isEmpty() ? NSArray.EmptyArray : EOGrhumPersonne.fetchDebiteurs(ec, "*" + filtre + "*", 50));
			// The selection is taken only when open returns 1; any other return clears the payer.
			EOGrhumPersonne tiers = dialog.open() == 1 ? (EOGrhumPersonne) dialog.getSelectedEOObject() : null;
			dialog.dispose();
			// The filter id and the label are set together, both null when no payer was chosen,
			// and the label is returned for the panel to show.
			data.getFiltreRecherche().setPersonneTiersId(tiers == null ? null : tiers.persId().longValue());
			data.setLibelleTiersPayeur(tiers == null ? null : tiers.getNomAndPrenom());
			return data.getLibelleTiersPayeur();
		}

		@Override
		public EncaissementRechercheData getRechercheEncaissementData() {
			return data;
		}
	}
}
