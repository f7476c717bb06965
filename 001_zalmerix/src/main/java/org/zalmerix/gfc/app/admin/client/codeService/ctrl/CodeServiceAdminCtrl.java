/*
 * Drives the code-service administration window, which lists codes fetched from a remote service
 * and lets the user add codes or switch their validity. The inner model hands the panel its
 * actions and the filtered list, and its filter setters store the filter and then reload the
 * panel. The validate and cancel actions send the selected code with validity true or false and
 * reload. Adding goes through an entry dialog and reloads only when that dialog is confirmed.
 */
package org.zalmerix.gfc.app.admin.client.codeService.ctrl;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.ws.rs.ProcessingException;

import org.zalmerix.application.client.rest.GfcClientRuntimeException;
import org.zalmerix.gfc.app.admin.client.ZIcon;
import org.zalmerix.gfc.app.admin.client.codeService.service.CodeServiceRepresentation;
import org.zalmerix.gfc.app.admin.client.codeService.service.CodeServiceService;
import org.zalmerix.gfc.app.admin.client.codeService.ui.CodeServiceAdminPanel;
import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.gfc.app.admin.client.metier.support.ServicesRegistry;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;

public class CodeServiceAdminCtrl extends CommonCtrl {

	private final Dimension SIZE = new Dimension(1024, 550);
	private static final String TITLE = "Administration des codes services";

	private final CodeServiceAdminPanelModel model;
	private final CodeServiceAdminPanel panel;

	private final ActionValider actionValider = new ActionValider();
	private final ActionAdd actionAdd = new ActionAdd();
	private final ActionClose actionClose = new ActionClose();
	private final ActionAnnuler actionAnnuler = new ActionAnnuler();

	private final CodeServiceService codeServiceService;

	/**
	 * An empty filter means no prefix filtering; by default only valid codes are listed.
	 */
	private String codeServiceFiltreValeur = "";
	private boolean uniquementValideFiltreValeur = true;

	public CodeServiceAdminCtrl(EOEditingContext edc) throws Exception {
		super(edc);
		codeServiceService = ServicesRegistry.codeServiceService();
		codeServiceFiltreValeur = "";
		// The model is created before the panel because the panel is constructed from it.
		model = new CodeServiceAdminPanelModel();
		panel = new CodeServiceAdminPanel(model);
	}

	private final class CodeServiceAdminPanelModel implements CodeServiceAdminPanel.ICodeServiceAdminPanelModel {

		public Action actionValider() {
			return actionValider;
		}

		public Action actionAdd() {
			return actionAdd;
		}

		public Action actionClose() {
			return actionClose;
		}

		public Action actionAnnuler() {
			return actionAnnuler;
		}

		public List<CodeServiceRepresentation> getListeCodeService() {
			List<CodeServiceRepresentation> codesServices = new ArrayList<>();

			try {
				// The full list is fetched again on each call and sorted by code before any filter
				// is applied.
				codesServices = codeServiceService.recupererCodesServices();
				codesServices.sort((cs1, cs2) -> cs1.getCode().compareTo(cs2.getCode()));
			} catch (ProcessingException e) {
				// A connection failure becomes a GfcClientRuntimeException with a readable
				// message; any other processing error is rethrown unchanged.
				if (e.getCause() instanceof ConnectException)
					throw new GfcClientRuntimeException("Impossible de se connecter à gfc-Services");
				else
					throw e;
			}

			if (uniquementValideFiltreValeur) {
				codesServices = codesServices.stream()
						.filter(CodeServiceRepresentation::isValidite)
						.collect(Collectors.toList());
			}

			// Prefix filtering starts at three characters and ignores case: "ab" leaves the list
			// as is, while "abc" keeps codes starting with "abc" or "ABC".
			if (codeServiceFiltreValeur.length() > 2) {
				codesServices = codesServices.stream()
						.filter(codeService -> codeService.getCode().toLowerCase().startsWith(codeServiceFiltreValeur.toLowerCase()))
						.collect(Collectors.toList());
			}

			return codesServices;
		}

		public void selectionChanged(CodeServiceRepresentation selectedObject) {
			panel.updateButtonPanel(selectedObject);
		}

		public void setFiltreCodeService(String filtre) {
			codeServiceFiltreValeur = filtre;
			try {
				panel.updateData();
			} catch (Exception e) {
				// Reload failures are shown to the user; the new filter value stays set.
				showErrorDialog(e);
			}
		}

		public void setFiltreUniquementValide(boolean filtre) {
			uniquementValideFiltreValeur = filtre;
			// Unlike the code filter, a reload failure here is only printed, not shown to the
			// user.
			try {
				panel.updateData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private final class ActionValider extends AbstractAction {

		public ActionValider() {
			super();
			this.putValue(Action.NAME, "Valider");
			this.putValue(Action.SHORT_DESCRIPTION, "Valider le code service");
		}

		public void actionPerformed(ActionEvent e) {
			// Validating sends only the selected code with validity true; the panel is then
			// reloaded, and a reload failure is only printed.
			codeServiceService.modifierCodeService(new CodeServiceRepresentation(panel.selectedCodeService().getCode(), true));
			try {
				panel.updateData();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	private final class ActionAdd extends AbstractAction {

		public ActionAdd() {
			super();
			this.putValue(Action.NAME, "Nouveau");
			this.putValue(Action.SHORT_DESCRIPTION, "Créer un nouveau code service");
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("plus_16"));
		}

		public void actionPerformed(ActionEvent e) {
			codeServiceAdd();
		}

	}

	private final class ActionClose extends AbstractAction {

		public ActionClose() {
			super();
			this.putValue(Action.NAME, "Fermer");
			this.putValue(Action.SHORT_DESCRIPTION, "Fermer la fenêtre");
			this.putValue(Action.SMALL_ICON, ZIcon.getIconForName("fileclose_16"));
		}

		public void actionPerformed(ActionEvent e) {
			getMyDialog().onCloseClick();
		}

	}

	private final class ActionAnnuler extends AbstractAction {

		public ActionAnnuler() {
			super();
			this.putValue(Action.NAME, "Annuler");
			this.putValue(Action.SHORT_DESCRIPTION, "Annuler le code service");
		}

		public void actionPerformed(ActionEvent e) {
			// Cancelling sends the selected code with validity false, marking it invalid; with the
			// valid-only filter on, it then drops out of the list after the reload.
			codeServiceService.modifierCodeService(new CodeServiceRepresentation(panel.selectedCodeService().getCode(), false));
			try {
				panel.updateData();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

	}

	private final void codeServiceAdd() {
		CodeServiceSaisieCtrl codeServiceSaisieCtrl = new CodeServiceSaisieCtrl(getEditingContext());
		// 1 : dialogue validé
		if (codeServiceSaisieCtrl.openDialog(getMyDialog(), true) == 1) {
			try {
				mainPanel().updateData();
			} catch (Exception e) {
				showErrorDialog(e);
			}
		}
	}

	public Dimension defaultDimension() {
		return SIZE;
	}

	public CodeServiceRepresentation getSelectedCodeService() {
		// Reads the selection from the table panel, while the validate and cancel actions read it
		// through the panel's selectedCodeService.
		return panel.getCodeServiceTablePanel().selectedObject();
	}
	
	
	public ZAbstractPanel mainPanel() {
		return panel;
	}

	public String title() {
		return TITLE;
	}

}
