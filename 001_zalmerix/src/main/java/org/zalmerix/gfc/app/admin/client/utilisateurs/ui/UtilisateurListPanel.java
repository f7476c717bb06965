package org.zalmerix.gfc.app.admin.client.utilisateurs.ui;

import org.zalmerix.zutil.client.wo.table.ZEOTableModelColumn;
import org.zalmerix.zutil.client.wo.table.ZTablePanel;

/**
 * Liste d'utilisateurs (nom, login) ; le modèle fournit les utilisateurs et reçoit les évènements de la liste.
 */
public class UtilisateurListPanel extends ZTablePanel {

	private static final long serialVersionUID = 1L;

	public UtilisateurListPanel(IUtilisateurListMdl listener) {
		super(listener);
		colsMap.put("nomAndPrenom", new ZEOTableModelColumn(myDisplayGroup, "nomAndPrenom", "Nom", 200));
		colsMap.put("login", new ZEOTableModelColumn(myDisplayGroup, "login", "Login", 80));
		initGUI();
	}

	/** Fournit les utilisateurs de la liste. */
	public interface IUtilisateurListMdl extends ZTablePanel.IZTablePanelMdl {
	}
}
