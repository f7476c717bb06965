/*
 * Runs the dialog for entering a new code service: the panel builds a representation from its
 * fields, and onSave submits it through the code-service service. A save that returns false leaves
 * the dialog open so the user can correct the entry. A successful save closes it through
 * onOkClick.
 */
package org.zalmerix.gfc.app.admin.client.codeService.ctrl;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.Dimension;

import javax.swing.Action;

import org.zalmerix.gfc.app.admin.client.codeService.service.CodeServiceRepresentation;
import org.zalmerix.gfc.app.admin.client.codeService.service.CodeServiceService;
import org.zalmerix.gfc.app.admin.client.codeService.ui.CodeServiceSaisiePanel;
import org.zalmerix.gfc.app.admin.client.common.ctrl.ModifCtrl;
import org.zalmerix.gfc.app.admin.client.metier.support.ServicesRegistry;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;

public class CodeServiceSaisieCtrl extends ModifCtrl {

	/**
	 * 409 is the HTTP conflict status that the add call's result is compared against.
	 */
	private static final int HTTP_STATUS_CONFLICT = 409;

	private static final String TITLE = "Saisie d'un code service";
	private static final Dimension WINDOW_SIZE = new Dimension(1024, 168);

	private final ActionClose actionClose = new ActionClose();
	private final ActionSave actionSave = new ActionSave();
	private final CodeServiceSaisiePanelListener codeServiceSaisiePanelListener = new CodeServiceSaisiePanelListener();
	private final CodeServiceSaisiePanel panel;

	private final CodeServiceService codeServiceService;

	public CodeServiceSaisieCtrl(EOEditingContext editingContext) {
		super(editingContext);
		codeServiceService = ServicesRegistry.codeServiceService();
		panel = new CodeServiceSaisiePanel(codeServiceSaisiePanelListener);
	}

	private final class CodeServiceSaisiePanelListener implements CodeServiceSaisiePanel.ICodeServiceSaisiePanelListener {

		public Action actionClose() {
			return actionClose;
		}

		public Action actionSave() {
			return actionSave;
		}

	}

	@Override
	protected void onClose() {
		getMyDialog().onCloseClick();
	}

	@Override
	protected void onCancel() {
	}

	@Override
	protected boolean onSave() {
		CodeServiceRepresentation codeService = panel.getCodeServiceFromFields();
		// A null or empty code is refused before any request; a code made only of spaces is not
		// empty and is sent.
		if (codeService.getCode() != null && !codeService.getCode().isEmpty()) {
			// Only the conflict status is checked: a duplicate keeps the dialog open, and any
			// other returned status is treated as success.
			if (codeServiceService.ajouterCodeService(codeService) == HTTP_STATUS_CONFLICT) {
				showInfoDialog("Le code service \"" + codeService.getCode() + "\" existe déjà, aucun code service crée.");
				return false;
			}
			getMyDialog().onOkClick();
			return true;
		} else {
			showInfoDialog("Le champs code service ne doit pas être vide");
			return false;
		}
	}

	@Override
	public String title() {
		return TITLE;
	}

	@Override
	public Dimension defaultDimension() {
		return WINDOW_SIZE;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return panel;
	}

}
