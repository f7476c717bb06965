/* Substitut : remplace la classe EOTextArea des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface.swing;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** Zone de texte défilante : la JTextArea ({@link #textArea()}) dans un JScrollPane. */
public class EOTextArea extends JScrollPane {

	private static final long serialVersionUID = 1L;
	private final JTextArea zone = new JTextArea();

	public EOTextArea() {
		setViewportView(zone);
	}

	public JTextArea textArea() {
		return zone;
	}

	public void setText(String texte) {
		zone.setText(texte);
	}

	public void setEditable(boolean modifiable) {
		zone.setEditable(modifiable);
	}

	@Override
	public void setEnabled(boolean actif) {
		super.setEnabled(actif);
		zone.setEnabled(actif);
	}
}
