package org.zalmerix.gfc.app.situations.client;

import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Place une fenetre sur l'ecran de la configuration graphique donnee : reduite a la taille de l'ecran si elle le
 * depasse, puis centree.
 */
public class FenetreDimensionneurEtPositionneur {

	private final Window fenetre;
	private final GraphicsConfiguration configuration;

	public FenetreDimensionneurEtPositionneur(Window fenetre, GraphicsConfiguration configuration) {
		this.fenetre = fenetre;
		this.configuration = configuration;
	}

	public void centrer() {
		Rectangle ecran = configuration.getBounds();
		int largeur = Math.min(fenetre.getWidth(), ecran.width);
		int hauteur = Math.min(fenetre.getHeight(), ecran.height);
		fenetre.setBounds(ecran.x + (ecran.width - largeur) / 2, ecran.y + (ecran.height - hauteur) / 2, largeur, hauteur);
	}
}
