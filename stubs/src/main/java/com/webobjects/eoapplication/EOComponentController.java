/* Substitut : remplace la classe EOComponentController des frameworks WebObjects Java Client (absents). */
package com.webobjects.eoapplication;

import javax.swing.JComponent;

/** Contrôleur d'un composant Swing, placé dans un contrôleur parent (par exemple un {@link EOFrameController}). */
public class EOComponentController {

	private EOComponentController supercontroller;
	private JComponent component;

	public EOComponentController() {
		super();
	}

	public EOComponentController supercontroller() {
		return supercontroller;
	}

	void setSupercontroller(EOComponentController supercontroller) {
		this.supercontroller = supercontroller;
	}

	public JComponent component() {
		return component;
	}

	/** Le composant du contrôleur (aussi la prise {@code component} d'une archive). */
	public void setComponent(JComponent component) {
		this.component = component;
	}
}
