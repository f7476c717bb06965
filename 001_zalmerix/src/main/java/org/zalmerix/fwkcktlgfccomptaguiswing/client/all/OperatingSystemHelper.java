package org.zalmerix.fwkcktlgfccomptaguiswing.client.all;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ouverture de fichiers avec l'application que le système leur associe.
 */
public final class OperatingSystemHelper {

	private static final Logger LOGGER = LoggerFactory.getLogger(OperatingSystemHelper.class);

	private OperatingSystemHelper() {
	}

	/**
	 * Ouvre le fichier ; sans bureau (exécution sans écran), le fichier est seulement signalé dans
	 * le journal.
	 */
	public static void openFile(String filePath) throws IOException {
		File file = new File(filePath);
		if (!file.exists()) {
			throw new IOException("Le fichier " + filePath + " n'existe pas.");
		}
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			Desktop.getDesktop().open(file);
		} else {
			LOGGER.info("Fichier prêt (pas d'ouverture automatique sur ce poste) : {}", file.getAbsolutePath());
		}
	}
}
