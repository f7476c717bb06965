package org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Base des panneaux : {@link #onBeforeShow()} est appelée juste avant l'affichage,
 * {@link #updateData()} recharge l'affichage depuis les données. Les deux ne font rien ici.
 */
public abstract class ZAbstractSwingPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	protected ZAbstractSwingPanel() {
		super();
	}

	protected ZAbstractSwingPanel(LayoutManager layout) {
		super(layout);
	}

	public void onBeforeShow() {
	}

	public void updateData() throws Exception {
	}
}
