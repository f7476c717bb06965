package org.zalmerix.gfc.app.admin.client;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Les icônes de l'application, par nom ({@code /images/<nom>.png} ; une image absente donne une icône vide de la
 * taille que dit son nom : {@code ..._16}, {@code ..._32}).
 */
public final class ZIcon {

	private static final Map<String, ImageIcon> ICONES = new HashMap<>();

	private ZIcon() {
	}

	public static synchronized ImageIcon getIconForName(String nom) {
		return ICONES.computeIfAbsent(nom, n -> {
			URL url = ZIcon.class.getResource("/images/" + n + ".png");
			if (url != null) {
				return new ImageIcon(url);
			}
			int taille = n.endsWith("_32") ? 32 : 16;
			return new ImageIcon(new BufferedImage(taille, taille, BufferedImage.TYPE_INT_ARGB));
		});
	}
}
