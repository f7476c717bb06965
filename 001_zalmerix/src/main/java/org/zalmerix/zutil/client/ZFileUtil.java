package org.zalmerix.zutil.client;

/**
 * Noms de fichiers.
 */
public final class ZFileUtil {

	private ZFileUtil() {
	}

	/** Le nom sans son extension ({@code actions_05.jasper} → {@code actions_05}). */
	public static String removeExtension(String nom) {
		int point = nom.lastIndexOf('.');
		return point < 0 ? nom : nom.substring(0, point);
	}
}
