package org.zalmerix.gfc.app.admin.client.canal.ui;

import java.awt.BorderLayout;

import org.zalmerix.zutil.client.ui.ZAbstractPanel;

/**
 * Écran des codes analytiques : le détail du code sélectionné (écran pas encore écrit).
 */
public class CanalAdminPanel extends ZAbstractPanel {

	private static final long serialVersionUID = 1L;

	private final ZAbstractPanel canalDetailPanel = new ZAbstractPanel() {
		private static final long serialVersionUID = 1L;
	};

	public CanalAdminPanel() {
		super(new BorderLayout());
		add(canalDetailPanel, BorderLayout.CENTER);
	}

	public ZAbstractPanel getCanalDetailPanel() {
		return canalDetailPanel;
	}
}
