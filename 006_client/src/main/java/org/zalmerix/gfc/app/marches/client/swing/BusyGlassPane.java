package org.zalmerix.gfc.app.marches.client.swing;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * Vitre posee sur la fenetre pendant un traitement ou une boite modale : voile gris, curseur d'attente, clics
 * retenus.
 */
public class BusyGlassPane extends JComponent {

	private static final long serialVersionUID = 1L;

	public BusyGlassPane() {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		addMouseListener(new MouseAdapter() {
		});
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(new Color(128, 128, 128, 60));
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
