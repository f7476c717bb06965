/*
 * Holds a fixed palette of 24-bit RGB values, which asColor turns into an AWT Color and asString
 * into an HTML code.
 */
package org.zalmerix.gfc.app.compta.client.zutil.ui;

import java.awt.Color;

/**
 * Palette de couleurs (teinte_intensité, de 100 clair à 800 foncé).
 */
public enum Colors {
	amber_100(0xFFECB3),
	amber_700(0xFFA000),
	black_1000(0x000000),
	blue_100(0xBBDEFB),
	blue_700(0x1976D2),
	blue_grey_100(0xCFD8DC),
	brown_100(0xD7CCC8),
	cyan_100(0xB2EBF2),
	deep_orange_100(0xFFCCBC),
	deep_purple_100(0xD1C4E9),
	green_100(0xC8E6C9),
	green_400(0x66BB6A),
	green_800(0x2E7D32),
	grey_100(0xF5F5F5),
	grey_300(0xE0E0E0),
	grey_400(0xBDBDBD),
	indigo_100(0xC5CAE9),
	light_blue_100(0xB3E5FC),
	lime_100(0xF0F4C3),
	pink_300(0xF06292),
	red_100(0xFFCDD2),
	teal_600(0x00897B),
	white_1000(0xFFFFFF);

	private final int rgb;

	Colors(int rgb) {
		this.rgb = rgb;
	}

	/**
	 * Builds a new opaque Color on each call, from the low 24 bits of rgb.
	 */
	public Color asColor() {
		return new Color(rgb);
	}

	/** La couleur en notation HTML (#RRGGBB). */
	public String asString() {
		// %06X pads to six upper-case hex digits, so black_1000 gives "#000000" and teal_600 gives
		// "#00897B".
		return String.format("#%06X", rgb);
	}
}
