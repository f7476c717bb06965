package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.awt.LayoutManager;

import org.zalmerix.fwkcktlgfccomptaguiswing.client.zutil.client.ui.ZAbstractSwingPanel;

/**
 * Base des panneaux de l'application : {@link #onBeforeShow()} avant l'affichage,
 * {@link #updateData()} pour recharger depuis les données (rien ici).
 */
public abstract class ZAbstractPanel extends ZAbstractSwingPanel implements IZDataComponent {

	private static final long serialVersionUID = 1L;

	protected ZAbstractPanel() {
		super();
	}

	protected ZAbstractPanel(LayoutManager layout) {
		super(layout);
	}
}
