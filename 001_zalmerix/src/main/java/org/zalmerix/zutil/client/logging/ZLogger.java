package org.zalmerix.zutil.client.logging;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Journal du client : chaque message va au journal slf4j et reste en mémoire pour le visualiseur de logs
 * ({@link #messages()}).
 */
public final class ZLogger {

	private static final Logger LOGGER = LoggerFactory.getLogger(ZLogger.class);
	private static final int MAX_MESSAGES = 2000;
	private static final List<String> MESSAGES = new ArrayList<>();

	private ZLogger() {
	}

	/** Un objet est journalisé par son texte. */
	public static void verbose(Object message) {
		LOGGER.trace(String.valueOf(message));
		garder("VERBOSE", String.valueOf(message));
	}

	public static void debug(String message) {
		LOGGER.debug(message);
		garder("DEBUG", message);
	}

	public static void info(String message) {
		LOGGER.info(message);
		garder("INFO", message);
	}

	public static void warning(String message) {
		LOGGER.warn(message);
		garder("WARNING", message);
	}

	/** Les derniers messages, dans l'ordre. */
	public static synchronized List<String> messages() {
		return new ArrayList<>(MESSAGES);
	}

	private static synchronized void garder(String niveau, String message) {
		if (MESSAGES.size() >= MAX_MESSAGES) {
			MESSAGES.remove(0);
		}
		MESSAGES.add(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " " + niveau + " " + message);
	}
}
