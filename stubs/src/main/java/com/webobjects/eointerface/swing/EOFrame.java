/* Substitut : remplace la classe EOFrame des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface.swing;

import javax.swing.JFrame;

/** Fenêtre d'interface : une JFrame dont le panneau de contenu (un JPanel) reçoit les vues. */
public class EOFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	public EOFrame() {
		super();
	}
}
