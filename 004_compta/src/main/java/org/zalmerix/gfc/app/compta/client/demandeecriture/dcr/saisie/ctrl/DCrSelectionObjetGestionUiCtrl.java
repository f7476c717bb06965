/*
 * Lets the user pick an object type, an object number and an event, finds the object to correct,
 * and opens the correction-entry controller on it. A type change asks the service for that type's
 * events, stores them, and refreshes the view from the inner model. A search needs a number and an
 * event, queries the service with the current fiscal year, and hands the result to a new
 * controller in budgetary mode. Every service failure ends in an error dialog instead of
 * propagating.
 */
package org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ctrl;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;
import org.zalmerix.gfc.app.compta.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.compta.client.demandeecriture.dcr.saisie.ui.DCrSelectionObjetGestionPanel;
import org.zalmerix.gfc.app.compta.client.metier.demandeecriture.DemandeCorrectionService;
import org.zalmerix.gfc.app.compta.client.metier.support.ServicesRegistry;
import org.zalmerix.gfc.app.compta.common.command.AgregationEvenementCommand;
import org.zalmerix.gfc.app.compta.common.command.RechercherObjetACorrigerCommand;
import org.zalmerix.gfc.app.compta.common.enumeration.TypeComptabilite;
import org.zalmerix.gfc.app.compta.common.enumeration.demandecorrection.AgregationEvenementEcritureType;
import org.zalmerix.gfc.app.compta.common.misc.fromlib.DCrTypeObjetGestion;
import org.zalmerix.gfc.app.compta.common.representation.dcr.ObjetEtTypeAuditACorrigerRepresentation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sélection de l'objet de gestion à corriger (type, numéro, évènement) puis ouverture de la saisie de la demande de
 * correction de ses écritures budgétaires.
 */
public class DCrSelectionObjetGestionUiCtrl extends CommonCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(DCrSelectionObjetGestionUiCtrl.class);

	private static final String TITLE = "Objet de gestion à corriger";
	private static final String MSG_CRITERES = "Indiquez le numéro de l'objet de gestion et l'évènement à corriger.";

	/**
	 * Field initialisers run in order, so the service is set before the panel and its inner model
	 * exist.
	 */
	private final DemandeCorrectionService dcrService = ServicesRegistry.demandeCorrectionService();
	private final DCrSelectionObjetGestionPanel view = new DCrSelectionObjetGestionPanel(new DCrSelectionObjetGestionMdl());

	/**
	 * Shared between the panel's getters and the type-change handler; it is replaced wholesale on
	 * each successful load.
	 */
	private List<AgregationEvenementEcritureType> evenements = new ArrayList<>();
	/**
	 * Written only by the panel via setEvenement. A type change does not clear it.
	 */
	private AgregationEvenementEcritureType evenement;
	private String numeroObjetGestion;

	@Override
	public ZAbstractSwingPanel mainPanel() {
		return view;
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return new Dimension(800, 150);
	}

	private class DCrSelectionObjetGestionMdl implements DCrSelectionObjetGestionPanel.IDCrSelectionObjetGestionMdl {

		@Override
		public void onTypeObjetGestionChange(DCrTypeObjetGestion type) {
			try {
				// `evenements` is assigned only if the call returns. On any exception, including
				// one from a null type, the previous list stays and only the dialog appears.
				evenements = dcrService.chargerEvenementsParObjetDeGestion(AgregationEvenementCommand.builder().typeObjetGestion(type.getType()).build()).getAgregations();
				// The view reads the new list back through getEvenements, so the assignment must
				// come first.
				view.updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}

		@Override
		public List<AgregationEvenementEcritureType> getEvenements() {
			// A null list from the service shows as an empty choice instead of failing in the
			// panel.
			return evenements == null ? new ArrayList<>() : evenements;
		}

		@Override
		public void setEvenement(AgregationEvenementEcritureType evenement) {
			DCrSelectionObjetGestionUiCtrl.this.evenement = evenement;
		}

		@Override
		public String getNumeroObjetGestion() {
			return numeroObjetGestion;
		}

		@Override
		public void setNumeroObjetGestion(String numero) {
			numeroObjetGestion = numero;
		}

		@Override
		public void onActionFermer() {
			onClose();
		}

		/** L'objet trouvé ouvre sa saisie ; un objet inconnu est signalé. */
		@Override
		public void onActionSearch() {
			// An empty string counts as missing, but a blank one such as "  " passes and is sent
			// as is.
			if (numeroObjetGestion == null || numeroObjetGestion.isEmpty() || evenement == null) {
				showWarningDialog(MSG_CRITERES);
				return;
			}
			try {
				// The fiscal year is read from the user session at search time, not when the
				// window opened.
				ObjetEtTypeAuditACorrigerRepresentation objet = dcrService.rechercherObjetACorriger(RechercherObjetACorrigerCommand.builder()
						.numeroObjetGestion(numeroObjetGestion).agregationEvenementEcritureType(evenement)
						.exercice(myApp.appUserInfo().getCurrentExerciceAsInt()).build());
				// The new controller is opened over this window's dialog. An unknown object
				// surfaces as an exception from the service and lands in the catch below.
				new DCrSaisieUiCtrl(objet, TypeComptabilite.BUDGETAIRE).openDialog(getMyDialog(), true);
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
	}
}
