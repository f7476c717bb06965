package org.zalmerix.gfc.app.situations.client;

/**
 * Outils sur les noms de fichiers.
 */
public final class OutilsFichier {

	private OutilsFichier() {
	}

	/** Le nom sans son extension : "depenses.jasper" donne "depenses". */
	public static String cleanFileNameExt(String nom) {
		int point = nom.lastIndexOf('.');
		return point > Math.max(nom.lastIndexOf('/'), nom.lastIndexOf('\\')) ? nom.substring(0, point) : nom;
	}

	/** Le nom sans son chemin : "reports/depenses" donne "depenses". */
	public static String cleanFileNamePrefix(String nom) {
		return nom.substring(Math.max(nom.lastIndexOf('/'), nom.lastIndexOf('\\')) + 1);
	}
}
