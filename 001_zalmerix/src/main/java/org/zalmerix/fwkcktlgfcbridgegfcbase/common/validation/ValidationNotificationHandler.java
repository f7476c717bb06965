package org.zalmerix.fwkcktlgfcbridgegfcbase.common.validation;

/**
 * Recueille les erreurs d'une validation au lieu de les lever.
 */
public interface ValidationNotificationHandler {

	void handleError(String error);

	boolean hasError();

	/**
	 * @return les erreurs reçues, une par ligne, dans l'ordre.
	 */
	String errorString();
}
