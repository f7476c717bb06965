package org.zalmerix.zutil.client;

/**
 * Chaînes.
 */
public final class ZStringUtil {

	private ZStringUtil() {
	}

	/** Vrai pour une chaîne nulle ou faite de blancs. */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** Les {@code max} premiers caractères. */
	public static String cut(String s, int max) {
		return s == null || s.length() <= max ? s : s.substring(0, max);
	}
}
