package org.zalmerix.zutil.client.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * Base des panneaux de l'application : {@link #updateData()} relit les données affichées.
 */
public abstract class ZAbstractPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public ZAbstractPanel() {
		super();
	}

	public ZAbstractPanel(LayoutManager layout) {
		super(layout);
	}

	/** Relit les données affichées ; rien par défaut. */
	public void updateData() throws Exception {
	}
}
