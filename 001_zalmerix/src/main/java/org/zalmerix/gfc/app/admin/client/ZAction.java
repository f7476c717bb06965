package org.zalmerix.gfc.app.admin.client;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.zalmerix.gfc.app.admin.client.metier.EOFonction;

/**
 * Action de l'application, identifiée par un id (celui de la fonction qu'elle ouvre). Elle naît désactivée :
 * l'application active celles que l'utilisateur peut lancer.
 */
public abstract class ZAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final String actionId;

	public ZAction(String id, String lib) {
		super(lib);
		actionId = id;
		setEnabled(false);
	}

	/** Action d'une fonction : son id interne, son libellé, sa description en info-bulle. */
	public ZAction(EOFonction fonc) {
		super(fonc.fonLibelle());
		actionId = fonc.fonIdInterne();
		putValue(SHORT_DESCRIPTION, fonc.fonDescription());
		setEnabled(false);
	}

	public String getActionId() {
		return actionId;
	}

	/** Rien par défaut. */
	public void actionPerformed(ActionEvent e) {
	}

	/** Action de navigation (quitter, aide...). */
	public abstract static class ZActionNavig extends ZAction {
		private static final long serialVersionUID = 1L;

		public ZActionNavig(String id, String lib) {
			super(id, lib);
		}
	}

	/** Action d'administration (ouvre un écran). */
	public abstract static class ZActionAdministration extends ZAction {
		private static final long serialVersionUID = 1L;

		public ZActionAdministration(EOFonction fonc) {
			super(fonc);
		}

		public ZActionAdministration(String id, String lib) {
			super(id, lib);
		}
	}
}
