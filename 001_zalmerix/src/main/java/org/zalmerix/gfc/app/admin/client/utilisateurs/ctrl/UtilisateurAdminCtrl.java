package org.zalmerix.gfc.app.admin.client.utilisateurs.ctrl;

import com.webobjects.eocontrol.EOEditingContext;

import java.awt.Dimension;
import java.awt.Window;

import org.zalmerix.gfc.app.admin.client.common.ctrl.CommonCtrl;
import org.zalmerix.zutil.client.ui.ZAbstractPanel;

/**
 * Utilisateurs et droits : l'écran n'est pas encore écrit ; l'ouvrir le signale à l'utilisateur.
 */
public class UtilisateurAdminCtrl extends CommonCtrl {

	public UtilisateurAdminCtrl(EOEditingContext editingContext) {
		super(editingContext);
	}

	@Override
	public int openDialog(Window parent, boolean modal) {
		showinfoDialogFonctionNonImplementee();
		return 0;
	}

	@Override
	public String title() {
		return "Utilisateurs et droits";
	}

	@Override
	public Dimension defaultDimension() {
		return null;
	}

	@Override
	public ZAbstractPanel mainPanel() {
		return null;
	}
}
