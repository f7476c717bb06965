/* Substitut : remplace la classe EOTextField des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface.swing;

import javax.swing.JTextField;

/** Champ texte ; non sélectionnable, il ne prend pas le focus (libellé). */
public class EOTextField extends JTextField {

	private static final long serialVersionUID = 1L;

	public EOTextField() {
		super();
	}

	public void setSelectable(boolean selectionnable) {
		setFocusable(selectionnable);
	}
}
