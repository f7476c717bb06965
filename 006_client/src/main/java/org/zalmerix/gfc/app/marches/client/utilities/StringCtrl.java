package org.zalmerix.gfc.app.marches.client.utilities;

/**
 * Outils sur les chaines de caracteres.
 */
public final class StringCtrl {

	private StringCtrl() {
	}

	/** Remplace chaque occurrence de <code>quoi</code> par <code>parQuoi</code> (texte, pas une expression reguliere). */
	public static String replace(String s, String quoi, String parQuoi) {
		return org.zalmerix.fwkcktlwebapp.common.util.StringCtrl.replace(s, quoi, parQuoi);
	}

	/** Vrai pour une chaine nulle ou faite de blancs. */
	public static boolean chaineVide(String s) {
		return s == null || s.trim().length() == 0;
	}
}
