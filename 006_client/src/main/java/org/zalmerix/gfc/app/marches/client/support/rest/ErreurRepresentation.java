package org.zalmerix.gfc.app.marches.client.support.rest;

/**
 * Corps d'erreur des services REST en snake_case : {@code error} et {@code error_description}.
 */
public class ErreurRepresentation {

	private String error;
	private String errorDescription;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
}
