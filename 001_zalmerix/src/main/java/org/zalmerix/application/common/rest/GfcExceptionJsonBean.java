package org.zalmerix.application.common.rest;

/**
 * Corps d'erreur des services GFC, enveloppé dans une racine {@code GfcExceptionJsonBean}.
 */
public class GfcExceptionJsonBean {

	private String message;
	private String stacktrace;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStacktrace() {
		return stacktrace;
	}

	public void setStacktrace(String stacktrace) {
		this.stacktrace = stacktrace;
	}
}
