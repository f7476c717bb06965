package org.zalmerix.gfc.app.compta.client;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;

/**
 * Icônes de l'application, par nom : l'image /images/&lt;nom&gt;.png ou .gif si elle est livrée,
 * sinon une icône vide de la taille qu'indique le nom (« info_32 » : 32 pixels, 16 par défaut).
 */
public final class ZIcon {

	private static final Pattern TAILLE = Pattern.compile("_(\\d+)$");
	private static final Map<String, ImageIcon> ICONES = new HashMap<>();

	private ZIcon() {
	}

	public static synchronized ImageIcon getIconForName(String name) {
		return ICONES.computeIfAbsent(name, ZIcon::charger);
	}

	private static ImageIcon charger(String name) {
		for (String extension : new String[] {".png", ".gif"}) {
			URL url = ZIcon.class.getResource("/images/" + name + extension);
			if (url != null) {
				return new ImageIcon(url);
			}
		}
		Matcher m = TAILLE.matcher(name);
		int taille = m.find() ? Integer.parseInt(m.group(1)) : 16;
		return new ImageIcon(new BufferedImage(taille, taille, BufferedImage.TYPE_INT_ARGB));
	}
}
