package org.zalmerix.gfc.app.compta.common.zutil;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Utilitaires sur les chaînes.
 */
public final class ZStringUtil {

	private static final String DEFAULT_ACCEPT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

	private ZStringUtil() {
	}

	/**
	 * @return true si la chaîne est null ou vide.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * @return true si la chaîne est null ou ne contient que des blancs.
	 */
	public static boolean estVide(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * @return la chaîne, ou defaut si elle est null.
	 */
	public static String ifNull(String s, String defaut) {
		return s == null ? defaut : s;
	}

	/**
	 * Retire les accents, remplace tout caractère autre qu'une lettre, un chiffre ou un espace par
	 * un espace, et met en majuscules : "Agrégat n°1" donne "AGREGAT N 1".
	 */
	public static String chaineSansCaracteresSpeciauxUpper(String s) {
		if (s == null) {
			return null;
		}
		String sansAccents = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return sansAccents.replaceAll("[^A-Za-z0-9 ]", " ").toUpperCase(Locale.FRANCE);
	}

	public static String defaultAcceptChars() {
		return DEFAULT_ACCEPT_CHARS;
	}

	/**
	 * Remplace par defaultChar chaque caractère (accents retirés) absent de acceptChars.
	 */
	public static String toBasicString(String s, String acceptChars, char defaultChar) {
		if (s == null) {
			return null;
		}
		String sansAccents = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		StringBuilder sb = new StringBuilder(sansAccents.length());
		for (char c : sansAccents.toCharArray()) {
			sb.append(acceptChars.indexOf(c) >= 0 ? c : defaultChar);
		}
		return sb.toString();
	}

	/**
	 * Complète la chaîne avec c jusqu'à la longueur len, à gauche si before, sinon à droite. Une
	 * chaîne déjà plus longue est rendue telle quelle.
	 */
	public static String extendWithChars(String s, String c, int len, boolean before) {
		StringBuilder sb = new StringBuilder(s == null ? "" : s);
		while (sb.length() < len) {
			if (before) {
				sb.insert(0, c);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Met en majuscule la première lettre de chaque mot et le reste en minuscules. Les mots sont
	 * séparés par les caractères de separators (espace, tiret et apostrophe si null).
	 */
	public static String capitalizedWords(String s, String separators) {
		if (s == null) {
			return null;
		}
		String seps = separators == null ? " -'" : separators;
		StringBuilder sb = new StringBuilder(s.length());
		boolean debutMot = true;
		for (char c : s.toCharArray()) {
			sb.append(debutMot ? Character.toUpperCase(c) : Character.toLowerCase(c));
			debutMot = seps.indexOf(c) >= 0;
		}
		return sb.toString();
	}
}
