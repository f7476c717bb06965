/* Substitut : remplace la classe EOImageView des frameworks WebObjects Java Client (absents). */
package com.webobjects.eointerface.swing;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

/** Vue d'image : dessine son image (aucune : vue vide) à la taille du composant. */
public class EOImageView extends JComponent {

	private static final long serialVersionUID = 1L;
	private transient Image image;

	public EOImageView() {
		super();
	}

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
		}
	}
}
