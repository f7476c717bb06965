package org.zalmerix.fwkcktlgfccomptaguiswing.client.all;

import java.awt.Color;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Constantes d'affichage : couleurs et formats (nombres à la française : virgule décimale,
 * espace entre les milliers).
 */
public final class ZConst {

	/** Fond des titres de cadres. */
	public static final Color BG_COLOR_TITLE = new Color(96, 125, 160);

	public static final BigDecimal BIGDECIMAL_ZERO = BigDecimal.ZERO.setScale(2);

	private static final DecimalFormatSymbols SYMBOLES = DecimalFormatSymbols.getInstance(Locale.FRANCE);

	public static final SimpleDateFormat FORMAT_DATESHORT = new SimpleDateFormat("dd/MM/yyyy");

	/** 1 234,56 */
	public static final DecimalFormat FORMAT_DECIMAL = new DecimalFormat("#,##0.00", SYMBOLES);
	/** 1234,56 (sans séparateur de milliers). */
	public static final DecimalFormat FORMAT_DECIMAL_COURT = new DecimalFormat("0.00", SYMBOLES);
	/** Affichage des montants : 1 234,56 */
	public static final DecimalFormat FORMAT_DISPLAY_NUMBER = new DecimalFormat("#,##0.00", SYMBOLES);
	/** Saisie des montants : 1234,56 ; la lecture rend un BigDecimal. */
	public static final DecimalFormat FORMAT_EDIT_NUMBER = bigDecimal(new DecimalFormat("0.00", SYMBOLES));
	/** 1 234 */
	public static final DecimalFormat FORMAT_ENTIER = new DecimalFormat("#,##0", SYMBOLES);
	/** 1234 ; la lecture rend un Long. */
	public static final DecimalFormat FORMAT_ENTIER_BRUT = entier(new DecimalFormat("0", SYMBOLES));

	/** Saisie d'un entier (Long). */
	public static final Format[] ENTIER_EDIT_FORMATS = new Format[] {FORMAT_ENTIER_BRUT};
	/** Saisie d'un montant (BigDecimal), avec une virgule ou un point décimal. */
	public static final Format[] DECIMAL_EDIT_FORMATS = new Format[] {FORMAT_EDIT_NUMBER,
			bigDecimal(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)))};

	private ZConst() {
	}

	private static DecimalFormat bigDecimal(DecimalFormat format) {
		format.setParseBigDecimal(true);
		return format;
	}

	private static DecimalFormat entier(DecimalFormat format) {
		format.setParseIntegerOnly(true);
		return format;
	}
}
