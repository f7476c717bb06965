package org.zalmerix.fwkcktllogging.common.slf4j;

import java.io.File;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration de la journalisation du client a partir des proprietes envoyees par le serveur : chaque propriete
 * devient une propriete systeme (sauf si elle est deja donnee), et <code>log.file</code> nomme le fichier journal.
 */
public final class CktlSlf4JConfigurator {
	private static final Logger LOGGER = LoggerFactory.getLogger(CktlSlf4JConfigurator.class);
	public static final String LOG_FILE_KEY = "log.file";

	private static File logFile;

	private CktlSlf4JConfigurator() {
	}

	public static void enableBridgesAndConfigure(Properties proprietes) {
		for (String cle : proprietes.stringPropertyNames()) {
			if (System.getProperty(cle) == null) {
				System.setProperty(cle, proprietes.getProperty(cle));
			}
		}
		String fichier = proprietes.getProperty(LOG_FILE_KEY);
		logFile = fichier == null ? null : new File(fichier);
		LOGGER.info("Journalisation configuree ({} proprietes, fichier {})", proprietes.size(), logFile);
	}

	/** Le fichier journal, null s'il n'est pas configure. */
	public static File getLogFile() {
		return logFile;
	}
}
