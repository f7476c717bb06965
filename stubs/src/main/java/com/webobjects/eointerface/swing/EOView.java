/* Substitut : remplace la classe EOView des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface.swing;

import javax.swing.JPanel;

/** Vue d'interface : un panneau à disposition absolue ({@link EOViewLayout}). */
public class EOView extends JPanel {

	private static final long serialVersionUID = 1L;

	public EOView() {
		super(new EOViewLayout());
	}
}
