/*
 * Drives the reconciliation search window. The constructor loads the tier accounts once and builds
 * the panel, whose events come in through the inner delegate. The delegate edits the shared data
 * object (filter, current result page, selected row), runs searches through the reconciliation
 * service and asks the panel to redraw. After a creation or a cancellation it searches again on
 * the page last shown, so the list reflects the change.
 */
package org.zalmerix.gfc.app.compta.client.rapprochements.ctrl;

import java.awt.Dimension;
import java.util.List;

import org.zalmerix.core.pagination.PageRequest;
import org.zalmerix.core.pagination.representation.PagedRepresentation;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.common.ui.ZKarukeraDialog;
import org.zalmerix.gfc.app.compta.client.finders.EOPlanComptableExerFinder;
import org.zalmerix.gfc.app.compta.client.metier.EOComptaPlanComptableExer;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.rapprochements.data.RapprochementRechercheData;
import org.zalmerix.gfc.app.compta.client.rapprochements.ui.RapprochementRecherchePanel;
import org.zalmerix.gfc.app.compta.common.command.rapprochement.AnnulerRapprochementCommand;
import org.zalmerix.gfc.app.compta.common.representation.rapprochement.RapprochementPourRechercheRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.webobjects.foundation.NSArray;

/**
 * Recherche des rapprochements de l'exercice en cours : filtres, résultats paginés, annulation d'un rapprochement,
 * ouverture de la saisie d'un nouveau.
 */
public class RapprochementRechercheUiCtrl extends CommonCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(RapprochementRechercheUiCtrl.class);

	private static final String TITLE = "Recherche des rapprochements";
	private static final Dimension DIMENSION = new Dimension(1200, 600);
	/**
	 * Rows per page asked of the service; page indexes start at 0, since the search button asks
	 * for page 0.
	 */
	private static final int PAGE_SIZE = 20;

	private final RapprochementRechercheData data;
	private final List<EOComptaPlanComptableExer> imputationsTiers;
	private final RapprochementRecherchePanel view;

	public RapprochementRechercheUiCtrl() {
		data = new RapprochementRechercheData(getExercice().exeExercice());
		// Fetched once per window, so the account choices stay fixed while it is open.
		imputationsTiers = EOPlanComptableExerFinder.getPlancoExerValidesWithCond(getEditingContext(), getExercice(), "pcoNum like %@", new NSArray("4*"), false);
		view = new RapprochementRecherchePanel(myApp, new RechercheDelegate());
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
		// The panel gets the same dialog as this controller.
		view.setMyDialog(dial);
	}

	/**
	 * Replaces the result with the requested page, then clears the selection because the old row
	 * may not be on it. The panel is redrawn before the cancel button, so the button sees no
	 * selection. If the service throws, the error is shown and the previous result and selection
	 * stay in place, and the wait cursor is restored in every case.
	 */
	private void rechercher(int page) {
		try {
			setWaitCursor(true);
			data.setResultatRechercheRapprochement(ServicesRegistry.rapprochementService().rechercherRapprochement(data.getRapprochementFiltreRecherche(), new PageRequest(page, PAGE_SIZE)));
			data.setRapprochementSelectionne(null);
			view.updateRapprochementPanelData();
			view.updateBoutonAnnuler();
		} catch (Exception e) {
			showErrorDialog(e);
		} finally {
			setWaitCursor(false);
		}
	}

	private final class RechercheDelegate implements RapprochementRecherchePanel.IRapprochementRecherchePanelDelegate {

		@Override
		public void onActionRechercheRapprochement() {
			rechercher(0);
		}

		@Override
		public void onActionResetRechercheRapprochement() {
			// Filter, result and selection go back to their empty state.
			data.resetRecherche();
			try {
				view.updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
			// Runs even when redrawing the panel failed.
			view.updateBoutonAnnuler();
		}

		@Override
		public RapprochementRechercheData getRapprochementRechercheData() {
			return data;
		}

		@Override
		public PagedRepresentation<RapprochementPourRechercheRepresentation> getRapprochementRechercheListeData() {
			return data.getResultatRechercheRapprochement();
		}

		@Override
		public void onSelectionRechercheRapprochementChanged(RapprochementPourRechercheRepresentation rapprochement) {
			data.setRapprochementSelectionne(rapprochement);
			view.updateBoutonAnnuler();
		}

		@Override
		public void onRechercheRapprochementChangementSelectionPage(Long selectedPage) {
			// The panel gives a Long page index, which is narrowed to int for the request.
			rechercher(selectedPage.intValue());
		}

		@Override
		public List<EOComptaPlanComptableExer> getImputationsTiersSelectionnable() {
			return imputationsTiers;
		}

		@Override
		public void onActionNouveau() {
			try {
				// The current page is searched again afterwards, whether or not opening succeeded;
				// before any search the empty metadata gives page 0.
				new RapprochementSaisieUiCrtl().openDialog(getMyDialog(), true);
			} catch (Exception e) {
				showErrorDialog(e);
			}
			rechercher((int) data.getResultatRechercheRapprochement().getPageMetadata().getPage());
		}

		@Override
		public void onActionAnnulerRapprochement() {
			RapprochementPourRechercheRepresentation selection = data.getRapprochementSelectionne();
			// Nothing happens without a selected row or when the user does not confirm.
			if (selection == null || !showConfirmationDialog("Confirmation", "Voulez-vous annuler le rapprochement n° " + selection.getNumero() + " ?", "Non")) {
				return;
			}
			try {
				// The command carries the reconciliation id, the current exercise and the current
				// time from the date service.
				ServicesRegistry.rapprochementService().annulerRapprochement(new AnnulerRapprochementCommand(selection.getRapprochementId(), getExercice().exeExercice(), myApp.getDateService().now()));
				LOGGER.info("Rapprochement {} annulé", selection.getNumero());
			} catch (Exception e) {
				showErrorDialog(e);
			}
			// Reloads the page shown after success or failure, which also clears the selection.
			rechercher((int) data.getResultatRechercheRapprochement().getPageMetadata().getPage());
		}

		@Override
		public void onActionFermer() {
			onClose();
		}
	}
}
