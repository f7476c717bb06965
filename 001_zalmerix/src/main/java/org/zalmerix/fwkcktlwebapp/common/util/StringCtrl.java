package org.zalmerix.fwkcktlwebapp.common.util;

/**
 * Outils sur les chaines de caracteres.
 */
public final class StringCtrl {

	private StringCtrl() {
	}

	/**
	 * Remplace chaque occurrence de <code>quoi</code> par <code>parQuoi</code> (texte, pas une expression reguliere).
	 * Une chaine nulle est rendue telle quelle.
	 */
	public static String replace(String s, String quoi, String parQuoi) {
		if (s == null || quoi == null || quoi.length() == 0) {
			return s;
		}
		return s.replace(quoi, parQuoi == null ? "" : parQuoi);
	}
}
