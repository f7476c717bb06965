/*
 * Shared interface constants: background colors, a boxed zero, and date and integer formats used
 * by the screens.
 */
package org.zalmerix.gfc.app.admin.client;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;

/**
 * Constantes de l'interface : couleurs et formats.
 */
public final class ZConst {

	public static final Color TITLE_BGCOLOR = new Color(204, 214, 232);
	public static final Color BGCOLOR_RED = new Color(255, 200, 200);
	public static final Color BGCOLOR_GREEN = new Color(200, 255, 200);
	public static final Color BGCOLOR_YELLOW = new Color(255, 255, 200);

	public static final Integer INTEGER_0 = Integer.valueOf(0);

	/**
	 * Format instances keep internal state and are shared statically, so they should be used from
	 * one thread, such as the Swing event thread.
	 */
	public static final Format FORMAT_DATESHORT = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * Groups thousands with the default locale's separator, so 1234567 prints as 1,234,567 or 1
	 * 234 567 depending on the locale.
	 */
	public static final Format FORMAT_ENTIER = new DecimalFormat("#,##0");
	/** Entier sans séparateur de milliers. */
	public static final Format FORMAT_ENTIER_BRUT = new DecimalFormat("0");

	private ZConst() {
	}
}
