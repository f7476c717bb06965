/*
 * Shared colours and icons for the client screens. Each icon is a fully transparent ARGB square
 * made by icone: 32 pixels for the logo and 16 for the rest. All are created once, when the class
 * loads.
 */
package org.zalmerix.gfc.app.marches.client.utilities;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Couleurs et icones de l'application (les images de l'application ne sont pas fournies : icones vides).
 */
public final class CocktailConstantes {

	/**
	 * Background of fields that CocktailUtilities.initTextField makes read-only.
	 */
	public static final Color BG_COLOR_LIGHTER_GREY = new Color(236, 236, 236);
	/**
	 * Background and selection colours of the tables built by CocktailUtilities.creerTable.
	 */
	public static final Color COLOR_BKG_TABLE_VIEW = new Color(240, 244, 250);
	public static final Color COLOR_SELECTED_ROW = new Color(153, 153, 255);

	public static final ImageIcon ICON_APP_LOGO = icone(32);
	public static final ImageIcon ICON_ADD = icone(16);
	public static final ImageIcon ICON_CANCEL = icone(16);
	public static final ImageIcon ICON_CLOSE = icone(16);
	public static final ImageIcon ICON_DELETE = icone(16);
	public static final ImageIcon ICON_EXCEL_16 = icone(16);
	public static final ImageIcon ICON_EYE_CLOSE = icone(16);
	public static final ImageIcon ICON_LOUPE_16 = icone(16);
	public static final ImageIcon ICON_UPDATE = icone(16);
	public static final ImageIcon ICON_VALID = icone(16);

	private CocktailConstantes() {
	}

	/**
	 * A new TYPE_INT_ARGB image starts with every pixel at zero alpha, so the icon takes up taille
	 * by taille pixels and draws nothing.
	 */
	private static ImageIcon icone(int taille) {
		return new ImageIcon(new BufferedImage(taille, taille, BufferedImage.TYPE_INT_ARGB));
	}
}
