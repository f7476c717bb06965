/*
 * Drives the TRA visa screen: it builds a TraVisaPanel around an inner model that turns panel
 * events into TraService calls. The state shared between the two is the inherited listeTras,
 * currentTra, filtreRecherche and filtreRechercheMdl, plus currentTraDetails. A search clears the
 * selection and its details. A selection change loads the details, then refreshes the brouillard.
 * Visa and rejection act on currentTra and end with a new search. Every user action goes through
 * executer, so server errors become error dialogs instead of escaping to Swing.
 */
package org.zalmerix.gfc.app.compta.client.titreavance.visa.ctrl;

import java.math.BigDecimal;
import java.util.List;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.all.ui.ZPanelBalance;
import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.common.comptagenerale.ecritures.ui.BrouillardComptaGeneralePanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.RejeterObjetGestionUiCtrl;
import org.zalmerix.gfc.app.compta.client.dp.visa.BrouillardUI;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.client.metier.titreavance.TraFiltreRecherche;
import org.zalmerix.gfc.app.compta.client.metier.titreavance.TraService;
import org.zalmerix.gfc.app.compta.client.titreavance.common.ctrl.AbtractTraUiCtrl;
import org.zalmerix.gfc.app.compta.client.titreavance.common.ui.AbstractTraPanel;
import org.zalmerix.gfc.app.compta.client.titreavance.visa.ui.TraVisaPanel;
import org.zalmerix.gfc.app.compta.common.command.RejeterTraComptaCommand;
import org.zalmerix.gfc.app.compta.common.command.ViserTraComptaCommand;
import org.zalmerix.gfc.app.compta.common.representation.brouillard.BrouillardDetailComptaGeneraleRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.RechercheTraRepresentation;
import org.zalmerix.gfc.app.compta.common.representation.titreavance.TraDetailsPourVisaTraRepresentation;
import org.zalmerix.gfc.app.compta.common.response.ViserTraResponse;

/**
 * Visa des titres de recette d'avance (VITRA) : recherche des TRA à viser, brouillard du TRA sélectionné, visa et rejet
 * avec motif.
 */
public class TraVisaUiCtrl extends AbtractTraUiCtrl {

	private static final String TITLE = "Visa des titres de recette d'avance";

	private final TraVisaPanel view;
	/**
	 * Taken from the registry once per controller. The search, the detail loading, the visa and
	 * the rejection all use it.
	 */
	private final TraService service = ServicesRegistry.traVisaService();
	/**
	 * Details of the selected TRA. It is null when nothing is selected or when loading them
	 * failed.
	 */
	private TraDetailsPourVisaTraRepresentation currentTraDetails;

	public TraVisaUiCtrl() {
		// TraVisaMdl reads view only inside its methods, when the panel calls them. It can
		// therefore be built before view is assigned.
		view = new TraVisaPanel(new TraVisaMdl());
		setTraPanel(view);
	}

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return view;
	}

	@Override
	public String title() {
		return TITLE;
	}

	private void actionRechercher() {
		listeTras = service.rechercherTra(filtreRecherche);
		// Selection and details are cleared before view.updateData. TraVisaPanel.updateDetails
		// then sees no selected TRA, disables Viser and Rejeter, and shows an empty brouillard.
		currentTra = null;
		currentTraDetails = null;
		view.updateData();
	}

	private void actionViser() {
		// Needs a selected TRA. The panel enables the Viser button only when getSelectedTra is not
		// null. The command uses the TRA number, not its id.
		ViserTraComptaCommand command = new ViserTraComptaCommand(currentTra.getNumero());
		ViserTraResponse response = service.viserTra(command);
		// A CP balance warning in the first answer asks the user. Only a positive answer sends the
		// same command again through viserTraForce. If the user declines, the first response is
		// kept.
		if (response.getWarningSoldeCp() != null && showConfirmationDialog("Attention !", response.getWarningSoldeCp() + " - Continuer ?", "Non")) {
			response = service.viserTraForce(command);
		}
		if (response.getSuccessMessage() != null) {
			showInfoDialog(response.getSuccessMessage());
		}
		// The list is reloaded once a response has arrived, even after a declined warning. An
		// exception from viserTra skips this reload, because executer catches it first.
		actionRechercher();
	}

	private void actionRejeter() {
		RejeterObjetGestionUiCtrl rejetCtrl = new RejeterObjetGestionUiCtrl();
		String motifRejet = rejetCtrl.openDialog(getMyDialog());
		// A modal result of 1 with a non-null reason is the only case that rejects. Any other
		// outcome leaves the list and the selection as they were.
		if (rejetCtrl.getMyDialog().getModalResult() == 1 && motifRejet != null) {
			service.rejeterTra(new RejeterTraComptaCommand(currentTra.getNumero(), motifRejet));
			showInfoDialog("Le titre d'avance " + currentTra.getNumero() + " a été rejeté.");
			actionRechercher();
		}
	}

	/** Les erreurs du serveur (transition refusée...) sont montrées à l'utilisateur. */
	private void executer(Runnable action) {
		try {
			// Any Exception stops the action at the step that threw. State changes made before
			// that step, such as a cleared selection, stay in place.
			action.run();
		} catch (Exception e) {
			showErrorDialog(e);
		}
	}

	private List<BrouillardDetailComptaGeneraleRepresentation> getDetailsBrouillard() {
		// Null without details, which gives the brouillard panel a null list.
		return currentTraDetails == null ? null : currentTraDetails.getBrouillard().getDetails();
	}

	private class TraVisaMdl implements TraVisaPanel.ITraVisaMdl {

		@Override
		public void onActionRechercher() {
			executer(TraVisaUiCtrl.this::actionRechercher);
		}

		@Override
		public void onActionClose() {
			onClose();
		}

		@Override
		public AbstractTraPanel.ITraFiltreRechercheMdl getFiltreRechercheMdl() {
			return filtreRechercheMdl;
		}

		@Override
		public TraFiltreRecherche getFiltreRecherche() {
			return filtreRecherche;
		}

		@Override
		public void onSelectionTraChanged(RechercheTraRepresentation tra) {
			currentTra = tra;
			// Old details are cleared before loading. A failed load then leaves null instead of
			// the previous TRA's brouillard. updateDetails still runs after a failure, so the
			// buttons follow the new selection.
			currentTraDetails = null;
			executer(() -> currentTraDetails = tra == null ? null : service.chargerTraDetails(tra.getId()));
			view.updateDetails();
		}

		@Override
		public List<RechercheTraRepresentation> listeTras() {
			return listeTras;
		}

		@Override
		public RechercheTraRepresentation getSelectedTra() {
			return currentTra;
		}

		@Override
		public void onActionViser() {
			executer(TraVisaUiCtrl.this::actionViser);
		}

		@Override
		public void onActionRejeter() {
			executer(TraVisaUiCtrl.this::actionRejeter);
		}

		@Override
		public BrouillardComptaGeneralePanel.IBrouillardComptaGenePanelMdl getBrouillardMdl() {
			// A new provider instance on each call. Its methods read currentTraDetails at call
			// time, so they follow later selections.
			return new BrouillardComptaGeneralePanel.IBrouillardComptaGenePanelMdl() {
				@Override
				public List<BrouillardDetailComptaGeneraleRepresentation> getBrouillardDetailsComptaGenerale() {
					return getDetailsBrouillard();
				}

				@Override
				public ZPanelBalance.IZPanelBalanceProvider getBalanceBrouillardComptaGeneraleProvider() {
					return new ZPanelBalance.IZPanelBalanceProvider() {
						public BigDecimal getDebitValue() {
							// The balance is recomputed on each call by wrapping the brouillard in
							// a new BrouillardUI. It is zero when no TRA details are loaded.
							return currentTraDetails == null ? BigDecimal.ZERO : new BrouillardUI(currentTraDetails.getBrouillard()).getBalance().getDebit().value();
						}

						public BigDecimal getCreditValue() {
							return currentTraDetails == null ? BigDecimal.ZERO : new BrouillardUI(currentTraDetails.getBrouillard()).getBalance().getCredit().value();
						}
					};
				}
			};
		}
	}
}
