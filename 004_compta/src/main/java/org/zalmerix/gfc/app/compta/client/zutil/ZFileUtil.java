package org.zalmerix.gfc.app.compta.client.zutil;

/**
 * Utilitaires sur les noms de fichiers.
 */
public final class ZFileUtil {

	private ZFileUtil() {
	}

	/**
	 * @return le nom sans son extension (la partie après le dernier point qui suit le dernier
	 *         séparateur) ; un nom sans extension est rendu tel quel.
	 */
	public static String removeExtension(String fileName) {
		if (fileName == null) {
			return null;
		}
		int point = fileName.lastIndexOf('.');
		int separateur = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return point > separateur ? fileName.substring(0, point) : fileName;
	}
}
